/*
 * View side of the category picker. The presenter calls these to clear the list on a click, show
 * each level's results and return the final pick.
 */
package com.solratia.seller.goods_release.classify.view;

import com.solratia.seller.base.IBaseView;
import com.solratia.seller.goods_release.classify.model.GoodsClassVoList;

import java.util.List;

/** 获取分类列表接口*/
public interface IClassifyView extends IBaseView {

	public void clearData(int position);

	public void showFirstData(List<GoodsClassVoList> first);

	public void showSecondData(List<GoodsClassVoList> second);
	
	public void showThirdData(List<GoodsClassVoList> third);

	public void setReturnData(int position);
}
