/*
 * Shows the user's profile card with photo, name, bound phone, level and coin balance, plus links
 * to the task list and a coin shop. onContinueCreate decides the new-item badge and the shop row
 * from stored preferences and local daily data, and onResume reloads the user fields each time the
 * screen returns. When a phone is bound but no number is stored locally, onResume calls
 * updateVipStatus, which ends in refreshCoinLayout; otherwise it calls refreshCoinLayout directly.
 * Both write server results back into the shared User object.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.CoinTask;
import me.garsavio.model.dailyreq.DailyRequestData;
import me.garsavio.model.dailyreq.DailyRequestManager;
import me.garsavio.cycommon.bean.MyVipInfo;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.user.User;

@ContentView(idStr = "activity_user_center")
public class UserCenterActivity extends CYSupportNetworkActivity {
    @ViewBinding(idStr = "mytask_iv_photo")
    WebImageView mIvPhoto;
    @ViewBinding(idStr = "mytask_tv_name")
    TextView mTvName;
    @ViewBinding(idStr = "mytask_tv_phone_num")
    TextView mTvPhone;
    @ViewBinding(idStr = "mytask_tv_level")
    TextView mTvLevel;
    @ViewBinding(idStr = "mytask_tv_coin_num")
    TextView mTvCoin;
    @ViewBinding(idStr = "mytask_v_badge")
    View mVBadge;
    @ViewBinding(idStr = "mytask_v_market")
    LinearLayout mLLMarket;
    @ViewBinding(idStr = "mytask_v_market_divider")
    View mMarketDivider;
    @ViewBinding(idStr = "mytask_v_market_title")
    TextView mTVMarket;

    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle("个人中心");
        // Uses contains, so any stored coin_badge value, true or false, keeps the badge from being
        // shown.
        if (!PreferenceManager.getDefaultSharedPreferences(this).contains("coin_badge")) {
            this.mVBadge.setVisibility(View.VISIBLE);
        }
        DailyRequestData mDailyRequestData = DailyRequestManager.getInstance().getLocalData();
        // The shop row and its divider are toggled together. A non-empty store title replaces the
        // layout's label, and an empty one keeps it.
        if (mDailyRequestData.mShowRainDropStore) {
            this.mLLMarket.setVisibility(View.VISIBLE);
            this.mMarketDivider.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mDailyRequestData.mRainDropStoreTitle)) {
                this.mTVMarket.setText(mDailyRequestData.mRainDropStoreTitle);
            }
        } else {
            this.mLLMarket.setVisibility(View.GONE);
            this.mMarketDivider.setVisibility(View.GONE);
        }
    }

    /**
     * For example, a bound phone with an empty stored number triggers a blocking VIP fetch, while
     * an unbound account shows 手机号：未绑定 and only refreshes coins.
     */
    protected void onResume() {
        super.onResume();
        User user = User.getUser(this.getApplicationContext());
        // An empty portrait URL leaves whatever image mIvPhoto already shows.
        if (!TextUtils.isEmpty(user.getPortraitUrl())) {
            this.mIvPhoto.setImageURL(user.getPortraitUrl(), this);
        }
        this.mTvName.setText(user.getDisplayName());
        if (user.isHasBindPhone()) {
            if (TextUtils.isEmpty(user.getBindPhone())) {
                this.updateVipStatus();
            } else {
                this.mTvPhone.setText("手机号：" + user.getBindPhone());
                this.refreshCoinLayout();
            }
        } else {
            this.mTvPhone.setText("手机号：未绑定");
            this.refreshCoinLayout();
        }
    }

    /**
     * Sends a blocking request and copies VIP status, type, wearable flag and bound phone into the
     * User. A null payload is treated as failure, and both outcomes end in refreshCoinLayout, so
     * coins load whether or not VIP info arrives.
     */
    protected void updateVipStatus() {
        OperationCallback cb = new OperationCallback() {
            public void operationExecutedSuccess(NetworkOperation op, OperationResult result) {
                MyVipInfo vipinfo = (MyVipInfo) result.getData();
                if (vipinfo == null) {
                    operationExecutedFailed(op, new NullPointerException("vipinfo is null"));
                    return;
                }
                User user = User.getUser(UserCenterActivity.this.getApplicationContext());
                user.setVipStatus(vipinfo.getVipStatus());
                user.setVipType(vipinfo.getVipType());
                user.setShowWearableEquip(vipinfo.isWearBinding());
                user.setBindPhone(vipinfo.getBindPhone());
                vipinfo.getBindPhone();
                UserCenterActivity.this.mTvPhone.setText("手机号：" + user.getBindPhone());
                UserCenterActivity.this.refreshCoinLayout();
            }

            public void operationExecutedFailed(NetworkOperation op, Exception exception) {
                UserCenterActivity.this.showToast(R.string.network_error);
                UserCenterActivity.this.refreshCoinLayout();
            }
        };
        ObjectRequestOperation mob = new ObjectRequestOperation("/api/vip/info/", MyVipInfo.class, cb);
        getScheduler().sendBlockOperation(this, mob);
    }

    @ClickResponder(idStr = {"mytask_rl_profile"})
    public void onProfileClicked(View v) {
        NV.o(this, UserInfoActivity.class, new Object[0]);
    }

    /**
     * Called by the processor's listener on mytask_v_tasks. It can be protected because the
     * processor is in the same package.
     */
    @ClickResponder(idStr = {"mytask_v_tasks"})
    protected void onTasksClicked(View v) {
        NV.o(this, TaskListActivity.class, new Object[0]);
    }

    @ClickResponder(idStr = {"mytask_v_market"})
    protected void onMarketClicked(View v) {
        // Storing coin_badge before navigating keeps the badge hidden on later creates. The web
        // view receives the shop URL under z5 and the coin_shop title under z6, with close and
        // zoom controls on.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("coin_badge", true).apply();
        this.mVBadge.setVisibility(View.GONE);
        NV.o(this, CommonWebViewActivity40.class, "z5", this.getOtherAward(), "z6", this.getString(R.string.coin_shop), "ARG_ACTION_BAR_CLOSE", true, "ARG_ZOOM_CONTROLS", true);
    }

    /**
     * Adds the current epoch milliseconds as a time parameter, so each open uses a distinct URL.
     * For example, "shop" becomes "shop?time=…" and "shop?a=1" becomes "shop?a=1&time=…". A null
     * store URL makes the StringBuilder constructor throw.
     */
    private String getOtherAward() {
        DailyRequestData mDailyRequestData = DailyRequestManager.getInstance().getLocalData();
        StringBuilder url = new StringBuilder(mDailyRequestData.mRainDropStoreURL);
        if (url.indexOf("?") >= 0) {
            url.append("&");
        } else {
            url.append("?");
        }
        url.append("time=").append(System.currentTimeMillis());
        return url.toString();
    }

    /**
     * Shows the level as "Lv" plus the number and the gold count, then stores both on the User;
     * for example, level 3 with 120 golds shows "Lv3" and "120". A null payload goes to the
     * failure handler, which only prints the stack trace and leaves the old text in place.
     */
    private void refreshCoinLayout() {
        OperationCallback cb = new OperationCallback() {
            public void operationExecutedSuccess(NetworkOperation op, OperationResult result) {
                CoinTask coinTaskInfo = (CoinTask) result.getData();
                if (coinTaskInfo == null) {
                    operationExecutedFailed(op, new NullPointerException("coinTaskInfo is null"));
                    return;
                }
                User user = User.getUser(UserCenterActivity.this.getApplicationContext());
                UserCenterActivity.this.mTvLevel.setText("Lv" + coinTaskInfo.level);
                user.setLevel(coinTaskInfo.level);
                UserCenterActivity.this.mTvCoin.setText(String.valueOf(coinTaskInfo.golds));
                user.setGolds(coinTaskInfo.golds);
            }

            public void operationExecutedFailed(NetworkOperation op, Exception exception) {
                exception.printStackTrace();
            }
        };
        ObjectRequestOperation requestOperation = new ObjectRequestOperation("/api/gold/user_info", CoinTask.class, cb);
        // Block the UI only when no level is cached yet
        if (User.getUser(this.getApplicationContext()).getLevel() == 0) {
            this.getScheduler().sendBlockOperation(this, requestOperation);
        } else {
            this.getScheduler().sendOperation(requestOperation);
        }
    }
}
