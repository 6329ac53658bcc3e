/*
 * Shows a paged list of account balance changes and opens withdrawal progress when a withdrawal
 * row is tapped. onCreate wires the XListView to this activity's refresh and load-more callbacks
 * and to a G7BaseAdapter that renders AccountDetail items with AccountDetailViewHolder. It then
 * requests page 1. Each loadXListViewData call sends one request, and its callback appends items
 * or replaces them, toggles the empty view and enables or disables pull-to-load. mPage is shared
 * by onLoadMore, the success path (reset on refresh) and the failure path (rolled back).
 */
package me.garsavio.payment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.payment.PaymentResources;
import me.garsavio.payment.data.AccountDetail;
import me.garsavio.widget.widget.XListView;

@ContentView(idStr="activity_account_detail")
public class AccountDetailActivity extends CYSupportNetworkActivity implements XListView.XListViewListener {

    /**
     * JSON envelope for one page: the "change_list" array is mapped to AccountDataList and may be
     * absent, leaving it null.
     */
    public static class AccountData extends JSONableObject {
        @JSONDict(key = "change_list")
        public ArrayList<AccountDetail> AccountDataList;
    }

    @ViewBinding(idStr = "account_detail_list")
    public XListView accountList;

    @ViewBinding(idStr = "empty_view")
    public View emptyView;

    private G7BaseAdapter adapter;

    /**
     * Number of the last page requested; onLoadMore increments it before requesting, so it runs
     * ahead of the data until a response arrives.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(PaymentResources.StringRes2.recharge_bill_detail);
        EventTracker.getInstance(getApplicationContext()).addEvent("BalanceDetail");
        accountList.setXListViewListener(this);
        adapter = new G7BaseAdapter(this);
        adapter.setHolderForObject(AccountDetail.class, AccountDetailViewHolder.class);
        accountList.setAdapter(adapter);

        accountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // XListView positions include its header views, so the header count is subtracted
                // to get the adapter index. For example, with one header, tapping position 3 reads
                // item 2.
                AccountDetail acc = (AccountDetail) adapter.getItem(position -
                        accountList.getHeaderViewsCount());
                // Only withdrawal rows navigate; the related record id is passed under the
                // "withdraw_record" key.
                if (acc.type.equalsIgnoreCase("withdraw")) {
                    NV.o(AccountDetailActivity.this, WithdrawProgressActivity.class, "withdraw_record",
                            ((AccountDetail) adapter.getItem(position -
                                    accountList.getHeaderViewsCount())).mRelateInfo.id);
                }
            }
        });

        loadXListViewData(mPage, false);
    }

    /**
     * page picks the server page; isRefresh decides whether a successful response replaces the
     * list or is appended to it.
     */
    public void loadXListViewData(int page, final boolean isRefresh) {
        ObjectRequestOperation req = new ObjectRequestOperation("/api/v8/get_account_change_list/?page=" + page, AccountData.class, new NetworkOperation.OperationCallback() {

            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                // A missing result or payload is routed through the same failure handling as a
                // network error.
                if (result == null || result.getData() == null) {
                    operationExecutedFailed(op, null);
                    return;
                }
                AccountData data = (AccountData)result.getData();
                // Items are cleared only once new data has arrived, so a failed refresh keeps the
                // rows already shown.
                if (isRefresh) {
                    adapter.clearItems();
                    mPage = 1;
                }
                adapter.addAllItems(data.AccountDataList);
                // 更新进来
                adapter.notifyDataSetChanged();

                if (emptyView != null) {
                    if (adapter.getCount() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }

                // A page with fewer than 20 items is taken as the last one. For example, 20 items
                // keep pull-to-load enabled, while 7 items or a missing list disable it.
                if (data.AccountDataList == null || data.AccountDataList.size() < 20) {
                    accountList.setPullLoadEnable(false);
                } else {
                    accountList.setPullLoadEnable(true);
                }

                // Both indicators are stopped whichever gesture started the request.
                accountList.stopRefresh();
                accountList.stopLoadMore();
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception exception) {
                if (emptyView != null) {
                    if (adapter.getCount() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        // Undoes onLoadMore's increment so the same page is requested again next
                        // time. This only happens when emptyView exists and the list already has
                        // rows.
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
        getScheduler().sendBlockOperation(this, req, null);
    }

    @Override
    public void onRefresh() {
        // Refresh always asks for page 1; mPage is reset in the success callback, not here.
        loadXListViewData(1, true);
    }

    @Override
    public void onLoadMore() {
        mPage++;
        loadXListViewData(mPage, false);
    }

}
