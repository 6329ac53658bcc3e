/*
 * Shows a paged list of trade records. onCreate wires an XListView to a G7BaseAdapter that renders
 * NounTradeDetail items with NounDetailViewHolder, then loads page 1. Pull-to-refresh reloads page
 * 1 and replaces the items, while load-more advances mPage and appends. Every response, success or
 * failure, updates the empty view and stops both list indicators.
 */
package me.garsavio.payment.activity;

import android.os.Bundle;
import android.view.View;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.payment.PaymentResources;
import me.garsavio.payment.data.NounTradeList;
import me.garsavio.widget.widget.XListView;

@ContentView(idStr = "activity_noun_trade_detail")
public class NounTradeDetailActivity extends CYSupportNetworkActivity
        implements XListView.XListViewListener {

    @ViewBinding(idStr = "account_detail_list")
    public XListView accountList;

    @ViewBinding(idStr = "empty_view")
    public View emptyView;

    private G7BaseAdapter adapter;

    /**
     * The last page requested, counted from 1. It is advanced before each load-more and reset to 1
     * on a successful refresh.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(PaymentResources.StringRes2.recharge_bill_detail);
        // init must come before loadData, since the callbacks write into adapter.
        init();
        loadData(mPage, false);
    }

    private void init() {
        accountList.setXListViewListener(this);
        adapter = new G7BaseAdapter(this);
        // Ties the item class to its holder, so NounTradeDetail items are rendered with
        // NounDetailViewHolder.
        adapter.setHolderForObject(NounTradeList.NounTradeDetail.class, NounDetailViewHolder.class);
        accountList.setAdapter(adapter);
    }

    private void loadData(final int page, final boolean isRefresh) {
        // The page number is appended to the query string, e.g. page 3 requests
        // "/api/v8/get_exchange_change_list/?page=3".
        NetworkOperation noun = new ObjectRequestOperation("/api/v8/get_exchange_change_list/?page=" + page, NounTradeList.class,
                new NetworkOperation.OperationCallback() {

                    @Override
                    public void operationExecutedSuccess(NetworkOperation op,
                                                         NetworkOperation.OperationResult result) {
                        // A missing result or payload is handled as a failure with a null
                        // exception.
                        if (result == null || result.getData() == null) {
                            operationExecutedFailed(op, null);
                        } else {
                            NounTradeList data = (NounTradeList) result.getData();
                            // A refresh clears old items and resets mPage only once data arrives,
                            // so a failed refresh keeps the current list and page.
                            if (isRefresh) {
                                adapter.clearItems();
                                mPage = 1;
                            }
                            adapter.addAllItems(data.change_list);
                            adapter.notifyDataSetChanged();
                            if (emptyView != null) {
                                if (adapter.getCount() == 0) {
                                    emptyView.setVisibility(View.VISIBLE);
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                }
                            }
                            // A page of fewer than 20 items is taken as the last one: 13 items
                            // turn load-more off, while 20 keep it on.
                            if (data.change_list.size() < 20) {
                                accountList.setPullLoadEnable(false);
                            } else {
                                accountList.setPullLoadEnable(true);
                            }
                            // Both indicators are stopped whichever action started the load.
                            accountList.stopRefresh();
                            accountList.stopLoadMore();
                        }
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation op, Exception e) {
                        if (emptyView != null) {
                            if (adapter.getCount() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                                // Steps back over the failed page so the next load-more requests
                                // it again. This happens only for load-more, when the empty view
                                // exists and the list already has items.
                                if (!isRefresh) {
                                    mPage--;
                                }
                            }
                        }
                        showToast(PaymentResources.StringRes2.network_error);
                        accountList.stopRefresh();
                        accountList.stopLoadMore();
                    }
                });
        getScheduler().sendBlockOperation(this, noun, null);
    }

    @Override
    public void onRefresh() {
        // Always requests page 1 without touching mPage; the success callback resets it.
        loadData(1, true);
    }

    @Override
    public void onLoadMore() {
        // mPage advances before the request, e.g. from 2 to 3, so page 3 is fetched.
        mPage++;
        loadData(mPage, false);
    }

}
