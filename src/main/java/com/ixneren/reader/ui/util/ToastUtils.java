package com.ixneren.reader.ui.util;

/** The name some callers use for {@link ToastUtil}. */
public class ToastUtils extends ToastUtil {
    private ToastUtils() {
    }
}
