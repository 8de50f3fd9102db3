package com.ixneren.welfare.entity;

/**
 * One date of the sign-in calendar and its state (1 signed, 2 can be re-signed, 3 today, 4 still to come).
 */
public class SignInDateInfo {
    private String date;
    private int day;
    private int status;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
