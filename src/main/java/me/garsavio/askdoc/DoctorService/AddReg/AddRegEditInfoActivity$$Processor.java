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

/**
 * Wires up the layout, views, click handlers and intent extras of AddRegEditInfoActivity.
 */
public class AddRegEditInfoActivity$$Processor<T extends AddRegEditInfoActivity> extends ActivityProcessor<T>  {

    @Override
    protected int layoutResource(T t, Context context) {
        return R.layout.activity_add_reg_edit_info;
    }

    @Override
    protected void bindViewsInternal(T t) {
        {
            final T target = t;
            // A click handler is attached only when its view exists in the inflated layout.
            View view = getView(target, R.id.add_reg_tv_time, null);
            if(view != null){
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View paramView) {
                        target.onTimeViewClicked(paramView);
                    }
                });
            }
        }
        {
            final T target = t;
            View view = getView(target, R.id.add_reg_tv_submit, null);
            if(view != null){
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View paramView) {
                        target.onSubmiteClicked(paramView);
                    }
                });
            }
        }
        t.mRootLayout = (ScrollView) getView(t, R.id.add_reg_layout_root, t.mRootLayout);
        t.diseaseDetailView = (EditText) getView(t, R.id.add_reg_et_disease_detail, t.diseaseDetailView);
        // The upload grid is a support-library fragment, so it is looked up with getV4Fragment and
        // not as a view.
        t.mUploadImageFragment = (UploadImageGridViewFragment) getV4Fragment(t, R.id.add_reg_et_fragment_upload_image, t.mUploadImageFragment);
        t.timeView = (TextView) getView(t, R.id.add_reg_tv_time, t.timeView);
        t.cellphoneView = (EditText) getView(t, R.id.add_reg_et_cellphone, t.cellphoneView);
        t.submitView = (TextView) getView(t, R.id.add_reg_tv_submit, t.submitView);
        t.mDescView = (TextView) getView(t, R.id.desc, t.mDescView);
    }

    @Override
    protected void parseExtrasInternal(T t, Bundle params) {
        // A null bundle leaves every field at its declared default, e.g. price stays -1.
        if(params == null){
            return;
        }
        // An absent key falls back to the field's current value, so declared defaults survive.
        t.docId = params.getString("f4", t.docId);
        t.docName = params.getString("f5", t.docName);
        t.price = params.getDouble("g9", t.price);
        // Assigned only when the key exists. Otherwise addRegDetail stays null and the screen
        // opens in create mode.
        if(params.containsKey("add_reg_detail")){
            t.addRegDetail = (AddRegDetail) params.get("add_reg_detail");
        }
    }
}
