/*
 * Supplies ThirdLoginFragment's layout id and connects its views to the fragment instance.
 * bindViewsInternal first looks up four login buttons in the inflated view and gives each a click
 * listener that forwards the click to the matching onClick handler on the target. It then looks up
 * six views and assigns them to the target's public fields. Only the views actually found get
 * listeners.
 */
package me.garsavio.GarsavioDoctor.Fragment.Account;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

/**
 * Generic on T so that a subclass of ThirdLoginFragment reuses the same wiring. layoutResource
 * returns the same layout that the fragment names in its ContentView annotation.
 */
public class ThirdLoginFragment$$Processor<T extends ThirdLoginFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T fragment, Context context) {
        return R.layout.fragment_thirdlogin;
    }

    @Override
    protected void bindViewsInternal(final T target, View view) {
        // A listener is attached only when the id is found, so a layout without one of these
        // buttons leaves it unwired instead of failing.
        View clickView = getView(view, R.id.login_button_qq_login, null);
        if(clickView != null) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    target.onClickQQLogin(v);
                }
            });
        }

        clickView = getView(view, R.id.login_button_sina_login, null);
        if(clickView != null) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    target.onClickWeiboLogin(v);
                }
            });
        }

        clickView = getView(view, R.id.login_button_wechat_login, null);
        if(clickView != null) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    target.onClickWechatLogin(v);
                }
            });
        }

        clickView = getView(view, R.id.login_button_yili_login, null);
        if(clickView != null) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    target.onClickYiliLogin(v);
                }
            });
        }

        // These assignments run after every listener is set and pass the field's current value
        // into getView. The meizu button is only assigned here; it gets no listener in this
        // method, and its click is wired in ThirdLoginFragment.initView.
        target.mMeizuLoginButton = (ImageButton)(getView(view, R.id.login_button_meizu_login, target.mMeizuLoginButton));
        target.mWeiboLoginButton = (ImageButton)(getView(view, R.id.login_button_sina_login, target.mWeiboLoginButton));
        target.mWeixinLoginButton = (ImageButton)(getView(view, R.id.login_button_wechat_login, target.mWeixinLoginButton));
        target.mQQLoginButton = (ImageButton)(getView(view, R.id.login_button_qq_login, target.mQQLoginButton));
        target.mYiliLoginButton = (ImageButton)(getView(view, R.id.login_button_yili_login, target.mYiliLoginButton));
        target.mLoginLastTip = (ImageView)(getView(view, R.id.login_last_tip, target.mLoginLastTip));
    }

}
