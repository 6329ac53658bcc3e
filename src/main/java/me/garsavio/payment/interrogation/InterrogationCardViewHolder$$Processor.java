/*
 * Binds the eight annotated views of an InterrogationCardViewHolder. Each view is looked up by
 * resource id in the cell's containing view and cast to its field's widget type. Each call passes
 * the field's current value to getView and writes the result back into that field.
 */
package me.garsavio.payment.interrogation;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.payment.PaymentResources.IdRes;

public class InterrogationCardViewHolder$$Processor<T extends InterrogationCardViewHolder> extends GeneralProcessor<T> {

    public InterrogationCardViewHolder$$Processor() {
        
    }

   @Override
   protected void bindViewsInternal(T target, View containingView) {
       target.title = (TextView) getView(containingView, IdRes.title, target.title );
       target.remain = (TextView) getView(containingView, IdRes.remain, target.remain );
       target.expireInfo = (TextView) getView(containingView, IdRes.expire_info, target.expireInfo );
       target.description = (TextView) getView(containingView, IdRes.description, target.description );
       // The cell root is cast to RelativeLayout, whose background the holder switches by card
       // status.
       target.cellInterrogation = (RelativeLayout) getView(containingView, IdRes.cell_interrogation, target.cellInterrogation );
       target.mark = (ImageView) getView(containingView, IdRes.mark, target.mark );
       target.moneySymbol = (TextView) getView(containingView, IdRes.money_symbol, target.moneySymbol );
       target.remainAmount = (TextView) getView(containingView, IdRes.remain_amount, target.remainAmount );
   }
}
