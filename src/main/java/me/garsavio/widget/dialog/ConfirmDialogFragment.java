/*
 * Shows a dialog with an optional title and message, one confirm button and an optional close
 * button. The caller sets these through chained setters before calling show. The title, message,
 * button text and cancel flag are written to the saved-state Bundle and read back in onCreate, so
 * a recreated fragment shows the same content. The click listener lives only in its field.
 * Clicking the confirm button passes the clicked view to the listener and then dismisses; the
 * close button only dismisses.
 */
package me.garsavio.widget.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import me.garsavio.widget.ResourceIds;

@SuppressLint("ValidFragment")
public class ConfirmDialogFragment extends DialogFragment implements OnClickListener{

    private CharSequence mTitle;
    private CharSequence mMessage;
    private CharSequence mConfirmButtonText;
    private OnClickListener onButtonClickListener;
    /**
     * Decides both whether the close button is visible and whether the dialog can be cancelled.
     */
    private boolean mCanCancel;

    /**
     * Note that this constructor is usually called when the activity is
     * recreated, at which time the fragment manager will reset the fields of
     * the recreated fragment object to those of the previous object instance.
     * Therefore, you should not put logic in the constructor. Rather, use
     * onCreate(Bundle) or onCreateView(LayoutInflater, ViewGroup, Bundle) for
     * any actions, such as registering for events or allocating resources.
     */
    public ConfirmDialogFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the floating theme with no window title; the layout draws its own title.
        setStyle(STYLE_NO_TITLE, ResourceIds.Style2.Widget_Dialog_Theme_Floating);
        // savedInstanceState is non-null only when the fragment is recreated. The keys must match
        // those in onSaveInstanceState.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getCharSequence("confirm_title");
            mMessage = savedInstanceState.getCharSequence("confirm_message");
            mConfirmButtonText = savedInstanceState.getCharSequence("confirm_button_text");
            // A missing key reads as false, which hides the close button.
            mCanCancel = savedInstanceState.getBoolean("confirm_can_cancel");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate.
        outState.putCharSequence("confirm_title", mTitle);
        outState.putCharSequence("confirm_message", mMessage);
        outState.putCharSequence("confirm_button_text", mConfirmButtonText);
        outState.putBoolean("confirm_can_cancel", mCanCancel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        View loginSucView = inflater.inflate(ResourceIds.Layout2.confirm_dialog, container);
        TextView titleView = (TextView) loginSucView.findViewById(ResourceIds.Id.dialog_confirm_title);
        if (!TextUtils.isEmpty(mTitle)) {
            titleView.setText(mTitle);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        TextView msgView = (TextView) loginSucView.findViewById(ResourceIds.Id.dialog_confirm_msg);
        if (!TextUtils.isEmpty(mMessage)) {
            msgView.setText(mMessage);
            msgView.setVisibility(View.VISIBLE);
        } else {
            msgView.setVisibility(View.GONE);
        }

        TextView buttonView = (TextView) loginSucView.findViewById(ResourceIds.Id.dialog_confirm_button);
        // With empty button text the button stays hidden and gets no click listener.
        if (!TextUtils.isEmpty(mConfirmButtonText)) {
            buttonView.setText(mConfirmButtonText);
            buttonView.setVisibility(View.VISIBLE);
            buttonView.setOnClickListener(this);
        } else {
            buttonView.setVisibility(View.GONE);
        }
        View closeBtn = loginSucView.findViewById(ResourceIds.Id.dialog_confirm_close);
        // The close button is shown only when the dialog is cancelable.
        closeBtn.setVisibility(mCanCancel? View.VISIBLE: View.GONE );
        // Closing dismisses the dialog without calling the button listener.
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return loginSucView;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Skips showing when the tag is already registered. Unlike CYAlertDialogFragment,
        // exceptions from show are not caught here.
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            super.show(manager, tag);
            // Runs the transaction now, so an immediate repeat call finds the tag.
            manager.executePendingTransactions();
        }
    }

    public ConfirmDialogFragment setOnButtonClickListener(OnClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
        return this;
    }

    public ConfirmDialogFragment setTitle(CharSequence title) {
        this.mTitle = title;
        return this;
    }

    public ConfirmDialogFragment setMessage(CharSequence message) {
        this.mMessage = message;
        return this;
    }

    public ConfirmDialogFragment setButtonText(CharSequence text) {
        this.mConfirmButtonText = text;
        return this;
    }

    /** 是否可以通过点击外部或按返回键取消*/
    public ConfirmDialogFragment setCanCancel(boolean canCancel){
        // Also stored in mCanCancel, which drives the close button and is saved with the instance
        // state.
        super.setCancelable(canCancel);
        mCanCancel = canCancel;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The listener receives the clicked view, not a dialog or index. The dialog is
        // dismissed with or without a listener.
        if (onButtonClickListener != null) {
            onButtonClickListener.onClick(v);
        }
        dismiss();
    }
}
