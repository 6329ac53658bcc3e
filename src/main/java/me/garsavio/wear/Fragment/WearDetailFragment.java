/*
 * Shows one wearable-data record as a pager page. It requests the detail for a type id and a
 * record offset, then switches among loading, error, no-data and data views. onCreateView chooses
 * among them from the package-visible fields mHasLoadedData and mInfo. The data view fills the
 * header, a chart or an image, a two-column table of items, a warning and an ask button. The
 * setters for type id, record offset, pager adapter and view pager must run before onCreate,
 * because onCreate sends the request with those values. initTitle also reads the adapter's count.
 */
package me.garsavio.wear.Fragment;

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

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.wear.Adapters.WearPagerAdapter;
import me.garsavio.wear.Dialog.WearAskDialog;
import me.garsavio.wear.Dialog.WearBigImageDialog;
import me.garsavio.wear.Widget.WearChartViewWithTicks;
import me.garsavio.wear.WearColorIds;
import me.garsavio.wear.WearLayoutIds;
import me.garsavio.wear.WearStrings;
import me.garsavio.wear.WearViewIds;
import me.garsavio.wear.data.WearDataItem;
import me.garsavio.wear.data.WearDetailInfo;
import me.garsavio.wear.request.WearDetailRequest;
import me.garsavio.imageviewer.AlertDialogFragment;
import me.garsavio.widget.widget.WebImageViewFitX;

@ContentView(idStr = "fragment_wear_detail")
public class WearDetailFragment extends CYDoctorNetworkFragment {

    @ViewBinding(idStr = "wear_detail_data_layout")
    private View mDataLayout;

    @ViewBinding(idStr = "wear_loading_layout")
    private View mLoadingLayout;

    @ViewBinding(idStr = "wear_loading_textview_tip")
    private TextView mLoadingTip;

    @ViewBinding(idStr = "wear_loading_imageview_error")
    private View mLoadingErrorImage;

    @ViewBinding(idStr = "wear_loading_progressbar")
    private View mLoadingProgressbar;

    @ViewBinding(idStr = "wear_nodata_layout")
    private View mNoDataLayout;

    @ViewBinding(idStr = "wear_nodata_button")
    private TextView mNoDataButton;

    @ViewBinding(idStr = "wear_nodata_textview_title")
    private TextView mNodataTitleTextView;

    @ViewBinding(idStr = "wear_nodata_textview_msg")
    private TextView mNodataMsgTextView;

    @ViewBinding(idStr = "wear_detail_num")
    private TextView mNumText;

    @ViewBinding(idStr = "wear_detail_unit")
    private TextView mUnitText;

    @ViewBinding(idStr = "wear_detail_date")
    private TextView mDateText;

    @ViewBinding(idStr = "wear_detail_icon")
    private WebImageView mIconImage;

    @ViewBinding(idStr = "wear_detail_layout_left")
    private TableLayout mLeftTable;
    @ViewBinding(idStr = "wear_detail_layout_right")
    private TableLayout mRightTable;

    @ViewBinding(idStr = "wear_imageview_hide")
    private WebImageView mImageHide;
    @ViewBinding(idStr = "wear_image_layout")
    private View mImageLayout;

    @ViewBinding(idStr = "wear_main_imageview")
    private WebImageViewFitX mMainImage;

    @ViewBinding(idStr = "wear_detail_ask_button")
    private TextView mAskButton;

    @ViewBinding(idStr = "wear_detail_warning_text")
    private TextView mWarningText;

    @ViewBinding(idStr = "wear_detail_right_button")
    private View mRightButton;

    @ViewBinding(idStr = "wear_detail_left_button")
    private View mLeftButton;

    @ViewBinding(idStr = "wear_imageview_expand_icon")
    private ImageView mExpandIcon;

    @ViewBinding(idStr = "wear_chartview_with_ticks")
    private WearChartViewWithTicks mWearChartViewWithTicks;

    /**
     * Once data is loaded, null means the request failed and a recordId of 0 means there is no
     * record.
     */
    WearDetailInfo mInfo;
    private int mTypeId;
    /**
     * One dialog slot is shared by the ask dialog and the VIP-expired dialog, and opening either
     * one dismisses the previous one.
     */
    private DialogFragment mDialog;
    private WearBigImageDialog mBigImageDialog;

    WearPagerAdapter mPagerAdapter;

    ViewPager mViewPager;

    /**
     * This is an offset back from the newest record. initTitle turns it into a page index.
     */
    int mRecordNum = 0;
    boolean mHasLoadedData = false;

    private void addItem(int index, int length, String title, String num,
            boolean redNumber) {
        TableLayout li;
        // Even indexes go to the left table and odd ones to the right, so items 0, 2, 4 sit on the
        // left and 1, 3 on the right.
        boolean isLeft = (index % 2 == 0);
        if (isLeft) {
            li = mLeftTable;
        } else {
            li = mRightTable;
        }
        LayoutInflater mInflater = LayoutInflater
                .from(getActivity());
        TableRow view = (TableRow) mInflater.inflate(WearLayoutIds.cell_wear_detail, null);
        TextView titleTextView = (TextView) view
                .findViewById(WearViewIds.wear_detail_item_textview_title);
        TextView numText = (TextView) view
                .findViewById(WearViewIds.wear_detail_item_content);
        // The color is only ever set to red. Each row is freshly inflated, so a non-red row keeps
        // the layout's default color.
        if (redNumber) {
            numText.setTextColor(getResources().getColor(
                    WearColorIds.wear_text_red));
        }
        titleTextView.setText(title + ":");
        numText.setText(num);
        li.addView(view);

        // No divider after the last row of either column
        if (index < length - 2 + length % 2) {

            TableRow divider = (TableRow) mInflater.inflate(
                    WearLayoutIds.view_wear_divider, null);
            li.addView(divider);
        }

    }

    private void getRemoteData(int typeId, int backNum) {
        WearDetailRequestCallback callback = new WearDetailRequestCallback(this);
        // The offset goes out as backNum. The result reaches the callback, which holds this
        // fragment.
        WearDetailRequest request = new WearDetailRequest(typeId, backNum,
                callback);
        getScheduler().sendOperation(request);
    }

    private void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private void initBottom() {
        // The warning is shown only for a non-empty message. The ask button is shown in every
        // case.
        if (mInfo != null && !TextUtils.isEmpty(mInfo.warningMsg)) {
            mWarningText.setText(mInfo.warningMsg);
            mWarningText.setVisibility(View.VISIBLE);
        } else {
            mWarningText.setVisibility(View.GONE);
        }

        mAskButton.setVisibility(View.VISIBLE);
        mAskButton.setOnClickListener(new AskButtonClickListener(this));

    }

    private void initImage() {
        if (mInfo != null) {
            // A chart with at least one point wins: the main image and the expand icon are hidden.
            // Without one, the small image fills the main image and the big image decides the
            // expand icon.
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
                    hideView(mImageLayout);
                }

                if (!TextUtils.isEmpty(mInfo.bigImage)) {
                    mExpandIcon.setVisibility(View.VISIBLE);
                    // The big image is loaded into mImageHide at the same time the expand icon is
                    // enabled.
                    mImageHide.setImageURL(mInfo.bigImage, getActivity());
                    mExpandIcon.setOnClickListener(new ExpandImageClickListener(
                            this));
                } else {
                    mExpandIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initItems() {
        if (mInfo != null && mInfo.dataList != null) {
            int dataListSize = mInfo.dataList.size();
            // Both tables are cleared first, so repeated calls do not stack duplicate rows.
            mLeftTable.removeAllViewsInLayout();
            mRightTable.removeAllViewsInLayout();
            for (int i = 0; i < dataListSize; i++) {
                WearDataItem item = mInfo.dataList.get(i);
                addItem(i, dataListSize, item.title, item.number, item.isRed);
            }
        }
    }

    private void initTitle() {
        if (mInfo != null) {
            mNumText.setText(mInfo.primaryNum);
            mUnitText.setText(mInfo.primaryUnit);
            mIconImage.setImageURL(mInfo.typeImage, getActivity());
            mDateText.setText(mInfo.datetime);
            // The offset is mirrored into a page index. With 5 pages, an offset of 0 gives 4, the
            // last page, which hides the right arrow. An offset of 4 gives 0, which hides the left
            // arrow. This requires mPagerAdapter to be set.
            int recordNum = mPagerAdapter.getCount() - mRecordNum - 1;
            if (recordNum == mPagerAdapter.getCount() - 1) {
                mRightButton.setVisibility(View.INVISIBLE);
            } else {
                mRightButton.setVisibility(View.VISIBLE);
                mRightButton.setOnClickListener(new RightArrowClickListener(
                        this, recordNum));
            }
            if (recordNum == 0) {
                mLeftButton.setVisibility(View.INVISIBLE);
            } else {
                mLeftButton.setVisibility(View.VISIBLE);
                mLeftButton.setOnClickListener(new LeftArrowClickListener(this,
                        recordNum));
            }
        }
    }

    final void showAskDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }

        // This requires mInfo to be non-null, since its recordId is passed to the dialog.
        mDialog = new WearAskDialog(mTypeId, mInfo.recordId);

        showDialog(mDialog, null);
    }

    final void showDataView() {
        hideView(mLoadingLayout);
        hideView(mNoDataLayout);
        showView(mDataLayout);
        initTitle();
        initImage();
        initItems();
        initBottom();

    }

    /**
     * The loading layout is reused: the spinner is hidden, and the error image and tip are shown.
     * Clicking the error image triggers the retry listener.
     */
    final void showErrorView() {
        hideView(mNoDataLayout);
        hideView(mDataLayout);
        showView(mLoadingLayout);

        hideView(mLoadingProgressbar);
        showView(mLoadingErrorImage);
        showView(mLoadingTip);

        // The null checks cover bindings that may not exist in the layout.
        if (mLoadingTip != null) {
            mLoadingTip.setText(getResources().getString(
                    WearStrings.no_content));
        }

        if (mLoadingErrorImage != null) {
            mLoadingErrorImage.setOnClickListener(new ErrorRetryClickListener(
                    this));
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
            mLoadingTip.setText(getResources().getString(
                    WearStrings.pull_to_refresh_refreshing_label));
        }
        // Each call sends a new request for the current type and offset.
        getRemoteData(mTypeId, mRecordNum);
    }

    final void showNodataView() {
        hideView(mLoadingLayout);
        hideView(mDataLayout);
        showView(mNoDataLayout);
        if (mNodataTitleTextView != null) {
            mNodataTitleTextView.setText(getString(WearStrings.wear_detail_nodata_title));
        }
        if (mNodataMsgTextView != null) {
            mNodataMsgTextView.setText(getString(WearStrings.wear_detail_nodata_content));
        }
        if (mNoDataButton != null) {
            mNoDataButton.setOnClickListener(new NoDataButtonClickListener(this));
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
        dialog.setTitle(getString(WearStrings.wear_vip_expired_title));
        dialog.setMessage(getString(WearStrings.wear_vip_expired_content));
        dialog.setButtons(getString(WearStrings.wear_vip_continue),
                getString(WearStrings.cancel));
        dialog.setOnButtonClickListener(new VipExpiredButtonListener(this));
        mDialog = dialog;
        showDialog(mDialog, null);
    }

    public WearPagerAdapter getPagerAdapter() {
        return mPagerAdapter;
    }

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
        // The request goes out before super.onCreate, and only for a non-negative offset. It uses
        // whatever mTypeId and mRecordNum the setters stored.
        if (mRecordNum >= 0) {
            getRemoteData(mTypeId, mRecordNum);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The base class inflates the layout named in @ContentView and fills the annotated fields
        // before any view switching.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Before loading finishes, the loading view is shown. After it, a null mInfo shows the
        // error view, a non-zero recordId shows the data, and a recordId of 0 shows the no-data
        // view.
        if (!mHasLoadedData) {
            showLoadingView();
        } else {
            if (mInfo == null) {
                showErrorView();
            } else if (mInfo.recordId != 0) {
                showDataView();
            } else {
                showNodataView();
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
        this.mViewPager = viewPager;
    }

}
