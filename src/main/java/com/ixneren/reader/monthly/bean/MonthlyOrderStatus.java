/*
 * Holds the state of one payment-result query: order id, count, completion flag and code.
 * setOrderId removes a trailing ".0", so "12345.0" is stored as "12345"; every other value,
 * including null, is stored as given.
 */
package com.ixneren.reader.monthly.bean;

// 包月卡支付结果状态查询对象
public class MonthlyOrderStatus {

    private String orderId;

    private int count;

    private boolean completed;

    private int code;

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public boolean isCompleted() {
        return completed;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOrderId(String orderId) {
        if (orderId != null && orderId.endsWith(".0")) {
            orderId = orderId.substring(0, orderId.length() - 2);
        }
        this.orderId = orderId;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
