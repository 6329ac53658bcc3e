/*
 * Fills a CommonTipAndSelectDialoag from outside: bindViewsInternal looks up its four TextViews in
 * the inflated root, and parseExtrasInternal copies six string arguments from the Bundle into the
 * matching fields. The dialog gets this processor through ProcessorLookup and calls parseExtras in
 * onCreate and bindViews in onCreateView, so the text fields are set before the views are filled.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class CommonTipAndSelectDialoag$$Processor<T extends CommonTipAndSelectDialoag> extends V4FragmentProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View rootView) {
        target.mTitleView = (TextView) getView(rootView, AppResourceIds.IdRes2.dialog_title, target.mTitleView);
        target.mDescView = (TextView) getView(rootView, AppResourceIds.IdRes2.dialog_desc, target.mDescView);
        target.mConfirmView = (TextView) getView(rootView, AppResourceIds.IdRes2.dialog_confirm, target.mConfirmView);
        target.mCancelView = (TextView) getView(rootView, AppResourceIds.IdRes2.dialog_cancel, target.mCancelView);
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle extras) {
        // A dialog created without arguments keeps its field initializers, so mTitle stays empty
        // and mProblemId stays "0".
        if (extras == null) {
            return;
        }
        // Each key must match the one written in newInstance and the field's @IntentArgs key. The
        // current field value is the default, so a missing key leaves the field as it is.
        // Bundle.getString also returns that default when the stored value is null, so passing a
        // null title to newInstance leaves mTitle as "".
        target.mDialogType = extras.getString("z4", target.mDialogType);
        target.mTitle = extras.getString("d5", target.mTitle);
        target.mDesc = extras.getString("ARG_DESC", target.mDesc);
        target.mConfirmButtonText = extras.getString("ARG_CONFIRM_BUTTON", target.mConfirmButtonText);
        target.mCancelButtonText = extras.getString("ARG_CANCEL_BUTTON", target.mCancelButtonText);
        target.mProblemId = extras.getString("f1", target.mProblemId);
    }
}
