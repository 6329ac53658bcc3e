package me.garsavio.base.fragment;

import java.util.List;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.model.HintedPagedModel;

/**
 * A model list whose adapter is a G7BaseAdapter: each time the model has loaded, the adapter's
 * items are replaced by the model's list.
 */
public class Data4G7ListModelFragment extends DataListModelFragment {

    @Override
    public G7BaseAdapter getListAdapter() {
        return (G7BaseAdapter) super.getListAdapter();
    }

    @Override
    protected void renderData() {
        G7BaseAdapter adapter = getListAdapter();
        HintedPagedModel model = getModel();
        if (adapter == null || model == null) {
            return;
        }
        List items = model.getDataAsList();
        adapter.clearItems();
        if (items != null) {
            adapter.addAllItems(items);
        }
        adapter.notifyDataSetChanged();
    }
}
