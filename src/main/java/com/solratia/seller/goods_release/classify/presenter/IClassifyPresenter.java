/*
 * Category picker actions, each given the clicked row position; the two requests also pass its id
 * as parent.
 */
package com.solratia.seller.goods_release.classify.presenter;

import com.solratia.seller.base.BasePresenter;

public interface IClassifyPresenter extends BasePresenter {
	public void requestSecondClassify(int position, long parentId);
	public void requestThirdClassify(int position, long parentId);
	public void returnClassifyData(int position);
}
