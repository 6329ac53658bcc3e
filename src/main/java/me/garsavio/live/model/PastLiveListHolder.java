/*
 * Shows one past live in a list row. getViewLayout names the row layout, the text view fields are
 * bound through their @ViewBinding ids, and setData fills those fields from a PastLiveDetail.
 */
package me.garsavio.live.model;

import me.garsavio.askdoc.DoctorService.live.model.PastLiveDetail;
import android.content.Context;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.live.AppResources;

public class PastLiveListHolder extends G7ViewHolder<PastLiveDetail> {

    // 直播主题
    @ViewBinding(idStr = "live_introduction_past_live_title")
    protected TextView mLiveTitle;

    // 直播时间
    @ViewBinding(idStr = "live_introduction_past_live_time")
    protected TextView mLiveTime;

    // 主讲人
    @ViewBinding(idStr = "live_introduction_past_live_speaker")
    protected TextView mLiveSpeaker;

    @Override
    public int getViewLayout(PastLiveDetail data) {
        return AppResources.LayoutRes2.cell_past_live_list_item;
    }

    @Override
    protected void setData(Context context, PastLiveDetail data) {
        mLiveTitle.setText(data.mSubject);
        mLiveTime.setText(data.mTime);

        // The speaker label is followed by each name plus a space, so speakers A and B give the
        // label then "A B ". A null or empty list leaves only the label.
        String info = context.getString(AppResources.StringRes2.live_introduction_speaker);
        if (data.mPastLiveSpeakerList != null && !data.mPastLiveSpeakerList.isEmpty()) {
            for (String name : data.mPastLiveSpeakerList) {
                info += name + " ";
            }
        }

        mLiveSpeaker.setText(info);
    }
}
