/*
 * A ListView that decides, gesture by gesture, whether a drag is mostly horizontal or mostly
 * vertical. onInterceptTouchEvent adds up how far the finger has moved on each axis since
 * ACTION_DOWN. Once horizontal travel is larger, it clears mEnabled, and onTouchEvent then refuses
 * touches. Vertical travel over 20 notifies the CardScrollListener. mEnabled is shared by both
 * touch methods and setScrollEnabled.
 */
package me.garsavio.pedometer.compete.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class CardListView extends ListView {

    private boolean mEnabled = true;
    private CardScrollListener mCardScrollListener;
    /**
     * Running sums of absolute travel on each axis since ACTION_DOWN, plus the last pointer
     * position they are measured from.
     */
    private float xDistance, yDistance, xLast, yLast;

    public CardListView(Context context) {
        super(context);
    }

    public CardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // After a horizontal drag has switched scrolling off, later moves in the gesture
                // are neither measured nor intercepted until an up or cancel reaches the default
                // branch.
                if (!mEnabled) {
                    return false;
                }
                final float curX = ev.getX();
                final float curY = ev.getY();
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // Example: moves of (10,3) then (8,4) give xDistance 18 and yDistance 7, so the
                // list lets go of the gesture.
                if (xDistance > yDistance) {
                    mEnabled = false;
                    return false;
                }
                // Once vertical travel passes 20, onCardScroll fires again on every further move
                // of the gesture.
                if (yDistance > 20.0f && null != mCardScrollListener) {
                    mEnabled = true;
                    mCardScrollListener.onCardScroll();
                }
                mEnabled = true;
                break;
            default:
                mEnabled = true;
        }

        intercept = super.onInterceptTouchEvent(ev);
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While disabled, touches reach neither the list's own scrolling nor its item handling.
        return mEnabled && super.onTouchEvent(ev);
    }

    public void setCardScrollListener(CardScrollListener cardScrollListener) {
        mCardScrollListener = cardScrollListener;
    }

    public void setScrollEnabled(boolean enable) {
        mEnabled = enable;
    }

}
