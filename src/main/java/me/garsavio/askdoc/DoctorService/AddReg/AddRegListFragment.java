/*
 * Shows the user's registration requests as a paged list. getLoadDataWebOperation maps an offset
 * to a page of GetMyAddRegListOperation, and postProcessData flags the last item of each list
 * before passing it on. Rows are drawn by AddRegDetailViewHolder, and a tap clears the row's
 * badge, then opens payment for status "i" or the status page otherwise.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.R;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.model.network.NetworkOperation;

public class AddRegListFragment extends RemoteDataList2Fragment {

    @Override
    protected void initView(View view) {
        super.initView(view);
        setEmptyContent(getResources().getString(R.string.myservice_addreg_empty_tip));
        getListView().setDivider(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The same layout is added as header and footer; taps on either reach the click listener
        // with a null item, which the null check there absorbs.
        getListView().addFooterView(getActivity().getLayoutInflater().inflate(R.layout.myservice_listview_footerview, null));
        getListView().addHeaderView(getActivity().getLayoutInflater().inflate(R.layout.myservice_listview_footerview, null));
        getListView().setBackgroundColor(getResources().getColor(R.color.myservice_bg));
    }

	@Override
	protected NetworkOperation getLoadDataWebOperation(int start, int skip) {
		// Converts the offset to a 1-based page: start 0 with skip 20 gives page 1, and start 40
		// gives page 3. skip must be non-zero.
		int page = start / skip + 1;
		return new GetMyAddRegListOperation(page, getWebOperationCallback(start));
	}

    @Override
	protected void postProcessData(List<?> list){
        int count = list.size();
        // Only the final element of the list passed in gets isLast true, and every other one is
        // reset to false; an empty list is left untouched.
        for(int i = 0; i < count; i++){
            AddRegDetail detail = (AddRegDetail)list.get(i);
            if(i == count - 1){
                detail.isLast = true;
            }
            else {
                detail.isLast = false;
            }
        }
        super.postProcessData(list);
    }

    @Override
	protected G7BaseAdapter getListAdapter() {
		G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
		adapter.setHolderForObject(AddRegDetail.class, AddRegDetailViewHolder.class);
		return adapter;
	}
	
	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterViewx, View view, int position, long arg3) {
				ListView theListView = ((ListView) adapterViewx);
		        AddRegDetail detail = (AddRegDetail) theListView.getItemAtPosition(position);
		        if (detail == null) return;
		        detail.hasBadge = false;
		        // Refreshes the rows so the cleared badge disappears at once.
		        AddRegListFragment.this.mAdapter.notifyDataSetChanged();
		        //已经付款了，进入详情页;未付款，进入预约选择页面
		        if("i".equals(detail.status)){
		        	NV.o(AddRegListFragment.this.getActivity(), AddRegPayActivity.class, 
		        			"add_reg_id", detail.id, 
		        			"f4", detail.doctor.mDoctorId,
		        			"g8", detail.doctor.mAvatar,
		        			"f5", detail.doctor.mDoctorName); 
		        }
		        else{
		            NV.o(AddRegListFragment.this.getActivity(), AddRegStatusActivity.class, "add_reg_id", detail.id);
		        }
			}
		};
	}
}
