// Stand-in for EaseUI 3.1.x (Hyphenate chat UI kit), written from this app's calls.
package com.hyphenate.easeui.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Image view for a full-size picture; this stand-in has no pinch zoom. */
public class EasePhotoView extends ImageView {
    public EasePhotoView(Context context) {
        super(context);
    }

    public EasePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasePhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
