/*
 * Lets the user choose a daily step target from 5000 to 30000 in 1000-step increments with two
 * synchronised seek bars. The screen shows the target and a title band and, when opened for
 * SET_ARCHIVES, estimated kilometres and calories. The mode string mFrom arrives from the intent
 * together with gender, age, height, weight and an optional current target, and it decides what
 * the finish button does. SET_ARCHIVES returns the target to the caller. CREATE_ARCHIVES and
 * UPDATE_ARCHIVES send a create or update model over the network and, on success, store the
 * archive locally and finish with RESULT_OK.
 */
package me.garsavio.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import me.garsavio.assistant.AppResources;
import me.garsavio.assistant.archives.model.ArchivesDetail;
import me.garsavio.assistant.archives.model.UpdateArchivesModel;
import me.garsavio.assistant.archives.model.CreateArchivesModel;
import me.garsavio.assistant.local.ArchivesManager;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.ehr.tool.ActivityCalculator;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.pedometer.remoteviews.BroadcastManager;

@ContentView(idStr = "activity_sport_setting")
public class SportSettingActivity extends CYSupportNetworkActivity {

    public static final String SET_ARCHIVES = "SET_ARCHIVES", UPDATE_ARCHIVES = "UPDATE_ARCHIVES",
            CREATE_ARCHIVES = "CREATE_ARCHIVES";

    /**
     * Number of seek bar steps; spread over the 25000-step range, each step adds 1000 steps to the
     * target.
     */
    private static final int MAX_PROGRESS = 25;

    private static final double LENGHT_DEFAULT = 5000f;

    private static final double DEFAULT_PROGRESS = 0;

    private static final double LENGHT_MIN = 5000f;

    private static final double LENGHT_MAX = 30000f;

    /**
     * Passed as the job argument to the update model and to the local archive save.
     */
    public static final int JOB_DEFAULT_VALUE = -1;

    @ViewBinding(idStr = "sport_target")
    protected TextView mSportTarget;

    @ViewBinding(idStr = "sport_title")
    protected TextView mSportTitle;

    @ViewBinding(idStr = "km_and_cal_layout")
    protected LinearLayout mKmAndCal;

    @ViewBinding(idStr = "sport_setting_kilometers")
    protected TextView mKilometers;

    @ViewBinding(idStr = "sport_setting_calories")
    protected TextView mCalories;

    @ViewBinding(idStr = "sport_setting_seekbar_for_thumb")
    protected SeekBar mSeekBarForThumb;

    @ViewBinding(idStr = "sport_setting_seekbar")
    protected SeekBar mSeekBar;

    @ViewBinding(idStr = "sport_setting_finish")
    protected Button mFinishButton;

    // Arguments
    @IntentArgs(key = "k1")
    protected String mFrom;

    @IntentArgs(key = "gender")
    protected int mGender;

    @IntentArgs(key = "age")
    protected int mAge;

    @IntentArgs(key = "height")
    protected int mHeight;

    @IntentArgs(key = "weight")
    protected int mWeight;

    /**
     * Stays null when the caller sends no step_target, which onContinueCreate treats like a target
     * below 5000.
     */
    @IntentArgs(key = "step_target")
    protected Integer mStepTarget = null;

    private SharedPreferences mPref;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(getResources().getString(AppResources.StringRes2.health_archives_step_target_title));

        // The private preferences file "assistant" later receives the saved archive and
        // LOAD_ARCHIVES_TIME.
        mPref = getSharedPreferences("assistant", Context.MODE_PRIVATE);

        mSeekBarForThumb.setMax(MAX_PROGRESS); // 增加一个虚假的seekbar，专门用于显示thumb
        mSeekBar.setMax(MAX_PROGRESS);

        // A missing target or one below 5000 starts at progress 0, i.e. 5000 steps. Otherwise the
        // bars take the truncated step index while the labels use the exact fraction: 12500 gives
        // 0.3, progress (int) 7.5 = 7, yet the label shows 12500.
        if (mStepTarget == null || mStepTarget < LENGHT_MIN) {
            mSeekBar.setProgress(0);
            mSeekBarForThumb.setProgress(0);
            changeTarget(DEFAULT_PROGRESS);
        } else {
            mSeekBar.setProgress((int) (getProgressFromStepTarget(mStepTarget) * MAX_PROGRESS));
            mSeekBarForThumb.setProgress((int) (getProgressFromStepTarget(mStepTarget) * MAX_PROGRESS));
            changeTarget(getProgressFromStepTarget(mStepTarget));
        }

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each bar mirrors its progress into the other. The mirrored update arrives with
                // fromUser false, so only the bar the user touched recomputes the target. Example:
                // progress 5 gives 0.2 and a target of 10000.
                mSeekBarForThumb.setProgress(progress);
                if (fromUser) {
                    changeTarget(progress * 1F / MAX_PROGRESS);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        mSeekBarForThumb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mSeekBar.setProgress(progress);
                if (fromUser) {
                    changeTarget(progress * 1F / MAX_PROGRESS);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // 完成按钮点击监听
        mFinishButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The returned target is parsed back from the displayed label, so it matches what
                // the user sees.
                if (SET_ARCHIVES.equals(mFrom)) {
                    Intent intent = new Intent();
                    intent.putExtra("step_target", Integer.parseInt(mSportTarget.getText().toString()));
                    setResult(RESULT_OK, intent);
                    finish();
                } else { // 其他，设置到模型
                    setArchives();
                }
            }
        });
    }

    private void setArchives() {
        Context context = getApplicationContext();
        String gender = (mGender == 1) ? "m" : "f"; // 1 为男性，其余为女性
        int age = mAge;
        float height = mHeight;
        float weight = mWeight;
        int sportTarget = Integer.parseInt(mSportTarget.getText().toString());
        final BaseModel<ArchivesDetail> model;

        // Any mFrom other than the two archive modes leaves model null, so nothing is sent; the
        // no-network toast still appears in that case.
        if (CREATE_ARCHIVES.equals(mFrom)) { // 初次创建
            EventTracker.getInstance(this).addEvent("RobotSportTagetFinishedClick");
            model = new CreateArchivesModel(context, gender, age, height, weight, sportTarget);
        } else if (UPDATE_ARCHIVES.equals(mFrom)) { // 更新运动健康档案
            model = new UpdateArchivesModel(context, gender, age, height, weight, JOB_DEFAULT_VALUE, sportTarget);
        } else {
            model = null;
        }

        if (!NetworkUtils.getNetworkState(this)) { // 无网络不设置并提示
            showToast(getResources().getString(AppResources.StringRes2.network_not_available));
        } else if (model != null) {
            // Status 3 hands the response to setArchivesSucceeded and status 5 goes to
            // setArchivesFailed; other statuses are ignored.
            model.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
                @Override
                public void onModelStatusChanged(BaseModel baseModel, int status, Exception error) {
                    if (status == 3) {
                        ArchivesDetail modelResponse = (ArchivesDetail) baseModel.getData();
                        setArchivesSucceeded(modelResponse);
                    } else if (status == 5) {
                        setArchivesFailed();
                    }
                }
            });

            this.showProgressDialog(getString(AppResources.StringRes2.is_setting_archives));
            model.loadData();
            // The finish button stays disabled while the request runs and is re-enabled only on
            // the failure and unsuccessful-response paths, so a second tap cannot start a parallel
            // request.
            mFinishButton.setEnabled(false);
        }
    }

    private void setArchivesSucceeded(ArchivesDetail response) {
        dismissProgressDialog();

        if (response.success) {
            // ehrId, height and weight arrive as strings and go through Double.parseDouble before
            // the int cast, so "170.5" is stored as 170, and an empty height or weight is stored
            // as 0. Gender and age come from the intent, and the target comes from the label.
            ArchivesManager.getInstance().saveLocalArchives(mPref, true, (int)Double.parseDouble(response.ehrId),
                    getResources().getString(AppResources.StringRes2.archives_default_name), mGender, mAge,
                    (int) Double.parseDouble(TextUtils.isEmpty(response.height) ? "0" : response.height),
                    (int) Double.parseDouble(TextUtils.isEmpty(response.weight) ? "0" : response.weight),
                    Integer.parseInt(mSportTarget.getText().toString()), JOB_DEFAULT_VALUE);

            mPref.edit().putLong("LOAD_ARCHIVES_TIME", System.currentTimeMillis()).apply();
            // Records the load time and calls updateAudience(4) on the broadcast manager before
            // finishing with RESULT_OK and no data.
            BroadcastManager.getInstance(this).updateAudience(4);
            setResult(RESULT_OK);
            finish();
        } else {
            // A response without success shows its errMsg and re-enables the button for another
            // try.
            showToast(response.errMsg);
            mFinishButton.setEnabled(true);
        }
    }

    private void setArchivesFailed() {
        dismissProgressDialog();
        showToast(getResources().getString(AppResources.StringRes2.network_error));
        mFinishButton.setEnabled(true);
    }

    /**
     * @param step [0, 1]
     */
    private void changeTarget(double step) {

        // Updates every label from one fraction: the target and title band and, only in
        // SET_ARCHIVES mode, kilometres and calories from ActivityCalculator. In that calculation
        // a height of 0 is replaced by 165 and a weight of 0 by 60.
        int target = getStepTarget(step);

        mSportTarget.setText(String.valueOf(target));

        String title = getSportTitle(target);
        mSportTitle.setText(title);
        if (mFrom.equals(SET_ARCHIVES)) {
            mKmAndCal.setVisibility(View.VISIBLE);

            double kilometers = ActivityCalculator.getKilometers(target, mHeight == 0 ? 165 : mHeight, mGender);
            String kilometersText = String.valueOf(ActivityCalculator.changeToDouble1(kilometers));
            mKilometers.setText(kilometersText);

            int calories = ActivityCalculator.getCalories(target, mHeight == 0 ? 165 : mHeight,
                    mWeight == 0 ? 60 : mWeight, mGender);
            mCalories.setText(String.valueOf(calories));
        } else {
            mKmAndCal.setVisibility(View.GONE);
        }
    }

    private String getSportTitle(int target) {
        String title = null;

        // Bands include their lower bound: 8000 maps to the 8000 title and 7999 to the 5000 title.
        // Below 5000 the method returns null, which getStepTarget never produces for fractions of
        // 0 or more.
        if (target >= 5000 && target < 8000) {
            title = getResources().getString(AppResources.StringRes2.sport_title_5000);
        } else if (target >= 8000 && target < 10000) {
            title = getResources().getString(AppResources.StringRes2.sport_title_8000);
        } else if (target >= 10000 && target < 12000) {
            title = getResources().getString(AppResources.StringRes2.sport_title_10000);
        } else if (target >= 12000 && target < 15000) {
            title = getResources().getString(AppResources.StringRes2.sport_title_12000);
        } else if (target >= 15000) {
            title = getResources().getString(AppResources.StringRes2.sport_title_15000);
        }

        return title;
    }

    /**
     * @param step [0, 1]
     */
    private int getStepTarget(double step) {
        // Linear map from [0, 1] to [5000, 30000], rounded to the nearest step: 0 gives 5000, 0.5
        // gives 17500, 1 gives 30000.
        return Math.round((float) (step * (LENGHT_MAX - LENGHT_MIN) + LENGHT_MIN));
    }

    /**
     * @param stepTarget [LENGHT_MIN, LENGHT_MAX]
     */
    private double getProgressFromStepTarget(double stepTarget) {
        // Inverse of getStepTarget: 12000 gives 0.28, i.e. progress 7 of 25; targets above 30000
        // give values above 1.
        return (stepTarget - LENGHT_MIN) / (LENGHT_MAX - LENGHT_MIN);
    }
}
