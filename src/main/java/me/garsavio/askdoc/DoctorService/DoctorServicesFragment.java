/*
 * Shows the doctor-service home grid of five tappable tiles and sends each tap to its screen. Each
 * click handler first records analytics through FlurryAgent and EventTracker, then passes a target
 * activity and key/value extras to NV.o. DoctorListActivity is reached from three tiles, and the
 * "view_holder_class" extra is what differs between them. initView labels a badge from the time
 * since first launch. onViewCreated resizes every tile, but only on displays exactly 1800 pixels
 * tall.
 */
package me.garsavio.askdoc.DoctorService;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.IdRes;
import me.garsavio.askdoc.StringRes;
import me.garsavio.askdoc.DoctorService.AskDoctor.StartAskActivity;
import me.garsavio.askdoc.DoctorService.DoctorList.DoctorListActivity;
import me.garsavio.askdoc.DoctorService.DoctorList.FindDoctorViewHolder;
import me.garsavio.askdoc.DoctorService.DoctorList.DoctorListViewHolder;
import me.garsavio.askdoc.DoctorService.DoctorList.VolunteerDoctorViewHolder;
import me.garsavio.askdoc.DoctorService.EmergencyCall.EmergencyCallPublishActivity;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.base.statistics.UsageInfoUploadService;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.model.guide.GuidanceHelper;

@ContentView(idStr = "fragment_doc_service_home_services")
public class DoctorServicesFragment extends CYDoctorFragment {

	/**
	 * 3 * 24 * 60 * 60 * 1000L = 259,200,000 ms. The L on the last factor makes the multiply by
	 * 1000 happen in long arithmetic.
	 */
	private final static long THREE_DAY = 3 * 24 * 60 * 60 * 1000L;

	@ViewBinding(idStr = "doc_service_layout_emergency_call")
	private View mEmergenctCallLayout;

	@ViewBinding(idStr = "doc_service_layout_find_doctor")
	private View mFindDoctorLayout;

	@ViewBinding(idStr = "doc_service_layout_free_ask")
	private View mFreeAskLayout;

	@ViewBinding(idStr = "doc_service_layout_volunteer")
	private View mVolunteerLayout;

	@ViewBinding(idStr = "doc_service_layout_add_reg")
	private View mAddRedLayout;

	@ClickResponder(idStr = "doc_service_layout_add_reg")
	private void onAddRegClick(View view) {
		logFlurryEvent(getString(StringRes.doc_service_home_add_reg));
		EventTracker.getInstance(getActivity()).addEvent("首页-门诊预约");
		// The "z4" value selects the list mode ("register" here, "volunteer" in onVolunteerClick).
		// DoctorListViewHolder is passed as the row holder for this list.
		NV.o(getActivity(),DoctorListActivity.class,"z4","register",
				"view_holder_class", DoctorListViewHolder.class);
	}

	@ClickResponder(idStr = "doc_service_layout_emergency_call")
	private void onEmergencyCallClick(View view) {
		logFlurryEvent(getString(StringRes.doc_service_home_emergency_call));
		EventTracker.getInstance(getActivity()).addEvent("首页-快捷电话");
		NV.o(getActivity(), EmergencyCallPublishActivity.class);
	}

	@ClickResponder(idStr = "doc_service_layout_find_doctor")
	private void onFindDoctorClick(View view) {
		logFlurryEvent(getString(StringRes.doc_service_home_find_doctor));
		EventTracker.getInstance(getActivity()).addEvent("首页-找医生");
		NV.o(getActivity(),
				DoctorListActivity.class,
				"view_holder_class", FindDoctorViewHolder.class);
	}

	@ClickResponder(idStr = "doc_service_layout_free_ask")
	private void onFreeAskClick(View view) {
		// This handler builds its own map instead of calling logFlurryEvent, so the event carries
		// only the click-kind entry. It also records a usage entry that the other tiles do not
		// record.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("点击种类", getString(StringRes.doc_service_home_free_ask));
		FlurryAgent.logEvent("空中医院服务项", map);
		EventTracker.getInstance(getActivity()).addEvent("首页-免费提问");
		UsageInfoUploadService.recordUsageInfo("hospital", "tiwen", "");
		NV.o(getActivity(), StartAskActivity.class);
	}

	@ClickResponder(idStr = "doc_service_layout_volunteer")
	private void onVolunteerClick(View view) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("点击种类", getString(StringRes.doc_service_home_volunteer));
		FlurryAgent.logEvent("空中医院服务项", map);
		EventTracker.getInstance(getActivity()).addEvent("首页-今日义诊");
		NV.o(getActivity(), DoctorListActivity.class,
				"z4", "volunteer",
				"view_holder_class", VolunteerDoctorViewHolder.class);
	}

	/**
	 * Logs under the same Flurry event name as the free-ask and volunteer tiles. The map holds a
	 * fixed click kind plus the given service name as a second parameter.
	 */
	private void logFlurryEvent(String eventName){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("点击种类", "空中医院医生服务项");
		map.put("空中医院医生服务种类", eventName);
		FlurryAgent.logEvent("空中医院服务项", map);
	}

	@Override
	protected void initView(View view) {
		super.initView(view);

		TextView tvBadge = (TextView) view.findViewById(IdRes.doc_service_tv_badge);
		// The comparison is strict. An interval of 2 days (172,800,000 ms) gives the first label,
		// and exactly 259,200,000 ms gives the second.
		long interval = GuidanceHelper.getFirstLaunchInterval(getActivity());
		tvBadge.setText(interval < THREE_DAY ? "限时" : "推荐");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The check matches an exact pixel height, so any other height keeps the sizes from the
		// XML layout.
		if(getResources().getDisplayMetrics().heightPixels == 1800){
			int sWidth = getResources().getDisplayMetrics().widthPixels;
			// Integer division happens before the 4/5 ratio. With a width of 1080, the first row
			// gets 540×432 tiles and the second row gets 360×288. Two tiles fill half the width
			// each, and three fill a third each.
			LinearLayout.LayoutParams firstLayout = new LinearLayout.LayoutParams(sWidth/2, (sWidth/2)*4/5);
			mFreeAskLayout.setLayoutParams(firstLayout);

			LinearLayout.LayoutParams secondLayout = new LinearLayout.LayoutParams(sWidth/2, (sWidth/2)*4/5);
			mVolunteerLayout.setLayoutParams(secondLayout);

			LinearLayout.LayoutParams thirdLayout = new LinearLayout.LayoutParams(sWidth/3, (sWidth/3)*4/5);
			mFindDoctorLayout.setLayoutParams(thirdLayout);

			LinearLayout.LayoutParams fourthLayout = new LinearLayout.LayoutParams(sWidth/3, (sWidth/3)*4/5);
			mEmergenctCallLayout.setLayoutParams(fourthLayout);

			LinearLayout.LayoutParams fifthLayout = new LinearLayout.LayoutParams(sWidth/3, (sWidth/3)*4/5);
			mAddRedLayout.setLayoutParams(fifthLayout);
		}
	}
}
