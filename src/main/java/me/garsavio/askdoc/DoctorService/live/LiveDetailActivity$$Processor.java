/*
 * Connects a LiveDetailActivity to its layout, views and launch arguments by resource name.
 * layoutResource resolves the layout id at run time. bindViewsInternal wires click listeners and
 * then fills the activity's view fields. parseExtrasInternal copies three Bundle values into
 * fields. Every lookup uses a string name, so renaming a layout, view id or argument key means
 * changing the strings here as well as the activity's annotations.
 */
package me.garsavio.askdoc.DoctorService.live;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;

public class LiveDetailActivity$$Processor<T extends me.garsavio.askdoc.DoctorService.live.LiveDetailActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T target, Context context) {
        return target.getResources().getIdentifier("activity_live_detail", "layout", context.getPackageName());
    }

    @Override
    protected void bindViewsInternal(final T target) {
        View view = null;
        
        // A listener is attached only when getView returns the view; the null check skips it
        // otherwise.
        view = getView(target, "act_live_iv_banner_show", null);
        if (view != null) {
            view.setOnClickListener(new BannerClickListener(this, target));
        }
        
        view = getView(target, "act_live_tv_live", null);
        if (view != null) {
            view.setOnClickListener(new LiveTabClickListener(this, target));
        }
        
        view = getView(target, "act_live_tv_group_chat", null);
        if (view != null) {
            view.setOnClickListener(new GroupChatTabClickListener(this, target));
        }
        
        target.mRootLayout = (ViewGroup) getView(target, "live_detail_layout_root", target.mRootLayout);
        target.mTVLive = (TextView) getView(target, "act_live_tv_live", target.mTVLive);
        target.mTVGroupChat = (TextView) getView(target, "act_live_tv_group_chat", target.mTVGroupChat);
        target.mShowBannerButton = (ImageView) getView(target, "act_live_iv_banner_show", target.mShowBannerButton);
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle bundle) {
        if(bundle != null) {
            
            // Each getter falls back to the field's current value, so a missing key leaves the
            // field as it was; for example, mHistoryLecture stays false.
            target.mRoomID = bundle.getString("ARG_LIVE_ROOM_ID", target.mRoomID);
            target.mLectureID = bundle.getString("ARG_LIVE_LECTURE_ID", target.mLectureID);
            target.mHistoryLecture = bundle.getBoolean("ARG_LIVE_HISTORY_LECTURE", target.mHistoryLecture);
        }
    }
}
