/*
 * Assigns all twelve view fields of a CharacteristicServiceHolder by looking up, in the inflated
 * source view, the resource id matching each field's @ViewBinding idStr. The title and "more" text
 * views come first, then the image views for all three styles, even though setData uses only one
 * style's images per item. The type parameter lets the same binder serve subclasses of the holder.
 */
package me.garsavio.GarsavioDoctor.hospital.models.characteristicService;

import android.view.View;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class CharacteristicServiceHolder$$Processor<T extends CharacteristicServiceHolder> extends GeneralProcessor<T> {

  @Override protected void bindViewsInternal(T target, View source) {
    target.serviceTitleView = (android.widget.TextView)getView(source, R.id.home_navigation_bar_center, target.serviceTitleView);
    target.serviceMoreView = (android.widget.TextView)getView(source, R.id.home_navigation_bar_right_button, target.serviceMoreView);
    // Image fields for styles other than the current item's are assigned here too; setData skips
    // any image view that ends up null.
    target.style1Image1 = (me.garsavio.base.image.WebImageView)getView(source, R.id.service_style_1_image_1, target.style1Image1);
    target.style1Image2 = (me.garsavio.base.image.WebImageView)getView(source, R.id.service_style_1_image_2, target.style1Image2);
    target.style1Image3 = (me.garsavio.base.image.WebImageView)getView(source, R.id.service_style_1_image_3, target.style1Image3);
    target.style2Image1 = (me.garsavio.base.image.WebImageView)getView(source, R.id.service_style_2_image_1, target.style2Image1);
    target.style2Image2 = (me.garsavio.base.image.WebImageView)getView(source, R.id.service_style_2_image_2, target.style2Image2);
    target.style2Image3 = (me.garsavio.base.image.WebImageView)getView(source, R.id.service_style_2_image_3, target.style2Image3);
    target.style2Image4 = (me.garsavio.base.image.WebImageView)getView(source, R.id.service_style_2_image_4, target.style2Image4);
    target.style3Image1 = (me.garsavio.base.image.WebImageView)getView(source, R.id.service_style_3_image_1, target.style3Image1);
    target.style3Image2 = (me.garsavio.base.image.WebImageView)getView(source, R.id.service_style_3_image_2, target.style3Image2);
    target.style3Image3 = (me.garsavio.base.image.WebImageView)getView(source, R.id.service_style_3_image_3, target.style3Image3);
  }
}
