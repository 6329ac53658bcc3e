/*
 * A chat input bar fragment: an edit field with a send button and four toggle icons (voice,
 * picture, emoji, more). It is created through init, which registers it on the shared EventBus. It
 * adds or removes itself in the given container when a VisibilityEvent arrives. Icon taps keep at
 * most one icon selected and post VisibilityState and InputTypeEvent. Send posts TextPostEvent.
 * Touching the chat list, pressing back, or focusing the field clears the selection and hides the
 * keyboard. Emoji events insert icon spans at the cursor. The hint, voice and more setters must be
 * called before the view is created, since initView reads them once.
 */
package me.garsavio.family.unlimit.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.garsavio.base.adapter.Marker;
import me.garsavio.base.adapter.VisibilityState;
import me.garsavio.base.emoji.EmojiIcon;
import me.garsavio.base.emoji.EmojiManager;
import me.garsavio.base.emoji.MPEmojiPickerFragment;
import me.garsavio.base.emoji.TopicUtils;
import me.garsavio.base.fragment.BaseInputBarFragment;
import me.garsavio.base.fragment.BaseInputBarFragment.InputTypeEvent;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.ProblemDetail;
import me.garsavio.model.utils.EventTracker;

/**
 * 输入条模块
 */
@ContentView(idStr = "input_bottom_bar_v2")
public class FDInputBottomBarFragment extends CYDoctorFragment {
    /**
     * Assigned by the generated processor from the ids named in these annotations, so all are null
     * until the content view is bound.
     */
    @ViewBinding(idStr = "input_bottom_bar_layout_input")
    protected LinearLayout mInputLayout;

    //输入方式按钮
    @ViewBinding(idStr = "input_bottom_bar_et_input")
    protected EditText mEtInputView;
    @ViewBinding(idStr = "input_bottom_bar_button_send")
    protected Button mSendButton;
    @ViewBinding(idStr = "input_bottom_bar_iv_voice")
    protected ImageView mIvVoiceButton;
    @ViewBinding(idStr = "input_bottom_bar_iv_picture")
    protected ImageView mIvPictureButton;
    @ViewBinding(idStr = "input_bottom_bar_iv_emoji")
    protected ImageView mIvEmojiButton;
    @ViewBinding(idStr = "input_bottom_bar_iv_more")
    protected ImageView mIvMoreButton;
    @ViewBinding(idStr = "input_bottom_bar_rl_more_layout")
    protected RelativeLayout mRlMoreLayout;
    @ViewBinding(idStr = "input_bottom_bar_view_more_badge")
    protected View mMoreBadge;

    /**
     * Positions in mImageViews, which initButtonList fills in this same order; chooseButton and
     * the loop in turnOffAllInput depend on it.
     */
    private static final int VOICE_INDEX = 0;
    private static final int PICTURE_INDEX = 1;
    private static final int EMOJI_INDEX = 2;
    private static final int MORE_INDEX = 3;

    /**
     * Prefilled into the edit field by initView.
     */
    private String mSearchKey;
    private int mContainerId;

    /**
     * Used only by add and remove to attach or detach this fragment in mContainerId.
     */
    private FragmentManager mFragmentManager;
    private EventBus mEventBus;

    private ArrayList<ImageView> mImageViews;
    /**
     * Records whether updateEditMode last showed or hid the keyboard.
     */
    private boolean isSoftKeyBoardShow = false;
    private String mEditHint;
    /**
     * Read once in initView, so changes made after the view exists have no effect.
     */
    private boolean mShowVoiceAction = true;
    private boolean mShowMoreAction = true;
    /**
     * Kept so onResume can reapply a badge state that arrived while the fragment was not added.
     */
    private boolean mShowMoreBadge;

    /**
     * The fragment is not attached here. It is registered on the bus first so that a later
     * VisibilityEvent(true) can add it. Its state lives in plain fields, not arguments.
     */
    public static FDInputBottomBarFragment init(FragmentManager fm, int containerId, String searchKey, @NonNull EventBus eventBus) {
        FDInputBottomBarFragment fragment = new FDInputBottomBarFragment();
        fragment.mFragmentManager = fm;
        fragment.mContainerId = containerId;
        fragment.mSearchKey = searchKey;
        fragment.mEventBus = eventBus;
        eventBus.register(fragment);
        return fragment;
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);

        // Must come before the listeners, because chooseButton and hasButtonSelected index into
        // mImageViews.
        initButtonList();

        //键盘上方操作栏
        ButtonClickListener btnListener = new ButtonClickListener();
        mIvVoiceButton.setOnClickListener(btnListener);
        mIvPictureButton.setOnClickListener(btnListener);
        mIvEmojiButton.setOnClickListener(btnListener);
        // The more action listens on its wrapping RelativeLayout, not mIvMoreButton, and
        // onRadioBtnCLick compares against that layout.
        mRlMoreLayout.setOnClickListener(btnListener);
        // The badge stays hidden until a MoreBadgeEvent with show set to true arrives.
        mMoreBadge.setVisibility(View.GONE);

        initView();
    }

    private void add() {
        if (!isAdded()) {
            // The isAdded guard keeps a repeated VisibilityEvent(true) from adding a second copy
            // under the same class-name tag.
            mFragmentManager.beginTransaction().add(mContainerId, this, getTagName()).commit();

        }
    }

    private void remove() {
        if (isAdded()) {
            mFragmentManager.beginTransaction().remove(this).commit();
        }
    }

    /**
     * Returns true when there is no detail or no doctor id. Otherwise it returns false only for
     * status 5 or 7; for example, status 5 hides the bar and status 3 shows it.
     */
    public static boolean needShow(ProblemDetail pd) {
        if (pd == null) {
            return true;
        }
        if (TextUtils.isEmpty(pd.getDoctorId())) {
            return true;
        }

        return pd.getProblemStatus() != 5 && pd.getProblemStatus() != 7;
    }

    public void onEventMainThread(BaseInputBarFragment.MoreBadgeEvent event) {
        mShowMoreBadge = event.show;
        // Views are touched only while added; otherwise onResume applies the stored flag.
        if (isAdded()) {
            mMoreBadge.setVisibility(mShowMoreBadge ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMoreBadge.setVisibility(mShowMoreBadge ? View.VISIBLE : View.GONE);
        // The bar reopens with no focus and no keyboard each time the fragment resumes.
        mEtInputView.clearFocus();
        AppUtils.hideSoftInput(getActivity());
    }

    /*
     * 文本输入相关监听
     */
    private void initView() {
        //获取焦点，关闭详细面板功能
        mEtInputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus deselects every icon and posts an unchecked InputTypeEvent per
                // type, closing any open panel.
                if (hasFocus) {
                    turnOffAllInput();
                }

            }
        });

        mEtInputView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                turnOffAllInput();
            }
        });

        //添加文本改变监听
        mEtInputView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send is enabled only while the text is nonempty; deleting the last character
                // disables it. Because this watcher is added before the search key is set, a
                // nonempty prefilled key enables it too.
                mSendButton.setEnabled(s.length() > 0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mEtInputView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only while some icon is selected. Otherwise it returns false so
                // the back press is not consumed here.
                if (keyCode == KeyEvent.KEYCODE_BACK && hasButtonSelected()) {
                    hideDetailPanel();
                    turnOffAllInput();
                    return true;
                } else {
                    return false;
                }
            }
        });

        //默认填上搜索关键字
        mEtInputView.setText(mSearchKey);
        //设置输入框hint
        if(!TextUtils.isEmpty(mEditHint)){
            // An empty hint leaves the layout's own hint in place.
            mEtInputView.setHint(mEditHint);
        }
        mIvVoiceButton.setVisibility(mShowVoiceAction ? View.VISIBLE : View.GONE);
        mRlMoreLayout.setVisibility(mShowMoreAction ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns false if TopicUtils reports the list empty, or when none of the four icons is
     * selected.
     */
    private boolean hasButtonSelected() {
        boolean hasItemSelected = false;
        if (!TopicUtils.isListEmpty(mImageViews)) {
            for (int i = 0; i < mImageViews.size(); i++) {
                if (mImageViews.get(i).isSelected()) {
                    hasItemSelected = true;
                    break;
                }
            }
        }

        return hasItemSelected;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be a ChatActivity; any other activity makes this cast throw
        // ClassCastException.
        ChatActivity activity = (ChatActivity) getActivity();
        //对发送按钮点击事件的处理
        setOnSendButtonClickListener(new SendClickListener() {

            // Empty text is ignored. The content is read before the field is cleared, and then
            // posted as a TextPostEvent.
            @Override
            public void onClick(View editView, View sendView) {
                EditText editText = (EditText) editView;
                String content = editText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    return;
                }

                editText.setText("");
                mEventBus.post(new BaseInputBarFragment.TextPostEvent(content));
            }
        });

        // 点击ListView向下收键盘
        activity.getMessageListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While voice is selected, list touches are ignored. Every path returns false, so
                // the list still receives its touches.
                if (mIvVoiceButton.isSelected() || mEventBus == null) {
                    return false;
                }

                // A Marker is posted on every touch event, including moves. This fragment also
                // receives it and deselects its icons; the panel closes only on ACTION_DOWN.
                mEventBus.post(new Marker());
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideDetailPanel();
                    turnOffAllInput();
                }
                return false;
            }

        });

        // The bar starts with the keyboard hidden.
        updateEditMode(false);
    }

    /**
     * Clears all selection, then posts one unchecked event for each of the four input types,
     * reusing a single event object whose type is set before each post.
     */
    private void turnOffAllInput() {
        //通知每个按钮，将选择的Radio置位
        setAllButtonUnselected();

        InputTypeEvent event = new InputTypeEvent();
        for (int i = 0; i < 4; ++i) {
            switch (i) {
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

    private void hideDetailPanel() {
        if (!isAdded()) {
            return;
        }
        updateEditMode(false);
    }

    /**
     * Does nothing when detached from an activity. True focuses the field and shows the keyboard;
     * false hides it.
     */
    private void updateEditMode(boolean recordMode) {
        if (getActivity() == null) {
            return;
        }
        if (recordMode) {
            mEtInputView.requestFocus();
            AppUtils.showSoftKeyBoard(getActivity(), mEtInputView);
            isSoftKeyBoardShow = true;
        } else {
            AppUtils.hideSoftInput(getActivity());
            isSoftKeyBoardShow = false;
        }
    }

    public void setEditHintText(String hint){
        mEditHint = hint;
    }
    /**
     * Only stores the flag; initView applies it when the view is created.
     */
    public void showVioceAction(boolean show){
        mShowVoiceAction = show;

    }
    public void showMoreAction(boolean show){
        mShowMoreAction = show;
    }

    //设置发送按钮点击监听
    public void setOnSendButtonClickListener(final SendClickListener sendClickListener) {
        // Needs mSendButton bound. Each call replaces the previous listener, including the default
        // set in onActivityCreated.
        mSendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendClickListener.onClick(mEtInputView, v);
            }
        });
    }

    /*
     * 底部操作按钮监听
     */
    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            onRadioBtnCLick(view);
        }
    }

    /**
     * Hides the keyboard and toggles the tapped icon, then posts VisibilityState with the inverse
     * of its new state plus an InputTypeEvent. Example: tapping an unselected emoji icon selects
     * it, posts VisibilityState(false) and Emoji checked; tapping it again posts
     * VisibilityState(true) and Emoji unchecked.
     */
    private void onRadioBtnCLick(View view) {
        updateEditMode(false);

        boolean isPannelVisible = false;
        boolean isChecked = true;
        InputTypeEvent event = new InputTypeEvent();
        if (view.equals(mIvVoiceButton)) {
            chooseButton(VOICE_INDEX);
            isChecked = mIvVoiceButton.isSelected();
            event.type = InputTypeEvent.InputType.Voice;
            event.isChecked = isChecked;
        } else if (view.equals(mIvPictureButton)) {
            chooseButton(PICTURE_INDEX);
            isChecked = mIvPictureButton.isSelected();
            event.type = InputTypeEvent.InputType.Picture;
            event.isChecked = isChecked;
        } else if (view.equals(mIvEmojiButton)) {
            chooseButton(EMOJI_INDEX);
            isChecked = mIvEmojiButton.isSelected();
            event.type = InputTypeEvent.InputType.Emoji;
            event.isChecked = isChecked;
        } else if (view.equals(mRlMoreLayout)) {
            chooseButton(MORE_INDEX);
            // Reads mIvMoreButton because chooseButton toggled that icon, even though the click
            // came from mRlMoreLayout.
            isChecked = mIvMoreButton.isSelected();
            event.type = InputTypeEvent.InputType.More;
            event.isChecked = isChecked;
            EventTracker.getInstance(getContext()).addEvent("QAAskCardInfoBottomRightMoreClick");
        }

        // For a view matching none of the branches, isChecked stays true and the event keeps no
        // type.
        isPannelVisible = !isChecked;
        if (mEventBus != null) {
            mEventBus.post(new VisibilityState(isPannelVisible));
            mEventBus.post(event);
        }
    }

    private void initButtonList() {
        mImageViews = new ArrayList<ImageView>();
        mImageViews.add(mIvVoiceButton);
        mImageViews.add(mIvPictureButton);
        mImageViews.add(mIvEmojiButton);
        mImageViews.add(mIvMoreButton);
        setAllButtonUnselected();
    }

    /**
     * Saves the old state, clears all icons, then sets the opposite. At most one icon stays
     * selected, and tapping the selected one leaves none. Out-of-range indexes are ignored.
     */
    private void chooseButton(int index) {
        if (index >= 0 && index < mImageViews.size()) {
            boolean isSelected = mImageViews.get(index).isSelected();
            setAllButtonUnselected();
            mImageViews.get(index).setSelected(!isSelected);
        }
    }

    private void setAllButtonUnselected() {
        if (!TopicUtils.isListEmpty(mImageViews)) {
            for (int i = 0; i < mImageViews.size(); i++) {
                mImageViews.get(i).setSelected(false);
            }
        }
    }

    /**
     * Receives Markers from the list touch handler and from other posters on the same bus.
     */
    public void onEventMainThread(Marker marker) {
        hideDetailPanel();
        setAllButtonUnselected();
    }

    private static String getTagName() {
        return FDInputBottomBarFragment.class.getName();
    }

    /**
     * The field default of true is always overwritten by the constructor.
     */
    public static class VisibilityEvent {
        public VisibilityEvent(boolean doShow) {
            show = doShow;
        }

        public boolean show = true;
    }

    /**
     * Adding and removing go through the guarded helpers, so repeated events of one kind are
     * harmless.
     */
    public void onEventMainThread(VisibilityEvent isVisibleEvent) {
        if (isVisibleEvent.show) {
            add();
        } else {
            remove();
        }
    }

    /**
     * Appends when there is no cursor (negative) or the cursor is at the end; otherwise inserts at
     * the cursor. Example: text "ab" with the cursor at 1 puts the icon between a and b, while a
     * cursor at 2 appends it.
     */
    public void onEventMainThread(MPEmojiPickerFragment.EmojiSelectedEvent emojiEvent) {
        EmojiIcon emoji = emojiEvent.EmojiIcon;
        Context ctx = getAppContext();
        SpannableString EmojiMessageText = EmojiManager.getInstance().addIcon(ctx, emoji.getUrl(), emoji.getUnicode());

        int selectionStart = mEtInputView.getSelectionStart();
        Editable editableText = mEtInputView.getEditableText();
        if (selectionStart < 0 || selectionStart >= editableText.length()) {
            editableText.append(EmojiMessageText);
        } else {
            editableText.insert(selectionStart, EmojiMessageText);
        }
    }

    public interface SendClickListener {
        void onClick(View editView, View sendView);
    }
}
