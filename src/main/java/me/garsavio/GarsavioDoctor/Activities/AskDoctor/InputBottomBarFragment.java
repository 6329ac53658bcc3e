/*
 * Bottom input bar for a chat-style screen. Four radio buttons (keyboard, voice, picture, more)
 * switch between a text input row, a voice-recording panel and a "more" panel. Clicks on the four
 * buttons go to one listener and then into updateView, which decides which layout is shown. The
 * isSoftKeyBoardShow flag is kept in step with the soft keyboard by updateEditMode. updateView and
 * isShowDetailPanel read that flag. The host screen sets callbacks and hint text through the
 * public setters once the view exists, and the annotated view fields must already be bound when
 * onViewCreated runs.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorNetworkFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.View.RecordButton;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(id = R.layout.input_bottom_bar)
public class InputBottomBarFragment extends CYDoctorNetworkFragment {

    @ViewBinding(id = R.id.input_bottom_bar_view_action)
    private View mActionView;

    @ViewBinding(id = R.id.input_bottom_bar_tv_analysis)
    private TextView mAnalysisButton;

    @ViewBinding(id = R.id.input_bottom_bar_tv_thank_doc)
    private TextView mThankDocButton;

    @ViewBinding(id = R.id.input_bottom_bar_tv_share)
    private TextView mShareButton;

    @ViewBinding(id = R.id.input_bottom_bar_rb_keyboard)
    private RadioButton mKeyboardButton;

    @ViewBinding(id = R.id.input_bottom_bar_rb_voice)
    private RadioButton mVoiceButton;

    @ViewBinding(id = R.id.input_bottom_bar_rb_picture)
    RadioButton mPictureButton;

    @ViewBinding(id = R.id.input_bottom_bar_rb_more)
    private RadioButton mMoreButton;

    @ViewBinding(id = R.id.input_bottom_bar_layout_input)
    private LinearLayout mInputLayout;

    @ViewBinding(id = R.id.input_bottom_bar_et_input)
    EditText mInputView;

    @ViewBinding(id = R.id.input_bottom_bar_button_send)
    Button mSendButton;

    @ViewBinding(id = R.id.input_bottom_bar_button_record)
    private RecordButton mRecordButton;

    @ViewBinding(id = R.id.input_bottom_bar_layout_voice)
    private RelativeLayout mVoiceLayout;

    @ViewBinding(id = R.id.input_bottom_bar_layout_more)
    private LinearLayout mMoreLayout;

    /**
     * Package-visible and set only through setPictureButtonClickListener; the picture button
     * itself gets the shared listener in onViewCreated, not this one.
     */
    View.OnClickListener mImageButtonClickListener;

    @ViewBinding(id = R.id.input_bottom_bar_ratingbar_left1)
    private RatingBar mLeftBar1;

    @ViewBinding(id = R.id.input_bottom_bar_ratingbar_left2)
    private RatingBar mLeftBar2;

    @ViewBinding(id = R.id.input_bottom_bar_ratingbar_left3)
    private RatingBar mLeftBar3;

    @ViewBinding(id = R.id.input_bottom_bar_ratingbar_right1)
    private RatingBar mRightBar1;

    @ViewBinding(id = R.id.input_bottom_bar_ratingbar_right2)
    private RatingBar mRightBar2;

    @ViewBinding(id = R.id.input_bottom_bar_ratingbar_right3)
    private RatingBar mRightBar3;

    @ViewBinding(id = R.id.input_bottom_bar_layout_volume_left)
    View mLeftVolumeLayout;

    @ViewBinding(id = R.id.input_bottom_bar_layout_volume_right)
    View mRightVolumeLayout;

    /**
     * Kept in a field so the same c_2 instance stays referenced after being handed to
     * mRecordButton.
     */
    private me.garsavio.GarsavioDoctor.View.al mRecordListener;
    /**
     * Package-visible so other classes in this package can reach the host's record callback; it
     * stays null until setRecordListener is called.
     */
    InputBottomBarFragment$OnRecordFinishedListener mRecordFinishedListener;

    /**
     * Tracks whether this fragment last showed or hid the soft keyboard; only updateEditMode
     * writes it.
     */
    private boolean isSoftKeyBoardShow = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // One listener instance serves all four mode buttons.
        e listener = new e(this, (byte) 0);
        mKeyboardButton.setOnClickListener(listener);
        mVoiceButton.setOnClickListener(listener);
        mPictureButton.setOnClickListener(listener);
        mMoreButton.setOnClickListener(listener);
        // Starts in keyboard mode. Because isSoftKeyBoardShow starts false, this call shows the
        // soft keyboard and focuses the input field.
        updateView(mKeyboardButton);

        initView();
    }

    private void initView() {

        mInputView.setOnFocusChangeListener(new a_2(this));

        mInputView.addTextChangedListener(new b_2(this));

        mRecordListener = new c_2(this);
        mRecordButton.setRecordListener(mRecordListener);
    }

    /**
     * Applies the mode for the clicked button. The input row, voice panel and more panel are set
     * together, so at most one panel is visible after each call. The picture branch always returns
     * to the plain input row with the keyboard hidden.
     */
    final void updateView(RadioButton button) {

        boolean isMenuVisible;
        boolean isKeyboardVisbile;

        if (button.equals(mKeyboardButton)) {
            // The keyboard button toggles: with the keyboard shown, a click hides it; with it
            // hidden, a click shows it and checks the button.
            isKeyboardVisbile = !isSoftKeyBoardShow;
            updateEditMode(isKeyboardVisbile);    showInputLayout(true);
            showVoiceLayout(false);
            showMoreLayout(false);

            mKeyboardButton.setChecked(isKeyboardVisbile);

        } else if (button.equals(mVoiceButton)) {
            updateEditMode(false);
            // The voice button toggles: if the voice panel was hidden it is shown and the input
            // row hidden; if it was visible it is hidden and the input row comes back.
            showInputLayout(!(isMenuVisible = (mVoiceLayout.getVisibility() != View.VISIBLE)));
            showVoiceLayout(isMenuVisible);
            showMoreLayout(false);

        } else if (button.equals(mPictureButton)) {
            updateEditMode(false);
            showInputLayout(true);
            showVoiceLayout(false);
            showMoreLayout(false);

        } else if (button.equals(mMoreButton)) {
            // Same toggle as voice, but for the more panel: hidden becomes visible and hides the
            // input row, and a second click reverses it.
            isMenuVisible = (mMoreLayout.getVisibility() != View.VISIBLE);
            updateEditMode(false);
            showInputLayout(!isMenuVisible);    showMoreLayout(isMenuVisible);
            showVoiceLayout(false);
        }
    }

    public void setPictureButtonClickListener(View.OnClickListener listener) {
        mImageButtonClickListener = listener;
    }

    /**
     * Visibility is only changed when it differs from the wanted state, but the button's checked
     * state is always set, keeping button and panel in step.
     */
    private void showMoreLayout(boolean isMenuVisible) {
        if (isMenuVisible != (mMoreLayout.getVisibility() == View.VISIBLE)) {
            mMoreLayout.setVisibility(isMenuVisible ? View.VISIBLE : View.GONE);
        }

        mMoreButton.setChecked(isMenuVisible);
    }

    private void showVoiceLayout(boolean isMenuVisible) {
        if (isMenuVisible != (mVoiceLayout.getVisibility() == View.VISIBLE)) {
            mVoiceLayout.setVisibility(isMenuVisible ? View.VISIBLE : View.GONE);
        }

        mVoiceButton.setChecked(isMenuVisible);
    }

    private void showInputLayout(boolean isVisible) {
        if (isVisible != (mInputLayout.getVisibility() == View.VISIBLE)) {
            mInputLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Right bars show the volume and left bars show the rest up to the record button's level. For
     * example, if getVolumeLevel() returned 5 and volume is 2, right bars rate 2 and left bars
     * rate 3.
     */
    final void updateVoiceVolumeView(int volume) {
        mRightBar1.setRating(volume);
        mRightBar2.setRating(volume);
        mRightBar3.setRating(volume);

        mLeftBar1.setRating(mRecordButton.getVolumeLevel() - volume);
        mLeftBar2.setRating(mRecordButton.getVolumeLevel() - volume);
        mLeftBar3.setRating(mRecordButton.getVolumeLevel() - volume);
    }

    /**
     * Returns to the plain input row with both panels closed and the keyboard hidden. The final
     * updateEditMode(false) sets the keyboard button's checked state last.
     */
    public void hideDetailPanel() {
        mKeyboardButton.setChecked(true);
        showInputLayout(true);
        showVoiceLayout(false);
        showMoreLayout(false);
        updateEditMode(false);
    }

    /**
     * True when the keyboard flag is set or either panel is visible; hosts can use it to decide
     * whether to call hideDetailPanel first.
     */
    public boolean isShowDetailPanel() {
        return isSoftKeyBoardShow || mVoiceLayout.getVisibility() == View.VISIBLE
                || mMoreLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * The record button receives both the host's indicator view and this bar's action view.
     */
    public void setIndicatorView(ViewGroup indicatorView) {
        mRecordButton.setIndicator(indicatorView);
        mRecordButton.setInputBottomBarIndicator(mActionView);
    }

    /**
     * Sets focus, keyboard and flag together so isShowDetailPanel and the keyboard toggle in
     * updateView read the current state.
     */
    public void updateEditMode(boolean isSoftKeyBoardShow) {
        if (isSoftKeyBoardShow) {
            mInputView.requestFocus();
            me.garsavio.GarsavioDoctor.Utility.au.showSoftKeyBoard(getActivity(), mInputView);
            this.isSoftKeyBoardShow = true;
        } else {
            mInputView.clearFocus();
            me.garsavio.GarsavioDoctor.Utility.au.hideSoftInput(getActivity());
            this.isSoftKeyBoardShow = false;
        }

        mKeyboardButton.setChecked(isSoftKeyBoardShow);
    }

    public void setRecordListener(InputBottomBarFragment$OnRecordFinishedListener listener) {
        mRecordFinishedListener = listener;
    }

    public void setEditHintText(String hintText) {
        mInputView.setHint(hintText);
    }

    public void setOnAnalysisButtonClickListener(View.OnClickListener onClickListener) {
        mAnalysisButton.setOnClickListener(onClickListener);
    }

    public void setThankDocButtonClickListener(View.OnClickListener onClickListener) {
        mThankDocButton.setOnClickListener(onClickListener);
    }

    public void showMoreAction(boolean isShow) {
        mMoreButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showVioceAction(boolean isShow) {
        mVoiceButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setOnShareButtonClickListener(View.OnClickListener onClickListener) {
        mShareButton.setOnClickListener(onClickListener);
    }

    public void setOnSendButtonClickListener(InputBottomBarFragment$OnSendTextButtonClickListener listener) {
        // Each call installs a new d wrapping the listener with this fragment, replacing any
        // earlier send-button listener.
        mSendButton.setOnClickListener(new d(this, listener));
    }

    public void setEditText(String text) {
        mInputView.setText(text);
    }

}
