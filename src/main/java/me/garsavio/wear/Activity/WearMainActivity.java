/*
 * Wear data screen that moves through loading, error and data states. Creation sets the title and
 * a report button, then shows the loading state. Showing that state sends a WearDataRequest
 * through the scheduler, with a WearDataCallback that holds this activity. showErrorView and
 * showDataView are package-private, so classes in this package can switch state. showDataView
 * builds the list from mInfo.typeList, so mInfo must be set first.
 */
package me.garsavio.wear.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.wear.Adapters.WearTypeAdapter;
import me.garsavio.wear.WearDrawableIds;
import me.garsavio.wear.WearStrings;
import me.garsavio.wear.model.WearInfo;
import me.garsavio.wear.operation.WearDataRequest;

@ContentView(idStr = "activity_wear_main")
public class WearMainActivity extends CYSupportNetworkActivity{
    
    @ViewBinding(idStr = "wear_loading_layout")
    private View mLoadingLayout;
    @ViewBinding(idStr = "wear_loading_progressbar")
    private View mLoadingProgressbar;
    @ViewBinding(idStr = "wear_loading_textview_tip")
    private TextView mLoadingTip;
    @ViewBinding(idStr = "wear_loading_imageview_error")
    private View mLoadingErrorImage;
    @ViewBinding(idStr = "wear_main_listview")
    private ListView mListView;
    
    /**
     * Must hold a non-null typeList before showDataView runs.
     */
    WearInfo mInfo;
    
    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        initActionBar();
        showLoadingView();
    }
    
    private void initActionBar() {
        setTitle(WearStrings.usercenter_wear_data);
        // The report button uses a background drawable, a fixed label and a listener bound to this
        // activity.
        getCYSupportActionBar().setNaviBtnWithBackground(WearDrawableIds.button_bkg_green_40, "报告", new ReportButtonListener(this));
        getCYSupportActionBar().showNaviBtn(true);
    }
    
    final void showLoadingView() {
        hideView(mListView);
        showView(mLoadingLayout);
        showView(mLoadingProgressbar);
        hideView(mLoadingErrorImage);
        showView(mLoadingTip);
        if(mLoadingTip != null) {
            mLoadingTip.setText(WearStrings.pull_to_refresh_refreshing_label);
        }
        // Every call starts a new request, including each retry from the error view.
        getRemoteData();
    }
    
    private void getRemoteData() {
        WearDataCallback callback = new WearDataCallback(this);
        getScheduler().sendOperation(new WearDataRequest(callback));
    }
    
    final void showErrorView() {
        hideView(mListView);
        showView(mLoadingLayout);
        showView(mLoadingErrorImage);
        showView(mLoadingTip);
        hideView(mLoadingProgressbar);
        if(mLoadingTip != null) {
            mLoadingTip.setText(WearStrings.no_content);
        }
        if(mLoadingErrorImage != null) {
            // Each error display attaches a fresh retry listener, which replaces the previous one.
            mLoadingErrorImage.setOnClickListener(new RetryClickListener(this));
        }
        
    }
    
    final void showDataView() {
        hideView(mLoadingLayout);
        showView(mListView);
        initListView();
    }

    private void initListView() {
        // Unlike the show and hide helpers, this assumes mListView is non-null; a new adapter is
        // built on each call.
        final WearTypeAdapter adapter = new WearTypeAdapter(this, mInfo.typeList);
        mListView.setAdapter(adapter);
        // A null divider removes the separator lines between rows.
        mListView.setDivider(null);
        mListView.setOnItemClickListener(new WearItemClickListener(this, adapter));
    }

    private void showView(View view) {
        if(view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void hideView(View view) {
        if(view != null) {
            // GONE also removes the view from layout, so the remaining views take its space.
            view.setVisibility(View.GONE);
        }
    }
}
