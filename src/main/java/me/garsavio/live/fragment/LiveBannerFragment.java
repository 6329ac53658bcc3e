/*
 * Draws a live room's banner: the background image, a status line, and one switch button plus a
 * participant count whose look depends on the live status and whether the user is an admin. For
 * admins the switch opens or closes the live after a confirm dialog, through
 * SetLiveStateOperation. For other users it signs up for a start reminder through
 * ReminderOperation, and logging in is required first. Data arrives as the "z13" intent extra, as
 * RoomEnter events on the host activity's EventBus, and as re-renders triggered by the group-chat
 * push broadcast. Every path goes through refreshView, which stores the state and redraws. The bus
 * is taken in onAttach, registered in onCreate and unregistered in onDestroy.
 */
package me.garsavio.live.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.live.LiveDetailActivity;
import me.garsavio.live.LiveVideoRecordEntryActivity;
import me.garsavio.live.LiveEvents;
import me.garsavio.live.LiveNavigation;
import me.garsavio.live.AppResources;
import me.garsavio.live.model.LiveDetail;
import me.garsavio.askdoc.DoctorService.live.model.LiveUserInfo;
import me.garsavio.askdoc.DoctorService.live.model.LiveUserInfo.UserRole;
import me.garsavio.live.model.LiveConstants.LiveStatus;
import me.garsavio.live.model.ReminderOperation;
import me.garsavio.live.model.SetLiveStateOperation;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.user.User;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

@ContentView(idStr = "fragment_live_banner")
public class LiveBannerFragment extends CYDoctorNetworkFragment {

    /**
     * Tag under which the confirm dialog is added to the fragment manager.
     */
    private static final String DIALOG_TAG = "DIALOG_TAG";

    @IntentArgs(key = "z13")
    protected LiveDetail mLiveDetail;

    @ViewBinding(idStr = "live_banner_backgroud_image")
    protected WebImageView mBgImage;
    @ViewBinding(idStr = "live_banner_tip_layout")
    protected RelativeLayout mBottomTipLayout;
    @ViewBinding(idStr = "live_banner_tip_status")
    protected TextView mTipStatus;
    @ViewBinding(idStr = "live_banner_tip_switch")
    protected TextView mSwitch;       //提醒按钮
    @ViewBinding(idStr = "live_banner_tip_people_number")
    protected TextView mPartinNumber; //参与人数

    /**
     * Set only when the host is a LiveDetailActivity. Otherwise it stays null and the register and
     * unregister calls below throw, and the catch blocks swallow that, so the fragment then
     * receives no RoomEnter events.
     */
    protected EventBus mEventBus;

    /**
     * Created lazily on the first switch click and reused for every later confirm dialog.
     */
    private CYAlertDialogFragment mSwitchDialog;    //提醒/上下线按钮的提示
    /**
     * Copied from the detail's userInfo in refreshView. If userInfo is null, this and mIsManager
     * keep their previous values.
     */
    private LiveUserInfo.UserRole mRole;
    private String mRoomId;
    /**
     * True only when the role is admin. It picks the admin or the viewer branch in showBottomTip
     * and onSwitchClick.
     */
    private boolean mIsManager;

    public LiveBannerFragment() {
        super();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof LiveDetailActivity) {
            mEventBus = ((LiveDetailActivity) activity).getEventBus();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            mEventBus.register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBannerLayout();
        // Draws the intent-supplied detail once the bound views exist. roomInfo must be non-null
        // here, because its id becomes the room id.
        if(mLiveDetail != null) {
            refreshView(mLiveDetail.roomInfo.mId, mLiveDetail);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            mEventBus.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus calls this method on the main thread because of its name, so it can touch views
     * directly.
     */
    public void onEventMainThread(LiveEvents.RoomEnter roomEnterEvent) {
        refreshView(roomEnterEvent.roomId, roomEnterEvent.liveDetail);
    }

    /**
     * 更新直播信息
     */
    public void refreshView(String roomId, LiveDetail liveDetail) {
        // Both values are stored even when liveDetail is null; in that case nothing is redrawn and
        // the old views stay on screen.
        mLiveDetail = liveDetail;
        mRoomId = roomId;
        if (mLiveDetail != null){
            //初始化用户角色
            if(mLiveDetail.userInfo != null){
                mRole = mLiveDetail.userInfo.mRole;
                mIsManager = LiveUserInfo.UserRole.admin.equals(mRole);
            }
            showRoomInfo();
            showLiveTip();
        }
    }

    /**
     * 展示直播间信息
     */
    private void showRoomInfo(){
        // Without roomInfo the background image is left unchanged.
        if (mLiveDetail.roomInfo != null){
            mBgImage.setImageURL(mLiveDetail.roomInfo.mBannerImg, getAppContext());
        }
    }

    /**
     * 展示直播提示信息
     */
    private void showLiveTip(){
        // Without liveInfo the bottom tip layout keeps its current visibility, text and button.
        if(mLiveDetail.liveInfo != null){
            mBottomTipLayout.setVisibility(View.VISIBLE);
            mTipStatus.setText(mLiveDetail.liveInfo.mStatusText);
            showBottomTip();
        }
    }

    /**
     * Chooses what the bottom row shows from the live status and the admin flag. For an admin:
     * while waiting, the open-live button; while ongoing, the close button plus the count; when
     * closed, the count only. For a viewer: while waiting, the reminder button; when ongoing or
     * closed, the count only. In both waiting branches the button is hidden for a speaker.
     */
    private void showBottomTip(){
        LiveStatus status = mLiveDetail.liveInfo.mStatus;
        if(status == null){
            return;
        }
        if(mIsManager){
            switch (status) {
                case waiting:
                    showSwitchOrCount(mRole != UserRole.speaker, false, status);
                    showWaitSwitch(true);
                    break;
                case ongoing:
                    showSwitchOrCount(true, true, status);
                    showIngSwitch();
                    break;
                case closed:
                    showSwitchOrCount(false, true, status);
                    break;
                default:
                    break;
            }
        } else {
            switch (status) {
                case waiting:
                    showSwitchOrCount(mRole != UserRole.speaker, false, status);
                    showWaitSwitch(false);
                    break;
                case ongoing:
                    showSwitchOrCount(false, true, status);
                    break;
                case closed:
                    showSwitchOrCount(false, true, status);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 控制按钮和参与人数的显示
     */
    private void showSwitchOrCount(boolean showSwitch, boolean showCount, LiveStatus status) {
        // Hidden views use GONE, so they take up no space in the layout.
        mSwitch.setVisibility(showSwitch == true ? View.VISIBLE : View.GONE);
        mPartinNumber.setVisibility(showCount == true ? View.VISIBLE : View.GONE);

        // Only ongoing and closed statuses write a count text. For example, with mPartinNum 25 and
        // status ongoing, "25" is substituted into the online format string. While waiting the
        // text is left as it was, and the callers hide the count anyway.
        String partinnum = String.valueOf(mLiveDetail.liveInfo.mPartinNum);
        if (LiveStatus.ongoing.equals(status)) {
            mPartinNumber.setText(String.format(getString(AppResources.StringRes2.live_banner_live_people_number_online), partinnum));
        } else if (LiveStatus.closed.equals(status)) {
            mPartinNumber.setText(String.format(getString(AppResources.StringRes2.live_banner_live_people_number_offline), partinnum));
        }
    }

    /**
     * 展示开始直播之前的状态显示开启直播或者接受提醒的按钮
     */
    private void showWaitSwitch(boolean isWaiting) {
        if(mLiveDetail == null) {
            return;
        }
        // The flag is true on the admin path, where the button offers to open the live. When
        // false, the button reflects the viewer's reminder state as recorded by LiveNavigation for
        // this lecture and room.
        mSwitch.setTextColor(getResources().getColor(AppResources.ColorRes2.A9));
        if(isWaiting){
            mSwitch.setBackgroundResource(AppResources.DrawableRes2.button_bkg_red_for_live_button);
            mSwitch.setText(AppResources.StringRes2.live_banner_live_button_open);
        }else {
            if(LiveNavigation.isOpenTip(mLiveDetail.isVideoLive(), mLiveDetail.roomInfo.lectureId, mRoomId)){
                mSwitch.setBackgroundResource(AppResources.DrawableRes2.button_bkg_black_for_live);
                mSwitch.setText(AppResources.StringRes2.live_banner_tip_button_opened);
            }else {
                mSwitch.setBackgroundResource(AppResources.DrawableRes2.button_bkg_green_40);
                mSwitch.setText(AppResources.StringRes2.live_banner_tip_button_open);
            }
        }
    }

    /**
     * 展示直播中显示关闭直播按钮
     */
    private void showIngSwitch(){
        mSwitch.setTextColor(getResources().getColor(AppResources.ColorRes2.A11));
        mSwitch.setBackgroundResource(AppResources.DrawableRes2.button_bkg_white_40);
        mSwitch.setText(AppResources.StringRes2.live_banner_live_button_close);
    }

    @ClickResponder(idStr = "live_banner_tip_switch")
    protected void onSwitchClick(View view){
        // Clicks do nothing without live info, or once the live is closed.
        if(mLiveDetail == null || mLiveDetail.liveInfo == null){
            return;
        }
        if(LiveStatus.closed.equals(mLiveDetail.liveInfo.mStatus)) {
            return;
        }
        // One dialog instance is reused. If it is still showing, it is dismissed before being
        // configured and shown again.
        if (mSwitchDialog == null){
            mSwitchDialog = new CYAlertDialogFragment();
        }
        if (mSwitchDialog.isVisible()){
            mSwitchDialog.dismiss();
        }
        // The status is captured at click time, so the dialog's callback acts on the status that
        // was shown to the user, even if the banner refreshes before the user answers.
        final LiveStatus status = mLiveDetail.liveInfo.mStatus;
        if(mIsManager){
            // For a status other than waiting or ongoing, the dialog shows an empty message and an
            // empty positive button, and pressing it does nothing.
            String message = "";
            String positiveButtonText = "";
            String negativeButtonText = getString(AppResources.StringRes2.live_banner_live_dialog_button_cancel);
            if(LiveStatus.waiting.equals(status)) {
                message = getString(AppResources.StringRes2.live_banner_live_dialog_open_title);
                positiveButtonText = getString(AppResources.StringRes2.live_banner_live_dialog_button_open);
            } else if (LiveStatus.ongoing.equals(status)) {
                message = getString(AppResources.StringRes2.live_banner_live_dialog_close_title);
                positiveButtonText = getString(AppResources.StringRes2.live_banner_live_dialog_button_close);
            }
            mSwitchDialog.setMessage(message).setButtons(positiveButtonText, negativeButtonText)
            .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only which == 1 starts the open or close request. Every button press
                    // dismisses the dialog.
                    if (which == 1) {
                        if(LiveStatus.waiting.equals(status)){
                            switchLive(true);
                        }else if (LiveStatus.ongoing.equals(status)) {
                            switchLive(false);
                        }
                    }
                    mSwitchDialog.dismiss();
                }
            });
            mSwitchDialog.show(getFragmentManager(), DIALOG_TAG);
        }else {
            // Defaults to a video live when there is no detail, which affects only the reminder
            // lookup below.
            boolean isVideo = true;
            if( mLiveDetail != null ){
               isVideo =  mLiveDetail.isVideoLive();
            }
            // A logged-out user is sent to the login screen. A user who already has a reminder for
            // this lecture and room gets no action.
            if (!User.getUser(getAppContext()).isLoggedIn()) {
                NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            } else if (!LiveNavigation.isOpenTip(isVideo, mLiveDetail.roomInfo.lectureId, mRoomId)) {
                openTip();
            }
        }
    }

    /**
     * 切换直播状态 上线/下线
     * @param open
     */
    private void switchLive(final boolean open){
        // The result data is cast to CommonResult. A missing result, or data without success and
        // without an error message, falls back to the generic open-failed or close-failed toast.
        OperationCallback callback = new OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation,
                    OperationResult result) {
                if (result != null && result.getData() != null) {
                    CommonResult rstResult = (CommonResult) result.getData();
                    if (rstResult.success == true) {
                        // A speaker on a video live leaves the banner entirely: the recording
                        // entry screen opens with the room and lecture ids, and the host activity
                        // is finished.
                        if(mLiveDetail != null && mLiveDetail.userInfo != null && mLiveDetail.roomInfo != null
                                && mLiveDetail.userInfo.mRole == UserRole.speaker && mLiveDetail.isVideoLive() ) {
                            NV.o(LiveBannerFragment.this, LiveVideoRecordEntryActivity.class,
                                    "ARG_LIVE_ROOM_ID", mRoomId,"ARG_LIVE_LECTURE_ID", mLiveDetail.roomInfo.lectureId);
                            LiveBannerFragment.this.getActivity().finish();
                        } else {
                            showToast(AppResources.StringRes2.live_banner_live_switch_succeded);
                            if (mEventBus != null) {
                                // Tells other listeners on the same bus to enter the chat room
                                // after the state change.
                                mEventBus.post(new LiveEvents.ChatRoomEnter());
                            }
                            // The status is changed locally instead of reloaded, and refreshView
                            // then redraws the button and count for the new state. For example, a
                            // successful open turns the red open button into the close button and
                            // shows the count.
                            if(open){
                                mLiveDetail.liveInfo.mStatus = LiveStatus.ongoing;
                                mLiveDetail.liveInfo.mStatusText = "正在直播...";
                            }else {
                                mLiveDetail.liveInfo.mStatus = LiveStatus.closed;
                                mLiveDetail.liveInfo.mStatusText = "直播已结束";
                            }
                            refreshView(mRoomId, mLiveDetail);
                        }
                    }else{
                        if (TextUtils.isEmpty(rstResult.errorMsg)) {
                            this.operationExecutedFailed(operation, null);
                        }else {
                            showToast(rstResult.errorMsg);
                        }
                    }
                }else {
                    this.operationExecutedFailed(operation, null);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation,
                    Exception exception) {
                String text;
                if(open) {
                    text = getString(AppResources.StringRes2.live_banner_live_open_failed);
                }else {
                    text = getString(AppResources.StringRes2.live_banner_live_close_failed);
                }
                showToast(text);
            }
        };
        NetworkOperation operation = new SetLiveStateOperation(mRoomId, open, callback);
        String text;
        if(open) {
            text = getString(AppResources.StringRes2.live_banner_live_opening);
        }else {
            text = getString(AppResources.StringRes2.live_banner_live_closing);
        }
        // A block operation shows the opening or closing text while the request runs and delivers
        // its result to the callback above.
        getScheduler().sendBlockOperation(getActivity(), operation, text);
    }

    /**
     * 打开提醒
     */
    private void openTip(){
        OperationCallback callback = new OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation,
                    OperationResult result) {
                if (result != null && result.getData() != null) {
                    CommonResult rstResult = (CommonResult) result.getData();
                    if (rstResult.success == true) {
                        openTipSuccess();
                    }else{
                        if (TextUtils.isEmpty(rstResult.errorMsg)) {
                            this.operationExecutedFailed(operation, null);
                        }else {
                            showToast(rstResult.errorMsg);
                        }
                    }
                }else {
                    this.operationExecutedFailed(operation, null);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation,
                    Exception exception) {
                showToast(AppResources.StringRes2.live_banner_tip_open_failed);
            }
        };
        // An empty lecture id is sent when the room info is missing.
        String lectureId = "";
        if(mLiveDetail != null && mLiveDetail.roomInfo != null) {
            lectureId = mLiveDetail.roomInfo.lectureId;
        }
        ReminderOperation operation = new ReminderOperation(mRoomId, lectureId, 1, callback);
        getScheduler().sendBlockOperation(getActivity(), operation, getString(AppResources.StringRes2.live_banner_tip_opening));
    }

    /**
     * Shows a confirmation dialog, records the reminder through LiveNavigation so later isOpenTip
     * checks see it, and switches the button straight to its reminded look without a full refresh.
     */
    private void openTipSuccess(){
        new CYAlertDialogFragment()
        .setMessage(getString(AppResources.StringRes2.live_banner_tip_open_succeded_tip))
        .setButtons(getString(AppResources.StringRes2.live_banner_tip_open_succeded_tip_ok))
        .show(getFragmentManager(), "");
        // roomInfo must be non-null here, because its lecture id keys the stored reminder.
        LiveNavigation.setOpenTip(mLiveDetail.roomInfo.lectureId, mRoomId);
        mSwitch.setBackgroundResource(AppResources.DrawableRes2.button_bkg_black_for_live);
        mSwitch.setText(AppResources.StringRes2.live_banner_tip_button_opened);
    }

    /**
     * 收到直播群聊推送，刷新直播状态
     * @param context
     * @param intent
     */
    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH")
    void onLiveChatPush(Context context, Intent intent) {
        // Redraws from the detail already held. No new data is fetched here, so this only
        // re-applies the current state to the views.
        refreshView(mRoomId, mLiveDetail);
    }

    private void initBannerLayout(){

    }

}
