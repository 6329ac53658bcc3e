/*
 * Shows the health record home screen, with a profile header at the top and an ordered column of
 * chart cards, one for each selected health tool. On each resume, updateCards refreshes the header
 * from local profiles, makes sure a diet entry exists for today when the user is logged in, and
 * matches the card column against the ordered tool list. onResume also starts a records download
 * for the current member at most once per DOWNLOAD_INTERVAL, counted from mLastDownloadTime, which
 * initView loads from preferences. Two local broadcast receivers listen for the "ehrprofiles" and
 * "ehrrecords" actions; they are registered in initView and unregistered in onDestroyView.
 */
package me.garsavio.GarsavioDoctor.Fragment.EHR;

import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.GarsavioDoctor.Activities.EHR.FillProfilePage1Activity;
import me.garsavio.GarsavioDoctor.Activities.EHR.HealthProfileActivity;
import me.garsavio.GarsavioDoctor.Activities.EHR.HealthToolsSelectActivity;
import me.garsavio.GarsavioDoctor.Data40.EHR.BasicProfileRecord;
import me.garsavio.GarsavioDoctor.Data40.EHR.DietRecord;
import me.garsavio.GarsavioDoctor.Data40.EHR.HealthTool;
import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Widget.EHR.DataChart;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;
import me.garsavio.GarsavioDoctor.f.EHRManager;
import me.garsavio.GarsavioDoctor.i.EHRDatabaseHelper;
import me.garsavio.GarsavioDoctor.r.User;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;

/**
 * EHR入口页Fragment
 */
@ContentView(id = R.layout.fragment_ehr_datacards)
public class DataCardsFragment extends CYDoctorFragment {
	@ViewBinding(id = R.id.fragment_ehr_datacards_ll_infos)
	private LinearLayout mLLInfos;
	@ViewBinding(id = R.id.fragment_ehr_datacards_tv_name)
	TextView mTxtName;
	@ViewBinding(id = R.id.fragment_ehr_datacards_tv_info)
	TextView mTxtInfo;
	@ViewBinding(id = R.id.fragment_ehr_datacards_iv_gender)
	ImageView mImvGender;
	@ViewBinding(id = R.id.fragment_ehr_datacards_iv_avatar)
	WebImageView mIvAvatar;
	@ViewBinding(id = R.id.fragment_ehr_datacards_ll_cards)
	private ViewGroup mLLCardContainer;

    /**
     * One hour in milliseconds: 1000 * 60 * 60 = 3,600,000.
     */
    private static final long DOWNLOAD_INTERVAL = 1000 * 60 * 60; // 1小时
    private static final String LAST_DOWNLOAD_TIME = "lastDownloadTime";
    /**
     * Start of the next download window. It is 0 when no preference is stored, so the first resume
     * with a member set fetches from time 0.
     */
    long mLastDownloadTime;
    /**
     * The receivers are kept as fields so that onDestroyView unregisters the same instances
     * initView registered.
     */
    FetchEHRProfilesReceiver mFetchEHRProfilesReceiver = new FetchEHRProfilesReceiver(this);
    FetchEHRRecordsReceiver mFetchEHRRecordsReceiver = new FetchEHRRecordsReceiver(this);

	/**
	 * 当前ehr id 下面是否存在基本资料记录
	 */
	private boolean isAnyRecordExists(){
        boolean exists;
        EHRManager manager = EHRManager.getInstance(getAppContext());
        EHRDatabaseHelper db = manager.getDatabaseHelper();
        // Builds a raw where clause from the current EHR id and asks the database whether any
        // basic profile row matches it.
        exists = db.isAnyRecordExists(BasicProfileRecord.class, "member=" + manager.getCurrentEhrID());
        return exists;
    }

	private void refreshCards(LinkedList<HealthTool> healthTools) {
		/*
		 * use following algorithm
		 * 
		 * 已添加的都遍历，未添加的跳过 如果ehr类型在工具列表中没有，删除
		 * 如果工具列表中的类型没有出现在本地，增加
		 * 
		 * 注意工具列表是有序的
		 */
        int index = 0;
        EHRManager manager = EHRManager.getInstance(getAppContext());
        // i walks the ordered tools and index walks the existing cards, so both must be sorted by
        // the same id order. Example: cards [1,3] and tools [1 selected, 2 selected, 3
        // unselected]. Tool 1 matches and is refreshed, and index becomes 1. Tool 2 meets card 3,
        // which is greater, so it is inserted at 1 and index becomes 2. Tool 3 matches but is
        // unselected, so it is removed. The result is [1,2].
        for (int i = 0; i < healthTools.size(); i++) {
            HealthTool tool = healthTools.get(i);
            if (index < mLLCardContainer.getChildCount()) {
                DataChart chart = (DataChart)mLLCardContainer.getChildAt(index);
                if (chart.getEHRTypeID() == tool.id) {
                    // An unselected matching tool drops its card. index stays where it is because
                    // the next card shifts into that slot.
                    if (0 == tool.isSelected) {
                        mLLCardContainer.removeViewAt(index);
                    } else {
                        chart.updateWithDefaultDatas(manager.getCurrentEhrID());
                        index++;
                    }
                } else if (chart.getEHRTypeID() < tool.id) {
                    // A card whose type is smaller than the current tool has no tool in the list,
                    // so it is removed. i-- retries the same tool against the card that moves into
                    // this slot.
                    mLLCardContainer.removeViewAt(index);
                    i--;
                } else if (1 == tool.isSelected) {
                    addChart(tool.id, manager.getCurrentEhrID(), index).updateWithDefaultDatas(manager.getCurrentEhrID());
                    index++;
                }
            } else if (1 == tool.isSelected) {
                addChart(tool.id, manager.getCurrentEhrID()).updateWithDefaultDatas(manager.getCurrentEhrID());
                index++;
            }
        }
	}

	/**
	 * 更新卡片列表
	 */
	final void updateCards() {
        EHRManager manager = EHRManager.getInstance(getAppContext());
        // Update EHR Profiles
        List<BasicProfileRecord> ehrProfiles = manager.getLocalEHRProfiles();
        updateProfileSummaryView(ehrProfiles);

        // For a logged-in user, "from" is today's 00:00:00.000 and "to" is 23:59:59.000 in the
        // default time zone. If no diet entry falls in that range, one dated at midnight is
        // created.
        if (User.getUser(getActivity()).isLoggedIn()) {
            Calendar c = Calendar.getInstance();
            // 设置要获取的DietRecord的时间范围
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            long from = c.getTimeInMillis();
            c.set(Calendar.HOUR_OF_DAY, 23);
            c.set(Calendar.MINUTE, 59);
            c.set(Calendar.SECOND, 59);
            c.set(Calendar.MILLISECOND, 0);
            long to = c.getTimeInMillis();
            // 检查当前时间段内有没有DietRecord存在
            List<DietRecord> list = (List<DietRecord>)(
                    manager.getEHRRecordsOfTimeRange(DietRecord.class, manager.getCurrentEhrID(), from, to, true));
            if (list == null || list.size() == 0) {
                // 如果没有，就添加一个
                DietRecord addedDietTodayRecord = new DietRecord(manager.getCurrentEhrID(), from);
                // The selection matches on the new entry's time and the current member id, and
                // both are passed as string arguments.
                manager.getDatabaseHelper().updateOrAddRecord(addedDietTodayRecord, 
                        "time=? and member=?", 
                        new String[] { Long.toString(addedDietTodayRecord.dateTime), String.valueOf(manager.getCurrentEhrID())});
            }
        }
        List<HealthTool> healthTools = manager.getHealthTools();
        // The cast needs getHealthTools to return a LinkedList. Any other List type throws
        // ClassCastException.
        refreshCards((LinkedList<HealthTool>) healthTools);
	}

	/**
	 * ehr 头像信息
	 */
	final void updateProfileSummaryView(List<BasicProfileRecord> ehrProfiles) {
        boolean isLoggedIn = User.getUser(getActivity()).isLoggedIn();
        if (isLoggedIn) {
            mIvAvatar.setImageURL(User.getUser(getActivity()).getImage(), getAppContext());
            BasicProfileRecord profile = null;
            EHRManager manager = EHRManager.getInstance(getAppContext());
            if (ehrProfiles != null && ehrProfiles.size() > 0) {
                for (BasicProfileRecord p : ehrProfiles) {
                    // With exactly one profile, that profile is taken whatever its flags.
                    // Otherwise the first default profile whose member matches the current EHR id
                    // is used. If none is found, the header falls back to the prompt state below.
                    if (ehrProfiles.size() == 1
                            || (1 == p.isDefault && p.getMemberID() == manager.getCurrentEhrID())) {
                        profile = p;
                        break;
                    }
                }
            }
            if (null != profile) {
                mTxtName.setText("我的资料");
                mTxtName.setTextColor(getResources().getColor(R.color.text_black));
                mLLInfos.setVisibility(View.VISIBLE);

                mImvGender.setImageResource(profile.genderIsMale == 1 ? R.drawable.ehr_user_gender_male : R.drawable.ehr_user_gender_female);
                // Age is counted in whole years from the profile up to the current time.
                int age = profile.getAgeInYear(System.currentTimeMillis());
                mTxtInfo.setText(String.format("%d岁", age));
            } else {
                mIvAvatar.setImageResource(R.drawable.health_center_default_avatar);
                mTxtName.setText("填写健康资料");
                mTxtName.setTextColor(getResources().getColor(R.color.text_gray));
                mLLInfos.setVisibility(View.GONE);
            }
        } else {
            // A logged-out user always sees the default avatar and the prompt to fill in a
            // profile.
            mIvAvatar.setImageResource(R.drawable.health_center_default_avatar);
            mTxtName.setText("填写健康资料");
            mTxtName.setTextColor(getResources().getColor(R.color.text_gray));
            mLLInfos.setVisibility(View.GONE);
        }
	}

    public DataChart addChart(int healthTypeID, int memberID) {
        // An index of -1 makes the three-argument overload append the card at the end.
        return addChart(healthTypeID, memberID, -1);
    }

	/**
     * 添加图表
     */
    public DataChart addChart(int healthTypeID, int memberID, int index) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.margin10);
        DataChart chart = DataChart.createDataChart(healthTypeID, getAppContext());
	    chart.setLayoutParams(params);
        // A negative index appends the card. Otherwise it is inserted at index and later cards
        // shift down by one.
        if (index >= 0) {
            mLLCardContainer.addView(chart, index);
        } else {
            mLLCardContainer.addView(chart);
        }
        // The listener receives the health type id so it can tell which kind of card was tapped.
        chart.setOnClickListener(new ChartClickListener(this, healthTypeID));
        chart.updateWithDefaultDatas(memberID);
		return chart;
    }

	@ClickResponder(id = R.id.fragment_ehr_datacards_ll_addview)
	protected void gotoSelectHealthTool(View view) {
		NV.o(getActivity(), HealthToolsSelectActivity.class);
	}

    @Override
    protected void initView(View root) {
        super.initView(root);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mFetchEHRProfilesReceiver, new IntentFilter("ehrprofiles"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mFetchEHRRecordsReceiver, new IntentFilter("ehrrecords"));
        // Falls back to 0 when no time is stored, which makes the interval check pass on the first
        // resume.
        mLastDownloadTime = PreferenceUtils.get(getActivity(), LAST_DOWNLOAD_TIME, 0L);
    }

    @Override
	public void onDestroyView() {
		super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mFetchEHRProfilesReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mFetchEHRRecordsReceiver);
	}
	
	@Override
	public void onResume() {
        super.onResume();
        // Local data is drawn first; the network fetch below only runs when the interval check
        // allows it.
        updateCards();

        // 下载记录
        long current = System.currentTimeMillis();
        EHRManager manager = EHRManager.getInstance();
        // The fetch is skipped when there is no member (id -1) or the last download was within the
        // past hour. For example, a last time of 10:00 and a current time of 10:30 give 30
        // minutes, which is under the interval. Otherwise records from mLastDownloadTime up to now
        // are requested, and the callback receives current.
        if (manager.getCurrentEhrID() != -1
                && current - mLastDownloadTime > DOWNLOAD_INTERVAL) {
            manager.fetchEHRRecords(manager.getCurrentEhrID(), mLastDownloadTime, current, new FetchRecordsCallback(this, current));
        }
	}
	
	@ClickResponder(id = R.id.fragment_ehr_datacards_ll_header)
	public void onUserProfileClicked(View v) {
	    boolean isLoggedIn = User.getUser(getAppContext()).isLoggedIn();
		// Logged-out users are sent to the login screen and nothing else happens.
		if (!isLoggedIn) {
			NV.o(getActivity(), GarsavioLoginActivity40.class);
            return;
        }

		// If a basic profile already exists it is opened for viewing. Otherwise the user starts on
		// the first page of profile filling.
		if (isAnyRecordExists()) {
			NV.o(getActivity(), HealthProfileActivity.class);
        } else {
			NV.o(getActivity(), FillProfilePage1Activity.class);
		}
	}
	
}
