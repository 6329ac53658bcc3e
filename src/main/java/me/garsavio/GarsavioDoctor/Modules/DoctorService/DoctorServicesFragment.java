/*
 * Home-screen grid of five service tiles, with the layout, views and click handlers bound through
 * the ContentView, ViewBinding and ClickResponder annotations. Each click handler records the
 * click twice: once as a string-keyed map handed to b_2.a, and once as a StatisticsLogger event.
 * It then passes the activity, a target class and optional key/value extras to NV.o. initView
 * labels a badge by the first-launch interval, and onViewCreated resizes the tiles only on screens
 * exactly 1800 pixels tall.
 */
package me.garsavio.GarsavioDoctor.Modules.DoctorService;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.b_2;

import java.util.HashMap;

import me.garsavio.GarsavioDoctor.Activities.AskDoctor.StartAskActivity;
import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorFragment;
import me.garsavio.GarsavioDoctor.Modules.DoctorList.DoctorListActivity;
import me.garsavio.GarsavioDoctor.Modules.EmergencyCall.EmergencyCallPublishActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Service.UsageInfoUploadService;
import me.garsavio.GarsavioDoctor.Utility.LaunchUtils;
import me.garsavio.GarsavioDoctor.Utility.StatisticsLogger;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;

@ContentView(id = R.layout.fragment_doc_service_home_services)
public class DoctorServicesFragment extends CYDoctorFragment
{
    private static final long THREE_DAY = 259200000L;

    @ViewBinding(id=R.id.doc_service_layout_emergency_call)
    private View mEmergenctCallLayout;

    @ViewBinding(id=R.id.doc_service_layout_add_reg)
    private View mAddRedLayout;

    @ViewBinding(id=R.id.doc_service_layout_find_doctor)
    private View mFindDoctorLayout;

    @ViewBinding(id=R.id.doc_service_layout_volunteer)
    private View mVolunteerLayout;

    @ViewBinding(id=R.id.doc_service_layout_free_ask)
    private View mFreeAskLayout;

    /**
     * Uses the shared logFlurryEvent map. The extras after the class are pairs: "z4" carries
     * "register" and "view_holder_class" carries RegisterViewHolder. The volunteer handler differs
     * only in "volunteer" and its holder class.
     */
    @ClickResponder(id=R.id.doc_service_layout_add_reg)
	private void onAddRegClick(View paramView)
    {
        logFlurryEvent(getString(R.string.doc_service_home_add_reg));
        StatisticsLogger.getInstance(getActivity()).addEvent("首页-门诊预约");
        NV.o(getActivity(), DoctorListActivity.class, "z4", "register", "view_holder_class", me.garsavio.GarsavioDoctor.Modules.DoctorList.RegisterViewHolder.class);
    }

    @ClickResponder(id=R.id.doc_service_layout_emergency_call)
	private void onEmergencyCallClick(View paramView)
    {
        logFlurryEvent(getString(R.string.doc_service_home_emergency_call));
        StatisticsLogger.getInstance(getActivity()).addEvent("首页-快捷电话");
        NV.o(getActivity(), EmergencyCallPublishActivity.class, new Object[0]);
    }

    @ClickResponder(id=R.id.doc_service_layout_find_doctor)
	private void onFindDoctorClick(View paramView)
    {
        logFlurryEvent(getString(R.string.doc_service_home_find_doctor));
        StatisticsLogger.getInstance(getActivity()).addEvent("首页-找医生");
        // Passes only the view holder pair and no "z4" pair, which is what sets this list apart
        // from the register and volunteer lists that share DoctorListActivity.
        NV.o(getActivity(), DoctorListActivity.class, "view_holder_class", me.garsavio.GarsavioDoctor.Modules.DoctorList.FindDoctorViewHolder.class);
    }

    @ClickResponder(id=R.id.doc_service_layout_free_ask)
	private void onFreeAskClick(View paramView)
    {
        // This map holds only the tile label, so it lacks the second service-kind entry that
        // logFlurryEvent adds for the add-reg, emergency and find-doctor tiles.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("点击种类", getString(R.string.doc_service_home_free_ask));
        b_2.a("空中医院服务项", params);
        StatisticsLogger.getInstance(getActivity()).addEvent("首页-免费提问");
        // Only this tile reports to UsageInfoUploadService, with an empty last argument.
        UsageInfoUploadService.recordUsageInfo("hospital", "tiwen", "");
        NV.o(getActivity(), StartAskActivity.class, new Object[0]);
    }

    @ClickResponder(id=R.id.doc_service_layout_volunteer)
	private void onVolunteerClick(View paramView)
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("点击种类", getString(R.string.doc_service_home_volunteer));
        b_2.a("空中医院服务项", params);
        StatisticsLogger.getInstance(getActivity()).addEvent("首页-今日义诊");
        NV.o(getActivity(), DoctorListActivity.class, "z4", "volunteer", "view_holder_class", me.garsavio.GarsavioDoctor.Modules.DoctorList.VolunteerViewHolder.class);
    }

    /**
     * Builds a two-entry map, a fixed click-kind value plus the passed tile label, and sends it
     * under the same event key that the free-ask and volunteer handlers use.
     */
    private void logFlurryEvent(String eventType)
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("点击种类", "空中医院医生服务项");
        params.put("空中医院医生服务种类", eventType);
        b_2.a("空中医院服务项", params);
    }

    protected void initView(View contentView)
    {
        super.initView(contentView);
        TextView tv = (TextView)contentView.findViewById(R.id.doc_service_tv_badge);
        // While getFirstLaunchInterval is below the literal 259200000L the badge shows the first
        // label; from that value on it shows the second.
        String badgeStr;
        if (LaunchUtils.getFirstLaunchInterval(getActivity()) < 259200000L)
            badgeStr = "限时";
        else
            badgeStr = "推荐";
        tv.setText(badgeStr);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Any other height keeps the sizes the layout gives. For example, at 1080 px wide,
        // free-ask and volunteer become 540 by 540*4/5 = 432, and the other three become 360 by
        // 288, with integer division dropping remainders.
        if (getResources().getDisplayMetrics().heightPixels != 1800)
            return;
        else {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int halfWidth = screenWidth / 2;
            int thirdWidth = screenWidth / 3;
            mFreeAskLayout.setLayoutParams(new LinearLayout.LayoutParams(halfWidth, halfWidth * 4 / 5));
            mVolunteerLayout.setLayoutParams(new LinearLayout.LayoutParams(halfWidth, halfWidth * 4 / 5));
            mFindDoctorLayout.setLayoutParams(new LinearLayout.LayoutParams(thirdWidth, thirdWidth * 4 / 5));
            mEmergenctCallLayout.setLayoutParams(new LinearLayout.LayoutParams(thirdWidth, thirdWidth * 4 / 5));
            mAddRedLayout.setLayoutParams(new LinearLayout.LayoutParams(thirdWidth, thirdWidth * 4 / 5));
        }
    }
}
