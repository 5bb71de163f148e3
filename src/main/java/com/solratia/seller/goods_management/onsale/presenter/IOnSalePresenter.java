/*
 * Presenter interface that adds no members of its own to BasePresenter.
 */
package com.solratia.seller.goods_management.onsale.presenter;

import com.solratia.seller.base.BasePresenter;

public interface IOnSalePresenter extends BasePresenter {
}
