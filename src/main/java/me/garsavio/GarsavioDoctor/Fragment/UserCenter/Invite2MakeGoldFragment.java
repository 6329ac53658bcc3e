/*
 * Runs an invite-for-gold task: the user shares by SMS or WeChat, and after a share completes, the
 * fragment asks the server to mark the task finished and shows the reward line for that channel. A
 * share click stores the channel in type and sends a blocking k operation whose result goes to d.
 * Completion arrives through onActivityResult for SMS or the "share_succeed" broadcast for WeChat.
 * Both set a finished flag, then call takeGold and setReturnText, which read type, so a share
 * click must set type before either arrives. onResume redraws both reward texts and shows only
 * those whose flag is set.
 */
package me.garsavio.GarsavioDoctor.Fragment.UserCenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.w;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.GarsavioDoctor.m.c.k;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(id = R.layout.fragment_invite_to_make_gold)
public class Invite2MakeGoldFragment extends CYDoctorNetworkFragment {
    @ViewBinding(id = R.id.invite_gold_text_return_wx)
    private TextView mRecommand;

    @ViewBinding(id = R.id.invite_gold_text_return_sms)
    private TextView mSMSReturn;

    @ViewBinding(id = R.id.invite_gold_text_return_wx)
    private TextView mWXReturn;

    String cardNum = "";
    String shareContent = "";
    String shareTitle = "";
    String shareUrl = "";
    String shareImgUrl = "";

    /**
     * These are the reward amounts shown to the user, each formatted into
     * invite_gold_textview_getgold; the WeChat line, for example, is built from "40".
     */
    private String goldCoinSMS = "20";
    private String goldCoinWX = "40";

    /**
     * Holds the channel of the latest share, "sms" or "weixin". It selects the channel in the
     * finish URL and which reward line setReturnText updates.
     */
    String type = "";

    /**
     * These flags decide visibility in setVisible. They are set by the completion callbacks or by
     * the public setters.
     */
    private boolean isFinishedSMS;
    private boolean isFinishedWX;

    public String buildFinishUrl() {
        // With type "weixin", this gives
        // "/api/gold/task/local/finish?name=invite_vip&channel=weixin".
        return String.format(Locale.getDefault(), "/api/gold/task/local/finish?name=invite_vip&channel=%s", type);
    }

    public String getCardNum() {
        // The operation carries the current type, and its result is handled by d, which receives
        // this fragment; the method then returns the field's current cardNum.
        getScheduler().sendBlockOperation(this.getActivity(), new k(type, new d(this)),
                getString(R.string.invite_gold_fetching_card));
        return cardNum;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SMS flag is set for any result, but the reward request and text update run only when
        // the request code equals w.SMS_REQUEST.
        isFinishedSMS = true;
        if (requestCode == w.SMS_REQUEST) {

            takeGold();
            setReturnText();
        }
    }

    @ClickResponder(idStr = "invite_gold_textview_sms_share")
    public void onClickSMSShare(View view) {
        // type must be set before getCardNum, because getCardNum passes it to k.
        type = "sms";
        cardNum = getCardNum();
    }

    @ClickResponder(idStr = "invite_gold_textview_weixin_share")
    public void onClickWXShare(View view) {
        type = "weixin";
        cardNum = getCardNum();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both texts are refreshed on every resume, then setVisible hides those whose task is not
        // finished.
        mSMSReturn.setText(String.format(Locale.getDefault(), getString(R.string.invite_gold_textview_getgold), goldCoinSMS));
        mWXReturn.setText(String.format(Locale.getDefault(), getString(R.string.invite_gold_textview_getgold), goldCoinWX));

        setVisible();
    }

    @BroadcastResponder(action = "share_succeed")
    public void onWXResultReturn(Context context, Intent intent) {
        // The WeChat completion uses type as the last share click left it.
        isFinishedWX = true;
        takeGold();
        setReturnText();
    }

    public void setFinishedSMS(boolean isFinished) {
        isFinishedSMS = isFinished;
    }

    public void setFinishedWX(boolean isFinished) {
        isFinishedWX = isFinished;
    }

    public void setReturnText() {
        // The type set by onClickSMSShare takes this branch; every other value updates and shows
        // the WeChat line instead.
        if (type == "sms") {
            mSMSReturn.setText(String.format(Locale.getDefault(), getString(R.string.invite_gold_textview_getgold), goldCoinSMS));
            mSMSReturn.setVisibility(View.VISIBLE);
        } else {
            mWXReturn.setText(String.format(Locale.getDefault(), getString(R.string.invite_gold_textview_getgold), goldCoinWX));
            mWXReturn.setVisibility(View.VISIBLE);
        }
    }

    public void setVisible() {
        if (isFinishedSMS) {
            mSMSReturn.setVisibility(View.VISIBLE);
        } else {
            mSMSReturn.setVisibility(View.GONE);
        }

        if (isFinishedWX) {
            mWXReturn.setVisibility(View.VISIBLE);
        } else {
            mWXReturn.setVisibility(View.GONE);
        }

    }

    public void takeGold() {

        // The URL comes from buildFinishUrl with the current type. The response is handled with
        // b_2.class and an a_2 given this fragment, and the invite_gold_icon_gold_state message is
        // shown while the operation blocks.
        et operation = new et(String.format(Locale.getDefault(), 
        		buildFinishUrl(), type), b_2.class, new a_2(this));

        getScheduler().sendBlockOperation(getActivity(), operation,
                getString(R.string.invite_gold_icon_gold_state));

    }
}
