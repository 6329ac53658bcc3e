/*
 * Ties the settings-and-help screen to its layout and handlers. layoutResource always returns the
 * activity_setting_help layout. bindViewsInternal first attaches click listeners that forward each
 * row's tap to the matching handler on the target activity, then stores looked-up views into the
 * activity's fields. A listener is attached only when getView returns a non-null view for its id,
 * so an id missing from the layout is skipped. The field assignments have no such check.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

/**
 * 自动生成的类，不要修改！
 */
public class SettingHelpActivity$$Processor<T extends SettingHelpActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T t, Context context) {
        // Both arguments are ignored, so every target and context gets the same layout.
        return R.layout.activity_setting_help;
    }

    @Override
    protected void bindViewsInternal(final T target) {
        // One local is reused for every listener lookup. Here the third argument is null, while
        // the field section below passes each field's current value instead.
        View v;
        v = getView(target, R.id.setting_collect_tv, null);
        if (v != null)  {
            // The anonymous listener captures the final target and calls its protected handler,
            // which compiles because this class shares the activity's package.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { target.onClickCollect(view); }
            });
        }
        v = getView(target, R.id.setting_msg_inform_tv, null);
        if (v != null)  {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { target.onClickMsgInform(view); }
            });
        }
        v = getView(target, R.id.setting_msg_pedometer_tv, null);
        if (v != null)  {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { target.onClickPedometer(view); }
            });
        }
        v = getView(target, R.id.setting_clear_tv, null);
        if (v != null)  {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { target.onClickClearCache(view); }
            });
        }
        v = getView(target, R.id.setting_change_pwd_tv, null);
        if (v != null)  {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { target.onClickChangePwd(view); }
            });
        }
        v = getView(target, R.id.setting_change_phone_tv, null);
        if (v != null)  {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { target.onClickChangePhone(view); }
            });
        }
        v = getView(target, R.id.setting_change_pin_tv, null);
        if (v != null)  {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { target.onClickChangePin(view); }
            });
        }
        v = getView(target, R.id.setting_rate_tv, null);
        if (v != null)  {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { target.onClickRate(view); }
            });
        }
        // This id is the clickable container row, and the same id is stored untyped in mUpdateView
        // below. The version label has its own id, setting_check_update_version_tv.
        v = getView(target, R.id.setting_check_update_ll, null);
        if (v != null)  {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { target.onClickCheckUp(view); }
            });
        }
        v = getView(target, R.id.setting_declaration_tv, null);
        if (v != null)  {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { target.onClickDeclaration(view); }
            });
        }
        v = getView(target, R.id.setting_logout_btn, null);
        if (v != null)  {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { target.onClickLogout(view); }
            });
        }
        // Fields are bound only after all listeners. The pwd, phone, pin, logout, update and
        // pedometer ids are therefore looked up twice. If a view at an id is not of the cast type,
        // the cast throws ClassCastException.
        target.mPwdView = (TextView)getView(target, R.id.setting_change_pwd_tv, target.mPwdView);
        target.mPwdDividerView = getView(target, R.id.setting_change_pwd_divider, target.mPwdDividerView);
        target.mPhoneView = (TextView)getView(target, R.id.setting_change_phone_tv, target.mPhoneView);
        target.mPhoneDivider = getView(target, R.id.setting_change_phone_divider, target.mPhoneDivider);
        target.mLogoutButton = (Button)getView(target, R.id.setting_logout_btn, target.mLogoutButton);
        target.mCheckUpView = (TextView)getView(target, R.id.setting_check_update_version_tv, target.mCheckUpView);
        target.mPinView = (TextView)getView(target, R.id.setting_change_pin_tv, target.mPinView);
        target.mPinDivider = getView(target, R.id.setting_change_pin_divider, target.mPinDivider);
        target.mUpdateView = getView(target, R.id.setting_check_update_ll, target.mUpdateView);
        // Cast to CheckedTextView because the activity toggles this row's checked state to mirror
        // the pedometer switch.
        target.mPedometerView = (CheckedTextView)getView(target, R.id.setting_msg_pedometer_tv, target.mPedometerView);
    }

}
