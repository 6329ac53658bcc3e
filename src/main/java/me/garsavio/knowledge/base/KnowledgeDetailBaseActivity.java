/*
 * Base for knowledge detail screens that load one item by id and show it as rows of key and value
 * views. Creation and each new intent go through initView, which sets the title from mName, closes
 * the screen when mId is empty and otherwise calls loadData. loadData shows the loading state and
 * hands off to the subclass's doLoadData; a subclass such as CheckupDetailActivity then calls
 * showLoading(false) and either renderData or showError. The private mIsLoading flag, set and
 * cleared only by showLoading, stops a second load from starting while one runs.
 */
package me.garsavio.knowledge.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.ResourceIds;

public abstract class KnowledgeDetailBaseActivity extends CYSupportNetworkActivity {

    @ViewBinding(idStr = "empty_view")
    protected View mEmptyView;

    @ViewBinding(idStr = "loading_progress")
    protected View mProgressView;

    @ViewBinding(idStr = "loading_tip")
    protected TextView mLoadingTip;

    @IntentArgs(key = "z0")
    protected String mId;

    @IntentArgs(key = "z1")
    protected String mName;

    private boolean mDataLoaded = false;
    private boolean mIsLoading = false;

    /**
     * The empty view is visible both while loading and after an error; a tap during a load does
     * nothing because loadData returns early on mIsLoading.
     */
    @ClickResponder(idStr = "empty_view")
    public void retryLoading(View v) {
        loadData();
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initView();
    }

    private void initView() {
        setTitle(mName);
        // An empty or null id leaves nothing to fetch, so the screen finishes instead of loading.
        if (TextUtils.isEmpty(mId)) {
            finish();
        } else if (!mDataLoaded) {
            loadData();
        }
    }

    protected void loadData() {
        if (mIsLoading) {
            return;
        }
        // Runs before doLoadData so mIsLoading is already true if the subclass reports back at
        // once; the views must be bound by now because showLoading dereferences them.
        showLoading(true);
        doLoadData();
    }

    protected abstract void doLoadData();

    protected abstract void renderData(Object data);

    /**
     * Inflates one key/value row and appends it to parent; an empty key hides the key label, and
     * the value is parsed as HTML, so markup in it is rendered rather than shown literally.
     */
    protected void appendKeyValueField(ViewGroup parent, String key, String value) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View keyValueField = inflater.inflate(ResourceIds.layout.view_knowledge_detail_key_value_field, null);
        parent.addView(keyValueField);

        TextView key_tv = (TextView) keyValueField.findViewById(ResourceIds.id.knowledge_detail_textview_key);
        if (key_tv != null) {
            if (TextUtils.isEmpty(key)) {
                key_tv.setVisibility(View.GONE);
            } else {
                key_tv.setText(key);
            }
        }

        TextView value_tv = (TextView) keyValueField.findViewById(ResourceIds.id.knowledge_detail_textview_value);
        if (value_tv != null) {
            value_tv.setText(Html.fromHtml(value));
        }
    }

    protected void appendKeyMultiValuesField(ViewGroup parent, String key, String[] values) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        View keyValueField = inflater.inflate(ResourceIds.layout.view_knowledge_detail_multi_values_field, null);
        parent.addView(keyValueField);

        TextView key_tv = (TextView) keyValueField.findViewById(ResourceIds.id.knowledge_detail_textview_key);
        if (key_tv != null) {
            key_tv.setText(key);
        }

        ViewGroup multiValuesLayout = (ViewGroup) keyValueField.findViewById(ResourceIds.id.knowledge_detail_multi_values_field);
        // With no values the container is hidden, but the key label above stays set.
        if (values == null || values.length == 0) {
            multiValuesLayout.setVisibility(View.GONE);
            return;
        }

        // Each value becomes its own inflated text view with a 6 dp right margin; at density 2.0
        // that is 12 px, and the int cast drops fractions (density 1.5 gives 9). The LayoutParams
        // cast relies on addView giving the child the container's default params, which are
        // LinearLayout params for a LinearLayout.
        for (String value : values) {
            TextView tv = (TextView) inflater.inflate(ResourceIds.layout.view_knowledge_detail_price, null);
            multiValuesLayout.addView(tv);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
            int dp6 = (int) (6 * getResources().getDisplayMetrics().density);
            params.setMargins(0, 0, dp6, 0);
            tv.setLayoutParams(params);
            tv.setText(value);
        }
    }

    /**
     * Clearing mIsLoading here is what lets the next loadData run, so a subclass must call
     * showLoading(false) on every outcome.
     */
    protected void showLoading(boolean show) {
        if (show) {
            mIsLoading = true;
            mEmptyView.setVisibility(View.VISIBLE);
            mProgressView.setVisibility(View.VISIBLE);
            mLoadingTip.setText("");
        } else {
            mIsLoading = false;
            mEmptyView.setVisibility(View.GONE);
        }
    }

    protected void showError(boolean show) {
        if (show) {
            mEmptyView.setVisibility(View.VISIBLE);
            mProgressView.setVisibility(View.GONE);
            mLoadingTip.setText(ResourceIds.string.listview_load_data_failed_and_retry);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }
}
