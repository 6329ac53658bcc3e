/*
 * Shows one report record, fetched by sending a ReportDataRequest for mRecordNum through the
 * scheduler, with a ReportRequestCallback that holds this fragment. onCreateView picks one of four
 * states from mHasLoadedData and mInfo.recordId: loading, error, no data, or data. The data state
 * fills the analysis section (title, text, then images or charts), the action list, and a dated
 * title whose previous and next buttons get listeners built from this fragment and the pager
 * index. The pager, its adapter and the record number come through setters and are read later:
 * onCreate requests mRecordNum, and initTitle needs the adapter's count.
 */
package me.garsavio.wear.Fragment;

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

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.wear.Adapters.ActionListAdapter;
import me.garsavio.wear.Adapters.WearPagerAdapter;
import me.garsavio.wear.Dialog.WearBigImageDialog;
import me.garsavio.wear.WearDimens;
import me.garsavio.wear.WearIds;
import me.garsavio.wear.WearLayouts;
import me.garsavio.wear.WearStrings;
import me.garsavio.wear.model.ActionItem;
import me.garsavio.wear.model.AnalysisImage;
import me.garsavio.wear.model.AnalysisItem;
import me.garsavio.wear.model.ReportInfo;
import me.garsavio.wear.request.ReportDataRequest;
import me.garsavio.wear.Widget.WearChartViewWithTicks;

@ContentView(idStr = "fragment_wear_report")
public class WearReportFragment extends CYDoctorNetworkFragment {
    @ViewBinding(idStr = "wear_report_layout_analysis")
    private LinearLayout mAnalysisLayout;
    @ViewBinding(idStr = "wear_report_action")
    private ListView mActionListView;
    @ViewBinding(idStr = "wear_report_data_layout")
    private View mDataLayout;
    @ViewBinding(idStr = "wear_nodata_button")
    private TextView mNoDataButton;
    @ViewBinding(idStr = "wear_report_date")
    private TextView mDateTextView;
    @ViewBinding(idStr = "wear_report_left_button")
    private View mLeftButton;
    @ViewBinding(idStr = "wear_report_right_button")
    private View mRightButton;
    @ViewBinding(idStr = "wear_loading_layout")
    private View mLoadingLayout;
    @ViewBinding(idStr = "wear_loading_imageview_error")
    private View mLoadingErrorImage;
    @ViewBinding(idStr = "wear_loading_textview_tip")
    private TextView mLoadingTip;
    @ViewBinding(idStr = "wear_loading_progressbar")
    private View mLoadingProgressbar;
    @ViewBinding(idStr = "wear_nodata_layout")
    private View mNoDataLayout;

    /**
     * Both are set by setViewPager and setPagerAdapter; initTitle calls mPagerAdapter.getCount(),
     * so the adapter must be set before the data view is shown.
     */
    ViewPager mViewPager;
    WearPagerAdapter mPagerAdapter;

    /**
     * Offset of this record counted from the newest, mapped to a pager index in initTitle; it
     * defaults to 0 when setRecordNum is not called before onCreate.
     */
    int mRecordNum;
    /**
     * Not set to true anywhere in this class; onCreateView reads it to choose between the loading
     * view and a view derived from mInfo.
     */
    boolean mHasLoadedData = false;
    /**
     * Its recordId selects the view: negative means error, 0 means no data, positive means data. A
     * null value is also shown as an error.
     */
    ReportInfo mInfo;

    WearBigImageDialog mBigImageDialog;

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
        // Starts the request in onCreate, before any view exists, so mRecordNum must already hold
        // the wanted record.
        getRemoteData(mRecordNum);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (!mHasLoadedData) {
            showLoadingView();
        } else {
            // Checked in this order so that a null mInfo never reaches the recordId comparisons or
            // showDataView, which reads mInfo's fields directly.
            if (mInfo == null || mInfo.recordId < 0) {
                showErrorView();
            } else if (mInfo.recordId == 0) {
                showNodataView();
            } else {
                showDataView();
            }
        }
        return view;
    }

    /**
     * Inflates one image row and adds it to parent only when there is something to show: non-empty
     * chart points, or else a non-empty image URL.
     */
    private void addAnalysisImage(final ViewGroup parent, final AnalysisImage analysisImage) {
        if (analysisImage == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(WearLayouts.layout_wear_report_analysis_images, null);
        WebImageView imageView = (WebImageView) view.findViewById(WearIds.wear_main_imageview);
        ImageView expandIcon = (ImageView) view.findViewById(WearIds.wear_imageview_expand_icon);
        WebImageView imageViewLargeHide = (WebImageView) view.findViewById(WearIds.wear_imageview_hide);

        WearChartViewWithTicks chartView = (WearChartViewWithTicks)view.findViewById(WearIds.wear_chartview_with_ticks);

        // Chart data takes precedence over a static image
        if (analysisImage.imageData != null && analysisImage.imageData.points.size() > 0) {
            showView(chartView);
            hideView(imageView);
            hideView(expandIcon);
            chartView.setImageData(analysisImage.imageData);
        } else {
            if (TextUtils.isEmpty(analysisImage.image)) {
                // Returns before parent.addView, so an entry with neither chart points nor an
                // image leaves no empty row behind.
                return;
            }
            showView(imageView);
            hideView(chartView);
            imageView.setImageURL(analysisImage.image, getActivity());
            // Without a large image the expand icon stays hidden. Otherwise the large image is
            // loaded into a hidden view ahead of time, and the icon gets a listener built from
            // this fragment and the same AnalysisImage.
            if (TextUtils.isEmpty(analysisImage.largeImage)) {
                expandIcon.setVisibility(View.GONE);
            } else {
                imageViewLargeHide.setImageURL(analysisImage.largeImage, getActivity());
                expandIcon.setVisibility(View.VISIBLE);
                expandIcon.setOnClickListener(new ExpandImageListener(this, analysisImage));
            }
        }
        parent.addView(view);
    }

    /**
     * Both helpers accept null, so the state methods below work even when a bound view is missing
     * from the layout.
     */
    private void hideView(View v) {
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }
    private void showView(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one analysis block (title, message, then each image or chart) and appends it to
     * parent with a bottom margin taken from a dimension resource.
     */
    private void addAnalysisItem(final ViewGroup parent, AnalysisItem analysisItem) {
        if (analysisItem == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        LinearLayout view = (LinearLayout) inflater.inflate(WearLayouts.layout_wear_analysis, null);

        TextView title = (TextView) view.findViewById(WearIds.wear_analysis_textview_title);
        TextView msg = (TextView) view.findViewById(WearIds.wear_analysis_textview_detail);
        LinearLayout imageLayout = (LinearLayout) view.findViewById(WearIds.wear_analysis_layout_images);

        title.setText(analysisItem.title);
        msg.setText(analysisItem.msg);

        if (analysisItem.imagesList != null && analysisItem.imagesList.size() > 0) {
            // Null entries in the list are skipped by addAnalysisImage, which also drops entries
            // that have neither chart data nor an image.
            for (AnalysisImage image : analysisItem.imagesList) {
                addAnalysisImage(imageLayout, image);
            }
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, (int)getResources().getDimension(WearDimens.wear_analysis_margin));
        parent.addView(view, params);
    }
    /**
     * The index is the record number; the result arrives through ReportRequestCallback, which gets
     * a reference to this fragment.
     */
    private void getRemoteData(int index) {
        ReportDataRequest request = new ReportDataRequest(index, new ReportRequestCallback(this));
        getScheduler().sendOperation(request);
    }

    private void initActionListView(ArrayList<ActionItem> actions, Context context) {
        ActionListAdapter adapter = new ActionListAdapter(actions, context);
        // An empty action list hides the ListView entirely rather than showing an empty list.
        if (adapter.getCount() == 0) {
            mActionListView.setVisibility(View.GONE);
        } else {
            mActionListView.setVisibility(View.VISIBLE);
            mActionListView.setAdapter(adapter);
            mActionListView.setDivider(null);
            mActionListView.setEnabled(false);
        }
    }

    private void initAnalysisLayout(ArrayList<AnalysisItem> analysisItems) {
        // With a null or empty list the method returns before clearing, so analysis views from an
        // earlier showDataView stay on screen.
        if (analysisItems == null || analysisItems.size() < 1) {
            return;
        }
        // Clearing first keeps repeated showDataView calls from stacking duplicate analysis
        // blocks.
        mAnalysisLayout.removeAllViewsInLayout();
        for (AnalysisItem item : analysisItems) {
            addAnalysisItem(mAnalysisLayout, item);
        }
    }

    private void initTitle() {
        if (mInfo == null) {
            return;
        }
        mDateTextView.setText(mInfo.dataTime);
        // Pager position of this record; records are ordered newest last
        int index = mPagerAdapter.getCount() - mRecordNum - 1;
        if (index == mPagerAdapter.getCount() - 1) {
            mRightButton.setVisibility(View.INVISIBLE);
        } else {
            mRightButton.setVisibility(View.VISIBLE);
            mRightButton.setOnClickListener(new NextRecordListener(this, index));
        }
        if (index == 0) {
            mLeftButton.setVisibility(View.INVISIBLE);
        } else {
            mLeftButton.setVisibility(View.VISIBLE);
            mLeftButton.setOnClickListener(new PreviousRecordListener(this, index));
        }
    }

    /**
     * Reads mInfo without a null check; onCreateView calls it only after confirming recordId is
     * positive.
     */
    final void showDataView() {
        hideView(mLoadingLayout);
        hideView(mNoDataLayout);
        showView(mDataLayout);

        initAnalysisLayout(mInfo.dataAnalysis);
        initActionListView(mInfo.dataAciton, getActivity());
        initTitle();
    }

    /**
     * Reuses the loading layout with the progress bar hidden, and turns the error image into a
     * retry control through ErrorRetryListener.
     */
    final void showErrorView() {
        hideView(mNoDataLayout);
        hideView(mDataLayout);
        showView(mLoadingLayout);

        hideView(mLoadingProgressbar);
        showView(mLoadingErrorImage);
        showView(mLoadingTip);
        if (mLoadingTip != null) {
            mLoadingTip.setText(WearStrings.no_content);
        }
        if (mLoadingErrorImage != null) {
            mLoadingErrorImage.setOnClickListener(new ErrorRetryListener(this));
        }
    }
    /**
     * Besides switching the visible layouts, this sends another request for mRecordNum each time
     * it is called.
     */
    final void showLoadingView(){
        hideView(mNoDataLayout);
        hideView(mDataLayout);
        showView(mLoadingLayout);

        showView(mLoadingProgressbar);
        hideView(mLoadingErrorImage);
        showView(mLoadingTip);
        if (mLoadingTip != null) {
            mLoadingTip.setText(WearStrings.pull_to_refresh_refreshing_label);
        }
        getRemoteData(mRecordNum);
    }

    /**
     * The no-data button gets a NoDataRetryListener built from this fragment when the button
     * exists in the layout.
     */
    final void showNodataView() {
        hideView(mLoadingLayout);
        hideView(mDataLayout);
        showView(mNoDataLayout);
        if (mNoDataButton != null) {
            mNoDataButton.setOnClickListener(new NoDataRetryListener(this));
        }
    }


    public void setPagerAdapter(WearPagerAdapter pagerAdapter) {
        this.mPagerAdapter = pagerAdapter;
    }

    /**
     * Must be called before onCreate to take effect on the first request, and before the data view
     * is shown for initTitle's index.
     */
    public void setRecordNum(int recordNum) {
        this.mRecordNum = recordNum;
    }

    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
    }
}
