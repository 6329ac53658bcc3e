/*
 * Shows one wearable-device record page inside a ViewPager and switches between loading, error,
 * no-data and data states by toggling the visibility of sibling layouts. The owner must call the
 * setters for type id, record number, pager adapter and pager before onCreate, because onCreate
 * and showLoadingView build a remote request from mTypeId and mRecordNum. onCreateView picks the
 * state from mHasLoadedData and mInfo. The data state fills a header, a chart or image, a
 * two-column item table and a warning line with an ask button, and the navigation buttons map
 * mRecordNum to a pager position counted from the end.
 */
package me.garsavio.GarsavioDoctor.Modules.Wear.Fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Dialog.AlertDialogFragment;
import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorNetworkFragment;
import me.garsavio.GarsavioDoctor.Modules.Wear.Adapters.WearPagerAdapter;
import me.garsavio.GarsavioDoctor.Modules.Wear.Dialog.WearAskDialog;
import me.garsavio.GarsavioDoctor.Modules.Wear.Dialog.WearBigImageDialog;
import me.garsavio.GarsavioDoctor.Modules.Wear.Widget.WearChartViewWithTicks;
import me.garsavio.GarsavioDoctor.Modules.Wear.Widget.WebImageViewFitX;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * 智能穿戴子项详情
 *
 */
@ContentView(id = R.layout.fragment_wear_detail)
public class WearDetailFragment extends CYDoctorNetworkFragment {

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

	@ViewBinding(id = R.id.wear_nodata_textview_msg)
	private TextView mNodataMsgTextView;

	@ViewBinding(id = R.id.wear_nodata_textview_title)
	private TextView mNodataTitleTextView;

	@ViewBinding(id = R.id.wear_detail_data_layout)
	private View mDataLayout;

	@ViewBinding(id = R.id.wear_detail_layout_left)
	private TableLayout mLeftTable;

	@ViewBinding(id = R.id.wear_detail_layout_right)
	private TableLayout mRightTable;

	@ViewBinding(id = R.id.wear_image_layout)
	private View mImageLayout;

	@ViewBinding(id = R.id.wear_main_imageview)
	private WebImageViewFitX mMainImage;

	@ViewBinding(id = R.id.wear_imageview_expand_icon)
	private ImageView mExpandIcon;

	@ViewBinding(id = R.id.wear_detail_warning_text)
	private TextView mWarningText;

	@ViewBinding(id = R.id.wear_detail_ask_button)
	private TextView mAskButton;

	@ViewBinding(id = R.id.wear_imageview_hide)
	private WebImageView mImageHide;

	@ViewBinding(id = R.id.wear_detail_right_button)
	private View mRightButton;

	@ViewBinding(id = R.id.wear_detail_left_button)
	private View mLeftButton;

	@ViewBinding(id = R.id.wear_detail_icon)
	private WebImageView mIconImage;

	@ViewBinding(id = R.id.wear_detail_date)
	private TextView mDateText;

	@ViewBinding(id = R.id.wear_detail_num)
	private TextView mNumText;

	@ViewBinding(id = R.id.wear_detail_unit)
	private TextView mUnitText;

	@ViewBinding(id = R.id.wear_chartview_with_ticks)
	private WearChartViewWithTicks mWearChartViewWithTicks;

	WearPagerAdapter mPagerAdapter;

	ViewPager mViewPager;

	// 该变量表示是否已经请求过一次详情数据了
	boolean mHasLoadedData = false;

	/**
	 * Record index for this page. Zero maps to the last pager position in initTitle, and onCreate
	 * requests data only when the value is zero or more.
	 */
	int mRecordNum = 0;

	/**
	 * This class never assigns it. After loading, null means error and recordId 0 means no data;
	 * the init methods and showAskDialog read it.
	 */
	me.garsavio.GarsavioDoctor.Modules.Wear.a.b_2 mInfo;

	private int mTypeId;

	/**
	 * Holds at most one dialog at a time, because both dialog methods dismiss the previous one
	 * before replacing it.
	 */
	private DialogFragment mDialog;

	private WearBigImageDialog mBigImageDialog;

	/**
	 * Even indexes go to the left table and odd ones to the right, so items alternate between the
	 * two columns. A divider follows each item while index < length - 2 + length % 2. For length 5
	 * the limit is 4, so indexes 0 to 3 get a divider and index 4 does not. For length 4 the limit
	 * is 2, so only indexes 0 and 1 get one.
	 */
	private void addItem(int index, int length, String title, String content,
			boolean isRed) {
		TableLayout tableLayout;
		if (index % 2 == 0) {
			tableLayout = mLeftTable;
		} else {
			tableLayout = mRightTable;
		}
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		TableRow tableRow = (TableRow) inflater.inflate(
				R.layout.cell_wear_detail, null);

		TextView titleTextView = (TextView) tableRow
				.findViewById(R.id.wear_detail_item_textview_title);

		TextView contentTextView = (TextView) tableRow
				.findViewById(R.id.wear_detail_item_content);

		if (isRed) {
			int color = getResources().getColor(R.color.wear_text_red);
			contentTextView.setTextColor(color);
		}
		titleTextView.setText(title + ":");
		contentTextView.setText(content);
		tableLayout.addView(tableRow);

		if (index < length - 2 + (length % 2)) {
			TableRow divideRow = (TableRow) inflater.inflate(
					R.layout.view_wear_divider, null);
			tableLayout.addView(divideRow);
		}
	}

	private void getRemoteData(int typeId, int recordNum) {
		me.garsavio.GarsavioDoctor.Modules.Wear.b.b_2 operation = new me.garsavio.GarsavioDoctor.Modules.Wear.b.b_2(
				typeId, recordNum, new a_2(this));

		// Hands the operation to the scheduler from the base class; this method does not change
		// any views.
		this.getScheduler().sendOperation(operation);
	}

	private void hideView(View view) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	private void initBottom() {
		// The warning line appears only when mInfo has a non-empty warningMsg, but the ask button
		// is shown in every case.
		if (mInfo != null && !TextUtils.isEmpty(mInfo.warningMsg)) {
			mWarningText.setText(mInfo.warningMsg);
			mWarningText.setVisibility(View.VISIBLE);
		} else {
			mWarningText.setVisibility(View.GONE);
		}
		mAskButton.setVisibility(View.VISIBLE);

		mAskButton.setOnClickListener(new g(this));
	}

	private void initImage() {
		if (mInfo == null) {
			return;
		}
		// Chart data takes priority. When points exist, the chart replaces the main image and the
		// expand icon is hidden, so bigImage is ignored. Otherwise smallImage fills the main
		// image, and a non-empty bigImage is loaded into mImageHide and enables the expand icon.
		if (mInfo.imageData != null && mInfo.imageData.points != null
				&& mInfo.imageData.points.size() > 0) {
			showView(mImageLayout);
			showView(mWearChartViewWithTicks);
			hideView(mMainImage);
			hideView(mExpandIcon);
			mWearChartViewWithTicks.setImageData(mInfo.imageData);
		} else {
			if (!TextUtils.isEmpty(mInfo.smallImage)) {
				showView(mImageLayout);
				hideView(mWearChartViewWithTicks);
				mMainImage.setImageURL(mInfo.smallImage, getActivity());

			} else {
				// With no small image the whole image area is hidden, but the expand icon below is
				// still set up from bigImage.
				hideView(mImageLayout);
			}
			if (!TextUtils.isEmpty(mInfo.bigImage)) {
				mExpandIcon.setVisibility(View.VISIBLE);
				mImageHide.setImageURL(mInfo.bigImage, getActivity());
				mExpandIcon.setOnClickListener(new f(this));
			} else {
				mExpandIcon.setVisibility(View.GONE);
			}
		}
	}

	private void initItems() {
		if (mInfo == null || mInfo.dataList == null) {
			return;
		}
		int length = mInfo.dataList.size();
		// Both tables are cleared first, so calling showDataView again rebuilds the rows instead
		// of appending duplicates.
		mLeftTable.removeAllViewsInLayout();
		mRightTable.removeAllViewsInLayout();
		for (int i = 0; i < length; i++) {
			me.garsavio.GarsavioDoctor.Modules.Wear.a.c_2 item = mInfo.dataList.get(i);
			addItem(i, length, item.title, item.number, item.isRed);
		}
	}

	private void initTitle() {
		if (mInfo == null) {
			return;
		}

		mNumText.setText(mInfo.primaryNum);
		mUnitText.setText(mInfo.primaryUnit);
		mIconImage.setImageURL(mInfo.typeImage, this.getActivity());
		mDateText.setText(mInfo.datetime);

		// Pages run in reverse record order. With 5 pages, record 0 is position 4, the last one,
		// so the right button is hidden; record 4 is position 0, so the left button is hidden.
		// mPagerAdapter must already be set, and each listener receives the computed position.
		int position = mPagerAdapter.getCount() - mRecordNum - 1;
		if (position == mPagerAdapter.getCount() - 1) {
			// 最后一个
			mRightButton.setVisibility(View.INVISIBLE);
		} else {
			mRightButton.setVisibility(View.VISIBLE);
			mRightButton.setOnClickListener(new d(this, position));
		}
		if (position == 0) {
			mLeftButton.setVisibility(View.INVISIBLE);
		} else {
			mLeftButton.setVisibility(View.VISIBLE);
			mLeftButton.setOnClickListener(new e(this, position));
		}
	}

	final void showAskDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// Needs a non-null mInfo, because the dialog is built from its recordId together with
		// mTypeId.
		mDialog = new WearAskDialog(mTypeId, mInfo.recordId);
		this.showDialog(mDialog, null);

	}

	final void showDataView() {
		this.hideView(mLoadingLayout);
		hideView(mNoDataLayout);
		showView(mDataLayout);

		// Each init step returns early or falls back on a null mInfo, so the data layout can
		// appear with stale content.
		initTitle();
		initImage();
		initItems();
		initBottom();

	}

	/**
	 * Reuses the loading layout: the error image replaces the spinner, the tip shows no_content,
	 * and the error image gets a click listener.
	 */
	final void showErrorView() {
		this.hideView(mNoDataLayout);
		this.hideView(mDataLayout);
		this.showView(mLoadingLayout);
		hideView(mLoadingProgressbar);
		showView(mLoadingErrorImage);
		showView(mLoadingTip);
		if (mLoadingTip != null) {
			mLoadingTip.setText(getResources().getString(R.string.no_content));
		}
		if (mLoadingErrorImage != null) {
			mLoadingErrorImage.setOnClickListener(new c_2(this));
		}
	}

	final void showLoadingView() {
		this.hideView(mNoDataLayout);
		this.hideView(mDataLayout);
		this.showView(mLoadingLayout);
		showView(mLoadingProgressbar);
		hideView(mLoadingErrorImage);
		showView(mLoadingTip);
		if (mLoadingTip != null) {
			mLoadingTip.setText(getResources().getString(
					R.string.pull_to_refresh_refreshing_label));
		}
		// Every call to this method also sends a fresh request.
		getRemoteData(mTypeId, mRecordNum);
	}

	final void showNodataView() {
		this.hideView(mLoadingLayout);
		this.hideView(mDataLayout);
		this.showView(mNoDataLayout);
		if (mNodataTitleTextView != null) {
			mNodataTitleTextView.setText(getString(R.string.wear_detail_nodata_title));
		}
		if (mNodataMsgTextView != null) {
			mNodataMsgTextView.setText(getString(R.string.wear_detail_nodata_content));
		}
		if (mNoDataButton != null) {
			mNoDataButton.setOnClickListener(new b_2(this));
		}
	}

	private void showView(View view) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	final void showVipExpiredDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		AlertDialogFragment dialog = new AlertDialogFragment();
		dialog.setTitle(getString(R.string.wear_vip_expired_title));
		dialog.setMessage(getString(R.string.wear_vip_expired_content));
		dialog.setButtons(getString(R.string.wear_vip_continue),
				getString(R.string.cancel));
		dialog.setOnButtonClickListener(new h(this));
		mDialog = dialog;
		this.showDialog(mDialog, null);
	}

	public WearPagerAdapter getPagerAdapter() {
		return mPagerAdapter;
	}

	/**
	 * 获取ViewPagerItem对应的record Number
	 */
	public int getRecordNum() {
		return mRecordNum;
	}

	public int getTypeId() {
		return mTypeId;
	}

	public ViewPager getViewPager() {
		return mViewPager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Sends the request before super.onCreate, and only for a record number of zero or more.
		if (mRecordNum >= 0) {
			getRemoteData(mTypeId, mRecordNum);
		}
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = super.onCreateView(inflater, container, savedInstanceState);
		// This class never sets mHasLoadedData. While it stays false, showLoadingView runs and
		// sends a request on top of the one from onCreate.
		if (!mHasLoadedData) {
			showLoadingView();
		} else {
			// 已经请求过数据
			if (mInfo == null) {
				showErrorView();
			} else {
				if (mInfo.recordId == 0) {
					showNodataView();
				} else {
					showDataView();
				}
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

	public void setTypeId(int typeId) {
		mTypeId = typeId;
	}

	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
	}

}
