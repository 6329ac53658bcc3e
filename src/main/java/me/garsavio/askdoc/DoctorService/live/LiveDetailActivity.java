/*
 * Hosts a live lecture screen with either one tab (live content, for a history lecture) or two
 * (live and group chat), built from the room id, lecture id and history flag it receives. It owns
 * a LiveEventBus that its fragments fetch through getEventBus and post to. The activity answers
 * tab changes, banner toggles, long presses, image and sender clicks and lecture-id events. Tab
 * changes all go through setCurrentTab, which also hands over a pending reply and hides the
 * keyboard. Push info for the lecture is switched on when a lecture id event arrives and switched
 * off in onDestroy.
 */
package me.garsavio.askdoc.DoctorService.live;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.live.model.GagOperation;
import me.garsavio.askdoc.DoctorService.live.model.LiveDetail;
import me.garsavio.askdoc.DoctorService.live.model.LiveMessage;
import me.garsavio.askdoc.DoctorService.live.model.LiveUserInfo;
import me.garsavio.askdoc.DoctorService.live.model.PushInfoOperation;
import me.garsavio.base.activity.CYFragTabActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.utils.AudioDownloader;
import me.garsavio.base.utils.AudioPlayManager;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.imageviewer.ImageViewPagerActivity;
import me.garsavio.widget.menu.DropDownMenu;

@ContentView(idStr = "activity_live_detail")
public class LiveDetailActivity extends CYFragTabActivity {

	@ViewBinding(idStr = "live_detail_layout_root")
	protected ViewGroup mRootLayout;

	@IntentArgs(key = "ARG_LIVE_ROOM_ID")
	protected String mRoomID;

	@IntentArgs(key = "ARG_LIVE_LECTURE_ID")
	protected String mLectureID;

	@IntentArgs(key = "ARG_LIVE_HISTORY_LECTURE")
	protected boolean mHistoryLecture = false;

	@ViewBinding(idStr = "act_live_tv_live")
	protected TextView mTVLive;

	@ViewBinding(idStr = "act_live_tv_group_chat")
	protected TextView mTVGroupChat;
	@ViewBinding(idStr = "act_live_iv_banner_show")
	protected ImageView mShowBannerButton;
	/**
	 * Static, so the banner state is shared by every instance of this activity. It is set only in
	 * the BannerToggleEvent handler and read when the banner button is clicked.
	 */
	public static boolean mIsBannerUp = false;

	/**
	 * A message to reply to; setCurrentTab hands it to the LiveFragment of the tab being shown and
	 * then clears it.
	 */
	protected LiveMessage mReplyToMsg;
	/**
	 * Whether push info is currently on; setPushInfo sends a request only when asked for the
	 * opposite state.
	 */
	protected boolean mIsPushInfoSet = false;

	/**
	 * Created with the activity and shared with its fragments through getEventBus; registered in
	 * onContinueCreate and unregistered in onDestroy.
	 */
	protected LiveEventBus mEventBus = new LiveEventBus();

	public LiveEventBus getEventBus() {
		return mEventBus;
	}

	@Override
	protected void parseExtras() {
		super.parseExtras();

		// The room and lecture ids come from the room_id and lecture_id query parameters only when
		// the activity is started from a URI with no extras at all. Any extras, even unrelated
		// ones, cause the URI to be ignored. The history flag is not read from the URI here.
		Uri schemeUri = getIntent().getData();
		if (getIntent().getExtras() == null && schemeUri != null) {
			mRoomID = schemeUri.getQueryParameter("room_id");
			mLectureID = schemeUri.getQueryParameter("lecture_id");
		}
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		getWindow().setBackgroundDrawableResource(R.color.activity_background);

		try {
			// A registration failure is printed and creation continues.
			mEventBus.register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		AudioDownloader.setup(this);
		AudioPlayManager.setup(this);

		// A history lecture has only the live tab, so its label changes and the group chat label
		// is hidden to match getTabCount.
		if (mHistoryLecture) {
			mTVLive.setText(R.string.live_tab_history_content);
			mTVGroupChat.setVisibility(View.GONE);
		}

		setCurrentTab(0);

		mRootLayout.addOnLayoutChangeListener(new LayoutChangeListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child view consumed reach here; a down event hides the soft
		// keyboard.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			AppUtils.hideSoftInput(this);
		}

		return super.onTouchEvent(event);
	}

	@Override
	protected int getOffscreenPageLimit() {
		// Equals the tab count, 1 or 2.
		return getTabCount();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Tabs are cleared and rebuilt so the tab count and bundles follow the current fields. The
		// labels are reset both ways because an earlier history setup may have hidden the group
		// chat label.
		mTabHost.clearAllTabs();
		createTabs();
		if (mHistoryLecture) {
			mTVLive.setText(R.string.live_tab_history_content);
			mTVGroupChat.setVisibility(View.GONE);
		} else {
			mTVLive.setText(R.string.live_tab_live);
			mTVGroupChat.setVisibility(View.VISIBLE);
			mTVGroupChat.setText(R.string.live_tab_group_chat);
		}
		setCurrentTab(0);
	}

	@Override
	protected void onDestroy() {
		// Turns push info off before the base teardown. setPushInfo sends nothing unless push info
		// is marked on and mLectureID is non-empty.
		setPushInfo(mLectureID, false);
		super.onDestroy();

		try {
			mEventBus.unregister(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected int getTabCount() {
		return mHistoryLecture ? 1 : 2;
	}

	@Override
	protected String getTabId(int index) {
		// In history mode every index maps to the live tab. Otherwise index 1 is group chat and
		// any other index is live. getTabIndexById is the inverse: getTabId(1) gives
		// TAB_ID_GROUP_CHAT, which maps back to 1.
		if (mHistoryLecture) {
			return "TAB_ID_LIVE";
		} else {
			switch (index) {
			case 1:
				return "TAB_ID_GROUP_CHAT";
			default:
				return "TAB_ID_LIVE";
			}
		}
	}

	@Override
	protected void setCurrentTab(int index) {
		// A pending reply goes to the target tab's LiveFragment only if that fragment already
		// exists under its tag; otherwise mReplyToMsg is kept for a later switch.
		String tabId = getTabId(index);
		Fragment frag = getSupportFragmentManager()
				.findFragmentByTag(tabId);
		if (frag != null && frag instanceof LiveFragment) {
			((LiveFragment) frag).setReplyToMsg(mReplyToMsg);
			mReplyToMsg = null;
		}

		super.setCurrentTab(index);

		// The label of the shown tab is disabled and the other is enabled; for example, index 1
		// leaves mTVLive enabled and mTVGroupChat disabled.
		mTVLive.setEnabled(index != 0);
		mTVGroupChat.setEnabled(index != 1);

		// Every tab switch posts this, and input bars answer it by hiding the soft keyboard.
		mEventBus.post(new LiveEvents.HideKeyboardEvent());
	}

	@Override
	protected Class<?> getFragmentForTabId(String tabId) {
		Class<?> cls;
		switch (tabId) {
		// Any id other than the group chat id, including TAB_ID_LIVE, gets LiveFragment.
		case "TAB_ID_GROUP_CHAT":
			cls = LiveChatFragment.class;
			break;
		default:
			cls = LiveFragment.class;
		}
		return cls;
	}

	@Override
	protected Bundle getBundleForTabId(String tabId) {
		Bundle bundle = new Bundle();
		// Both tabs get the room id; only the live tab also gets the lecture id and the history
		// flag.
		bundle.putString("ARG_LIVE_ROOM_ID", mRoomID);

		if ("TAB_ID_LIVE".equals(tabId)) {
			bundle.putString("ARG_LIVE_LECTURE_ID", mLectureID);

			bundle.putBoolean("ARG_LIVE_HISTORY_LECTURE", mHistoryLecture);
		}

		return bundle;
	}

	protected int getTabIndexById(String id) {
		switch (id) {
		case "TAB_ID_GROUP_CHAT":
			return 1;
		case "TAB_ID_LIVE":
		default:
			return 0;
		}
	}

	@ClickResponder(idStr = "act_live_iv_banner_show")
	protected void onClickBannerShow(View v) {
		// The view tag flips between false and true on each click, starting at false when no tag
		// is set.
		boolean isShow = false;
		if (v.getTag() != null) {
			isShow = (Boolean) v.getTag();
			isShow = !isShow;
		}
		v.setTag(isShow);
		// The requested state is the opposite of mIsBannerUp; the icon and the flag change only
		// when the event comes back through onEventMainThread.
		mEventBus.post(new LiveEvents.BannerToggleEvent(!mIsBannerUp));
	}

	public void onEventMainThread(LiveEvents.BannerToggleEvent event) {
		// When the banner goes up the button shows icon_live_banner_down, and icon_live_banner_up
		// when it goes down.
		int resId = event.isToUp ? R.drawable.icon_live_banner_down : R.drawable.icon_live_banner_up;
		mShowBannerButton.setImageDrawable(getResources().getDrawable(resId));
		mIsBannerUp = event.isToUp ? true : false;
	}

	@ClickResponder(idStr = { "act_live_tv_live", "act_live_tv_group_chat" })
	protected void onClickToChangeTab(View v) {
		// Views other than the two tab labels are ignored.
		if (v.getId() == R.id.act_live_tv_live) {
			setCurrentTab(0);
		} else if (v.getId() == R.id.act_live_tv_group_chat) {
			setCurrentTab(1);
		}
	}

	public void onEventMainThread(LiveEvents.ChangeTabEvent event) {
		setCurrentTab(getTabIndexById(event.mChangeToTabID));
	}

	public void onEventMainThread(LiveEvents.MessageLongPressEvent event) {
		LiveMessage msg = event.mMessage;
		// Only messages with success status get a menu; a null message is ignored.
		if (msg == null || !LiveMessage.MessageStatus.success
				.equals(msg.status)) {
			return;
		}

		LiveUserInfo.UserRole myRole = event.mMyRole;
		LiveDetail.LiveStatus liveStatus = event.mLiveStatus;

		boolean isLiveClosed = LiveDetail.LiveStatus.closed
				.equals(liveStatus);

		// a divider is shown only when another item precedes it
		int itemCount = 0;

		// A fresh menu is inflated on each long press. Items that do not apply are hidden, and the
		// rest get listeners carrying the event and the menu.
		ViewGroup dropDownParent = (ViewGroup) LayoutInflater.from(
				LiveDetailActivity.this).inflate(R.layout.popup_live_expand, null);

		TextView btnReply = (TextView) dropDownParent
				.findViewById(R.id.popup_live_expend_tv_reply);

		View dividerReplyToLive = dropDownParent
				.findViewById(R.id.popup_live_expend_divider_replyto_live);
		TextView btnReplyToLive = (TextView) dropDownParent
				.findViewById(R.id.popup_live_expend_tv_replyto_live);

		View dividerCopy = dropDownParent
				.findViewById(R.id.popup_live_expend_divider_copy);
		TextView btnCopy = (TextView) dropDownParent
				.findViewById(R.id.popup_live_expend_tv_copy);

		View dividerDelete = dropDownParent
				.findViewById(R.id.popup_live_expend_divider_delete);
		View dividerGag = dropDownParent
				.findViewById(R.id.popup_live_expend_divider_gag);
		TextView btnDelete = (TextView) dropDownParent
				.findViewById(R.id.popup_live_expend_tv_delete);

		TextView btnGag = (TextView) dropDownParent
				.findViewById(R.id.popup_live_expend_tv_gag);
		final DropDownMenu dropDownMenu = new DropDownMenu(dropDownParent);

		// Reply requires that this is not history mode and the message is not audio. As the first
		// possible item it has no divider.
		if (!mHistoryLecture && !(msg instanceof LiveMessage.AudioMessage)) {
			btnReply.setOnClickListener(new ReplyClickListener(
					LiveDetailActivity.this, dropDownMenu, event));
			itemCount++;
		} else {
			btnReply.setVisibility(View.GONE);
		}

		// Reply-to-live additionally needs an open live, the group chat tab and a role other than
		// normal.
		if (!mHistoryLecture && !isLiveClosed
				&& "TAB_ID_GROUP_CHAT".equals(event.mTabID)
				&& !LiveUserInfo.UserRole.normal.equals(myRole)
				&& !(msg instanceof LiveMessage.AudioMessage)) {
			dividerReplyToLive
					.setVisibility(itemCount > 0 ? View.VISIBLE : View.GONE);
			itemCount++;
			btnReplyToLive.setOnClickListener(new ReplyToClickListener(
					LiveDetailActivity.this, event, dropDownMenu));
		} else {
			dividerReplyToLive.setVisibility(View.GONE);
			btnReplyToLive.setVisibility(View.GONE);
		}

		// Copy is offered for text messages only, in any mode.
		if (msg instanceof LiveMessage.TextMessage) {
			dividerCopy.setVisibility(itemCount > 0 ? View.VISIBLE : View.GONE);
			btnCopy.setOnClickListener(new CopyClickListener(this,
					event, dropDownMenu));
			itemCount++;
		} else {
			dividerCopy.setVisibility(View.GONE);
			btnCopy.setVisibility(View.GONE);
		}

		// Delete, outside history mode, is for admins on any message or speakers on their own
		// messages.
		if (!mHistoryLecture) {
			if (LiveUserInfo.UserRole.admin.equals(myRole)
					|| (LiveUserInfo.UserRole.speaker.equals(myRole) && msg
							.isMine)) {
				dividerDelete.setVisibility(itemCount > 0 ? View.VISIBLE
						: View.GONE);
				itemCount++;
				btnDelete
						.setOnClickListener(new DeleteClickListener(this,
								event, dropDownMenu));
			} else {
				dividerDelete.setVisibility(View.GONE);
				btnDelete.setVisibility(View.GONE);
			}
		} else {
			dividerDelete.setVisibility(View.GONE);
			btnDelete.setVisibility(View.GONE);
		}

		// Gag is for an admin acting on a normal user's message. Example: an admin long-pressing a
		// normal user's text message in group chat during an open live gets reply, reply-to-live,
		// copy, delete and gag. itemCount reaches 5 and four dividers are shown.
		if (!mHistoryLecture && LiveUserInfo.UserRole.admin.equals(myRole)
				&& LiveUserInfo.UserRole.normal.equals(msg.senderInfo.mRole)) {
			dividerGag.setVisibility(itemCount > 0 ? View.VISIBLE : View.GONE);
			itemCount++;
			btnGag.setOnClickListener(new GagClickListener(this, event,
					dropDownMenu));
		} else {
			dividerGag.setVisibility(View.GONE);
			btnGag.setVisibility(View.GONE);
		}

		// With every item hidden, no menu appears.
		if (itemCount > 0) {
			dropDownMenu.showAsDropDown(event.mAnchorView);
		}
	}

	public void doGag(String userID) {
		// Gags the user in the current room; the outcome is left to GagCallback.
		GagOperation operation = new GagOperation(mRoomID, userID,
				new GagCallback(this));
		operation.sendOperation(getScheduler());

	}

	public void onEvent(LiveEvents.LectureIdEvent event) {
		// Stores the new lecture id so onDestroy can switch push info off for it, then asks to
		// switch it on.
		mLectureID = event.mLectureId;
		setPushInfo(event.mLectureId, true);
	}

	public void onEvent(LiveEvents.ImageClickEvent event) {
		List<String> imageUrls = new ArrayList<String>(1);

		// A remote URL is preferred over the local URI; with neither there is nothing to show.
		if (!TextUtils.isEmpty(event.mImageMessage.remoteUrl)) {
			imageUrls.add(event.mImageMessage.remoteUrl);
		} else if (event.mImageMessage.localUri != null) {
			imageUrls.add(event.mImageMessage.localUri.toString());
		} else {
			return;
		}
		NV.o(this, ImageViewPagerActivity.class,
				"me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_URLS", imageUrls,
				"me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_CAN_DOWNLOAD", true);
	}

	public void onEvent(LiveEvents.SenderClickEvent event) {
		// The sender's id fills the %s in the page path.
		NV.o(this, CommonWebViewActivity40.class, "z5",
                String.format("/community/wap/home/page/other/%s/",
                        event.mSenderInfo.mID));
	}

	protected void setPushInfo(String lectureId, boolean isOn) {
		// A request is sent only for a change of state with a non-empty lecture id; for example,
		// with mIsPushInfoSet false, a call with isOn false sends nothing. PushInfoCallback
		// receives the requested state.
		if (mIsPushInfoSet != isOn && !TextUtils.isEmpty(lectureId)) {
			PushInfoOperation operation = new PushInfoOperation(
					mRoomID, lectureId, isOn, new PushInfoCallback(this,
							isOn));
			operation.sendOperation(getScheduler());
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Audio playback is stopped whenever the activity finishes.
		AudioPlayManager.stop(this);
	}
}
