/*
 * Turns touch events into a single onClick when the finger goes down, then repeated onLongTouch
 * calls while it stays down. Repeats fire only as DOWN or MOVE events arrive, after a 500ms hold
 * by default and at most once every 50ms. UP or CANCEL resets the state so the next press clicks
 * again.
 */
package me.garsavio.widget.touch;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

public abstract class RepeatTouchListener implements View.OnTouchListener{
    
    /**
     * Time of the first DOWN/MOVE of the current press; -1 means no press is in progress.
     */
    private long mOnTouchTime = -1;
    /**
     * Starts at 0, so the first long-touch check always passes the interval test.
     */
    private long mLastRepeatTime = 0;
    private int mLongTouchInterval = 500;
    private int mInterval = 50;
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.e("RepeatTouch", "onTouch on " +
                Calendar.getInstance().getTimeInMillis() + " & action: " + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_MOVE) {
            if (mOnTouchTime < 0) {
                // actually touched at the first time
                mOnTouchTime = Calendar.getInstance().getTimeInMillis();
                // onTouch action
                onClick(v);
            } else {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // Example with the defaults: down at 0, then moves at 520, 540 and 575. The move
                // at 520 fires (held over 500ms), the one at 540 is skipped (only 20ms since 520),
                // and the one at 575 fires.
                if (currentTime - mOnTouchTime > mLongTouchInterval
                        && currentTime - mLastRepeatTime >= mInterval) {
                    // acts the event as a long touch event now
                    mLastRepeatTime = currentTime;
                    onLongTouch(v);
                } 
            }
            // DOWN and MOVE are consumed so that this listener keeps receiving the rest of the
            // gesture.
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP ||
                event.getAction() == MotionEvent.ACTION_CANCEL) {
            // when touch is ended
            mOnTouchTime = -1;
            // mOnTouchTime was just reset to -1 above, so the next DOWN or MOVE is treated as a
            // fresh click.
            return true;
        }
        // Any other action is left to the view.
        return false;
    }
    
    /**
     * event when onLongTouch
     * @param view
     */
    public abstract void onLongTouch(View view);

    /**
     * event when onClick
     * @param view
     */
    public abstract void onClick(View view);
    

    public int getLongTouchInterval() {
        return mLongTouchInterval;
    }

    public void setLongTouchInterval(int longTouchInterval) {
        this.mLongTouchInterval = longTouchInterval;
    }

    public int getInterval() {
        return mInterval;
    }

    public void setInterval(int interval) {
        this.mInterval = interval;
    }

}
