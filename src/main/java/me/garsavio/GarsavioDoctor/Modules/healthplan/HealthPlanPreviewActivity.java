/*
 * Shows an introduction page for one health plan: header views filled from a preview fetched from
 * the plan's intro API, plus a web view whose URL is built from the plan id. The plan id, title
 * and image URL arrive as extras under keys z0, d5 and g8, and are re-read when a new intent
 * reaches the running activity. After a RESULT_OK for request code 512 it closes and opens
 * HealthPlanTipsActivity with the same extras and first_enter set.
 */
package me.garsavio.GarsavioDoctor.Modules.HealthPlan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Modules.HealthPlan.data.HealthPlanPreview;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.G7Annotation.Utils.IntentArgsParser;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

@ContentView(idStr = "fragment_plan_preview")
@URLRegister(url = "garsavio://healthprogram/preview/")
public class HealthPlanPreviewActivity extends CommonWebViewActivity40 {

    @ViewBinding(idStr = "planpreview_imageview_icon")
    private WebImageView mTitleIcon;
    @ViewBinding(idStr = "planpreview_textview_title")
    private TextView mTitleTextView;
    @ViewBinding(idStr = "planpreview_textview_author")
    private TextView mAuthorTextView;
    @ViewBinding(idStr = "planpreview_textview_users")
    private TextView mUsersTextView;
    @ViewBinding(idStr = "planpreview_textview_hospital")
    private TextView mHospitalTextView;

    /**
     * Keys z0, d5 and g8 must match those HealthPlanTipsActivity reads, since the same values are
     * forwarded to it under those keys.
     */
    @IntentArgs(key = "z0")
    protected String mPlanId;
    @IntentArgs(key = "d5")
    protected String mTitle;
    @IntentArgs(key = "g8")
    protected String mImageUrl;

    protected HealthPlanPreview mPreview;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        loadPreview();
    }

    /**
     * Requests /api/v4/health_program/{planId}/intro, parsed into HealthPlanPreview and handed to
     * PreviewLoadListener; it uses whatever mPlanId holds at call time.
     */
    private void loadPreview() {
        getScheduler().sendOperation(new ObjectRequestOperation("/api/v4/health_program/" + mPlanId + "/intro",
                HealthPlanPreview.class, new PreviewLoadListener(this)));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras are re-parsed into the @IntentArgs fields before reloading; otherwise the reload
        // would still use the previous plan id.
        IntentArgsParser.parseIntent(this, intent.getExtras());
        loadPreview();
    }

    protected void setupPreview(HealthPlanPreview preview) {
        setTitle(preview.getTitle());
        // The icon is first set from the intent's image URL when one was given, then set again
        // from the preview's own image URL below.
        if (!TextUtils.isEmpty(mImageUrl))
            mTitleIcon.setImageURL(mImageUrl, this);
        mPreview = preview;
        mTitleTextView.setText(preview.getTitle());
        mAuthorTextView.setText(preview.getAuthor().getName());
        mUsersTextView.setText(preview.getMessage());
        mHospitalTextView.setText(preview.getAuthor().getDescription());
        mTitleIcon.setDefaultResourceId(R.drawable.icon_default_tools);
        mTitleIcon.setImageURL(preview.getImageUrl(), getApplicationContext());
    }

    protected void setSubscribeBtn(HealthPlanPreview preview) {
        getCYSupportActionBar().showNaviBtn(true);
        getCYSupportActionBar().setNaviBtnWithBackground(R.drawable.button_bkg_green_40, getString(R.string.subscribe), new SubscribeClickListener(this, preview));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with request code 512 reaches this branch; finish() does not stop
        // execution, so the tips screen is still opened afterwards.
        if (resultCode == Activity.RESULT_OK && requestCode == 512) {
            setResult(Activity.RESULT_OK);
            finish();

            NV.o(HealthPlanPreviewActivity.this, HealthPlanTipsActivity.class,
                    "g8", mImageUrl,
                    "d5", mTitle,
                    "z0", mPlanId,
                    "first_enter", true);

        }
    }

    @Override
    protected String buildWapUrl() {

        // The built URL is also stored in mUrl; device info is appended after the plan path.
        mUrl = NetworkConfig.getInstance(getApplicationContext()).onlineHost() + "/webapp/health_program/" + mPlanId + "/v5/index/";
        mUrl = appendDeviceInfoToUrl(mUrl);
        return mUrl;
    }
}
