/*
 * Runs an invite flow in which the user shares by SMS or weixin and then claims a gold reward. A
 * click stores the channel in type and calls getCardNum, whose listener opens the SMS composer or
 * the weixin share once card data loads. The SMS return arrives in onActivityResult and the weixin
 * one through the share-succeeded broadcast; both call takeGold, which reports the channel to
 * Invite2MakeGoldModel, and setReturnText, which shows that channel's reward label. type must
 * therefore still name the clicked channel when the result arrives.
 */
package me.garsavio.askdoc.DoctorService.Invite;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.cyutil.garsavio.UrlUtils;
import me.garsavio.cyutil.os.ForegroundChecker;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.BaseModel;
import me.garsavio.share.ShareUtils;

import org.json.JSONObject;

@ContentView(idStr = "fragment_invite_to_make_gold")
public class Invite2MakeGoldFragment extends CYDoctorNetworkFragment {

    /**
     * Whether each channel has been shared; setVisible uses them to show or hide the reward
     * labels. The activity sets them before onResume, and a share result sets them to true.
     */
    private boolean isFinishedWX;
    private boolean isFinishedSMS;
    @ViewBinding(idStr = "invite_gold_text_return_sms")
    protected TextView mSMSReturn;
    @ViewBinding(idStr = "invite_gold_text_return_wx")
    protected TextView mWXReturn;
    @ViewBinding(idStr = "invite_gold_text_return_wx")
    protected TextView mRecommand;
    /**
     * Filled from the card response in getCardNum's listener; empty until a load succeeds.
     */
    private String cardNum = "";
    private String shareContent = "";
    private String shareTitle = "";
    private String shareUrl = "";
    private String shareImgUrl = "";
    /**
     * Reward amounts formatted into the invite_gold_textview_getgold string for the SMS and weixin
     * labels.
     */
    private String goldCoinSMS = "20";
    private String goldCoinWX = "40";
    /**
     * Current channel, "sms" or "weixin", empty until a share view is clicked; it is the argument
     * for both models.
     */
    private String type = "";


    public Invite2MakeGoldFragment() {
    }

    public void setFinishedSMS(final boolean isFinished) {
        this.isFinishedSMS = isFinished;
    }

    public void setFinishedWX(final boolean isFinished) {
        this.isFinishedWX = isFinished;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both labels get their text on every resume, but setVisible decides which are shown; for
        // example, isFinishedSMS true and isFinishedWX false shows only the SMS label with "20".
        this.mSMSReturn.setText(String.format(Locale.getDefault(), getString(AppResourceIds.StringRes2.invite_gold_textview_getgold), goldCoinSMS));
        this.mWXReturn.setText(String.format(Locale.getDefault(), getString(AppResourceIds.StringRes2.invite_gold_textview_getgold), goldCoinWX));
        this.setVisible();
    }

    public void setVisible() {
        if (isFinishedSMS) {
            this.mSMSReturn.setVisibility(View.VISIBLE);
        } else {
            this.mSMSReturn.setVisibility(View.GONE);
        }
        if (isFinishedWX) {
            this.mWXReturn.setVisibility(View.VISIBLE);
        } else {
            this.mWXReturn.setVisibility(View.GONE);
        }
    }

    @ClickResponder(idStr = "invite_gold_textview_sms_share")
    public void onClickSMSShare(final View view) {
        // type is set before getCardNum because its listener chooses between SMS and weixin by
        // this value and the request sends it as the channel.
        this.type = "sms";
        this.cardNum = this.getCardNum();
    }

    @ClickResponder(idStr = "invite_gold_textview_weixin_share")
    public void onClickWXShare(final View view) {
        this.type = "weixin";
        this.cardNum = this.getCardNum();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result marks SMS as finished, but only a result with SMS_REQUEST claims
        // gold and updates the label.
        this.isFinishedSMS = true;
        if (requestCode == ForegroundChecker.SMS_REQUEST) {
            this.takeGold();
            this.setReturnText();
        }
    }

    @BroadcastResponder(action = "me.garsavio.cyauth.share.CYShare.SHARE_SUCCEED_FILTER")
    public void onWXResultReturn(final Context context, final Intent intent) {
        this.isFinishedWX = true;
        this.takeGold();
        this.setReturnText();
    }

    public void setReturnText() {
        // Any other type, including the initial empty value, updates the weixin label.
        if (type.equals("sms")) {
            this.mSMSReturn.setText(String.format(Locale.getDefault(), getString(AppResourceIds.StringRes2.invite_gold_textview_getgold), goldCoinSMS));
            this.mSMSReturn.setVisibility(View.VISIBLE);
        } else {
            this.mWXReturn.setText(String.format(Locale.getDefault(), getString(AppResourceIds.StringRes2.invite_gold_textview_getgold), goldCoinWX));
            this.mWXReturn.setVisibility(View.VISIBLE);
        }
    }

    public String getCardNum() {
        FetchCardNumModel model = new FetchCardNumModel(this.getActivity());
        model.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(final BaseModel baseModel, final int status, final Exception exception) {
                // Only STATUS_LOADED is handled here; other statuses are ignored.
                if (status == BaseModel.STATUS_LOADED) {
                    try {
                        JSONObject obj = (JSONObject) baseModel.getData();
                        // JSONObject.getString throws on a missing key, which the catch turns into
                        // the failure toast; "image", "title" and "url" are read only for weixin.
                        cardNum = obj.getString("card_num");
                        shareContent = obj.getString("content");
                        if (type.equals("weixin")) {
                            shareImgUrl = obj.getString("image");
                            shareTitle = obj.getString("title");
                            shareUrl = obj.getString("url");
                        }
                        // An empty card_num cancels the share and shows the failure toast.
                        if (!TextUtils.isEmpty(cardNum)) {
                            if (type.equals("sms")) {
                                // Starts the SMS composer from this fragment with an empty
                                // recipient and the content as body; onActivityResult then checks
                                // for SMS_REQUEST.
                                ForegroundChecker.sendSmsForResult(Invite2MakeGoldFragment.this, "", shareContent);
                            } else {
                                ShareUtils.shareToWeixin(getActivity(), shareTitle, shareContent, shareImgUrl, UrlUtils.replace(shareUrl), null);
                            }
                        } else {
                            showToast(getString(AppResourceIds.StringRes2.invite_gold_card_failed_msg));
                        }
                    } catch (Exception e) {
                        showToast(getString(AppResourceIds.StringRes2.invite_gold_card_failed_msg));
                    }
                }
            }
        });
        // type becomes args[0], the string argument of the card request.
        model.loadData(type);
        return cardNum;
    }

    public void takeGold() {
        Invite2MakeGoldModel model = new Invite2MakeGoldModel(this.getActivity());
        model.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(final BaseModel baseModel, final int status, final Exception exception) {
                if (status == BaseModel.STATUS_LOADED) {
                    Invite2MakeGoldModel.FinishInvite obj = (Invite2MakeGoldModel.FinishInvite) baseModel.getData();
                } else if (status == BaseModel.STATUS_ERROR) {
                    // Only STATUS_ERROR shows a toast; setReturnText runs in the caller whatever
                    // this request returns.
                    showToast(getString(AppResourceIds.StringRes2.invite_gold_failed_msg));
                }
            }
        });
        // type becomes the channel in the finish URL, e.g. "sms" gives channel=sms.
        model.loadData(type);
    }
}
