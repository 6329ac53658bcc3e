/*
 * Shows a small confirmation dialog with an optional title. The positive button is handed to a
 * caller-supplied listener, and the cancel button dismisses the dialog. setTitle must be called
 * before the view is created, because onCreateView reads the title once; the listener is read only
 * when the button is clicked.
 */
package me.garsavio.family.appoint;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.family.AppResources;

public class CancelAppointDialog extends DialogFragment {
    private String mTitle;
    private View.OnClickListener mPositiveListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE with theme 0 removes the system title bar and keeps the default dialog
        // theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so its size can be set here: 280 dp converted to
        // pixels for the width, with the height wrapping the content.
        getDialog().getWindow().setLayout(AppUtils.dpToPx(getActivity(), 280.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.Layout2.dialog_appoint_phone, container);
        TextView titleTv = (TextView) view.findViewById(AppResources.IdRes2.dialog_appoint_tv_hint_large);
        // A null or empty title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(mTitle)) {
            titleTv.setText(mTitle);
        }
        Button positiveBtn = (Button) view.findViewById(AppResources.IdRes2.dialog_appoint_btn_positive);
        // A transparent window background lets the inflated layout's own background show without
        // the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positive button never dismisses the dialog itself; closing is up to the
                // listener, and with no listener set the tap does nothing.
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(v);
                }
            }
        });
        Button negativeBtn = (Button) view.findViewById(AppResources.IdRes2.dialog_appoint_btn_cancel);
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    public void setPositiveListener(View.OnClickListener positiveListener) {
        this.mPositiveListener = positiveListener;
    }
}
