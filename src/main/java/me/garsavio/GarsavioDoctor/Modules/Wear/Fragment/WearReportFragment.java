/*
 * Shows one historical wearable report page inside a ViewPager, with loading, error, no-data and
 * data states chosen by the visibility of sibling layouts. onCreate requests the report for
 * mRecordNum, and showLoadingView requests it again. onCreateView chooses the state from
 * mHasLoadedData and mInfo. The data state builds analysis blocks, each with a title, a message
 * and an optional chart or images, then a list of actions, the date and the navigation buttons.
 * setRecordNum, setPagerAdapter and setViewPager must be called before the fragment is created.
 */
package me.garsavio.GarsavioDoctor.Modules.Wear.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorNetworkFragment;
import me.garsavio.GarsavioDoctor.Modules.Wear.Adapters.WearPagerAdapter;
import me.garsavio.GarsavioDoctor.Modules.Wear.Dialog.WearBigImageDialog;
import me.garsavio.GarsavioDoctor.Modules.Wear.Widget.WearChartViewWithTicks;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * 智能穿戴(历史报告)
 *
 */
@ContentView(id = R.layout.fragment_wear_report)
public class WearReportFragment extends CYDoctorNetworkFragment {
	@ViewBinding(id = R.id.wear_loading_layout)
	private View mLoadingLayout;

	@ViewBinding(id = R.id.wear_loading_progressbar)
	private View mLoadingProgressbar;

	@ViewBinding(id = R.id.wear_loading_imageview_error)
	private View mLoadingErrorImage;

	@ViewBinding(id = R.id.wear_loading_textview_tip)
	private TextView mLoadingTip;

	@ViewBinding(id = R.id.wear_nodata_layout)
	private View mNoDataLayout;

	@ViewBinding(id = R.id.wear_nodata_button)
	private TextView mNoDataButton;

	@ViewBinding(id = R.id.wear_report_data_layout)
	private View mDataLayout;

	@ViewBinding(id = R.id.wear_report_date)
	private TextView mDateTextView;
	
	@ViewBinding(id = R.id.wear_report_action)
	private ListView mActionListView;

	@ViewBinding(id = R.id.wear_report_layout_analysis)
	private LinearLayout mAnalysisLayout;

	// 左侧按钮
	@ViewBinding(id = R.id.wear_report_left_button)
	private View mLeftButton;

	@ViewBinding(id = R.id.wear_report_right_button)
	private View mRightButton;

	WearPagerAdapter mPagerAdapter;

	ViewPager mViewPager;

	//该变量表示是否已经请求过一次详情数据了
	boolean mHasLoadedData = false;

	// 当前显示的数据在穿戴List中的下标
	int mRecordNum;

	/**
	 * This class never assigns it. A negative recordId is handled like a failed load, and zero
	 * means no data.
	 */
	me.garsavio.GarsavioDoctor.Modules.Wear.a.i mInfo;

	WearBigImageDialog mBigImageDialog;

	/**
	 * Adds one inflated image row to the container. A chart with points takes priority and hides
	 * the plain image and the expand icon. Otherwise the row needs a non-empty image URL, or
	 * nothing is added. points is read without a null check, so it must be non-null whenever
	 * imageData is set.
	 */
	private void addAnalysisImage(ViewGroup container,
			me.garsavio.GarsavioDoctor.Modules.Wear.a.h imageInfo) {
		if (imageInfo == null) {
			return;
		}
		View rowView = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_wear_report_analysis_images, null);

		WebImageView mainImageview = (WebImageView) rowView
				.findViewById(R.id.wear_main_imageview);
		ImageView expandIcon = (ImageView) rowView
				.findViewById(R.id.wear_imageview_expand_icon);
		WebImageView hideImageview = (WebImageView) rowView
				.findViewById(R.id.wear_imageview_hide);
		WearChartViewWithTicks mWearChartViewWithTicks = (WearChartViewWithTicks) rowView
				.findViewById(R.id.wear_chartview_with_ticks);
		if (imageInfo.imageData != null
				&& imageInfo.imageData.points.size() > 0) {
			showView(mWearChartViewWithTicks);
			hideView(mainImageview);
			hideView(expandIcon);
			mWearChartViewWithTicks.setImageData(imageInfo.imageData);
		} else {
			if (TextUtils.isEmpty(imageInfo.image)) {
				return;
			} else {
				showView(mainImageview);
				hideView(mWearChartViewWithTicks);
				mainImageview.setImageURL(imageInfo.image, getActivity());
			}
			// 大图URL，用于隐藏的大图
			if (TextUtils.isEmpty(imageInfo.largeImage)) {
				expandIcon.setVisibility(View.GONE);
			} else {
				hideImageview.setImageURL(imageInfo.largeImage, getActivity());
				expandIcon.setVisibility(View.VISIBLE);
				expandIcon.setOnClickListener(new j(this, imageInfo));
			}
		}

		container.addView(rowView);
	}

	// 添加分析条目
	private void addAnalysisItem(ViewGroup container,
			me.garsavio.GarsavioDoctor.Modules.Wear.a.g analysisInfo) {
		if (analysisInfo == null) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		LinearLayout rowView = (LinearLayout) inflater.inflate(
				R.layout.layout_wear_analysis, null);
		TextView titleTextView = (TextView) rowView
				.findViewById(R.id.wear_analysis_textview_title);
		TextView detailTextView = (TextView) rowView
				.findViewById(R.id.wear_analysis_textview_detail);
		LinearLayout imagesLayout = (LinearLayout) rowView
				.findViewById(R.id.wear_analysis_layout_images);

		titleTextView.setText(analysisInfo.title);
		detailTextView.setText(analysisInfo.msg);

		// Images go into this item's own image layout before the row is attached to the container.
		if (analysisInfo.imagesList != null && analysisInfo.imagesList.size() > 0) {
			for (me.garsavio.GarsavioDoctor.Modules.Wear.a.h item : analysisInfo.imagesList) {
				addAnalysisImage(imagesLayout, item);
			}
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// getDimension returns pixels as a float and the cast truncates it, so 12.75 becomes 12.
		int bottomMargin = (int) getResources().getDimension(
				R.dimen.wear_analysis_margin);
		params.setMargins(0, 0, 0, bottomMargin);
		container.addView(rowView, params);

	}

	private void getRemoteData(int recordNum) {
		// Unlike the detail page, only the record number goes into the request.
		me.garsavio.GarsavioDoctor.Modules.Wear.b.d operation = new me.garsavio.GarsavioDoctor.Modules.Wear.b.d(
				recordNum, new i(this));

		this.getScheduler().sendOperation(operation);
	}

	private void hideView(View view) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	private void initActionListView(
			ArrayList<me.garsavio.GarsavioDoctor.Modules.Wear.a.f> actions,
			Context context) {
		me.garsavio.GarsavioDoctor.Modules.Wear.Adapters.b_2 adapter = new me.garsavio.GarsavioDoctor.Modules.Wear.Adapters.b_2(
				actions, context);

		// An empty action list hides the ListView instead of leaving an empty box. A non-empty
		// list gets no dividers and is disabled.
		if (adapter.getCount() == 0) {
			mActionListView.setVisibility(View.GONE);
		} else {
			mActionListView.setVisibility(View.VISIBLE);
			mActionListView.setAdapter(adapter);
			mActionListView.setDivider(null);
			mActionListView.setEnabled(false);
		}
	}

	private void initAnalysisLayout(
			ArrayList<me.garsavio.GarsavioDoctor.Modules.Wear.a.g> analysisList) {
		// Old rows are cleared only when the new list has entries, so a null or empty list leaves
		// the previous analysis views in place.
		if (analysisList != null && analysisList.size() > 0) {
			mAnalysisLayout.removeAllViewsInLayout();
			for (me.garsavio.GarsavioDoctor.Modules.Wear.a.g item : analysisList) {
				addAnalysisItem(mAnalysisLayout, item);
			}
		}
	}

	private void initTitle() {
		if (mInfo == null) {
			return;
		}
		mDateTextView.setText(mInfo.dataTime);

		// Uses the same reverse mapping as the detail page. With 3 pages, record 0 is position 2
		// and hides the right button, and record 2 is position 0 and hides the left one.
		int position = mPagerAdapter.getCount() - mRecordNum - 1;
		if (position == mPagerAdapter.getCount() - 1) {
			// 最后一个
			mRightButton.setVisibility(View.INVISIBLE);
		} else {
			mRightButton.setVisibility(View.VISIBLE);
			mRightButton.setOnClickListener(new m(this, position));
		}
		if (position == 0) {
			mLeftButton.setVisibility(View.INVISIBLE);
		} else {
			mLeftButton.setVisibility(View.VISIBLE);
			mLeftButton.setOnClickListener(new n(this, position));
		}
	}

	final void showDataView() {
		hideView(mLoadingLayout);
		hideView(mNoDataLayout);
		showView(mDataLayout);

		// mInfo must be non-null here, and onCreateView only calls this when it is. The analysis
		// and action lists are built before the title.
		initAnalysisLayout(mInfo.dataAnalysis);
		initActionListView(mInfo.dataAciton, this.getActivity());
		initTitle();
	}

	final void showErrorView() {
		hideView(mNoDataLayout);
		hideView(mDataLayout);
		// The error state reuses the loading layout, with the error image in place of the spinner.
		showView(mLoadingLayout);
		hideView(mLoadingProgressbar);
		showView(mLoadingErrorImage);
		showView(mLoadingTip);
		if (mLoadingTip != null) {
			mLoadingTip.setText(R.string.no_content);
		}
		if (mLoadingErrorImage != null) {
			mLoadingErrorImage.setOnClickListener(new l(this));
		}
	}

	final void showLoadingView() {
		hideView(mNoDataLayout);
		hideView(mDataLayout);
		showView(mLoadingLayout);
		showView(mLoadingProgressbar);
		hideView(mLoadingErrorImage);
		showView(mLoadingTip);
		if (mLoadingTip != null) {
			mLoadingTip.setText(R.string.pull_to_refresh_refreshing_label);
		}
		// Each call sends a new request for mRecordNum.
		getRemoteData(mRecordNum);
	}

	final void showNodataView() {
		hideView(mLoadingLayout);
		hideView(mDataLayout);
		showView(mNoDataLayout);
		// Unlike the detail page, the no-data title and message keep their layout text.
		if (mNoDataButton != null) {
			mNoDataButton.setOnClickListener(new k(this));
		}
	}

	private void showView(View view) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	public WearPagerAdapter getPagerAdapter() {
		return mPagerAdapter;
	}

	public int getRecordNum() {
		return mRecordNum;
	}

	public ViewPager getViewPager() {
		return mViewPager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.onCreate runs first. The request then goes out without checking the record number.
		getRemoteData(mRecordNum);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// While mHasLoadedData is false this shows loading and sends another request, on top of
		// the one from onCreate.
		if (!mHasLoadedData) {
			showLoadingView();
		} else {
			// 已经请求过数据
			if (mInfo == null || mInfo.recordId < 0) {
				// 请求数据失败
				showErrorView();
			} else if (mInfo.recordId == 0) {
				showNodataView();
			} else {
				showDataView();
			}
		}

		return view;
	}

	public void setPagerAdapter(WearPagerAdapter pagerAdapter) {
		mPagerAdapter = pagerAdapter;
	}

	public void setRecordNum(int recordNum) {
		mRecordNum = recordNum;
	}

	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
	}

}
