/*
 * Shows a two-level list: body parts on one side and that part's symptoms on the other. The
 * body-part list is picked by the patient's gender and is rebuilt in onResume if the gender has
 * changed. After each rebuild, the part matching the preset body id is clicked programmatically
 * and scrolled into view.
 */
package me.garsavio.knowledge;

import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.base.statistics.UsageInfoUploadService;
import me.garsavio.knowledge.data.BodyPart;
import me.garsavio.knowledge.data.BodyPartMaps;
import me.garsavio.knowledge.data.PatientHolder;
import me.garsavio.knowledge.data.Symptom;
import me.garsavio.model.data.PatientInfo;

@ContentView(idStr = "fragment_2level_list")
public class SymptomFragment extends CYDoctorFragment {

	BodyPart mBodyPart;
	@ViewBinding(idStr = "symptoms_layout_bodyparts")
	protected ListView mLvParts;
	@ViewBinding(idStr = "symptoms_listview_symptoms")
	protected ListView mLvSymptoms;
	G7BaseAdapter mAdapterBodyPart;
	G7BaseAdapter mAdapterSymptoms;

	/**
	 * 设置默认选中的部位 id
	 */
	private int mBodyId = 0;
	private String mGender;

	// Fetch position of a body part from the list.
	private int getPartsIndex(ArrayList<BodyPart> parts, int id) {
		// Linear search by id; if no part matches, index 0 is returned, so the first part is
		// selected.
		for (int i = 0; i < parts.size(); i++) {
			if (parts.get(i).id == id)
				return i;
		}
		return 0;
	}

	final void recordUsageInfo(String content) {
		// Inside SymptomActivity the given content is logged, otherwise a fixed "click" event is
		// recorded and content is ignored.
		if (getActivity() instanceof SymptomActivity) {
			UsageInfoUploadService.recordUsageInfo("symptomlist", "selfcheckresult", content);
		} else {
			UsageInfoUploadService.recordUsageInfo("selfcheck-list", "selfcheckresult", "click");
		}
	}

	@Override
	protected void initView(View contentView) {
		super.initView(contentView);

		// Stores the gender the current map was built for, so onResume can detect a change.
		mGender = PatientHolder.getInstance().get().getGender();

		// The symptom adapter is set up first, so it exists before reloadBodyParts fires the first
		// body-part click.
		loadSymptoms();
		loadBodyParts();
	}

	protected void loadBodyParts() {
		mAdapterBodyPart = new G7BaseAdapter(getActivity());
		mAdapterBodyPart.setHolderForObject(BodyPart.class, BodyPartViewHolder.class);
		mLvParts.setAdapter(mAdapterBodyPart);
		mLvParts.setOnItemClickListener(new BodyPartClickListener(this));

		reloadBodyParts();
	}

	protected void loadSymptoms() {
		mAdapterSymptoms = new G7BaseAdapter(getActivity());
		mAdapterSymptoms.setHolderForObject(Symptom.class, SymptomViewHolder.class);
		mLvSymptoms.setAdapter(mAdapterSymptoms);
		mLvSymptoms.setOnItemClickListener(new SymptomClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();

		// reload the body part data to reflect the gender.
		PatientInfo mPatient = PatientHolder.getInstance().get();
		// Compares against the gender stored at the last build, so the map is only rebuilt when
		// the gender actually changed.
		if (!mPatient.getGender().equals(mGender)) {
			mGender = mPatient.getGender();
			reloadBodyParts();
		}
	}

	protected void reloadBodyParts() {
		// The male map is used only when the gender equals the exact string "男"; any other value
		// selects the female map.
		ArrayList<BodyPart> bodyMap = (mGender.equals("男"))
				? BodyPartMaps.getMaleMap(getActivity())
				: BodyPartMaps.getFemaleMap(getActivity());
		mAdapterBodyPart.clearItems();
		mAdapterBodyPart.addAllItems(bodyMap);

		int partsIndex = getPartsIndex(bodyMap, mBodyId);
		// Simulates a tap so the BodyPartClickListener handles the default selection just as it
		// handles a user click.
		mLvParts.performItemClick(null, partsIndex, 0);
		mLvParts.smoothScrollToPosition(partsIndex);
	}

	/**
	 * Must be called before initView runs for the preset part to be selected on the first load.
	 */
	public void setBodyId(int mBodyId) {
		this.mBodyId = mBodyId;
	}

	protected void showSymptoms(ArrayList<Symptom> symptoms) {
		mAdapterSymptoms.clearItems();
		mAdapterSymptoms.addAllItems(symptoms);
		mAdapterSymptoms.notifyDataSetChanged();
	}
}
