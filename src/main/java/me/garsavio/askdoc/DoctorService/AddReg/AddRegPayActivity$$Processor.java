/*
 * Supplies the layout id for AddRegPayActivity, binds its name and price TextViews by id, and
 * copies four string extras into its fields. A key that is absent from the extras leaves that
 * field at its current value.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import android.content.Context;
import android.os.Bundle;

public class AddRegPayActivity$$Processor<T extends me.garsavio.askdoc.DoctorService.AddReg.AddRegPayActivity> extends me.garsavio.g7anno.processor.ActivityProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return me.garsavio.askdoc.R.layout.activity_add_reg_pay;
    }

    @Override
    protected void bindViewsInternal(T target) {
        target.nameView = (android.widget.TextView) getView(target, me.garsavio.askdoc.R.id.add_reg_pay_tv_name, target.nameView);
        target.priceView = (android.widget.TextView) getView(target, me.garsavio.askdoc.R.id.add_reg_pay_tv_price, target.priceView);
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle extras) {
        // A null bundle leaves addRegId, docId, docAvatar and docName all unchanged.
        if (extras == null) return;
        target.addRegId = extras.getString("add_reg_id", target.addRegId);
        target.docId = extras.getString("f4", target.docId);
        target.docAvatar = extras.getString("g8", target.docAvatar);
        target.docName = extras.getString("f5", target.docName);
    }
}
