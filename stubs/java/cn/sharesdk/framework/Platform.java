// Stand-in for ShareSDK 2.x (sign-in and sharing answer "cancelled"), written from this app's calls.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * A sign-in / share service. No account is ever authorised here: reading the user's profile and
 * sharing both answer onCancel on the main thread.
 */
public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    /** What to share; the setters only store the values. */
    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;
        private String imageUrl;
        private String url;
        private String siteUrl;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }
    }

    private PlatformActionListener listener;

    public abstract String getName();

    /** Whether an authorised account is stored: never. */
    public boolean isValid() {
        return false;
    }

    public void removeAccount() {
    }

    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Asks for the user's profile: answered as cancelled. */
    public void showUser(String account) {
        cancel(ACTION_USER_INFOR);
    }

    /** Shares: answered as cancelled. */
    public void share(ShareParams params) {
        cancel(ACTION_SHARE);
    }

    private void cancel(final int action) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onCancel(Platform.this, action);
            }
        });
    }
}
