/*
 * Binding variable ids; only _all exists, with the value 0.
 */
package com.jaldalio.nbox;

public class BR {
  public static final int _all = 0;
}
