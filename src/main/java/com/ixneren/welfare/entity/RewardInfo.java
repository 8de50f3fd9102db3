package com.ixneren.welfare.entity;

/**
 * One day of the sign-in cycle, or one streak reward: its days, the coins it gives and its state (1 claimed, 3 claimable, other values not yet reached).
 */
public class RewardInfo {
    private int rewardId;
    private int signInDays;
    private int rewardCoin;
    private int status;

    public int getRewardId() {
        return rewardId;
    }

    public void setRewardId(int rewardId) {
        this.rewardId = rewardId;
    }

    public int getSignInDays() {
        return signInDays;
    }

    public void setSignInDays(int signInDays) {
        this.signInDays = signInDays;
    }

    public int getRewardCoin() {
        return rewardCoin;
    }

    public void setRewardCoin(int rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
