/*
 * Supplies HospitalQuickFindActivity's layout, reads its back-to-home flag from the intent extras,
 * and routes clicks from two search views to the activity's handler.
 */
package me.garsavio.askdoc.DoctorService.hospitallist;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class HospitalQuickFindActivity$$Processor<T extends HospitalQuickFindActivity> extends ActivityProcessor<T> {

    @Override
    protected void bindViewsInternal(final T target) {
        // Both the container and the text content call onClickSearch, and a view missing from the
        // layout is skipped rather than causing a failure.
        final View containerView = this.getView(target, R.id.hospital_quick_find_container, null);
        if(containerView != null) {
            containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    target.onClickSearch(view);
                }
            });
        }

        View textContentView = this.getView(target, R.id.quick_find_text_content, null);
        if(textContentView != null) {
            textContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    target.onClickSearch(view);
                }
            });
        }

    }

    @Override
    protected int layoutResource(T target, Context context) {
        return R.layout.activity_hospital_quick_find;
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle extras) {
        // Without extras the field keeps its initializer value. With extras, a missing z13 key
        // also falls back to the field's current value as the default.
        if(extras == null) {
            return;
        }

        target.mBackToHome = extras.getBoolean("z13", target.mBackToHome);
    }
}
