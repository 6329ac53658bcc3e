package me.garsavio.askdoc.DoctorService.vip;

import android.view.View;

import me.garsavio.G7Annotation.Navigator.NV;

/**
 * The one-yuan VIP page's sign-in button: the sign-in screen, as the app opens it elsewhere.
 */
class LoginClickListener implements View.OnClickListener {

    private final OneYuanVipPayFragment mFragment;

    LoginClickListener(OneYuanVipPayFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NV.o(mFragment.getActivity(), "me.garsavio.GarsavioIntent.ACTION_LOGIN");
    }
}
