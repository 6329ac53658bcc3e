/*
 * Shows the searchable drug list, with promoted drug names from the locally stored user data
 * placed as header rows above it. getAd runs in initView before the parent sets up the list. It
 * adds one non-selectable title row and one row per promoted drug, and mAdNum records how many.
 * onItemClick uses that count to tell promoted rows from list rows, and both kinds of click end in
 * startQuery, which hands the keyword to NV.o and records the usage.
 */
package me.garsavio.GarsavioDoctor.Fragment.Knowledge;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.garsavio.GarsavioDoctor.Activities.Knowledge.Level2SearchResultActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Service.UsageInfoUploadService;
import me.garsavio.G7Annotation.Adapter.HomoCellAdapter;
import me.garsavio.G7Annotation.Navigator.NV;

public class DrugsListFragment extends SearchListFragment {
	
	/**
	 * drug list 由两部分组成:
	 * HEADER         - 广告内容
	 * BODY           - 中间部分数据列表
	 */
	protected int mAdNum = 0;
	
	/**
	 * 动态的构造广告条目以显示动态的构造的列表.
	 * @param info 广告条目的文字
	 * @param dividerable 是否显示分隔线
	 */
	private void addAdItem(String info, boolean dividerable) {
		LinearLayout layout = (LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.cell_drug_list_ad, null);
		TextView adItem = (TextView)layout.findViewById(R.id.cell_symptoms_list);
		adItem.setText(info);
		layout.findViewById(R.id.cell_drug_list_ad_divider).setVisibility(dividerable ? View.VISIBLE: View.GONE);
		mListView.addHeaderView(layout);
	}
	
	/**
	 * 广告列表顶层的一条数据,用来提示用户.
	 * @param adName 提示的内容
	 */
	private void addAdTitle(String adName) {
		TextView adTitle = (TextView)LayoutInflater.from(getActivity()).inflate(R.layout.view_drug_list_ad_title, null);
		adTitle.setText(adName);
		// Added as not selectable with null data, so the title row cannot be clicked and
		// getItemAtPosition returns null for it.
		mListView.addHeaderView(adTitle, null, false);
	}
	
	/**
	 * 提取广告数据
	 */
	private void getAd() {
		mListView.setHeaderDividersEnabled(false);
		// Reset first so that missing user data or promotion leaves the count at zero, and every
		// click then goes to the list handling.
		mAdNum = 0;
		me.garsavio.GarsavioDoctor.e.ab userSelf = me.garsavio.GarsavioDoctor.f.x.getInstance(getActivity()).getLocalData();
		if (null != userSelf) {
			me.garsavio.GarsavioDoctor.e.v drugPromotion = userSelf.getDrugPromotion();
			if (null != drugPromotion) {
				List<me.garsavio.GarsavioDoctor.e.t> drugList = drugPromotion.getDrugList();
				mAdNum = drugList.size();
				if (mAdNum > 0) {
					addAdTitle(drugPromotion.getTitle());                                              // 添加头部的广告楼层名
					for (int i = 0; i < mAdNum; i++) {
						// With three drugs, indices 0 and 1 show a divider and index 2, the last,
						// hides it.
						addAdItem(drugList.get(i).getName(), (i < (mAdNum - 1) ? true : false));       // 添加广告数据
					}
				}
			}
		}
	}

	protected HomoCellAdapter<x> getAdapter() {
		// The header count is read at call time, so it includes the promotion rows only after
		// getAd has run.
		return new p(this, getActivity(), new y(), mListView.getHeaderViewsCount());
	}
	
	protected int getRawResource() {
		return R.raw.simple_drug;
	}
	
	protected void initView(View view) {
		// Headers are added before super.initView so they already exist when the list is
		// configured and the background load starts.
		getAd();                                                       // 获得广告数据
		super.initView(view);
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the title row; with mAdNum of 3, positions 1 to 3 are promoted rows whose
		// text is queried, and position 4 onward goes to the parent handler.
		if (mAdNum > 0 && position > 0 && position < (1 + mAdNum)) {   // 点击广告处理逻辑.
			TextView adItem = (TextView)view.findViewById(R.id.cell_symptoms_list);
			if (null != adItem) {
				startQuery(adItem.getText().toString());
			}
		} else {
			super.onItemClick(parent, view, position, id);
		}
	}
	
	protected void startQuery(String keyword) {
		// The keyword is passed twice, under "z7" and "z1", along with the fixed value 5 under
		// "k1".
		NV.o(this, Level2SearchResultActivity.class, "z4", "self_drug", "z7", keyword,
				"k1", Integer.valueOf(5), "z1", keyword);
		UsageInfoUploadService.recordUsageInfo(getActivity(), "drugresult", keyword);
	}
}
