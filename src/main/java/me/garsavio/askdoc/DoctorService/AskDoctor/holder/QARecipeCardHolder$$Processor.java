/*
 * Fills the four view fields of a QARecipeCardHolder from the card layout by resource id, passing
 * each field's current value as the third argument and casting to the field's type.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.holder;

import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class QARecipeCardHolder$$Processor<T extends QARecipeCardHolder> extends GeneralProcessor<T>
{
  protected void bindViewsInternal(T holder, View view)
  {
    holder.mImageView = ((WebImageView)getView(view, AppResourceIds.IdRes2.card_icon, holder.mImageView));
    holder.mTitleView = ((TextView)getView(view, AppResourceIds.IdRes2.card_title, holder.mTitleView));
    holder.mDescView = ((TextView)getView(view, AppResourceIds.IdRes2.card_desc, holder.mDescView));
    holder.mLayout = getView(view, AppResourceIds.IdRes2.bubble, holder.mLayout);
  }
}
