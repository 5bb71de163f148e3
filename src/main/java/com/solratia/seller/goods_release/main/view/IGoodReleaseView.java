/*
 * Callbacks the release screen gives its presenter: showing brand or specification data, hiding
 * the specification section, and reporting a finished release.
 */
package com.solratia.seller.goods_release.main.view;

import com.solratia.seller.base.IBaseView;
import com.solratia.seller.goods_release.brand.model.GoodsType2BrandViewBVo;
import com.solratia.seller.goods_release.specification.model.GoodsSpecPorpertyVo;

import java.util.List;

/**
 * 发布商品View接口
 */
public interface IGoodReleaseView extends IBaseView {
    /**
     * Also receives specificationIds, passed on as given.
     */
    void setGoodBrandVisible(List<GoodsType2BrandViewBVo> mGoodReleaseBrandViewVoList, String specificationIds); // 设置商品品牌可见
	void setGoodSpecificationVisible(List<GoodsSpecPorpertyVo> mGoodReleaseSpecificationViewVoList); // 设置商品规格可见
	/**
	 * Counterpart to setGoodSpecificationVisible that takes no data and only hides the section.
	 */
	void setGoodSpecificationInVisible();
	void notifyReleaseSuccess(); // 通知发布成功
}
