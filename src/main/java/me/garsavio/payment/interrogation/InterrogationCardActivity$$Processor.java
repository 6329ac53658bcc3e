/*
 * Supplies the layout resource for the interrogation card activity and binds its list and empty
 * views by resource id into the activity's fields.
 */
package me.garsavio.payment.interrogation;

import android.content.Context;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.payment.PaymentResources.IdRes;
import me.garsavio.payment.PaymentResources.LayoutRes;
import me.garsavio.widget.widget.XListView;

public class InterrogationCardActivity$$Processor<T extends InterrogationCardActivity> extends ActivityProcessor<T> {

    public InterrogationCardActivity$$Processor()  {
        
    }

    @Override
    protected int layoutResource(T target, Context context) {
        return LayoutRes.activity_interrogation_card;
    }

    @Override
   protected void bindViewsInternal(T target) {
       // The lookup result is cast to XListView to fit the field type, while the empty view is
       // kept as a plain View.
       target.interrogationCardListView = (XListView) getView(target, IdRes.interrogation_card_list, target.interrogationCardListView );
       target.emptyView = getView(target, IdRes.empty_view, target.emptyView );
   }
}
