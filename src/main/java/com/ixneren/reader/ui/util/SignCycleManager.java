package com.ixneren.reader.ui.util;

/** The sign-in cycle a user is in (a new 7-day cycle starts after the last one ends); per user id. */
public class SignCycleManager extends AdManager {
    private static final SignCycleManager INSTANCE = new SignCycleManager();

    SignCycleManager() {
    }

    public static SignCycleManager getInstance() {
        return INSTANCE;
    }

    public int getCycleNo(String userId) {
        return getInt("sign_cycle_no_" + userId);
    }

}
