/*
 * Marks the specification screen's view and adds no members to IBaseView.
 */
package com.solratia.seller.goods_release.specification.view;

import com.solratia.seller.base.IBaseView;

public interface ISpecificationView extends IBaseView{
	
	
}
