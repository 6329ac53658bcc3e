/*
 * Loads the user's coin tasks from the server each time the screen resumes and renders them into
 * three sections. Tasks whose type is "o" go to one of two new-task containers, chosen by whether
 * all of them are finished. Every other task goes to the everyday container. Header views show the
 * coin total, invite count and sign-in streak. loadAndRenderTaskInfo fetches the data and
 * renderTaskInfo draws it, both using the fields bound by the companion processor.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.UserCenter.InviteUserActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.dailyreq.DailyRequestData;
import me.garsavio.model.dailyreq.DailyRequestManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.user.User;

@ContentView(idStr="activity_task_list")
public class TaskListActivity extends CYSupportNetworkActivity {

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.setTitle(R.string.coin_task);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes counts after returning from the shop or invite
        // screens.
        loadAndRenderTaskInfo();
    }

    private void renderTaskInfo(CoinTaskInfo coinTaskInfo) {
        // 渲染数据

        int total = 0;
        int completeNum = 0;
        boolean hasComplete = false;

        // Counts only "o" tasks. For example, tasks [o finished, o unfinished, other] give total 2
        // and completeNum 1, so "1/2" goes into mTaskNewNumTv and the section counts as
        // incomplete.
        for (int i = 0; i < coinTaskInfo.tasks.size(); i++) {
            if ("o".equals(coinTaskInfo.tasks.get(i).type)) {
                total++;
                if (coinTaskInfo.tasks.get(i).everFinished) {
                    completeNum++;
                }
            }
        }

        // With no "o" tasks both counts are 0, so this branch is taken and "0/0" is written.
        if (completeNum == total) {
            // 已经全部完成
            hasComplete = true;
            mTaskNewNumCompleteTv.setText(completeNum + "/" + total);
        } else {
            // 没有全部完成
            hasComplete = false;
            mTaskNewNumTv.setText(completeNum + "/" + total);
        }

        mCoinNumTv.setText("" + coinTaskInfo.totalCoin);

        // When mInviteInfo or mSignInfo is null, the related views keep whatever text they already
        // had.
        if (coinTaskInfo.mInviteInfo != null) {
            mInviteNumTv.setText("" + coinTaskInfo.mInviteInfo.inviteNum + "人");
            mInviteIntroTv.setText(coinTaskInfo.mInviteInfo.inviteMsg);
        }

        if (coinTaskInfo.mSignInfo != null) {
            // Streaks over 999 are capped as "999+"; otherwise the text reads as a run of N days.
            if (coinTaskInfo.mSignInfo.signNum > 999) {
                mTaskSignDayTv.setText("999+");
            } else {
                mTaskSignDayTv.setText("连续" + coinTaskInfo.mSignInfo.signNum + "天");
            }
            mTaskSignIntroTv.setText(coinTaskInfo.mSignInfo.signMsg);
        }

        // Clearing first keeps repeated resumes from stacking duplicate rows.
        mContainerNewTaskView.removeAllViews();
        mContainerEveryTaskView.removeAllViews();
        mContainerNewCompletedView.removeAllViews();

        // Rows are built one at a time with null convertView and parent, so the adapter is used
        // only as a row factory, not attached to a list.
        TaskListAdapter taskListAdapter = new TaskListAdapter(this, coinTaskInfo.tasks);
        for (int i = 0; i < coinTaskInfo.tasks.size(); i++) {
            if ("o".equals(coinTaskInfo.tasks.get(i).type)) {
                // hasComplete is the same for every "o" task, so all of them land in one container
                // and the other new-task container is hidden.
                if (hasComplete) {
                    mNewCompletedView.setVisibility(View.VISIBLE);
                    mContainerNewTaskView.setVisibility(View.GONE);
                    // Each row is preceded by a divider, so the child count is twice the number of
                    // tasks.
                    mContainerNewCompletedView.addView(getDivider());
                    mContainerNewCompletedView.addView(taskListAdapter.getView(i, null, null));
                } else {
                    mNewCompletedView.setVisibility(View.GONE);
                    mContainerNewTaskView.setVisibility(View.VISIBLE);
                    mContainerNewTaskView.addView(getDivider());
                    mContainerNewTaskView.addView(taskListAdapter.getView(i, null, null));
                }

            } else {
                mContainerEveryTaskView.addView(getDivider());
                mContainerEveryTaskView.addView(taskListAdapter.getView(i, null, null));
            }
        }

        // A section whose container got no rows is hidden entirely.
        if (mContainerEveryTaskView.getChildCount() == 0)
            mTaskEveryView.setVisibility(View.GONE);

        if (mContainerNewTaskView.getChildCount() == 0)
            mTaskNewView.setVisibility(View.GONE);

        if (mContainerNewCompletedView.getChildCount() == 0)
            mNewCompletedView.setVisibility(View.GONE);

    }

    /**
     * A full-width strip one stroke-dimension high, inset on the left by margin15.
     */
    private View getDivider() {
        View divider = new View(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.bkg_stroke)
        );

        int marginLeft = getResources().getDimensionPixelSize(R.dimen.margin15);
        params.setMargins(marginLeft, 0, 0, 0);

        divider.setLayoutParams(params);
        divider.setBackgroundResource(R.color.inner_stroke_default);
        return divider;
    }

    /**
     * Summary: 获取并渲染任务数据
     */
    public void loadAndRenderTaskInfo() {
        // 未登录则不获取任务数据
        User u = User.getUser(getApplicationContext());
        // Logged-out users get no request, and the screen keeps its layout defaults.
        if (!u.isLoggedIn()) {
            return;
        }

        NetworkOperation.OperationCallback callback = new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation,
                    NetworkOperation.OperationResult result) {
                CoinTaskInfo coinTaskInfo = (CoinTaskInfo) result.getData();
                // A missing body or task list is routed through the failure path, so the user sees
                // the network-error toast rather than a crash in renderTaskInfo.
                if (coinTaskInfo != null && coinTaskInfo.tasks != null) {
                    renderTaskInfo(coinTaskInfo);
                } else {
                    operationExecutedFailed(operation, null);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation,
                    Exception exception) {
                showToast(R.string.network_error);
            }

        };
        ObjectRequestOperation op = new ObjectRequestOperation("/api/gold/info",
                CoinTaskInfo.class, callback);
        // Blocking operation: the loading message is shown while the request runs.
        getScheduler().sendBlockOperation(this, op,
                getString(R.string.mytask_loading));
    }

    @ClickResponder(id = R.id.coin_task_invite_rl)
    protected void onClickInvite(View v) {
        NV.o(this, InviteUserActivity.class);
    }

    @ClickResponder(id = R.id.coin_task_shop_tv)
    protected void onClickCoinShop(View v) {
        // 未登录则前往登录
        User u = User.getUser(getApplicationContext());
        // Logged-out users are sent to the register action instead of the shop.
        if (!u.isLoggedIn()) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_REGISTER");
        } else {
            String url = getOtherAward();

            // No navigation happens when no store URL is cached.
            if (!TextUtils.isEmpty(getOtherAward())) {
                NV.o(this, CommonWebViewActivity40.class,
                        "z5", url,
                        "z6", getResources().getString(R.string.coin_shop),
                        "ARG_ACTION_BAR_CLOSE", true,
                        "ARG_ZOOM_CONTROLS", true);
            }
        }
    }

    @ViewBinding(idStr = "coin_task_tv_coin_num")
    TextView mCoinNumTv;

    @ViewBinding(idStr = "task_invite_num_tv")
    TextView mInviteNumTv;
    // 邀请信息
    @ViewBinding(idStr = "task_invite_intro_tv")
    TextView mInviteIntroTv;
    // 签到
    @ViewBinding(idStr = "task_sign_days_tv")
    TextView mTaskSignDayTv;
    @ViewBinding(idStr = "task_sign_intro_tv")
    TextView mTaskSignIntroTv;
    // 新手
    @ViewBinding(idStr = "task_new_num_tv")
    TextView mTaskNewNumTv;
    // 新手
    @ViewBinding(idStr = "task_new_num_complete_tv")
    TextView mTaskNewNumCompleteTv;
    // 每天
    @ViewBinding(idStr = "task_list_container_every")
    LinearLayout mContainerEveryTaskView;

    // 新手未完成
    @ViewBinding(idStr = "task_list_container_new")
    LinearLayout mContainerNewTaskView;

    @ViewBinding(idStr = "task_list_container_new_completed")
    LinearLayout mContainerNewCompletedView;

    @ViewBinding(idStr = "task_list_everyday_ll")
    View mTaskEveryView;

    @ViewBinding(idStr = "task_list_new_ll")
    View mTaskNewView;

    // 新人的任务item，如果完成显示，未完成不显示。
    @ViewBinding(idStr = "task_list_new_ll_completed")
    View mNewCompletedView;

    /**
     * Same URL construction as in MyCoinActivity: the cached store URL gets "?" or "&" and then
     * time=<current millis>, or null is returned when none is cached.
     */
    private String getOtherAward() {
        String rainDropStoreUrl = ((DailyRequestData) DailyRequestManager.getInstance().getLocalData()).mRainDropStoreURL;
        if (TextUtils.isEmpty(rainDropStoreUrl)) {
            return null;
        }
        StringBuilder buffer = new StringBuilder(rainDropStoreUrl);
        if (buffer.indexOf("?") < 0) {
            buffer.append("?");
        } else {
            buffer.append("&");
        }
        buffer.append("time=").append(System.currentTimeMillis());
        return buffer.toString();
    }
}
