/*
 * Lists problems similar either to a given problem id or to a search key alone. Rows are drawn by
 * SimilarProblemViewHolderV8, and auto load-more is switched on for the list. Tapping a row opens
 * that problem and passes Intent.FLAG_ACTIVITY_REORDER_TO_FRONT with its id.
 */
package me.garsavio.knowledge.similar;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.Data4G7ListModelFragment;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.knowledge.search.SimilarProblemViewHolderV8;
import me.garsavio.model.BaseModel;
import me.garsavio.search.model.data.SearchResultProblemSubItem;
import me.garsavio.search.model.SimilarProblemListModel;

public class SimilarProblemsFragmentV8 extends Data4G7ListModelFragment
implements AdapterView.OnItemClickListener, BaseModel.ModelStatusListener {

    @IntentArgs(key = "z7")
    protected String mSearchKey;
    @IntentArgs(key = "f1")
    protected String mProblemId;

    @Override
    protected void initView(View v) {
        super.initView(v);

        SimilarProblemListModel model;
        // f1 takes priority; without it, the model gets only the search key, and null for disease
        // type and name because this fragment never reads those arguments.
        if (!TextUtils.isEmpty(mProblemId)) {
            model = new SimilarProblemListModel(getActivity(), mProblemId);
        } else {
            model = new SimilarProblemListModel(getActivity(), mSearchKey, null, null);
        }
        setModel(model);

        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(SearchResultProblemSubItem.class, SimilarProblemViewHolderV8.class);
        setListAdapter(adapter);
        getListView().setOnItemClickListener(this );
        // Auto load-more is enabled only in this fragment; SimilarProblemsFragment leaves the list
        // at its default.
        getListView().setAutoLoadMore(true);

        model.setOnModelStatusChangedListener(this);
        // The load starts last, once the model, adapter and both listeners are in place.
        model.loadData();

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SearchResultProblemSubItem item = (SearchResultProblemSubItem) adapterView
                .getItemAtPosition(position);
        // Android's FLAG_ACTIVITY_REORDER_TO_FRONT brings an activity for this action that is
        // already running in the task to the front, instead of stacking a new copy.
        NV.of(getActivity(), Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, 
                "me.garsavio.GarsavioIntent.ACTION_VIEW_PROBLEM", "f1", item.getProblemId());
    }
}
