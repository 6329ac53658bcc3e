/*
 * Binds HomeHotSellingFragment's view fields from the root view by resource id and supplies
 * doc_home_hot_selling_layout as its layout to the V4FragmentProcessor base. It binds the title
 * bar views first, then the first row's three images, then the second row's divider, container and
 * two images.
 */
package me.garsavio.GarsavioDoctor.home.hotSelling;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class HomeHotSellingFragment$$Processor<T extends HomeHotSellingFragment> extends V4FragmentProcessor<T> {
    @Override
    protected void bindViewsInternal(T t, View rootView) {
        t.mRootView = this.getView(rootView, R.id.home_hot_selling_root_layout, t.mRootView);
        t.mBarCenterTitle = (TextView) this.getView(rootView, R.id.home_navigation_bar_center, t.mBarCenterTitle);
        t.mMoreButton = (TextView) this.getView(rootView, R.id.home_navigation_bar_right_button, t.mMoreButton);
        // The bar's bottom line and the second row's divider are bound as plain Views, and the
        // rest are cast to their declared field types, so the layout must have matching widgets
        // under these ids.
        t.mBarLineView = this.getView(rootView, R.id.home_navigation_bar_line_bottom, t.mBarLineView);
        // mImage1 to mImage3 come from layout_1 ids and mImage4 and mImage5 from layout_2 ids,
        // matching the order in which the fragment fills images from its items.
        t.mImage1 = (WebImageView) this.getView(rootView, R.id.home_hot_selling_layout_1_image_1, t.mImage1);
        t.mImage2 = (WebImageView) this.getView(rootView, R.id.home_hot_selling_layout_1_image_2, t.mImage2);
        t.mImage3 = (WebImageView) this.getView(rootView, R.id.home_hot_selling_layout_1_image_3, t.mImage3);
        t.mLayout2Line = this.getView(rootView, R.id.home_hot_selling_layout_2_line, t.mLayout2Line);
        t.mLayout2 = (LinearLayout) this.getView(rootView, R.id.home_hot_selling_layout_2, t.mLayout2);
        t.mImage4 = (WebImageView) this.getView(rootView, R.id.home_hot_selling_layout_2_image_1, t.mImage4);
        t.mImage5 = (WebImageView) this.getView(rootView, R.id.home_hot_selling_layout_2_image_2, t.mImage5);
    }

    @Override
    protected int layoutResource(T t, Context context) {
        return R.layout.doc_home_hot_selling_layout;
    }
}
