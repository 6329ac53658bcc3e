/*
 * Bottom input bar for a live chat room. It lets a logged-in, non-gagged user send text,
 * optionally as a reply to a message, pick images and toggle an audio recorder; it also lets a
 * logged-in user open a gift dialog. Outgoing actions are posted as LiveEvents on the event bus
 * obtained from a LiveDetailActivity host, each tagged with mTabID, and incoming ReplyToMessage
 * events for the same tab set the reply target. Hide flags and the reply target can be set before
 * the views exist, and onViewCreated applies the stored values once the views are bound.
 */
package me.garsavio.live;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.base.activity.CYDoctorActivity40;
import me.garsavio.base.dialog.ChoosePhotoDialogFragment;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.live.model.LiveConstants;
import me.garsavio.live.model.LiveMessage;
import me.garsavio.live.regards.LiveRewardsDialogFragment;
import me.garsavio.live.regards.modals.SendRegardsModel;
import me.garsavio.askdoc.DoctorService.live.regards.modals.jsons.GiftListObject;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.widget.AudioRecordFragment;

@ContentView(idStr = "fragment_live_input_bar")
public class LiveInputBarFragment extends CYDoctorNetworkFragment implements TextWatcher {

    public static final String ARG_HIDE_VOICE = "ARG_HIDE_VOICE";
    public static final String ARG_HIDE_GIFT = "ARG_HIDE_GIFT";

    @IntentArgs(key = ARG_HIDE_VOICE)
    protected boolean mHideVoice;

    @IntentArgs(key = ARG_HIDE_GIFT)
    protected boolean mHideGift;

    /**
     * Taken from the host in onAttach. It stays null when the host is not a LiveDetailActivity.
     */
    protected SerializableEventBus mEventBus;

    @IntentArgs(key = "f0")
    protected String mTabID;

    @IntentArgs(key = "ARG_LIVE_LECTURE_ID")
    protected String mLectureId;
    @ViewBinding(idStr = "frag_live_inputbar_iv_img")
    protected ImageView mIVImage;
    @ViewBinding(idStr = "frag_live_inputbar_iv_voice")
    protected ImageView mIVVoice;
    @ViewBinding(idStr = "frag_live_inputbar_et")
    protected EditText mEditText;
    @ViewBinding(idStr = "frag_live_inputbar_tv_send")
    protected TextView mSendView;

    @ViewBinding(idStr="frag_live_inputbar_iv_thanks")
    protected ImageView mGiftView;

    /**
     * When true, send, image picking and audio recording stop at a toast instead of acting. It is
     * set from outside through setGaged.
     */
    protected boolean mIsGaged = false;

    public void setTabID(String tabID) {
        mTabID = tabID;
    }

    public void setGaged(boolean isGaged) {
        mIsGaged = isGaged;
    }

    /**
     * Puts all four arguments into the bundle, so parsing them overwrites every matching field.
     */
    public static LiveInputBarFragment newInstance(boolean hideVoice, boolean hideGift, String tabID, String lectureId) {
        LiveInputBarFragment fragment = new LiveInputBarFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_HIDE_VOICE, hideVoice);
        bundle.putString("f0", tabID);
        bundle.putString("ARG_LIVE_LECTURE_ID", lectureId);
        bundle.putBoolean(ARG_HIDE_GIFT, hideGift);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The message that the next text send replies to; null means a plain message. It is cleared
     * after each successful send.
     */
    private LiveMessage mReplyToMsg;

    public LiveMessage getReplyToMsg() {
        return mReplyToMsg;
    }

    /**
     * The hint is refreshed only once mEditText is bound. Before that, onViewCreated calls
     * refreshView to apply the stored value.
     */
    public void setReplyToMsg(LiveMessage msg) {
        mReplyToMsg = msg;
        if(mEditText!=null) {
            refreshView();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof LiveDetailActivity) {
            mEventBus = ((LiveDetailActivity) activity).getEventBus();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration failures are caught and printed so creation continues. This includes the
        // null bus left by a host that isn't a LiveDetailActivity.
        try {
            mEventBus.register(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors onCreate. Unregistering is wrapped the same way so a missing bus does not break
        // destruction.
        try {
            mEventBus.unregister(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views are bound by now, so the stored hide flags take effect here, whether they came
        // from the arguments or from the setters.
        mIVVoice.setVisibility(mHideVoice ? View.GONE : View.VISIBLE);

        mGiftView.setVisibility(mHideGift?View.GONE: View.VISIBLE);

        // The fragment watches its own text so onTextChanged can enable or disable the send
        // button.
        mEditText.addTextChangedListener(this);
        refreshView();
    }

    @ClickResponder(idStr = "frag_live_inputbar_tv_send")
    protected void onSendClilck(View view) {
        send(mEditText.getText());
    }

    private void send(CharSequence s){
        // Checks run in order: login first, then gag, then content. A logged-out user is therefore
        // sent to login even with empty text.
        if (!User.getUser(getAppContext()).isLoggedIn()) {
            NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_LOGIN");
        } else if (mIsGaged) {
            showToast(AppResources.StringRes2.live_user_is_gaged);
        } else {
            // The text is trimmed before both the empty check and the post. For example, "  hi  "
            // posts "hi", while "   " only shows the prompt toast.
            if (s != null && !TextUtils.isEmpty(s.toString().trim())) {
                mEventBus.post(new LiveEvents.ReplyMessageSend(mTabID, s.toString().trim(), mReplyToMsg));
                // Clearing the text and then the reply target resets the bar for the next message;
                // setReplyToMsg(null) also clears the hint.
                mEditText.setText("");
                setReplyToMsg(null);
            } else {
                showToast("请您输入要发送的内容");
            }
        }
    }

    protected void refreshView() {

        // A reply hint needs sender info. A reply target without senderInfo gets no hint, the same
        // as having no target.
        if (mReplyToMsg != null && mReplyToMsg.senderInfo != null) {
            // isMine picks the own-message hint; otherwise the sender's mName is formatted into
            // the other-user hint.
            mEditText.setHint(mReplyToMsg.isMine ? getString(AppResources.StringRes2.live_replyto_me) : getString(AppResources.StringRes2.live_replyto_others, mReplyToMsg.senderInfo.mName));
        } else {
            mEditText.setHint(null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The button is enabled on raw length. Whitespace-only text therefore enables it, even
        // though send rejects that text after trimming.
        mSendView.setEnabled(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setHideVoice(boolean hideVoice) {
        // The view is changed only when the value differs and the view is already bound. The flag
        // is stored either way, so onViewCreated can apply it later.
        if (mHideVoice != hideVoice) {
            if (mIVVoice != null) {
                mIVVoice.setVisibility(hideVoice ? View.GONE : View.VISIBLE);
            }
        }
        mHideVoice = hideVoice;
    }

    public void setHideGift(boolean hideGift){
        // Same pattern as setHideVoice, applied to the gift view.
        if (mHideGift != hideGift) {
            if (mGiftView != null) {
                mGiftView.setVisibility(hideGift ? View.GONE : View.VISIBLE);
            }
        }
        mHideGift = hideGift;
    }

    @ClickResponder(idStr="frag_live_inputbar_iv_thanks")
    protected void onThankClick(View view){
        // The lecture id from the arguments keys both the gift list and the thanks preference
        // written after payment.
        showBottomDialog(mLectureId);

    }

    @ClickResponder(idStr = "frag_live_inputbar_iv_img")
    protected void onClickPickImage(View v) {

        // The keyboard is hidden before the checks, so it closes even when the action is refused.
        hideSoftKeyBoard();

        if (!User.getUser(getAppContext()).isLoggedIn()) {
            NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_LOGIN");
        } else if (mIsGaged) {
            showToast(AppResources.StringRes2.live_user_is_gaged);
        } else {

            // Images cannot be sent as a reply, so the picker is not opened while a reply target
            // is set.
            if (mReplyToMsg != null) {
                showToast(AppResources.StringRes2.live_image_cannot_reply);
            } else {
                ChoosePhotoDialogFragment dlg = ChoosePhotoDialogFragment.getNewInstance();
                dlg.setPhotoCompletedCallback(new ChoosePhotoDialogFragment.PhotoCompletedCallback() {
                    @Override
                    protected void onSuccess(Uri uri, Context context) {
                        super.onSuccess(uri, context);
                        // A single picked image is wrapped in a one-element list, so both
                        // callbacks post the same ImageListSend event type with this bar's tab id.
                        ArrayList<String> uris = new ArrayList<String>();
                        uris.add(uri.toString());
                        mEventBus.post(new LiveEvents.ImageListSend(mTabID, uris));
                    }

                    @Override
                    protected void onSuccess(List<String> uriList) {
                        mEventBus.post(new LiveEvents.ImageListSend(mTabID, uriList));
                    }
                });
                dlg.setCancelable(true);
                dlg.show(getActivity().getSupportFragmentManager(), "pick_image");
            }
        }
    }

    @ClickResponder(idStr = "frag_live_inputbar_iv_voice")
    protected void onAudioClick(View v) {
        hideSoftKeyBoard();

        if (!User.getUser(getAppContext()).isLoggedIn()) {
            NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_LOGIN");
        } else if (mIsGaged) {
            showToast(AppResources.StringRes2.live_user_is_gaged);
        } else {

            CYDoctorActivity40 activity = getCYDoctorActivity();
            AudioRecordFragment recorder = activity.findFragment(AudioRecordFragment.class);

            // Toggle the recorder: open it if absent, close it if already shown
            if (recorder == null) {
                // The recorder limits and alert value are passed as shown. The indicator and
                // container are views in the host activity's layout, and the category is the
                // parent fragment's class name.
                recorder = new AudioRecordFragment();
                recorder.setMaxTime(120);
                recorder.setMinTime(1);
                recorder.setAlertTime(110);
                recorder.setIndicatorView((ViewGroup) getActivity().findViewById(AppResources.IdRes2.live_layout_audio_indicator));
                recorder.setCategory(getParentFragment().getClass().getName());
                activity.addFragment(AppResources.IdRes2.live_layout_audio_container, recorder);
                // Posted only when the recorder opens, not when it closes.
                mEventBus.post(new LiveEvents.ScrollToUp(true));
            } else {
                activity.removeFragment(recorder);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back closes an open recorder first. A true result from removeFragment means one was
        // removed, so the press is consumed.
        if (getCYDoctorActivity().removeFragment(AudioRecordFragment.class)) {
            return true;
        }

        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {

        // The recorder is removed when this bar's view goes away, unless the whole activity is
        // finishing.
        if (!getCYDoctorActivity().isFinishing()) {
            getCYDoctorActivity().removeFragment(AudioRecordFragment.class);
        }

        super.onDestroyView();
    }

    public void onEventMainThread(LiveEvents.ReplyToMessage event) {
        // Only events for this bar's tab are handled. TextUtils.equals also treats two null tab
        // ids as equal.
        if (TextUtils.equals(event.mTabID, mTabID)) {
            setReplyToMsg(event.mReplyToMsg);
            // setReplyToMsg has just refreshed the hint, and the keyboard is opened so the reply
            // can be typed.
            showSoftKeyBoard();
        }
    }

    public void onEventMainThread(LiveEvents.ChatRoomClear event) {
        hideSoftKeyBoard();
    }

    public void hideSoftKeyBoard(){
        // Does nothing once the fragment is no longer added or has no activity.
        if(isAdded()&&getActivity()!=null) {
            AppUtils.hideSoftInput(getActivity());
        }
    }

    public void showSoftKeyBoard(){
        if(isAdded()&&getActivity()!=null) {
            // The keyboard is shown after a 100 ms delay, using a Handler bound to the calling
            // thread's looper.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showSoftKeyBoard(getActivity(), mEditText);
                }
            }, 100);
        }
    }

    private void showBottomDialog(final String lectureId) {

        // The application context is used for the login check and for the gift model.
        Context context = getActivity().getApplicationContext();

        if (!User.getUser(context).isLoggedIn()) {
            NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_LOGIN");
        } else {
            final LiveRewardsDialogFragment rewardsDialog = new LiveRewardsDialogFragment();
            rewardsDialog.setPayOKCallback(new LiveRewardsDialogFragment.PayOkCallback() {
                @Override
                public void onSuccess() {
                    // After payment, a true flag keyed by lectureId is stored under
                    // LiveConstants.PREF_NAME_THANK.
                    PreferenceUtils.setTo(getAppContext(), LiveConstants.PREF_NAME_THANK, lectureId, true);
                }
            });
            SendRegardsModel model = new SendRegardsModel(context);
            // A gift list the model already holds, if any, fills the dialog at once. The
            // getGiftList callback then sets the list again, even when it is null or arrives with
            // an exception.
            GiftListObject giftListObject = model.getGiftListObject();
            if (giftListObject != null) {
                rewardsDialog.setGiftList(giftListObject, lectureId);
            }
            model.getGiftList(new SendRegardsModel.GiftListCallback() {
                @Override
                public void onGiftListListener(GiftListObject giftListObject, Exception e) {
                    rewardsDialog.setGiftList(giftListObject, lectureId);
                }
            });
            // The dialog is shown without waiting for the fetch; the callback updates it when the
            // list arrives.
            showDialog(rewardsDialog);

            // A LiveReward tracking event is recorded each time the dialog is opened.
            EventTracker.getInstance(GarsavioApp.getAppContext()).addEvent("LiveReward");
        }

    }


}
