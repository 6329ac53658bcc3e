/*
 * Shows one clinic's name, description and a two-page pager of related diseases and star
 * hospitals. onContinueCreate shows the loading fragment, sends a ClinicDetailRequest through the
 * scheduler, wires the title tap and the pager, then selects the tab given by mClinicTab. A
 * successful response fills the header, stores the detail in the ClinicDetailManager singleton and
 * sends a local NOTIFY_DATA_CHANGED broadcast; onDestroy clears the stored detail again. Tab
 * highlight and pager position are kept in step through chooseFirstTab.
 */
package me.garsavio.knowledge.clinics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.ResourceIds;
import me.garsavio.knowledge.clinics.diseases.RelatedDiseasesFragment;
import me.garsavio.knowledge.clinics.hospitals.StarHospitalsFragment;
import me.garsavio.knowledge.clinics.services.ClinicDetailManager;
import me.garsavio.knowledge.clinics.services.ClinicDetailObject;
import me.garsavio.knowledge.clinics.services.ClinicDetailRequest;
import me.garsavio.model.network.NetworkOperation;

@ContentView(idStr = "activity_clinic_detail")
public class ClinicDetailActivity extends CYSupportNetworkActivity {

    /**
     * Sent only from setTabHostData, right after the shared detail has been stored in
     * ClinicDetailManager.
     */
    public static final String NOTIFY_DATA_CHANGED = "ClinicDetailActivity.NOTIFY_DATA_CHANGED";

    @IntentArgs(key = "Args.ARG_CLINIC_ID")
    protected String mClinicId;

    @IntentArgs(key = "Args.ARG_CLINIC_TITLE")
    protected String mClinicTitle;

    /**
     * 0 opens the first tab; any other value opens the second.
     */
    @IntentArgs(key = "Args.ARG_CLINIC_TAB")
    protected int mClinicTab = 0;

    @ViewBinding(idStr = "clinic_ll_main")
    protected LinearLayout mLlMain;

    @ViewBinding(idStr = "clinic_tv_title")
    protected TextView mTvTitle;

    @ViewBinding(idStr = "clinic_tv_content")
    protected TextView mTvContent;

    @ViewBinding(idStr = "clinic_iv_more")
    protected ImageView mIvMore;

    @ViewBinding(idStr = "clinic_vp_pager")
    protected ViewPager mVpPager;

    @ViewBinding(idStr = "clinic_ll_tab_1")
    protected LinearLayout mLlTab1;

    @ViewBinding(idStr = "clinic_ll_tab_2")
    protected LinearLayout mLlTab2;

    private Context mContext;
    /**
     * True while the description is collapsed; it starts false, so the first title tap hides the
     * content.
     */
    private boolean mIsMore;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // Set before the request is sent because the failure toast and the local broadcast both
        // use it.
        mContext = this.getApplicationContext();

        setTitle(mClinicTitle);
        // The main layout stays hidden until a load succeeds. A null result shows the loading
        // fragment's error state.
        getLoadingFragment().showLoading("正在加载数据");
        loadClinicDetail(mClinicId);
        chooseContentShow();
        initViewPager();
        // mClinicTab 0 selects the related diseases page and anything else the hospitals page,
        // e.g. 1 or 2 both pick index 1.
        chooseFirstTab(mClinicTab == 0);
    }

    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        RelatedDiseasesFragment relatedDiseasesFragment = new RelatedDiseasesFragment();
        StarHospitalsFragment starHospitalsFragment = new StarHospitalsFragment();
        fragments.add(relatedDiseasesFragment);
        fragments.add(starHospitalsFragment);
        mVpPager.setAdapter(new ClinicPagerAdapter(getSupportFragmentManager(), fragments));
        // Swipes update the tab highlight through chooseFirstTab and the tab taps below move the
        // pager, so both inputs keep one shared state.
        mVpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    chooseFirstTab(true);
                } else {
                    chooseFirstTab(false);
                }
                mVpPager.invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mLlTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVpPager.setCurrentItem(0);
                chooseFirstTab(true);
            }
        });
        mLlTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVpPager.setCurrentItem(1);
                chooseFirstTab(false);
            }
        });
    }

    private void chooseContentShow() {
        mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the state: collapsed hides the description and shows the more
                // arrow, expanded shows it with the less arrow.
                mIsMore = !mIsMore;
                if (mIsMore) {
                    mTvContent.setVisibility(View.GONE);
                    mIvMore.setImageResource(ResourceIds.drawable.clinic_more_arrow);
                } else {
                    mTvContent.setVisibility(View.VISIBLE);
                    mIvMore.setImageResource(ResourceIds.drawable.clinic_less_arrow);
                }
            }
        });
    }

    /**
     * Highlights exactly one of the two tabs and moves the pager to the matching page, index 0 or
     * 1.
     */
    private void chooseFirstTab(boolean first) {
        mLlTab1.setSelected(first);
        mLlTab2.setSelected(!first);
        if (first) {
            mVpPager.setCurrentItem(0);
        } else {
            mVpPager.setCurrentItem(1);
        }
    }

    public void loadClinicDetail(@NonNull String clinicId) {
        // Both outcomes end at the loading fragment: success hides it only when the result and its
        // data are non-null, every other case shows its error view, with a toast added on failure.
        ClinicDetailRequest request = new ClinicDetailRequest(clinicId, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                if (result != null) {
                    // The cast assumes the request yields a ClinicDetailObject as its data.
                    ClinicDetailObject clinicDetailObject = (ClinicDetailObject) result.getData();
                    if (clinicDetailObject != null) {
                        mTvTitle.setText(clinicDetailObject.name);
                        mTvContent.setText(clinicDetailObject.desc);
                        setTabHostData(clinicDetailObject);
                        mLlMain.setVisibility(View.VISIBLE);
                        getLoadingFragment().hide();
                        return;
                    }
                }
                getLoadingFragment().showError();
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                ToastManager.getInstance(mContext).showToast("加载数据失败");
                getLoadingFragment().showError();
            }
        });

        getScheduler().sendOperation(request);
    }

    private void setTabHostData(@NonNull ClinicDetailObject clinicDetailObject) {
        // The shared detail is replaced before the broadcast goes out, so anything handling it
        // already sees the new data.
        ClinicDetailManager.getInstance().setData(clinicDetailObject);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(NOTIFY_DATA_CHANGED));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the singleton's data so the detail of a closed screen is not kept past it.
        ClinicDetailManager.getInstance().setData(null);
    }
}
