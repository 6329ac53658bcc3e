/*
 * Shows a floating alert dialog with an optional title, message, text input and up to two buttons.
 * Chained setters store texts and flags in fields that onCreateView reads when it builds the view,
 * so they must be called before the dialog is shown. The EditText returned by getEditTextView
 * exists only after that. Either button dismisses the dialog and then calls the single click
 * listener, passing 0 for the right button and 1 for the left. show catches any exception raised
 * while showing and records it in a flag that hasLostShow exposes and dismiss clears.
 */
package me.garsavio.imageviewer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

public class AlertDialogFragment extends DialogFragment implements View.OnClickListener {

    private String mTitle;
    private String mMessage;
    private int mMsgGravity = Gravity.LEFT;
    private String mLeftButtonText;
    private String mRightButtonText;
    private DialogInterface.OnClickListener onButtonClickListener;
    private boolean mShowEditText = false;
    /**
     * True when the last show threw; a successful show or dismiss clears it.
     */
    private boolean mHasLostShow = false;
    private boolean mIsHideTitle = false;

    private EditText mEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, AppResources.StyleIds.ImageViewer_Dialog_Theme_Floating);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // Stretches the dialog window to full width with height fitted to its content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        View view = inflater.inflate(AppResources.LayoutIds.dialog_alert_imageviewer, container);

        TextView titleTv = (TextView) view.findViewById(AppResources.ViewIds.dialog_alert_textview_title);
        // Hiding the title takes precedence over a set title, and also hides the divider; an empty
        // title leaves the layout's own text in place.
        if (mIsHideTitle) {
            titleTv.setVisibility(View.GONE);
            view.findViewById(AppResources.ViewIds.dialog_alert_title_divider).setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(mTitle)) {
            titleTv.setText(mTitle);
        }

        mEditText = (EditText) view.findViewById(AppResources.ViewIds.dialog_alert_et_content);
        mEditText.setVisibility(mShowEditText ? View.VISIBLE : View.GONE);

        TextView messageTv = (TextView) view.findViewById(AppResources.ViewIds.dialog_alert_textview_content);
        // Applied even when the message is hidden; the default is left-aligned.
        messageTv.setGravity(mMsgGravity);
        if (!TextUtils.isEmpty(mMessage)) {
            messageTv.setText(mMessage);
            messageTv.setVisibility(View.VISIBLE);
        } else {
            messageTv.setVisibility(View.GONE);
        }

        // A button with null or empty text is hidden, so setButtons(rButton) shows only the right
        // button.
        TextView leftBtn = (TextView) view.findViewById(AppResources.ViewIds.dialog_alert_textview_left);
        if (!TextUtils.isEmpty(mLeftButtonText)) {
            leftBtn.setText(mLeftButtonText);
            leftBtn.setVisibility(View.VISIBLE);
            leftBtn.setOnClickListener(this);
        } else {
            leftBtn.setVisibility(View.GONE);
        }

        TextView rightBtn = (TextView) view.findViewById(AppResources.ViewIds.dialog_alert_textview_right);
        if (!TextUtils.isEmpty(mRightButtonText)) {
            rightBtn.setText(mRightButtonText);
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setOnClickListener(this);
        } else {
            rightBtn.setVisibility(View.GONE);
        }
        return view;
    }

    public AlertDialogFragment setTitle(String title) {
        mTitle = title;
        return this;
    }

    public AlertDialogFragment setMessage(String message) {
        mMessage = message;
        return this;
    }

    public AlertDialogFragment setMsgGravity(int msgGravity) {
        mMsgGravity = msgGravity;
        return this;
    }

    public AlertDialogFragment setButtons(String rButton) {
        return setButtons(rButton, null);
    }

    /**
     * 不指定一个(rButton, lButton)组合将默认显示单个按钮
     * <p/>
     * 右边按钮的点击事件归为rButton点击
     *
     * @param rButton
     * @param lButton
     */
    public AlertDialogFragment setButtons(String rButton, String lButton) {
        mLeftButtonText = lButton;
        mRightButtonText = rButton;
        return this;
    }

    public AlertDialogFragment setOnButtonClickListener(DialogInterface.OnClickListener buttonClickListener) {
        onButtonClickListener = buttonClickListener;
        return this;
    }

    public AlertDialogFragment setCanCancel(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    public AlertDialogFragment setShowEditText(boolean showEditText) {
        this.mShowEditText = showEditText;
        return this;
    }

    /**
     * Null until onCreateView has run.
     */
    public EditText getEditTextView() {
        return mEditText;
    }

    public boolean hasLostShow() {
        return mHasLostShow;
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons have this as their listener, so any id other than the right button
        // means the left one; the listener runs after dismiss has been called.
        if (v.getId() == AppResources.ViewIds.dialog_alert_textview_right) {
            dismiss();
            if (onButtonClickListener != null) {
                onButtonClickListener.onClick(getDialog(), 0);
            }
        } else {
            dismiss();
            if (onButtonClickListener != null) {
                onButtonClickListener.onClick(getDialog(), 1);
            }
        }

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from showing is printed and recorded in mHasLostShow instead of reaching
        // the caller.
        try {
            super.show(manager, tag);
            mHasLostShow = false;
        } catch (Exception e) {
            e.printStackTrace();
            mHasLostShow = true;
        }
    }

    /**
     * 隐藏标题，默认显示
     */
    public AlertDialogFragment hideTitle() {
        mIsHideTitle = true;
        return this;
    }

    @Override
    public void dismiss() {
        // Clearing the flag after dismissing marks that no failed show is pending.
        super.dismiss();
        mHasLostShow = false;
    }
}
