/*
 * Supplies the layout resource for UploadImageGridViewFragment and fills its three view fields
 * from the inflated view by resource id, passing each field's current value to getView.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class UploadImageGridViewFragment$$Processor<T extends UploadImageGridViewFragment> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T TClass, Context context) {
        return R.layout.fragment_upload_image_gridview;
    }

    @Override
    protected void bindViewsInternal(T TClass, View view) {
        // Each result is cast to the field's widget type, so these ids must name a TextView, a
        // GridView and a TextView in that layout, or the cast fails at runtime.
        TClass.mTitleTips = (TextView) getView(view, R.id.upload_image_title_tip, TClass.mTitleTips);
        TClass.mImageGridView = (GridView) getView(view, R.id.start_ask_gridview_image, TClass.mImageGridView);
        TClass.mTVTips = (TextView) getView(view, R.id.upload_image_tv_tips, TClass.mTVTips);

    }
}
