package com.ixneren.readerapi.entity;

import java.io.Serializable;

/** The user's VIP state; isVip 1 for VIP. */
public class VipStatusBean implements Serializable {
    private int code;
    private int isVip;
    private String chargeVipDate;
    private int buyout;
    private int vipPrice;
    private int vipMarkPrice;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getChargeVipDate() {
        return chargeVipDate;
    }

    public void setChargeVipDate(String chargeVipDate) {
        this.chargeVipDate = chargeVipDate;
    }

    public int getBuyout() {
        return buyout;
    }

    public void setBuyout(int buyout) {
        this.buyout = buyout;
    }

    public int getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(int vipPrice) {
        this.vipPrice = vipPrice;
    }

    public int getVipMarkPrice() {
        return vipMarkPrice;
    }

    public void setVipMarkPrice(int vipMarkPrice) {
        this.vipMarkPrice = vipMarkPrice;
    }

}
