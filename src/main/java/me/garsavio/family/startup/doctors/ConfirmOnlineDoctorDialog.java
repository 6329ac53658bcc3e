/*
 * Dialog asking the user to confirm an online doctor, showing the doctor's portrait and name.
 * Callers must call setDocInfo, and setCommitClick for confirm to act, before the view is created.
 * When the view is built, missing doctor info dismisses the dialog at once. Confirm closes the
 * dialog and then hands the click to the caller's listener.
 */
package me.garsavio.family.startup.doctors;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import me.garsavio.base.image.RoundedImageView;
import me.garsavio.family.AppResources;

public class ConfirmOnlineDoctorDialog extends DialogFragment {

    private OnlineDoctorInfo mDocInfo;
    private View mContentView;
    private RoundedImageView mPortrait;
    private TextView mDocText;
    private Button mCancelButton;
    private Button mConfirmButton;

    private View.OnClickListener mClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title bar; theme 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(AppResources.Layout2.dialog_confirm_online_doctor, container);
        findViews();
        return mContentView;
    }

    public void setDocInfo(OnlineDoctorInfo info) {
        mDocInfo = info;
    }

    public void setCommitClick(View.OnClickListener onClickListener) {
        mClickListener = onClickListener;
    }

    private void findViews() {
        // Without doctor info nothing can be shown, so the dialog closes itself and none of the
        // views are looked up or wired.
        if (mDocInfo == null) {
            dismiss();
            return;
        }

        mPortrait = (RoundedImageView) mContentView.findViewById(AppResources.IdRes2.confirm_doc_riv_portrait);
        // The default portrait stays in place when the doctor has no image URL.
        mPortrait.setDefaultResourceId(AppResources.DrawableRes2.default_doc_portrait);
        if (!TextUtils.isEmpty(mDocInfo.image)) {
            mPortrait.setImageURL(mDocInfo.image, getActivity());
        }

        mDocText = (TextView) mContentView.findViewById(AppResources.IdRes2.confirm_doc_tv_doc);
        // The doctor's name is placed into the confirm-hint string resource through String.format.
        String textInfo = (String.format(getString(AppResources.StringRes2.select_doctor_confirm_hint), mDocInfo.name));
        mDocText.setText(textInfo);

        mCancelButton = (Button) mContentView.findViewById(AppResources.IdRes2.confirm_doc_btn_cancel);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mConfirmButton = (Button) mContentView.findViewById(AppResources.IdRes2.confirm_doc_btn_confirm);
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm neither dismisses nor does anything. Otherwise the
                // dialog is dismissed before the caller's listener runs.
                if (mClickListener != null) {
                    dismiss();
                    mClickListener.onClick(v);
                }
            }
        });
    }
}
