// Stand-in for the MobTech SecVerify SDK's VerifyException: a failed sign-in with its code.
package com.mob.secverify.exception;

public class VerifyException extends Exception {
    private final int code;

    public VerifyException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
