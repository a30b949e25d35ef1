/*
 * Receives WeChat callbacks, with all handling inherited from the library's activity.
 */
package com.jaldalio.nbox.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
