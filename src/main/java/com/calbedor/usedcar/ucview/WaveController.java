/*
 * Drives a WaveView with property animators: a wave shift that loops forever, and an amplitude
 * that ramps up on show and down on hide. show and hide share the hidden, animating and started
 * flags, so repeated calls don't restart running animations. The end of a hide resets these flags,
 * so the next show starts the animator set again. For a bottom wave, show switches the view's wave
 * drawing on, and it is switched off once the hide finishes.
 */
package com.calbedor.usedcar.ucview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

public class WaveController
{
    public static final int DEFAULT_WAVE_COLOR = 0xFFF2F3F6;

    public static final int COLOR_WHITE = 0xffffffff;

    /**
     * The amplitude ramps move between these two values. The shift range is the span one loop of
     * the wave shift animation covers.
     */
    private int minAmplitude = 0;
    private int maxAmplitude = 8;
    private int minShift = 0;
    private int maxShift = 360;

    private WaveView waveView;

    private AnimatorSet animatorSet;

    /**
     * True only after a hide animation has ended. animating is true from show until that end, and
     * started tells whether animatorSet has been started.
     */
    private boolean hidden = false;

    private boolean animating = false;
    private boolean started = false;
    private ObjectAnimator amplitudeAnimator;
    private ObjectAnimator hideAnimator;

    private boolean bottomWave;

    /**
     * The color and bottom flag are pushed to the view at once. The animators are built here, but
     * nothing moves until show.
     */
    public WaveController(WaveView waveView, int waveColor, boolean bottomWave)
    {
        this.bottomWave = bottomWave;
        this.waveView = waveView;
        this.waveView.setWaveColor(waveColor);
        this.waveView.setBottomWave(bottomWave);

        initAnimators();
    }

    private void initAnimators()
    {
        List<Animator> animators = new ArrayList<>();

        // ObjectAnimator finds setWaveShift(int) on WaveView by name, so renaming that setter
        // breaks the animation at runtime. Going 0 to 360 over 1500 ms with linear timing, the
        // shift advances 240 units per second and repeats.
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofInt(waveView, "waveShift", minShift, maxShift);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1500);
        waveShiftAnim.setInterpolator(new LinearInterpolator());

        // Raises the amplitude from 0 to 8 over 1000 ms once per start, through setAmplitude(int),
        // also found by name.
        amplitudeAnimator = ObjectAnimator.ofInt(waveView, "amplitude", minAmplitude, maxAmplitude);
        amplitudeAnimator.setDuration(1000);

        animators.add(waveShiftAnim);
        animators.add(amplitudeAnimator);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
    }

    public void show()
    {
        if (bottomWave)
        {
            waveView.setShowWave(true);
        }
        if (animatorSet != null && !animating)
        {
            animating = true;
            hidden = false;

            // Non-null only after a hide has run. A show after a hide therefore ramps the
            // amplitude back up with a fresh animator stored in the same field.
            if (hideAnimator != null)
            {
                hideAnimator = ObjectAnimator.ofInt(waveView, "amplitude", minAmplitude, maxAmplitude);
                hideAnimator.setDuration(1000);
                hideAnimator.start();
            }
            // A finished hide sets started to false, so the whole set, shift loop included, is
            // started again here.
            if (!started)
            {
                animatorSet.start();
                started = true;
            }

        }
    }

    /**
     * duration is in ms for the ramp from maxAmplitude down to minAmplitude. The call is ignored
     * once hidden. The flags change only when the ramp ends, so a show during the ramp is still
     * blocked by animating.
     */
    public void hide(int duration)
    {
        if (animatorSet != null && !hidden)
        {
            hideAnimator = ObjectAnimator.ofInt(waveView, "amplitude", maxAmplitude, minAmplitude);
            hideAnimator.setDuration(duration);
            hideAnimator.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animator)
                {

                }

                @Override
                public void onAnimationEnd(Animator animator)
                {
                    // Cancels the initial ramp in case it is still running, so it can't push the
                    // amplitude back up after the hide.
                    amplitudeAnimator.cancel();
                    hidden = true;
                    animating = false;

                    started = false;
                    if (bottomWave)
                    {
                        waveView.setShowWave(false);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator)
                {

                }

                @Override
                public void onAnimationRepeat(Animator animator)
                {

                }
            });
            hideAnimator.start();
        }
    }

    /**
     * end() moves each animator to its end value and stops it.
     */
    public void stop()
    {
        if (amplitudeAnimator != null)
        {
            amplitudeAnimator.end();
        }
        if (hideAnimator != null)
        {
            hideAnimator.end();
        }
        if (animatorSet != null)
        {
            animatorSet.end();
        }
    }


}
