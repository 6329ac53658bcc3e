/*
 * Drives a pedometer reward screen made of a daily step task, a multi-day task, a gold balance and
 * up to four gifts. setData stores the PedometerInfo and renders it at once, or defers rendering
 * to the next onResume if the fragment is not yet added. setView fills the texts and images that
 * come straight from the data. invalidate recomputes both claim buttons and their tips from the
 * live step count, and it runs again on step-change broadcasts, after each loading dialog closes,
 * and after refreshed data arrives. A claim first uploads step data, then requests a lottery
 * signed with an MD5 of the goal and the user id, shows the result and reloads the info.
 */
package me.garsavio.assistant.frag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Fragment.G7Fragment;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.assistant.AppResources;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.dailyreq.DailyRequestData;
import me.garsavio.model.dailyreq.DailyRequestManager;
import me.garsavio.model.gold.pedometer.LotteryLoader;
import me.garsavio.model.gold.pedometer.LotteryResult;
import me.garsavio.model.gold.pedometer.PedometerInfo;
import me.garsavio.model.gold.pedometer.PedometerInfoLoader;
import me.garsavio.model.user.User;
import me.garsavio.pedometer.PedometerUtils;
import me.garsavio.pedometer.counter.StepCounterManager;
import me.garsavio.statistic.util.StatisticUtils;

@ContentView(idStr = "pedometer_active_fragment")
public class PedometerActiveFragment extends G7Fragment {

    /**
     * These three codes are passed from invalidate to updateGoldStatus to choose how each claim
     * button looks and whether it can be clicked.
     */
    public static final int STATUS_FINISHED = 0;
    public static final int STATUS_CAN_GET_GOLD = 1;
    public static final int STATUS_CAN_NOT_GET_GOLD = 2;
    /**
     * This goal is used whenever a task is missing or its goal is not positive.
     */
    public static final int DEFAULT_GOAL = 5000;

    @ViewBinding(idStr = "pedometer_active_title")
    protected TextView mActiveTitle;

    @ViewBinding(idStr = "step_activity_every_day_icon")
    protected WebImageView mEveryDayIcon;

    @ViewBinding(idStr = "pedometer_active_everyday_tip1")
    protected TextView mEveryDayTip1;

    @ViewBinding(idStr = "pedometer_active_everyday_tip2")
    protected TextView mEveryDayTip2;

    @ViewBinding(idStr = "pedometer_active_everyday_get_gold")
    protected TextView mGetGold;

    @ViewBinding(idStr = "step_activity_5day_icon")
    protected WebImageView m5DaysIcon;

    @ViewBinding(idStr = "pedometer_active_5days_tip1")
    protected TextView m5DaysTip1;

    @ViewBinding(idStr = "pedometer_active_5days_tip2")
    protected TextView m5DaysTip2;

    @ViewBinding(idStr = "pedometer_active_5days_get_gold")
    protected TextView m5DayGetGold;

    @ViewBinding(idStr = "pedometer_active_my_gold")
    protected TextView mMyGold;

    @ViewBinding(idStr = "pedometer_active_my_money")
    protected TextView mMoney;

    @ViewBinding(idStr = "pedometer_active_gift_img1")
    protected WebImageView mGift1;

    @ViewBinding(idStr = "pedometer_active_gift_tv1")
    protected TextView mGift1Num;

    @ViewBinding(idStr = "pedometer_active_gift_img2")
    protected WebImageView mGift2;

    @ViewBinding(idStr = "pedometer_active_gift_tv2")
    protected TextView mGift2Num;

    @ViewBinding(idStr = "pedometer_active_gift_img3")
    protected WebImageView mGift3;

    @ViewBinding(idStr = "pedometer_active_gift_tv3")
    protected TextView mGift3Num;

    @ViewBinding(idStr = "pedometer_active_gift_img4")
    protected WebImageView mGift4;

    @ViewBinding(idStr = "pedometer_active_gift_tv4")
    protected TextView mGift4Num;

    // 活动详情
    @ViewBinding(idStr = "pedometer_active_detail")
    protected View mActiveDetail;

    /**
     * This stays null until setData is called, and invalidate and setView return early while it is
     * null.
     */
    private PedometerInfo mPedometerInfo;
    /**
     * setData sets this to false when it is called before the fragment is added. Nothing sets it
     * back to true, so after that every onResume calls init again.
     */
    private boolean mIsInit = true;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered and unregistered under the same condition, so the two stay
        // paired. Devices without pedometer support get a single invalidate instead of live
        // updates.
        if (PedometerUtils.supportPedo(getAppContext())) {
            registerReceiver();
        } else {
            invalidate();
        }
        if (!mIsInit) {
            init();;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (PedometerUtils.supportPedo(getAppContext())) {
            unregisterReceiver();
        }
    }

    public void setData(PedometerInfo info) {
        mPedometerInfo = info;
        // When the fragment is not added, the bound views may not exist yet, so rendering waits
        // for onResume.
        if (!isAdded()) {
            mIsInit = false;
            return;
        } else {
            init();
        }
    }

    private void init() {
        setView();
        invalidate();
    }

    private void setView() {
        if (mPedometerInfo == null) {
            return;
        }
        // This only hides the detail link. A later call that has a URL does not make it visible
        // again.
        if (mPedometerInfo.activeInfo == null || TextUtils.isEmpty(mPedometerInfo.activeInfo.url)) {
            mActiveDetail.setVisibility(View.INVISIBLE);
        }
        if (mPedometerInfo.activeInfo != null) {
            mActiveTitle.setText(mPedometerInfo.activeInfo.title);
        }
        if (mPedometerInfo.goldInfo != null) {
            mMyGold.setText(getResources().getString(AppResources.StringRes2.my_gold,
                    mPedometerInfo.goldInfo.gold));
            // money is divided by 100 as a float. For example, 1234 shows as ≈12.34 and 150 shows
            // as ≈1.5.
            mMoney.setText(Html.fromHtml( "<font color='#ff6143'><b>≈" + mPedometerInfo.goldInfo.money / 100f + "元</b></font>"));
        }
        setStepTask();
        setGift();
    }

    private void setStepTask() {
        if (mPedometerInfo.stepTask != null) {
            if (!TextUtils.isEmpty(mPedometerInfo.stepTask.image)) {
                mEveryDayIcon.setImageURL(mPedometerInfo.stepTask.image, getAppContext());
            }
            mEveryDayTip2.setText(mPedometerInfo.stepTask.msg);
        }
        if (mPedometerInfo.stepTask5Day != null) {
            if (!TextUtils.isEmpty(mPedometerInfo.stepTask5Day.image)) {
                m5DaysIcon.setImageURL(mPedometerInfo.stepTask5Day.image, getAppContext());
            }
            m5DaysTip2.setText(mPedometerInfo.stepTask5Day.msg);
        }
    }

    private void setGift() {
        // Gifts fill up to four slots in list order. Gifts past the fourth are ignored, and slots
        // with no gift keep whatever they showed before.
        if (mPedometerInfo.gifts != null && mPedometerInfo.gifts.size() > 0) {
            mGift1.setImageURL(mPedometerInfo.gifts.get(0).image, getAppContext());
            mGift1Num.setText(mPedometerInfo.gifts.get(0).msg);
            if (mPedometerInfo.gifts.size() > 1) {
                mGift2.setImageURL(mPedometerInfo.gifts.get(1).image, getAppContext());
                mGift2Num.setText(mPedometerInfo.gifts.get(1).msg);
            }
            if (mPedometerInfo.gifts.size() > 2) {
                mGift3.setImageURL(mPedometerInfo.gifts.get(2).image, getAppContext());
                mGift3Num.setText(mPedometerInfo.gifts.get(2).msg);
            }
            if (mPedometerInfo.gifts.size() > 3) {
                mGift4.setImageURL(mPedometerInfo.gifts.get(3).image, getAppContext());
                mGift4Num.setText(mPedometerInfo.gifts.get(3).msg);
            }
        }
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("me.garsavio.pedometer.STEP_COUNTER_STEPS_CHANGED");
        getActivity().registerReceiver(mReceiver, filter);
    }

    private void unregisterReceiver() {
        getActivity().unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            invalidate();
        }
    };

    public void invalidate() {
        if (mPedometerInfo == null) {
            return;
        }
        // The live count from StepCounterManager is compared with the task goals. The task data
        // itself is refreshed only through setData or updateData.
        int currentStep = StepCounterManager.sharedInstance().getCurrentStep();
        int everyDayStatus = STATUS_CAN_NOT_GET_GOLD;
        int goal = DEFAULT_GOAL;
        // The daily button can be claimed once the steps reach stepTask.goal, unless the server
        // already marks the task finished.
        if (mPedometerInfo.stepTask != null) {
            if (mPedometerInfo.stepTask.isFinished) {
                everyDayStatus = STATUS_FINISHED;
            } else {
                if (currentStep >= mPedometerInfo.stepTask.goal) {
                    everyDayStatus = STATUS_CAN_GET_GOLD;
                }
            }
            if (mPedometerInfo.stepTask.goal > 0) {
                goal = mPedometerInfo.stepTask.goal;
            }
        }
        updateGoldStatus(mGetGold, everyDayStatus, false);
        updateEverydayTaskTip(currentStep, goal);
        // goal is reused here. The multi-day goal replaces it only when positive, otherwise the
        // daily goal or 5000 carries over into update5daysTaskTip.
        int _5daysStatus = STATUS_CAN_NOT_GET_GOLD;
        if (mPedometerInfo.stepTask5Day != null) {
            if (mPedometerInfo.stepTask5Day.isFinished) {
                _5daysStatus = STATUS_FINISHED;
            } else {
                // The task is claimable when enough days are already recorded, or when one day is
                // still missing and today's steps meet the goal. For example, needDays 5, days 4,
                // 6000 steps and goal 5000 make it claimable.
                if (mPedometerInfo.stepTask5Day.needDays <= mPedometerInfo.stepTask5Day.days &&
                        mPedometerInfo.stepTask5Day.days > 0) {
                    _5daysStatus = STATUS_CAN_GET_GOLD;
                } else if (mPedometerInfo.stepTask5Day.needDays - mPedometerInfo.stepTask5Day.days == 1 &&
                        currentStep >= mPedometerInfo.stepTask5Day.goal) {
                    _5daysStatus = STATUS_CAN_GET_GOLD;
                }
            }
            if (mPedometerInfo.stepTask5Day.goal > 0) {
                goal = mPedometerInfo.stepTask5Day.goal;
            }
        }
        updateGoldStatus(m5DayGetGold, _5daysStatus, true);
        update5daysTaskTip(currentStep, goal);
    }

    private void updateEverydayTaskTip(int currentStep, int goal) {
        // Below the goal, the tip shows the remaining steps. For example, 3200 steps against 5000
        // shows 1800.
        if (currentStep < goal) {
            mEveryDayTip1.setText(Html.fromHtml(getResources().getString(
                    AppResources.StringRes2.everyday_task_tip1,
                    (goal - currentStep))));
        } else {
            mEveryDayTip1.setText(getResources().getString(
                    AppResources.StringRes2.everyday_task_tip2));
        }
    }

    private void update5daysTaskTip(int currentStep, int goal) {
        if (mPedometerInfo.stepTask5Day == null) {
            return;
        }
        // With no recorded days and today still short of the goal, a fixed starting tip is shown.
        if (mPedometerInfo.stepTask5Day.days == 0 && currentStep < goal) {
            m5DaysTip1.setText(getResources().getString(AppResources.StringRes2.days_task_tip1));
        } else {
            // Today counts toward the day total once the goal is met. For example, days 3 with
            // 5200 steps against 5000 gives realDay 4. If needDays is 5, only the day-count tip is
            // shown. With 4000 steps instead, realDay stays 3 and the tip also shows the 1000
            // steps still needed.
            int realDay = mPedometerInfo.stepTask5Day.days;
            if (currentStep >= goal) {
                realDay++;
            }
            if (realDay >= mPedometerInfo.stepTask5Day.needDays) {
                m5DaysTip1.setText(Html.fromHtml(getResources().getString(
                        AppResources.StringRes2.days_task_tip3,
                        realDay)));
            } else if (currentStep < goal) {
                m5DaysTip1.setText(Html.fromHtml(getResources().getString(
                        AppResources.StringRes2.days_task_tip4,
                        realDay) +
                        getResources().getString(
                                AppResources.StringRes2.days_task_tip2,
                                (goal - currentStep))));
            } else {
                m5DaysTip1.setText(Html.fromHtml(getResources().getString(
                        AppResources.StringRes2.days_task_tip4, realDay)));
            }
        }
    }

    /**
     * Finished and not-yet-claimable both show a gray button that cannot be clicked. They differ
     * only in the label, which reads already claimed versus claim. The multi-day button uses the
     * hongbao strings.
     */
    private void updateGoldStatus(TextView textView, int stepStatus, boolean is5days) {
        if (stepStatus == STATUS_CAN_GET_GOLD) {
            textView.setClickable(true);
            textView.setText(is5days ? AppResources.StringRes2.get_hongbao :
                    AppResources.StringRes2.get_gold);
            textView.setBackgroundResource(AppResources.DrawableRes2.red_btn_shape);
            textView.setTextColor(getResources().getColor(AppResources.ColorRes2.white));
        } else if (stepStatus == STATUS_FINISHED) {
            textView.setClickable(false);
            textView.setText(is5days ? AppResources.StringRes2.already_get_hongbao :
                    AppResources.StringRes2.already_get_gold);
            textView.setBackgroundResource(AppResources.DrawableRes2.gray_btn_shape);
            textView.setTextColor(getResources().getColor(AppResources.ColorRes2.gold_btn_disabled));
        } else if (stepStatus == STATUS_CAN_NOT_GET_GOLD) {
            textView.setClickable(false);
            textView.setText(is5days ? AppResources.StringRes2.get_hongbao :
                    AppResources.StringRes2.get_gold);
            textView.setBackgroundResource(AppResources.DrawableRes2.gray_btn_shape);
            textView.setTextColor(getResources().getColor(AppResources.ColorRes2.gold_btn_disabled));
        }
    }

    @ClickResponder(idStr = "pedometer_active_everyday_get_gold")
    protected void onGetGoldClick(View view) {
        // 领取金币
        showLoading();
        int currentStep = StepCounterManager.sharedInstance().getCurrentStep();
        int goal = DEFAULT_GOAL;
        if (mPedometerInfo != null && mPedometerInfo.stepTask != null &&
                mPedometerInfo.stepTask.goal > 0) {
            goal= mPedometerInfo.stepTask.goal;
        }
        // Below the goal no request is sent. dismissLoading closes the dialog at once and restores
        // the buttons.
        if (currentStep >= goal) {
            onLottery("every_day_lottery", goal);
        } else {
            dismissLoading();
        }
    }

    @ClickResponder(idStr = "pedometer_active_5days_get_gold")
    protected void on5DaysGetGoldClick(View view) {
        // 领取红包
        showLoading();
        int currentStep = StepCounterManager.sharedInstance().getCurrentStep();
        int goal = DEFAULT_GOAL;
        if (mPedometerInfo != null && mPedometerInfo.stepTask5Day != null &&
                mPedometerInfo.stepTask5Day.goal > 0) {
            goal= mPedometerInfo.stepTask5Day.goal;
        }
        // The multi-day claim proceeds if today's steps meet the goal, or if the recorded days
        // already reach needDays with at least one day recorded.
        if (currentStep >= goal || (mPedometerInfo != null && mPedometerInfo.stepTask5Day != null &&
                mPedometerInfo.stepTask5Day.days > 0 &&
                mPedometerInfo.stepTask5Day.needDays <= mPedometerInfo.stepTask5Day.days)) {
            onLottery("five_day_lottery", goal);
        } else {
            dismissLoading();
        }
    }

    /**
     * The dialog is created once, when first needed, and reused for every later claim.
     */
    ProgressDialogFragment dialogFragment;

    private void showLoading() {
        m5DayGetGold.setClickable(false);
        mGetGold.setClickable(false);
        if (dialogFragment == null) {
            dialogFragment = new ProgressDialogFragment();
        }
        dialogFragment.show(getChildFragmentManager(), "loading");
    }

    private void dismissLoading() {
        // Both buttons are made clickable here, and then invalidate runs updateGoldStatus to set
        // each button's real clickable state. Changing this order would leave buttons clickable
        // regardless of their status.
        m5DayGetGold.setClickable(true);
        mGetGold.setClickable(true);
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }
        invalidate();
    }

    private void onLottery(final String type, final int goal) {
        // The sign is an MD5 of the goal followed by the user id as text. For example, goal 5000
        // and user id 42 hash the string 500042.
        final String sign = StatisticUtils.toMd5((String.valueOf(goal) +
                String.valueOf(User.getUser(GarsavioApp.getAppContext()).getUserId())).getBytes(), true);
        // Step data is uploaded before the lottery request. Results 2 and 4 go on to the lottery
        // and 5 closes the dialog. Any other result leaves the loading dialog showing.
        StepCounterManager.sharedInstance().uploadStepData(new StepCounterManager.UploadCallback() {
            @Override
            public void onUploadResult(int i) {
                // The callbacks can arrive after the fragment is detached, so they stop there
                // rather than touch its views or its child fragment manager.
                if (!isAdded()) {
                    return;
                }
                if (i == 2 || i == 4) {
                    final LotteryLoader loader = new LotteryLoader(getActivity(), type, sign);
                    loader.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
                        @Override
                        public void onModelStatusChanged(BaseModel model, int status, Exception exception) {
                            if (!isAdded()) {
                                return;
                            }
                            // Status 3 closes the dialog and reads a LotteryResult, and status 5
                            // only closes the dialog. Other statuses are ignored.
                            if (status == 3) {
                                dismissLoading();
                                LotteryResult result = (LotteryResult) model.getData();
                                if (result.success) {
                                    // The boolean tells the dialog whether this was the daily
                                    // claim. After a successful claim the info is reloaded so that
                                    // the buttons show the claimed state.
                                    LotteryDialog.newInstance(
                                            result, "every_day_lottery".equals(type)).show(
                                            getChildFragmentManager(), "lottery_dialog");
                                    updateData();
                                } else {
                                    showToast(result.errorMsg);
                                }
                            } else if (status == 5) {
                                dismissLoading();
                            }
                        }
                    });
                    loader.loadData();
                } else if (i == 5) {
                    dismissLoading();
                }
            }
        });

    }

    private void updateData() {
        final PedometerInfoLoader loader = new PedometerInfoLoader(getActivity());
        loader.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int status, Exception exception) {
                // Only the buttons and tips are recomputed from the new data, because setView is
                // not called. The balance, title, task messages and gifts keep their earlier
                // values.
                if (status == 3) {
                    mPedometerInfo = (PedometerInfo) model.getData();
                    invalidate();
                }
            }
        });
        loader.loadData();
    }

    @ClickResponder(idStr =  "pedometer_active_detail")
    protected void onDetailClick(View view) {
        if (mPedometerInfo != null && mPedometerInfo.activeInfo != null) {
            if (!TextUtils.isEmpty(mPedometerInfo.activeInfo.url)) {
                // The URL is passed under the key z5, with the page title taken automatically from
                // the page.
                NV.o(getActivity(), CommonWebViewActivity40.class, "z5",
                        mPedometerInfo.activeInfo.url, "ARG_AUTO_SET_TITLE", true);
            }
        }
    }

    @ClickResponder(idStr = {"pedometer_active_gold_shop", "pedometer_active_gold_content"})
    protected void onGoldShopClick(View view) {
        // getOtherAward is called twice, and each call adds a fresh timestamp. The page opened
        // uses the URL from the first call.
        String item = getOtherAward();
        if (TextUtils.isEmpty(getOtherAward())) {
            return;
        }
        NV.o(this, CommonWebViewActivity40.class, "z5", item, "z6",
                getResources().getString(
                        AppResources.StringRes2.coin_shop),
                "ARG_ACTION_BAR_CLOSE", true,
                "ARG_ZOOM_CONTROLS", true
        );
    }

    @ClickResponder(idStr = "pedometer_active_invite_friends")
    protected void onInviteFriendsClick(View view) {
        NV.o(this, "me.garsavio.GarsavioIntent.ACTION_INVITE_USER");
    }

    // 福利兑换地址
    private String getOtherAward() {
        // The store address comes from the cached local data of DailyRequestManager, cast to
        // DailyRequestData.
        String baseUrl = ((DailyRequestData)DailyRequestManager.getInstance().getLocalData()).mRainDropStoreURL;
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        StringBuilder urlbuilder = new StringBuilder(baseUrl);
        // A base URL without a query gets ?time=<millis>, and one that already has a query gets
        // &time=<millis>, so each request carries a distinct time parameter.
        if (urlbuilder.indexOf("?") < 0) {
            urlbuilder.append("?");
        } else {
            urlbuilder.append("&");
        }
        urlbuilder.append("time=").append(System.currentTimeMillis());
        return urlbuilder.toString();
    }
}
