/*
 * Renders one entry of the live list: a cover image, a visitor count and a status tag whose look
 * follows the lecture's status. Upcoming entries get a start tip and a reminder switch, and taps
 * on the switch go to mChildViewOnClickListener. Finished entries get inflated video segment rows;
 * each row opens the live screen at that segment and logs a tracking event. Because holders are
 * reused, each branch resets the views the other branches change, and setWidth collapses or
 * restores the tip through its layout params.
 */
package me.garsavio.live.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.live.AppResources;
import me.garsavio.live.LiveNavigation;
import me.garsavio.live.model.LiveConstants;
import me.garsavio.live.model.LiveItem;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.utils.EventTracker;

public class LiveDetailItemViewHolder extends G7ViewHolder<LiveItem> {

    @ViewBinding(idStr = "live_item_bg")
    public WebImageView mImageView;
    @ViewBinding(idStr = "live_play_icon")
    public ImageView mLivePlayIcon;
    @ViewBinding(idStr = "live_item_tv_status")
    public TextView mStatusView;
    @ViewBinding(idStr = "live_item_tv_view_num")
    public TextView mViewNumView;
    @ViewBinding(idStr = "live_tip_switch")
    public TextView mSwitch;
    @ViewBinding(idStr = "live_start_tip")
    public TextView mLiveStartTip;
    @ViewBinding(idStr = "video_segment_container")
    public LinearLayout mSegmentContainer;

    @Override
    public void setData(final Context context, final LiveItem item) {
        // With no lectureInfo only the image is set, and the count, tag, play icon, tip and
        // segments of a previous bind are cleared.
        if (item.lectureInfo == null) {
            mImageView.setDefaultResourceId(AppResources.DrawableRes2.live_list_default_bg);
            mImageView.setImageURL(item.bigImage, context);
            mViewNumView.setText("");
            mStatusView.setVisibility(View.GONE);
            mLivePlayIcon.setVisibility(View.GONE);
            mSwitch.setVisibility(View.GONE);
            setWidth(mLiveStartTip, 0);
            mSegmentContainer.removeAllViews();
        } else {
            mImageView.setDefaultResourceId(AppResources.DrawableRes2.live_list_default_bg);
            mImageView.setImageURL(item.bigImage, context);
            // The live_visitor string is formatted with currentCnt.
            mViewNumView.setText(context.getString(AppResources.StringRes2.live_visitor, item.lectureInfo.currentCnt));
            mStatusView.setVisibility(View.VISIBLE);
            // White text is set on every bind, because only the tag background changes per status.
            mStatusView.setTextColor(Color.WHITE);
            // Old segment rows are removed before any branch runs; without this, rebinding a
            // finished lecture would stack a second copy of its segments.
            mSegmentContainer.removeAllViews();

            // If getStatus returns none of the three values handled below, only the steps above
            // run, and the tag keeps the text and background of the previous bind.
            LiveConstants.LiveStatus status = item.lectureInfo.getStatus();

            if(status == LiveConstants.LiveStatus.waiting) {
                mStatusView.setText("预告");
                mStatusView.setBackgroundResource(AppResources.DrawableRes2.tag_bkg_yellow);
                mLivePlayIcon.setVisibility(View.GONE);
                mSwitch.setVisibility(View.VISIBLE);
                // WRAP_CONTENT undoes the zero width set by the other branches, so the statusDesc
                // text can be seen.
                setWidth(mLiveStartTip, LinearLayout.LayoutParams.WRAP_CONTENT);
                mLiveStartTip.setText(item.lectureInfo.statusDesc);
                // isOpenTip, called with the lecture id and the item id, decides which of the two
                // switch states is drawn.
                if(LiveNavigation.isOpenTip(item.lectureInfo.id, item.id)) {
                    mSwitch.setBackgroundResource(AppResources.DrawableRes2.button_bkg_black_for_live);
                    mSwitch.setText(AppResources.StringRes2.live_banner_tip_button_opened);
                    // Clearing the listener matters for reused holders; otherwise a tap could
                    // still fire a listener left from an earlier item.
                    mSwitch.setOnClickListener(null);
                } else {
                    mSwitch.setBackgroundResource(AppResources.DrawableRes2.button_bkg_green_40);
                    mSwitch.setText(AppResources.StringRes2.live_banner_tip_button_open);
                    mSwitch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mChildViewOnClickListener != null){
                                // The item travels as the view's tag so the shared listener can
                                // tell which entry was tapped; with no listener set, the tap does
                                // nothing.
                                view.setTag(item);
                                mChildViewOnClickListener.onClick(view);
                            }
                        }
                    });
                }
            } else if(status == LiveConstants.LiveStatus.ongoing) {
                mStatusView.setText("直播中");
                mStatusView.setBackgroundResource(AppResources.DrawableRes2.tag_bkg_red);
                mLivePlayIcon.setVisibility(View.VISIBLE);
                // A width of zero hides the tip without changing its visibility.
                setWidth(mLiveStartTip, 0);
                mSwitch.setVisibility(View.GONE);
            } else if(status == LiveConstants.LiveStatus.closed) {
                mStatusView.setText("回顾");
                mStatusView.setBackgroundResource(AppResources.DrawableRes2.tag_bkg_gray);
                mLivePlayIcon.setVisibility(View.VISIBLE);
                setWidth(mLiveStartTip, 0);
                mSwitch.setVisibility(View.GONE);

                // Segments are built only for closed lectures; a null list leaves the container
                // empty, as it was cleared above.
                List<LiveItem.LectureInfo.VideoSegment> segments = item.lectureInfo.videoSegmentList;
                if(segments != null) {
                    for (int inx = 0; inx < segments.size(); inx++) {
                        final LiveItem.LectureInfo.VideoSegment segment = segments.get(inx);
                        // Inflated with a null parent, so the row's own root layout params are
                        // dropped; the params passed to addView below set its size instead.
                        View segmentView = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.live_segment_item, null);
                        WebImageView imageView = (WebImageView) segmentView.findViewById(AppResources.IdRes2.media_item_imageview);
                        TextView textView = (TextView) segmentView.findViewById(AppResources.IdRes2.media_item_textview_title);
                        TextView durationView = (TextView) segmentView.findViewById(AppResources.IdRes2.video_duration);
                        imageView.setImageURL(segment.image, context);
                        textView.setText(segment.title);
                        durationView.setText(segment.duration);

                        segmentView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The tap opens the live screen with the lecture's liveType, the
                                // item id, the lecture id and this segment's id. It then logs
                                // LiveVideoSegmentsClick with the entry label and the segment
                                // title.
                                LiveNavigation.gotoLiveActivity(context, item.lectureInfo.liveType, item.id,
                                        item.lectureInfo.id, segment.id);
                                Map<String,String> param = new HashMap<String, String>();
                                param.put("enter", "直播列表");
                                param.put("title", segment.title);
                                EventTracker.getInstance(GarsavioApp.getAppContext()).addEvent("LiveVideoSegmentsClick", param);
                            }
                        });

                        // Each row fills the container's width and takes its own height, and rows
                        // stack in list order.
                        mSegmentContainer.addView(segmentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                }
            }
        }
    }

    /**
     * Writes straight into the view's existing layout params, so the view must already have
     * params. This method neither calls setLayoutParams nor requests a layout.
     */
    public static void setWidth(View view, int width) {
        view.getLayoutParams().width = width;
    }

    @Override
    public int getViewLayout(LiveItem item) {
        // Every item uses the same layout, whatever its status.
        return AppResources.LayoutRes2.live_detail_item;
    }

}
