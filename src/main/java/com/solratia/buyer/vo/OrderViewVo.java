/*
 * Describes one order for display: order number, store name and contact, buyer name, phone and
 * three-level address, carrier and tracking number, total price, voucher deduction and the list of
 * order items. Most String getters go through TextUtils.isEmpty and return "" for null or empty,
 * so views can bind them without null checks. The two BigDecimal getters default to zero with
 * different scales, and the item list has no default.
 */
package com.solratia.buyer.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 订单
 */
public class OrderViewVo extends BaseVo implements Serializable{
    /**
     * The class is Serializable, so this number must stay fixed; changing it makes earlier
     * serialized orders fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 3511700197987921755L;
    private Long id;
    private Long addtime;
    private String orderId;   //订单号
    private String storeName; //店铺名称
    private String addressUsername;      //买家姓名
    private String addrMobile;          // 买家手机
    private String areaname1;     // 一级省地址
    private String areaname2;     // 二级市地址
    private String areaname3;     // 三级区(县)地址
    private String areaInfo;          // 详细地址
    private String companyName;       //物流公司名称
    private String kuaidiNum;       //快递单号
    private BigDecimal totalprice;  //订单总价
    private BigDecimal voucher;  //现金券抵扣金额
    private String storeQq;                  // QQ号码
    private String storeAddress;     // 地址
    private String storeTelephone;                 // 手机号码
    public BigDecimal getVoucher() {
        // Returns new BigDecimal(0), scale 0, when unset, while getTotalprice returns 0.00, scale
        // 2; with both unset, getTotalprice().subtract(getVoucher()) gives 0.00, but equals
        // between the two zeros is false because BigDecimal.equals compares scale.
        return voucher==null ? new BigDecimal(0) : voucher;
    }

    public void setVoucher(BigDecimal voucher) {
        this.voucher = voucher;
    }

    /**
     * Unlike the buyer and address getters, the three store contact getters return the raw field,
     * which may be null.
     */
    public String getStoreQq()   {
        return storeQq;
    }

    public void setStoreQq(String storeQq)   {
        this.storeQq = storeQq;
    }

    public String getStoreAddress()   {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress)   {
        this.storeAddress = storeAddress;
    }

    public String getStoreTelephone()   {
        return storeTelephone;
    }

    public void setStoreTelephone(String storeTelephone)   {
        this.storeTelephone = storeTelephone;
    }

    /**
     * Declared among the methods but an ordinary field; its getter returns null until set, so
     * callers must check before iterating.
     */
    private List<OrderViewVoItemList> orderViewItemVoList;  //订单项列表

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAddtime() {
        return addtime;
    }

    public void setAddtime(Long addtime) {
        this.addtime = addtime;
    }

    public String getOrderId() {
        // TextUtils.isEmpty treats both null and "" as empty, so an unset orderId and an empty one
        // both come back as "".
        return TextUtils.isEmpty(orderId) ? "" : orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStoreName() {
        return TextUtils.isEmpty(storeName) ? "" : storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getAddressUsername() {
        return TextUtils.isEmpty(addressUsername) ? "" : addressUsername;
    }

    public void setAddressUsername(String addressUsername) {
        this.addressUsername = addressUsername;
    }

    public String getAddrMobile() {
        return TextUtils.isEmpty(addrMobile) ? "" : addrMobile;
    }

    public void setAddrMobile(String addrMobile) {
        this.addrMobile = addrMobile;
    }

    public String getAreaname1() {
        return TextUtils.isEmpty(areaname1) ? "" : areaname1;
    }

    public void setAreaname1(String areaname1) {
        this.areaname1 = areaname1;
    }

    public String getAreaname2() {
        return TextUtils.isEmpty(areaname2) ? "" : areaname2;
    }

    public void setAreaname2(String areaname2) {
        this.areaname2 = areaname2;
    }

    public String getAreaname3() {
        return TextUtils.isEmpty(areaname3) ? "" : areaname3;
    }

    public void setAreaname3(String areaname3) {
        this.areaname3 = areaname3;
    }

    public String getAreaInfo() {
        return TextUtils.isEmpty(areaInfo) ? "" : areaInfo;
    }

    public void setAreaInfo(String areaInfo) {
        this.areaInfo = areaInfo;
    }

    public List<OrderViewVoItemList> getOrderViewItemVoList() {
        return orderViewItemVoList;
    }

    public void setOrderViewItemVoList(List<OrderViewVoItemList> orderViewItemVoList) {
        this.orderViewItemVoList = orderViewItemVoList;
    }

    public String getCompanyName() {
        return TextUtils.isEmpty(companyName) ? "" : companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getKuaidiNum() {
        return TextUtils.isEmpty(kuaidiNum) ? "" : kuaidiNum;
    }

    public void setKuaidiNum(String kuaidiNum) {
        this.kuaidiNum = kuaidiNum;
    }

    public BigDecimal getTotalprice() {
        // Builds a new 0.00 each call without storing it, so the field stays null and
        // setTotalprice(null) brings the default back.
        if (totalprice != null) {
            return totalprice;
        } else {
            //返回默认值
            return new BigDecimal("0.00");
        }
    }

    public void setTotalprice(BigDecimal totalprice) {
        this.totalprice = totalprice;
    }


}
