/*
 * Binds a LiveRewardFragment to its layout, views and arguments by resource name: layoutResource
 * looks up the layout id, bindViewsInternal fills the two text views from the inflated view, and
 * parseExtrasInternal copies the event bus and live info out of the arguments.
 */
package me.garsavio.askdoc.DoctorService.live;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import me.garsavio.askdoc.DoctorService.live.model.LiveDetail;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class LiveRewardFragment$$Processor<T extends LiveRewardFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T finder, Context context) {
        Resources resources = finder.getResources();
        // getIdentifier returns 0 if the package has no layout with that name.
        return resources.getIdentifier("fragment_live_reward", "layout", context.getPackageName());
    }

    @Override
    protected void bindViewsInternal(T t, View view) {
        t.mThankView = (TextView) this.getView(view, "live_reward_tv_thank", t.mThankView);
        t.mPraiseView = (TextView) this.getView(view, "live_reward_tv_praise", t.mPraiseView);
    }

    @Override
    protected void parseExtrasInternal(T t, Bundle extras) {
        if (extras != null) {
            // Each key is checked first, so an absent one leaves its field as it was.
            if (extras.containsKey("ARG_LIVE_EVENT_BUS")) {
                t.mEventBus = (EventBus) extras.get("ARG_LIVE_EVENT_BUS");
            }
            if (extras.containsKey("z13")) {
                t.mLiveInfo = (LiveDetail.LiveInfo) extras.get("z13");
            }
        }
    }
}
