/*
 * Holds the tracking reply as plain getter and setter pairs: the top-level order id and courier
 * name, one nested AddressVoBean and a list of ItemVosBean steps. The nested beans are static and
 * Serializable, so each can be created and serialized without an outer reply instance.
 */
package com.solratia.seller.trade_management.ongoing.model;

import com.solratia.buyer.vo.BaseVo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of order_kuaidi.do: the order, its delivery address, the courier company and the tracking
 * steps. The address and the step list are returned as stored and may be null.
 */
public class KuaidiDetailVo extends BaseVo {
    /**
     * Order id kept as text here, unlike the Long orderId of SellerOrderViewVo.
     */
    private String orderId;
    private String expressCompanyName;
    private AddressVoBean addressVo;
    /**
     * Steps keep the order the reply lists them in; nothing in this class sorts them or drops
     * empty ones.
     */
    private List<ItemVosBean> itemVos;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getExpressCompanyName() {
        return expressCompanyName;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        this.expressCompanyName = expressCompanyName;
    }

    public AddressVoBean getAddressVo() {
        return addressVo;
    }

    public void setAddressVo(AddressVoBean addressVo) {
        this.addressVo = addressVo;
    }

    public List<ItemVosBean> getItemVos() {
        return itemVos;
    }

    public void setItemVos(List<ItemVosBean> itemVos) {
        this.itemVos = itemVos;
    }

    /**
     * Delivery address: area names of the three levels and the street detail.
     */
    public static class AddressVoBean implements Serializable {
        /**
         * Each of the four address parts is set on its own and may be null, so a caller building
         * one address line must check each part.
         */
        private String areaname1;
        private String areaname2;
        private String areaname3;
        private String areaInfo;

        public String getAreaname1() {
            return areaname1;
        }

        public void setAreaname1(String areaname1) {
            this.areaname1 = areaname1;
        }

        public String getAreaname2() {
            return areaname2;
        }

        public void setAreaname2(String areaname2) {
            this.areaname2 = areaname2;
        }

        public String getAreaname3() {
            return areaname3;
        }

        public void setAreaname3(String areaname3) {
            this.areaname3 = areaname3;
        }

        public String getAreaInfo() {
            return areaInfo;
        }

        public void setAreaInfo(String areaInfo) {
            this.areaInfo = areaInfo;
        }
    }

    /**
     * One tracking step: what happened, when (milliseconds as text) and the waybill number.
     */
    public static class ItemVosBean implements Serializable {
        private String context;
        /**
         * Kept as a String, so turning it into a date needs a parse to long first, which throws
         * NumberFormatException on null or non-digit text.
         */
        private String time;
        /**
         * The waybill number sits on every step instead of once on the reply.
         */
        private String kuaidinum;

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getKuaidinum() {
            return kuaidinum;
        }

        public void setKuaidinum(String kuaidinum) {
            this.kuaidinum = kuaidinum;
        }
    }
}
