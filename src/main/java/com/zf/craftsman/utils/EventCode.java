/*
 * Request code shared through a single int constant used by callers.
 */
package com.zf.craftsman.utils;

/**
 * 常量
 */

public final class EventCode {

  public static final int REQUEST_INDENTIFY_CODE = 101;
}
