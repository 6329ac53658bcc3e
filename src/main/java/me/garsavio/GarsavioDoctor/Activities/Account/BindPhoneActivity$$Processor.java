package me.garsavio.GarsavioDoctor.Activities.Account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class BindPhoneActivity$$Processor<T extends BindPhoneActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T activity, Context mContext) {
        return R.layout.activity_bind_phone;
    }

    protected void bindViewsInternal(final T activity) {

        View view;

        view = getView(activity, R.id.bindphone_button_submit, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onSubmitPhone(view);
                }

            });
        }

        // The skip button needs a click handler here and also a field binding below, used by
        // showSkipButton.
        view = getView(activity, R.id.bindphone_button_skip, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.skip(view);
                }

            });
        }


        // --- 在这里绑定所有的activity的views

        activity.mPhoneTip = (TextView) getView(activity, R.id.bindphone_tip, activity.mPhoneTip);
        activity.mPhoneEdit = (EditText) getView(activity, R.id.bindphone_textedit_phone, activity.mPhoneEdit);
        activity.mSkipButton = getView(activity, R.id.bindphone_button_skip, activity.mSkipButton);
    }

    /**
     * Extras are read first. BindPhoneActivity.parseExtras may then overwrite both boolean flags
     * from a URI query.
     */
    protected void parseExtrasInternal(T activity, Bundle bundle) {

        if (bundle == null) return;

        activity.bindTip = (String)bundle.getString("z1", activity.bindTip);
        activity.mShowSkip = (Boolean)bundle.getBoolean("hw28", activity.mShowSkip);
        // When the key is absent, the field keeps its initialiser, true, so logout stays enabled
        // by default.
        activity.mNeedLoginOut = (Boolean)bundle.getBoolean("need_login_out", activity.mNeedLoginOut);
    }

}
