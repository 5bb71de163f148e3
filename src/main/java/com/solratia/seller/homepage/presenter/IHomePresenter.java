/*
 * Presenter contract for the seller home screen; it adds nothing to BasePresenter.
 */
package com.solratia.seller.homepage.presenter;

import com.solratia.seller.base.BasePresenter;

public interface IHomePresenter extends BasePresenter {

}
