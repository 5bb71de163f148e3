/*
 * Carries a list of FavoriteVoList entries on top of the BaseVo fields. The getter returns the
 * stored list as is, so it may be null when it was never set.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * Description:FavoriteVo.java
 * 
 */
public class FavoriteVo extends BaseVo implements Serializable {

    private static final long serialVersionUID = 4164801374639253118L;

    private List<FavoriteVoList> favoriteVoList;

    public List<FavoriteVoList> getFavoriteVoList() {
        return favoriteVoList;
    }

    public void setFavoriteVoList(List<FavoriteVoList> favoriteVoList) {
        this.favoriteVoList = favoriteVoList;
    }

}
