/*
 * Marks the view contract for the deadline picker; it adds nothing to IBaseView.
 */
package com.solratia.seller.goods_release.deadline.view;

import com.solratia.seller.base.IBaseView;

public interface IGoodDeadLineView extends IBaseView{
}
