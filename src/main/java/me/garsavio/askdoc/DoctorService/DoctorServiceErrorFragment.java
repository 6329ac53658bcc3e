/*
 * Shows a network error screen whose icon, text and clickability follow the device's connectivity.
 * The @ContentView and @ViewBinding annotations match DoctorServiceErrorFragment$$Processor, which
 * supplies the layout and fills both view fields. onViewCreated then forwards taps on the message
 * to a listener the host sets through setOnErrorClickListener. updateFragment touches both bound
 * views, so it must be called only after the view exists.
 */
package me.garsavio.askdoc.DoctorService;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(idStr = "fragment_doctor_service_error")
public class DoctorServiceErrorFragment extends CYDoctorFragment {
    @ViewBinding(idStr = "doctor_service_imageview_error_icon")
    protected ImageView mErrorIcon;

    @ViewBinding(idStr = "doctor_service_textview_error_info")
    protected TextView mErrorInfo;

    /**
     * Can be set before or after the view exists; the wrapper reads it at click time and does
     * nothing while it is null.
     */
    private View.OnClickListener mErrorClickListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mErrorInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mErrorClickListener != null) {
                    mErrorClickListener.onClick(v);
                }
            }
        });
    }

    public void setOnErrorClickListener(View.OnClickListener listener) {
        this.mErrorClickListener = listener;
    }

    public void updateFragment() {
        boolean networkConnected = false;
        if (getAppContext() != null) {
            ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            networkConnected = (info != null && info.isAvailable());
        }

        // When connected, the page shows the connection-error text and the message accepts taps.
        // With no active network it shows the not-connected text and ignores taps; a null
        // getAppContext leaves networkConnected false, so that branch is shown too.
        if (networkConnected) {
            mErrorInfo.setClickable(true);
            mErrorIcon.setImageResource(AppResourceIds.DrawableRes2.network_connection_error);
            mErrorInfo.setText(AppResourceIds.StringRes2.network_connection_error);
        } else {
            mErrorInfo.setClickable(false);
            mErrorIcon.setImageResource(AppResourceIds.DrawableRes2.network_not_connection);
            mErrorInfo.setText(AppResourceIds.StringRes2.network_not_connection);
        }
    }
}
