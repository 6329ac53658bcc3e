/*
 * Shared base for knowledge detail screens that fetch one record over HTTP and render it as
 * labelled rows. Subclasses supply the URL, the class the response is parsed into, and loadViews
 * to draw it. onResume calls loadData while mDataLoaded is false. loadData shows the loading state
 * and sends a GET operation through the scheduler with an h callback bound to this activity.
 * mIsLoading stops a second request until showLoading(false) or showError resets it. The two
 * append methods inflate row layouts into a container the caller passes in.
 */
package me.garsavio.GarsavioDoctor.Activities.Knowledge;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.aj;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

public abstract class KnowledgeDetailBaseActivity extends CYSupportNetworkActivity
{

    /**
     * Starts false, and while it stays false every onResume starts a load.
     */
    protected boolean mDataLoaded;
    @ViewBinding(click="retryLoading", id=R.id.empty_view)
    protected View mEmptyView;
    /**
     * Required, because onContinueCreate closes the screen when this z0 argument is empty.
     */
    @IntentArgs(key="z0")
    protected String mId;
    /**
     * Guard read by loadData. Only showLoading and showError change it.
     */
    protected boolean mIsLoading;
    @ViewBinding(id=R.id.loading_tip)
    protected TextView mLoadingTip;
    @IntentArgs(key="z1")
    protected String mName;
    @ViewBinding(id=R.id.loading_progress)
    protected View mProgressView;

    public KnowledgeDetailBaseActivity()
    {
        mDataLoaded = false;
        mIsLoading = false;
    }

    /**
     * Adds a row with label s and one inflated text view per entry of as, each with a 6dp right
     * margin converted to pixels by screen density. At density 2.0 that is (int)(6 * 2.0) = 12 px.
     * A null or empty array hides the values container, so only the label shows.
     */
    protected void appendKeyMultiValuesField(ViewGroup viewgroup, String s, String as[])
    {
        LayoutInflater layoutinflater = (LayoutInflater)getSystemService("layout_inflater");
        View view = layoutinflater.inflate(R.layout.view_knowledge_detail_multi_values_field, null);
        viewgroup.addView(view);
        TextView textview = (TextView)view.findViewById(R.id.knowledge_detail_textview_key);
        if (textview != null)
            textview.setText(s);
        ViewGroup viewgroup1 = (ViewGroup)view.findViewById(R.id.knowledge_detail_multi_values_field);
        if (as == null || as.length == 0)
        {
            viewgroup1.setVisibility(8);
            return;
        } else
        {
            int i = as.length;
            int j = 0;
            while (j < i) 
            {
                String s1 = as[j];
                TextView textview1 = (TextView)layoutinflater.inflate(R.layout.view_knowledge_detail_price, null);
                viewgroup1.addView(textview1);
                // The params are non-null because addView above gave the child its parent's
                // default params. The cast expects that container to be a LinearLayout.
                LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)textview1.getLayoutParams();
                float f = getResources().getDisplayMetrics().density;
                layoutparams.setMargins(0, 0, (int)(6F * f), 0);
                textview1.setLayoutParams(layoutparams);
                textview1.setText(s1);
                j++;
            }
        }
    }

    /**
     * Adds a label/value row. An empty label hides the label view. The value is parsed as HTML,
     * its URL spans pass through aj.setURLSpan with a g object bound to this activity, and
     * LinkMovementMethod makes the links respond to taps.
     */
    protected void appendKeyValueField(ViewGroup viewgroup, String s, String s1)
    {
        View view = ((LayoutInflater)getSystemService("layout_inflater")).inflate(R.layout.view_knowledge_detail_key_value_field, null);
        viewgroup.addView(view);
        TextView textview = (TextView)view.findViewById(R.id.knowledge_detail_textview_key);
        if (textview != null)
        {
            if (TextUtils.isEmpty(s))
                textview.setVisibility(8);
            else
                textview.setText(s);
        }
        TextView textview1 = (TextView)view.findViewById(R.id.knowledge_detail_textview_value);
        textview1.setMovementMethod(LinkMovementMethod.getInstance());
        if (textview1 != null)
        {
            android.text.Spanned spanned = Html.fromHtml(s1);
            g g1 = new g(this);
            textview1.setText(aj.setURLSpan(spanned, g1));
        }
    }

    protected abstract Class<?> getDataClass();

    protected abstract String getURL();

    protected void loadData()
    {
        // Skipped while a request is in flight, so repeated resumes or retry taps send no
        // duplicate request.
        if (!mIsLoading)
        {
            // showLoading(true) marks mIsLoading before the operation is sent, so the guard above
            // holds from this point.
            showLoading(true);
            (new et(getURL(), getDataClass(), new String[0], G7HttpMethod.GET, false, 300, new h(this))).sendOperation(getScheduler());
        }
    }

    protected abstract void loadViews(Object obj);

    @Override
    protected void onContinueCreate(Bundle bundle)
    {
        super.onContinueCreate(bundle);
        // The title comes from the z1 argument. With no z0 id there is nothing to fetch, so the
        // activity finishes.
        setTitle(mName);
        if (TextUtils.isEmpty(mId))
            finish();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Loading here rather than once at creation means a screen whose data never arrived tries
        // again each time it returns to the foreground.
        if (!mDataLoaded)
            loadData();
    }

    public void retryLoading(View view)
    {
        loadData();
    }

    /**
     * Ends the loading state either way. true keeps the empty view visible with the spinner hidden
     * and a retry message, so a tap can retry. false hides the whole panel.
     */
    protected void showError(boolean flag)
    {
        mIsLoading = false;
        if (flag)
        {
            mEmptyView.setVisibility(0);
            mEmptyView.setOnClickListener(new i(this));
            mProgressView.setVisibility(8);
            mLoadingTip.setText(getString(R.string.listview_load_data_failed_and_retry));
            return;
        } else
        {
            mEmptyView.setVisibility(8);
            return;
        }
    }

    /**
     * true turns the empty view into a loading panel with a spinner and a blank tip. false hides
     * it. Both branches set mIsLoading, which loadData checks.
     */
    protected void showLoading(boolean flag)
    {
        if (flag)
        {
            mIsLoading = true;
            mEmptyView.setVisibility(0);
            mProgressView.setVisibility(0);
            mLoadingTip.setText("");
            return;
        } else
        {
            mIsLoading = false;
            mEmptyView.setVisibility(8);
            return;
        }
    }
}
