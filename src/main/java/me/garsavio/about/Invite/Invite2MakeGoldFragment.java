/*
 * Lets the user share an invite by SMS or WeChat and claim a gold reward once the share finishes.
 * A share click records the channel in type and sends a blocking FetchCardRequest. Completion
 * arrives as the share_succeed broadcast for WeChat or through onActivityResult for SMS. Each path
 * sets its finished flag, posts the gold-task finish request for the last clicked channel and
 * shows that channel's reward text. onResume refills both texts with their coin amounts and shows
 * each only if its flag is set, so the flags the activity passes in decide what is first visible.
 */
package me.garsavio.about.Invite;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.about.StringRes;
import me.garsavio.cyutil.os.ForegroundChecker;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.model.network.operations.ApiRequest;
import me.garsavio.model.network.operations.FetchCardRequest;

@ContentView(idStr = "fragment_invite_to_make_gold")
public class Invite2MakeGoldFragment extends CYDoctorNetworkFragment {
    /**
     * Every String field starts non-null, and the coin amounts 20 and 40 are the figures placed
     * into the reward texts.
     */
    public Invite2MakeGoldFragment()
    {
        super();
        this.cardNum= "";
        this.shareContent= "";
        this.shareTitle= "";
        this.shareUrl= "";
        this.shareImgUrl= "";
        this.goldCoinSMS = "20";
        this.goldCoinWX = "40";
        this.type = "";
    }


    @ClickResponder(idStr = "invite_gold_textview_sms_share")
    public void onClickSMSShare(View view) {
        this.type= "sms";
        this.cardNum= this.getCardNum();
    }

    @ClickResponder(idStr = "invite_gold_textview_weixin_share")
    public void onClickWXShare(View view) {
        this.type= "weixin";
        this.cardNum= this.getCardNum();
    }

    /**
     * The request is built from the current type, so type must be set first, as both click
     * handlers do. The method returns cardNum as it stands right after the send; it does not take
     * a value from the request here.
     */
    public String getCardNum() {
        this.getScheduler().sendBlockOperation(
                this.getActivity(),
                new FetchCardRequest(this.type, new FetchCardCallback(this)),
                this.getString(StringRes.invite_gold_fetching_card));
        return this.cardNum;
    }

    /**
     * Example: after an SMS click this gives
     * /api/gold/task/local/finish?name=invite_vip&channel=sms. Before any click type is empty, so
     * the channel is blank.
     */
    public String buildFinishUrl()
    {
        return String.format(Locale.getDefault(), "/api/gold/task/local/finish?name=invite_vip&channel=%s",this.type);
    }



    /**
     * The response is parsed as GoldTaskResult and handled by GoldTaskListener. The channel is
     * whatever type the last share click set.
     */
    public void takeGold() {
        String url = String.format(Locale.getDefault(),this.buildFinishUrl(), this.type);
        ApiRequest request = new ApiRequest(url, GoldTaskResult.class, new GoldTaskListener(this));
        this.getScheduler().sendBlockOperation(getActivity(), request, getString(StringRes.invite_gold_icon_gold_state));

    }


    /**
     * Only the exact value sms picks the SMS text; weixin, the empty start value or anything else
     * picks the WeChat one. String.valueOf turns a null type into the text null instead of
     * throwing.
     */
    public void setReturnText() {
        if (String.valueOf(this.type).equals("sms")) {
            this.mSMSReturn.setText(String.format(Locale.getDefault(),
                    this.getString(StringRes.invite_gold_textview_getgold), this.goldCoinSMS));
            this.mSMSReturn.setVisibility(View.VISIBLE);
        }
        else {
            this.mWXReturn.setText(String.format(Locale.getDefault(),
                    this.getString(StringRes.invite_gold_textview_getgold), this.goldCoinWX));
            this.mWXReturn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The broadcast does not check which channel was clicked. It marks WeChat done even when type
     * is sms, and the reward request and the text shown then follow type.
     */
    @BroadcastResponder(action = "share_succeed")
    public void onWXResultReturn(Context context, Intent intent) {
        this.isFinishedWX= true;
        this.takeGold();
        this.setReturnText();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SMS flag is set for every result. The reward request and text run only for
        // ForegroundChecker.SMS_REQUEST.
        this.isFinishedSMS= true;
        if (requestCode == ForegroundChecker.SMS_REQUEST) {
            this.takeGold();
            this.setReturnText();
        }
    }

    /**
     * Both texts are rebuilt on each resume from the coin amounts, for example 20 for SMS.
     * Visibility then follows only the two flags.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.mSMSReturn.setText(String.format(
                Locale.getDefault(),
                this.getString(StringRes.invite_gold_textview_getgold),
                this.goldCoinSMS));
        this.mWXReturn.setText(String.format(
                Locale.getDefault(),
                this.getString(StringRes.invite_gold_textview_getgold),
                this.goldCoinWX));
        this.setVisible();
    }

    public void setVisible() {
        if (this.isFinishedSMS) {
            this.mSMSReturn.setVisibility(View.VISIBLE);
        }
        else {
            this.mSMSReturn.setVisibility(View.GONE);
        }

        if (this.isFinishedWX) {
            this.mWXReturn.setVisibility(View.VISIBLE);
        }
        else {
            this.mWXReturn.setVisibility(View.GONE);
        }
    }

    public void setFinishedSMS(boolean isFinishedSMS) {
        this.isFinishedSMS= isFinishedSMS;
    }

    public void setFinishedWX(boolean isFinishedWX) {
        this.isFinishedWX= isFinishedWX;
    }
    String cardNum;
    String shareContent;
    String shareTitle;
    String shareUrl;
    String shareImgUrl;
    @ViewBinding(idStr = "invite_gold_text_return_sms") private TextView mSMSReturn;
    @ViewBinding(idStr = "invite_gold_text_return_wx") private TextView mWXReturn;
    @ViewBinding(idStr = "invite_gold_text_return_wx") private TextView mRecommand;
    private String goldCoinSMS;
    private String goldCoinWX;
    private boolean isFinishedSMS;
    private boolean isFinishedWX;
    String type;
}
