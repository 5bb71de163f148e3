/*
 * Computes points on a cubic Bezier curve for an Android property animation. The two PointF values
 * given to the constructor are fixed control points, and the animator supplies the start, the end
 * and the progress fraction on each frame.
 */
package com.solratia.buyer.live.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF pointF1;
    private PointF pointF2;

    public BezierEvaluator(PointF pointF1,PointF pointF2){
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        float InverseFraction = 1 - fraction;
        PointF pointF = new PointF();
        // Each axis uses the weights (1-t)^3, 3(1-t)^2t, 3(1-t)t^2 and t^3, which sum to 1. At
        // fraction 0 the result equals startValue, and at 1 it equals endValue. At 0.5 the weights
        // are 0.125, 0.375, 0.375 and 0.125.
        pointF.x = InverseFraction*InverseFraction*InverseFraction*startValue.x
                + 3*InverseFraction*InverseFraction*fraction*pointF1.x
                + 3*InverseFraction*fraction*fraction*pointF2.x
                + fraction*fraction*fraction*endValue.x;
        pointF.y = InverseFraction*InverseFraction*InverseFraction*startValue.y
                + 3*InverseFraction*InverseFraction*fraction*pointF1.y
                + 3*InverseFraction*fraction*fraction*pointF2.y
                + fraction*fraction*fraction*endValue.y;
        return pointF;
    }
}
