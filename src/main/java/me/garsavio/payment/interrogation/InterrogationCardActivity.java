/*
 * Shows the user's interrogation cards in a paged pull-to-refresh list. Creation sets up the
 * adapter and loads the first page; onRefresh resets to page 1 and onLoadMore requests the next
 * page, both through loadData. The success callback shares the page counter with these listeners.
 * It clears the list on page 1, appends the returned cards, toggles the empty view and load-more,
 * then advances the page.
 */
package me.garsavio.payment.interrogation;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.InterrogationCard;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.payment.PaymentResources.StringRes;
import me.garsavio.widget.widget.XListView;

@ContentView(idStr = "activity_interrogation_card")
public class InterrogationCardActivity extends CYSupportNetworkActivity implements XListView.XListViewListener{

    @ViewBinding(idStr = "interrogation_card_list")
    public XListView interrogationCardListView;

    @ViewBinding(idStr = "empty_view")
    public View emptyView;

    private G7BaseAdapter adapter;
    /**
     * Next page to request; it starts at 1 and only the success callback advances it, so a failed
     * request retries the same page.
     */
    private int page = 1;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(getString(StringRes.my_interrogation));
        interrogationCardListView.setXListViewListener(this);
        adapter = new G7BaseAdapter(this);
        // Each InterrogationCard item in the adapter is rendered by an
        // InterrogationCardViewHolder.
        adapter.setHolderForObject(InterrogationCard.class, InterrogationCardViewHolder.class);
        interrogationCardListView.setAdapter(adapter);

        loadData();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success handler clear the existing items before it adds the
        // fresh first page.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    private void loadData() {
        getScheduler().sendBlockOperation(this,
                new ObjectRequestOperation("/api/v8/ask_card/list/?page=" + page, InterrogationCardData.class, new NetworkOperation.OperationCallback() {
                    @Override
                    public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                        interrogationCardListView.stopRefresh();
                        interrogationCardListView.stopLoadMore();
                        // An empty result returns before the page is advanced and keeps the
                        // current items.
                        if (result == null || result.getData() == null) return;
                        if (page == 1) {
                            adapter.clearItems();
                        }
                        InterrogationCardData data = (InterrogationCardData) result.getData();
                        adapter.addAllItems(data.InterrogationCardList);
                        adapter.notifyDataSetChanged();
                        if (null != emptyView) {
                            if (0 == adapter.getCount())
                                emptyView.setVisibility(View.VISIBLE);
                            else
                                emptyView.setVisibility(View.GONE);
                        }

                        // A full page of 20 items means more may follow
                        if (data.InterrogationCardList != null && data.InterrogationCardList.size() >= 20) {
                            interrogationCardListView.setPullLoadEnable(true);
                        } else {
                            interrogationCardListView.setPullLoadEnable(false);
                        }
                        // After a refresh loads page 1, page becomes 2, so the next load-more
                        // requests page=2.
                        page++;
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation op, Exception exp) {
                        // A failure shows a toast and stops both indicators, but leaves the items
                        // and the page unchanged.
                        showToast(StringRes.network_error);
                        interrogationCardListView.stopRefresh();
                        interrogationCardListView.stopLoadMore();
                    }
                }), null);
    }

    /**
     * Response model whose card_list JSON key fills the list that the success callback appends.
     */
    public static class InterrogationCardData extends JSONableObject {
        @JSONDict(key = "card_list")
        public ArrayList<InterrogationCard> InterrogationCardList;
    }
}
