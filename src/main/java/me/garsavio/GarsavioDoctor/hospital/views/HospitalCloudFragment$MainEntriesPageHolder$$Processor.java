/*
 * Binds one entries page by looking up the six module, icon and title fields of a
 * MainEntriesPageHolder in that page's inflated view by id. The holder's constructor runs this
 * through ProcessorLookup and only afterwards copies the fields into its icons, titles and models
 * arrays, so those arrays hold whatever these assignments leave.
 */
package me.garsavio.GarsavioDoctor.hospital.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.GeneralProcessor;

/**
 * A GeneralProcessor with no layoutResource, because the holder owns no layout and the caller
 * passes in an already inflated page.
 */
public class HospitalCloudFragment$MainEntriesPageHolder$$Processor<T extends HospitalCloudFragment.MainEntriesPageHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View source) {
        // Slots are bound in cell order 1 to 6; the numeric suffix of each field and id is one
        // more than its index in the holder's arrays.
        target.mLlModule1 = (LinearLayout)getView(source, R.id.hospital_ll_module_1, target.mLlModule1);
        target.mIvIcon1 = (ImageView)getView(source, R.id.hospital_iv_icon_1, target.mIvIcon1);
        target.mTvTitle1 = (TextView)getView(source, R.id.hospital_tv_title_1, target.mTvTitle1);
        target.mLlModule2 = (LinearLayout)getView(source, R.id.hospital_ll_module_2, target.mLlModule2);
        target.mIvIcon2 = (ImageView)getView(source, R.id.hospital_iv_icon_2, target.mIvIcon2);
        target.mTvTitle2 = (TextView)getView(source, R.id.hospital_tv_title_2, target.mTvTitle2);
        target.mLlModule3 = (LinearLayout)getView(source, R.id.hospital_ll_module_3, target.mLlModule3);
        target.mIvIcon3 = (ImageView)getView(source, R.id.hospital_iv_icon_3, target.mIvIcon3);
        target.mTvTitle3 = (TextView)getView(source, R.id.hospital_tv_title_3, target.mTvTitle3);
        target.mLlModule4 = (LinearLayout)getView(source, R.id.hospital_ll_module_4, target.mLlModule4);
        target.mIvIcon4 = (ImageView)getView(source, R.id.hospital_iv_icon_4, target.mIvIcon4);
        target.mTvTitle4 = (TextView)getView(source, R.id.hospital_tv_title_4, target.mTvTitle4);
        target.mLlModule5 = (LinearLayout)getView(source, R.id.hospital_ll_module_5, target.mLlModule5);
        target.mIvIcon5 = (ImageView)getView(source, R.id.hospital_iv_icon_5, target.mIvIcon5);
        target.mTvTitle5 = (TextView)getView(source, R.id.hospital_tv_title_5, target.mTvTitle5);
        target.mLlModule6 = (LinearLayout)getView(source, R.id.hospital_ll_module_6, target.mLlModule6);
        target.mIvIcon6 = (ImageView)getView(source, R.id.hospital_iv_icon_6, target.mIvIcon6);
        target.mTvTitle6 = (TextView)getView(source, R.id.hospital_tv_title_6, target.mTvTitle6);
    }

}
