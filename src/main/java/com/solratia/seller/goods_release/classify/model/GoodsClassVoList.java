package com.solratia.seller.goods_release.classify.model;

import java.io.Serializable;

/**
 * One goods class: its id (the parent id of the next level) and name.
 */
public class GoodsClassVoList implements Serializable {
    private Long id;
    private String className;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
