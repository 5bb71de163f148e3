// Stand-in for the LeCloud live publisher skin (publishes nothing, shows a black area), written from this app's calls.
package com.le.skin;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.le.skin.ui.SkinParams;

/** The camera publisher's view: a black area; no camera is opened and nothing is sent. */
public class LePublisherSkinView extends FrameLayout {
    private final SkinParams skinParams = new SkinParams();

    public LePublisherSkinView(Context context) {
        this(context, null);
    }

    public LePublisherSkinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public SkinParams getSkinParams() {
        return skinParams;
    }

    /** Would sign in to the publishing service for the event; the stand-in publishes nothing. */
    public void initPublish(String userId, String secretKey, String activityId) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
