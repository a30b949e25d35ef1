/*
 * An empty class with no fields or methods at all.
 */
package com.jaldalio.nbox;

public class DataBindingInfo {
}
