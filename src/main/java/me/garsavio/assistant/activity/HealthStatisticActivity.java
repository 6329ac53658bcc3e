/*
 * Shows step and sleep statistics in two tabs driven by a radio group, and checks the user's
 * health archive as the screen opens. On create it uploads step data if the last upload is over
 * ten minutes old, loads the archive asynchronously, sets up the buttons and builds the tabs. When
 * the archive arrives, missing or incomplete data sends the user to a profile or step-target
 * screen for a result, and any result other than OK closes this screen. Complete data is saved to
 * local preferences. A share-success broadcast reports a coin task to the server, and a target-set
 * broadcast opens archive settings.
 */
package me.garsavio.assistant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.io.File;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.assistant.AppResources;
import me.garsavio.assistant.archives.model.ArchivesDetail;
import me.garsavio.assistant.archives.model.GetArchivesModel;
import me.garsavio.assistant.local.ArchivesManager;
import me.garsavio.assistant.frag.HealthDailyShareDialog;
import me.garsavio.assistant.frag.HealthStepSleepFragment;
import me.garsavio.assistant.frag.PedometerMainFragment;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.CoinTask;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.pedometer.counter.PedometerFileManager;
import me.garsavio.pedometer.counter.StepCounterManager;
import me.garsavio.pedometer.remoteviews.BroadcastManager;
import me.garsavio.widget.widget.FragmentTabHost;

@ContentView(idStr = "activity_sport_statistic")
@LoginRequired
public class HealthStatisticActivity extends CYSupportNetworkActivity {
    /**
     * Preferences named "assistant", holding the saved local archive and the last archive load
     * time.
     */
    private SharedPreferences mPref;
    @ViewBinding(idStr = "update_archives_button")
    protected View mUpdateArchivesBtn;
    @ViewBinding(idStr = "tab_container")
    protected RadioGroup mRadioGroup;
    @ViewBinding(idStr = "tab_step_daily")
    protected RadioButton mRb1;
    @ViewBinding(idStr = "tab_sleep_step_all")
    protected RadioButton mRb2;
    @ViewBinding(id = android.R.id.tabhost)
    protected FragmentTabHost mTabHost;
    @ViewBinding(idStr = "back")
    protected ImageView mBack;
    @ViewBinding(idStr = "share_button")
    protected View mShareBtn;
    @ViewBinding(idStr = "title_divider")
    protected View mDivider;
    private ArchivesManager mArchivesManager;
    /**
     * Null until the archive model reports loaded data; set from the model callback.
     */
    private ArchivesDetail mArchivesJsonResult;
    /**
     * Filled from the "k1" extra; chooses the starting tab and whether the sleep tab gets the
     * IS_SLEEP argument.
     */
    @IntentArgs(key = "k1")
    protected String mFrom;

    /**
     * True when opened from a push; back then also opens the home screen.
     */
    @IntentArgs(key = "ARG_FROM_PUSH")
    protected boolean mIsFromPush = false;

    public static final String TYPE_FOR_FROM_TODAY = "TYPE_FOR_FROM_TODAY";
    public static final String TYPE_FOF_FROM_STEP = "TYPE_FOF_FROM_STEP";
    public static final String TYPE_FOF_FROM_SLEEP = "TYPE_FOF_FROM_SLEEP";
    /**
     * Tab ids, also used as the hidden indicator labels; index 0 is the pedometer tab and index 1
     * the sleep/step tab.
     */
    public final static String TAB_PEDOMETER = "pedometer";
    public final static String TAB_SLEEP_STEP = "sleep_step";


    @Override
    protected String onPageTitle() {
        return "pedometer_page";
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // Runs before the archive load and view setup, so the upload check does not depend on the
        // archive.
        uploadStepDataIfNeed();
        mPref = GarsavioApp.getAppContext().getSharedPreferences("assistant", Context.MODE_PRIVATE);
        mArchivesManager = ArchivesManager.getInstance();
        // Returns before the data arrives; the callback can later start a profile or target screen
        // for a result.
        loadArchives();
        initView();
        initTabHost();
    }

    private void uploadStepDataIfNeed(){
        SharedPreferences pref = GarsavioApp.getAppContext().getSharedPreferences("PEDO_METER_PREF_NAME", Context.MODE_PRIVATE);
        long lastUploadTime = pref.getLong("KEY_UPLOAD_STEP_TIME", 0);
        long duration = System.currentTimeMillis() - lastUploadTime;
        // 1000 * 60 * 10 = 600000 ms, ten minutes.
        long fvie_minutes = 1000 * 60 * 10;
        // A missing key reads as 0, so the first check always uploads. Math.abs also triggers an
        // upload when the stored time is more than ten minutes ahead of the clock.
        if (Math.abs(duration) > fvie_minutes) {
            StepCounterManager.sharedInstance().uploadStepData();
        }
    }

    private void initTabHost() {
        // The content container id is looked up by name at runtime rather than referenced
        // directly.
        mTabHost.setup(this, getSupportFragmentManager(), getResources().getIdentifier("cy_tab_content", "id", getPackageName()));
        // The built-in tab strip is hidden; the radio group serves as the visible tab bar.
        findViewById(android.R.id.tabs).setVisibility(View.GONE);
        createTabs();
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tab indexes 0 and 1 must match the order in createTabs. The title divider is
                // hidden on the daily tab and shown on the sleep/step tab.
                if (checkedId == AppResources.IdRes2.tab_step_daily) {
                    mDivider.setVisibility(View.INVISIBLE);
                    mTabHost.setCurrentTab(0);
                } else if (checkedId == AppResources.IdRes2.tab_sleep_step_all) {
                    mTabHost.setCurrentTab(1);
                    mDivider.setVisibility(View.VISIBLE);
                }
            }
        });
        // performClick checks mRb2, which fires the listener above and switches to tab 1. Any
        // other mFrom, including null, stays on tab 0.
        if (TYPE_FOF_FROM_SLEEP.equals(mFrom) || TYPE_FOF_FROM_STEP.equals(mFrom)) {
            mRb2.performClick();
        }
    }

    protected void createTabs() {
        // Two tabs, built in index order so tab positions match the radio handling.
        for (int i = 0; i < 2; ++i) {
            String id = getTabId(i);
            mTabHost.addTab(
                    mTabHost.newTabSpec(id).setIndicator(id),
                    getFragmentForTabId(id),
                    getArgs(id));
        }
    }

    private Bundle getArgs(String id){
        // Only the sleep/step tab opened with mFrom set to TYPE_FOF_FROM_SLEEP gets IS_SLEEP true.
        // Opening from TYPE_FOF_FROM_STEP shows the same tab with null arguments.
        if(TAB_SLEEP_STEP.equals(id) && TYPE_FOF_FROM_SLEEP.equals(mFrom)){
            Bundle extra = new Bundle();
            extra.putBoolean("IS_SLEEP", true);
            return extra;
        }
        return null;
    }

    protected Class<?> getFragmentForTabId(String id) {
        if (id.equals(TAB_PEDOMETER)) {
            return PedometerMainFragment.class;
        } else if(id.equals(TAB_SLEEP_STEP)){
            return HealthStepSleepFragment.class;
        }
        // An unknown id falls back to the pedometer fragment.
        return PedometerMainFragment.class;
    }

    protected String getTabId(int index) {
        // An index other than 0 or 1 also yields the pedometer id.
        String id = TAB_PEDOMETER;
        switch (index) {
            case 0:
                id = TAB_PEDOMETER;
                break;
            case 1:
                id = TAB_SLEEP_STEP;
                break;
        }
        return id;
    }

    private void loadArchives() {
        GetArchivesModel archivesModel = new GetArchivesModel(this.getApplicationContext());
        archivesModel.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int status, Exception exception) {
                // 3: data loaded
                if (status == 3) {
                    // The model's data must be an ArchivesDetail for this cast to hold.
                    mArchivesJsonResult = (ArchivesDetail) model.getData();
                    if (mArchivesJsonResult != null) {
                        if (mArchivesJsonResult.success) {
                            loadArchivesSuccess(mArchivesJsonResult);
                        } else if (mArchivesJsonResult.errorCode == 2) {
                            createArchives();
                        }
                    }
                    // Sent for every loaded status, including null or failed results.
                    sendArchivesLoaded();
                }
            }
        });
        archivesModel.loadData();
    }

    private void sendArchivesLoaded() {
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("me.garsavio.GarsavioIntent.ACTION_ARCHIVES_DATA_LOADED"));
    }

    private void loadArchivesSuccess(ArchivesDetail detail) {
        // The checks run in order: no ehrId starts creation, incomplete sex or age starts an
        // update, and a missing step target opens the target screen. Only a fully filled archive
        // is saved locally.
        if (TextUtils.isEmpty(detail.ehrId)) {
            createArchives();
        } else if (!ArchivesManager.isArchivesCompleted(detail.sex, detail.age)) {
            updateArchives();
        } else if (TextUtils.isEmpty(detail.stepTarget)) {
            setStepTarget(detail);
        } else {
            // Each field is parsed as a double and truncated, e.g. "170.8" becomes 170. An empty
            // height or weight is stored as 0 and an empty job as the default, as
            // SportSettingActivity stores them. Sex "f" maps to 0 and any other value to 1.
            mArchivesManager.saveLocalArchives(mPref, true, (int) Double.parseDouble(detail.ehrId),
                    getResources().getString(AppResources.StringRes2.archives_default_name),
                    (int)Double.parseDouble("f".equals(detail.sex) ? "0" : "1"),
                    (int)Double.parseDouble(detail.age),
                    (int)Double.parseDouble(TextUtils.isEmpty(detail.height) ? "0" : detail.height),
                    (int)Double.parseDouble(TextUtils.isEmpty(detail.weight) ? "0" : detail.weight),
                    (int)Double.parseDouble(detail.stepTarget),
                    TextUtils.isEmpty(detail.job) ? SportSettingActivity.JOB_DEFAULT_VALUE : (int)Double.parseDouble(detail.job)
            );

            // The load time is recorded only after a complete archive is saved.
            mPref.edit().putLong("LOAD_ARCHIVES_TIME", System.currentTimeMillis()).apply();
            BroadcastManager.getInstance(GarsavioApp.getAppContext()).updateAudience(4);
        }
    }

    /**
     * Creation and update share request code 1536. onActivityResult ignores request codes, so they
     * are not told apart.
     */
    private void createArchives() {
        Intent intent = new Intent();
        intent.setClass(this, FillProfilePage1Activity.class);
        intent.putExtra("k1", "CREATE_ARCHIVES");
        startActivityForResult(intent, 1536);
    }

    private void updateArchives() {
        Intent intent = new Intent();
        intent.setClass(this, FillProfilePage1Activity.class);
        intent.putExtra("k1", "UPDATE_ARCHIVES");
        startActivityForResult(intent, 1536);
    }

    private void setStepTarget(ArchivesDetail detail) {
        // Request code 1537 for the step-target screen, built from the loaded detail.
        startActivityForResult(mArchivesManager.getArchivesSettingIntent(this, detail), 1537);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK from the create, update or target screens finishes this
        // activity. For example, backing out of a profile page with RESULT_CANCELED also closes
        // the statistics screen.
        if (resultCode != Activity.RESULT_OK) {
            finish();
        }
    }

    private void initView(){
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The action bar is hidden; the layout's own back button takes its place.
        getCYSupportActionBar().showActionBar(false);
        // After a user switch, the daily pedometer data is deleted and the flag is cleared, so
        // this runs once per switch.
        if (User.getUser(getApplicationContext()).isUserSwitched()) {
            PedometerFileManager.getPedometerFileManager().deleteDailyData();
            User.getUser(getApplicationContext()).setUserSwitched(false);
        }

        mShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HealthDailyShareDialog shareDialog = new HealthDailyShareDialog();
                EventTracker.getInstance(getApplicationContext()).addEvent("HomePageStepDetialShare");
                // All four share targets below use this one image path.
                File imgFile = FileUtils.getImageFile("assistant_health_daily.png");
                String imgPath = imgFile.getAbsolutePath();
                shareDialog.addWeixinFriendsShare("", null, imgPath, "", null);
                shareDialog.addWeixinSessionShare("", "", imgPath, "", null);
                shareDialog.addWeiboShare("" + getApplicationContext().getString(AppResources.StringRes2.pedometer_weibo_share_text), imgPath, "", null);
                shareDialog.addQZoneShare("" + getApplicationContext().getString(AppResources.StringRes2.chunyuyisheng), "", imgPath, "", null);
                shareDialog.show(getSupportFragmentManager(), "share_dialog");
            }
        });

        mUpdateArchivesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened without a result, so returning from settings does not reach
                // onActivityResult.
                NV.o(HealthStatisticActivity.this, HealthArchivesSettingActivity.class);
            }
        });
    }

    @BroadcastResponder(action = "me.garsavio.cyauth.share.CYShare.SHARE_SUCCEED_FILTER")
    protected void onShareSuccess(Context context, Intent intent) {

        // Reports the STEPS_SHARE coin task as finished. Both callbacks are empty, so success and
        // failure are ignored.
        ObjectRequestOperation op = new ObjectRequestOperation("/api/gold/task/local/finish?name=STEPS_SHARE",
                CoinTask.class,
                new NetworkOperation.OperationCallback() {
                    @Override
                    public void operationExecutedFailed(NetworkOperation operation, Exception ex) {
                    }

                    @Override
                    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                        // don't care
                    }
                });
        new OperationScheduler(GarsavioApp.getAppContext()).sendOperation(op);
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_PEDOMETER_TARGET_SET")
    protected void onTargetSet(Context context, Intent intent) {
        // Passes null instead of an archive detail and starts without a result, so its outcome
        // never reaches onActivityResult.
        startActivity(mArchivesManager.getArchivesSettingIntent(this, null));
    }

    @Override
    public void onBackPressed() {

        // When opened from a push, the home screen is opened before super finishes this one, so
        // back leads home.
        if(mIsFromPush){
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_HOME");
        }
        super.onBackPressed();
    }
}
