package me.garsavio.media.community.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A TextView with clickable spans inside a clickable row: a tap on a span acts on the span, a
 * touch anywhere else is not consumed by the text, so the row under it still gets its click.
 */
public class TextViewFixTouchConsume extends TextView {

    public TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a span under the finger (handled by the movement method) keeps the touch.
        if (getMovementMethod() instanceof FixTouchConsumeMovement && getText() instanceof Spannable) {
            return getMovementMethod().onTouchEvent(this, (Spannable) getText(), event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Opens a tapped span; reports any other touch as not handled.
     */
    public static class FixTouchConsumeMovement extends LinkMovementMethod {

        private static FixTouchConsumeMovement sInstance;

        public static FixTouchConsumeMovement getInstance() {
            if (sInstance == null) {
                sInstance = new FixTouchConsumeMovement();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return false;
            }
            Layout layout = widget.getLayout();
            if (layout == null) {
                return false;
            }
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            if (links.length == 0) {
                return false;
            }
            if (action == MotionEvent.ACTION_UP) {
                links[0].onClick(widget);
            }
            return true;
        }
    }

    /**
     * The same, for a plain TextView in a list row (the row's own click stays in force).
     */
    public static class FixMovement extends FixTouchConsumeMovement {

        private static FixMovement sInstance;

        public static FixMovement getInstance() {
            if (sInstance == null) {
                sInstance = new FixMovement();
            }
            return sInstance;
        }
    }
}
