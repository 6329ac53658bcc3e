/*
 * Shows the self-check home screen, where onContinueCreate fills a vertical container with five
 * tappable rows built from parallel title, subtitle and icon arrays. Each row opens its own list
 * screen, and the search field opens search history. On every resume the search field is made
 * non-editable and the bottom ad banner is rebuilt from locally cached launch data. The banner
 * appears only after its image loads, and only once the dismissal time saved in the self_check_ad
 * preferences has passed. Tapping the cancel icon hides the banner and pushes that time forward by
 * the banner's XTime minutes.
 */
package me.garsavio.GarsavioDoctor.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.HealthTest.HealthTestListActivity;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.image.WebImageView;
import me.garsavio.base.jsInject.ShareJs;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.diseases.DiseaseListActivity;
import me.garsavio.knowledge.drugs.DrugsListActivity;
import me.garsavio.knowledge.laboratory.LabSelectionActivity;
import me.garsavio.knowledge.search.SearchHistoryActivity;
import me.garsavio.knowledge.symptoms.AvatarActivity;
import me.garsavio.model.data.LaunchData;
import me.garsavio.model.data.SelfBanner;
import me.garsavio.model.datamanager.LaunchDataManager;
import me.garsavio.model.utils.EventTracker;

@ContentView(id = R.layout.fragment_self_check_home)
public class SelfCheckHomeActivity extends CYSupportActivity {

    /**
     * Preference key in the self_check_ad file that holds the epoch-millisecond time before which
     * the banner stays hidden.
     */
    public static final String SF_FORBIDDEN_TIME = "sf_forbidden_time";
    /**
     * mTitles, mSubTitles and mIcons are read by the same index, and mTitles.length sets the row
     * count, so all three must keep the same length and order.
     */
    private int[] mTitles = {R.string.symptom_self_check, R.string.self_test, R.string.disease_lib, R.string.lab_report, R.string.drug_lib};
    private int[] mSubTitles = {R.string.symptoms_self_check_subtitle, R.string.self_test_subtitle, R.string.disease_lib_subtitle, R.string.lab_report_subtitile, R.string.drug_lib_subtitle};
    private int[] mIcons = {R.drawable.self_item_symptoms_icon, R.drawable.self_item_test_icon, R.drawable.self_item_disease_icon, R.drawable.self_item_labreport_icon, R.drawable.self_item_drug_icon};

    private View.OnClickListener mSymptomListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NV.o(SelfCheckHomeActivity.this, AvatarActivity.class);
        }
    };

    private View.OnClickListener mSelfTestListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NV.o(SelfCheckHomeActivity.this, HealthTestListActivity.class);
        }
    };

    private View.OnClickListener mDiseaseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NV.o(SelfCheckHomeActivity.this, DiseaseListActivity.class);
        }
    };

    private View.OnClickListener mDrugListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NV.o(SelfCheckHomeActivity.this, DrugsListActivity.class);
        }
    };

    private View.OnClickListener mLabReportListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NV.o(SelfCheckHomeActivity.this, LabSelectionActivity.class);
        }
    };

    @ViewBinding(id = R.id.self_check_container_ll)
    protected LinearLayout mContainer;
    @ViewBinding(id = R.id.self_check_imageview_ad_banner)
    protected WebImageView mWebImageView;
    @ViewBinding(id = R.id.self_check_layout_ad)
    protected View mAdLayout;
    @ViewBinding(id = R.id.self_check_imageview_cancel_ad)
    protected ImageView mCancelIcon;

    @ClickResponder(id = R.id.self_check_search_et)
    protected void onClickSearchEdit(View view) {
        NV.o(SelfCheckHomeActivity.this, SearchHistoryActivity.class);
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        final String title = getResources().getString(R.string.doc_service_home_self_check);
        setTitle(title);

        // Ordered to match mTitles (symptom, self test, disease, lab report, drug). listeners[i]
        // is indexed by the row loop, so a shorter array would throw
        // ArrayIndexOutOfBoundsException.
        final View.OnClickListener[] listeners = new View.OnClickListener[]{mSymptomListener, mSelfTestListener, mDiseaseListener, mLabReportListener, mDrugListener};

        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < mTitles.length; i++) {
            View view = inflater.inflate(R.layout.cell_self_check_item, null);
            view.setOnClickListener(listeners[i]);

            // The first row's divider is hidden and the last row's divider is recoloured to
            // stroke_default; the rows in between keep the divider from the cell layout.
            if (i == 0) {
                view.findViewById(R.id.self_item_divider).setVisibility(View.GONE);
            }

            TextView textView = (TextView) view.findViewById(R.id.self_item_title_tv);
            textView.setText(mTitles[i]);

            textView = (TextView) view.findViewById(R.id.self_item_subtitle_tv);
            textView.setText(mSubTitles[i]);

            ImageView imageView = (ImageView) view.findViewById(R.id.self_item_icon_iv);
            imageView.setImageResource(mIcons[i]);

            if (i == mTitles.length - 1) {
                view.findViewById(R.id.self_item_divider).setBackgroundColor(getResources().getColor(R.color.stroke_default));
            }

            // Rows are appended in array order, so the on-screen order follows mTitles.
            mContainer.addView(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EditText tv = (EditText)findViewById(R.id.self_check_search_et);
        // Clearing the key listener stops typing into the search field, so tapping it only leads
        // into SearchHistoryActivity.
        tv.setKeyListener(null);
        // Runs on every resume, so the banner's visibility and content are re-evaluated each time
        // the screen returns to the foreground.
        initAdBanner();
    }

    private void initAdBanner() {
        LaunchData launchData = LaunchDataManager.getInstance().getLocalData();
        // Missing launch data or a missing banner falls through to hiding the ad layout.
        if (launchData != null && launchData.getSelfBanner() != null) {
            final SelfBanner banner = launchData.getSelfBanner();
            // The banner needs both a passed dismissal time and a non-empty image URL; otherwise
            // the layout is hidden.
            if (canShowAd(banner) && !TextUtils.isEmpty(banner.getImage())) {
                mWebImageView.setImageURL(banner.getImage(), this, new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The ad layout becomes visible only once the image is ready. Returning
                        // false lets Glide go on to place the image in the view.
                        mAdLayout.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure the layout's visibility is left as it was, and returning
                        // false keeps Glide's default failure handling.
                        return false;
                    }
                });
                mWebImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A banner without a URL ignores taps entirely and records no click event.
                        if (!TextUtils.isEmpty(banner.getUrl())) {
                            EventTracker.getInstance(getApplicationContext()).addEvent("SelfCheckBottomBannerClick");

                            // The share button and share content are passed only when share_info
                            // exists with a non-null title; otherwise the same page opens without
                            // them.
                            if (banner.share_info != null && banner.share_info.title != null) {
                                ShareJs.ShareContent shareContent = new ShareJs.ShareContent(banner.share_info.title,
                                        banner.share_info.desc,
                                        banner.share_info.image,
                                        banner.share_info.url);
                                Log.e("DEBUG-AD", banner.share_info.toString());
                                NV.o(SelfCheckHomeActivity.this, CommonWebViewActivity40.class,
                                        "z5", banner.getUrl(),
                                        "z6", banner.getTitle(),
                                        "block_image", false,

                                        "ARG_SHOW_SHARE_BUTTON", true,
                                        "ARG_SHARE_CONTENT", shareContent
                                );
                            } else {
                                NV.o(SelfCheckHomeActivity.this, CommonWebViewActivity40.class,
                                        "z5", banner.getUrl(),
                                        "z6", banner.getTitle(),
                                        "block_image", false
                                );
                            }


                        }
                    }
                });
                mCancelIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the banner at once and saves now plus XTime minutes. For example,
                        // XTime 30 gives now + 1,800,000 ms, and canShowAd keeps the banner hidden
                        // until then. commit writes synchronously before the click returns.
                        mAdLayout.setVisibility(View.GONE);
                        SharedPreferences sharedPreferences = getSharedPreferences("self_check_ad", Context.MODE_PRIVATE);
                        long forbiddniTime = System.currentTimeMillis() + banner.getXTime() * 60 * 1000;
                        sharedPreferences.edit().putLong(SF_FORBIDDEN_TIME, forbiddniTime).commit();
                    }
                });
            } else {
                mAdLayout.setVisibility(View.GONE);
            }
        } else {
            mAdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when the current time is strictly after the saved dismissal time; with
     * nothing saved, the default 0 lets the banner show. If the saved time lies more than XTime
     * minutes ahead, it is pulled back to now plus XTime minutes. For example, with 60 minutes
     * left and XTime now 30, the saved time becomes now + 30 minutes. The return still compares
     * against the value read before that update, and that value is later than now, so the result
     * is false.
     */
    private boolean canShowAd(SelfBanner banner) {
        SharedPreferences sharedPreferences = getSharedPreferences("self_check_ad", Context.MODE_PRIVATE);
        long forbiddenTime = sharedPreferences.getLong(SF_FORBIDDEN_TIME, 0);
        long currentTime = System.currentTimeMillis();
        if (currentTime + banner.getXTime() * 60 * 1000 < forbiddenTime) {
            sharedPreferences.edit().putLong(SF_FORBIDDEN_TIME, currentTime + banner.getXTime() * 60 * 1000).commit();
        }
        return currentTime > forbiddenTime;
    }

}
