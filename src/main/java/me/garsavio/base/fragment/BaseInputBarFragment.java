/*
 * Runs the chat-style input bar at the bottom of a screen: a text field, a send button and four
 * toggle buttons (voice, picture, emoji, more) that behave like a radio group which can also be
 * switched off. Changes of toggle and visibility are broadcast over mEventBus as InputTypeEvent,
 * VisibilityState and Marker, and sent text goes out as TextPostEvent. The fragment also reacts to
 * bus events for the badge, the alert icon and emoji picks. Subclasses supply the first-post check
 * and the edit-mode setup. mEventBus, mFragmentManager and mContainerId are not assigned here and
 * must be set before the send, toggle, add and remove paths run.
 */
package me.garsavio.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.base.AppResources;
import me.garsavio.base.adapter.Marker;
import me.garsavio.base.adapter.QAEvents;
import me.garsavio.base.adapter.ShowOptions;
import me.garsavio.base.adapter.VisibilityState;
import me.garsavio.base.emoji.EmojiIcon;
import me.garsavio.base.emoji.EmojiManager;
import me.garsavio.base.emoji.MPEmojiPickerFragment;
import me.garsavio.base.emoji.TopicUtils;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.analytics.flurry.FlurryLogger;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.utils.EventTracker;

@ContentView(idStr = "input_bottom_bar_v2")
public abstract class BaseInputBarFragment extends CYDoctorNetworkFragment {

    /**
     * These indices follow the order of mImageViews in initButtonList; turnOffAllInput also walks
     * 0 to 3 over them.
     */
    private static final int VOICE_INDEX = 0;
    private static final int PICTURE_INDEX = 1;
    private static final int EMOJI_INDEX = 2;
    private static final int MORE_INDEX = 3;

    /**
     * Preference keys written when the alert icon is tapped: a flag, and the time of the tap in
     * milliseconds.
     */
    public static final String KEY_TRIGGER_FIXED_ASK_MORE_ALERT = "KEY_TRIGGER_FIXED_ASK_MORE_ALERT";
    public static final String KEY_TRIGGER_FIXED_ASK_MORE_ALERT_TIME = "KEY_TRIGGER_FIXED_ASK_MORE_ALERT_TIME";

    /**
     * This is 20 days in milliseconds, 1,728,000,000, which still fits in int arithmetic.
     */
    public static final long TIME_ASKMORE_ALERT_SHOW_AGAIN = 60 * 60 * 24 * 1000 * 20;

    @ViewBinding(idStr = "input_bottom_bar_et_input")
    protected EditText mEtInputView;

    @ViewBinding(idStr = "input_bottom_bar_iv_voice")
    protected ImageView mIvVoiceButton;
    @ViewBinding(idStr = "input_bottom_bar_iv_picture")
    protected ImageView mIvPictureButton;
    @ViewBinding(idStr = "input_bottom_bar_iv_emoji")
    protected ImageView mIvEmojiButton;
    @ViewBinding(idStr = "input_bottom_bar_iv_more")
    protected ImageView mIvMoreButton;
    @ViewBinding(idStr = "input_bottom_bar_view_more_badge")
    protected View mMoreBadge;

    @ViewBinding(idStr = "input_bottom_bar_button_send")
    protected Button mSendButton;
    @ViewBinding(idStr = "input_bottom_bar_rl_more_layout")
    protected RelativeLayout mRlMoreLayout;
    @ViewBinding(idStr = "input_bottom_bar_iv_alert")
    protected ImageView mIvAlert;

    protected EventBus mEventBus;
    protected String mSearchKey;
    protected int mContainerId;

    protected FragmentManager mFragmentManager;
    private String mEditHint;
    public final static int CONTENT_LENGTH_THRESHOLD = 10;

    // 软键盘是否显示
    private boolean isSoftKeyBoardShow = false;

    /**
     * Read only in initView, so these must be set before the view is created.
     */
    private boolean mShowVoiceAction = true;
    private boolean mShowMoreAction = true;

    /**
     * Optional; the touch listener is attached only if this is set before onActivityCreated.
     */
    private ListView mListView;

    private ArrayList<ImageView> mImageViews;

    /**
     * The badge state is kept here so that onResume can apply one that arrived while the fragment
     * was not added.
     */
    private  boolean mShowMoreBadge;

    public void setListView(ListView listView) {
        mListView = listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The button list must exist before any click can call chooseButton.
        initButtonList();

        RadioClickListener radioClickListener = new RadioClickListener();

        mIvVoiceButton.setOnClickListener(radioClickListener);
        mIvPictureButton.setOnClickListener(radioClickListener);
        mIvEmojiButton.setOnClickListener(radioClickListener);
        // The more listener sits on the container, not on mIvMoreButton, which is why
        // onRadioBtnCLick compares against mRlMoreLayout.
        mRlMoreLayout.setOnClickListener(radioClickListener);
        mMoreBadge.setVisibility(View.GONE);

        initView();
    }

    private void initButtonList() {
        mImageViews = new ArrayList<>();
        mImageViews.add(mIvVoiceButton);
        mImageViews.add(mIvPictureButton);
        mImageViews.add(mIvEmojiButton);
        mImageViews.add(mIvMoreButton);
        setAllButtonUnselected();
    }

    /**
     * The old state is read before all buttons are cleared, so a tap toggles. If emoji is
     * selected, tapping emoji leaves nothing selected; tapping picture instead selects picture and
     * clears emoji. An index out of range is ignored.
     */
    private void chooseButton(int index) {
        if (index >= 0 && index < mImageViews.size()) {
            boolean b = mImageViews.get(index).isSelected();
            setAllButtonUnselected();
            mImageViews.get(index).setSelected(!b);
        }
    }

    private void setAllButtonUnselected() {
        if (!TopicUtils.isListEmpty(mImageViews)) {
            for (int i = 0; i < mImageViews.size(); i++) {
                mImageViews.get(i).setSelected(false);
            }
        }
    }

    private boolean hasButtonSelected() {
        if (!TopicUtils.isListEmpty(mImageViews)) {
            for (int i = 0; i < mImageViews.size(); i++) {
                if (mImageViews.get(i).isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The isAdded guard stops a second add; every instance uses the same class-name tag.
     */
    protected void add() {
        if (!isAdded()) {
            mFragmentManager.beginTransaction().add(mContainerId, this, getTagName()).commit();
        }
    }

    protected void remove() {
        if (isAdded()) {
            mFragmentManager.beginTransaction().remove(this).commit();
        }
    }

    public int getContainerId() {
        return mContainerId;
    }

    /**
     * The flag is always stored, but the view is changed only while the fragment is added.
     */
    public void onEventMainThread(MoreBadgeEvent event) {
        mShowMoreBadge = event.show;
        if (isAdded()) {
            mMoreBadge.setVisibility(mShowMoreBadge ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMoreBadge.setVisibility(mShowMoreBadge ? View.VISIBLE : View.GONE);
        mEtInputView.clearFocus();
        AppUtils.hideSoftInput(getActivity());
    }

    private void initView() {
        mEtInputView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any character, including spaces, enables send; the send handler trims the text
                // and rejects blank input.
                mSendButton.setEnabled(s.length() > 0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mEtInputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnOffAllInput();
                scrollListToBottom();
            }
        });
        mEtInputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    turnOffAllInput();
                    scrollListToBottom();
                }
            }
        });
        mEtInputView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes an open panel and is consumed. With no toggle selected it falls
                // through to the normal back handling.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && hasButtonSelected()) {
                    hideDetailPanel();
                    turnOffAllInput();

                    return true;
                }
                return false;
            }
        });

        // A null mSearchKey leaves the field empty.
        mEtInputView.setText(mSearchKey);

        if (!TextUtils.isEmpty(mEditHint)) {
            mEtInputView.setHint(mEditHint);
        }

        mIvVoiceButton.setVisibility(mShowVoiceAction ? View.VISIBLE : View.GONE);
        mRlMoreLayout.setVisibility(mShowMoreAction ? View.VISIBLE : View.GONE);

        mIvAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvAlert.setVisibility(View.GONE);
                // The flag and the time are saved together, so later code can measure from when
                // the alert was dismissed.
                PreferenceUtils.set(getActivity(), KEY_TRIGGER_FIXED_ASK_MORE_ALERT, true);
                PreferenceUtils.set(getActivity(), KEY_TRIGGER_FIXED_ASK_MORE_ALERT_TIME, System.currentTimeMillis());
            }
        });


    }

    private void scrollListToBottom() {
        // The Handler is created on the calling thread, and the event is posted 200 ms later. It
        // is skipped if the bus is null at that time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mEventBus != null) {
                    mEventBus.post(new QAEvents.EmptyEvent());
                }
            }
        }, 200);
    }

    protected abstract void initInputEditMode();

    /**
     * Writes to the field directly, so this may only be called after the view is bound.
     */
    public void setSearchKey(String key) {
        mSearchKey = key;
        mEtInputView.setText(mSearchKey);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Installs the default send handler. Trimmed empty text shows a toast. Otherwise the
        // subclass check decides: on success the field is cleared and a TextPostEvent is posted,
        // on failure a too-short toast is shown and the event is logged.
        setOnSendButtonClickListener(new SendClickListener() {
            @Override
            public void onClick(View inputView, View sendButton) {
                EditText editText = (EditText) inputView;
                String content = editText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast(AppResources.StringRes2.problem_init_input_empty_msg);
                    return;
                }

                ProblemPost post = ProblemPost.createTextPost(content);
                if (checkFirstTextPost(BaseInputBarFragment.this.getActivity(), post)) {
                    editText.setText("");
                    mEventBus.post(new TextPostEvent(content));
                } else {
                    showToast(AppResources.StringRes2.myproblem_alert_content_too_short);
                    FlurryLogger.logFlurry("AskUsageAlert", "type", "text_short");
                }
            }
        });

        if (mListView != null) {
            mListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every touch returns false, so the list still scrolls. Outside voice mode
                    // each touch posts a Marker, and ACTION_DOWN also collapses the panels.
                    if (!mIvVoiceButton.isSelected()) {
                        mEventBus.post(new Marker());
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            hideDetailPanel();
                            turnOffAllInput();
                        }
                        return false;
                    } else {
                        return false;
                    }
                }
            });
        }

        // Runs last, so the subclass sees the send and touch listeners already installed.
        initInputEditMode();
    }

    /**
     * Hides the keyboard. showInputLayout only has a visible effect when passed false, so this
     * call changes no other layout.
     */
    protected void hideDetailPanel() {
        if (!isAdded()) {
            return;
        }
        updateEditMode(false);
        showInputLayout(true);
    }

    /**
     * Does nothing once detached from the activity; the flag follows whichever branch runs.
     */
    protected void updateEditMode(boolean edited) {
        if (getActivity() == null) {
            return;
        }
        if (edited) {
            mEtInputView.requestFocus();
            AppUtils.showSoftKeyBoard(getActivity(), mEtInputView);
            isSoftKeyBoardShow = true;
        } else {
            AppUtils.hideSoftInput(getActivity());
            isSoftKeyBoardShow = false;
        }
    }

    public void setEditHintText(String hint) {
        mEditHint = hint;
    }

    public void showVoiceAction(boolean show) {
        mShowVoiceAction = show;
    }

    public void showMoreAction(boolean show) {
        mShowMoreAction = show;
    }

    /**
     * Replaces any earlier send listener, and passes the current text field along with the tapped
     * button.
     */
    public void setOnSendButtonClickListener(final SendClickListener listener) {
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(mEtInputView, v);
            }
        });
    }

    private class RadioClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onRadioBtnCLick(v);
        }
    }

    /**
     * Keyboard and alert are closed first. checked is the button's state after the toggle, and
     * VisibilityState carries its opposite, posted before the InputTypeEvent. A view that matches
     * no branch posts with a null type and checked true.
     */
    private void onRadioBtnCLick(View v) {
        updateEditMode(false);
        showInputLayout(false);

        boolean checked = true;
        InputTypeEvent event = new InputTypeEvent();
        if (v.equals(mIvVoiceButton)) {
            chooseButton(VOICE_INDEX);
            checked = mIvVoiceButton.isSelected();
            event.type = InputTypeEvent.InputType.Voice;
            event.isChecked = checked;


        } else if (v.equals(mIvPictureButton)) {
            chooseButton(PICTURE_INDEX);
            checked = mIvPictureButton.isSelected();
            event.type = InputTypeEvent.InputType.Picture;
            event.isChecked = checked;

        } else if (v.equals(mIvEmojiButton)) {
            chooseButton(EMOJI_INDEX);
            checked = mIvEmojiButton.isSelected();
            event.type = InputTypeEvent.InputType.Emoji;
            event.isChecked = checked;


        } else if (v.equals(mRlMoreLayout)) {
            chooseButton(MORE_INDEX);
            checked = mIvMoreButton.isSelected();
            event.type = InputTypeEvent.InputType.More;
            event.isChecked = checked;
            // Only the more button records a tracking event.
            EventTracker.getInstance(getContext()).addEvent("QAAskCardInfoBottomRightMoreClick");

        }
        mEventBus.post(new VisibilityState(!checked));
        mEventBus.post(event);
    }

    /**
     * Clears every toggle, then posts one reused event object four times, setting its type to
     * Voice, Picture, Emoji and More in turn, each time with isChecked false. KeyBoard is never
     * posted.
     */
    private void turnOffAllInput() {
        setAllButtonUnselected();
        InputTypeEvent event = new InputTypeEvent();
        for (int i = 0; i < 4; i++) {
            switch (i){
                case VOICE_INDEX:
                    event.type = InputTypeEvent.InputType.Voice;
                    break;
                case PICTURE_INDEX:
                    event.type = InputTypeEvent.InputType.Picture;
                    break;
                case EMOJI_INDEX:
                    event.type = InputTypeEvent.InputType.Emoji;
                    break;
                case MORE_INDEX:
                    event.type = InputTypeEvent.InputType.More;
                    break;
                default:
                    break;
            }
            event.isChecked = false;
            mEventBus.post(event);
        }
    }

    private void showInputLayout(boolean show) {
        if (!isAdded()) {
            return;
        }
        // Only hiding is handled; showing leaves the alert as it is.
        if (!show) {
            mIvAlert.setVisibility(View.GONE);
        }
    }

    /**
     * Returning true accepts the post; false leads to the too-short toast.
     */
    public abstract boolean checkFirstTextPost(FragmentActivity fragment, ProblemPost post);

    public static class MoreBadgeEvent {
        public boolean show = false;

        public MoreBadgeEvent(boolean show) {
            this.show = show;
        }
    }

    /**
     * type says which toggle changed, and isChecked says whether it is now on.
     */
    public static class InputTypeEvent {
        public boolean isChecked;

        public enum InputType{
            KeyBoard, Voice, Picture, Emoji, More
        }
        public InputType type;
    }

    public interface SendClickListener {
        void onClick(View inputView, View sendButton);
    }

    public static class TextPostEvent {
        public String text;

        public TextPostEvent(String text) {
            this.text = text;
        }
    }

    /**
     * A Marker from the list or from ShowOptions collapses the panels and clears every toggle.
     */
    public void onEventMainThread(Marker marker) {
        hideDetailPanel();
        setAllButtonUnselected();
    }

    public void onEventMainThread(ShowOptions options) {
        if (options.mNeedShow) {
            // Panels are collapsed before the alert icon appears.
            mEventBus.post(new Marker());
            mIvAlert.setVisibility(View.VISIBLE);
        } else {
            mIvAlert.setVisibility(View.GONE);
        }
    }

    /**
     * The tag is the same for every subclass, since it is the base class name.
     */
    private static String getTagName() {
        return BaseInputBarFragment.class.getName();
    }

    /**
     * False before the views are bound; otherwise true only when no toggle is selected and the
     * field does not have focus.
     */
    public boolean isNormalStatus() {
        return mIvVoiceButton != null &&
                !mIvVoiceButton.isSelected()&&
                !mIvMoreButton.isSelected() &&
                !mIvEmojiButton.isSelected() &&
                !mIvPictureButton.isSelected() &&
                !mEtInputView.isFocused();
    }

    /**
     * True before the views are bound. Unlike isNormalStatus, focus on the field is ignored.
     */
    public boolean isShowAd() {
        if (mIvVoiceButton == null) return true;
        return !mIvVoiceButton.isSelected()
                && !mIvPictureButton.isSelected()
                && !mIvMoreButton.isSelected()
                && !mIvEmojiButton.isSelected();
    }

    public void onEventMainThread(MPEmojiPickerFragment.EmojiSelectedEvent event) {
        EmojiIcon emojicon = event.EmojiIcon;
        Context context = getAppContext();
        SpannableString spannable = EmojiManager.getInstance().addIcon(context, emojicon.getUrl(), emojicon.getUnicode());
        // EditText里首先获取到光标所在位置
        int index = mEtInputView.getSelectionStart();
        Editable editable = mEtInputView.getEditableText();

        // A cursor at the end (index equal to length) or missing (-1) appends. With text "ab", a
        // cursor at 1 inserts the emoji between the two letters, and a cursor at 2 appends it.
        if (index >= 0 && index < editable.length()) {
            editable.insert(index, spannable);
        } else {
            editable.append(spannable);
        }
    }
}
