/*
 * Fills the view fields of a SubDoctorItemHolder from a root view, following the @ViewBinding ids
 * on that holder. Each lookup passes the field's current value along, and the cast throws
 * ClassCastException if an id resolves to a view of another type.
 */
package me.garsavio.family.subdoc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.base.image.RoundedImageView;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class SubDoctorItemHolder$$Processor<T extends SubDoctorItemHolder> extends GeneralProcessor<T> {

    public SubDoctorItemHolder$$Processor() {
    }


    @Override
    protected void bindViewsInternal(T t, View root) {
        // The portrait must be a RoundedImageView, because the holder calls that class's own image
        // methods.
        t.docPortrait = (RoundedImageView) getView(root, AppResources.IdRes2.doc_portrait, t.docPortrait);
        t.docName = (TextView) getView(root, AppResources.IdRes2.doc_name, t.docName);
        t.mIntroduction = (TextView) getView(root, AppResources.IdRes2.introduction, t.mIntroduction);
        t.mHospital = (TextView) getView(root, AppResources.IdRes2.hospital, t.mHospital);
        t.mTitle = (TextView) getView(root, AppResources.IdRes2.title, t.mTitle);
        t.mClinic = (TextView) getView(root, AppResources.IdRes2.doc_clinic, t.mClinic);
        t.docExperience = (TextView) getView(root, AppResources.IdRes2.sub_doc_experience, t.docExperience);
        t.purchaseNum = (TextView) getView(root, AppResources.IdRes2.purchase_num, t.purchaseNum);
        t.sellStatus = (ImageView) getView(root, AppResources.IdRes2.sell_status, t.sellStatus);
        t.price = (TextView) getView(root, AppResources.IdRes2.price, t.price);
        t.goodRate = (TextView) getView(root, AppResources.IdRes2.good_rate, t.goodRate);
    }
}
