/*
 * Bottom bar of a live lecture with thank, praise and write options, showing the thank and praise
 * counts and whether the user already did each. Counts come from a LiveInfo object. The checked
 * state is stored in preferences keyed by the lecture id, so it survives recreation of the
 * fragment. Thanking opens a rewards dialog after a login check, praising sends a support
 * operation at most once, and writing asks the shared event bus to switch to the group chat tab.
 * Successful thanks or praise raise the local counter and redraw through updateLiveInfo.
 */
package me.garsavio.live;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import de.greenrobot.event.EventBus;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.live.model.LiveConstants;
import me.garsavio.live.model.LiveDetail;
import me.garsavio.live.model.SupportLectureOperation;
import me.garsavio.live.regards.LiveRewardsDialogFragment;
import me.garsavio.live.regards.modals.SendRegardsModel;
import me.garsavio.askdoc.DoctorService.live.regards.modals.jsons.GiftListObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ResultCallback;
import me.garsavio.cynetwork.bean.SimpleNetResult;
import me.garsavio.model.user.User;

@ContentView(idStr = "fragment_live_bottom_options")
public class LiveBottomOptionFragment extends CYDoctorNetworkFragment {

    /**
     * Argument keys shared with the generated processor, which reads them from the fragment's
     * bundle.
     */
    public static final String EXTRA_LECTURE_ID = "LiveBottomOptionFragment.lecture_id";
    public static final String EXTRA_ROOM_ID = "LiveBottomOptionFragment.room_id";
    @IntentArgs(key = EXTRA_LECTURE_ID)
    protected String mLectureId;

    @IntentArgs(key = EXTRA_ROOM_ID)
    protected String mRoomId;

    @IntentArgs(key = "z13")
    protected LiveDetail.LiveInfo mLiveInfo;

    @ViewBinding(idStr = "live_option_tv_praise")
    protected CheckedTextView mPraiseView;

    @ViewBinding(idStr = "live_option_tv_thank")
    protected CheckedTextView mThankView;

    @IntentArgs(key = "ARG_LIVE_EVENT_BUS")
    protected EventBus mEventBus;

    /**
     * 是否悬浮模式
     */
    private boolean mIsFloatMode;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Counters are drawn only when info was supplied; otherwise the views keep their layout
        // text.
        if (mLiveInfo != null){
            mThankView.setText("心意" + mLiveInfo.mThanksNum);
            mPraiseView.setText("赞" + mLiveInfo.mSupportNum);
        }

        // Preferences default to false for a lecture never praised or thanked. The checked state
        // is only ever set to true here, never cleared.
        boolean isPraised = PreferenceUtils.getFrom(view.getContext(),LiveConstants.PREF_NAME_PRAISE, mLectureId, Boolean.FALSE);
        if (isPraised){
            mPraiseView.setChecked(true);
        }

        boolean isThankIt = PreferenceUtils.getFrom(view.getContext(),LiveConstants.PREF_NAME_THANK, mLectureId, Boolean.FALSE);
        if (isThankIt){
            mThankView.setChecked(true);
        }

    }

    /**
     * The info is always stored but drawn only while the fragment is added; for example,
     * mThanksNum 4 renders as the thanks label followed by 4. Info passed before the view exists
     * is drawn later by onViewCreated.
     */
    public void updateLiveInfo(LiveDetail.LiveInfo liveInfo){
        mLiveInfo = liveInfo;
        if (isAdded() && (mLiveInfo != null)){
            mThankView.setText("心意" + mLiveInfo.mThanksNum);
            mPraiseView.setText("赞" + mLiveInfo.mSupportNum);
        }
    }


    @ClickResponder(idStr = "live_option_layout_thank")
    protected void onThankClick(View view) {
        showBottomDialog(mLectureId);
    }

    private void showBottomDialog(final String massageId) {
        final Context ctx = getActivity().getApplicationContext();

        // 跳转前，判断登录状态
        if (!User.getUser(ctx).isLoggedIn()) {
            NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_LOGIN");
        } else {
            final LiveRewardsDialogFragment rewardsDialog = new LiveRewardsDialogFragment();
            rewardsDialog.setPayOKCallback(new LiveRewardsDialogFragment.PayOkCallback() {
                @Override
                public void onSuccess() {
                    // After a successful payment the counter goes up by one, so 4 becomes 5, and
                    // the thank state is saved for this lecture. Nothing changes if no info was
                    // ever supplied.
                    if (mLiveInfo != null){
                        mThankView.setChecked(true);
                        mLiveInfo.mThanksNum ++;
                        updateLiveInfo(mLiveInfo);
                        PreferenceUtils.setTo(getAppContext(),LiveConstants.PREF_NAME_THANK,mLectureId,true);
                    }
                }
            });
            // A gift list the model already holds, if any, fills the dialog at once. The fetch
            // below sets the list again when its callback arrives, which may be after the dialog
            // is shown.
            SendRegardsModel model = new SendRegardsModel(ctx);
            GiftListObject list = model.getGiftListObject();
            if (list != null)
                rewardsDialog.setGiftList(list, massageId);
            model.getGiftList(new SendRegardsModel.GiftListCallback() {
                @Override
                public void onGiftListListener(GiftListObject giftList, Exception error) {
                    rewardsDialog.setGiftList(giftList, massageId);
                }
            });
            rewardsDialog.show(getChildFragmentManager(), "fragment_bottom_dialog");
        }
    }


    @ClickResponder(idStr = "live_option_layout_praise")
    protected void onPraiseClick(final View view) {
        // The checked state also serves as the guard against praising the same lecture twice.
        if (mPraiseView.isChecked()){
            showToast("您已经赞过了");
            return;
        }

        ResultCallback callback = new ResultCallback(view.getContext()) {
            @Override
            public void onSuccess(NetworkOperation operation, Object result) {
                onPraiseSuccess(operation, (SimpleNetResult) result);
            }

            public void onPraiseSuccess(NetworkOperation operation, SimpleNetResult result) {
                mPraiseView.setChecked(true);
                if (mLiveInfo != null) {
                    mLiveInfo.mSupportNum ++;
                    updateLiveInfo(mLiveInfo);
                }
                // Saving under the same preference that LiveChatFragment reads keeps both praise
                // controls in agreement for this lecture.
                PreferenceUtils.setTo(view.getContext(),LiveConstants.PREF_NAME_PRAISE, mLectureId, true);
            }
        };

        SupportLectureOperation op = new SupportLectureOperation(mRoomId, mLectureId, callback);
        // The operation goes through the fragment's scheduler as a blocking request labelled with
        // the submitting string.
        getScheduler().sendBlockOperation(getActivity(), op, AppResources.StringRes2.submitting);
    }

    @ClickResponder(idStr = "live_option_layout_write")
    protected void onWriteClick(View view) {
        if (!User.getUser(getActivity().getApplicationContext()).isLoggedIn()) {
            NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_LOGIN");
        } else {
            // The bus comes from the launch arguments. TAB_ID_GROUP_CHAT names the group chat tab
            // to switch to.
            mEventBus.post(new LiveEvents.TabChange(LiveChatFragment.TAB_ID_GROUP_CHAT));
        }
    }
}
