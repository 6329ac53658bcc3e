/*
 * Shows a list of step entries for the current time, fetched through StepsDetailLoader.
 * onContinueCreate configures the list, creates the backing list and starts loadData, which checks
 * connectivity, shows the loading panel and waits for the loader's status callback. Status 3
 * either shows the empty view or copies the entries into mStepDataList and hands them to the
 * adapter; status 5 shows the error panel. The loading panel doubles as the retry target: tapping
 * it calls loadData again.
 */
package me.garsavio.assistant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.assistant.AppResources;
import me.garsavio.assistant.other.model.robotsteps.StepsDetailLoader;
import me.garsavio.assistant.stepdata.StepDataAdapter;
import me.garsavio.assistant.topic.model.topic.TalkDetail;
import me.garsavio.assistant.topic.model.topic.TopicContentDetail;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.cyutil.garsavio.DateTimeUtils;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkUtils;

@ContentView(idStr = "activity_step_data")
public class StepDataActivity extends CYSupportNetworkActivity {

    @ViewBinding(idStr = "refreshable_layout_loading")
    protected View mDefaultLoadingView;
    @ViewBinding(idStr = "refreshable_progressbar_loading")
    protected ProgressBar mProgressBar;
    @ViewBinding(idStr = "refreshable_imageview_error")
    protected ImageView mErrorIcon;
    @ViewBinding(idStr = "refreshable_textview_tip")
    protected TextView mTipView;
    @ViewBinding(idStr = "step_data_emptyview")
    protected View mEmptyView;
    @ViewBinding(idStr = "step_data_listview")
    protected ListView mListView;
    private StepDataAdapter mAdapter;
    /**
     * Created in initData, cleared at the start of every loadData, and replaced by getDataList's
     * copy on each non-empty result.
     */
    private ArrayList<TopicContentDetail> mStepDataList;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        initView();
        // initData must run before loadData, since loadData calls clear() on mStepDataList and
        // would hit a null list otherwise.
        initData();
        loadData();
    }

    private void initData() {
        mStepDataList = new ArrayList<TopicContentDetail>();
    }

    private void initView() {
        this.setTitle(this.getResources().getString(AppResources.StringRes2.step_data_activity_title));
        // mClickListener is a field initializer, so it already exists here; a tap on the loading
        // panel, which stays visible in the error state, retries the load.
        mDefaultLoadingView.setOnClickListener(mClickListener);
        // Zero divider height, a transparent selector and a 0 cache color hint remove row
        // dividers, press highlighting and the scroll cache background.
        mListView.setDividerHeight(0);
        mListView.setSelector(android.R.color.transparent);
        mListView.setCacheColorHint(0);
    }

    private void loadData() {
        mStepDataList.clear();
        // Recomputed on every reload, so a retry asks the loader about the time of the retry.
        String dateTime = DateTimeUtils.convertTime2Str(System.currentTimeMillis());
        final StepsDetailLoader loader = new StepsDetailLoader(this.getApplicationContext(), dateTime);
        loader.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int status, Exception exception) {
                // Statuses other than 3 and 5 are ignored, leaving whichever panel is showing.
                if (status == 3) {
                    TalkDetail data = (TalkDetail) model.getData();
                    // An empty content list shows the empty view and leaves mStepDataList as
                    // cleared above.
                    if (data.getmContentDetailList().size() == 0) {
                        showEmptyView();
                    } else {
                        mStepDataList = getDataList(data);
                        notifyListView();
                        showStepDataListView();
                    }
                } else if (status == 5) {
                    showErrorView();
                }
            }
        });
        // With no network the request is never sent: the error panel and a toast appear, and a tap
        // on the panel tries again.
        if (!NetworkUtils.getNetworkState(this)) {
            showErrorView();
            showToast(AppResources.StringRes2.network_not_available);
        } else {
            showLoadingView();
            loader.loadData();
        }
    }

    /**
     * Copies the entries into a new list; a null detail or an empty list gives an empty list
     * rather than null.
     */
    private ArrayList<TopicContentDetail> getDataList(TalkDetail talkDetail) {
        ArrayList<TopicContentDetail> m = new ArrayList<TopicContentDetail>();
        if (talkDetail != null && talkDetail.getmContentDetailList().size() > 0) {
            for (TopicContentDetail detail : talkDetail.getmContentDetailList()) {
                m.add(detail);
            }
        }
        return m;
    }

    private void showLoadingView() {
        this.showView(mDefaultLoadingView);
        this.showView(mProgressBar);
        this.hideView(mErrorIcon);
        this.hideView(mTipView);
        this.hideView(mListView);
        this.hideView(mEmptyView);
    }

    /**
     * The error state reuses the loading panel: progress bar hidden, error icon and tip shown,
     * list and empty view hidden.
     */
    private void showErrorView() {
        this.hideView(mListView);
        this.hideView(mEmptyView);
        this.showView(mDefaultLoadingView);
        this.hideView(mProgressBar);
        this.showView(mErrorIcon);
        this.showView(mTipView);
    }

    /**
     * Hiding the whole loading panel is enough here, so its progress bar and error children are
     * left as they were.
     */
    private void showEmptyView() {
        this.hideView(mListView);
        this.hideView(mDefaultLoadingView);
        this.showView(mEmptyView);
    }

    private void showStepDataListView() {
        this.hideView(mDefaultLoadingView);
        this.hideView(mEmptyView);
        this.showView(mListView);
    }

    private void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE rather than INVISIBLE, so hidden views take no layout space; null views are skipped.
     */
    private void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The first result creates the adapter over mStepDataList itself; later results pass a fresh
     * copy to refresh, so the adapter is not handed the activity's current list object again.
     */
    private void notifyListView() {
        if (mAdapter == null) {
            mAdapter = new StepDataAdapter(this, mStepDataList);
            mListView.setAdapter(mAdapter);
        } else {
            ArrayList<TopicContentDetail> dataList = new ArrayList<TopicContentDetail>();
            dataList.addAll(mStepDataList);
            mAdapter.refresh(dataList);
        }
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            loadData();
        }
    };
}
