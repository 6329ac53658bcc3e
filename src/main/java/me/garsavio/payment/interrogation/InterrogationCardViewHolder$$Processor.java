package me.garsavio.payment.interrogation;

import android.view.View;

import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.payment.PaymentResources.IdRes;

public class InterrogationCardViewHolder$$Processor<T extends InterrogationCardViewHolder> extends GeneralProcessor<T> {

    public InterrogationCardViewHolder$$Processor() {
        
    }

   @Override
   protected void bindViewsInternal(T target, View containingView) {
       target.title = getView(containingView, IdRes.title, target.title );
       target.remain = getView(containingView, IdRes.remain, target.remain );
       target.expireInfo = getView(containingView, IdRes.expire_info, target.expireInfo );
       target.description = getView(containingView, IdRes.description, target.description );
       target.cellInterrogation = getView(containingView, IdRes.cell_interrogation, target.cellInterrogation );
       target.mark = getView(containingView, IdRes.mark, target.mark );
       target.moneySymbol = getView(containingView, IdRes.money_symbol, target.moneySymbol );
       target.remainAmount = getView(containingView, IdRes.remain_amount, target.remainAmount );
   }
}
