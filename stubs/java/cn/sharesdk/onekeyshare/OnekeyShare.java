// Stand-in for ShareSDK 2.x (sign-in and sharing answer "cancelled"), written from this app's calls.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * The share dialog. The setters store the content; show() opens nothing, since no share target
 * is available, so nothing is shared and no platform is asked.
 */
public class OnekeyShare {
    private final Map<String, Object> content = new HashMap<String, Object>();
    private ShareContentCustomizeCallback customizeCallback;

    public void disableSSOWhenAuthorize() {
        content.put("disableSSO", true);
    }

    public void setSilent(boolean silent) {
        content.put("silent", silent);
    }

    public void setDialogMode() {
        content.put("dialogMode", true);
    }

    public void setText(String text) {
        content.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        content.put("imageUrl", imageUrl);
    }

    public void setImagePath(String imagePath) {
        content.put("imagePath", imagePath);
    }

    public void setTitle(String title) {
        content.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        content.put("titleUrl", titleUrl);
    }

    public void setSite(String site) {
        content.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        content.put("siteUrl", siteUrl);
    }

    public void setUrl(String url) {
        content.put("url", url);
    }

    /** An extra entry of the dialog (logo, label, tap action); kept, never shown. */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener onClick) {
        content.put("customerLogo", new Object[] { logo, label, onClick });
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    /** Would open the dialog; the stand-in has no share targets, so the share ends unshown. */
    public void show(Context context) {
    }
}
