package com.ixneren.welfare.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in state of the current cycle: today's status, days signed, days missed, the next
 * continuous reward, the cycle's days and the streak rewards.
 */
public class RewardDetailInfo {
    private boolean todaySignStatus;
    private int signInDays;
    private int missSignInDays;
    private int nextRewardDays;
    private int nextRewardCoin;
    private int cycleNo;
    private List<RewardInfo> list;
    private List<SignInDateInfo> dateList;
    private List<RewardInfo> rewardList;

    public boolean isTodaySignStatus() {
        return todaySignStatus;
    }

    public void setTodaySignStatus(boolean todaySignStatus) {
        this.todaySignStatus = todaySignStatus;
    }

    public int getSignInDays() {
        return signInDays;
    }

    public void setSignInDays(int signInDays) {
        this.signInDays = signInDays;
    }

    public int getMissSignInDays() {
        return missSignInDays;
    }

    public void setMissSignInDays(int missSignInDays) {
        this.missSignInDays = missSignInDays;
    }

    public int getNextRewardDays() {
        return nextRewardDays;
    }

    public void setNextRewardDays(int nextRewardDays) {
        this.nextRewardDays = nextRewardDays;
    }

    public int getNextRewardCoin() {
        return nextRewardCoin;
    }

    public void setNextRewardCoin(int nextRewardCoin) {
        this.nextRewardCoin = nextRewardCoin;
    }

    public int getCycleNo() {
        return cycleNo;
    }

    public void setCycleNo(int cycleNo) {
        this.cycleNo = cycleNo;
    }

    /** Never null: an answer without a list gives an empty one. */
    public List<RewardInfo> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<RewardInfo> list) {
        this.list = list;
    }

    public List<SignInDateInfo> getDateList() {
        if (dateList == null) {
            dateList = new ArrayList<>();
        }
        return dateList;
    }

    public void setDateList(List<SignInDateInfo> dateList) {
        this.dateList = dateList;
    }

    /** The streak rewards (days in a row, coins, 1 claimed, 3 claimable); never null. */
    public List<RewardInfo> getRewardList() {
        if (rewardList == null) {
            rewardList = new ArrayList<>();
        }
        return rewardList;
    }
}
