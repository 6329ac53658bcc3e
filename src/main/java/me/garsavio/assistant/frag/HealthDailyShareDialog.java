/*
 * Shows a centred share dialog with today's step count, distance, calories and goal progress, and
 * saves that layout as a PNG before passing the chosen share entry to the base share dialog.
 * onCreateView sorts the inherited platforms list by priority and fills a grid of share targets.
 * It then binds the views, starts the banner load and fills the pedometer figures, in that order
 * because the last two write into the bound views. Share clicks go through the overridden share,
 * which writes the image file at mShortcutName before calling the base implementation. mStep and
 * mCalories hold the values placed into the text for share type 6.
 */
package me.garsavio.assistant.frag;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;

import me.garsavio.assistant.AppResources;
import me.garsavio.assistant.local.ArchivesManager;
import me.garsavio.base.image.WebImageView;
import me.garsavio.base.sns.GarsavioShareDialog;
import me.garsavio.base.sns.ShareEntry2;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.ehr.tool.ActivityCalculator;
import me.garsavio.model.BaseModel;
import me.garsavio.model.gold.pedometer.PedometerInfo;
import me.garsavio.model.gold.pedometer.PedometerInfoLoader;
import me.garsavio.pedometer.counter.StepCounterManager;
import me.garsavio.widget.widget.CYNumberSwitcher;
import me.garsavio.widget.widget.PedometerEdgeArcView;

public class HealthDailyShareDialog extends GarsavioShareDialog {
    protected TextView mCaloriesTextView, mGoalTextView, mGoalRateTextView;
    protected TextView mSleepTimeTextView, mKilometerTextView;
    protected PedometerEdgeArcView mArcViewStep;
    protected CYNumberSwitcher mNumberSwitcher;
    protected WebImageView mBanner;
    private ArchivesManager mArchivesManager;
    /**
     * Gradient endpoints for the step arc: the first pair is used while progress is below the
     * goal, the complete pair once the goal is reached.
     */
    private int mPedometerStartColor, mPedometerEndColor, mPedometerStartCompleteColor, mPedometerEndCompleteColor;
    private View mShortCutView;
    /**
     * Fixed output path for the dialog snapshot, so every share overwrites the same file.
     */
    private final String mShortcutName = FileUtils.getImageFile("assistant_health_daily.png").getAbsolutePath();
    /**
     * Daily step goal; 5000 holds until computeCaloriesAndKilometer replaces it with the stored
     * target, and getAngle restores it if the goal is zero.
     */
    private int mGoal = 5000;
    /**
     * Rounding factor for the distance label: 100 keeps two decimal places.
     */
    private int KILOMETER_ACCURACY = 100;
    /**
     * Stays empty unless a local archive supplies body data, in which case the share text carries
     * an empty calorie value.
     */
    private String mCalories = "";
    private String mStep = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because DialogFragment reads its style when it builds the dialog, which
        // happens after onCreate.
        setStyle(STYLE_NO_TITLE, AppResources.StyleRes.Widget_Dialog_Theme);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setWindowAnimations(AppResources.StyleRes.Widget_Dialog_Animation);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mGridView = (GridView) rootView.findViewById(AppResources.IdRes2.dialog_dau_gridview);
        // Orders share targets by ascending priority, so an entry with priority 1 comes before one
        // with 3; the sign of the subtraction is the ordering.
        Collections.sort(this.platforms, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return this.comparePriority((ShareEntry2) lhs, (ShareEntry2) rhs);
            }

            public int comparePriority(ShareEntry2 entry1, ShareEntry2 entry2) {
                return entry1.getPriority() - entry2.getPriority();
            }
        });
        mGridView.setAdapter(this.getShareGridAdapter());
        mGridView.setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        int count = this.platforms.size();
        // Caps the grid at five columns: seven platforms wrap into rows of five and two, while
        // three platforms give exactly three columns.
        mGridView.setNumColumns(count > 5 ? 5 : count);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = mGridView.getItemAtPosition(position);
                if (item != null && item instanceof ShareEntry2) {
                    ShareEntry2 share = (ShareEntry2) item;
                    // Only entries of share type 6 get their content replaced by the formatted
                    // step and calorie text; other entries keep the content they already carry.
                    if (share.getShareType() == 6) {
                        share.setContent(getShareContent());
                    }
                    share(share);
                }
            }
        });
        // Views must be bound first, because loadBanner's callback writes mBanner and
        // initPedometer writes the arc, switcher and text views.
        initView(rootView);
        loadBanner();
        initPedometer();
        mShortCutView = rootView.findViewById(AppResources.IdRes2.shortcut_view);
        return rootView;
    }

    private String getShareContent() {
        // Inserts mStep and then mCalories into the pedometer_share_hint string.
        return getResources().getString(AppResources.StringRes2.pedometer_share_hint, mStep, mCalories);
    }

    private void loadBanner() {
        PedometerInfoLoader infoLoader = new PedometerInfoLoader(getActivity());
        infoLoader.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {

            @Override
            public void onModelStatusChanged(BaseModel model, int event, Exception exception) {
                // Only event 3 is handled; the banner is set only when the loaded data has a
                // non-empty URL and the fragment still has an activity.
                if (event == 3) {
                    PedometerInfo resultInfo = (PedometerInfo) model.getData();
                    if (resultInfo != null && !TextUtils.isEmpty(resultInfo.shareBannerUrl) && getActivity() != null) {
                        mBanner.setImageURL(resultInfo.shareBannerUrl, getActivity().getApplicationContext());
                    }
                }
            }
        });
        infoLoader.loadData();
    }

    private void initView(View rootView) {
        mShortCutView = rootView.findViewById(AppResources.IdRes2.shortcut_view);
        mKilometerTextView = (TextView) rootView.findViewById(AppResources.IdRes2.pedometer_kilometer);
        mCaloriesTextView = (TextView) rootView.findViewById(AppResources.IdRes2.pedometer_calories);
        mSleepTimeTextView = (TextView) rootView.findViewById(AppResources.IdRes2.pedometer_sleep_time);
        mGoalTextView = (TextView) rootView.findViewById(AppResources.IdRes2.pedometer_textview_goal);
        mGoalRateTextView = (TextView) rootView.findViewById(AppResources.IdRes2.pedometer_textview_rate);
        mNumberSwitcher = (CYNumberSwitcher) rootView.findViewById(AppResources.IdRes2.pedometer_textview_steps);
        mArcViewStep = (PedometerEdgeArcView) rootView.findViewById(AppResources.IdRes2.pedometer_arcview_step);
        mBanner = (WebImageView) rootView.findViewById(AppResources.IdRes2.assistant_share_banner_img);
    }

    private void initPedometer() {
        // The count is read once here and used for the text, the colours, the arc and the share
        // string alike.
        int currentStepCount = StepCounterManager.sharedInstance().getCurrentStep();
        mStep = currentStepCount + "";
        mArchivesManager = ArchivesManager.getInstance();
        mPedometerStartColor = getResources().getColor(AppResources.ColorRes2.pedometer_start_color);
        mPedometerEndColor = getResources().getColor(AppResources.ColorRes2.pedometer_end_color);
        mPedometerStartCompleteColor = getResources().getColor(AppResources.ColorRes2.pedometer_start_complete_color);
        mPedometerEndCompleteColor = getResources().getColor(AppResources.ColorRes2.pedometer_end_complete_color);
        // Runs before the goal check, so mGoal already holds the archived target when it is
        // compared and when the angle is computed.
        this.computeCaloriesAndKilometer(currentStepCount);

        if (currentStepCount >= this.mGoal) {
            // Recolours only when the arc's start colour differs from the target one, so the
            // complete colours for arc and number are applied once when the goal is reached.
            if (this.mArcViewStep.getStartForeGroundColor() != this.mPedometerStartCompleteColor) {
                mArcViewStep.setShadeColor(mPedometerStartCompleteColor, mPedometerEndCompleteColor);
                this.mNumberSwitcher.setTextColor(getResources().getColor(AppResources.ColorRes2.pedometer_complete_color));
            }
        } else if (this.mArcViewStep.getStartForeGroundColor() != this.mPedometerStartColor) {
            mArcViewStep.setShadeColor(mPedometerStartColor, mPedometerEndColor);
            mNumberSwitcher.setTextColor(getResources().getColor(AppResources.ColorRes2.text_green_5));
        }

        mNumberSwitcher.setNumber(currentStepCount);
        mArcViewStep.setProcessAngle(getAngle(currentStepCount));
    }

    /**
     * Maps steps to degrees with integer arithmetic: 2500 steps against a 5000 goal gives 2500 *
     * 360 / 5000 = 180, and steps above the goal give more than 360. A zero goal is first reset to
     * 5000 so the division cannot fail.
     */
    private int getAngle(int step) {
        if ((float) this.mGoal == 0f) {
            this.mGoal = 5000;
        }
        return step * 360 / this.mGoal;
    }

    private void computeCaloriesAndKilometer(int step) {
        // Without a local archive nothing is computed: the distance, calorie and goal views keep
        // their layout text, mCalories stays empty and mGoal stays 5000.
        if (mArchivesManager.isHasLocalArchives()) {
            float kilometers = (float) ActivityCalculator.getKilometers(step, mArchivesManager.getArchivesHeight(), mArchivesManager.getArchivesGender());
            int calories = ActivityCalculator.getCalories(step, mArchivesManager.getArchivesHeight(),
                    mArchivesManager.getArchivesWeight().intValue(), mArchivesManager.getArchivesGender());
            this.mCalories = calories + "";
            // Rounds to two decimals: 3.14159 km becomes round(314.159) = 314, and dividing by 100
            // gives 3.14.
            this.mKilometerTextView.setText(
                    String.valueOf(((float) Math.round(kilometers * (float) KILOMETER_ACCURACY)) / ((float) KILOMETER_ACCURACY)));
            this.mCaloriesTextView.setText(String.valueOf(calories));
            // The archived target replaces the default goal and is used afterwards by
            // initPedometer's comparison and by getAngle.
            this.mGoal = mArchivesManager.getArchivesStepTarget();
            this.mGoalTextView.setText(getResources().getString(AppResources.StringRes2.pedometer_finish_goal, this.mGoal));
            // Truncates toward zero: 2500 steps of an 8000 goal gives 31.25, shown as 31; a zero
            // goal is shown as 100.
            int percent = (mGoal == 0) ? 100 : (int) (((float) step / (float) this.mGoal) * 100);
            this.mGoalRateTextView.setText(getString(AppResources.StringRes2.pedometer_finish_rate, percent));
        }
    }

    /**
     * Copies the view's drawing cache into a new bitmap before the cache is disabled, then writes
     * it as a full-quality PNG to mShortcutName. The stream is closed in finally even if
     * compression throws, and IO errors are only printed, so sharing goes on without a fresh
     * image.
     */
    public void generateFile(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        if (bitmap != null) {
            try {
                FileOutputStream out = new FileOutputStream(mShortcutName);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    protected int getLayout() {
        return AppResources.LayoutRes2.assistant_share_dialog;
    }

    @Override
    protected void share(ShareEntry2 share) {
        // The snapshot is written before the base share runs, so the file shows the dialog as it
        // currently looks.
        generateFile(mShortCutView);
        super.share(share);
    }
}
