/*
 * Marks the detail-image presenter type; it adds nothing to BasePresenter.
 */
package com.solratia.seller.goods_release.good_detail_image.presenter;

import com.solratia.seller.base.BasePresenter;

public interface IDetailImagePresenter extends BasePresenter {
}
