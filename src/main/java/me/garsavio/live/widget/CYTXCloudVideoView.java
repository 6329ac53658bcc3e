/*
 * Reports horizontal drags on the video view to an optional DragListener while still passing every
 * touch to the base view first. A drag starts only after the finger moves past mThreshold from
 * where it went down. The listener then gets one start call, a move call with the total offset for
 * each later move event, and one stop call on release or cancel. mStartX and mIsTrigger carry this
 * gesture state between events.
 */
package me.garsavio.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.rtmp.ui.TXCloudVideoView;

import me.garsavio.cyutil.os.DeviceInfo;

public class CYTXCloudVideoView extends TXCloudVideoView {

    public interface DragListener {
        /**
         * @param start 是滑动开始触发的调用
         * @param stop  是滑动停止触发的调用
         * @param moveX 其他时候滑动的距离
         */
        void onMove(boolean start, boolean stop, float moveX);
    }

    private float mStartX = -1;
    private boolean mIsTrigger;
    /**
     * Minimum horizontal travel before a gesture counts as a drag, taken from
     * DeviceInfo.dip2px(context, 10).
     */
    private float mThreshold;
    private DragListener mDragListener;

    public CYTXCloudVideoView(Context context) {
        super(context);
        init(context);
    }

    public CYTXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setDragListener(DragListener mDragListener) {
        this.mDragListener = mDragListener;
    }

    private void init(Context context) {
        mThreshold = DeviceInfo.dip2px(context, 10);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        boolean reset = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getX();
                reset = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is measured from the down position, not from the previous event: down
                // at x=100 and a move to x=130 report 30.
                float moveX = event.getX() - mStartX;
                if (mIsTrigger || Math.abs(moveX) > mThreshold) {
                    if (mDragListener != null) {
                        if (!mIsTrigger)
                            mDragListener.onMove(true, false, 0);
                        mDragListener.onMove(false, false, moveX);
                    }
                    // Set even when there is no listener, so later moves skip the threshold check
                    // until the gesture ends.
                    mIsTrigger = true;
                }
                reset = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsTrigger && mDragListener != null) {
                    mDragListener.onMove(false, true, event.getX() - mStartX);
                }
                reset = false;
                mIsTrigger = false;
                break;
        }
        // Down and move return true so the rest of the gesture keeps arriving; up and cancel
        // return false because mIsTrigger was just cleared.
        return reset | mIsTrigger;
    }
}
