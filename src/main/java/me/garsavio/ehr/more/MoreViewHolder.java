/*
 * Fills one cell_ehr_more_item row from a PatientProfileInfo: an avatar image plus name, relation,
 * age and gender texts.
 */
package me.garsavio.ehr.more;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.PatientProfileInfo;

public class MoreViewHolder extends G7ViewHolder<PatientProfileInfo> {
    @ViewBinding(idStr = "ehr_more_icon")
    RoundedImageView mImageView;

    @ViewBinding(idStr = "ehr_more_name")
    TextView mName;

    @ViewBinding(idStr = "ehr_more_relation")
    TextView mRelation;

    @ViewBinding(idStr = "ehr_more_sex")
    TextView mSex;

    @ViewBinding(idStr = "ehr_more_age")
    TextView mAge;

    @Override
    public int getViewLayout(PatientProfileInfo data) {
        return AppResources.LayoutRes2.cell_ehr_more_item;
    }

    @Override
    protected void setData(Context context, PatientProfileInfo data) {
        // The default resource is set on every bind, before the URL check, so each row gets it
        // even when setImageURL is skipped for an empty URL.
        mImageView.setDefaultResourceId(AppResources.Drawable2.icon_default_user_photo);
        if (!TextUtils.isEmpty(data.getImageUrl())) {
            mImageView.setImageURL(data.getImageUrl(), context);
        }

        mName.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName());

        // When a name is present, the relation is indented three spaces and bracketed: relation
        // "Mother" gives "   (Mother)", and an empty relation gives "   ". With no name, it is the
        // bare relation "Mother", or "" when that is empty.
        StringBuilder relationSb = new StringBuilder(TextUtils.isEmpty(data.getName()) ? "" : "   ");
        if (TextUtils.isEmpty(data.getName())) {
            relationSb.append(TextUtils.isEmpty(data.getRelation()) ? "" : data.getRelation());
        } else {
            relationSb.append(TextUtils.isEmpty(data.getRelation()) ? "" : "(" + data.getRelation() + ")");
        }
        mRelation.setText(relationSb.toString());

        mAge.setText(data.getPatientAge());

        mSex.setText(data.getGender());
    }
}
