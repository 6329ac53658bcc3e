package me.garsavio.live.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.live.R;
import me.garsavio.live.model.LiveConstants;
import me.garsavio.live.model.LiveItem;

public class LiveItemViewHolder extends G7ViewHolder<LiveItem> {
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

    @ViewBinding(idStr = "live_item_iv_type")
    public ImageView mIVType;

    @Override
    public int getViewLayout(LiveItem item) {
        return R.layout.live_item;
    }

    @Override
    public void setData(Context context, LiveItem data) {

        // Hidden first because only a live item whose liveType is one of the two recognised values
        // makes it visible again; every other item, including post and news items, leaves it gone.
        mIVType.setVisibility(View.GONE);

        LiveItem.ItemType type = data.getType();
        if (type == LiveItem.ItemType.live) {
            mImageView.setImageURL(data.image, context);
            mTitleView.setText(data.title);
            mContentView.setText(data.sectionTag);
            // Without lectureInfo the count is blanked and the status tag hidden, and the block
            // below sets nothing, so no status tag or type icon appears.
            if (data.lectureInfo != null) {
                mViewNumView.setText(String.valueOf(data.lectureInfo.currentCnt));
            } else {
                mViewNumView.setText("");
                mStatusView.setVisibility(View.GONE);
            }
            if (data.lectureInfo != null) {
                mStatusView.setVisibility(View.VISIBLE);
                mStatusView.setTextColor(Color.WHITE);

                LiveConstants.LiveStatus lStatus = data.lectureInfo.getStatus();

                // A status other than these three still makes the tag visible in white but keeps
                // whatever text and background the view already had.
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

                // The literal is on the left, so a null liveType fails both tests and the icon
                // stays hidden.
                if ("pic_text_live".equals(data.lectureInfo.liveType)) {
                    mIVType.setVisibility(View.VISIBLE);
                    mIVType.setImageResource(R.drawable.icon_live_type_graph);
                } else if ("video_live".equals(data.lectureInfo.liveType)) {
                    mIVType.setVisibility(View.VISIBLE);
                    mIVType.setImageResource(R.drawable.icon_live_type_video);
                }
            }
        } else if (type == LiveItem.ItemType.post) {
            // Post items read the hot* fields and the community name, and this branch always shows
            // a fixed tag in colour A11 on the tag background.
            mImageView.setImageURL(data.hotImage, context);
            mTitleView.setText(data.hotTitle);
            mContentView.setText(data.community);
            mViewNumView.setText("" + data.viewTimes);
            mStatusView.setVisibility(View.VISIBLE);
            mStatusView.setText("\u70ed\u8d34");
            mStatusView.setTextColor(context.getResources().getColor(R.color.A11));
            mStatusView.setBackgroundResource(R.drawable.main_page_hot_news_tag_bkg);
        } else if (type == LiveItem.ItemType.news) {
            mImageView.setImageURL(data.image, context);
            mTitleView.setText(data.title);
            mContentView.setText(data.channel);
            mViewNumView.setText("" + data.viewTimes);
            mStatusView.setVisibility(View.GONE);
        }
    }
}
