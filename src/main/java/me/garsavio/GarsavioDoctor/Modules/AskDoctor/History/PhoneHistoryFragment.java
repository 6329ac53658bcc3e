/*
 * Shows the paged list of phone-consultation history, with no dividers and no selection highlight.
 * Rows of the AskDoctor `b_2` model are drawn by the local `b_2` holder, and clicks go to `a_2`.
 */
package me.garsavio.GarsavioDoctor.Modules.AskDoctor.History;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import me.garsavio.GarsavioDoctor.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.GarsavioDoctor.m.b.ca;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;

public class PhoneHistoryFragment extends RemoteDataList2Fragment {

    @Override
    protected boolean silenceLoad() {
        return true;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        this.getListView().setDividerHeight(0);
        this.getListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(me.garsavio.GarsavioDoctor.Modules.AskDoctor.a.b_2.class, b_2.class);
        return adapter;
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new a_2(this);
    }

    /**
     * Converts the list offset into a 1-based page number: startPos 40 with defaultCount 20 gives
     * page 3.
     */
    @Override
    protected ai getLoadDataWebOperation(final int startPos, final int defaultCount) {
    	int pageIndex = startPos / defaultCount + 1;
        return new ca(getWebOperationCallback(startPos), pageIndex);
    }

    /**
     * The request code is used as the list position of the item that was opened. A result of
     * 0x0100 sets that item's emergency call status to "r" and redraws the list. Codes that are
     * zero, negative or not below the item count are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int callbackCode = 0x0100;
        if ((requestCode > 0) && (requestCode < mAdapter.getCount()) && (resultCode == callbackCode)) {
            me.garsavio.GarsavioDoctor.Modules.AskDoctor.a.b_2 item = (me.garsavio.GarsavioDoctor.Modules.AskDoctor.a.b_2) mAdapter.getItem(requestCode);
            item.getEmergencyCall().status = "r";
            mAdapter.notifyDataSetChanged();
        }
    }
    
    
}
