/*
 * Shows a confirmation after a doctor is picked: the doctor's portrait, a title with the doctor's
 * name, a hint with the service phone number from saved launch data, and a confirm button. Callers
 * must supply the doctor with setDocInfo before the view is created, because findViews reads it
 * while building the view. The click listener is read only when confirm is tapped.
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
import me.garsavio.family.R;
import me.garsavio.family.launch.LaunchRequestDataManager;

/**
 * 选择在线家庭医生成功后的提示.
 */
public class SelectedDocTipDialog extends DialogFragment {

    private TextView mHintView;
    private TextView mTitleText;
    private View mContentView;
    private OnlineDoctorInfo mDocInfo;
    private RoundedImageView mPortrait;
    private Button mConfirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs in onCreate, before the dialog is built, so that the no-title style takes effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // findViews runs right after inflation, so every lookup below depends on this layout.
        mContentView = inflater.inflate(R.layout.dialog_selected_doc_tip, container);
        findViews();
        return mContentView;
    }

    public void setDocInfo(OnlineDoctorInfo info) {
        mDocInfo = info;
    }

    public void setCommitClick(View.OnClickListener listener) {
        mClickListener = listener;
    }

    private View.OnClickListener mClickListener;

    private void findViews() {
        // Without a doctor there is nothing to show, so the dialog closes itself instead of
        // showing empty text.
        if (mDocInfo == null) {
            dismiss();
            return;
        }

        mPortrait = (RoundedImageView) mContentView.findViewById(R.id.selected_doc_riv_portrait);
        mPortrait.setDefaultResourceId(R.drawable.default_doc_portrait);
        if (!TextUtils.isEmpty(mDocInfo.image)) {
            mPortrait.setImageURL(mDocInfo.image, getActivity());
        }

        mTitleText = (TextView) mContentView.findViewById(R.id.selected_doc_tv_title);
        String title = String.format(getString(R.string.selected_doc_tip), mDocInfo.name);
        mTitleText.setText(title);

        mHintView = (TextView) mContentView.findViewById(R.id.selected_doc_tv_hint);
        LaunchRequestDataManager launchManager = new LaunchRequestDataManager();
        // Taken from locally stored launch data, not fetched here.
        String serviceTel = launchManager.getLocalData().serviceTel;
        String hint = String.format(getString(R.string.selected_doc_hint), serviceTel);
        mHintView.setText(hint);

        mConfirmButton = (Button) mContentView.findViewById(R.id.selected_doc_btn_confirm);

        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the caller's listener runs, and with no listener set it
                // only closes.
                dismiss();
                if (mClickListener != null) mClickListener.onClick(v);
            }
        });
    }

}
