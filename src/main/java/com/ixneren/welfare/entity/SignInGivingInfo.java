package com.ixneren.welfare.entity;

/**
 * Coins given by a sign-in (or finished task), and the extra coins a video can add.
 */
public class SignInGivingInfo {
    private int getCoin;
    private int againGetCoin;

    public int getGetCoin() {
        return getCoin;
    }

    public void setGetCoin(int getCoin) {
        this.getCoin = getCoin;
    }

    public int getAgainGetCoin() {
        return againGetCoin;
    }

    public void setAgainGetCoin(int againGetCoin) {
        this.againGetCoin = againGetCoin;
    }
}
