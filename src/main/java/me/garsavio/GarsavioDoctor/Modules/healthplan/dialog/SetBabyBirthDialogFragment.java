/*
 * Shows a dialog that lets the user pick a baby's birth date, sends it to the server for one
 * health plan, and reports the choice to a listener. The chosen date is kept only as the text of
 * mDateView, in the form year年month月day日. The date picker writes that text. The confirm handler
 * reads it back, converts it to yyyy-MM-dd and passes it to UpdateBabyBirthOperation through an
 * OperationScheduler. setPlanId and setConfirmListener must be called before the user presses
 * confirm or close, because those handlers read the fields when clicked.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import me.garsavio.GarsavioDoctor.Modules.healthplan.networkoperations.SetBabyBirthResult;
import me.garsavio.GarsavioDoctor.Modules.healthplan.networkoperations.UpdateBabyBirthOperation;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;

public class SetBabyBirthDialogFragment extends DialogFragment {

    /**
     * Its text is the only copy of the selected date; updateBabyBirth and the confirm listener
     * both read it.
     */
    private TextView mDateView;
    /**
     * Built on the first call to showDateDialog and reused on later taps.
     */
    private DatePickerDialog mDateDialog;
    /**
     * May be null; both button handlers check it before calling.
     */
    private OnBabyBirthConfirmListener mConfirmListener;
    /**
     * Sent as the plan id in the update request; stays empty if setPlanId is never called.
     */
    private String mPlanId = "";

    public void setConfirmListener(OnBabyBirthConfirmListener listener) {
        this.mConfirmListener = listener;
    }

    public void setPlanId(String id) {
        this.mPlanId = id;
    }

    public interface OnBabyBirthConfirmListener {
        /**
         * Receives the displayed year年month月day日 text on confirm, or an empty string when the
         * close icon is used.
         */
        void onBabyBirthConfirm(String date);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the window title; passing 0 keeps the default theme for that style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_set_baby_birth, container);

        mDateView = (TextView) view.findViewById(R.id.set_baby_birth_tv_date);
        Calendar calendar = Calendar.getInstance();
        // Starts at today; Calendar.MONTH counts from zero, so index 0 is shown as month 1. It
        // uses the same format as onDateSet, so updateBabyBirth can parse either one.
        mDateView.setText(String.format(Locale.getDefault(), "%d年%d月%d日", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
        mDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog();
            }
        });
        view.findViewById(R.id.set_baby_birth_tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is queued and not awaited before the listener runs. The listener
                // gets the display text, not the yyyy-MM-dd form sent to the server.
                updateBabyBirth();
                if (mConfirmListener != null) {
                    mConfirmListener.onBabyBirthConfirm(mDateView.getText().toString());
                }
                dismiss();
            }
        });
        view.findViewById(R.id.set_baby_birth_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mConfirmListener != null) {
                    // An empty string marks cancellation; no request is sent on this path.
                    mConfirmListener.onBabyBirthConfirm("");
                }
                dismiss();
            }
        });

        return view;
    }

    /**
     * Converts the shown date and queues the update. Results arrive later on the callback, which
     * may run after the dialog is dismissed, so the callback touches only the application context
     * captured here.
     */
    private void updateBabyBirth() {
        final Context appContext = getActivity().getApplicationContext();
        OperationScheduler scheduler = new OperationScheduler(appContext);
        String date = mDateView.getText().toString().trim();
        try {
            // The parser accepts the unpadded numbers the view shows; the output pads them, so
            // month 3 and day 5 become 03 and 05.
            SimpleDateFormat srcFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            Date formatDate = srcFormat.parse(date);
            SimpleDateFormat destFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            date = destFormat.format(formatDate);
        } catch (ParseException e) {
            // If parsing fails, date keeps the unconverted display text, and that text is what
            // gets sent.
            e.printStackTrace();
        }
        NetworkOperation.OperationCallback callback = new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                SetBabyBirthResult setBabyBirthResult = (SetBabyBirthResult) result.getData();
                // A rejection reported in the result shows its errorMsg as a toast; success is
                // only logged.
                if (setBabyBirthResult.isSucess) {
                    Log.e("Set Baby Birth", "success");
                } else {
                    ToastManager.getInstance(appContext).showToast(setBabyBirthResult.errorMsg);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception ex) {
                // Transport failures are only logged and nothing is shown to the user.
                Log.e("Set Baby Birth", "failed");
            }
        };
        scheduler.sendOperation(new UpdateBabyBirthOperation(date, mPlanId,  callback));
    }

    /**
     * Creates the picker once, limited to the range from one year before the first call up to that
     * moment, then shows it. The limits are not recomputed on later calls.
     */
    public void showDateDialog() {
        if (mDateDialog == null) {
            Calendar calendar = Calendar.getInstance();
            // Only the year is shifted, so the month, day and time of day match the current
            // moment.
            Calendar earliestCalendar = Calendar.getInstance();
            earliestCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);//最早可选一年前

            DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    // Writes the date back in the same unpadded format used when the view is
                    // created.
                    mDateView.setText(String.format(Locale.getDefault(), "%d年%d月%d日", year, month + 1, day));
                }
            };
            mDateDialog = new DatePickerDialog(getActivity(), listener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            // setMinDate and setMaxDate are attempted only when SDK_INT is above 11; otherwise the
            // picker has no limits.
            if (Build.VERSION.SDK_INT > 11) {
                try {
                    mDateDialog.getDatePicker().setMinDate(earliestCalendar.getTimeInMillis());
                    mDateDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                } catch (Exception e) {
                    // If setting the limits throws, a fresh dialog is built with only the upper
                    // limit, so future dates stay blocked but any past date can be chosen.
                    mDateDialog = new DatePickerDialog(getActivity(), listener,
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
                    mDateDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                }
            }
            mDateDialog.setTitle(R.string.patient_manage_add_setting_birthday);

        }
        mDateDialog.show();
    }
}
