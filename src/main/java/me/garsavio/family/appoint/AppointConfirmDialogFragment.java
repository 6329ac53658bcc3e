/*
 * Shows a fixed-width confirmation dialog for a doctor appointment: newInstance keeps the doctor,
 * date, time and address in plain fields, onCreateView binds the views through the generated
 * processor and fills the texts, and the positive button closes the dialog and then calls the
 * listener. The caller must set that listener with setConfirmListener after newInstance, since
 * nothing else in this class sets it.
 */
package me.garsavio.family.appoint;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.family.AppResources;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class AppointConfirmDialogFragment extends DialogFragment {
	@ViewBinding(idStr = "appoint_confirm_textview_doc")
    TextView mDocText;
	@ViewBinding(idStr = "appoint_confirm_textview_time")
    TextView mTimeText;
	@ViewBinding(idStr = "appoint_confirm_textview_address")
    TextView mAddressText;

    private String mDoctorId;
    private String mDoctorName;
    private String mDate;
    private String mTime;
    private String mAddress;
    private String mTag;

    private ConfirmListener mConfirmListener;

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Fields are set directly, not through setArguments, so they live only as long as this
     * instance.
     */
    public static AppointConfirmDialogFragment newInstance(String docId, String docName, String date, String time,
                                                           String address, String tag) {
        AppointConfirmDialogFragment fragment = new AppointConfirmDialogFragment();

        fragment.mDoctorId = docId;
        fragment.mDoctorName = docName;
        fragment.mDate = date;
        fragment.mTime = time;
        fragment.mAddress = address;
        fragment.mTag = tag;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, AppResources.StyleRes.cyDialogTheme);
        // Rebuilt by the system (a turn or a restore), the dialog has lost its appointment and its
        // listener, so it closes rather than show empty texts and a confirm that does nothing.
        if (savedInstanceState != null && mConfirmListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // 280 dp becomes pixels for this screen, e.g. 560 px at a density of 2, while the height
        // follows the content.
        int width = AppUtils.dpToPx(getActivity(), 280.0f);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.Layout2.dialog_appoint_confirm, container);

        ((V4FragmentProcessor) ProcessorLookup.adaptProcessor(getClass())).bindViews(AppointConfirmDialogFragment.this, view);

        // Runs after bindViews, which sets mDocText and the other two text fields; before that
        // call they are null.
        mDocText.setText(String.format("您正在预约%s医生的门诊", mDoctorName));
        mTimeText.setText(String.format("预约时间:  %s  %s", mDate, mTime));
        mAddressText.setText(mAddress);
        return view;
    }

    @ClickResponder(idStr = "appoint_confirm_button_negative")
    protected void cancelAppoint(View v) {
        dismiss();
    }

    @ClickResponder(idStr = "appoint_confirm_button_positive")
    protected void confirmAppoint(View v) {
        // Dismissal comes first, and with no listener set the button only closes the dialog.
        dismiss();

        if (mConfirmListener != null) {
            mConfirmListener.onConfirm();
        }
    }

    /**
     * Needed again on any new instance, because a rebuilt instance starts with a null listener and
     * closes itself in onCreate.
     */
    public void setConfirmListener(ConfirmListener listener) {
        mConfirmListener = listener;
    }
}
