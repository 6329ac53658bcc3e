/*
 * Extends the single-doctor news row: setData first fills the title, date and counts through the
 * parent, then the avatar, name, clinic and title of the article's author.
 */
package me.garsavio.askdoc.DoctorService.FamousDoctor;

import android.content.Context;
import android.widget.TextView;

import me.garsavio.base.image.RoundedImageView;

/**
 * A news row of the famous doctors' news list: the author above the article.
 */
public class FamousDocNewsViewHolder extends FamousSingleDocNewsViewHolder {
    public RoundedImageView mRIVAvatar;
    public TextView mTVDocName;
    public TextView mTVClinic;
    public TextView mTVDocTitle;

    @Override
    protected void setData(Context context, FamousDocNewsDetail detail) {
        // The layout is inherited from the parent, cell_famous_doc_news.
        super.setData(context, detail);
        mRIVAvatar.setImageURL(detail.mDoctorImage, context);
        mTVDocName.setText(detail.mDoctorName);
        mTVClinic.setText(detail.mDoctorClinic);
        mTVDocTitle.setText(detail.mDoctorTitle);
    }
}
