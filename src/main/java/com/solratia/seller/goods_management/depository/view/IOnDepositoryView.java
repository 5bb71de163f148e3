/*
 * Contract for a view that is handed a list of GoodsVoList entries to display as depository goods.
 */
package com.solratia.seller.goods_management.depository.view;

import com.solratia.seller.base.IBaseView;
import com.solratia.seller.goods_management.onsale.model.GoodsVoList;

import java.util.List;

public interface IOnDepositoryView extends IBaseView {
    void showOnDepositoryData(List<GoodsVoList> goodsVoList);
}
