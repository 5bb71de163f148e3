/*
 * Marks the view contract for the detail-image screen; it adds nothing to IBaseView.
 */
package com.solratia.seller.goods_release.good_detail_image.view;

import com.solratia.seller.base.IBaseView;

public interface IDetailImageView extends IBaseView {
}
