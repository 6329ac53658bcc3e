/*
 * Base for detail screens that fetch one record by the id from intent key "z0" and render it.
 * Subclasses supply the path, the result class and loadViews. This class sets the title from "z1",
 * finishes when the id is empty, sends the GET, and offers helpers that append labeled rows.
 * mIsLoading, toggled by showLoading, keeps loadData from sending a second request while one is
 * pending. The bound empty view shows either the spinner or the error, and retries when clicked.
 */
package me.garsavio.knowledge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.model.network.operations.ApiRequest;

public abstract class KnowledgeDetailBaseActivity extends CYSupportNetworkActivity {
    
    @IntentArgs(key = "z0")
    protected String mId;
    @IntentArgs(key = "z1")
    protected String mName;
    
    @ViewBinding(idStr = "empty_view", click = "retryLoading")
    protected View mEmptyView;
    @ViewBinding(idStr = "loading_tip")
    protected TextView mLoadingTip;
    @ViewBinding(idStr = "loading_progress")
    protected View mProgressView;

    protected abstract String getURL();
    protected abstract Class<?> getDataClass();
    protected abstract void loadViews(Object result);
    /**
     * initView loads data only while this is false.
     */
    boolean mDataLoaded = false;
    
    /**
     * A new intent runs the title, id check and load steps again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
         super.onNewIntent(intent);
         initView();
    }
    
    private void initView() {
        setTitle(mName);
        // Without an id there is nothing to request, so the screen closes.
        if (TextUtils.isEmpty(mId)) {
            finish();
        } else {
            if (!mDataLoaded) {
                loadData();
            }
        }
    }

    protected void loadData() {
        if (!mIsLoading) {
            showLoading(true);
            // GET to the subclass path with no extra parameters, parsed into getDataClass(); the
            // result goes to a DetailCallback built with this activity.
            ApiRequest req = new ApiRequest(getURL(), getDataClass(), 
                    new String[0], 
                    G7HttpMethod.GET, 
                    false, 300, new DetailCallback(this));
            req.sendOperation(getScheduler());
        }
    }

    /**
     * Inflates a label row and adds one tag view per entry; a null or empty array hides the tag
     * container. Each tag gets a right margin of 6 dp, e.g. 18 px at density 3.0.
     */
    protected void appendKeyMultiValuesField(ViewGroup parent, String id,
            String[] ids) {
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View field = mInflater.inflate(R.layout.view_knowledge_detail_multi_values_field,
                null);
        parent.addView(field);
        TextView keyText = (TextView) field
                .findViewById(R.id.knowledge_detail_textview_key);
        if (keyText != null) {
            keyText.setText(id);
        }

        ViewGroup valueView = (ViewGroup) field
                .findViewById(R.id.knowledge_detail_multi_values_field);
        if (ids == null || ids.length == 0) {
            valueView.setVisibility(View.GONE);
        } else {
            final float scale = getResources().getDisplayMetrics().density;
            for (String idValue : ids) {
                TextView priceContainer = (TextView) mInflater.inflate(R.layout.view_knowledge_detail_price, null);
                valueView.addView(priceContainer);
                // Read after addView, because the tag is inflated with a null root and gets its
                // layout params only from the container.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) priceContainer.getLayoutParams();
                layoutParams.setMargins(0, 0, (int) (6*scale), 0);
                priceContainer.setLayoutParams(layoutParams);
                
                priceContainer.setText(idValue);
            }
        }
    }

    /**
     * Adds a label row whose value is parsed as HTML; an empty id hides the label so the value
     * stands alone.
     */
    protected void appendKeyValueField(ViewGroup parent, String id,
            String contents) {
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View field = mInflater.inflate(R.layout.view_knowledge_detail_key_value_field,
                null);
        parent.addView(field);
        TextView keyText = (TextView) field
                .findViewById(R.id.knowledge_detail_textview_key);
        if (keyText != null) {
            if(TextUtils.isEmpty(id)) {
                keyText.setVisibility(View.GONE);
            } else {
                keyText.setText(id);
            }
        }
        TextView tv = (TextView) field.findViewById(R.id.knowledge_detail_textview_value);
        if (tv != null)
            tv.setText(Html.fromHtml(contents));
    }

    /**
     * Bound as the empty view's click handler; loadData ignores it while a request is pending.
     */
    public void retryLoading(View v) {
        loadData();
    }
    
    private boolean mIsLoading = false;
    protected void showError(boolean bShow) {
        if (bShow) {
            mEmptyView.setVisibility(View.VISIBLE);
            mProgressView.setVisibility(View.GONE);
            mLoadingTip.setText(getString(R.string.listview_load_data_failed_and_retry));
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * mIsLoading follows this panel: it is true while the panel shows the spinner and false once
     * the panel is hidden.
     */
    protected void showLoading(boolean bShow) {
        if (bShow) {
            mIsLoading = true;
            mEmptyView.setVisibility(View.VISIBLE);
            mProgressView.setVisibility(View.VISIBLE);
            mLoadingTip.setText("");
        } else {
            mIsLoading = false;
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        initView();
    }
}
