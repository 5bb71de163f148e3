/*
 * Wraps a list of LivelistVo entries. The field is named Array, but the accessors expose it as
 * livelistVoList, and the setter keeps the caller's list reference.
 */
package com.solratia.buyer.live.vo;

import java.util.List;

public class MianLiveViewVo {
    private List<LivelistVo> Array;

    @Override
    public String toString() {
        return "MianLiveViewVo{" +
                "Array=" + Array +
                '}';
    }

    public List<LivelistVo> getLivelistVoList() {
        return Array;
    }

    public void setLivelistVoList(List<LivelistVo> livelistVoList) {
        this.Array = livelistVoList;

    }

}
