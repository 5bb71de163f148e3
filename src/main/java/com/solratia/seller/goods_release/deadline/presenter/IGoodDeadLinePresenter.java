/*
 * Marks the deadline-picker presenter type; it adds nothing to BasePresenter.
 */
package com.solratia.seller.goods_release.deadline.presenter;

import com.solratia.seller.base.BasePresenter;

public interface IGoodDeadLinePresenter extends BasePresenter {
}
