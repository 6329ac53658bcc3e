/*
 * Shows the doctor list screen, made of a DoctorFilterFragment from the layout and a
 * DoctorListFragment that is replaced on each refresh. The "z4" type extra chooses the title, the
 * navigation button and which filter rows appear. The "f2" extra gives the starting clinic id.
 * onContinueCreate wires up the filter and builds the first list. refreshListFragment swaps in a
 * new list fragment carrying the given filter values.
 */
package me.garsavio.GarsavioDoctor.Modules.DoctorList;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportActivity;
import me.garsavio.GarsavioDoctor.Modules.DoctorService.VolunteerGuideDialog;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;

@ContentView(id=R.layout.activity_doctor_list)
public class DoctorListActivity extends CYSupportActivity {

	/**
	 * The three known values of mType, read from the "z4" extra.
	 */
	public static final String TYPE_VOLUNTEER = "volunteer";
	public static final String TYPE_FAMILY_DOC = "family_doc";
	public static final String TYPE_ADD_REG = "register";

	DoctorFilterFragment mFilterFragment;
	DoctorListFragment mListFragment;
	
	@IntentArgs(key="z4")
	String mType;
	
	@IntentArgs(key="f2")
	private int mEnterdClinicId = -1;

	/**
	 * The first branch tests mType, not type. Examples: "family_doc" gives family_doc_title, and
	 * any unknown non-empty type gives app_name.
	 */
	private String type2Title(String type) {
		if (TextUtils.isEmpty(mType)) {
			return getString(R.string.doc_service_home_find_doctor);
		} else if (TYPE_ADD_REG.equals(type)) {
			return getString(R.string.add_reg_doc_list_title);
		} else if (TYPE_FAMILY_DOC.equals(type)) {
			return getString(R.string.family_doc_title);
		} else if (TextUtils.isEmpty(type)) {
			return getString(R.string.doctor_format, mFilterFragment.getClinicName() + "");
		} else if (TYPE_VOLUNTEER.equals(type)) {
			return getString(R.string.doc_service_home_volunteer);
		} else {
			return getString(R.string.app_name);
		}
	}
	
	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		setTitle(type2Title(mType));

		// The volunteer guide is shown only once, because the flag is stored right after the
		// dialog is shown.
		if (TYPE_VOLUNTEER.equals(mType)) {
			boolean showWelcome = PreferenceUtils.get(this,
					"volunteer_guide_showed", false);
			if (showWelcome == false) {
				showDialog(new VolunteerGuideDialog(),
						"volunteer guide");
				PreferenceUtils.set(this, "volunteer_guide_showed", true);
			}

			getCYSupportActionBar().setNaviImgBtn(R.drawable.help_icon, new n(this, (byte) 0));
			getCYSupportActionBar().getNaviImgBtn().setBackgroundDrawable(null);
		} else {
			// Non-volunteer types get a search button with listener l in place of the help button.
			getCYSupportActionBar().setNaviImgBtn(R.drawable.problemhistory_icon_search, new l(this, (byte) 0));
		}

		mFilterFragment = (DoctorFilterFragment) getSupportFragmentManager()
				.findFragmentById(R.id.doctorlist_fragment_filter);

		// An empty type shows the good-at row. The register type shows the province row, restored
		// from the value the filter saved. An empty stored value falls back to PROVINCE[0].
		if (TextUtils.isEmpty(mType)) {
			mFilterFragment.enableGoodAtOption();
		} else if (TYPE_ADD_REG.equals(mType)) {
			mFilterFragment.enableProvinceOption();
			mFilterFragment.setProvinceView(
					PreferenceUtils.get(this, "province", ""));
		}
		
		mFilterFragment.setListener(new j(this));

		// The first load uses the entered clinic id and the filter's province, with no good-at or
		// sort value.
		refreshListFragment(mEnterdClinicId, mFilterFragment.getProvince(), null, null);
	}
	
	/**
	 * Any fragment tagged with the class name is removed and a new k is added in the same
	 * transaction, so the container holds one list. The intent extras are passed on so that the
	 * new fragment gets the same "z4" type.
	 */
	final void refreshListFragment(int clinicId, String province, String goodName, String sort) {
		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		String tagName = DoctorListFragment.class.getName();
		mListFragment = (DoctorListFragment) fm.findFragmentByTag(tagName);
		if(mListFragment != null) {
			ft.remove(mListFragment);
		}
		
		mListFragment = new k(this);
		mListFragment.setClinicId(clinicId);
		mListFragment.setProvince(province);
		mListFragment.setGoodAt(goodName);
		mListFragment.setSort(sort);
		mListFragment.setArguments(this.getIntent().getExtras());

		ft.add(R.id.fragment_container, mListFragment, tagName);
		ft.commit();
	}
}
