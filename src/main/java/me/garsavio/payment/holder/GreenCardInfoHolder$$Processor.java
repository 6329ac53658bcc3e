/*
 * Binds a GreenCardInfoHolder's icon and title fields by looking each up by resource id in the
 * holder's containing view, passing the field's current value to getView.
 */
package me.garsavio.payment.holder;

import android.view.View;

import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.payment.PaymentResources.IdRes;

public class GreenCardInfoHolder$$Processor<T extends GreenCardInfoHolder> extends GeneralProcessor<T> {

    public GreenCardInfoHolder$$Processor() {
        
    }

   @Override
   protected void bindViewsInternal(T target, View containingView) {
       target.vIcon = getView(containingView, IdRes.icon, target.vIcon );
       target.vTitle = getView(containingView, IdRes.title, target.vTitle );
   }
}
