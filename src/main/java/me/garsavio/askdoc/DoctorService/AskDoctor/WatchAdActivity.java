/*
 * Full-screen ad page shown before a free question is granted. It loads the ads for mProblemId and
 * shows them in a ViewPager the user cannot swipe, with a Handler timer that steps the pages. A
 * CountDownTimer runs for the total duration alongside. When the countdown ends, or an empty ad
 * list comes back, it POSTs a signed unlock request and then calls goQA or goMyServicePage. A
 * failed ad load or a failed unlock goes straight to goMyServicePage, and the back key is ignored
 * throughout.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.ServicePay.MultiGraphPayActivity;
import me.garsavio.askdoc.DoctorService.ServicePay.MultiGraphPaySuccessActivity;
import me.garsavio.base.AppResources;
import me.garsavio.base.activity.CYDoctorNetworkActivity40;
import me.garsavio.cyutil.os.NetworkUtils;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.FullScreen;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.k.upload.UploadSigner;

@ContentView(idStr = "activity_watch_ad")
@FullScreen
public class WatchAdActivity extends CYDoctorNetworkActivity40 {

    @ViewBinding(idStr = "time_counter")
    public TextView mTimeTip;// 广告倒计时
    @ViewBinding(idStr = "ad_view_pager")
    public ViewPager mViewPager;
    /**
     * Page step in ms; it is static and is overwritten by showAds with the duration split across
     * the ads.
     */
    private static int ROLL_INTERVAL = 1000;//ms
    private static final int MSG_STOP_ROLL = 0;
    private static final int MSG_START_ROLL = 1;

    @IntentArgs(key = "f1")
    protected String mProblemId;
    @IntentArgs(key = "jump_problem_id")
    protected String mJumpProblemId;
    @IntentArgs(key = "k1")
    protected String mFrom;//记录来自于哪个页面各个页面取不同的值存到此值中

    @Override
    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);
        requestAd();
        countly();
    }

    private void requestAd() {
        // For example, problem id 7 gives /ad/get_qa_ad_info/?problem_id=7; the id is inserted as
        // is, without URL encoding.
        String url = String.format("/ad/get_qa_ad_info/?problem_id=%s", mProblemId);
        ObjectRequestOperation operation = new ObjectRequestOperation(url, WatchAdData.class, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                onRequestReturn((WatchAdData) result.getData());
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception ex) {
                // A failure is passed on as null, so onRequestReturn treats it like a reply with
                // no ad list.
                onRequestReturn(null);
            }
        });
        getScheduler().sendBlockOperation(this, operation);
    }

    private void onRequestReturn(WatchAdData watchAdData) {
        // Null data or a null list counts as failure; an empty list skips the ads and unlocks at
        // once; otherwise the ads play.
        if (watchAdData != null && watchAdData.mAdList != null) {
            if (watchAdData.mAdList.isEmpty()) {
                onAdEmpty();
            } else {
                showAds(watchAdData);
            }
        } else {
            onRequestAdFailed();
        }
    }

    private void initTimer(long duration) {
        // Ticks every second, and the remaining ms are truncated to whole seconds, e.g. 14999 ms
        // shows 14.
        new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setTimeTip((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // At the end the tip reads 0, any queued page step is dropped and the unlock
                // request is sent.
                setTimeTip(0);
                stopRoll();
                enableFreeProblem();
            }
        }.start();
    }

    private void showAds(@NonNull WatchAdData watchAdData) {
        AdGifPagerAdapter pagerAdapter = new AdGifPagerAdapter(this, watchAdData.mAdList);
        mViewPager.setAdapter(pagerAdapter);
        // The limit equals the ad count, so every ad page stays loaded.
        mViewPager.setOffscreenPageLimit(watchAdData.mAdList.size());
        disableViewPager();
        // mAdList has at least one item here, since empty lists go to onAdEmpty. For example, 15 s
        // with 3 ads gives 5000 ms per page, and integer division turns 10 s over 3 ads into 3333
        // ms.
        ROLL_INTERVAL = watchAdData.mDuration * 1000 / watchAdData.mAdList.size();
        startRoll();
        // The tip shows the full duration at once, before the first timer tick.
        setTimeTip(watchAdData.mDuration);
        initTimer(watchAdData.mDuration * 1000);
    }


    private void setTimeTip(int second) {
        mTimeTip.setText(getString(AppResourceIds.StringRes2.watch_ad_tip, second));
    }

    private void onAdEmpty() {
        enableFreeProblem();
    }

    /**
     * Sends the POST that grants the free question; the reply's data is unused, and only success
     * or failure picks the next step.
     */
    private void enableFreeProblem() {
        // 网络请求开启免费问答权限
        ObjectRequestOperation operation = new ObjectRequestOperation("/api/v8/qa_ad_success/", WatchAdData.class, getPostParams(), HttpMethod.POST,
                new NetworkOperation.OperationCallback() {
                    @Override
                    public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                        enableFreeProblemSuccess();
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation op, Exception ex) {
                        enableFreeProblemFailed();
                    }
                });

        getScheduler().sendBlockOperation(this, operation, "正在跳转");
    }

    @NonNull
    private String[] getPostParams() {
        List<String> postString = new ArrayList<>();
        String app_key = "YOUR_APP_KEY";
        // Pairs are in a fixed order, with the timestamp in whole seconds since the epoch.
        String[] params = {"app_key", app_key, "problem_id", mProblemId, "timestamp", Long.toString(System.currentTimeMillis() / 1000)};
        postString.addAll(Arrays.asList(params));
        String app_secret = "YOUR_APP_SECRET";
        // The signature covers only the pairs above, because sign is appended after it is
        // computed; the result is upper-cased.
        String sign = UploadSigner.md5Sign(app_secret, postString).toUpperCase();
        postString.add("sign");
        postString.add(sign);
        return postString.toArray(new String[postString.size()]);
    }

    private void onRequestAdFailed() {
        // A toast appears only when there is no connection; goMyServicePage runs either way.
        checkNet();
        goMyServicePage();
    }

    private void checkNet() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            showToast(getString(AppResources.StringRes2.network_not_available));
        }
    }

    private void enableFreeProblemSuccess() {
        // A visit from MultiGraphPaySuccessActivity goes to goMyServicePage; every other source,
        // including null, goes to goQA.
        if (TextUtils.equals(mFrom, MultiGraphPaySuccessActivity.class.getSimpleName())) {
            goMyServicePage();
        } else {
            goQA();
        }
    }


    private void enableFreeProblemFailed() {
        goMyServicePage();
    }

    public void startRoll() {
        // Each start message moves one page and schedules the next, so at most one step is queued
        // while the chain runs.
        handler.sendMessageDelayed(Message.obtain(handler, MSG_START_ROLL), ROLL_INTERVAL);
    }

    public void stopRoll() {
        handler.sendMessage(Message.obtain(handler, MSG_STOP_ROLL));
    }

    /**
     * Created without a Looper argument, so it uses the looper of the thread that constructs the
     * activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_STOP_ROLL:
                    // Removing the queued start message ends the rolling chain.
                    removeMessages(MSG_START_ROLL);
                    break;
                case MSG_START_ROLL:
                    int nextPos = mViewPager.getCurrentItem() + 1;
                    // Stops at the last page without wrapping; with 3 ads the steps go 0 to 1 to 2
                    // and then end.
                    if (nextPos < mViewPager.getAdapter().getCount()) {
                        mViewPager.setCurrentItem(nextPos);
                        startRoll();//循环，直到播放完毕
                    }
                    break;
            }
        }
    };

    private void goMyServicePage() {
        NV.o(this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE",
                "myservice_tab_index", 0);
    }

    private void goQA() {
        // The jump id is used when non-empty, otherwise mProblemId.
        NV.o(this, MineProblemDetailActivity.class,
                "f1", TextUtils.isEmpty(mJumpProblemId) ? mProblemId : mJumpProblemId,
                "h0", 1,
                "new_created_problem", true);
    }

    private void disableViewPager() {
        // Consuming every touch stops manual swiping, so only the handler moves pages.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Left empty so the back key does nothing on this page.
     */
    @Override
    public void onBackPressed() {

    }

    private void countly() {
        // Logs QuickAskAdsPageShow only when mFrom matches one of five known sources; both payment
        // pages map to pay, and an unknown or empty source logs nothing.
        if (!TextUtils.isEmpty(mFrom)) {
            String fromType = "";

            if (DoctorSelectActivity.class.getSimpleName().equals(mFrom)) { // 选医生
                fromType = "manydoc";
            } else if (MultiGraphPayActivity.class.getSimpleName().equals(mFrom)) { // 提问 + 多图pay
                fromType = "pay";
            } else if (MultiGraphPaySuccessActivity.class.getSimpleName().equals(mFrom)) { // 免费权限引导pay
                fromType = "pay";
            } else if (NoRainDropActivity.class.getSimpleName().equals(mFrom)) { // 切换到图文咨询
                fromType = "nondoc";
            } else if ("CurrentServiceListFragment".equals(mFrom)) { // 服务列表页
                fromType = "list";
            }
            if (!TextUtils.isEmpty(fromType)) {
                Map<String, String> extras = new HashMap<>();
                extras.put("problem_id_str", mProblemId);
                extras.put("from_type", fromType);
                EventTracker.getInstance(this.getApplicationContext()).addEvent("QuickAskAdsPageShow", extras);
            }
        }
    }
}
