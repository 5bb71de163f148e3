/*
 * View contract the home presenter drives: setData fills the screen, and setAvatar reloads the
 * saved logo.
 */
package com.solratia.seller.homepage.view;

import com.solratia.seller.base.IBaseView;
import com.solratia.seller.homepage.model.SellerIndexVo;

public interface IHomeView extends IBaseView {
    void setAvatar();
    void setData(SellerIndexVo sellerIndexVo);
}
