/*
 * Fills a doctor search-result row from a SearchResultDoctorSubItem. getViewTag gives each row
 * view a ViewHolder only once: it stores the holder as the view's tag and binds its views with a
 * processor found through ProcessorLookup. Later calls for the same view reuse that tag.
 * setViewForData then writes the portrait, department line and name through the holder's getters.
 */
package me.garsavio.knowledge.nearby.deprecated.viewsetter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.knowledge.ResourceIds;
import me.garsavio.search.model.data.SearchResultDoctorSubItem;

public class SearchResultDoctorViewSetter {

    /**
     * Looked up lazily on the first row that needs binding, then shared by every later row this
     * setter handles.
     */
    private GeneralProcessor mGeneralProcessor;

    /**
     * The default portrait resource is set on the image view before the URL load is requested. The
     * department line joins clinic and title with one space, so "Cardiology" and "Chief" give
     * "Cardiology Chief". A null part is rendered as the text "null" by Java string concatenation.
     */
    public void setViewForData(Context context, View convertView, SearchResultDoctorSubItem data) {
        ViewHolder viewHolder = (ViewHolder) getViewTag(convertView);
        viewHolder.getPortraitView().setDefaultResourceId(ResourceIds.Drawable2.default_doc_portrait);
        viewHolder.getPortraitView().setImageURL(data.getImageUrl(), context.getApplicationContext());
        viewHolder.getDepartmentView().setText(data.getClinicName() + " " + data.getDoctorTitle());
        viewHolder.getNameView().setText(data.getDoctorName());
    }

    /**
     * A view whose tag is still null gets a new holder, which is tagged before binding. A view
     * with any non-null tag skips binding, and setViewForData then casts that tag to ViewHolder,
     * so the tag must be one this method created.
     */
    private Object getViewTag(View convertView) {
        if (convertView.getTag() == null) {
            ViewHolder holder = new ViewHolder();
            convertView.setTag(holder);
            if (mGeneralProcessor == null) {
                mGeneralProcessor = (GeneralProcessor) ProcessorLookup.adaptProcessor(ViewHolder.class);
            }
            mGeneralProcessor.bindViews(holder, convertView);
        }
        return convertView.getTag();
    }

    /**
     * Holds the row's views after binding, with one getter per field so callers never search the
     * view tree again.
     */
    public static class ViewHolder {
        @ViewBinding(idStr = "search_doctor_imageview_portrait")
        protected WebImageView mPortraitView;

        @ViewBinding(idStr = "search_doctor_textview_name")
        protected TextView mNameView;

        @ViewBinding(idStr = "search_doctor_textview_department")
        protected TextView mDepartmentView;

        @ViewBinding(idStr = "search_doctor_textview_hospital")
        protected TextView mHospitalView;

        public WebImageView getPortraitView() {
            return mPortraitView;
        }

        public TextView getNameView() {
            return mNameView;
        }

        public TextView getDepartmentView() {
            return mDepartmentView;
        }

        public TextView getHospitalView() {
            return mHospitalView;
        }
    }
}
