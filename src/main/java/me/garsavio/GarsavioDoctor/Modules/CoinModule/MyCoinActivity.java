/*
 * Shows the user's coin count and links to the coin shop and the task list. The count comes from
 * the ARG_NUM extra and is written into mCoinTv on creation, after which a request clears the coin
 * badge. The shop link is built from the locally cached daily-request data; the task link first
 * requires the user to be logged in.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.dailyreq.DailyRequestData;
import me.garsavio.model.dailyreq.DailyRequestManager;
import me.garsavio.model.network.weboperations.GetOperation;
import me.garsavio.model.user.User;

@ContentView(id = R.layout.activity_my_coin)
public class MyCoinActivity extends CYSupportNetworkActivity {

    /**
     * mCoinNum and mCoinTv are filled by the companion processor's parseExtrasInternal and
     * bindViewsInternal. An empty or null count leaves the layout's default text.
     */
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.setTitle(R.string.my_coin);
        if (!TextUtils.isEmpty(mCoinNum)) {
            mCoinTv.setText(mCoinNum);
        }
        // The request has no callback, so its result is ignored.
        getScheduler().sendOperation(clearCoinBadgeOperation);

    }

    /**
     * Created as an instance field, so it exists before onContinueCreate sends it.
     */
    private GetOperation clearCoinBadgeOperation = new GetOperation() {
        @Override
        public String buildUrlQuery() {
            return "/api/v8/user_center/clear_gold_coin_badge/";
        }
    };

    /**
     * Does nothing when no shop URL is cached.
     */
    @ClickResponder(id = R.id.goto_shop_tv)
    protected void gotoCoinShop(View v) {
        String url = getOtherAward();
        if (TextUtils.isEmpty(getOtherAward()))
            return;
        NV.o(this, CommonWebViewActivity40.class, "z5", url,
                "z6", getResources().getString(R.string.coin_shop),
                "ARG_ACTION_BAR_CLOSE", true,
                "ARG_ZOOM_CONTROLS", true);
    }

    /**
     * Appends a time parameter with the current millisecond clock, so each call yields a different
     * URL. For example, "store/index" becomes "store/index?time=<millis>" and "store?a=1" becomes
     * "store?a=1&time=<millis>". Returns null when no store URL is cached.
     */
    private String getOtherAward() {
        String rainDropStoreUrl = ((DailyRequestData) DailyRequestManager.getInstance().getLocalData()).mRainDropStoreURL;
        if (TextUtils.isEmpty(rainDropStoreUrl)) {
            return null;
        }
        StringBuilder buffer = new StringBuilder(rainDropStoreUrl);
        if (buffer.indexOf("?") < 0) {
            buffer.append("?");
        }
        else {
            buffer.append("&");
        }
        buffer.append("time=").append(System.currentTimeMillis());
        return buffer.toString();
    }

    @ClickResponder(id = R.id.my_coin_check_task_tv)
    protected void gotoMyTask(View v) {
        User user = User.getUser(this.getApplicationContext());

        // Logged-out users are sent to the register action instead of the task list.
        if (!user.isLoggedIn()) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_REGISTER");
            return;
        }
        NV.o(this, TaskListActivity.class);
    }

    @IntentArgs(key = "ARG_NUM")
    protected String mCoinNum;

    @ViewBinding(id = R.id.my_coin_tv_coin_num)
    TextView mCoinTv;
}
