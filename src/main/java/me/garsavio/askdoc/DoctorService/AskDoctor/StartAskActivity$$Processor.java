/*
 * Fills a StartAskActivity from its layout and launch extras. It supplies the layout resource id,
 * looks up each bound view and the image-upload fragment by resource id and casts each to its
 * field's type, and copies intent extras into the matching fields. Each view and fragment lookup
 * also receives the field's current value. Each Bundle read uses the field's current value as its
 * default, so a missing key leaves that field unchanged. The type parameter lets subclasses of
 * StartAskActivity use the same processor.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class StartAskActivity$$Processor<T extends StartAskActivity> extends ActivityProcessor<T> {

    private final int layoutId = AppResourceIds.LayoutRes2.activity_start_ask;

    @Override
    protected int layoutResource(T target, Context context) {
        return layoutId;
    }

    @Override
    protected void bindViewsInternal(T target) {
        // The root view stays an uncast View because the activity only hands it to
        // SoftKeyboardHelper to watch the keyboard open and close.
        target.mRootView = getView(target, AppResourceIds.IdRes2.start_ask_root_layout, target.mRootView);
        target.mContentEdit = (EditText) getView(target, AppResourceIds.IdRes2.start_ask_edit_content, target.mContentEdit);
        target.mKeyboardButton = (RadioButton) getView(target, AppResourceIds.IdRes2.start_ask_rb_keyboard, target.mKeyboardButton);
        target.mPictureButton = (RadioButton) getView(target, AppResourceIds.IdRes2.start_ask_rb_picture, target.mPictureButton);
        target.mVoiceButton = (RadioButton) getView(target, AppResourceIds.IdRes2.start_ask_rb_voice, target.mVoiceButton);
        target.mContentLayout = (LinearLayout) getView(target, AppResourceIds.IdRes2.start_ask_layout_content, target.mContentLayout);
        target.mBottomLayout = (LinearLayout) getView(target, AppResourceIds.IdRes2.start_ask_bottom_layout, target.mBottomLayout);
        target.mSvContent = (ScrollView) getView(target, AppResourceIds.IdRes2.sv_content_container, target.mSvContent);
        target.mUploadImageFragment = (UploadImageGridViewFragment) getV4Fragment(target, AppResourceIds.IdRes2.start_ask_fragment_upload_image, target.mUploadImageFragment);
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle bundle) {
        // With no extras bundle, every field keeps whatever value it already had.
        if (bundle == null) {return;}
        target.mPreProblemId = bundle.getString("f1", target.mPreProblemId);
        target.mServiceId = bundle.getString("h18", target.mServiceId);
        target.mContent = bundle.getString("hp12", target.mContent);
        target.mContentCollect = bundle.getString("arg_content_collect", target.mContentCollect);
        target.mImageUrl = bundle.getString("g8", target.mImageUrl);
        target.mFrom = bundle.getString("k1", target.mFrom);
        target.mTitle = bundle.getString("d5", target.mTitle);
        target.mClinicNo = bundle.getString("arg_emergency_graph_clinic_no", target.mClinicNo);
        // The price is the only integer extra. Bundle.getInt returns the default when the key is
        // absent or holds another type, so a price sent as a string would leave the field
        // unchanged.
        target.mEmergencyGraphPrice = bundle.getInt("arg_emergency_graph_price", target.mEmergencyGraphPrice);
        target.mEmergencyFromType = bundle.getString("emergency_from_type", target.mEmergencyFromType);
    }
}
