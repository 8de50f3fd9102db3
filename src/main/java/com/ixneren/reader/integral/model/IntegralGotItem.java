package com.ixneren.reader.integral.model;

import java.io.Serializable;

/**
 * A points-earning record: what it was for, when, and how many points (negative when spent).
 */
public class IntegralGotItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String comment;
    private String time;
    private int integral;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }
}
