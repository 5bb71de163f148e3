/*
 * Customizes the authorization page on creation: hides the SDK logo, grays its title bar and turns
 * off its pop-up animation.
 */
package com.solratia.buyer.dao;

import android.graphics.Color;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

public class MyShareAdapter extends AuthorizeAdapter {
	public void onCreate() {
		hideShareSDKLogo();
		getTitleLayout().setBackgroundColor(Color.GRAY);
		disablePopUpAnimation();
	}
}
