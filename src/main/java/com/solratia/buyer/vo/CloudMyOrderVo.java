/*
 * Holds two Integer counts, in progress and opened; the getters return null when unset rather than
 * 0.
 */
package com.solratia.buyer.vo;

public class CloudMyOrderVo extends BaseVo{
    private static final long serialVersionUID = -1434841453108275195L;
    private Integer onlineCounts;//进行中总数
    private Integer openCounts;//已开奖总数
    
    public Integer getOnlineCounts() {
        return onlineCounts;
    }
    public void setOnlineCounts(Integer onlineCounts) {
        this.onlineCounts = onlineCounts;
    }
    public Integer getOpenCounts() {
        return openCounts;
    }
    public void setOpenCounts(Integer openCounts) {
        this.openCounts = openCounts;
    }
}
