/*
 * Wires an AddRegEditInfoActivity to its layout, views, click handlers and launch extras.
 * layoutResource names the layout. bindViewsInternal attaches the time and submit click listeners,
 * then fills the activity's view and fragment fields. parseExtrasInternal copies the extras into
 * the activity's fields.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.AskDoctor.UploadImageGridViewFragment;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class AddRegEditInfoActivity$$Processor<T extends AddRegEditInfoActivity> extends ActivityProcessor<T>  {

    @Override
    protected int layoutResource(T activity, Context context) {
        return R.layout.activity_add_reg_edit_info;
    }

    @Override
    protected void bindViewsInternal(T activity) {
        {
            final T target = activity;
            View view = getView(target, R.id.add_reg_tv_time, null);
            // A view missing from the layout gets no listener, so its tap handler is never reached
            // instead of failing here.
            if(view != null){
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.onTimeViewClicked(v);
                    }
                });
            }
        }
        {
            final T target = activity;
            View view = getView(target, R.id.add_reg_tv_submit, null);
            if(view != null){
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.onSubmiteClicked(v);
                    }
                });
            }
        }
        activity.mRootLayout = (ScrollView) getView(activity, R.id.add_reg_layout_root, activity.mRootLayout);
        activity.diseaseDetailView = (EditText) getView(activity, R.id.add_reg_et_disease_detail, activity.diseaseDetailView);
        // The upload grid is a support-library fragment, so it is looked up through getV4Fragment
        // rather than as a view.
        activity.mUploadImageFragment = (UploadImageGridViewFragment) getV4Fragment(activity, R.id.add_reg_et_fragment_upload_image, activity.mUploadImageFragment);
        activity.timeView = (TextView) getView(activity, R.id.add_reg_tv_time, activity.timeView);
        activity.cellphoneView = (EditText) getView(activity, R.id.add_reg_et_cellphone, activity.cellphoneView);
        activity.submitView = (TextView) getView(activity, R.id.add_reg_tv_submit, activity.submitView);
        activity.mDescView = (TextView) getView(activity, R.id.desc, activity.mDescView);
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle params) {
        // Without extras every field keeps its initial value, so price stays at the activity's
        // default of -1.
        if(params == null){
            return;
        }
        activity.docId = params.getString("f4", activity.docId);
        activity.docName = params.getString("f5", activity.docName);
        activity.price = params.getDouble("g9", activity.price);
        // The key check keeps an existing addRegDetail when the extra is absent; if that field was
        // null, the screen stays in create mode.
        if(params.containsKey("add_reg_detail")){
            activity.addRegDetail = (AddRegDetail) params.get("add_reg_detail");
        }
    }
}
