package me.garsavio.widget.widget;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * A link movement method that opens a tapped link only when the press was shorter than a long
 * press, so that a long press on the text (which opens the message's menu) does not also open the
 * link under the finger. Touches outside links are left to the view.
 */
public class DelayedClickLinkMovement extends LinkMovementMethod {

    private static DelayedClickLinkMovement sInstance;

    private long mDownTime;

    public static DelayedClickLinkMovement getInstance() {
        if (sInstance == null) {
            sInstance = new DelayedClickLinkMovement();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
        if (links.length == 0) {
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            mDownTime = event.getEventTime();
        } else if (event.getEventTime() - mDownTime < ViewConfiguration.getLongPressTimeout()) {
            links[0].onClick(widget);
        }
        return true;
    }
}
