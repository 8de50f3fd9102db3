package com.ixneren.reader.integral.model;

import java.io.Serializable;

/**
 * A withdrawal record: title, amount in hundredths of a yuan, review status (-1 failed, 0 pending, else done), payout orderStatus (1 paid) and times.
 */
public class IntegralChangeItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String tilte;
    private int amount;
    private int status;
    private int orderStatus;
    private String createTime;
    private String successTime;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTilte() {
        return tilte;
    }

    public void setTilte(String tilte) {
        this.tilte = tilte;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSuccessTime() {
        return successTime;
    }

    public void setSuccessTime(String successTime) {
        this.successTime = successTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
