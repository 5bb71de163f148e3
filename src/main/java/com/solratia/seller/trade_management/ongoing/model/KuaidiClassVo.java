/*
 * Response body for courier companies: the BaseVo fields plus a list of KuaidiClassViewVo entries.
 * The list is kept and returned exactly as set, so it is null until assigned.
 */
package com.solratia.seller.trade_management.ongoing.model;

import com.solratia.buyer.vo.BaseVo;

import java.util.List;

public class KuaidiClassVo extends BaseVo{


    private List<KuaidiClassViewVo> kuaidiClassViewList;

    public List<KuaidiClassViewVo> getKuaidiClassViewList() {
        return kuaidiClassViewList;
    }

    public void setKuaidiClassViewList(List<KuaidiClassViewVo> kuaidiClassViewList) {
        this.kuaidiClassViewList = kuaidiClassViewList;
    }

}
