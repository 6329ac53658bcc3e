/*
 * Home section listing medical forum topics. After the view is created, it sets the title, puts an
 * icon on the left of the more button and attaches the button's click handler. refreshFragmentUI
 * rebuilds the list, inflating one MedicalForumHolder row per entry of a MedicalForumDetail.
 */
package me.garsavio.GarsavioDoctor.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.hospital.models.medicalForum.MedicalForumDetail;
import me.garsavio.GarsavioDoctor.hospital.models.medicalForum.MedicalForumHolder;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(idStr = "doc_home_medical_forum_layout")
public class HomeMedicalForumFragment extends CYDoctorFragment {

	@ViewBinding(idStr="home_navigation_bar_title")
	protected TextView mTitleView;
	
	@ViewBinding(idStr="home_navigation_bar_right_button")
	protected TextView mMoreButton;
	
	@ViewBinding(idStr="home_medical_forum_list")
	protected LinearLayout mForumList;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView needs the bound fields to be non-null, so it runs after super.onViewCreated.
		initView();
	}
	
	private void initView() {
		mTitleView.setText(R.string.a_n);
		mMoreButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ab3), null, null, null);
		mMoreButton.setOnClickListener(new n(this));
	}

	public void refreshFragmentUI(MedicalForumDetail res) {
		// Does nothing if the fragment is not attached, res or res.data is null, or there is no
		// view yet. In those cases the rows already shown remain.
		if(isAdded()){
			if (res != null && res.data != null && getView() != null) {
				try{
					// Clearing first makes a refresh replace the rows instead of adding to them.
					// An empty data list leaves the section empty.
					mForumList.removeAllViews();
					ArrayList<MedicalForumDetail.Data> datas = res.data;
					int count = datas.size();
					for (int i = 0; i < count; i++) {
						MedicalForumDetail.Data topic = datas.get(i);
						MedicalForumHolder holder = new MedicalForumHolder();
						View view = holder.inflateView(getAppContext(), topic, null);
						holder.setData(getActivity(), topic);
						// Only the last row hides its bottom line, e.g. index 2 of three entries.
						// INVISIBLE still keeps the line's space.
						if (i == count -1) {
							holder.mBottomLineView.setVisibility(View.INVISIBLE);
						}
						mForumList.addView(view);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
}
