/*
 * Opens the ShareSDK one-key share dialog, either for a registration link tied to the stored user
 * id or for a store page link. A lazily created singleton exposes two methods. Both initialise the
 * SDK with the given context, set silent dialog mode, and fill in the text, image, title and link
 * fields before showing the UI. The public static text and link fields are shared by every call,
 * and showShare rewrites shareUrl in place.
 */
package com.solratia.seller.utils;

import android.content.Context;

import com.solratia.buyer.utils.SPUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

public class ShareSDKUtils {
    /**
     * volatile is required by the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private volatile static ShareSDKUtils singleton;
    public static String shareImageUrl = "https://mmbiz.qlogo.cn/mmbiz/VOYibSj2OpfMBOAGs18C3c6qrF3icOd09478rVwmcpic5NNZSQPMqa2pDUgKPemBVukwoTCdy2CDluOMkSvQ7JcZw/0?wx_fmt=png";
    public static String shareTitle = "我一直在默默关注您！";
    public static String shareText = "今天是互联网+的时代，大佬们都在资源整合，我们还有什么理由再等待...";
    /**
     * Built once at class load using the user id stored at that moment; showShare later swaps in
     * the current id.
     */
    public static String shareUrl = "http://m.shop.example/"
            + "reg8.htm?pid=&did=" + SPUtils.getLong(UIUtils.getContext(), "userId")
            + "&redno=&from=groupmessage&isappinstalled=0";

    public static ShareSDKUtils getInstance() {
        // The first check skips locking once the instance exists; the second check inside the lock
        // stops two threads that both saw null from creating two instances.
        if (singleton == null) {
            synchronized (ShareSDKUtils.class) {
                if (singleton == null) {
                    singleton = new ShareSDKUtils();
                }
            }
        }
        return singleton;
    }

    public void showShare(final Context context) {
        // Replaces the first "did=" and its digits with the current id, e.g. "did=42&" becomes
        // "did=57&" when userId is 57. The result is stored back into the static field, so later
        // calls start from the rewritten link.
        shareUrl = shareUrl.replaceFirst("did=\\d*", "did=" + SPUtils.getLong(UIUtils.getContext(), "userId"));
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 令编辑页面显示为Dialog模式
        oks.setSilent(true);
        // Silent mode plus dialog mode shows the edit page as a dialog; both are set before any
        // content fields.
        oks.setDialogMode();
        // text是分享文本，所有平台都需要这个字段
        oks.setText(shareText);
        // imageUrl是网络图片的url，Linked-In不支持此字段
        oks.setImageUrl(shareImageUrl);
        // 标题
        oks.setTitle(shareTitle);
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(shareUrl);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite("天使示例商城");
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(shareUrl);
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(shareUrl);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            }
        });
        // 启动分享GUI
        oks.show(context);
    }

    //店铺分享
    public void showStoreShare(final Context context, Long storeId) {
        // The store id is appended with string concatenation, so a null storeId becomes the text
        // "null" in the link.
        String shareStoreUrl = "http://m.shop.example/" + "shareshop.htm?id=" + storeId;
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        // Called before the other settings, so any field it sets on oks can be overwritten by the
        // setters below.
        createFaceToFace(context, oks);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 令编辑页面显示为Dialog模式
        oks.setSilent(true);
        oks.setDialogMode();
        // text是分享文本，所有平台都需要这个字段
        oks.setText(shareText);
        // imageUrl是网络图片的url，Linked-In不支持此字段
        oks.setImageUrl(shareImageUrl);
        // 标题
        oks.setTitle(shareTitle);
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(shareStoreUrl);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite("天使示例商城");
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(shareStoreUrl);
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(shareStoreUrl);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            }
        });
        // 启动分享GUI
        oks.show(context);
    }

    private void createFaceToFace(Context context, OnekeyShare oks) {
    }
}
