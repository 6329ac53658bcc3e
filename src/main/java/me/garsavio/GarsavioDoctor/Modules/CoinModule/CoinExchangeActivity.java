/*
 * Lists coin exchange items with the user's total coins and lets the user redeem one. On create, a
 * CoinExchangeListAdapter is wired over a list the activity owns, and then the list is requested.
 * Both the list request and an exchange request return a CoinExchangeInfo, and
 * onExchangeInfoFethed uses it to refresh the total and to replace the list contents in place.
 * Requests go through the activity's scheduler as blocking operations with a loading message, and
 * failures are left to ToastFailureCallback.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;

@ContentView(idStr = "activity_coin_exchange")
public class CoinExchangeActivity extends CYSupportNetworkActivity {

    @ViewBinding(idStr = "coinexchange_tv_total_coin")
    TextView totalCoinView;
    @ViewBinding(idStr = "coinexchange_lv_gifts")
    ListView exchangesListView;

    private CoinExchangeListAdapter adapter;
    private ArrayList<CoinExchange> exchangeList;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(R.string.coinexchange_title);

        // The adapter keeps this same list object. Later updates must therefore mutate it with
        // clear and addAll; reassigning the field would leave the adapter showing the old list.
        exchangeList = new ArrayList<CoinExchange>();
        // The anonymous subclass overrides the adapter's empty onExchangeClicked hook, so each
        // row's exchange button leads to doExchange.
        adapter = new CoinExchangeListAdapter(this, exchangeList) {

            @Override
            protected void onExchangeClicked(CoinExchange exchange) {
                doExchange(exchange);
            }
        };
        exchangesListView.setAdapter(adapter);

        // Runs after the adapter is attached, so the first response has an adapter to notify.
        loadExchangeList();
    }

    private void doExchange(final CoinExchange exchange) {
        ToastFailureCallback cb = new ToastFailureCallback(this) {

            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                // The exchange response is cast to the same CoinExchangeInfo as the list response,
                // so one redeem refreshes both the total and every row.
                CoinExchangeInfo exchangeInfo = (CoinExchangeInfo) result.getData();
                onExchangeInfoFethed(exchangeInfo);

                // The toast uses the name from the clicked row, captured in the closure, not a
                // name from the response.
                showToast(getString(R.string.coinexchange_exchange_success, exchange.name));
            }
        };
        CoinExchangeDetailRequest op = new CoinExchangeDetailRequest(exchange.id, cb);
        getScheduler().sendBlockOperation(this, op, getString(R.string.loading));
    }

    private void loadExchangeList() {
        ToastFailureCallback cb = new ToastFailureCallback(this) {

            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                CoinExchangeInfo exchangeInfo = (CoinExchangeInfo) result.getData();
                onExchangeInfoFethed(exchangeInfo);
            }
        };
        CoinExchangeListRequest op = new CoinExchangeListRequest(cb);
        getScheduler().sendBlockOperation(this, op, getString(R.string.loading));
    }

    private void onExchangeInfoFethed(CoinExchangeInfo info) {
        // A null info or a null exchanges list leaves the whole screen unchanged, including the
        // total.
        if(info == null || info.exchanges == null) {
            return;
        }

        // Appending "" turns the total into a String for setText.
        totalCoinView.setText(info.totalCoin + "");

        exchangeList.clear();
        exchangeList.addAll(info.exchanges);
        adapter.notifyDataSetChanged();
    }
}
