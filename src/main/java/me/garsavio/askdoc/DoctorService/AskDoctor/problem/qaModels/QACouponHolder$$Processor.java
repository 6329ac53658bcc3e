/*
 * Fills a QACouponHolder's title and description fields from an inflated coupon view, looking up
 * each id through the inherited getView and storing the cast result back into the field.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels;

import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class QACouponHolder$$Processor<T extends QACouponHolder> extends GeneralProcessor<T>{
    @Override
    protected void bindViewsInternal(T instance, View view) {
        instance.mTitleView = (TextView) getView(view, AppResourceIds.IdRes2.post_coupon_title, instance.mTitleView);
        instance.mDescView = (TextView) getView(view, AppResourceIds.IdRes2.post_coupon_desc, instance.mDescView);
    }
}
