/*
 * View contract for the on-sale list: receive a page of goods, and be told that a refresh has
 * ended.
 */
package com.solratia.seller.goods_management.onsale.view;

import com.solratia.seller.base.IBaseView;
import com.solratia.seller.goods_management.onsale.model.GoodsVoList;

import java.util.List;

public interface IOnSaleView extends IBaseView{
    void showOnSaleData(List<GoodsVoList> goodsVoList);
    void refreshComplete();
}
