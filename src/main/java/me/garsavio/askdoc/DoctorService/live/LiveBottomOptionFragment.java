/*
 * Bottom option bar of a live lecture with thank, praise and write actions. Counts come from
 * LiveDetail.LiveInfo. The checked state of praise and thank is read from preferences per lecture
 * id. Thank opens a gift dialog after a login check. Praise sends a blocking support operation
 * unless already checked. Write switches the shared EventBus to the group chat tab.
 */
package me.garsavio.askdoc.DoctorService.live;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import de.greenrobot.event.EventBus;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.live.model.LiveDetail;
import me.garsavio.askdoc.DoctorService.live.model.LiveSupportOperation;
import me.garsavio.askdoc.DoctorService.live.regards.BottomDialogFragment;
import me.garsavio.askdoc.DoctorService.live.regards.modals.GiftListModal;
import me.garsavio.askdoc.DoctorService.live.regards.modals.jsons.GiftListObject;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.user.User;

/**
 * 直播底部选项
 */
@ContentView(idStr = "fragment_live_bottom_options")
public class LiveBottomOptionFragment extends CYDoctorNetworkFragment {
    /**
     * The room and lecture ids arrive under the EXTRA_* keys, and the lecture id also keys the
     * preference lookups.
     */
    @IntentArgs(key = LiveBottomOptionFragment.EXTRA_ROOM_ID)
    protected String mRoomId;
    @IntentArgs(key = LiveBottomOptionFragment.EXTRA_LECTURE_ID)
    protected String mLectureId;
    @IntentArgs(key = "ARG_LIVE_EVENT_BUS")
    protected EventBus mEventBus;
    @IntentArgs(key = "z13")
    protected LiveDetail.LiveInfo mLiveInfo;
    /**
     * These two views show the counts and carry the already-thanked and already-praised checked
     * state.
     */
    @ViewBinding(idStr = "live_option_tv_thank")
    protected CheckedTextView mThankView;
    @ViewBinding(idStr = "live_option_tv_praise")
    protected CheckedTextView mPraiseView;

    public static final String EXTRA_ROOM_ID = "LiveBottomOptionFragment.room_id";
    public static final String EXTRA_LECTURE_ID = "LiveBottomOptionFragment.lecture_id";

    /**
     * Each preference file name is this class's full name with a suffix; inside it, entries are
     * keyed by lecture id.
     */
    static final String PREF_NAME_PRAISE = LiveBottomOptionFragment.class.getName() + ".praise";
    static final String PREF_NAME_THANK = LiveBottomOptionFragment.class.getName() + ".thank";

    private boolean mIsFloatMode;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no live info yet, the texts keep their layout defaults until updateLiveInfo
        // supplies one; for example, mSupportNum 12 shows "赞12".
        if (mLiveInfo != null) {
            mThankView.setText("心意" + mLiveInfo.mThanksNum);
            mPraiseView.setText("赞" + mLiveInfo.mSupportNum);
        }
        //init states.
        if (PreferenceUtils.getFrom(view.getContext(), PREF_NAME_PRAISE, mLectureId, false)) {
            mPraiseView.setChecked(true);
        }
        if (PreferenceUtils.getFrom(view.getContext(), PREF_NAME_THANK, mLectureId, false)) {
            mThankView.setChecked(true);
        }
    }

    public void updateLiveInfo(LiveDetail.LiveInfo liveInfo) {
        mLiveInfo = liveInfo;
        // The info is stored even when the fragment is not added, so onViewCreated can apply it
        // later; the texts are only touched while added.
        if (isAdded() && mLiveInfo != null) {
            mThankView.setText("心意" + mLiveInfo.mThanksNum);
            mPraiseView.setText("赞" + mLiveInfo.mSupportNum);
        }
    }

    @ClickResponder(idStr = "live_option_layout_thank")
    protected void onThankClick(View view) {
        showBottomDialog(mLectureId);
    }

    private void showBottomDialog(final String lectureId) {
        Context context = getActivity().getApplicationContext();
        //判断是否可以送礼
        User user = User.getUser(context);
        // A logged-out user is sent to the login action and no dialog is built.
        if (!user.isLoggedIn()) {
            NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            return;
        }
        // The pay callback is set before the dialog is shown, so completed payments are reported
        // back to this fragment.
        final BottomDialogFragment dialogFragment = new BottomDialogFragment();
        dialogFragment.setPayOKCallback(new ThankPayCallback(this));
        GiftListModal giftListModal = new GiftListModal(context);
        GiftListObject giftList = giftListModal.getGiftListObject();
        // A cached gift list is applied at once, so the dialog can open with content before the
        // network request returns.
        if (giftList != null) {
            dialogFragment.setGiftList(giftList, lectureId);
        }
        // The fresh list is delivered to the callback together with the dialog and lecture id. The
        // dialog is shown right after the request is sent, without waiting for it to finish.
        giftListModal.getGiftList(new GiftListCallback(this, dialogFragment, lectureId));
        dialogFragment.show(getChildFragmentManager(), "fragment_bottom_dialog");
    }

    @ClickResponder(idStr = "live_option_layout_praise")
    protected void onPraiseClick(View view) {
        // A checked praise view counts as already praised, so no second request is sent.
        if (mPraiseView.isChecked()) {
            showToast("您已经赞过了");
            return;
        }
        // The callback is given the clicked view and its context, along with this fragment.
        PraiseCallback callback = new PraiseCallback(this, view.getContext(), view);
        LiveSupportOperation operation = new LiveSupportOperation(mRoomId, mLectureId, callback);
        // sendBlockOperation is passed the activity and the submitting string resource.
        getScheduler().sendBlockOperation(getActivity(), operation, R.string.submitting);
    }

    @ClickResponder(idStr = "live_option_layout_write")
    protected void onWriteClick(View view) {
        User user = User.getUser(getActivity().getApplicationContext());
        if (!user.isLoggedIn()) {
            NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            // Same login gate as the thank action: only a logged-in user can reach the group chat
            // input.
            return;
        }
        // 切换到群聊标签页
        mEventBus.post(new LiveEvents.ChangeTabEvent(LiveChatFragment.TAB_ID_GROUP_CHAT));
    }
}
