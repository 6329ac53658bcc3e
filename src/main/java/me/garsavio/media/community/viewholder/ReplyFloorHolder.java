/*
 * Renders a single reply as a styled message with tappable parts. setData builds the text through
 * CommunityViewHelper.getSpannableStringByMessage, and a touch listener hands taps on a
 * ClickableSpan to that span. A tap anywhere else reaches the click listener, which tags the view
 * with a ReplyAction for the reply and forwards it to mChildViewOnClickListener.
 */
package me.garsavio.media.community.viewholder;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.media.MediaResources;
import me.garsavio.media.community.utils.CommunityViewHelper;
import me.garsavio.media.community.widget.TextViewFixTouchConsume;
import me.garsavio.media.model.data.FloorReply;

public class ReplyFloorHolder extends G7ViewHolder<FloorReply> {

    @ViewBinding(idStr = "cell_message_textview")
    protected TextView messageTv;

    @Override
    public int getViewLayout(FloorReply obj) {
        return MediaResources.LayoutRes2.cell_reply_floor_message;
    }

    @Override
    protected void setData(final Context context, final FloorReply floorReply) {
        messageTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TextView widget = (TextView) v;
                CharSequence text = widget.getText();
                Spannable buffer = Spannable.Factory.getInstance().newSpannable(text);
                boolean ret = false;
                int action = event.getAction();

                // The touch point is turned into a character offset. Padding is removed and scroll
                // added to get layout coordinates; for example, x 50 with 20 left padding and no
                // scroll gives 30. Then the line at y is found, and the offset at x on that line.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                    // Down and up over a span are both consumed so the TextView's own click does
                    // not also fire, but the span's onClick runs only on up; touches off a span
                    // return false and fall through to the click listener.
                    if (link.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            link[0].onClick(widget);
                        }
                        ret = true;
                    }
                }
                return ret;
            }
        });
        messageTv.setMovementMethod(TextViewFixTouchConsume.FixMovement.getInstance());

        SpannableString ss = CommunityViewHelper.getSpannableStringByMessage(context, floorReply, mChildViewOnClickListener, true);
        messageTv.setText(ss);
        messageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChildViewOnClickListener != null) {
                    v.setTag(new CommunityViewHelper.ReplyAction(floorReply, 1));
                    mChildViewOnClickListener.onClick(v);
                }
            }
        });


        // Padding is reapplied on each bind: margin60 on the left, margin15 on top and right, and
        // none at the bottom.
        int paddingLeft = context.getApplicationContext().getResources().getDimensionPixelSize(MediaResources.DimenRes2.margin60);
        int paddingRight = context.getApplicationContext().getResources().getDimensionPixelSize(MediaResources.DimenRes2.margin15);
        int paddingTop = context.getApplicationContext().getResources().getDimensionPixelSize(MediaResources.DimenRes2.margin15);
        messageTv.setPadding(paddingLeft, paddingTop, paddingRight, 0);
    }
}
