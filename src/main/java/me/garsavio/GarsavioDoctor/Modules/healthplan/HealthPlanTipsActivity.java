/*
 * Shows one health plan's tips list under a header describing the plan and how far the user has
 * progressed. getFragment inflates the header, binds views into it and hands it, with the plan id
 * and first-enter flag, to a HealthPlanTipsFragment that loads the tips. onContinueCreate then
 * fetches the plan intro, which setupPreview uses to fill the header, and picks the action-bar
 * "more" button by plan id. unsubscribe sends the plan's subscribe operation while a progress
 * dialog shows.
 */
package me.garsavio.GarsavioDoctor.Modules.HealthPlan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Modules.HealthPlan.data.HealthPlanPreview;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.base.activity.RefreshableListViewActivity;
import me.garsavio.base.image.WebImageView;
import me.garsavio.mediacenter.healthprogram.operations.PlanSubscribeArgs;
import me.garsavio.mediacenter.healthprogram.operations.PlanSubscribeOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

@ContentView(idStr = "activity_healthplan_tips")
@URLRegister(url = "garsavio://healthprogram/all/")
public class HealthPlanTipsActivity extends RefreshableListViewActivity {

    @ViewBinding(idStr = "proglist_textview_now")
    private TextView mCurrentView;
    @ViewBinding(idStr = "proglist_textview_total")
    private TextView mTotalView;
    @ViewBinding(idStr = "proglist_view_empty")
    private View mProgEmptyView;

    @ViewBinding(idStr = "proglist_header_imageview_icon")
    private WebImageView mPortraitView;
    @ViewBinding(idStr = "proglist_header_textview_hospital")
    private TextView mHospitalView;
    @ViewBinding(idStr = "proglist_header_textview_title")
    private TextView mTitleView;
    @ViewBinding(idStr = "proglist_header_textview_name")
    private TextView mNameView;
    @ViewBinding(idStr = "proglist_header_textview_users")
    private TextView mUsersView;

    protected HealthPlanTipsFragment mFragment;
    protected View mHeaderView;
    protected HealthPlanPreview mPreview;

    @IntentArgs(key = "z0")
    protected String mPlanId;
    @IntentArgs(key = "d5")
    protected String mTitle;
    @IntentArgs(key = "g8")
    protected String mImageUrl;
    /**
     * Set true by HealthPlanPreviewActivity when it opens this screen after its 512 result; stays
     * false when the extra is absent.
     */
    @IntentArgs(key = "first_enter")
    protected boolean mIsFirstEnter = false;

    @Override
    protected Fragment getFragment() {

        mHeaderView = getLayoutInflater().inflate(R.layout.cell_program_list_header, null);
        // Binds this activity's @ViewBinding fields found in the header so they exist before
        // setupPreview writes to them; the fragment setters below must run before the fragment is
        // used.
        ViewBinder.bindView(mHeaderView, this);

        mFragment = new HealthPlanTipsFragment();
        mFragment.setPlanId(mPlanId);
        mFragment.setHeaderView(mHeaderView);
        mFragment.setFirstEnter(mIsFirstEnter);
        return mFragment;
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        loadPreview();
        // Plan id 9 gets the Yuer menu button, any other id the lose-weight one; mPlanId must be
        // an integer string or Integer.valueOf throws NumberFormatException.
        if (9 == Integer.valueOf(mPlanId)) {
            showYuerNaviRightButton();
        } else {
            showLoseWeightNaviRightButton();
        }
    }

    private void loadPreview() {

        getScheduler().sendOperation(new ObjectRequestOperation("/api/v4/health_program/" + mPlanId + "/intro",
                HealthPlanPreview.class, new TipsPreviewLoadListener(this)));
    }

    protected void setupPreview(HealthPlanPreview preview) {
        setTitle(preview.getTitle());
        mPreview = preview;
        mPortraitView.setDefaultResourceId(R.drawable.icon_default_tools);
        mPortraitView.setImageURL(preview.getImageUrl(), getApplicationContext());
        mHospitalView.setText(preview.getAuthor().getDescription());
        mTitleView.setText(preview.getTitle());
        mNameView.setText(preview.getAuthor().getName());

        // The weight grows with progress: for tip 3 of 10 it is 3/7*0.95+0.05 ≈ 0.457, and at tip
        // 0 it is 0.05. When the tip index equals the total the formula would divide by zero, so a
        // very large weight is used instead.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mProgEmptyView.getLayoutParams();
        if (preview.getTotal() == preview.getTipIndex()) {
            lp.weight = 100000;
        } else {
            lp.weight = (float) preview.getTipIndex() / (preview.getTotal() - preview.getTipIndex()) * 0.95f + 0.05f;
        }
        mProgEmptyView.setLayoutParams(lp);

        mUsersView.setText(preview.getMessage());
        // Labels show the current tip index and the total count.
        mCurrentView.setText("第" + preview.getTipIndex() + "期");
        mTotalView.setText("共" + preview.getTotal() + "期");
    }

    protected void showYuerNaviRightButton() {
        getCYSupportActionBar().setNaviBtn(getString(R.string.more), new YuerMoreClickListener(this));
    }

    protected void showLoseWeightNaviRightButton() {
        getCYSupportActionBar().setNaviBtn(getString(R.string.more), new LoseWeightMoreClickListener(this));
    }

    final void unsubscribe() {
        PlanSubscribeArgs args = new PlanSubscribeArgs(mPlanId);
        // The progress dialog is shown before sending; UnsubscribeListener receives the
        // operation's result.
        showProgressDialog(getString(R.string.submitting));
        getScheduler().sendOperation(new PlanSubscribeOperation(args,
                new UnsubscribeListener(this, getApplication())));
    }

}
