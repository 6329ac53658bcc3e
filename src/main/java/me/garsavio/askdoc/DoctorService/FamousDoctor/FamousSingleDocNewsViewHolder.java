/*
 * Binds an article's title, time and counts to the news cell; FamousDocNewsViewHolder reuses this
 * and adds the author.
 */
package me.garsavio.askdoc.DoctorService.FamousDoctor;

import android.content.Context;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.R;

/**
 * A news row of one doctor's news list: title, date, favors and shares.
 */
public class FamousSingleDocNewsViewHolder extends G7ViewHolder<FamousDocNewsDetail> {
    public TextView mTVTitle;
    public TextView mTVCreateTime;
    public TextView mTVFavor;
    public TextView mTVShare;

    @Override
    public int getViewLayout(FamousDocNewsDetail detail) {
        return R.layout.cell_famous_doc_news;
    }

    @Override
    protected void setData(Context context, FamousDocNewsDetail detail) {
        mTVTitle.setText(detail.mTitle);
        mTVCreateTime.setText(detail.mCreateTime);
        // Counts are ints, so they go through String.valueOf; an int passed straight to setText
        // would be read as a string resource id.
        mTVFavor.setText(String.valueOf(detail.mFavorNum));
        mTVShare.setText(String.valueOf(detail.mShareNum));
    }
}
