package me.garsavio.askdoc.DoctorService.HealthTest;

import android.content.Context;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.R;
import me.garsavio.base.image.WebImageView;

/**
 * A row of the health test list: the test's picture, its title and its second line. The views
 * are bound by HealthTestItemViewHolder$$Processor.
 */
public class HealthTestItemViewHolder extends G7ViewHolder<HealthTestItemDetail> {

    protected WebImageView mImageView;
    protected TextView mTitleTV;
    protected TextView mSecondTitleTV;

    @Override
    public int getViewLayout(HealthTestItemDetail item) {
        return R.layout.cell_health_test_item;
    }

    @Override
    protected void setData(Context context, HealthTestItemDetail item) {
        mImageView.setImageURL(item.mImageUrl, context);
        mTitleTV.setText(item.mTitle);
        mSecondTitleTV.setText(item.mSecondTitle);
    }
}
