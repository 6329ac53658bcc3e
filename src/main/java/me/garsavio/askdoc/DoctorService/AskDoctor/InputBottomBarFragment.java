/*
 * Drives the bottom input bar of a problem detail screen: a text box with a send button, plus
 * keyboard, voice, picture and more toggles. Built through init, it registers itself on the given
 * EventBus and then adds itself to or removes itself from the container as ProblemUpdateEvents
 * report the problem status. onRadioBtnCLick handles toggle clicks: it keeps the toggles, the soft
 * keyboard and the input row consistent, then posts a ClickEvent on the same bus. Badge, alert and
 * exit events from the bus update the more badge, the alert icon and the open panels.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import de.greenrobot.event.EventBus;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules.AlertShowEvent;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules.ExitEvent;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules.ProblemUpdateEvent;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.ProblemDetail;
import me.garsavio.model.data.ProblemPost;

@ContentView(idStr = "input_bottom_bar")
public class InputBottomBarFragment extends CYDoctorNetworkFragment {

    /**
     * 24 × 60 × 60 × 1000 × 20 = 1,728,000,000 ms, which still fits in int before it is widened to
     * long.
     */
    public static final long TIME_ASKMORE_ALERT_SHOW_AGAIN = 24 * 60 * 60 * 1000 * 20;  // 间隔提醒时间, 20天
    public static final String KEY_TRIGGER_FIXED_ASK_MORE_ALERT_TIME = "KEY_TRIGGER_FIXED_ASK_MORE_ALERT_TIME";
    public static final String KEY_TRIGGER_FIXED_ASK_MORE_ALERT = "KEY_TRIGGER_FIXED_ASK_MORE_ALERT";
    /**
     * Used in checkFirstTextPost, where a first post of 9 characters or fewer is rejected.
     */
    private static final int CONTENT_LENGTH_THRESHOLD = 10;
    @ViewBinding(idStr = "input_bottom_bar_iv_alert")
    protected ImageView mIVAlert;
    /**
     * Records whether updateEditMode last showed the soft keyboard. The keyboard toggle flips this
     * value rather than its own checked state.
     */
    private boolean isSoftKeyBoardShow = false;
    @ViewBinding(idStr = "input_bottom_bar_layout_input")
    protected LinearLayout mInputLayout;
    @ViewBinding(idStr = "input_bottom_bar_et_input")
    protected EditText mInputView;
    @ViewBinding(idStr = "input_bottom_bar_button_send")
    protected Button mSendButton;
    @ViewBinding(idStr = "input_bottom_bar_view_action")
    protected View mActionView;
    @ViewBinding(idStr = "input_bottom_bar_rb_keyboard")
    protected RadioButton mKeyboardButton;
    @ViewBinding(idStr = "input_bottom_bar_rb_voice")
    protected CheckBox mVoiceButton;
    @ViewBinding(idStr = "input_bottom_bar_rb_picture")
    protected RadioButton mPictureButton;
    @ViewBinding(idStr = "input_bottom_bar_layout_more_btn")
    protected ViewGroup mMoreBtnLayout;
    @ViewBinding(idStr = "input_bottom_bar_rb_more")
    protected RadioButton mMoreButton;
    @ViewBinding(idStr = "input_bottom_bar_view_more_badge")
    protected View mMoreBadge;
    protected int mContainerId;
    protected EventBus mEventBus;
    protected FragmentManager mFragmentManager;
    protected String mSearchKey;
    /**
     * Starts as an empty ProblemDetail so checkFirstTextPost can run before the first
     * ProblemUpdateEvent arrives. Each event replaces it.
     */
    protected ProblemDetail mProblemDetail = new ProblemDetail();
    /**
     * These options are applied only in initView, so they take effect only if set before the view
     * is created.
     */
    private String mEditHint;
    private boolean mShowVoiceAction = true;
    private boolean mShowMoreAction = true;
    /**
     * Kept so onResume can reapply a BadgeEvent that arrived while the fragment was not added.
     */
    private boolean mShowMoreBadge;

    /**
     * Registers on the bus at once, before the fragment is added, so it can receive the
     * ProblemUpdateEvent that decides whether to add it.
     */
    public static InputBottomBarFragment init(FragmentManager fragmentManager, int containerId, String searchKey, EventBus eventBus) {
        InputBottomBarFragment fragment = new InputBottomBarFragment();
        fragment.mFragmentManager = fragmentManager;
        fragment.mContainerId = containerId;
        fragment.mSearchKey = searchKey;
        fragment.mEventBus = eventBus;
        eventBus.register(fragment);
        return fragment;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RadioClickListener listener = new RadioClickListener();

        mKeyboardButton.setOnClickListener(listener);
        mVoiceButton.setOnClickListener(listener);
        mPictureButton.setOnClickListener(listener);
        mMoreBtnLayout.setOnClickListener(listener);

        mMoreBadge.setVisibility(View.GONE);

        // Runs the keyboard branch once so the toggles, keyboard and input row start out in
        // agreement; this also posts a matching ClickEvent.
        onRadioBtnCLick(mKeyboardButton);

        initView();
    }

    public void onEventMainThread(ProblemUpdateEvent event) {
        mProblemDetail = event.problemDetail;

        // add and remove do nothing when the fragment is already in the wanted state, so repeated
        // events commit no duplicate transactions.
        if (needShow(mProblemDetail)) {
            add();
        } else {
            remove();
        }

        // The runnable is posted to the main looper, so it runs on a later pass of the message
        // loop, after this handler returns.
        new Handler(Looper.getMainLooper()).post(new ProblemDetailPostRunnable(this, event));
    }

    private void add() {
        if (!isAdded()) {
            mFragmentManager.beginTransaction().add(mContainerId, this, getTagName()).commit();
        }
    }

    private void remove() {
        if (isAdded()) {
            mFragmentManager.beginTransaction().remove(this).commit();
        }
    }

    public boolean needShow(ProblemDetail problemDetail) {
        // Status 13 always hides the bar. Otherwise, once a doctor id is set or the problem is
        // refunded, statuses 5, 7 and 12 hide it: a refunded problem with status 7 gives false. A
        // null detail, or one with no doctor and no refund, shows the bar whatever its status.
        if(problemDetail != null && problemDetail.getProblemStatus() == 13) {
            return false;
        }

        if (problemDetail != null && (!TextUtils.isEmpty(problemDetail.getDoctorId()) || problemDetail.isRefund())) {
            int status = problemDetail.getProblemStatus();
            return (status != 5 && status != 7 && status != 12);
        } else {
            return true;
        }
    }

    public void onEventMainThread(BadgeEvent badgeEvent) {
        mShowMoreBadge = badgeEvent.show;
        // The value is stored even while the fragment is detached. The view changes only when the
        // fragment is added, and onResume applies the stored value later.
        if (isAdded()) {
            mMoreBadge.setVisibility(mShowMoreBadge ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMoreBadge.setVisibility(mShowMoreBadge ? View.VISIBLE : View.GONE);
    }

    private void initView() {
        mInputView.setOnFocusChangeListener(new InputFocusListener(this));
        mInputView.addTextChangedListener(new InputTextWatcher(this));
        mInputView.setOnKeyListener(new InputKeyListener(this));
        mInputView.setText(mSearchKey);
        if (!TextUtils.isEmpty(mEditHint)) {
            mInputView.setHint(mEditHint);
        }

        mVoiceButton.setVisibility(mShowVoiceAction ? View.VISIBLE : View.GONE);
        mMoreBtnLayout.setVisibility(mShowMoreAction ? View.VISIBLE : View.GONE);

        mIVAlert.setOnClickListener(new AlertClickListener(this));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be a MineBaseProblemDetailActivity, or the cast throws.
        final MineBaseProblemDetailActivity activity = (MineBaseProblemDetailActivity) getActivity();
        setOnSendButtonClickListener(new SendClickListener(this, activity));

        activity.getListView().setOnTouchListener(new ListTouchListener(this));

        int status = activity.getProblemStatus();

        // Statuses 0 and 8 open with the text box focused and the soft keyboard shown; any other
        // status hides the keyboard.
        if (status == 0 || status == 8) {
            updateEditMode(true);
        } else {
            updateEditMode(false);
        }
    }

    final void hideDetailPanel() {
        // Collapses the voice and more panels back to the plain input row with the keyboard
        // closed. It is ignored while the fragment is not added.
        if (isAdded()) {
            updateEditMode(false);
            showInputLayout(true);
            mVoiceButton.setChecked(false);
            mMoreButton.setChecked(false);
        }
    }

    final void updateEditMode(boolean focusEdit) {
        // Skipped when detached, because showing or hiding the soft keyboard needs the activity.
        // The keyboard toggle always mirrors focusEdit.
        if (getActivity() != null) {
            if (focusEdit) {
                mInputView.requestFocus();
                AppUtils.showSoftKeyBoard(getActivity(), mInputView);
                isSoftKeyBoardShow = true;
            } else {
                mInputView.clearFocus();
                AppUtils.hideSoftInput(getActivity());
                isSoftKeyBoardShow = false;
            }
            mKeyboardButton.setChecked(focusEdit);
        }
    }

    public void setEditHintText(String text) {
        mEditHint = text;
    }

    public void showVioceAction(boolean show) {
        mShowVoiceAction = show;
    }

    public void showMoreAction(boolean show) {
        mShowMoreAction = show;
    }

    public void setOnSendButtonClickListener(final OnSendButtonClickListener onSendButtonClickListener) {
        mSendButton.setOnClickListener(new SendButtonClickWrapper(this, onSendButtonClickListener));
    }

    private void onRadioBtnCLick(View view) {

        ClickEvent clickEvent = new ClickEvent();

        if (view.equals(mKeyboardButton)) {
            // Flips the keyboard, so shown becomes hidden and hidden becomes shown. The text row
            // stays visible in both cases.
            boolean checked = !isSoftKeyBoardShow;
            updateEditMode(checked);
            showInputLayout(true);
            mVoiceButton.setChecked(false);
            mMoreButton.setChecked(false);

            clickEvent.type = ClickEvent.ClickType.KeyBoard;
            clickEvent.isChecked = checked;

        } else if (view.equals(mVoiceButton)) {
            // The CheckBox has already toggled itself on click, so isChecked is the new state.
            // When it is checked, the text row is hidden.
            boolean checked = mVoiceButton.isChecked();
            updateEditMode(false);
            showInputLayout(!checked);
            mVoiceButton.setChecked(checked);
            mMoreButton.setChecked(false);

            clickEvent.type = ClickEvent.ClickType.Voice;
            clickEvent.isChecked = checked;

        } else if (view.equals(mPictureButton)) {
            updateEditMode(false);
            showInputLayout(true);
            mVoiceButton.setChecked(false);
            mMoreButton.setChecked(false);

            clickEvent.type = ClickEvent.ClickType.Picture;
            clickEvent.isChecked = true;

        } else if (view.equals(mMoreBtnLayout)) {
            // The click arrives on the layout, not on the radio button, so the more state is
            // flipped here by hand. When it is checked, the text row is hidden.
            boolean checked = !mMoreButton.isChecked();
            updateEditMode(false);
            showInputLayout(!checked);
            mVoiceButton.setChecked(false);
            mMoreButton.setChecked(checked);

            clickEvent.type = ClickEvent.ClickType.More;
            clickEvent.isChecked = checked;

        }

        // One ClickEvent is posted per call. For a view that matches none of the four, type stays
        // 0 and isChecked stays false.
        mEventBus.post(clickEvent);
    }

    private void showInputLayout(boolean visibility) {
        if (isAdded()) {
            // Visibility is set only when it differs from the current state, and hiding the row
            // also hides the alert icon.
            if (visibility != (mInputLayout.getVisibility() == View.VISIBLE)) {
                mInputLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
            }
            if (!visibility) {
                mIVAlert.setVisibility(View.GONE);
            }
        }
    }

    public boolean checkFirstTextPost(MineBaseProblemDetailActivity activity, ProblemPost problemPost) {
        if (mProblemDetail.isEmptyProblem()) {
            int chatState = activity.getProblemStatus();
            // A short post is rejected only for an empty problem in status 0 or 8. For example,
            // "hello" has length 5, which is under 10, so it gives false. Any post on a non-empty
            // problem gives true.
            return !((chatState == 0 || chatState == 8) && problemPost.getContent().length() < CONTENT_LENGTH_THRESHOLD);
        }
        return true;
    }

    public void onEventMainThread(ExitEvent exitEvent) {
        hideDetailPanel();
    }

    public void onEventMainThread(AlertShowEvent alertEvent) {
        if (alertEvent.mNeedShow) {
            // Because this fragment is registered on the same bus, its own ExitEvent handler also
            // receives this event and collapses the panels through hideDetailPanel.
            mEventBus.post(new ExitEvent());
            if (isAdded()) {
                mIVAlert.setVisibility(View.VISIBLE);
            }
        } else if (isAdded()) {
            mIVAlert.setVisibility(View.GONE);
        }
    }

    private static String getTagName() {
        return InputBottomBarFragment.class.getName();
    }

    /**
     * Receives the clicked send button together with the input row layout.
     */
    public interface OnSendButtonClickListener {
        void onClick(final View view, View mInputLayout);
    }

    private final class RadioClickListener implements View.OnClickListener {
        private RadioClickListener() {
        }

        @Override
        public final void onClick(View view) {
            NBSEventTrace.onClickEvent(view);
            onRadioBtnCLick(view);
        }
    }

    /**
     * Posted by onRadioBtnCLick, with type holding one of the ClickType constants.
     */
    public static final class ClickEvent {
        public int type;
        public boolean isChecked;

        public static final class ClickType {
            public static final int KeyBoard = 1;
            public static final int Voice = 2;
            public static final int Picture = 3;
            public static final int More = 4;
            private static final int[] VALUES = {KeyBoard, Voice, Picture, More};

            private ClickType() {
            }

            /**
             * Returns a copy, so callers cannot change VALUES.
             */
            public static int[] values() {
                return VALUES.clone();
            }
        }
    }

    public static final class TextEvent {
        public String text;

        public TextEvent(String text) {
            this.text = text;
        }
    }

    /**
     * Consumed by onEventMainThread(BadgeEvent) to show or hide the more badge.
     */
    public static final class BadgeEvent {
        public boolean show;

        public BadgeEvent(boolean show) {
            this.show = show;
        }
    }
}
