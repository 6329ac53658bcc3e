/*
 * Fills a row from a LiveItem of type live, with image, title, subtitle, count, status tag and
 * lesson count. When an item has more than one lecture, setData pads the title and shows the
 * lesson count. The subtitle comes from formatTag, built from lectureInfo's status and canRate.
 * blankStr and formatTag are private helpers used only by setData.
 */
package me.garsavio.live.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.live.R;
import me.garsavio.live.model.LiveConstants;
import me.garsavio.live.model.LiveItem;

public class LiveMyItemViewHolder extends G7ViewHolder<LiveItem> {
    @ViewBinding(idStr = "live_item_iv_image")
    public WebImageView mImageView;

    @ViewBinding(idStr = "live_item_tv_title")
    public TextView mTitleView;

    @ViewBinding(idStr = "live_item_tv_content")
    public TextView mContentView;

    @ViewBinding(idStr = "live_item_tv_view_num")
    public TextView mViewNumView;

    @ViewBinding(idStr = "live_item_tv_status")
    public TextView mStatusView;

    @ViewBinding(idStr = "lesson_count")
    public TextView mLessonCount;

    @Override
    public int getViewLayout(LiveItem item) {
        return R.layout.live_my_item;
    }

    @Override
    public void setData(Context context, LiveItem data) {
        LiveItem.ItemType type = data.getType();
        // Any other type sets nothing on the views. A live item without lectureInfo clears its
        // tag, count and status.
        if (type == LiveItem.ItemType.live) {
            mImageView.setImageURL(data.image, context);
            // More than one lecture pads the title with ten leading spaces. For example,
            // lectureCount 3 with title "A" gives ten spaces then "A"; a count of 0 or 1 leaves
            // the title as it is.
            int num = 0;
            if (data.lectureCount > 1) {
                num = 10;
            }
            mTitleView.setText(this.blankStr(data.title, num));
            if (data.lectureInfo == null) {
                mContentView.setText("");
                mViewNumView.setText("");
                mStatusView.setVisibility(View.GONE);
            } else {
                // formatTag reads lectureInfo without a null check, so it is called only in this
                // non-null branch.
                mContentView.setText(formatTag(context, data));
                mViewNumView.setText("" + data.lectureInfo.currentCnt);
                mStatusView.setVisibility(View.VISIBLE);
                mStatusView.setTextColor(Color.WHITE);

                LiveConstants.LiveStatus lStatus = data.lectureInfo.getStatus();

                // A status outside these three leaves the previous text and background on the
                // visible tag.
                if (lStatus == LiveConstants.LiveStatus.waiting) {
                    mStatusView.setText("\u76f4\u64ad\u9884\u544a");
                    mStatusView.setBackgroundResource(R.drawable.live_status_bg_orange);
                } else if (lStatus == LiveConstants.LiveStatus.ongoing) {
                    mStatusView.setText("\u6b63\u5728\u76f4\u64ad");
                    mStatusView.setBackgroundResource(R.drawable.live_status_bg_red);
                } else if (lStatus == LiveConstants.LiveStatus.closed) {
                    mStatusView.setText("\u5f80\u671f\u56de\u987e");
                    mStatusView.setBackgroundResource(R.drawable.live_status_bg_gray);
                }
            }
            // Uses the same threshold as the title padding, so the padding and the lesson-count
            // label are driven together.
            if (data.lectureCount > 1) {
                mLessonCount.setVisibility(View.VISIBLE);
                mLessonCount.setText(context.getString(R.string.live_lesson_count, data.lectureCount));
            } else {
                mLessonCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns num spaces followed by str. A null or empty str gives an empty string whatever num
     * is, and a num of 0 or less adds nothing.
     */
    private String blankStr(String str, int num) {
        if (TextUtils.isEmpty(str))
            return "";
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < num; i++) {
            buf.append(" ");
        }
        buf.append(str);
        return buf.toString();

    }

    /**
     * Builds the subtitle: startTimeDesc while waiting, a fixed string when ongoing or closed, and
     * empty otherwise. canRate then appends a space and the need-comment string. For example, a
     * closed item with canRate gives the close string, a space, then that string.
     */
    private String formatTag(Context context, LiveItem data) {
        String tag = "";
        LiveConstants.LiveStatus lStatus = data.lectureInfo.getStatus();
        if (lStatus == LiveConstants.LiveStatus.waiting) {
            tag = data.lectureInfo.startTimeDesc;
        } else if (lStatus == LiveConstants.LiveStatus.ongoing) {
            tag = context.getString(R.string.live_status_ongoing);
        } else if (lStatus == LiveConstants.LiveStatus.closed) {
            tag = context.getString(R.string.live_status_close);
        }
        if (data.canRate) {
            tag += " ";
            tag += context.getString(R.string.live_need_comment);
        }
        return tag;
    }
}
