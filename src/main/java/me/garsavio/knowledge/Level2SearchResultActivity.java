/*
 * Narrows a search to one item. It reuses the parent's search flow but builds a
 * Level2SearchOperation from the key plus the item's type, id and name taken from the intent. On
 * create it shows the item name as the question and picks a title from the type and the origin
 * code. It then passes the name, key and type on to the result fragment.
 */
package me.garsavio.knowledge;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.knowledge.operations.Level2SearchOperation;
import me.garsavio.model.network.NetworkOperation;

@ContentView(idStr = "activity_l2_search_result")
@URLRegister(url = "garsavio://search/level2/")
public class Level2SearchResultActivity extends SearchResultActivity40 {

	@IntentArgs(key = "k1")
	protected int mFrom;

	@IntentArgs(key = "z0")
	protected String mItemId;

	@IntentArgs(key = "z1")
	protected String mItemName;

	@IntentArgs(key = "z4")
	protected String mType;

	@Override
	protected String getSearchHint() {
		// Origin codes 5 and 8 use the second searching hint; every other code falls back to the
		// parent's hint.
		if (mFrom == 5 || mFrom == 8) {
			return getString(R.string.searchresult_searching_hint_2);
		} else {
			return super.getSearchHint();
		}
	}

	@Override
	protected NetworkOperation getSearchOperation(String key) {
		return new Level2SearchOperation(key, mType, mItemId, mItemName,
				this.getWebOperationCallback());
	}

	@Override
	public void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		((TextView) findViewById(R.id.searchresult_textview_question))
				.setText(mItemName);

		// mType must be present in the intent, because equals is called on it here and below.
		if (mType.equals("disease") || mType.equals("checkup")
				|| mType.equals("normal")) {
			setTitle(R.string.searchresult_possibility_mentioned);
		}
		// The origin title is set after the type title and replaces it. For example, type
		// "disease" with mFrom 8 ends with the diseases title. The type title remains only when
		// mFrom is not 5, 8 or 10.
		if (mFrom == 5) {
			setTitle(R.string.searchresult_title_drugs);
		} else if (mFrom == 8) {
			setTitle(R.string.searchresult_title_diseases);
		} else if (mFrom == 10) {
			setTitle(R.string.searchresult_title_related_problem);
		} 

		SearchResultFragment fragment = (SearchResultFragment) getSupportFragmentManager()
				.findFragmentById(R.id.searchresult_fragment_result);

		// Only the disease type hands the item name to the fragment. The key and type are always
		// handed over.
		if (mType.equals("disease")) {
			fragment.setMoreDiseaseName(mItemName);
		}

		fragment.setMoreDiseaseKey(mSearchKey);
		fragment.setMoreDiseaseType(mType);
	}

	/**
	 * Same action and extra as the parent's submit handler, but no analytics event is logged.
	 */
	@Override
	@ClickResponder(idStr = "searchresult_button_submit_problem")
	public void onSubmitProblem(View view) {
		NV.o(this, "me.garsavio.GarsavioIntent.ACTION_START_ASK",
				"hp12", mSearchKey);
	}

}
