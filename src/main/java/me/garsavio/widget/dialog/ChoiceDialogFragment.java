/*
 * Shows a choice dialog, anchored at the bottom center by default, with an optional title and
 * message, a list of buttons and a cancel button. addButton appends to three parallel lists
 * (titles, icons and backgrounds) that must stay the same length. onCreateView builds one row per
 * entry and tags it with its index, and tags the cancel button with CANCEL_TAG. onClick reads the
 * tag to send either the index to the button listener or a cancel event to the cancel listener.
 * Gravity and theme can come from the argument Bundle and fall back to defaults when they are -1.
 */
package me.garsavio.widget.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.widget.ResourceIds;

/**
 * @see 一个选择对话框基类。
 */
@SuppressLint("ValidFragment")
public class ChoiceDialogFragment extends CYDialogFragment implements View.OnClickListener {
    /**
     * Key for the gravity in this Fragment's Bundle of arguments.
     */
    public static final String ARG_GRAVITY = "me.garsavio.me.garsavio.pedometer.widget.dialog.ARG_GRAVITY";
    /**
     * Key for the theme in this Fragment's Bundle of arguments.
     */
    public static final String ARG_THEME = "me.garsavio.me.garsavio.pedometer.widget.dialog.ARG_THEME";

    /**
     * -1 means not set. onCreate replaces a -1 theme with the default dialog theme, and
     * onCreateView replaces a -1 gravity with bottom-center.
     */
    protected int mGravity = -1;
    protected int mTheme = -1;
    protected String mTitle;
    protected String mMessage;
    protected Drawable mMessageDrawableLeft;
    /**
     * Index i of mButtonTitles, mButtonImages and mButtonBackGround describes the same button.
     * onCreateView reads all three lists by index, so they must have equal sizes.
     */
    protected ArrayList<String> mButtonTitles = new ArrayList<String>();
    protected ArrayList<Integer> mButtonImages = new ArrayList<Integer>();
    protected ArrayList<Integer> mButtonBackGround = new ArrayList<Integer>();
    /**
     * Controls both whether the cancel button is visible and whether the back key or a touch
     * outside the dialog cancels it.
     */
    protected boolean mShowCancel = true;
    protected boolean mDismissOnItemClick = true;
    private DialogInterface.OnClickListener onButtonClickListener;
    private DialogInterface.OnCancelListener onCancelListener;

    /**
     * Marks the cancel button. Choice rows are tagged with Integer indexes instead, so onClick can
     * tell the two kinds apart.
     */
    protected static final String CANCEL_TAG = "cancel";

    /**
     * Note that this constructor is usually called when the activity is
     * recreated, at which time the fragment manager will reset the fields of
     * the recreated fragment object to those of the previous object instance.
     * Therefore, you should not put logic in the constructor. Rather, use
     * onCreate(Bundle) or onCreateView(LayoutInflater, ViewGroup, Bundle) for
     * any actions, such as registering for events or allocating resources.
     */
    public ChoiceDialogFragment() {
        super();
        // Arguments set after construction are not seen here; onCreate reads them again.
        Bundle args = getArguments();
        if (args != null) {
            mGravity = args.getInt(ARG_GRAVITY, -1);
            mTheme = args.getInt(ARG_THEME, -1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The current field value is the fallback, so a value already read in the constructor,
            // or -1, survives when the key is missing.
            mGravity = args.getInt(ARG_GRAVITY, mGravity);
            mTheme = args.getInt(ARG_THEME, mTheme);
        }
        if (mTheme == -1) {
            mTheme = ResourceIds.Style2.Widget_Dialog_Theme;
        }
        // The theme must be set here, before the dialog is created from it.
        setStyle(STYLE_NO_TITLE, mTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The default is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, which is 80 | 1 = 81.
        if (mGravity == -1) {
            mGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        getDialog().getWindow().setGravity(mGravity);
        getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        View contentView = inflater.inflate(ResourceIds.Layout2.dialog_choice, container);

        TextView title = (TextView) contentView.findViewById(ResourceIds.Id.dialog_choice_textview_title);
        // Unlike the message, an empty title is not hidden; the view keeps whatever text the
        // layout gives it.
        if (!TextUtils.isEmpty(mTitle)) {
            title.setText(mTitle);
        }

        TextView contentTV = (TextView) contentView.findViewById(ResourceIds.Id.dialog_choice_textview_content);
        if (!TextUtils.isEmpty(mMessage)) {
            contentTV.setText(mMessage);
            contentTV.setVisibility(View.VISIBLE);
            // The left drawable is applied only when the message itself is shown.
            if (mMessageDrawableLeft != null) {
                contentTV.setCompoundDrawablesWithIntrinsicBounds(mMessageDrawableLeft, null, null, null);
            }
        } else {
            contentTV.setVisibility(View.GONE);
        }

        // Runs every time the view is built, so it overrides any setCancelable call made directly
        // on the fragment.
        super.setCancelable(mShowCancel);
        View cancelButton = contentView.findViewById(ResourceIds.Id.dialog_choice_button_cancel);
        cancelButton.setVisibility(mShowCancel ? View.VISIBLE : View.GONE);
        // The tag and listener are set even when the button is hidden, which keeps the tag check
        // in onClick valid.
        cancelButton.setTag(CANCEL_TAG);
        cancelButton.setOnClickListener(this);
        LinearLayout buttonsLayout = (LinearLayout) contentView.findViewById(ResourceIds.Id.dialog_choice_layout_buttons);
        for (int i = 0; i < mButtonTitles.size(); i++) {
            String choice = mButtonTitles.get(i);
            int imageResId = mButtonImages.get(i);
            int backgroundResId = mButtonBackGround.get(i);
            // The row is inflated without a parent, so its XML layout params are dropped; explicit
            // params are built below. getActivity must be non-null at this point.
            View choiceButton = getActivity().getLayoutInflater().inflate(ResourceIds.Layout2.dialog_choice_button, null);
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources()
                    .getDimensionPixelSize(ResourceIds.Dimen.widget_dialog_button_height));
            // Each row has a fixed height from the dimension resource and a bottom margin that
            // spaces it from the next row.
            buttonLayoutParams.bottomMargin = getResources().getDimensionPixelSize(ResourceIds.Dimen.widget_dialog_button_margin);
            choiceButton.setLayoutParams(buttonLayoutParams);
            // A background of 0 keeps the row's default background from the layout.
            if (backgroundResId > 0) {
                View layout = choiceButton.findViewById(ResourceIds.Id.dialog_choice_button_layout);
                layout.setBackgroundResource(backgroundResId);
            }

            TextView buttonText = (TextView) choiceButton.findViewById(ResourceIds.Id.dialog_choice_button_textview_text);
            buttonText.setText(choice);
            ImageView buttonIcon = (ImageView) choiceButton.findViewById(ResourceIds.Id.dialog_choice_button_imageview_icon);
            buttonIcon.setVisibility(imageResId > 0 ? View.VISIBLE : View.GONE);
            // An icon id of 0 or less hides the icon.
            if (imageResId <= 0) {
                buttonIcon.setVisibility(View.GONE);
            } else {
                buttonIcon.setVisibility(View.VISIBLE);
                buttonIcon.setImageResource(imageResId);
            }
            buttonsLayout.addView(choiceButton);
            // The row's index is stored as an Integer tag, which onClick unboxes as `which`. For
            // example, the third button added reports 2.
            choiceButton.setTag(Integer.valueOf(i));
            choiceButton.setOnClickListener(this);
        }
        return contentView;
    }

    public ChoiceDialogFragment setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public ChoiceDialogFragment setMessage(String message) {
        this.mMessage = message;
        return this;
    }

    public ChoiceDialogFragment setMessageDrawableLeft(Drawable drawable) {
        this.mMessageDrawableLeft = drawable;
        return this;
    }

    /**
     * Uses icon 0 and background 0, so the row has no icon and keeps its default background.
     */
    public ChoiceDialogFragment addButton(String title) {
        return addButton(0, title);
    }

    public ChoiceDialogFragment addButton(int imageId, String title) {
        return addButton(imageId,title,0);
    }

    public ChoiceDialogFragment addButton(int imageId, String title,int background) {
        // A null title adds nothing to any list, which keeps the three lists aligned.
        if (title != null) {
            mButtonTitles.add(title);
            mButtonImages.add(Integer.valueOf(imageId));
            mButtonBackGround.add(Integer.valueOf(background));
        }
        return this;
    }

    public ChoiceDialogFragment setOnButtonClickListener(DialogInterface.OnClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
        return this;
    }

    public ChoiceDialogFragment setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    /**
     * The cancelable flag is set here and applied again in onCreateView from the same field.
     */
    public ChoiceDialogFragment setShowCancel(boolean showCancel) {
        this.mShowCancel = showCancel;
        // 控制dialog外部点击后或者返回键后dialog是否会dismiss
        super.setCancelable(mShowCancel);
        return this;
    }

    /** whether dismiss dialog when item click,default true*/
    public void setDismissOnItemClick(boolean dismissOnItemClick){
        this.mDismissOnItemClick = dismissOnItemClick;
    }

    @Override
    public void onClick(View v) {
        // With no button listener set, every click but the cancel button is ignored.
        if (onButtonClickListener == null && !CANCEL_TAG.equals(v.getTag())) {
            return;
        }
        // When this is false, choice rows leave the dialog open. The cancel branch below still
        // dismisses it on its own.
        if(mDismissOnItemClick)
            dismiss();
        Object tag = v.getTag();
        // Every view that reaches this point was given a non-null tag in onCreateView.
        if (tag.equals(CANCEL_TAG)) {
            dismiss();
            if (onCancelListener != null) {
                onCancelListener.onCancel(getDialog());
            }
        } else {
            if (onButtonClickListener != null) {
                // Unboxes the Integer row tag into the index given to the listener.
                int which = (Integer) tag;
                onButtonClickListener.onClick(getDialog(), which);
            }
        }
    }

    /**
     * Returns the live internal list. Adding to it without adding to the icon and background lists
     * would break the equal-size rule onCreateView depends on.
     */
    public List<String> getButtonTitles(){ return mButtonTitles; }
}
