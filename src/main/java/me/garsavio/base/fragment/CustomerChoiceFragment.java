/*
 * Dialog offering online customer service or a phone call, plus a close button. onCreateView reads
 * the KEY_LOGIN_CHECK argument and takes the support phone and hours from locally stored daily
 * request data, falling back to a string resource for the phone. With the check on, online service
 * needs a logged-in user: the login screen opens and onActivityResult finishes the flow. show
 * refuses to add a second dialog under a tag already in use.
 */
package me.garsavio.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.AppResources;
import me.garsavio.base.customerservice.CustomerServiceHelper;
import me.garsavio.cyutil.os.ForegroundChecker;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.dailyreq.DailyRequestData;
import me.garsavio.model.dailyreq.DailyRequestManager;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;

public class CustomerChoiceFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Boolean argument key; when true, online service requires a logged-in user first.
     */
    public static String KEY_LOGIN_CHECK = "KEY_LOGIN_CHECK";
    private boolean mIsLoginCheck;
    private String mPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NO_TITLE, AppResources.StyleRes2.Widget_Dialog_Theme_Floating);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mIsLoginCheck = bundle.getBoolean(KEY_LOGIN_CHECK, false);
        }
        // Shrinks the dialog window to its content instead of the theme's default size.
        this.getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = inflater.inflate(AppResources.LayoutRes2.customer_choice_layout, container);
        View onlineService = view.findViewById(AppResources.IdRes2.customer_online_service);
        View telePhoneService = view.findViewById(AppResources.IdRes2.customer_telphone_service);
        View closeIV = view.findViewById(AppResources.IdRes2.customer_service_close_iv);

        TextView telPhone = (TextView) view.findViewById(AppResources.IdRes2.customer_telphone_num_tv);
        TextView timeTv = (TextView) view.findViewById(AppResources.IdRes2.customer_telphone_time_tv);
        onlineService.setOnClickListener(this);
        telePhoneService.setOnClickListener(this);
        closeIV.setOnClickListener(this);

        DailyRequestData requestData = DailyRequestManager.getInstance().getLocalData();
        String time = "";
        // When the stored phone is empty, mPhone falls back to the resource number but the phone
        // TextView keeps its laid-out text; without local data the time text is left unchanged
        // too.
        if (null != requestData) {
            mPhone = requestData.getFeedbackPhone();
            time = TextUtils.isEmpty(requestData.mFeedBackCallInfo) ? "" : requestData.mFeedBackCallInfo;
            if (!TextUtils.isEmpty(mPhone)) {
                telPhone.setText(mPhone);
            } else {
                mPhone = getActivity().getString(AppResources.StringRes2.customer_tel_number);
            }
            timeTv.setText(time);
        } else {
            mPhone = getActivity().getString(AppResources.StringRes2.customer_tel_number);
        }


        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes2.customer_online_service) {
            if (mIsLoginCheck && !User.getUser(GarsavioApp.getAppContext()).isLoggedIn()) {
                // Started from this fragment, which stays until the result: request code 22 is
                // matched in onActivityResult, which closes the dialog and opens service after login.
                NV.or(this, 22, "me.garsavio.GarsavioIntent.ACTION_LOGIN");

            } else {
                dismiss();
                CustomerServiceHelper.openCsWindow(getActivity());
            }
        } else if (id == AppResources.IdRes2.customer_telphone_service) {
            EventTracker.getInstance(getActivity()).addEvent("UserCenterCYCustomerServices");
            // mPhone was always filled in onCreateView, either from the stored data or from the
            // resource.
            ForegroundChecker.makeCall(getActivity(), mPhone);
            dismiss();
        } else if (id == AppResources.IdRes2.customer_service_close_iv) {
            dismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A call with a tag already present is ignored; executePendingTransactions commits the add
        // at once so an immediate second call already finds this fragment.
        if (manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag);
            manager.executePendingTransactions();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // The dialog closes whatever the login outcome; customer service opens only if the user is
        // now logged in.
        if (requestCode == 22) {
            dismiss();
            User user = User.getUser(GarsavioApp.getAppContext());
            if (user.isLoggedIn()) {
                CustomerServiceHelper.openCsWindow(getActivity());
            }
        }

    }

}
