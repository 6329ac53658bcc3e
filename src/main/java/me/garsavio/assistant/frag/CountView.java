/*
 * Shows an int by animating its text from 0 up to the given number over one second, redrawing the
 * current value as decimal text on each animation frame.
 */
package me.garsavio.assistant.frag;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 金币数: a number that counts up from 0 to its value when shown.
 */
public class CountView extends TextView {

    /**
     * Duration in milliseconds. It is the same for every number, so larger numbers climb faster:
     * 100 rises by about 10 per 100 ms, and 1000 by about 100.
     */
    private static final long DURATION = 1000;

    public CountView(Context context) {
        super(context);
    }

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showNumberWithAnimation(int number) {
        // ofInt interpolates from 0, so a negative number counts down below zero and 0 shows just
        // "0". The start value is always 0, whatever text the view showed before.
        ValueAnimator animator = ValueAnimator.ofInt(0, number);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is an Integer here, so valueOf gives plain digits, for
                // example 0, 37, 512 and then the final number. The view keeps the last value
                // after the animator ends.
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
