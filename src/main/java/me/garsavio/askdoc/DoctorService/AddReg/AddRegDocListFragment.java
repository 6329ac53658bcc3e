/*
 * Shows a paged list of clinic registration doctors for one province and clinic, loaded from the
 * server. Each page is a list of hospital groups, which addAdapter flattens into title rows and
 * doctor rows. A title row is skipped when a group continues the previous page's last hospital.
 * refreshListView rebuilds the adapter contents while keeping the scroll position. Paging counts
 * doctors, not groups, and refresh reloads from the start only when the province or clinic
 * changes.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.List;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.widget.widget.ListState;
import me.garsavio.widget.widget.RefreshableListView;

public class AddRegDocListFragment extends RemoteDataList2Fragment {
	
	/**
	 * Used as the default province until setProvice or refresh changes it.
	 */
	protected String mProvice = "北京";
	/**
	 * -1 is the starting clinic id before a clinic is chosen.
	 */
	protected int mClinicId = -1;

	@Override
	protected void initView(View baseView) {
		super.initView(baseView);
		// 滑倒底部，就发送请求拉取更多数据
		enableLoadMore(true);
	}

	@Override
	protected NetworkOperation getLoadDataWebOperation(int start, int count) {
		// Turns an offset into a 1-based page number, for example start 40 with count 20 gives
		// page 3; count must not be zero.
		int page = start / count + 1;
		return new GetAddRegDocListOperation(page, mClinicId, mProvice, getWebOperationCallback(start));
	}
	
	@Override
	protected G7BaseAdapter getListAdapter() {
		// Reuses the adapter already on the list view. Otherwise it builds one that maps hospital
		// groups to title rows and doctors to doctor rows.
		ListAdapter listAdapter = getListView().getAdapter();
		if (listAdapter != null && listAdapter instanceof AddRegDocAdapter) {
			return (AddRegDocAdapter) listAdapter;
		} else {
			AddRegDocAdapter adapter = new AddRegDocAdapter(getActivity());
			adapter.setHolderForObject(AddRegDocDetail.class, AddRegDocAdapter.TitleViewHolder.class);
			adapter.setHolderForObject(ClinicDoctorDetail.class, AddRegDocAdapter.DoctorViewHolder.class);
			return adapter;
		}
	}

	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// The list view's adapter already accounts for the header row.
				Object object = adapterView.getItemAtPosition(position);
				if (object instanceof ClinicDoctorDetail) {
					ClinicDoctorDetail doctorDetail = (ClinicDoctorDetail) object;
					// 跳转到门诊医生首页，传入服务类型以及医生id和name
					NV.o(getActivity(), ClinicDoctorHomeActivity.class,
							"arg_service_type", "register_apply",
							"f4", doctorDetail.mDoctorId,
							"f5", doctorDetail.mDoctorName);
				}
			}
		};
	}
	
	protected void addAdapter(List list) {
		if (list == null) {
			return;
		}
		boolean isHospSame = false;
		try {
			// 添加数据。
			// 如果最后一个元素和本次请求首个元素的医院名与医院tag相同，则不生成新的标题项
			AddRegDocDetail last = (AddRegDocDetail) mDataArray.get(mDataArray.size() - 1 - list.size());
			AddRegDocDetail first = (AddRegDocDetail) list.get(0);
			if (first != null && last != null && TextUtils.equals(first.mHospName, last.mHospName)
					&& TextUtils.equals(first.mHospTag, last.mHospTag)) {
				isHospSame = true;
			} else {
				isHospSame = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			isHospSame = false;
		}
		for (Object obj : list) {
			if (obj instanceof AddRegDocDetail) {
				AddRegDocDetail data = (AddRegDocDetail) obj;
				if (!isHospSame) {
					mAdapter.addItems(data);
				}
				// Only the first group of a batch can skip its title; every later group gets one.
				isHospSame = false;
				mAdapter.addAllItems(data.mDocList);
			}
		}
	}
	
	@Override
	public void refreshListView(boolean append, List list) {
		// Saves the first visible position and its pixel offset, so the view can be restored after
		// the adapter is detached and attached again.
		int index = this.getListView().getFirstVisiblePosition();
		RefreshableListView listView = (RefreshableListView) this
				.getListView();
		View v = listView.getChildAt(0);
		int top = (v == null) ? 0 : v.getTop();
		this.getListView().setAdapter(null);
		// Runs before the new items are appended, and the old items are cleared only when the load
		// is a refresh rather than a load of more items.
		this.preProcessData(list);
		if (!append) {
			this.mDataArray.clear();
			this.mAdapter.clearItems();
		}

		this.mDataArray.addAll(list);
		this.postProcessData(this.mDataArray);
		// mAdapter only receives the new batch, so on append the rows from earlier pages stay in
		// place.
		addAdapter(list);
		this.getListView().setAdapter(this.mAdapter);
		this.getListView().setSelectionFromTop(index, top);
		if (this.mAdapter.getCount() > 0) {
			this.setListStatus(ListState.STATE_IDLE);
		} else {
			this.setListStatus(ListState.STATE_EMPTY, AppResourceIds.StringRes2.no_content);
		}

		// Loading more stays on only while a batch holds at least a full batch of doctors. For
		// example, with a batch size of 20, groups of 12 and 8 doctors give 20 and keep it on,
		// while 12 and 7 give 19 and turn it off.
		this.enableLoadMore(this.isLoadMoreEnabled()
				&& this.getRealSize(list) >= this.getBatchSize());

	}
	
	@Override
	protected int getRealSize(List list) {
		int result = 0;
		if (list == null) {
			return result;
		}
		for (Object obj : list) {
			if (obj instanceof AddRegDocDetail) {
				AddRegDocDetail data = (AddRegDocDetail) obj;
				if (data.mDocList != null) {
					result += data.mDocList.size();
				}
			}
		}
		return result;
	}
	
	public void setProvice(String mProvice) {
		this.mProvice = mProvice;
	}
	
	public void setClinicId(int mClinicId) {
		this.mClinicId = mClinicId;
	}
	
	/**
	 * Reloads only when the clinic id or province actually differs, then scrolls back to the top;
	 * calling it again with the same values does nothing.
	 */
	public void refresh(int clinicId, String provice) {
		boolean isContentChange = false;
		if (this.mClinicId != clinicId) {
			this.mClinicId = clinicId;
			isContentChange = true;
		}
		if (!TextUtils.equals(mProvice, provice)) {
			this.mProvice = provice;
			isContentChange = true;
		}
		if (isContentChange) {
			forceReload();
			getListView().setSelection(0);
		}
	}

	@Override
	protected NetworkOperation.OperationCallback getWebOperationCallback(int beginPos) {
		// An offset above zero marks a load of more items, which appends; offset 0 is a fresh
		// load, which replaces the list.
		return new AddRegDocListFragment$2(this, beginPos > 0);
	}
	
	@Override
	protected boolean isLoadMoreEnabled() {
		return true;
	}

}
