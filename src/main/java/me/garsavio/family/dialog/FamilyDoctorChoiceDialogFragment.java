/*
 * Shows a bottom-anchored, full-width choice dialog built from a list of titled buttons, each with
 * an optional icon. Callers chain setTitle, addButton and setOnButtonClickListener before the
 * dialog is shown. onCreate fixes the theme from the arguments or a default, and onCreateView
 * applies gravity and size to the window and inflates one row per title. A row's index is stored
 * as its view tag, and onClick turns it back into the `which` value passed to the listener.
 */
package me.garsavio.family.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.family.AppResources;
import me.garsavio.widget.dialog.CYDialogFragment;

public class FamilyDoctorChoiceDialogFragment extends CYDialogFragment implements View.OnClickListener {
    /**
     * The constructor and onCreate both read these argument keys, so gravity and theme can be
     * supplied in the fragment's arguments bundle.
     */
    public final static String ARG_GRAVITY = "me.garsavio.me.garsavio.pedometer.widget.dialog.ARG_GRAVITY";
    public final static String ARG_THEME = "me.garsavio.me.garsavio.pedometer.widget.dialog.ARG_THEME";

    protected static final String CANCEL_TAG = "cancel";

    /**
     * -1 means unset; onCreateView replaces it with bottom and horizontally centred.
     */
    protected int mGravity = -1;
    /**
     * -1 means unset; onCreate replaces it with the default dialog theme before calling setStyle.
     */
    protected int mTheme = -1;

    protected String mTitle;
    /**
     * mButtonTitles and mButtonImages are parallel lists: both addButton overloads append to each
     * together, so one index finds a button's title and its icon.
     */
    protected ArrayList<String> mButtonTitles = new ArrayList<String>();
    protected ArrayList<Integer> mButtonImages = new ArrayList<Integer>();

    private DialogInterface.OnClickListener onButtonClickListener;
    /**
     * When true, tapping a button dismisses the dialog before the listener is called.
     */
    protected boolean mDismissOnItemClick = true;

    /**
     * onCreate reads the arguments again, using these values as defaults, so a bundle given
     * through setArguments after construction is still applied.
     */
    public FamilyDoctorChoiceDialogFragment() {
        final Bundle bundle = getArguments();
        if(bundle != null) {
            mGravity = bundle.getInt(ARG_GRAVITY, -1);
            mTheme = bundle.getInt(ARG_THEME, -1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle = getArguments();
        if(bundle != null) {
            mGravity = bundle.getInt(ARG_GRAVITY, mGravity);
            mTheme = bundle.getInt(ARG_THEME, mTheme);
        }

        if(mTheme == -1) {
            mTheme = AppResources.StyleRes.Widget_Dialog_Theme;
        }
        // The style must be set here, before the dialog is built. STYLE_NO_TITLE removes the
        // window title, and the title is shown instead by the layout's own text view.
        setStyle(STYLE_NO_TITLE, mTheme);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(mGravity == -1) {
            mGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        // The window spans the full width and its height wraps the inflated content.
        getDialog().getWindow().setGravity(mGravity);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View layout = inflater.inflate(AppResources.Layout2.family_doctor_dialog_choice, container);

        // title
        TextView titleTextView = (TextView)layout.findViewById(AppResources.IdRes2.dialog_choice_textview_title);
        // With a null or empty title the text view keeps whatever text the layout gives it.
        if(!TextUtils.isEmpty(mTitle)) {
            titleTextView.setText(mTitle);
        }

        // buttons
        LinearLayout buttonContainer = (LinearLayout)layout.findViewById(AppResources.IdRes2.dialog_choice_layout_buttons);
        // The button count comes from the titles. Images are matched to titles by position in
        // their own list, and a title added without an image is stored with image 0, which
        // hides its icon.
        for(int i = 0; i < mButtonTitles.size(); ++i) {
            String title = mButtonTitles.get(i);

            int imageResId = 0;
            if(i < mButtonImages.size()) {
                imageResId = mButtonImages.get(i);
            }

            View button = getActivity().getLayoutInflater().inflate(AppResources.Layout2.family_doctor_dialog_choise_button, null);
            // Each row is full width, with a fixed height taken from a dimension resource.
            button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(AppResources.DimenRes.widget_dialog_button_height)));
            ((TextView)button.findViewById(AppResources.IdRes2.dialog_choice_button_textview_text)).setText(title);
            ImageView imageView = (ImageView)button.findViewById(AppResources.IdRes2.dialog_choice_button_imageview_icon);
            // Any id of 0 or below hides the icon, which covers buttons added without an image.
            imageView.setVisibility(imageResId <= 0 ? View.GONE : View.VISIBLE);
            imageView.setImageResource(imageResId);

            buttonContainer.addView(button);

            // The tag holds the row's position; for example, the third button added gets tag 2,
            // and onClick passes 2 as `which`.
            button.setTag(i);
            button.setOnClickListener(this);
        }

        return layout;
    }

    /**
     * The builder methods return this so calls can be chained. The lists are read only when the
     * view is created, so titles and buttons must be set before the dialog is shown.
     */
    public FamilyDoctorChoiceDialogFragment setTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * A null title is ignored, and both lists are left unchanged so they stay the same length.
     */
    public FamilyDoctorChoiceDialogFragment addButton(int imageResId, String title) {
        if(title != null) {
            mButtonTitles.add(title);
            mButtonImages.add(imageResId);
        }
        return this;
    }

    public FamilyDoctorChoiceDialogFragment addButton(String title) {
        if(title != null) {
            mButtonTitles.add(title);
            mButtonImages.add(0);
        }
        return this;
    }

    public FamilyDoctorChoiceDialogFragment setOnButtonClickListener(DialogInterface.OnClickListener listener) {
        onButtonClickListener = listener;
        return this;
    }

    public void setDismissOnItemClick(boolean dismissOnClick) {
        this.mDismissOnItemClick = dismissOnClick;
    }

    @Override
    public void onClick(View v) {
        // With no listener a tap does nothing at all, not even dismiss.
        if(onButtonClickListener == null) {
            return;
        }

        if(mDismissOnItemClick) {
            dismiss();
        }

        Object tag = v.getTag();
        if(tag.equals(CANCEL_TAG)) {
            dismiss();
        } else if(onButtonClickListener != null) {
            // `which` is the button's position in the order addButton was called, starting at 0.
            int which = (Integer) tag;
            onButtonClickListener.onClick(getDialog(), which);
        }
    }

}
