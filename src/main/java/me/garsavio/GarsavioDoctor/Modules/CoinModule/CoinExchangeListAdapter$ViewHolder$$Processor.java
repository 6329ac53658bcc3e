/*
 * Binds the five views of one coin exchange row onto a CoinExchangeListAdapter.ViewHolder by
 * looking each id up inside the given row view. The adapter binds a holder through the processor
 * it gets from ProcessorLookup for ViewHolder, once per newly inflated row.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class CoinExchangeListAdapter$ViewHolder$$Processor<T extends CoinExchangeListAdapter.ViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View view) {
        target.dotView = (CheckBox) getView(view, R.id.coinexchange_cb_dot, target.dotView);
        target.nameView = (TextView) getView(view, R.id.coinexchange_tv_name, target.nameView);
        target.coinNumView = (TextView) getView(view, R.id.coinexchange_tv_coin_num, target.coinNumView);
        // The exchange button is cast only to TextView, so any TextView subclass in the row layout
        // satisfies the cast.
        target.doExchangeView = (TextView) getView(view, R.id.coinexchange_btn_do_exchange, target.doExchangeView);
        target.statusView = (TextView) getView(view, R.id.coinexchange_tv_status, target.statusView);
    }
}
