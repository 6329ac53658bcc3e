/*
 * Pages through the suggestion history for the current EHR and for one target type taken from the
 * intent. It requests ten items at a time and shows each h item with holder q.
 */
package me.garsavio.GarsavioDoctor.Modules.EHRCenter;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.GarsavioDoctor.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.g7anno.annotation.IntentArgs;

public class EHRSuggestionHistoryFragment extends RemoteDataList2Fragment{

    public static final String ARG_TARGET_TYPE = "target_type";

    @IntentArgs(key=ARG_TARGET_TYPE)
    private String mEHRTargetType;

    private int mEHRId;

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The EHR id is read once here, and every later page request uses it.
        this.mEHRId = me.garsavio.GarsavioDoctor.f.o.getInstance(view.getContext()).getCurrentEhrID();
        this.getListView().setDividerHeight(0);
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new m(this);
    }

    @Override
    protected int getBatchSize() {
        return 10;
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(h.class, q.class);
        return adapter;
    }

    @Override
    protected ai getLoadDataWebOperation(int start, int limit) {
        // Converts the list offset into a 1-based page number: start 20 with limit 10 gives page
        // 3.
        int page = start / limit + 1;
        return new ac(this.mEHRId, mEHRTargetType, page, this.getWebOperationCallback(start));
    }
}
