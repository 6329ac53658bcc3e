/*
 * Wires LiveBottomOptionFragment to its layout, click handlers, view fields and saved state by
 * resource name rather than by generated R ids. layoutResource resolves the layout id.
 * bindViewsInternal then attaches the three option listeners and fills the two CheckedTextView
 * fields from the inflated view. parseExtrasInternal copies values from the bundle into the
 * fragment's fields, using the same keys declared in the fragment's @IntentArgs annotations.
 */
package me.garsavio.askdoc.DoctorService.live;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import de.greenrobot.event.EventBus;
import me.garsavio.askdoc.DoctorService.live.model.LiveDetail;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class LiveBottomOptionFragment$$Processor<T extends LiveBottomOptionFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        // getIdentifier looks the layout up by name in the app's own package, which is the name
        // given in the fragment's @ContentView; an unknown name yields 0.
        Resources res = target.getResources();
        int resId = res.getIdentifier("fragment_live_bottom_options", "layout", context.getPackageName());
        return resId;
    }

    @Override
    protected void bindViewsInternal(final T target, View view) {
        // One local is reused for each clickable container, and each lookup is checked before it
        // is used.
        View viewExist;
        // When getView returns null for an id, no listener is attached and the click method is
        // simply never called.
        viewExist = this.getView(view, "live_option_layout_thank", null);
        if (viewExist != null)
            viewExist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    target.onThankClick(v);
                }
            });
        viewExist = this.getView(view, "live_option_layout_praise", null);
        if (viewExist != null)
            viewExist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    target.onPraiseClick(v);
                }
            });
        viewExist = this.getView(view, "live_option_layout_write", null);
        if (viewExist != null)
            viewExist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    target.onWriteClick(v);
                }
            });
        // The current field value is passed as the third argument of getView for these bindings,
        // while the click containers pass null.
        target.mThankView = (CheckedTextView) this.getView(view, "live_option_tv_thank", target.mThankView);
        target.mPraiseView = (CheckedTextView) this.getView(view, "live_option_tv_praise", target.mPraiseView);
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle savedInstanceState) {
        // A null bundle leaves every field as it already was.
        if (savedInstanceState != null) {
            // The string lookups fall back to the field's current value, so a missing key keeps it
            // unchanged.
            target.mRoomId = savedInstanceState.getString("LiveBottomOptionFragment.room_id", target.mRoomId);
            target.mLectureId = savedInstanceState.getString("LiveBottomOptionFragment.lecture_id", target.mLectureId);
            // The bus and live info are only assigned when their key is present, so an absent key
            // never overwrites an existing value with null.
            if (savedInstanceState.containsKey("ARG_LIVE_EVENT_BUS"))
                target.mEventBus = (EventBus) savedInstanceState.get("ARG_LIVE_EVENT_BUS");
            if (savedInstanceState.containsKey("z13"))
                target.mLiveInfo = (LiveDetail.LiveInfo) savedInstanceState.get("z13");
        }
    }
}
