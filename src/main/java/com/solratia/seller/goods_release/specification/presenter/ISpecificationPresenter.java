package com.solratia.seller.goods_release.specification.presenter;

import com.solratia.seller.base.BasePresenter;

/**
 * 商品规格
 */
public interface ISpecificationPresenter extends BasePresenter {

}
