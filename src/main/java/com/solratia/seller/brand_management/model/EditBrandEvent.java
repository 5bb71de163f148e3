/*
 * Wraps a brand to edit; BrandManageActivity keeps it and switches to the apply tab.
 */
package com.solratia.seller.brand_management.model;

public class EditBrandEvent {
    private GoodsBrandBean mGoodsBrandBean;

    public EditBrandEvent(GoodsBrandBean goodsBrandBean) {
        mGoodsBrandBean = goodsBrandBean;
    }

    public GoodsBrandBean getGoodsBrandBean() {
        return mGoodsBrandBean;
    }
}
