package com.ixneren.reader.ui.util;

/** The welfare pages' view of the sign-in cycle (same store as {@link SignCycleManager}). */
public class SignInCycleHelper extends SignCycleManager {
    private static final SignInCycleHelper INSTANCE = new SignInCycleHelper();

    private SignInCycleHelper() {
    }

    public static SignInCycleHelper getInstance() {
        return INSTANCE;
    }
}
