package com.calbedor.ahsnshelper;

import android.animation.TypeEvaluator;

/**
 * This evaluator can be used to perform type interpolation between float values.
 */
public class OvershootEvaluator implements TypeEvaluator {

    /**
     * Must be set to a nonzero value before use. At 0 the easing divides 0 by 0 and gives NaN.
     */
    float fraction = 0f;
    private final float overshoot = 1.30158f;

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return computeValue(fraction, (Float) startValue, (Float) endValue);
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
    }

    public Float computeValue(float t, Float begin, Float end) {

        // Time and duration are scaled by the same fraction, so it cancels and only t shapes the
        // curve.
        return easeOutBack(t * fraction, begin.floatValue(), end.floatValue() - begin.floatValue(), fraction);
    }

    // Back-out easing: passes the target slightly before settling on it.
    public Float easeOutBack(float time, float begin, float change, float duration) {
        float s = overshoot;
        float postFix = time / duration - 1;
        // With s = 1.30158, t = 0 gives begin and t = 1 gives begin + change. In between the value
        // passes beyond the end and comes back.
        return change * (postFix * postFix * ((s + 1) * postFix + s) + 1) + begin;
    }

}
