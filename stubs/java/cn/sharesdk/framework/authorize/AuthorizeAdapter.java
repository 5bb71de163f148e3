// Stand-in for ShareSDK 2.x (sign-in and sharing answer "cancelled"), written from this app's calls.
package cn.sharesdk.framework.authorize;

import android.widget.LinearLayout;

import cn.sharesdk.framework.ShareSDK;

/**
 * Customises the sign-in page. This stand-in never shows that page, so onCreate is never called
 * by it; the title bar is a detached view.
 */
public class AuthorizeAdapter {
    private LinearLayout titleLayout;

    public void onCreate() {
    }

    public void hideShareSDKLogo() {
    }

    public void disablePopUpAnimation() {
    }

    public LinearLayout getTitleLayout() {
        if (titleLayout == null) {
            titleLayout = new LinearLayout(ShareSDK.getContext());
        }
        return titleLayout;
    }
}
