/*
 * Shows the health tools fetched from /api/health_tools/list, drawing each HealthToolItem with
 * HealthToolViewHolder and passing taps to HealthToolItemClickListener. The same load runs again
 * when a launched screen returns request code 512 with RESULT_OK, or when a plan_subscribed
 * broadcast arrives. Each loaded batch has one item removed in preProcessData before it is
 * displayed.
 */
package me.garsavio.GarsavioDoctor.Modules.HealthTools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;

import java.util.List;

import me.garsavio.GarsavioDoctor.Modules.HealthTools.model.HealthToolItem;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ListWebOperation;

public class HealthToolsListFragment extends RemoteDataList2Fragment {

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(HealthToolItem.class, HealthToolViewHolder.class);
        return adapter;
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int page, int pageSize) {
        // Neither page nor pageSize goes into the request; page only reaches the callback, so
        // every load asks for the whole list.
        return new ListWebOperation("/api/health_tools/list", HealthToolItem.class, getWebOperationCallback(page));
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new HealthToolItemClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 512 && resultCode == Activity.RESULT_OK) {
            loadDataList(false, false);
        }
    }

    @BroadcastResponder(action = {"plan_subscribed"})
    protected void onSubscribeChanged(Context context, Intent intent) {
        loadDataList(false, false);
    }

    @Override
    protected void preProcessData(List<?> listData) {
        super.preProcessData(listData);
        // Removes only the first item whose tool id is "3" and then stops, which also keeps the
        // index loop from stepping past the element that shifts into the freed slot. The cast
        // requires every element to be a HealthToolItem.
        for (int idx = 0; idx < listData.size(); idx++) {
            if (((HealthToolItem)listData.get(idx)).getToolId().equals("3")) {
                listData.remove(idx);
                break;
            }
        }
    }

    @Override
    public boolean silenceLoad() {
        return true;
    }
}
