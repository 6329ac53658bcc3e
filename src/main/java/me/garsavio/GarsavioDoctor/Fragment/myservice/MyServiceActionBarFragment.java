/*
 * Hosts the service page header: two tabs and a history link. Choosing a tab disables its own text
 * view, enables the other, and posts a TabSwitchEvent on the default EventBus so subscribers can
 * change content. initView selects the current tab at start. A red dot mirrors the show_marker
 * extra that MyDoctorListFragment broadcasts after loading doctor news info.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.utils.EventTracker;

@ContentView(idStr = "fragment_my_service_ab")
public class MyServiceActionBarFragment extends CYDoctorFragment {
    /**
     * Set in initView. switchServiceTab posts through it, so a posting call must come after
     * initView.
     */
    private EventBus mEventBus;
	@ViewBinding(idStr = "my_service_tv_current")
	protected TextView mTvCurrent;
	
	@ViewBinding(idStr = "my_service_tv_doctor")
	protected TextView mTvDoctor;
	
	@ViewBinding(idStr = "my_doc_dot")
	protected View mRedDot;

	@Override
	protected void initView(View view) {
		super.initView(view);
        mEventBus = EventBus.getDefault();
        // Selects the current tab at start and posts a CURRENT event to subscribers.
        switchServiceTab(true);
	}

	@ClickResponder(idStr = "my_service_tv_current")
	public void switchCurrentService(View view) {
        switchServiceTab(true);
	}
	
	@ClickResponder(idStr = "my_service_tv_doctor")
	public void switchDoctorService(View view) {
        switchServiceTab(false);
	}
	
	@ClickResponder(idStr = "my_service_tv_history")
	public void gotoHistoryServices(View view) {
		NV.o(getActivity(), MyServiceHistoryListActivity.class);
		EventTracker.getInstance(getActivity()).addEvent("MyServicePage", "click_position", "History_Service");
	}

	@BroadcastResponder(action = "me.cunyu.GarsavioIntent.ACTION_DOCTOR_TOPIC_MARKER")
	protected void onTopicMarker(Context context, Intent it){
		// A missing extra reads as false and hides the dot.
		boolean showMark = it.getBooleanExtra("show_marker", false);
		mRedDot.setVisibility(showMark? View.VISIBLE: View.GONE);
	}

    /**
     * The disabled text view marks the selected tab. Passing shouldPost as false updates the look
     * without notifying subscribers.
     */
    public void switchServiceTab(boolean toCurrent, boolean shouldPost) {
        if (toCurrent) {
            mTvCurrent.setEnabled(false);
            mTvDoctor.setEnabled(true);

            if (shouldPost)
                mEventBus.post(new TabSwitchEvent(ServiceTab.CURRENT));
        } else {
            mTvCurrent.setEnabled(true);
            mTvDoctor.setEnabled(false);

            if (shouldPost)
                mEventBus.post(new TabSwitchEvent(ServiceTab.DOCTOR));
        }
    }

    public void switchServiceTab(boolean toCurrent) {
        switchServiceTab(toCurrent, true);
    }

    public enum ServiceTab {
        CURRENT,
        DOCTOR
    }

    /**
     * Carried on the EventBus to say which tab was chosen.
     */
    public static class TabSwitchEvent {
        public ServiceTab type;

        public TabSwitchEvent(ServiceTab type) {
            this.type = type;
        }
    }
}
