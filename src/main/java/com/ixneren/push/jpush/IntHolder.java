/*
 * Mutable box around a single int that callers can read and overwrite after construction.
 */
package com.ixneren.push.jpush;

public class IntHolder {
    private int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
