/*
 * Shows the account change history as a list. getLoadDataWebOperation builds a request to the
 * account change endpoint, and the change_list array from the response is turned into
 * AccountDetail items rendered by AccountDetailViewHolder. initView styles the list and switches
 * load-more off, and item taps go to AccountDetailItemClickListener.
 */
package me.garsavio.payment.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.JsonListOperation;
import me.garsavio.payment.PaymentResources.ColorRes;
import me.garsavio.payment.PaymentResources.DimenRes;
import me.garsavio.payment.data.AccountDetail;

import org.json.JSONArray;
import org.json.JSONException;

public class AccountDetailFragment extends RemoteDataList2Fragment {

    @Override
    protected NetworkOperation getLoadDataWebOperation(int pageSize, int start) {
        // start is ignored and pageSize goes only to the callback, so every load requests the same
        // unpaged URL.
        return new AccountChangeListOperation(getWebOperationCallback(pageSize));
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        // Each AccountDetail item in the adapter is rendered through AccountDetailViewHolder.
        adapter.setHolderForObject(AccountDetail.class, AccountDetailViewHolder.class);
        return adapter;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // The divider uses colour A6 and is one dp high; the transparent selector removes the
        // pressed highlight.
        getListView().setDivider(new ColorDrawable(getResources().getColor(ColorRes.A6)));
        getListView().setDividerHeight(getResources().getDimensionPixelSize(DimenRes.width_dp1));
        getListView().setSelector(new ColorDrawable(
                getResources().getColor(android.R.color.transparent)));

        getListView().setLoadMoreEnabled(false);
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AccountDetailItemClickListener(this);
    }

    public final class AccountChangeListOperation extends JsonListOperation {

        public AccountChangeListOperation(
                NetworkOperation.OperationCallback operationListener) {
            super(operationListener);
        }

        @Override
        protected final JSONableObject prepareResultObject() {
            // Supplies the AccountDetail instance that the superclass list parsing fills from the
            // response.
            return new AccountDetail();
        }

        @Override
        public final String buildUrlQuery() {
            return "/api/v7/get_account_change_list/";
        }

        @Override
        protected final NetworkOperation.OperationResult parseResponseString(
                Context context, String responseString) {
            JSONArray detailList = new JSONArray();
            try {
                // The response is a JSON object, and only its change_list array is passed on. If
                // parsing throws, detailList stays the empty array, so the superclass receives the
                // string [].
                detailList = NBSJSONObjectInstrumentation.init(responseString).getJSONArray("change_list");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return super.parseResponseString(context,
                    !(detailList instanceof JSONArray) ? detailList.toString() : NBSJSONArrayInstrumentation.toString((JSONArray) detailList));
        }
    }
}
