/*
 * Problem detail screen for a problem that is not the current user's. It reuses
 * ProblemDetailActivity361 and reports isProblemMine() as false. After each content-list update it
 * hides the navigation image button and rebuilds the overflow menu with a favor/unfavor entry and
 * a share entry. When no insurance view is present, it appends a satisfaction-survey footer that
 * has not yet been taken. A result for request code 49 marks the daily survey taken and removes
 * that footer. onOperationFavorReturn reports the favor outcome with a toast and refreshes the
 * menu.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctor.Activities.Knowledge.Level2SearchResultActivity;
import me.garsavio.GarsavioDoctor.Activities.Knowledge.SelfCheckResultActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Service.UsageInfoUploadService;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@Deprecated
@ContentView(id = R.layout.activity_others_problem_detail)
@URLRegister(url = "garsavio://problem/others/")
public class OthersProblemDetailActivity361 extends ProblemDetailActivity361 implements me.garsavio.GarsavioDoctor.g.p {

    /**
     * Dialog ids for onCreateDialog: 7793 builds the progress dialog for favoring, 7792 the one
     * for unfavoring.
     */
    private static final int FAVOR_PROBLEM = 7793;
    private static final int UNFAVOR_PROBLEM = 7792;
    /**
     * Tag of the submitting dialog closed when a favor operation returns.
     */
    public static final String SUBMITING_DIALOG = "di";

    @ViewBinding(id = R.id.myproblem_layout_doc_header)
    private View mDocHeaderView;

    /**
     * The survey footer currently attached to the list, or null; kept so it can be removed before
     * re-adding or once the survey is taken.
     */
    private View mSurveyView;

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle("问题详情");
        // Builds the overflow menu right away, before the first content-list update rebuilds it.
        updateOverflowDlg();
    }

    @Override
    protected boolean isProblemMine() {
        return false;
    }

    @Override
    protected void updateContentList() {
        super.updateContentList();

        // Here isProblemMine() is always false, so this branch runs unless a subclass overrides
        // it.
        if (!isProblemMine()) {
            getCYSupportActionBar().showNaviImgBtn(false);
            updateOverflowDlg();

            // The survey footer is only managed when the inherited mGiveInsuranceView is null.
            if (mGiveInsuranceView == null) {
                // Removing the old footer first stops repeated list updates from stacking several
                // survey footers.
                if (mSurveyView != null) {
                    mCommonListView.getListView().removeFooterView(mSurveyView);
                    mSurveyView = null;
                }
                mSurveyView = getSurveyView();
                if (mSurveyView != null) {
                    mCommonListView.getListView().addFooterView(mSurveyView);
                }
            }
        }
    }

    /**
     * Returns a survey footer view or null. Three cases: if getDailySurvey() gives a survey not
     * yet taken, the footer uses its title (or the default title when that survey is empty) and al
     * gets 1; if there is no daily survey and it is not taken, the default satisfaction_survey
     * title is used and al gets 2 with a null survey; if the survey was taken, null is returned
     * and no footer is added.
     */
    private View getSurveyView() {
        boolean needBuildView = false;
        boolean fromServer = false;
        me.garsavio.GarsavioDoctor.e.bg ds = null;
        View addView = null;

        if (me.garsavio.GarsavioDoctor.f.aq.getInstance(this).getDailySurvey() != null) {
            if (!me.garsavio.GarsavioDoctor.f.aq.getInstance(this).isProblemDetailSurveyTaken()) {
                needBuildView = true;
                if (needBuildView) {
                    fromServer = true;
                    ds = me.garsavio.GarsavioDoctor.f.aq.getInstance(this).getDailySurvey();
                }
            }
        } else {
            // 没有每日调查时，使用本地默认的调查
            if (!me.garsavio.GarsavioDoctor.f.aq.getInstance(this).isProblemDetailSurveyTaken()) {
                needBuildView = true;
            }
        }

        if (needBuildView) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            addView = inflater.inflate(R.layout.satisfaction_survey_simple_view, null);
            // The server title is used only when a non-empty survey was fetched; otherwise the
            // default title is used.
            if (fromServer && ds != null && !ds.isEmpty()) {
                TextView titleView = (TextView) addView.findViewById(R.id.title);
                titleView.setText(ds.getSurveyTitle());
            } else {
                TextView titleView = (TextView) addView.findViewById(R.id.title);
                titleView.setText(R.string.satisfaction_survey);
            }

            addView.setOnClickListener(new al(this, fromServer ? 1 : 2, ds));
        }

        return addView;
    }

    /**
     * The first menu label reflects the current favored state of this problem: "unfavor" if it is
     * already favored, otherwise "favor". It is rebuilt after each favor change so the label stays
     * current.
     */
    protected void updateOverflowDlg() {
        me.garsavio.GarsavioDoctor.g.h favorManager = me.garsavio.GarsavioDoctor.g.h.getInstance(getApplicationContext());
        String favorBtnStr = favorManager.isFavored(getProblemId()) ? getString(R.string.unfavor) : getString(R.string.favor);

        getCYSupportActionBar().showOverflowBtn(true);
        List<me.garsavio.GarsavioDoctor.View.e> menuItems = new ArrayList<me.garsavio.GarsavioDoctor.View.e>();
        menuItems.add(new me.garsavio.GarsavioDoctor.View.e(favorBtnStr, new aj(this)));
        menuItems.add(new me.garsavio.GarsavioDoctor.View.e("分享", new ak(this)));

        getCYSupportActionBar().setOverflowMenuItems(menuItems);
    }

    /**
     * Records a "tiwen" usage event only when the "an_from" extra equals the simple name of
     * SelfCheckResultActivity or Level2SearchResultActivity; any other or missing value records
     * nothing. StartAskActivity is passed to NV.o in every case.
     */
    @ClickResponder(idStr = "searchresult_button_submit_problem")
    protected void onSubmitProblem(View v) {
        // check if the activity is one of possible_disease, selfcheck_result
        String fromActivity = this.getIntent().getStringExtra("an_from");
        if (SelfCheckResultActivity.class.getSimpleName().equals(fromActivity)) {
            UsageInfoUploadService.recordUsageInfo("selfcheckresultqa", "tiwen", "");

        } else if (Level2SearchResultActivity.class.getSimpleName().equals(
                fromActivity)) {
            UsageInfoUploadService.recordUsageInfo("possiblediseaseqa", "tiwen", "");
        }
        NV.o(this, StartAskActivity.class);
    }

    @Override
    public void onOperationFavorReturn(String id, boolean isFavor) {
        me.garsavio.GarsavioDoctor.g.h favorManager = me.garsavio.GarsavioDoctor.g.h
                .getInstance(getApplicationContext());
        // Picks the message from the stored favored state and the returned flag: favored and true
        // gives "add ok", favored and false gives "add failed", not favored and true gives "remove
        // ok", not favored and false gives "remove failed".
        boolean isFavorManager = favorManager.isFavored(this.getProblemId());
        int textResId = 0;
        if (isFavorManager) {
            if (isFavor) {
                textResId = R.string.favor_add_ok;
            } else {
                textResId = R.string.favor_add_failed;
            }
        } else {
            if (isFavor) {
                textResId = R.string.favor_remove_ok;
            } else {
                textResId = R.string.favor_remove_failed;
            }
        }
        showToast(getString(textResId));
        // update overflow dlg
        updateOverflowDlg();
        // The menu is refreshed before the submitting dialog is dismissed.
        dismissDialog(SUBMITING_DIALOG);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case FAVOR_PROBLEM: {
                dialog = me.garsavio.GarsavioDoctor.Utility.d
                        .createProgressDialog(
                                this,
                                getString(R.string.collect_problem_info), null);
                break;
            }
            case UNFAVOR_PROBLEM: {
                dialog = me.garsavio.GarsavioDoctor.Utility.d
                        .createProgressDialog(
                                this,
                                getString(R.string.delete_problem_into), null);
                break;
            }
            default: {
                dialog = super.onCreateDialog(id);
                break;
            }
        }
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 49 is the survey screen; only a RESULT_OK result marks the daily survey
            // taken and removes the footer, while other result codes leave it in place.
            case 49: {
                if (resultCode == RESULT_OK) {
                    me.garsavio.GarsavioDoctor.f.aq.getInstance(this).dailySurveyTaken();
                    if (mSurveyView != null) {
                        mCommonListView.getListView().removeFooterView(mSurveyView);
                        mSurveyView = null;
                    }
                }
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
