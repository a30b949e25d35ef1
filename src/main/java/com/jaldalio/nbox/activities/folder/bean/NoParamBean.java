package com.jaldalio.nbox.activities.folder.bean;

/**
 * 描述: 无参数方法
 */
public class NoParamBean
{
}
