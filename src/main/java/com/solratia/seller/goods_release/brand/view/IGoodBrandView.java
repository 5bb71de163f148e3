package com.solratia.seller.goods_release.brand.view;

import com.solratia.seller.base.IBaseView;

/** 选择商品品牌接口*/
public interface IGoodBrandView extends IBaseView {

}
