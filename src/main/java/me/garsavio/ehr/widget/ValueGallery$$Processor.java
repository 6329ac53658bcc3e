/*
 * Binds ValueGallery's two labels and its Gallery to child views of the inflated source, looking
 * each up by resource id. The lookup also receives each field's current value as a third argument.
 */
package me.garsavio.ehr.widget;

import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class ValueGallery$$Processor<T extends ValueGallery> extends GeneralProcessor<T> {
  @Override
  protected void bindViewsInternal(T target, View source) {
     target.mTxtName = (TextView) getView(source,AppResources.Id.view_ehr_valuegallery_tv_name, target.mTxtName );
     target.mTxtUnit = (TextView) getView(source,AppResources.Id.view_ehr_valuegallery_tv_unit, target.mTxtUnit );
     target.mGallery = (Gallery) getView(source,AppResources.Id.view_ehr_valuegallery_gallery, target.mGallery );
  }
}
