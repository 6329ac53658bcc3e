/*
 * A full-screen dialog comparing a user's head-to-head results with a friend's. The caller gives
 * both union ids and portrait URLs before the dialog is shown. onCreateView stretches the window,
 * binds views, wires the back button, loads both portraits and sends the pk_sum request built from
 * the ids. setData takes a StatisticData for each side and clamps negative counts to zero. It
 * replaces the user's max steps with the local PedometerManager value. It then fills the numbers,
 * a win-rate percentage, a 72-unit arc and three pairs of proportional bars, and stamps today's
 * date.
 */
package me.garsavio.pedometer.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.common.utils.DateUtils;
import me.garsavio.model.network.api.ApiRequest;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.pedometer.LayoutRes;
import me.garsavio.pedometer.PedometerStyles;
import me.garsavio.pedometer.manager.PedometerManager;
import me.garsavio.pedometer.widget.PedometerArcView;

@ContentView(idStr = "item_card_statistic")
public class StatisticCardDialog extends DialogFragment {
    @ViewBinding(idStr = "card_cyarcview_result")
    private PedometerArcView mArcViewResult;
    @ViewBinding(idStr = "card_textview_back")
    private TextView mButtonBack;
    @ViewBinding(idStr = "card_imageview_friend")
    private RoundedImageView mImagePortraitFriend;
    @ViewBinding(idStr = "card_imageview_me")
    private RoundedImageView mImagePortraitMe;
    /**
     * Portrait URLs and union ids come only from setPortrait and setUnionId. They are read in
     * onCreateView and are not kept in saved state or arguments, so a rebuilt dialog has them as
     * null.
     */
    private String mPortraitFriend;
    private String mPortraitMe;
    @ViewBinding(idStr = "card_textview_update_time")
    private TextView mTextDate;
    @ViewBinding(idStr = "card_textview_rate")
    private TextView mTextRate;
    @ViewBinding(idStr = "card_textview_stepmax_friend")
    private TextView mTextStepMaxFriend;
    @ViewBinding(idStr = "card_textview_stepmax_me")
    private TextView mTextStepMaxMe;
    @ViewBinding(idStr = "card_textview_winmax_friend")
    private TextView mTextWinMaxFriend;
    @ViewBinding(idStr = "card_textview_winmax_me")
    private TextView mTextWinMaxMe;
    @ViewBinding(idStr = "card_textview_wintimes_friend")
    private TextView mTextWinTimesFriend;
    @ViewBinding(idStr = "card_textview_wintimes_me")
    private TextView mTextWinTimesMe;
    private String mUnionIdFriend;
    private String mUnionIdMe;
    @ViewBinding(idStr = "card_view_stepmax_divider_friend")
    private View mViewStepMaxDividerFriend;
    @ViewBinding(idStr = "card_view_stepmax_divider_me")
    private View mViewStepMaxDividerMe;
    @ViewBinding(idStr = "card_view_winmax_divider_friend")
    private View mViewWinMaxDividerFriend;
    @ViewBinding(idStr = "card_view_winmax_divider_me")
    private View mViewWinMaxDividerMe;
    @ViewBinding(idStr = "card_view_wintimes_divider_friend")
    private View mViewWinTimesDividerFriend;
    @ViewBinding(idStr = "card_view_wintimes_divider_me")
    private View mViewWinTimesDividerMe;

    private void loadData() {
        PkSumCallback pkSumCallback = new PkSumCallback(this);
        // Both ids go into the query string exactly as setUnionId stored them, so setUnionId must
        // run before the view is created.
        ApiRequest request = new ApiRequest("/api/pedometer/pk_sum/?union_id0=" + this.mUnionIdMe + "&union_id1=" + this.mUnionIdFriend, PkSumResponse.class, pkSumCallback);
        new OperationScheduler(getActivity()).sendOperation(request);
    }

    private void loadPortrait() {
        this.mImagePortraitMe.setImageURL(this.mPortraitMe, getActivity());
        this.mImagePortraitFriend.setImageURL(this.mPortraitFriend, getActivity());
    }

    private void setButtonBack() {
        this.mButtonBack.setOnClickListener(new StatisticBackListener(this));
    }

    /**
     * Changes the passed objects themselves: negative winNum, winMax and friend stepMax become 0.
     * Every field written here is a bound view, so it must run after onCreateView.
     */
    final void setData(StatisticData myData, StatisticData friendData) {
        int arcProcess;
        int winRate;
        if (myData.winNum < 0) {
            myData.winNum = 0;
        }
        if (myData.winMax < 0) {
            myData.winMax = 0;
        }
        // The user's max step always comes from the local manager, whatever the server data says,
        // and it is not clamped like the other values.
        myData.stepMax = PedometerManager.sharedInstance().getMaxStep(getActivity());
        if (friendData.winNum < 0) {
            friendData.winNum = 0;
        }
        if (friendData.winMax < 0) {
            friendData.winMax = 0;
        }
        if (friendData.stepMax < 0) {
            friendData.stepMax = 0;
        }
        this.mTextWinTimesMe.setText(String.valueOf(myData.winNum));
        this.mTextWinMaxMe.setText(String.valueOf(myData.winMax));
        this.mTextStepMaxMe.setText(String.valueOf(myData.stepMax));
        this.mTextWinTimesFriend.setText(String.valueOf(friendData.winNum));
        this.mTextWinMaxFriend.setText(String.valueOf(friendData.winMax));
        this.mTextStepMaxFriend.setText(String.valueOf(friendData.stepMax));
        // Integer division truncates. With 3 wins against 1: 300 / 4 = 75%. With 1 against 2: 100
        // / 3 = 33%. When neither side has a win, it shows an even 50%.
        if (myData.winNum + friendData.winNum == 0) {
            winRate = 50;
        } else {
            winRate = (myData.winNum * 100) / (myData.winNum + friendData.winNum);
        }
        this.mTextRate.setText(winRate + "%");
        if (myData.winNum + friendData.winNum == 0) {
            arcProcess = 36;
        } else {
            // The arc has 72 units in all, shared in proportion to wins. Example: 5 against 2
            // gives 360 / 7 = 51. No wins on either side gives 36, exactly half.
            arcProcess = (myData.winNum * 72) / (myData.winNum + friendData.winNum);
        }
        // Rounding an odd value up to even makes arcProcess / 2 exact. For example, 51 becomes 52.
        if (arcProcess % 2 == 1) {
            arcProcess++;
        }
        // center the arc segment around index 54
        int arcStart = 54 - (arcProcess / 2);
        // For arcProcess 52, the start is 54 - 26 = 28. For a clean sweep of 72, it is 54 - 36 =
        // 18.
        this.mArcViewResult.setIndexStart(arcStart);
        this.mArcViewResult.setIndexProcess(arcProcess);
        if (myData.winNum + friendData.winNum != 0) {
            // Width 0, MATCH_PARENT height and a weight equal to the count split the row in
            // proportion; 3 against 1 gives three quarters and one quarter. When both counts are 0
            // the layout's own params stay, so no pair ends up with zero total weight.
            LinearLayout.LayoutParams winTimesParamsMe = new LinearLayout.LayoutParams(0, -1, (float) myData.winNum);
            this.mViewWinTimesDividerMe.setLayoutParams(winTimesParamsMe);
            LinearLayout.LayoutParams winTimesParamsFriend = new LinearLayout.LayoutParams(0, -1, (float) friendData.winNum);
            this.mViewWinTimesDividerFriend.setLayoutParams(winTimesParamsFriend);
        }
        if (myData.winMax + friendData.winMax != 0) {
            LinearLayout.LayoutParams winMaxParamsMe = new LinearLayout.LayoutParams(0, -1, (float) myData.winMax);
            this.mViewWinMaxDividerMe.setLayoutParams(winMaxParamsMe);
            LinearLayout.LayoutParams winMaxParamsFriend = new LinearLayout.LayoutParams(0, -1, (float) friendData.winMax);
            this.mViewWinMaxDividerFriend.setLayoutParams(winMaxParamsFriend);
        }
        if (myData.stepMax + friendData.stepMax != 0) {
            LinearLayout.LayoutParams stepMaxParamsMe = new LinearLayout.LayoutParams(0, -1, (float) myData.stepMax);
            this.mViewStepMaxDividerMe.setLayoutParams(stepMaxParamsMe);
            LinearLayout.LayoutParams stepMaxParamsFriend = new LinearLayout.LayoutParams(0, -1, (float) friendData.stepMax);
            this.mViewStepMaxDividerFriend.setLayoutParams(stepMaxParamsFriend);
        }
        // The date shown is the local day the card was filled in, formatted as month and day, not
        // a time reported by the server.
        Calendar now = Calendar.getInstance();
        this.mTextDate.setText(DateUtils.getCalendarStrMD(now) + "更新");
    }

    @Override // android.support.v4.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(DialogFragment.STYLE_NO_TITLE, PedometerStyles.cyDialogTheme_Fix);
        setCancelable(true);
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A width and height of -1 (MATCH_PARENT) make the dialog window fill the screen. They are
        // set before the content is inflated.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = -1;
        attributes.width = -1;
        window.setAttributes(attributes);
        View view = layoutInflater.inflate(LayoutRes.item_card_statistic, viewGroup);
        // setButtonBack, loadPortrait and setData all use bound fields, so binding has to happen
        // first.
        ViewBinder.bindView(view, this);
        setButtonBack();
        loadPortrait();
        // The request goes out last, after binding, so the views are in place before any response
        // can fill them.
        loadData();
        return view;
    }

    public void setPortrait(String portraitMe, String portraitFriend) {
        this.mPortraitMe = portraitMe;
        this.mPortraitFriend = portraitFriend;
    }

    public void setUnionId(String unionIdMe, String unionIdFriend) {
        this.mUnionIdMe = unionIdMe;
        this.mUnionIdFriend = unionIdFriend;
    }
}
