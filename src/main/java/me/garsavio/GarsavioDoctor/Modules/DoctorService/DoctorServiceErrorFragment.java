/*
 * An error panel whose icon and message depend on whether the device has an available active
 * network. A click on the message goes to y, and the host registers its own listener through
 * setOnErrorClickListener.
 */
package me.garsavio.GarsavioDoctor.Modules.DoctorService;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 *  无网络连接，无数据等提示用的Fragment
 */
@ContentView(id = R.layout.fragment_doctor_service_error)
public class DoctorServiceErrorFragment extends CYDoctorFragment {
    @ViewBinding(id = R.id.doctor_service_textview_error_info)
    private TextView mErrorInfo;
    @ViewBinding(id = R.id.doctor_service_imageview_error_icon)
    private ImageView mErrorIcon;

    /**
     * Package-visible, so the listener stored here is reachable from y in the same package.
     */
    View.OnClickListener mErrorClickListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mErrorInfo.setOnClickListener(new y(this));
    }

    public void setOnErrorClickListener(View.OnClickListener listener) {
        mErrorClickListener = listener;
    }

    public void updateFragment() {
        boolean isConnected = false;
        // If there is no app context, the check is skipped and the panel shows the not-connected
        // state.
        if (getAppContext() != null) {
            ConnectivityManager connectivityManager =  (ConnectivityManager) this.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo infoConn = connectivityManager.getActiveNetworkInfo();
            isConnected =  infoConn != null && infoConn.isAvailable();
        }

        // With a network available, the failure is a loading error and the message can be clicked.
        if (isConnected) {
            mErrorInfo.setClickable(true);
            mErrorIcon.setImageResource(R.drawable.network_connection_error);
            mErrorInfo.setText(R.string.network_connection_error);
        } else {
            // Without a network, the message is made unclickable, so the click handler cannot
            // fire.
            mErrorInfo.setClickable(false);
            mErrorIcon.setImageResource(R.drawable.network_not_connection);
            mErrorInfo.setText(R.string.network_not_connection);
        }
    }
}
