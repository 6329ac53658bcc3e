/*
 * Connects LiveBottomOptionFragment to the annotation processor base. It supplies the layout,
 * copies launch arguments into the fragment's fields, attaches click handlers to three option
 * layouts and binds the thank and praise text views. parseExtrasInternal works on the argument
 * bundle, and bindViewsInternal works on the inflated content.
 */
package me.garsavio.live;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import de.greenrobot.event.EventBus;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.live.model.LiveDetail;

public class LiveBottomOptionFragment$$Processor<T extends LiveBottomOptionFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T fragment, Context context) {
        return AppResources.LayoutRes2.fragment_live_bottom_options;
    }

    @Override
    protected void parseExtrasInternal(T fragment, Bundle extras) {
        // A null bundle leaves every field at its current value.
        if (extras == null) {
            return;
        }
        // Each current field value is passed as the default, so a missing key keeps what the
        // fragment already holds instead of writing null.
        fragment.mRoomId = extras.getString(LiveBottomOptionFragment.EXTRA_ROOM_ID, fragment.mRoomId);
        fragment.mLectureId = extras.getString(LiveBottomOptionFragment.EXTRA_LECTURE_ID, fragment.mLectureId);
        // Object arguments are read only when their key exists, for the same reason. The casts
        // throw ClassCastException if the bundle stores another type under these keys.
        if (extras.containsKey("ARG_LIVE_EVENT_BUS")) {
            fragment.mEventBus = (EventBus) extras.get("ARG_LIVE_EVENT_BUS");
        }
        if (extras.containsKey("z13")) {
            fragment.mLiveInfo = (LiveDetail.LiveInfo) extras.get("z13");
        }
    }

    @Override
    protected void bindViewsInternal(T fragment, View content) {
        View thankLayout = getView(content, AppResources.IdRes2.live_option_layout_thank, null);
        // Each layout is checked for null, so a layout missing from the content simply gets no
        // click handler.
        if (thankLayout != null) {
            thankLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onThankClick(v);
                }
            });
        }
        View praiseLayout = getView(content, AppResources.IdRes2.live_option_layout_praise, null);
        if (praiseLayout != null) {
            praiseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onPraiseClick(v);
                }
            });
        }
        View writeLayout = getView(content, AppResources.IdRes2.live_option_layout_write, null);
        if (writeLayout != null) {
            writeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onWriteClick(v);
                }
            });
        }
        // Only the thank and praise text views are kept as fields, because the fragment later
        // changes their checked state and counter text.
        fragment.mThankView = (CheckedTextView) getView(content, AppResources.IdRes2.live_option_tv_thank, fragment.mThankView);
        fragment.mPraiseView = (CheckedTextView) getView(content, AppResources.IdRes2.live_option_tv_praise, fragment.mPraiseView);
    }
}
