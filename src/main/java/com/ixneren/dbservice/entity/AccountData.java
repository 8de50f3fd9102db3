package com.ixneren.dbservice.entity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** The signed-in user's account as the server sends it; flags are 1 for yes. */
public class AccountData implements Serializable {
    private int id;
    private String name;
    private String nickName;
    private String logo;
    private String tel;
    private int sex;
    private String birthday;
    private String createTime;
    private int integral;
    private int isBind;
    private String lastCreateChannel;
    private String lastLoginTime;
    private String lastLoginVersion;
    private int loginNum;
    private String products;
    private String userGroup;
    private int vipPopupStatus;
    private int showRedEnvelopeForm;
    private int isVip;
    private String vipChargeDate;
    private int shieldAd;
    private int topShieldAd;
    private int cowCardVip;
    private int isNew;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getIsBind() {
        return isBind;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }

    public String getLastCreateChannel() {
        return lastCreateChannel;
    }

    public void setLastCreateChannel(String lastCreateChannel) {
        this.lastCreateChannel = lastCreateChannel;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getLastLoginVersion() {
        return lastLoginVersion;
    }

    public void setLastLoginVersion(String lastLoginVersion) {
        this.lastLoginVersion = lastLoginVersion;
    }

    public int getLoginNum() {
        return loginNum;
    }

    public void setLoginNum(int loginNum) {
        this.loginNum = loginNum;
    }

    public String getProducts() {
        return products;
    }

    public void setProducts(String products) {
        this.products = products;
    }

    public String getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(String userGroup) {
        this.userGroup = userGroup;
    }

    public int getVipPopupStatus() {
        return vipPopupStatus;
    }

    public void setVipPopupStatus(int vipPopupStatus) {
        this.vipPopupStatus = vipPopupStatus;
    }

    public int getShowRedEnvelopeForm() {
        return showRedEnvelopeForm;
    }

    public void setShowRedEnvelopeForm(int showRedEnvelopeForm) {
        this.showRedEnvelopeForm = showRedEnvelopeForm;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getVipChargeDate() {
        return vipChargeDate;
    }

    public void setVipChargeDate(String vipChargeDate) {
        this.vipChargeDate = vipChargeDate;
    }

    public int getShieldAd() {
        return shieldAd;
    }

    public void setShieldAd(int shieldAd) {
        this.shieldAd = shieldAd;
    }

    public int getTopShieldAd() {
        return topShieldAd;
    }

    public void setTopShieldAd(int topShieldAd) {
        this.topShieldAd = topShieldAd;
    }

    public int getCowCardVip() {
        return cowCardVip;
    }

    public void setCowCardVip(int cowCardVip) {
        this.cowCardVip = cowCardVip;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    /** The VIP expiry date, "yyyy-MM-dd HH:mm:ss". */
    public String getChargeVipDate() {
        return vipChargeDate;
    }

    public boolean isVip() {
        return isVip == 1;
    }

    /** VIP and the expiry date, if known, not passed yet. */
    public boolean isValidityVip() {
        if (!isVip()) return false;
        if (vipChargeDate == null || vipChargeDate.isEmpty()) return true;
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(vipChargeDate).getTime() > System.currentTimeMillis();
        } catch (ParseException e) {
            return true;
        }
    }

    public boolean isBind() {
        return isBind == 1;
    }

    public boolean isNew() {
        return isNew == 1;
    }

    public boolean isShieldAd() {
        return shieldAd == 1;
    }

    public boolean isTopShieldAd() {
        return topShieldAd == 1;
    }

    public boolean isCowCardVip() {
        return cowCardVip == 1;
    }
}
