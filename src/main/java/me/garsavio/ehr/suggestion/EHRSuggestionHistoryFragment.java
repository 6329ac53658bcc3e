/*
 * A paged list of past suggestions for the target type given under "target_type" and for the
 * default profile. Each page of ten is loaded by SuggestionHistoryOperation. Rows are bound by
 * SuggestionViewHolder, and taps go to ItemClickListener.
 */
package me.garsavio.ehr.suggestion;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.ehr.profile.ProfileManager;
import me.garsavio.model.network.NetworkOperation;

public class EHRSuggestionHistoryFragment extends RemoteDataList2Fragment {

    public static final String ARG_TARGET_TYPE = "target_type";

    @IntentArgs(key = ARG_TARGET_TYPE)
    private String mEHRTargetType;

    private int mEHRId;

    @Override
    protected void initView(View view) {
        super.initView(view);

        // The profile id is read once, when the view is built. A later change of the default
        // profile does not affect this list until it is recreated.
        mEHRId = ProfileManager.getInstance().getDefaultId();
        getListView().setDividerHeight(0);
    }

    @Override
    protected int getBatchSize() {
        return 10;
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int count) {
        // Turns an item offset into a 1-based page number. Start 0 with count 10 gives page 1, and
        // start 20 gives page 3. Offsets that are not multiples of count round down, so 15 gives
        // page 2.
        int page = start / count + 1;
        return new SuggestionHistoryOperation(mEHRId, mEHRTargetType, page, getWebOperationCallback(start));
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(EHRSuggestion.class, SuggestionViewHolder.class);
        return adapter;
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new ItemClickListener(EHRSuggestionHistoryFragment.this);
    }
}
