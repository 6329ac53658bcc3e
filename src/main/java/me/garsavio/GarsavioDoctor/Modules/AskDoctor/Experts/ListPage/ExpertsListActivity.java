/*
 * Deprecated expert list screen that hosts ExpertsListFragment and puts two drop-down selectors
 * above it, one for clinic and one for sort order. onContinueCreate loads the clinic list with an
 * "all clinics" entry placed first, adds a search button to the action bar, and labels the clinic
 * selector to match the intent's clinic id. Each selector click builds a new popup anchored to
 * that selector and dims the screen with a shadow. reloadFragment pushes the chosen clinic id and
 * sort type into the fragment and forces a reload.
 */
package me.garsavio.GarsavioDoctor.Modules.AskDoctor.Experts.ListPage;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.Activities.Base.RefreshableListViewActivity;
import me.garsavio.GarsavioDoctor.Modules.AskDoctor.Experts.ExpertsListFragment;
import me.garsavio.GarsavioDoctor.Modules.AskDoctor.Experts.SearchPage.SearchDialogFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.d.j;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * 专家列表
 */
@Deprecated
@ContentView(id = R.layout.activity_experts_list)
public class ExpertsListActivity extends RefreshableListViewActivity {

	/**
	 * Indexes mTitleSuffix (five entries, so 0–4) and picks the sort options: types 0 and 3 get
	 * the short list.
	 */
	@IntentArgs(key = "z4")
	int mConsultationType = 0;

	/**
	 * 0 means all clinics, matching the entry loadData places first.
	 */
	@IntentArgs(key="f2")
	int mClinicId = 0;

	@ViewBinding(id = R.id.expert_consultation_select_clinics)
	private View mClinicsLayout;

	@ViewBinding(id = R.id.expert_consultation_image_clinics)
	private ImageView mClinicsImage;

	@ViewBinding(id = R.id.expert_consultation_text_clinics)
	TextView mClinicsTextView;
	
	@ViewBinding(id = R.id.expert_consultation_select_sort)
	private View mSortLayout;

	@ViewBinding(id = R.id.expert_consultation_text_sort)
	TextView mSortTextView;

	int mSortType = 0;

	PopupWindow mPopupWindow;

	/**
	 * 0 when the open popup lists clinics, 1 when it lists sort options; set each time
	 * initPopupWindow runs.
	 */
	int mPopupWindowId = 0;

	protected ExpertsListFragment mExpertsListFragment;

	ArrayList<me.garsavio.GarsavioDoctor.d.d> mClinicInfoArrayList;

	/**
	 * Peak opacity of the shadow: showShadow fades from 0 to this value and closeShadow fades back
	 * to 0, each over 100 ms.
	 */
	private float alpha = 0.6f;

	private static final String[] mTitleSuffix = {
			"春雨专家", "专家图文咨询", "专家电话咨询", "门诊可预约医生", "私人医生"
	};

	private static final String[] sSortString = {"默认排序", "用户评价最高", "购买次数最多"};

	private static final String[] sClinicSortString = {"默认排序", "用户评价最高"};

	final void closeShadow() {
		AlphaAnimation animation = new AlphaAnimation(alpha, 0);
		animation.setDuration(100);
		animation.setFillAfter(true);
		View shadow = findViewById(R.id.expert_consultation_view_shadow);
		shadow.startAnimation(animation);
		// Visibility becomes GONE right after the fade starts.
		shadow.setVisibility(View.GONE);
	}

	private void initActionBar() {
		me.garsavio.GarsavioDoctor.View.a_2 actionBar = this.getCYSupportActionBar();
		actionBar.setImageNaviBtn(R.id.action_bar_button_img_navi,
				R.drawable.problemhistory_icon_search, new a_2(this));
		actionBar.showBackBtn(true);
	}

	private void initClinicViews() {
		for (me.garsavio.GarsavioDoctor.d.d clinicInfo : mClinicInfoArrayList) {
			// Sets the label for the first entry whose id matches. With no match the label keeps
			// its layout text; id 0 always matches the entry added in loadData.
			if (mClinicId == clinicInfo.getClinicId()) {
				setClinicsTextView(clinicInfo);
				break;
			}
		}
	}

	private void initPopupWindow(View anchor) {
		e adapter = null;
		if (anchor == mClinicsLayout) {
			mPopupWindowId = 0;
			// Clinic popup lists the clinic entries; the sort popup lists the strings from
			// getSortStrings. Both share adapter class e.
			adapter = new e(this, mClinicInfoArrayList);
		} else {
			mPopupWindowId = 1;
			adapter = new e(this, getSortStrings());
		}

		View contentView = getLayoutInflater().inflate(R.layout.cell_consultation_spinner, null);
		ListView listView = (ListView) contentView.findViewById(R.id.cell_consultation_spinner_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new c_2(this));

		// Sizes the popup to the anchor's width. The height wraps the list, and the window is
		// focusable.
		int width = anchor.getWidth();
		int height = ViewGroup.LayoutParams.WRAP_CONTENT;
		mPopupWindow = new PopupWindow(contentView, width, 
				height, true);
		mPopupWindow.setOutsideTouchable(true);
		// Gives the window a background drawable, which PopupWindow needs so that touches outside
		// it dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

		mPopupWindow.setOnDismissListener(new d(this));
	}

	private void loadData() {
		mClinicInfoArrayList = me.garsavio.GarsavioDoctor.f.g.getInstance().getClinicList();
		me.garsavio.GarsavioDoctor.d.d allClinicsInfo = new me.garsavio.GarsavioDoctor.d.d(0,
				getString(R.string.consultation_all_clinics), null, null, null, null, null);
		// Index 0 is the "all clinics" entry with id 0, so it appears first in the clinic popup.
		mClinicInfoArrayList.add(0, allClinicsInfo);
	}

	final void reloadFragment() {
		mExpertsListFragment.setClinicId(this.mClinicId);
		mExpertsListFragment.setSortType(mSortType);
		mExpertsListFragment.forceReload();
	}

	final void setClinicsTextView(me.garsavio.GarsavioDoctor.d.d clinicInfo) {
		mClinicsTextView.setText(clinicInfo.getClinicName());
		if (mClinicId == 0) {
			mClinicsImage.setImageResource(R.drawable.clinic_00_icon);
		} else {
			// Icons are indexed by id minus one, so clinic id 3 uses clinicIcons[2]; id 0 uses its
			// own icon.
			mClinicsImage.setImageResource(j.clinicIcons[clinicInfo.getClinicId() - 1]);
		}

		setTitle(getTitle4Activity(clinicInfo));
	}

	/**
	 * The drawable goes in the right slot despite the parameter name. Bounds must be set by hand
	 * because setCompoundDrawables uses the drawable's own bounds.
	 */
	final void setRightIcon(TextView tv, int left) {
		Drawable leftIcon = getResources().getDrawable(left);
		leftIcon.setBounds(0, 0, leftIcon.getIntrinsicWidth(), leftIcon.getIntrinsicHeight());
		tv.setCompoundDrawables(null, null, leftIcon, null);
	}

	private void showPopupWindow(View parent) {
		// Drops the popup 1 pixel below the selector, with no horizontal offset.
		mPopupWindow.showAsDropDown(parent, 0, 1);
		showShadow();
	}

	final void showSearchDialog() {
		SearchDialogFragment searchDialogFragment = new SearchDialogFragment(getString(R.string.consultation_search_hint));
		searchDialogFragment.setSearchDialogListener(new b_2(this));
		showDialog(searchDialogFragment, "");
	}

	private void showShadow() {
		AlphaAnimation animation = new AlphaAnimation(0, alpha);
		animation.setDuration(100);
		animation.setFillAfter(true);
		View shadow = findViewById(R.id.expert_consultation_view_shadow);
		shadow.setVisibility(View.VISIBLE);
		shadow.startAnimation(animation);
	}

	@ClickResponder(idStr = {"expert_consultation_select_clinics", "expert_consultation_select_sort"})
	private void spinnerClicked(View view) {
		if (view == mClinicsLayout) {
			// Points the opened selector's arrow up before showing its popup.
			setRightIcon(mClinicsTextView, R.drawable.black_arrow_up);
		} else {
			setRightIcon(mSortTextView, R.drawable.black_arrow_up);
		}

		initPopupWindow(view);
		showPopupWindow(view);
	}

	@Override
	protected Fragment getFragment() {
		mExpertsListFragment = new ExpertsListFragment();
		// The fragment receives the same intent extras, so it sees the same keys this activity
		// reads.
		mExpertsListFragment.setArguments(getIntent().getExtras());
		return mExpertsListFragment;
	}

	protected String[] getSortStrings() {
		// Example: type 1 gets the three-entry sort list, while type 0 or 3 gets the two-entry
		// list.
		return mConsultationType != 0 && mConsultationType != 3 ?
				sSortString : sClinicSortString;
	}

	protected String getTitle4Activity(me.garsavio.GarsavioDoctor.d.d clinicInfo) {
		// With all clinics selected the title is the suffix alone; otherwise the clinic name comes
		// first, then the suffix for the consultation type.
		if (mClinicId == 0) {
			return mTitleSuffix[mConsultationType];
		}
		return clinicInfo.getClinicName() + mTitleSuffix[mConsultationType];
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		// Must run before initClinicViews, which walks the list loaded here.
		loadData();
		initActionBar();
		initClinicViews();
	}
}
