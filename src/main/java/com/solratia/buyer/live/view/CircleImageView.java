/*
 * Each onDraw clips the normal ImageView drawing to a circle. The path is rebuilt from the current
 * width and height on every draw, so a change of size needs no extra handling.
 */
package com.solratia.buyer.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside the largest circle that fits its bounds (centred); the corners stay
 * empty. Used for round avatars.
 */
public class CircleImageView extends ImageView {

    /**
     * One Path reused across draws, so no new one is made each frame.
     */
    private final Path mClipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        mClipPath.reset();
        // e.g. a 100 x 60 view gets a circle of radius 30 centred at (50, 30).
        mClipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        // Restoring to the saved count undoes the clip once the image is drawn, so later drawing
        // on the same canvas is not cut to the circle.
        int saveCount = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
