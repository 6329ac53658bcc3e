/*
 * Shows emergency calls as a paged remote list, drawing each EmergencyCall with
 * EmergencyCallHolder and handling taps with EmergencyCallItemClickListener.
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.model.data.emergency.EmergencyCall;
import me.garsavio.model.network.NetworkOperation;

public class EmergencyCallsFragment extends RemoteDataList2Fragment {
    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(EmergencyCall.class, EmergencyCallHolder.class);
        return adapter;
    }

    @Override
    public boolean silenceLoad() {
        return true;
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int count) {
        // Converts an item offset into a 1-based page number. For example, start 20 with count 10
        // gives page 3, and an offset inside a page rounds down to that page. count must be
        // non-zero.
        int page = start / count + 1;
        return new EmergencyCallListOperation(page, this.getWebOperationCallback(start));
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // A transparent selector and zero divider height remove the list's press highlight and
        // dividers.
        getListView().setSelector(new ColorDrawable(getResources()
                .getColor(android.R.color.transparent)));
        getListView().setDividerHeight(0);
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new EmergencyCallItemClickListener(this);
    }
}
