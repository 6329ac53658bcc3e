/*
 * Binds views for CoinExchangeActivity by resource id and supplies its content layout. The ids
 * match the ones named in that activity's ViewBinding and ContentView annotations.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class CoinExchangeActivity$$Processor<T extends CoinExchangeActivity> extends ActivityProcessor<T> {
	@Override
	protected void bindViewsInternal(T target) {
        // This assignment compiles because the target fields are package-private and this class is
        // in the same package. The current field value is handed to getView with the id.
        target.exchangesListView = (ListView) getView(target, R.id.coinexchange_lv_gifts, target.exchangesListView);
        target.totalCoinView = (TextView) getView(target, R.id.coinexchange_tv_total_coin, target.totalCoinView);
    }

    @Override
    protected int layoutResource(T target, Context context) {
        return R.layout.activity_coin_exchange;
    }

}
