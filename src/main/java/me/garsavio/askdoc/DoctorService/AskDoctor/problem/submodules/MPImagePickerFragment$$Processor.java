/*
 * Gives MPImagePickerFragment its fragment_mp_image_picker layout and binds it. A help-tip view,
 * if present, forwards its clicks to onClickHelpTip, and the take-photo and choose-photo
 * containers are assigned to the fragment's fields.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.content.Context;
import android.view.View;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class MPImagePickerFragment$$Processor<T extends MPImagePickerFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return AppResourceIds.LayoutRes2.fragment_mp_image_picker;
    }

    @Override
    protected void bindViewsInternal(final T target, View rootView) {
        // Null is passed and the result is checked, so a layout without the help-tip view still
        // binds the other two views.
        View helpTipView = getView(rootView, AppResourceIds.IdRes2.image_picker_take_photo_help_tip, null);
        if (helpTipView != null) {
            helpTipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    target.onClickHelpTip(v);
                }
            });
        }

        target.mLlTakePhoto = getView(rootView, AppResourceIds.IdRes2.image_picker_ll_take_photo, target.mLlTakePhoto);
        target.mLlChoosePhoto = getView(rootView, AppResourceIds.IdRes2.image_picker_ll_choose_photo, target.mLlChoosePhoto);
    }
}
