/*
 * Shows a small dialog with a close button and an invite button, built around a URL passed in
 * through its arguments. getInstance puts the URL into the arguments bundle, onCreate reads it
 * back, and onCreateView wires both buttons to onClick. The invite button logs a click event,
 * dismisses the dialog and passes the URL on with CommonWebViewActivity40, while the close button
 * sets a flag so that onDismiss logs a close event only on that path.
 */
package me.garsavio.GarsavioDoctor.View.UserCenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.model.utils.EventTracker;

public class UserCenterSignDialog extends DialogFragment implements View.OnClickListener {

    private String mInvitationUrl;
    /**
     * Argument key under which getInstance stores the URL and onCreate reads it back.
     */
    public static final String URL_STRING = "mUrl";

    private ImageView mIvClose;
    private TextView mTvInvitation;
    /**
     * Set only by the close button and cleared in onDismiss, so a dismissal by any other path logs
     * no close event.
     */
    private boolean mCloseClicked;

    /**
     * Keeping the URL in the arguments rather than in a field lets it survive the system
     * recreating the fragment.
     */
    public static UserCenterSignDialog getInstance(String url){
        UserCenterSignDialog userCenterSignDialog = new UserCenterSignDialog();
        Bundle bundle = new Bundle();
        bundle.putString(URL_STRING,url);
        userCenterSignDialog.setArguments(bundle);
        return userCenterSignDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cyDialogTheme);

        Bundle bundle = getArguments();
        // A missing bundle, a null URL or an empty URL all fall back to an empty string, so
        // mInvitationUrl is never null after onCreate.
        if(bundle != null && !TextUtils.isEmpty(bundle.getString(URL_STRING))){
            mInvitationUrl = bundle.getString(URL_STRING);
        }else {
            mInvitationUrl = "";
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_usercenter_sign_dialog, container, false);
        mIvClose = (ImageView) view.findViewById(R.id.iv_close_sign_dialog);
        mTvInvitation = (TextView) view.findViewById(R.id.tv_recommend_dialog);

        mIvClose.setOnClickListener(this);
        mTvInvitation.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_close_sign_dialog){
            closeView();
        } else if (v.getId() == R.id.tv_recommend_dialog) {
            invitation();
        }
    }

    private void closeView(){
        mCloseClicked = true;
        dismiss();
    }
    private void invitation(){
        // The invite click is logged before the dialog is dismissed, with the same platform_source
        // value that the close event uses.
        HashMap<String , String>map = new HashMap<String, String>();
        map.put("platform_source","app");
        map.put("click_position","签到成功弹窗去邀请按钮");
        EventTracker.getInstance(getActivity()).addEvent("AppClick",map);

        // dismiss() also runs onDismiss below, which logs the close event only for the close button.
        dismiss();
        // Runs after dismiss() and passes mInvitationUrl, which is empty when no URL was given.
        NV.o(getActivity(), CommonWebViewActivity40.class,"z5",mInvitationUrl,"ARG_AUTO_SET_TITLE",true);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, whether by the close button, the invite button or a back or
        // outside tap. The close event is logged only when the close button was tapped.
        if (mCloseClicked) {
            // Cleared so that a later dismissal of the same instance is logged as a close only if
            // the button is tapped again.
            mCloseClicked = false;
            HashMap<String,String> map = new HashMap<>();
            map.put("platform_source","app");
            map.put("click_position","签到成功弹窗去关闭按钮");
            EventTracker.getInstance(getActivity()).addEvent("AppClick",map);
        }
        super.onDismiss(dialog);
    }
}
