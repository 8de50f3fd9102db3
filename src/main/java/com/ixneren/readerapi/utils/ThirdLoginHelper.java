package com.ixneren.readerapi.utils;

/** Third-party (WeChat) sign-in. */
public final class ThirdLoginHelper {
    /** code 0: signed in; 1: refused or failed; 3: the app is not installed. */
    public interface ThirdLoginListener {
        void onLoginResult(int code, ThirdLoginResult result);
    }

    private ThirdLoginHelper() {
    }
}
