/*
 * Hosts the health plan list fragment and handles joining a plan. onContinueCreate sets the title,
 * places a new list fragment in the container and adds a settings button that opens the push
 * setting screen. onJoinButtonClicked sends a join request for one plan. On a successful reply it
 * turns the pressed button into a joined label, marks the plan as added and shows a success toast.
 * For plans of program type "yuer", the birth-date dialog comes first and the toast waits for its
 * confirmation.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Modules.healthplan.dialog.SetBabyBirthDialogFragment;
import me.garsavio.GarsavioDoctor.Modules.healthplan.models.HealthPlanMainDetail;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.model.BaseModel;
import me.garsavio.model.data.healthplan.JoinPlanInfo;
import me.garsavio.model.network.weboperations.JoinPlanDataModel;

/**
 * 健康计划列表。
 * The healthPlan Main Page .
 */

@ContentView(idStr = "activity_health_plan_list")
public class HealthPlanMainListActivity extends CYSupportNetworkActivity {

    private HealthPlanListFragment mHealthPlanListFragment;
    private FragmentManager mFragmentManager;
    /**
     * The container view whose content is replaced by the list fragment.
     */
    private int mContainerId = R.id.health_plan_container_fl;

    @Override
    protected String onPageTitle() {
        // A page identifier string for the base class, not the visible title, which
        // onContinueCreate sets.
        return "health_plan_page";
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.health_plan));

        mFragmentManager = getSupportFragmentManager();
        mHealthPlanListFragment = new HealthPlanListFragment();
        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost of it not being restored.
        mFragmentManager.beginTransaction().replace(mContainerId, mHealthPlanListFragment).commitAllowingStateLoss();

        getCYSupportActionBar().setNaviImgBtn(R.drawable.settings_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NV.o(HealthPlanMainListActivity.this, HealthPlanPushSettingActivity.class);
            }
        });
    }

    // 加入成功提示
    public void showSuccessToast() {
        // A centered toast with the success icon, shown through the app-wide ToastManager.
        ToastManager.getInstance(getApplicationContext()).showToast(getString(R.string.health_plan_join_succeded), 0, Gravity.CENTER, R.drawable.toast_status_succeded);
    }

    /**
     * joinView must be a TextView, since the success path casts it to set its size and text.
     */
    public void onJoinButtonClicked(final HealthPlanMainDetail planDetail, final View joinView) {
        JoinPlanDataModel joinPlanDataModeL = new JoinPlanDataModel(HealthPlanMainListActivity.this);
        joinPlanDataModeL.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int status, Exception error) {
                // Status 3 is handled as a reply; a failed request (status 5) shows the network
                // error toast.
                if (status == 3) {
                    final JoinPlanInfo data = (JoinPlanInfo) model.getData();
                    // A reply whose success is false gets the same network error toast as a failed
                    // request.
                    if (data.success) {
                        // The button is made unclickable and restyled as a plain selected label,
                        // so further taps on it send nothing.
                        joinView.setClickable(false);
                        joinView.setBackgroundDrawable(null);
                        joinView.setSelected(true);
                        ((TextView) joinView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        joinView.setPadding(0, 0, 0, 0);
                        ((TextView) joinView).setText("已加入");
                        // Records the join on the passed-in plan object itself.
                        planDetail.isAdded = true;
                        // For program type "yuer" the toast waits until the birth-date dialog is
                        // confirmed, and other types show it at once.
                        if (planDetail.programType.equals("yuer")) {
                            SetBabyBirthDialogFragment setBabyBirthDialogFragment = new SetBabyBirthDialogFragment();
                            setBabyBirthDialogFragment.setConfirmListener(new SetBabyBirthDialogFragment.OnBabyBirthConfirmListener() {
                                @Override
                                public void onBabyBirthConfirm(String dateBirth) {
                                    showSuccessToast();
                                }
                            });
                            setBabyBirthDialogFragment.show(getSupportFragmentManager(), "");
                        } else {
                            showSuccessToast();
                        }

                    } else {
                        showToast(R.string.network_error);
                    }
                } else if (status == 5) {
                    showToast(R.string.network_error);
                }
            }
        });
        // Sends the query keyed by the plan id, and the listener above handles the reply.
        joinPlanDataModeL.generalQuery(planDetail.mPlanId);
    }
}
