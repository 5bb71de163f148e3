package com.solratia.seller.pay.view;

import com.solratia.seller.base.IBaseView;

public interface IPayView extends IBaseView {

	void pay(String tn);
}
