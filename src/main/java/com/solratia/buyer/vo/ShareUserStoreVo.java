/*
 * Holds a list of ShareUserStoreVoList store entries together with three Integer totals, returning
 * each field as stored.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;
import java.util.List;

public class ShareUserStoreVo extends BaseVo implements Serializable {
    /**
     * The class is Serializable, so this number must stay fixed to keep earlier serialized forms
     * readable.
     */
    private static final long serialVersionUID = 4435352457362810539L;
    /**
     * The counts are Integers that may be null; assigning one to an int throws
     * NullPointerException when unset.
     */
    private Integer objsCount;//店铺列表总数
    private Integer indirectCount;//间接推荐列表总数
    private Integer superCount;//上级推荐列表总数
    private List<ShareUserStoreVoList> shareUserStoreVoList;

    public Integer getIndirectCount() {
        return indirectCount;
    }

    public void setIndirectCount(Integer indirectCount) {
        this.indirectCount = indirectCount;
    }

    public Integer getSuperCount() {
        return superCount;
    }

    public void setSuperCount(Integer superCount) {
        this.superCount = superCount;
    }

    public Integer getObjsCount() {
        return objsCount;
    }

    public void setObjsCount(Integer objsCount) {
        this.objsCount = objsCount;
    }

    public List<ShareUserStoreVoList> getShareUserStoreVoList() {
        return shareUserStoreVoList;
    }

    public void setShareUserStoreVoList(List<ShareUserStoreVoList> shareUserStoreVoList) {
        this.shareUserStoreVoList = shareUserStoreVoList;
    }
}
