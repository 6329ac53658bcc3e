/*
 * Shows an alert dialog with an optional title and message and up to two text buttons. The caller
 * sets the content through chained setters before calling show. onCreateView reads those fields to
 * fill the inflated layout and hides any part whose text is empty. Both buttons send clicks to
 * onClick, which dismisses the dialog and then passes NEGATIVE_BUTTON or POSITIVE_BUTTON to the
 * stored DialogInterface listener. The overridden show does nothing when a fragment with the same
 * tag is already registered, so repeated calls open one dialog.
 */
package me.garsavio.widget.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import me.garsavio.widget.ResourceIds;

@SuppressLint("ValidFragment")
public class CYAlertDialogFragment extends DialogFragment implements OnClickListener {

    /**
     * These are the `which` values onClick passes to the button listener: 0 for the left
     * (negative) button and 1 for the right (positive) one.
     */
    public final static int NEGATIVE_BUTTON = 0;
    public final static int POSITIVE_BUTTON = 1;
    public final static int RIGHT_POSITION = 1;

    private CharSequence mTitle;
    private CharSequence mMessage;
    /**
     * The default is Gravity.LEFT (3). onCreateView applies this value only when it is greater
     * than zero, so 0 keeps the gravity set in the layout.
     */
    private int mMsgGravity = Gravity.LEFT;

    /**
     * The left text view is the negative button and the right one is the positive button;
     * setButtons fills these in that order.
     */
    private String mLeftButtonText;
    private String mRightButtonText;

    private DialogInterface.OnClickListener onButtonClickListener;

    /**
     * Note that this constructor is usually called when the activity is
     * recreated, at which time the fragment manager will reset the fields of
     * the recreated fragment object to those of the previous object instance.
     * Therefore, you should not put logic in the constructor. Rather, use
     * onCreate(Bundle) or onCreateView(LayoutInflater, ViewGroup, Bundle) for
     * any actions, such as registering for events or allocating resources.
     */
    public CYAlertDialogFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run in onCreate because the dialog is built from the style after onCreate
        // returns. STYLE_NO_TITLE removes the window's own title bar, since the layout draws its
        // own title.
        setStyle(STYLE_NO_TITLE, ResourceIds.Style2.Widget_Dialog_Theme_Floating);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Makes the window full width, with a height that follows the content.
        getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        View loginSucView = inflater.inflate(ResourceIds.Layout2.dialog_alert_new, container);
        TextView titleView = (TextView) loginSucView.findViewById(ResourceIds.Id.dialog_title);
        // A null or empty title hides the view entirely instead of leaving an empty row.
        if (!TextUtils.isEmpty(mTitle)) {
            titleView.setText(mTitle);
            setClickableSpan(titleView, mTitle);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        TextView msgView = (TextView) loginSucView.findViewById(ResourceIds.Id.dialog_message);
        // A value of 0 (Gravity.NO_GRAVITY) or a negative value leaves the message view's gravity
        // as the layout sets it.
        if (mMsgGravity > 0) {
            msgView.setGravity(mMsgGravity);
        }
        if (!TextUtils.isEmpty(mMessage)) {
            msgView.setText(mMessage);
            setClickableSpan(msgView, mMessage);
            msgView.setVisibility(View.VISIBLE);
        } else {
            msgView.setVisibility(View.GONE);
        }

        TextView negativeBtn = (TextView) loginSucView.findViewById(ResourceIds.Id.negative_button);
        if (!TextUtils.isEmpty(mLeftButtonText)) {
            negativeBtn.setText(mLeftButtonText);
            negativeBtn.setVisibility(View.VISIBLE);
            // Both buttons share this fragment as their listener; onClick tells them apart by view
            // id.
            negativeBtn.setOnClickListener(this);
        } else {
            negativeBtn.setVisibility(View.GONE);
        }

        TextView positiveBtn = (TextView) loginSucView.findViewById(ResourceIds.Id.positive_button);
        if (!(TextUtils.isEmpty(mRightButtonText))) {
            positiveBtn.setText(mRightButtonText);
            positiveBtn.setVisibility(View.VISIBLE);
            positiveBtn.setOnClickListener(this);
        } else {
            positiveBtn.setVisibility(View.GONE);
        }
        return loginSucView;
    }
    /**
     * Link handling is turned on only when the text carries a ClickableSpan. A transparent
     * highlight color stops the pressed span from being painted. LinkMovementMethod is what sends
     * touches to the spans.
     */
    private void setClickableSpan(TextView widget, CharSequence text) {
        if(constainsClickableSpan(text)) {
            widget.setHighlightColor(getResources().getColor(android.R.color.transparent));
            widget.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Returns true only for a SpannableString with at least one ClickableSpan. Other Spanned
     * types, such as SpannedString or SpannableStringBuilder, return false even when they hold
     * spans, so their links are not clickable.
     */
    private boolean constainsClickableSpan(CharSequence text) {
        if (!(text instanceof SpannableString)) {
            return false;
        }
        SpannableString sb = (SpannableString) text;
        ClickableSpan[] spans = sb.getSpans(0, sb.length(), ClickableSpan.class);
        if (spans == null || spans.length <= 0) {
            return false;
        }
        return true;
    }

    public CYAlertDialogFragment setTitle(CharSequence title) {
        this.mTitle = title;
        return this;
    }

    public CYAlertDialogFragment setMessage(CharSequence msg) {
        this.mMessage = msg;
        return this;
    }

    public CYAlertDialogFragment setMsgGravity(int gravity) {
        this.mMsgGravity = gravity;
        return this;
    }

    /**
     * A single-button dialog: the negative text is null, so the left button is hidden.
     */
    public CYAlertDialogFragment setButtons(String positiveButton) {
        return setButtons(positiveButton, null);
    }

    /**
     * The positive text comes first in the arguments but is shown on the right. For example,
     * setButtons("OK", "Cancel") shows Cancel on the left and OK on the right.
     */
    public CYAlertDialogFragment setButtons(String positiveButton, String negativeButton) {
        this.mLeftButtonText = negativeButton;
        this.mRightButtonText = positiveButton;
        return this;
    }

    public CYAlertDialogFragment setOnButtonClickListener(
            DialogInterface.OnClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
        return this;
    }

    /**
     * Controls whether the back key or a touch outside the dialog cancels it.
     */
    public CYAlertDialogFragment setCanCancel(boolean canCancel) {
        super.setCancelable(canCancel);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons register this listener, so any id other than the negative button is
        // treated as the positive button.
        if (v.getId() == ResourceIds.Id.negative_button) {
            dismiss();
            if (onButtonClickListener != null) {
                onButtonClickListener.onClick(getDialog(), NEGATIVE_BUTTON);
            }
        } else {
            dismiss();
            if (onButtonClickListener != null) {
                onButtonClickListener.onClick(getDialog(), POSITIVE_BUTTON);
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Looking up the tag first stops a second dialog from opening under the same tag.
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            try {
                super.show(manager, tag);
                // Runs the show transaction now, so an immediate second call finds the fragment by
                // its tag.
                manager.executePendingTransactions();
            } catch (Exception e) {
                // Failures, such as a commit after the activity has saved its state, are printed
                // and not rethrown, so the dialog simply does not appear.
                e.printStackTrace();
            }
        }
    }
}
