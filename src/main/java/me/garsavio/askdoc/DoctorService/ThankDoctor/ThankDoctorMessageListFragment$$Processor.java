/*
 * Binds a ThankDoctorMessageListFragment to its layout and its launch arguments. layoutResource
 * names the refreshable list layout. bindViewsInternal looks up each header widget by resource id
 * inside the view it is given and stores it in the matching fragment field. parseExtrasInternal
 * copies three string arguments into fields.
 */
package me.garsavio.askdoc.DoctorService.ThankDoctor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class ThankDoctorMessageListFragment$$Processor<T extends ThankDoctorMessageListFragment> extends V4FragmentProcessor<T> {
    protected int layoutResource(T fragment, Context context) {
        return AppResourceIds.layoutPlugin.fragment_refreshable_listview_demo;
    }

    protected void bindViewsInternal(T fragment, View view) {
        // Each lookup passes the field's current value as the last argument to getView. The
        // fragment calls bindViews with its inflated header, so all seven ids have to exist in
        // that header layout.
        fragment.mAvatarView = (RoundedImageView) this.getView(view, AppResourceIds.idPlugin.doctor_iv_avatar, fragment.mAvatarView);
        fragment.mDoctorNameView = (TextView) this.getView(view, AppResourceIds.idPlugin.doctor_tv_name, fragment.mDoctorNameView);
        fragment.mPriceRadioGroup = (LinearLayout) this.getView(view, AppResourceIds.idPlugin.doctor_radiogroup_price, fragment.mPriceRadioGroup);
        fragment.mSubmitButton = (Button) this.getView(view, AppResourceIds.idPlugin.thank_doctor_button_submit, fragment.mSubmitButton);
        fragment.mMessageView = (EditText) this.getView(view, AppResourceIds.idPlugin.thank_doctor_tv_message, fragment.mMessageView);
        fragment.mListTitleView = (TextView) this.getView(view, AppResourceIds.idPlugin.thank_doctor_tv_list_title, fragment.mListTitleView);
        fragment.mEmptyTipView = (TextView) this.getView(view, AppResourceIds.idPlugin.thank_doctor_tv_no_msg, fragment.mEmptyTipView);
    }

    protected void parseExtrasInternal(T fragment, Bundle bundle) {
        // A null bundle leaves all three fields unchanged. A missing key also keeps the current
        // value, because that value is passed to Bundle.getString as the default.
        if(bundle != null) {
            fragment.mProblemId = bundle.getString("f1", fragment.mProblemId);
            fragment.mFromType = bundle.getString("k1", fragment.mFromType);
            fragment.mTopicId = bundle.getString("topic_id", fragment.mTopicId);
        }
    }
}
