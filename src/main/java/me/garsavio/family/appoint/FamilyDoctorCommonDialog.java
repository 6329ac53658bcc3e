/*
 * Builds a general two-button dialog. Its title, body, button labels, right-button visibility and
 * click listener are set through setters before it is shown. onCreateView inflates the layout and
 * bindViews copies the fields into the views once, so text or visibility set after the view exists
 * never appears on screen. With a DialogClickListener set, button taps go only to that listener
 * and the dialog stays open; without one, either button simply dismisses it.
 */
package me.garsavio.family.appoint;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.family.AppResources;

public class FamilyDoctorCommonDialog extends DialogFragment {

    /**
     * Title and content default to empty strings and are always written to their views. The button
     * labels replace the layout text only when non-empty.
     */
    private String mTitleString = "";
    private String mContentString = "";
    private String mLeftString = "";
    private String mRightString = "";

    private TextView mTitleView;
    private TextView mContentView;
    private TextView mButtonLeft;
    private TextView mButtonRight;

    /**
     * The right button is shown unless setShowRightButton(false) is called first. Hiding uses
     * GONE, so it takes no space.
     */
    private boolean mShowRightButton = true;

    private DialogClickListener mOnDialogClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    public void setTitleString(String title) {
        this.mTitleString = title;
    }

    public void setContentString(String content) {
        this.mContentString = content;
    }

    public void setLeftString(String left) {
        this.mLeftString = left;
    }

    public void setRightString(String right) {
        this.mRightString = right;
    }

    public void setOnDialogClickListener(DialogClickListener listener) {
        this.mOnDialogClickListener = listener;
    }

    public void setShowRightButton(boolean isShow) {
        this.mShowRightButton = isShow;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.Layout2.dialog_family_doctor_common, container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        mTitleView = (TextView) view.findViewById(AppResources.IdRes2.dialog_common_tv_title);
        mTitleView.setText(mTitleString);

        mContentView = (TextView) view.findViewById(AppResources.IdRes2.dialog_common_tv_content);
        mContentView.setText(mContentString);
        // The cast assumes the content view's parent is a LinearLayout. Its width is set to 80
        // percent of the screen width in pixels; for example, a 1080 px wide display gives 864 px.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        params.width = (int) ((double) getResources().getDisplayMetrics().widthPixels * 0.8);
        mContentView.setLayoutParams(params);

        mButtonLeft = (TextView) view.findViewById(AppResources.IdRes2.dialog_button_tv_left);
        if (!TextUtils.isEmpty(mLeftString)) {
            mButtonLeft.setText(mLeftString);
        }
        mButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set listener replaces the default dismiss, so the listener must call dismiss
                // itself if the dialog should close.
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onLeftClick(v);
                } else {
                    dismiss();
                }
            }
        });

        mButtonRight = (TextView) view.findViewById(AppResources.IdRes2.dialog_button_tv_right);
        mButtonRight.setVisibility(mShowRightButton ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(mRightString)) {
            mButtonRight.setText(mRightString);
        }
        mButtonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onRightClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Receives taps on either button. Implementations decide whether to dismiss, because the
     * dialog does not do it for them once a listener is set.
     */
    public interface DialogClickListener {
        void onLeftClick(View v);

        void onRightClick(View v);
    }
}
