/*
 * Holds a logged-in user's profile and account data: credentials, personal details, store and city
 * values, device identifiers and WeChat-related fields. Most getters return the raw field.
 * storeid, levelAngel, truename, email and the superUser flag get defaults when unset, and
 * getStoreid is the only getter that writes its default back into the field. toString lists every
 * instance field, built by plain concatenation.
 */
package com.solratia.buyer.vo;

import android.text.TextUtils;

import java.io.Serializable;

public class LoginVo extends BaseVo implements Serializable {

    /**
     * Fixed version id for Java serialization of this class.
     */
    private static final long serialVersionUID = 1L;

    private String username;
    private String nickName;
    private String password;//密码
    private Integer sex;
    private String truename;
    private Integer levelAngel;
    private String email;
    private String verifyStatus;
    private String photoName;
    private String photoPath;
    /**
     * Read through two accessors: getSuperUser returns the raw Boolean, which may be null, and
     * isSuperUser maps null to false.
     */
    private Boolean superUser;
    private String wxOpenid;//微信用户唯一标识
    private Long storeid;
    private Integer num;
    private Integer cityRole;
    private Integer sum;
    private String payPwd;
    private String cityName;
    private String deviceUUID;
    private String deviceType;
    private String registrationID;

    private String weChatCode;//微信号
    private String qRCodeName;//二维码名称
    private String qRCodePath;//二维码地址

    public String getWeChatCode() {
        return weChatCode;
    }

    public void setWeChatCode(String weChatCode) {
        this.weChatCode = weChatCode;
    }

    public String getqRCodeName() {
        return qRCodeName;
    }

    public void setqRCodeName(String qRCodeName) {
        this.qRCodeName = qRCodeName;
    }

    public String getqRCodePath() {
        return qRCodePath;
    }

    public void setqRCodePath(String qRCodePath) {
        this.qRCodePath = qRCodePath;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getRegistrationID() {
        return registrationID;
    }

    public void setRegistrationID(String registrationID) {
        this.registrationID = registrationID;
    }

  public String getDeviceUUID() {
    return deviceUUID;
  }

  public void setDeviceUUID(String deviceUUID) {
    this.deviceUUID = deviceUUID;
  }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Returns the raw value. Unboxing a null here throws NullPointerException, whereas isSuperUser
     * gives false.
     */
    public Boolean getSuperUser() {
        return superUser;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public String getPayPwd() {
        return payPwd;
    }

    /**
     * Reads fields directly, so storeid prints as null before getStoreid is first called and as 0
     * afterwards, because that getter stores its default in the field.
     */
    @Override
    public String toString() {
        return "LoginVo{" +
                "username='" + username + '\'' +
                ", nickName='" + nickName + '\'' +
                ", password='" + password + '\'' +
                ", sex=" + sex +
                ", truename='" + truename + '\'' +
                ", levelAngel=" + levelAngel +
                ", email='" + email + '\'' +
                ", verifyStatus='" + verifyStatus + '\'' +
                ", photoName='" + photoName + '\'' +
                ", photoPath='" + photoPath + '\'' +
                ", superUser=" + superUser +
                ", wxOpenid='" + wxOpenid + '\'' +
                ", storeid=" + storeid +
                ", num=" + num +
                ", cityRole=" + cityRole +
                ", sum=" + sum +
                ", payPwd='" + payPwd + '\'' +
                ", cityName='" + cityName + '\'' +
                ", deviceUUID='" + deviceUUID + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", registrationID='" + registrationID + '\'' +
                ", weChatCode='" + weChatCode + '\'' +
                ", qRCodeName='" + qRCodeName + '\'' +
                ", qRCodePath='" + qRCodePath + '\'' +
                '}';
    }

    /**
     * sum, cityRole and num have no defaults and may be null.
     */
    public Integer getSum() {
        return sum;
    }

    public void setSum(Integer sum) {
        this.sum = sum;
    }

    public Integer getCityRole() {
        return cityRole;
    }

    public void setCityRole(Integer cityRole) {
        this.cityRole = cityRole;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Long getStoreid() {
        // This getter assigns 0L to the field rather than only returning it. After the first call
        // the object no longer holds null, and toString and later reads see 0.
        if (storeid == null) {
            storeid = 0L;
        }
        return storeid;
    }

    public void setStoreid(Long storeid) {
        this.storeid = storeid;
    }

    public String getWxOpenid() {
        return wxOpenid;
    }

    public void setWxOpenid(String wxOpenid) {
        this.wxOpenid = wxOpenid;
    }

    public Boolean isSuperUser() {
        // A null flag maps to false. A set flag is unboxed and reboxed by the conditional, so the
        // result is never null.
        return superUser == null ? false : superUser;
    }

    public void setSuperUser(Boolean superUser) {
        this.superUser = superUser;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getTruename() {
        // Both null and empty names come back as "".
        return TextUtils.isEmpty(truename) ? "" : truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public Integer getLevelAngel() {
        // An unset level reads as 0.
        if (levelAngel == null) {
            return 0;
        }

        return levelAngel;
    }

    public void setLevelAngel(Integer levelAngel) {
        this.levelAngel = levelAngel;
    }

    public String getEmail() {
        // Both null and empty emails come back as "".
        return TextUtils.isEmpty(email) ? "" : email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
