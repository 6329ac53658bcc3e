/*
 * Loads one record's pregnancy history, shows each value in a row, and lets the user change rows
 * through choice lists or number pickers before posting every section back. mClickMap is the
 * shared state. The load and each dialog store a row's raw value under that row's value TextView.
 * The JSON builders read only that map, plus the vaccine view's text, when assembling the post.
 * Click handlers are attached only after the load request returns, so loaded values are in the map
 * before any dialog reads them as its starting point. For numeric rows the display text and the
 * stored value differ, for example a stored "4" shown as a month.
 */
package me.garsavio.ehr.emr;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.dialog.NumberPickerDialog;
import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.widget.EHRChoiceDialog;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for viewing and editing one record's birth, feeding, growth and vaccination history.
 * Values load once on create and are posted back on a back press once there are any.
 */
@ContentView(idStr = "activity_pregnancy_info")
public class EHRPregnancyDetailActivity extends CYSupportNetworkActivity {

    /**
     * Filled from the "uid" extra by the generated processor. It keys the load request and is sent
     * as ehr_id in the save.
     */
    @IntentArgs(key = "uid")
    protected int mEhrId;

    /**
     * Fields come in pairs. The LinearLayout is the tappable row that opens a dialog, and its
     * *_value TextView shows the value and serves as that row's key in mClickMap.
     */
    @ViewBinding(idStr = "birth_way_layout")
    protected LinearLayout mBirth_way_layout;
    @ViewBinding(idStr = "birth_way_layout_value")
    protected TextView mBirth_way_layout_value;
    @ViewBinding(idStr = "birth_period_layout")
    protected LinearLayout mBirth_period_layout;
    @ViewBinding(idStr = "birth_period_layout_value")
    protected TextView mBirth_period_layout_value;
    @ViewBinding(idStr = "birth_rescue_layout")
    protected LinearLayout mBirth_rescue_layout;
    @ViewBinding(idStr = "birth_rescue_layout_value")
    protected TextView mBirth_rescue_layout_value;
    @ViewBinding(idStr = "birth_health_layout")
    protected LinearLayout mBirth_health_layout;
    @ViewBinding(idStr = "birth_health_layout_value")
    protected TextView mBirth_health_layout_value;
    @ViewBinding(idStr = "birth_weight_layout")
    protected LinearLayout mBirth_weight_layout;
    @ViewBinding(idStr = "birth_weight_layout_value")
    protected TextView mBirth_weight_layout_value;
    @ViewBinding(idStr = "birth_height_layout")
    protected LinearLayout mBirth_height_layout;
    @ViewBinding(idStr = "birth_height_layout_value")
    protected TextView mBirth_height_layout_value;

    /**
     * mBeed_* is the feeding-method row, bound to the feed_way ids.
     */
    @ViewBinding(idStr = "feed_way_layout")
    protected LinearLayout mBeed_way_layout;
    @ViewBinding(idStr = "feed_way_layout_value")
    protected TextView mBeed_way_layout_value;
    @ViewBinding(idStr = "feed_time_layout")
    protected LinearLayout mFeed_time_layout;
    @ViewBinding(idStr = "feed_time_layout_value")
    protected TextView mFeed_time_layout_value;
    @ViewBinding(idStr = "growup_head_layout")
    protected LinearLayout mGrowup_head_layout;
    @ViewBinding(idStr = "growup_head_layout_value")
    protected TextView mGrowup_head_layout_value;
    @ViewBinding(idStr = "growup_rolling_layout")
    protected LinearLayout mGrowup_rolling_layout;
    @ViewBinding(idStr = "growup_rolling_layout_value")
    protected TextView mGrowup_rolling_layout_value;
    @ViewBinding(idStr = "growup_teeth_layout")
    protected LinearLayout mGrowup_teeth_layout;
    @ViewBinding(idStr = "growup_teeth_layout_value")
    protected TextView mGrowup_teeth_layout_value;
    @ViewBinding(idStr = "growup_seat_layout")
    protected LinearLayout mGrowup_seat_layout;
    @ViewBinding(idStr = "growup_seat_layout_value")
    protected TextView mGrowup_seat_layout_value;
    @ViewBinding(idStr = "growup_crawl_layout")
    protected LinearLayout mGrowup_crawl_layout;
    @ViewBinding(idStr = "growup_crawl_layout_value")
    protected TextView mGrowup_crawl_layout_value;
    @ViewBinding(idStr = "growup_stand_layout")
    protected LinearLayout mGrowup_stand_layout;
    @ViewBinding(idStr = "growup_stand_layout_value")
    protected TextView mGrowup_stand_layout_value;
    @ViewBinding(idStr = "growup_speak_layout")
    protected LinearLayout mGrowup_speak_layout;
    @ViewBinding(idStr = "growup_speak_layout_value")
    protected TextView mGrowup_speak_layout_value;

    /**
     * This is the only value view without a row or a click handler. getVaccinationJson reads its
     * current text instead of mClickMap.
     */
    @ViewBinding(idStr = "ehr_profile_inoculation")
    protected TextView mEhr_profile_inoculation;
    @ViewBinding(idStr = "inoculation_reaction_layout")
    protected LinearLayout mInoculation_reaction_layout;
    @ViewBinding(idStr = "inoculation_reaction_layout_value")
    protected TextView mInoculation_reaction_layout_value;

    /**
     * Patterns without _RESULT format numbers chosen in pickers, and the _RESULT ones wrap the
     * server's raw strings. So a loaded "3" shows as "3kg", while picking 3.0 shows "3.0kg".
     */
    private static final String PATTERN_WEIGHT = "%.1fkg";
    private static final String PATTERN_WEIGHT_RESULT = "%skg";
    private static final String PATTERN_HEIGHT = "%dcm";
    private static final String PATTERN_HEIGHT_RESULT = "%scm";
    /**
     * The plain month patterns are used for feed duration, and the 第 forms for growth milestones.
     */
    private static final String PATTERN_MONTH = "%d个月";
    private static final String PATTERN_MONTH_RESULT = "%s个月";
    private static final String PATTERN_MONTH_THIS = "第%d个月";
    private static final String PATTERN_MONTH_THIS_RESULT = "第%s个月";

    /**
     * Sentinel milestone value. A loaded "-1" is shown with the growup_none string instead of a
     * month, getGrowUpJson sends it for any milestone missing from mClickMap, and the month
     * pickers treat it as unset.
     */
    private static final String GROWUP_NONE_DEFAULT = "-1";

    /**
     * Keyed by value TextView, holding the raw string to send, for example "4" rather than the
     * displayed month text. A key is present only for rows that were loaded non-empty or set in a
     * dialog, and onBackPressed tests the map's emptiness.
     */
    private HashMap<TextView, String> mClickMap = new HashMap<TextView, String>();
    /**
     * A single dialog instance serves every choice row. setEHRChoiceDialog swaps its options and
     * listener before each show.
     */
    private EHRChoiceDialog mEHRChoiceDialog = new EHRChoiceDialog();
    /**
     * Holds the last loaded history and stays null unless the load returns data. Only updateViews
     * reads it.
     */
    private PregnancyHistory mPregnancyHistoryData = null;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(getString(AppResources.StringRes2.ehr_tab_history_pregnancy_info));

        // Rows get their click handlers from this request's callback, so they cannot be tapped
        // until it returns.
        getPregnancyDetail();
    }

    @Override
    public void onBackPressed() {
        // Saves on back once a value was loaded or entered; with none, the post would only send
        // defaults over the stored values. sendOperation queues the post and does not hold up
        // leaving the screen.
        if (!mClickMap.isEmpty()) {
            savePgregnancyInfo();
        }
        super.onBackPressed();
    }

    private void getPregnancyDetail() {
        // The super calls keep the base callback's handling, and the overrides then add the
        // screen-specific steps.
        ToastFailureCallback callback = new ToastFailureCallback(this) {

            @Override
            public void operationExecutedSuccess(NetworkOperation operation, OperationResult result) {
                super.operationExecutedSuccess(operation, result);
                if (result != null && result.getData() != null) {
                    // updateViews must run before initEvents, so that each dialog opens at the
                    // loaded value instead of its built-in default.
                    mPregnancyHistoryData = (PregnancyHistory) result.getData();
                    updateViews();
                    initEvents();
                } else {
                    EHRPregnancyDetailActivity.this.showToast(AppResources.StringRes2.network_error);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                super.operationExecutedFailed(operation, exception);
                // A failed load still makes the rows editable. Every dialog then starts from its
                // default, and only rows the user sets are in the map.
                initEvents();
            }
        };
        PregnancyHistoryRequest feedback = new PregnancyHistoryRequest(mEhrId, callback);
        getScheduler().sendBlockOperation(this, feedback,
                getString(AppResources.StringRes2.submitting));
    }

    private void updateViews() {
        if (mPregnancyHistoryData == null) {
            return;
        }

        // Each section handler null-checks its own part, so a response missing one section still
        // fills the others.
        updateBirthView(mPregnancyHistoryData.birthHistory);
        updateFeedView(mPregnancyHistoryData.feedHistory);
        updateGrowUpView(mPregnancyHistoryData.growthHistory);
        updateInoculationView(mPregnancyHistoryData.vaccinationHistory);
    }

    private void updateBirthView(PregnancyHistory.BirthHistory birthHistory) {
        if (birthHistory == null) {
            return;
        }

        // Only non-empty server values are shown and put in mClickMap. An empty or absent field
        // leaves the row's layout text and no map entry, so getBirthJson omits that key.
        if (!TextUtils.isEmpty(birthHistory.give_birth_way)) {
            mBirth_way_layout_value.setText(birthHistory.give_birth_way);
            mClickMap.put(mBirth_way_layout_value, birthHistory.give_birth_way);
        }
        if (!TextUtils.isEmpty(birthHistory.give_birth_duration)) {
            mBirth_period_layout_value.setText(birthHistory.give_birth_duration);
            mClickMap.put(mBirth_period_layout_value, birthHistory.give_birth_duration);
        }
        if (!TextUtils.isEmpty(birthHistory.suffocation)) {
            mBirth_rescue_layout_value.setText(birthHistory.suffocation);
            mClickMap.put(mBirth_rescue_layout_value, birthHistory.suffocation);
        }
        if (!TextUtils.isEmpty(birthHistory.mother_health)) {
            mBirth_health_layout_value.setText(birthHistory.mother_health);
            mClickMap.put(mBirth_health_layout_value, birthHistory.mother_health);
        }

        // Weight and height are displayed by wrapping the raw string, for example "3.2" becomes
        // "3.2kg". The raw string, not the display text, is stored.
        if (!TextUtils.isEmpty(birthHistory.birth_weight)) {
            mBirth_weight_layout_value
                    .setText(String.format(PATTERN_WEIGHT_RESULT, birthHistory.birth_weight));
            mClickMap.put(mBirth_weight_layout_value, String.valueOf(birthHistory.birth_weight));
        }

        if (!TextUtils.isEmpty(birthHistory.birth_height)) {
            mBirth_height_layout_value
                    .setText(String.format(PATTERN_HEIGHT_RESULT, birthHistory.birth_height));
            mClickMap.put(mBirth_height_layout_value, String.valueOf(birthHistory.birth_height));
        }
    }

    private void updateFeedView(PregnancyHistory.FeedHistory feedHistory) {
        if (feedHistory == null) {
            return;
        }

        // For example, a feed_duration of "6" shows as "6个月" and is stored as "6".
        if (!TextUtils.isEmpty(feedHistory.feeding)) {
            mBeed_way_layout_value.setText(feedHistory.feeding);
            mClickMap.put(mBeed_way_layout_value, feedHistory.feeding);
        }
        if (!TextUtils.isEmpty(feedHistory.feed_duration)) {
            mFeed_time_layout_value
                    .setText(String.format(PATTERN_MONTH_RESULT, feedHistory.feed_duration));
            mClickMap.put(mFeed_time_layout_value, feedHistory.feed_duration);
        }
    }

    private void updateGrowUpView(PregnancyHistory.GrowthHistory growthHistory) {
        if (growthHistory == null) {
            return;
        }

        // Every milestone follows the same rule. "-1" shows the growup_none string, and any other
        // value is formatted as 第N个月, so "3" shows as "第3个月". Either way the raw value goes in the
        // map, so a loaded "-1" is posted back as "-1".
        if (!TextUtils.isEmpty(growthHistory.look_up)) {
            if (GROWUP_NONE_DEFAULT.equalsIgnoreCase(growthHistory.look_up)) {
                mGrowup_head_layout_value.setText(getString(AppResources.StringRes2.ehr_tab_history_growup_none));
            } else {
                mGrowup_head_layout_value.setText(String.format(PATTERN_MONTH_THIS_RESULT,
                        growthHistory.look_up));
            }
            mClickMap.put(mGrowup_head_layout_value, String.valueOf(growthHistory.look_up));
        }
        if (!TextUtils.isEmpty(growthHistory.turn_over)) {
            if (GROWUP_NONE_DEFAULT.equalsIgnoreCase(growthHistory.turn_over)) {
                mGrowup_rolling_layout_value
                        .setText(getString(AppResources.StringRes2.ehr_tab_history_growup_none));
            } else {
                mGrowup_rolling_layout_value.setText(String.format(PATTERN_MONTH_THIS_RESULT,
                        growthHistory.turn_over));
            }
            mClickMap.put(mGrowup_rolling_layout_value, String.valueOf(growthHistory.turn_over));
        }

        if (!TextUtils.isEmpty(growthHistory.teeth)) {
            if (GROWUP_NONE_DEFAULT.equalsIgnoreCase(growthHistory.teeth)) {
                mGrowup_teeth_layout_value.setText(getString(AppResources.StringRes2.ehr_tab_history_growup_none));
            } else {
                mGrowup_teeth_layout_value.setText(String.format(PATTERN_MONTH_THIS_RESULT,
                        growthHistory.teeth));
            }
            mClickMap.put(mGrowup_teeth_layout_value, String.valueOf(growthHistory.teeth));
        }

        if (!TextUtils.isEmpty(growthHistory.sit)) {
            if (GROWUP_NONE_DEFAULT.equalsIgnoreCase(growthHistory.sit)) {
                mGrowup_seat_layout_value.setText(getString(AppResources.StringRes2.ehr_tab_history_growup_none));
            } else {
                mGrowup_seat_layout_value.setText(String.format(PATTERN_MONTH_THIS_RESULT,
                        growthHistory.sit));
            }
            mClickMap.put(mGrowup_seat_layout_value, String.valueOf(growthHistory.sit));
        }

        if (!TextUtils.isEmpty(growthHistory.climb)) {
            if (GROWUP_NONE_DEFAULT.equalsIgnoreCase(growthHistory.climb)) {
                mGrowup_crawl_layout_value.setText(getString(AppResources.StringRes2.ehr_tab_history_growup_none));
            } else {
                mGrowup_crawl_layout_value.setText(String.format(PATTERN_MONTH_THIS_RESULT,
                        growthHistory.climb));
            }
            mClickMap.put(mGrowup_crawl_layout_value, String.valueOf(growthHistory.climb));
        }

        if (!TextUtils.isEmpty(growthHistory.stand)) {
            
            if (GROWUP_NONE_DEFAULT.equalsIgnoreCase(growthHistory.stand)) {
                mGrowup_stand_layout_value.setText(getString(AppResources.StringRes2.ehr_tab_history_growup_none));
            } else {
                mGrowup_stand_layout_value.setText(String.format(PATTERN_MONTH_THIS_RESULT,
                        growthHistory.stand));
            }
            mClickMap.put(mGrowup_stand_layout_value, String.valueOf(growthHistory.stand));
        }

        if (!TextUtils.isEmpty(growthHistory.speek)) {
            if (GROWUP_NONE_DEFAULT.equalsIgnoreCase(growthHistory.speek)) {
                mGrowup_speak_layout_value.setText(getString(AppResources.StringRes2.ehr_tab_history_growup_none));
            } else {
                mGrowup_speak_layout_value.setText(String.format(PATTERN_MONTH_THIS_RESULT,
                        growthHistory.speek));
            }
            mClickMap.put(mGrowup_speak_layout_value, String.valueOf(growthHistory.speek));
        }
    }

    private void updateInoculationView(PregnancyHistory.VaccinationHistory vaccinationHis) {
        if (vaccinationHis == null) {
            return;
        }

        // This map entry counts toward the non-empty check in onBackPressed. The vaccine value
        // that is sent, however, comes from the view's text.
        if (!TextUtils.isEmpty(vaccinationHis.vaccine)) {
            mEhr_profile_inoculation.setText(vaccinationHis.vaccine);
            mClickMap.put(mEhr_profile_inoculation, vaccinationHis.vaccine);
        }
        if (!TextUtils.isEmpty(vaccinationHis.after_vaccine)) {
            mInoculation_reaction_layout_value.setText(vaccinationHis.after_vaccine);
            mClickMap.put(mInoculation_reaction_layout_value, vaccinationHis.after_vaccine);
        }
    }

    /**
     * Builds a flat array of alternating keys and values, with each section as a JSON string. For
     * ehr id 12 it gives "ehr_id","12","birth_history","{...}" and so on through
     * vaccination_history. Each value must directly follow its key.
     */
    private String[] getPregnancySendData() {
        ArrayList<String> contents = new ArrayList<String>();
        contents.add("ehr_id");
        contents.add("" + mEhrId);
        contents.add("birth_history");
        contents.add(getBirthJson());
        contents.add("feed_history");
        contents.add(getFeedJson());
        contents.add("growth_history");
        contents.add(getGrowUpJson());
        contents.add("vaccination_history");
        contents.add(getVaccinationJson());

        return contents.toArray(new String[0]);
    }

    /**
     * Posts all four sections to the pregnancy history path.
     */
    private void savePgregnancyInfo() {
        ObjectRequestOperation feedback = new ObjectRequestOperation(
                "/ehr/v2/ehr_pregnancy_history/", PregnancyRequestResult.class,
                getPregnancySendData(), HttpMethod.POST, new OperationCallback() {

                    @Override
                    public void operationExecutedSuccess(NetworkOperation operation,
                            OperationResult aResult) {
                        // Success needs both parsed data and mIsSuccess true. Anything else takes
                        // the failure path with a null exception.
                        if (aResult != null && aResult.getData() != null) {
                            PregnancyRequestResult result = (PregnancyRequestResult) aResult
                                    .getData();
                            if (!result.mIsSuccess) {
                                operationExecutedFailed(operation, null);
                            }
                        } else {
                            operationExecutedFailed(operation, null);
                        }
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation operation,
                            Exception exception) {
                        // A null exception or a null message falls back to the default network
                        // error string. Otherwise the exception's own message is shown.
                        showToast(exception != null && exception.getMessage() != null?exception.getMessage():getString(AppResources.StringRes2.default_network_error));
                    }
                });

        getScheduler().sendOperation(feedback);
    }

    /**
     * Adds only keys present in mClickMap, so rows never loaded or set are left out of the object
     * instead of being sent empty. A JSONException is printed, and whatever was added before it is
     * still returned.
     */
    private String getBirthJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            if (mClickMap.containsKey(mBirth_way_layout_value)) {
                jsonObject.put("give_birth_way", mClickMap.get(mBirth_way_layout_value));
            }
            if (mClickMap.containsKey(mBirth_period_layout_value)) {
                jsonObject.put("give_birth_duration", mClickMap.get(mBirth_period_layout_value));
            }
            if (mClickMap.containsKey(mBirth_rescue_layout_value)) {
                jsonObject.put("suffocation", mClickMap.get(mBirth_rescue_layout_value));
            }
            if (mClickMap.containsKey(mBirth_health_layout_value)) {
                jsonObject.put("mother_health", mClickMap.get(mBirth_health_layout_value));
            }

            if (mClickMap.containsKey(mBirth_weight_layout_value)) {
                jsonObject.put("birth_weight", mClickMap.get(mBirth_weight_layout_value));
            }
            if (mClickMap.containsKey(mBirth_height_layout_value)) {
                jsonObject.put("birth_height", mClickMap.get(mBirth_height_layout_value));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Same rule as getBirthJson: rows with no map entry are omitted.
     */
    private String getFeedJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            if (mClickMap.containsKey(mBeed_way_layout_value)) {
                jsonObject.put("feeding", mClickMap.get(mBeed_way_layout_value));
            }
            if (mClickMap.containsKey(mFeed_time_layout_value)) {
                jsonObject.put("feed_duration", mClickMap.get(mFeed_time_layout_value));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Unlike the birth and feed builders, every milestone key is always present. A row with no map
     * entry is sent as "-1", so an untouched screen still posts all seven growth keys.
     */
    private String getGrowUpJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            if (mClickMap.containsKey(mGrowup_head_layout_value)) {
                jsonObject.put("look_up", mClickMap.get(mGrowup_head_layout_value));
            } else {
                jsonObject.put("look_up", GROWUP_NONE_DEFAULT);
            }

            if (mClickMap.containsKey(mGrowup_rolling_layout_value)) {
                jsonObject.put("turn_over", mClickMap.get(mGrowup_rolling_layout_value));
            } else {
                jsonObject.put("turn_over", GROWUP_NONE_DEFAULT);
            }

            if (mClickMap.containsKey(mGrowup_teeth_layout_value)) {
                jsonObject.put("teeth", mClickMap.get(mGrowup_teeth_layout_value));
            } else {
                jsonObject.put("teeth", GROWUP_NONE_DEFAULT);
            }
            if (mClickMap.containsKey(mGrowup_seat_layout_value)) {
                jsonObject.put("sit", mClickMap.get(mGrowup_seat_layout_value));
            } else {
                jsonObject.put("sit", GROWUP_NONE_DEFAULT);
            }

            if (mClickMap.containsKey(mGrowup_crawl_layout_value)) {
                jsonObject.put("climb", mClickMap.get(mGrowup_crawl_layout_value));
            } else {
                jsonObject.put("climb", GROWUP_NONE_DEFAULT);
            }

            if (mClickMap.containsKey(mGrowup_stand_layout_value)) {
                jsonObject.put("stand", mClickMap.get(mGrowup_stand_layout_value));
            } else {
                jsonObject.put("stand", GROWUP_NONE_DEFAULT);
            }

            if (mClickMap.containsKey(mGrowup_speak_layout_value)) {
                jsonObject.put("speek", mClickMap.get(mGrowup_speak_layout_value));
            } else {
                jsonObject.put("speek", GROWUP_NONE_DEFAULT);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    private String getVaccinationJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The vaccine value is read from the view's current text, and empty text leaves the
            // key out.
            if (!TextUtils.isEmpty(mEhr_profile_inoculation.getText().toString())) {
                jsonObject.put("vaccine", mEhr_profile_inoculation.getText().toString());
            }
            if (mClickMap.containsKey(mInoculation_reaction_layout_value)) {
                jsonObject.put("after_vaccine", mClickMap.get(mInoculation_reaction_layout_value));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Attaches the row listeners. It is called from the load callback on data or failure. The
     * vaccine text view gets no listener, so in that section only the reaction row is editable.
     */
    private void initEvents() {
        mBirth_way_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBirthWay(v);
            }
        });

        mBirth_period_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBirthPeroid(v);
            }
        });

        mBirth_rescue_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBirthRescue(v);
            }
        });

        mBirth_health_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBirthHealth(v);
            }
        });

        mBirth_weight_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBirthWeight(v);
            }
        });

        mBirth_height_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBirthHeight(v);
            }
        });

        mBeed_way_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedWay(v);
            }
        });

        mFeed_time_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedTime(v);
            }
        });

        mGrowup_head_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onGrowupHead(v);
            }
        });

        mGrowup_rolling_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onGrowupRolling(v);
            }
        });

        mGrowup_teeth_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onGrowupTeeth(v);
            }
        });

        mGrowup_seat_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onGrowupSeat(v);
            }
        });

        mGrowup_crawl_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onGrowupCrawl(v);
            }
        });

        mGrowup_stand_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onGrowupStand(v);
            }
        });

        mGrowup_speak_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onGrowupSpeak(v);
            }
        });

        mInoculation_reaction_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onInoculationReaction(v);
            }
        });
    }

    private void onInoculationReaction(View v) {
        // Choice rows store the chosen option string itself, which is also what the save sends.
        setEHRChoiceDialog(mInoculation_reaction_layout_value, "InoculationReaction", "有", "无");
    }

    /**
     * Month picker used for feed duration. The initial value is monthNum formatted with
     * repMonthNum, so 6 with "%02d" gives "06". On OK the picked string is truncated to an int, so
     * "07" becomes 7, shows as "7个月" and is stored as "7".
     */
    private void setMonthMonth(final String max, final String min, final String repMonthNum,
            int monthNum, final TextView txt, String title) {
        NumberPickerDialog dialog = new NumberPickerDialog(this, "", max, min, String.format(
                repMonthNum, monthNum)) {
            @Override
            public void onOk(String selectedVal) {
                int month = Float.valueOf(selectedVal).intValue();
                txt.setText(String.format(PATTERN_MONTH, month));
                mClickMap.put(txt, String.valueOf(month));
            }
        };
        dialog.setTitle(title);
        dialog.show();
    }

    /**
     * Works like setMonthMonth but displays with the 第 prefix used by growth milestones. Both
     * store a whole-number string, which the on* handlers later parse with Integer.valueOf.
     */
    private void setMonthThis(final String max, final String min, final String repMonthNum,
            int monthNum, final TextView txt, String title) {
        NumberPickerDialog dialog = new NumberPickerDialog(this, "", max, min, String.format(
                repMonthNum, monthNum)) {
            @Override
            public void onOk(String selectedVal) {
                int month = Float.valueOf(selectedVal).intValue();
                txt.setText(String.format(PATTERN_MONTH_THIS, month));
                mClickMap.put(txt, String.valueOf(month));
            }
        };
        dialog.setTitle(title);
        dialog.show();
    }

    /**
     * Starts from the stored month, which must be a whole-number string for Integer.valueOf. The
     * range is 00 to 39, and 15 is used when the row is unset.
     */
    private void onGrowupSpeak(View v) {
        int month = -1;
        if (mClickMap != null && mClickMap.get(mGrowup_speak_layout_value) != null) {
            month = Integer.valueOf(mClickMap.get(mGrowup_speak_layout_value));
        }

        // A stored "-1" fails the >= 0 test, so the none sentinel opens the picker at the default
        // instead of at -1.
        month = month >= 0 ? month : 15;
        setMonthThis("39", "00", "%02d", month, mGrowup_speak_layout_value, "会说话(月)");
    }

    /**
     * Standing uses default 9 and range 00 to 29, following the same lookup as onGrowupSpeak.
     */
    private void onGrowupStand(View v) {
        int month = -1;
        if (mClickMap != null && mClickMap.get(mGrowup_stand_layout_value) != null) {
            month = Integer.valueOf(mClickMap.get(mGrowup_stand_layout_value));
        }

        month = month >= 0 ? month : 9;
        setMonthThis("29", "00", "%02d", month, mGrowup_stand_layout_value, "会扶站(月)");
    }

    /**
     * Crawling uses default 8 and range 00 to 29.
     */
    private void onGrowupCrawl(View v) {
        int month = -1;
        if (mClickMap != null && mClickMap.get(mGrowup_crawl_layout_value) != null) {
            month = Integer.valueOf(mClickMap.get(mGrowup_crawl_layout_value));
        }

        month = month >= 0 ? month : 8;
        setMonthThis("29", "00", "%02d", month, mGrowup_crawl_layout_value, "会爬(月)");
    }

    /**
     * Sitting uses default 6 and range 00 to 29.
     */
    private void onGrowupSeat(View v) {
        int month = -1;
        if (mClickMap != null && mClickMap.get(mGrowup_seat_layout_value) != null) {
            month = Integer.valueOf(mClickMap.get(mGrowup_seat_layout_value));
        }

        month = month >= 0 ? month : 6;
        setMonthThis("29", "00", "%02d", month, mGrowup_seat_layout_value, "会坐(月)");
    }

    /**
     * Teeth use default 6 and range 00 to 19.
     */
    private void onGrowupTeeth(View v) {
        int month = -1;
        if (mClickMap != null && mClickMap.get(mGrowup_teeth_layout_value) != null) {
            month = Integer.valueOf(mClickMap.get(mGrowup_teeth_layout_value));
        }

        month = month >= 0 ? month : 6;
        setMonthThis("19", "00", "%02d", month, mGrowup_teeth_layout_value, "出牙(月)");
    }

    /**
     * Rolling over uses default 3 and range 00 to 19.
     */
    private void onGrowupRolling(View v) {
        int month = -1;
        if (mClickMap != null && mClickMap.get(mGrowup_rolling_layout_value) != null) {
            month = Integer.valueOf(mClickMap.get(mGrowup_rolling_layout_value));
        }

        month = month >= 0 ? month : 3;
        setMonthThis("19", "00", "%02d", month, mGrowup_rolling_layout_value, "会翻身(月)");
    }

    /**
     * Head raising uses default 2 and range 00 to 19.
     */
    private void onGrowupHead(View v) {
        int month = -1;
        if (mClickMap != null && mClickMap.get(mGrowup_head_layout_value) != null) {
            month = Integer.valueOf(mClickMap.get(mGrowup_head_layout_value));
        }

        month = month >= 0 ? month : 2;
        setMonthThis("19", "00", "%02d", month, mGrowup_head_layout_value, "会抬头(月)");
    }

    private void onFeedTime(View v) {
        int month = -1;
        if (mClickMap != null && mClickMap.get(mFeed_time_layout_value) != null) {
            month = Integer.valueOf(mClickMap.get(mFeed_time_layout_value));
        }

        // Feed duration goes through setMonthMonth, so its result shows without the 第 prefix. The
        // default is 6 and the range 00 to 39.
        month = month >= 0 ? month : 6;
        setMonthMonth("39", "00", "%02d", month, mFeed_time_layout_value, "喂养时长(月)");
    }

    private void onFeedWay(View v) {
        setEHRChoiceDialog(mBeed_way_layout_value, "FeedWay", "母乳", "人工", "混合");
    }

    /**
     * Defaults to 50 when unset, range 20 to 89 cm. A stored value with a fraction is cut to whole
     * centimetres for the picker.
     */
    private void onBirthHeight(View v) {
        int height = 50;
        if (mClickMap != null && mClickMap.get(mBirth_height_layout_value) != null) {
            height = Float.valueOf(mClickMap.get(mBirth_height_layout_value)).intValue();
        }

        // "%02d" turns the default 50 into "50" as the picker's starting value.
        NumberPickerDialog dialog = new NumberPickerDialog(this, "", "89", "20", String.format(
                "%02d", height)) {
            @Override
            public void onOk(String selectedVal) {
                int s = Float.valueOf(selectedVal).intValue();
                mBirth_height_layout_value.setText(String.format(PATTERN_HEIGHT, s));
                // Stores the truncated whole number as text, for example "51", matching what the
                // label shows.
                mClickMap.put(mBirth_height_layout_value, String.valueOf(s));
            }
        };
        dialog.setTitle(getString(AppResources.StringRes2.height) + "(cm)");
        dialog.show();
    }

    /**
     * Defaults to 3.3 with a range of 1.0 to 6.9, and a stored value must parse as a double.
     * Unlike height, the picker's string is stored unchanged, while the label is reformatted to
     * one decimal place.
     */
    private void onBirthWeight(View v) {
        double weight = 3.3;
        if (mClickMap != null && mClickMap.get(mBirth_weight_layout_value) != null) {
            weight = Double.valueOf(mClickMap.get(mBirth_weight_layout_value));
        }

        // "%03.1f" turns 3.3 into "3.3" as the picker's starting value.
        NumberPickerDialog dialog = new NumberPickerDialog(this, "", "6.9", "1.0", String.format(
                "%03.1f", weight)) {
            @Override
            public void onOk(String selectedVal) {
                float a = Float.valueOf(selectedVal);
                mBirth_weight_layout_value.setText(String.format(PATTERN_WEIGHT, a));
                mClickMap.put(mBirth_weight_layout_value, selectedVal);
            }
        };
        dialog.setTitle(getString(AppResources.StringRes2.weight) + "(kg)");
        dialog.show();
    }

    private void onBirthHealth(View v) {
        setEHRChoiceDialog(mBirth_health_layout_value, "BirthHealth", "良好", "一般", "较差");
    }

    private void onBirthRescue(View v) {
        setEHRChoiceDialog(mBirth_rescue_layout_value, "BirthRescue", "有", "无");
    }

    private void onBirthPeroid(View v) {
        setEHRChoiceDialog(mBirth_period_layout_value, "BirthPeriod", "足月", "早产");
    }

    private void onBirthWay(View v) {
        setEHRChoiceDialog(mBirth_way_layout_value, "BirthWay", "顺产", "剖宫产");
    }

    /**
     * Each call replaces the shared dialog's options and listener, so the listener writes to the
     * row that opened it. The picked text is both shown and stored unchanged.
     */
    private void setEHRChoiceDialog(final TextView txtView, String tag, String... options) {
        mEHRChoiceDialog.setTexts(options);
        mEHRChoiceDialog.setListener(new EHRChoiceDialog.OnChoiceListener() {

            @Override
            public void onItemClick(String text, int pos) {
                txtView.setText(text);
                mClickMap.put(txtView, text);
            }
        });

        showDialog(mEHRChoiceDialog, tag);
    }

    /**
     * Parsed reply of the save post. mIsSuccess starts false, and the save callback treats false
     * as failure.
     */
    public static class PregnancyRequestResult extends JSONableObject {

        @JSONDict(key = "success")
        public boolean mIsSuccess = false;
    }
}
