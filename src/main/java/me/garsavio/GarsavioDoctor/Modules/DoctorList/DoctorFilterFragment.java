/*
 * Shows the doctor-list filter bar. It has four fields (clinic, good-at, sort and province), and
 * each one is a TextView. The text shows the label, and the tag holds the chosen value that the
 * getters read back. Tapping a field opens a drop-down list in a PopupWindow above a dimmed mask
 * window. Item clicks are wrapped in g together with the per-field listener. onCreate must run
 * before any clinic lookup, because it fills mClinicInfoList. The good-at and province rows stay
 * hidden until the host calls the matching enable method. When the view is destroyed, the province
 * is written to preferences.
 */
package me.garsavio.GarsavioDoctor.Modules.DoctorList;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Fragment.G7Fragment;
import java.util.Arrays;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;

@ContentView(id=R.layout.fragment_filter)
public class DoctorFilterFragment extends G7Fragment {
	@ViewBinding(id=R.id.filter_layout_goot_at)
	private ViewGroup mGoodAtLayout;
	@ViewBinding(id=R.id.filter_layout_province)
	private ViewGroup mProvinceLayout;
	
	@ViewBinding(id=R.id.filter_tv_clinic)
	TextView mClinicNameView;

	@ViewBinding(id=R.id.filter_tv_good_at)
	TextView mGoodAtNameView;

	@ViewBinding(id=R.id.filter_tv_sort)
	TextView mSortNameView;

	@ViewBinding(id=R.id.filter_tv_province)
	TextView mProvinceNameView;

	/**
	 * Entry 0 is the value used when no province is given. Order matters for getShortProvinceName,
	 * where the first contained entry wins.
	 */
	static final String[] PROVINCE = {"全国专家", "北京", "浙江", "江苏", "山东", "广东", 
        "上海", "辽宁", "天津", "重庆", "四川", "河北", "河南", "湖北", "湖南", "福建", 
        "吉林", "陕西", "安徽", "黑龙江", "山西", "贵州", "江西", "海南", "西藏", "新疆", 
        "内蒙古", "青海", "甘肃", "宁夏", "云南", "广西", "香港", "澳门", "台湾"};

	/**
	 * Parallel to SORT_TYPE: the label at index i goes with the request key at the same index, and
	 * index 0 is the default.
	 */
	public static final String[] SORT_NAME = new String[] { "智能排序", "三甲医院", "评价最高" };
	public static final String[] SORT_TYPE = new String[] { "default", "grade_3a", "user_assess" };
	
	/**
	 * Filled in onCreate, with the getAllClinicInfo entry inserted at index 0 ahead of the list
	 * from getClinicList.
	 */
	private ArrayList<me.garsavio.GarsavioDoctor.e.d> mClinicInfoList;
	
	/**
	 * Set by the host through setListener.
	 */
	i mListener;
	
	/**
	 * Holds whichever drop-down was opened last; each click replaces it.
	 */
	PopupWindow mSpinner;
	
	public void setListener(i listener) {
		mListener = listener;
	}
	
	/**
	 * Linear search by id that returns the first match, or null when no entry matches.
	 */
	private me.garsavio.GarsavioDoctor.e.d getClinicInfo(int clinicId) {
		for (me.garsavio.GarsavioDoctor.e.d info : mClinicInfoList) {
			if (info.getClinicId() == clinicId) {
				return info;
			}
		}
		
		return null;
	}
	
	/**
	 * An unknown id leaves the text and tag unchanged. The Integer tag is what getClinicId reads
	 * back.
	 */
	public void setClinicView(int clinicId) {
		me.garsavio.GarsavioDoctor.e.d info = getClinicInfo(clinicId);
		if(info != null) {
			mClinicNameView.setText(info.getClinicName());
			mClinicNameView.setTag(info.getClinicId());
		}
	}
	
	/**
	 * A null or empty name restores the default label and clears the tag, so the tag is null
	 * whenever no good-at value is chosen.
	 */
	public void setGoodAtView(String name) {
		if (!TextUtils.isEmpty(name)) {
			mGoodAtNameView.setText(name);
			mGoodAtNameView.setTag(name);
		} else {
			mGoodAtNameView.setText(getActivity().getString(
					R.string.consultation_doctor_goot_at));
			mGoodAtNameView.setTag(null);
		}
	}
	
	/**
	 * A null or empty province falls back to PROVINCE[0]. Text and tag are set together, so
	 * getProvince returns a non-null value once this has run.
	 */
	public void setProvinceView(String province) {
		if (TextUtils.isEmpty(province)) {
			province = PROVINCE[0];
		}
		
		mProvinceNameView.setText(province);
		mProvinceNameView.setTag(province);
	}
	
	public String getProvince() {
		return (String) mProvinceNameView.getTag();
	}

	public int getClinicId() {
		// 科室ID
		Object tag = mClinicNameView.getTag();

		// Only setClinicView sets an Integer tag, so the result is -1 until a clinic has been
		// chosen.
		return tag instanceof Integer ? (Integer) tag : -1;
	}
	
	public String getClinicName() {
		// Returns the displayed text, which is the layout's initial text until setClinicView finds
		// a match.
		return mClinicNameView.getText().toString();
	}
	
	/*
	 * 排序
	 */
	final void setSortView(int selection) {
		// selection must lie in 0..2. For example, 2 shows the third label and tags the view with
		// "user_assess".
		mSortNameView.setText(SORT_NAME[selection]);
		mSortNameView.setTag(SORT_TYPE[selection]);
	}
	
	@Override
	protected void initView(View view) {
		super.initView(view);
		
		// Sets defaults so that getProvince and the sort tag hold values before the user picks
		// anything.
		setProvinceView(PROVINCE[0]);
		setSortView(0);
		
		// Both rows stay hidden until enableGoodAtOption or enableProvinceOption is called.
		mGoodAtLayout.setVisibility(View.GONE);
		mProvinceLayout.setVisibility(View.GONE);
	}
	
	@ClickResponder(id=R.id.filter_layout_province)
	private void onProvinceLayoutClicked(View view) {
		e listener = new e(this);
		
		onFilterLayoutClicked(mProvinceNameView, Arrays.asList(PROVINCE), String.class, 
				w.class, 
				listener);
	}
	
	@ClickResponder(id=R.id.filter_layout_clinic)
	private void onClinicLayoutClicked(View view) {
		b_2 listener = new b_2(this);
		
		onFilterLayoutClicked(mClinicNameView, mClinicInfoList, me.garsavio.GarsavioDoctor.e.d.class, a_2.class, 
				listener);
	}
	
	@ClickResponder(id=R.id.filter_layout_goot_at)
	private void onGoodAtLayoutClicked(View view) {
		// The good-at field uses its own popup c_2, anchored under the tapped row, with no mask
		// window. It gets the same highlight colour and up arrow as the other fields.
		mSpinner = new c_2(this, getActivity());
		mSpinner.setOnDismissListener(new d(this));
		mSpinner.showAsDropDown(view, 0, 1);
		
		mGoodAtNameView.setTextColor(getResources().getColor(
				R.color.text_green_4));
		mGoodAtNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.green_arrow_up, 0);
	}
	
	@ClickResponder(id=R.id.filter_layout_sort)
	private void onSortLayoutClicked(View view) {
		f listener = new f(this);
		
		onFilterLayoutClicked(mSortNameView, Arrays.asList(SORT_NAME), String.class, y.class, 
				listener);
	}

	/**
	 * Builds an adapter with one group from list, using viewHolderClass for items of type. The
	 * mask is shown first and then the list window. The tapped field is highlighted just before
	 * showing, and the dismiss listener h receives that field and the mask window.
	 */
	private <T> void onFilterLayoutClicked(TextView view, @SuppressWarnings("rawtypes") List list, Class<T> type,
			Class<? extends G7ViewHolder<T>> viewHolderClass, AdapterView.OnItemClickListener listener) {
		
		G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
		adapter.setHolderForObject(type, viewHolderClass);
		adapter.addGroup(list, "");
		
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View spinnerView = inflater.inflate(R.layout.filter_spinner, null);
		
		ListView listView = (ListView) spinnerView.findViewById(R.id.filter_spinner_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new g(this, listener));
		
		final PopupWindow windowBg = showBlackBg();

		// The width matches the fragment's view. The window is focusable and outside-touchable,
		// and it gets a background drawable, which older platform versions need before an outside
		// touch will dismiss a PopupWindow.
		mSpinner = new PopupWindow(spinnerView, getView().getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mSpinner.setOutsideTouchable(true);
		mSpinner.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mSpinner.setOnDismissListener(new h(this, view, windowBg));
		
		view.setTextColor(getResources().getColor(R.color.text_green_4));
		view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.green_arrow_up, 0);
		mSpinner.showAsDropDown(getView(), 0, 1);
	}
	
	/**
	 * Puts a full-screen, semi-transparent dark view in its own focusable popup under the fragment
	 * view. The window is returned so the dismiss listener can close it along with the list.
	 */
	private PopupWindow showBlackBg() {
		// 显示出一种阴影的效果（BLACK）
		View main = new View(getActivity());
		main.setBackgroundColor(getResources().getColor(R.color.transparent_dark_bg));
		
		PopupWindow mMaskWindow = new PopupWindow(main, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		
		mMaskWindow.showAsDropDown(getView(), 0, 1);
		
		return mMaskWindow;
	}
	
	public void enableGoodAtOption() {
		mGoodAtLayout.setVisibility(View.VISIBLE);
	}
	
	public void enableProvinceOption() {
		mProvinceLayout.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getAllClinicInfo's entry is put at index 0, so it is the first row of the clinic
		// drop-down.
		mClinicInfoList = me.garsavio.GarsavioDoctor.f.g.getInstance().getClinicList();
		mClinicInfoList.add(0, me.garsavio.GarsavioDoctor.e.d.getAllClinicInfo(getActivity()));
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Saved under "province", the key DoctorListActivity reads back for the register type.
		PreferenceUtils.set(getActivity(), "province", getProvince());
	}
	
	
	/**
	 * Returns the first PROVINCE entry that fullName contains, otherwise fullName itself. For
	 * example, a name containing PROVINCE[1] returns PROVINCE[1].
	 */
	public String getShortProvinceName(String fullName) {
		for (int i = 0; i < PROVINCE.length; i++) {
			if (fullName.contains(PROVINCE[i])) {
				return PROVINCE[i];
			}
		}
		
		return fullName;
	}
}
