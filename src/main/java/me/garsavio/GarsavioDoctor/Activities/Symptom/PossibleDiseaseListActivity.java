/*
 * Shows the diseases that may match a set of chosen symptoms, and lets the user add related
 * symptoms and set age and gender before querying again. onCreate reads the starting symptom from
 * the intent, restores age and gender from shared preferences, makes that symptom the first
 * selection and sends the first request through loadDiseases. selectedItems and unselectedItems
 * hold SymptomItem objects. Each item's checked flag is the panel's pending choice, and its
 * selected flag is the applied one. applySelection copies checked into selected, while Back with
 * the panel open resets checked to match the lists.
 */
package me.garsavio.GarsavioDoctor.Activities.Symptom;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.View.DoctorListView;
import me.garsavio.GarsavioDoctor.View.LoadState;
import me.garsavio.GarsavioDoctor.Adapter.DiseaseListAdapter;
import me.garsavio.GarsavioDoctor.Adapter.SymptomResultAdapter;
import me.garsavio.GarsavioDoctor.Data.DiseaseCache;
import me.garsavio.GarsavioDoctor.Data.SymptomEntry;
import me.garsavio.GarsavioDoctor.Data.SymptomItem;
import me.garsavio.GarsavioDoctor.Network.Request.PossibleDiseaseRequest;

public class PossibleDiseaseListActivity extends CYDoctorNetworkActivity {

	private String symptomName;
	private int symptomId;
	SymptomResultAdapter resultAdapter;
	DiseaseListAdapter listAdapter;
	DiseaseCache dataStore;
	DoctorListView pullRefresher;
	private SharedPreferences prefs;
	ListView symptomsListView;
	TextView genderButton, ageText, setAgeButton;
	/**
	 * Stored gender: 2 shows the female label and any other value the male label; 1 when nothing
	 * is saved.
	 */
	int gender = 1;
	/**
	 * -1 means no age is set; it shows the placeholder label and is sent to the request unchanged.
	 */
	int age = -1;
	View ageBarArea;
	boolean menuOpen = false;

	/**
	 * Measured pixel heights of the age track and its handle, filled in onCreate and used to place
	 * the handle.
	 */
	int ageScrollHeight = 0;
	int ageButtonHeight = 0;
	
	/**
	 * Applied symptom selection; it is the first group in listAdapter, and its ids make up the
	 * disease request.
	 */
	ArrayList selectedItems = new ArrayList();
	/**
	 * Related symptoms not in the selection; the second group in listAdapter, rebuilt by
	 * updateSymptomList.
	 */
	ArrayList unselectedItems = new ArrayList();

	/**
	 * Joins the ids into a comma-separated string for getRelatedSymptoms, e.g. [3, 7] gives "3,7".
	 * Only unselectedItems is rebuilt, each related entry as a new unchecked item, so earlier
	 * checks on them are lost. Then both lists are shown as two groups with empty headers,
	 * selected first.
	 */
	static void updateSymptomList(PossibleDiseaseListActivity activity, ArrayList symptomIds) {
		activity.unselectedItems.clear();
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < symptomIds.size(); i++) {
			int id = (Integer) symptomIds.get(i);
			if (i != 0)
				builder.append(",");
			builder.append(id);
		}
		ArrayList related = activity.dataStore.getRelatedSymptoms(builder.toString());
		for (int i = 0; i < related.size(); i++)
			activity.unselectedItems.add(new SymptomItem(((SymptomEntry) related.get(i)).getId(),
					((SymptomEntry) related.get(i)).getName(), false));
		activity.listAdapter.clearGroups();
		activity.listAdapter.addGroup("", activity.selectedItems);
		activity.listAdapter.addGroup("", activity.unselectedItems);
		activity.listAdapter.notifyDataSetChanged();
	}

	/**
	 * Results are cleared before the branch, so an empty selection leaves an empty list in the
	 * idle state and sends no request. Otherwise the gender, age and add controls are disabled for
	 * the duration of the request.
	 */
	final void loadDiseases() {
		this.resultAdapter.clearResults();
		
		((BaseAdapter) this.pullRefresher.getListView().getAdapter())
				.notifyDataSetChanged();

		if (selectedItems.size() == 0) {
			this.pullRefresher.setState(LoadState.IDLE);
			return;
		} else {
			findViewById(R.id.gender_button).setEnabled(false);
			findViewById(R.id.set_age_button).setEnabled(false);
			findViewById(R.id.add_area).setEnabled(false);

			this.pullRefresher.setState(LoadState.LOADING,
					R.string.pull_to_refresh_refreshing_label);
			
			ArrayList param=new ArrayList();
			for (int i=0;i<selectedItems.size();i++)
				param.add(new Integer((((SymptomItem)(selectedItems.get(i))).getId())));
			// Gender is sent as 3 - gender, so stored 1 goes out as 2 and stored 2 as 1; age goes
			// out as is, including -1.
			getRequestManager().sendRequest(
					new PossibleDiseaseRequest(param, age, 3 - gender, new PossibleDiseaseCallback(this)));
		}
	}

	/**
	 * Closes the slide-in symptom panel: hides the mask, re-enables the main part, clears menuOpen
	 * for onBackPressed and slides the newlist view out with SlideAnimation(false).
	 */
	final void hideAgePicker() {
		findViewById(R.id.mask).setVisibility(View.GONE);
		findViewById(R.id.main_part).setEnabled(true);
		menuOpen = false;
		View v = findViewById(R.id.newlist);
		SlideAnimation slideAnim = new SlideAnimation(v, false);
		v.startAnimation(slideAnim);
	}

	final void updateAgeGenderText() {
		genderButton.setText(gender == 2 ? "女" : "男");
		if (age == -1)
			setAgeButton.setText("年龄");
		else
			setAgeButton.setText(Integer.toString(age) + "岁");
	}

	/**
	 * The label "全部" maps to -1; any other label has its last character removed before parsing, so
	 * "35岁" as written by updateAgeGenderText gives 35. The new value is saved and then triggers a
	 * reload.
	 */
	static void applyAgeFromText(PossibleDiseaseListActivity activity) {
		String text = activity.ageText.getText().toString();
		if (text.compareTo("全部") == 0)
			activity.age = -1;
		else
			activity.age = Integer.parseInt(text.substring(0, text.length() - 1));
		activity.saveAgeGender();
		activity.loadDiseases();
	}

	/**
	 * Two separate edits, each written synchronously with commit.
	 */
	final void saveAgeGender() {
		prefs.edit().putInt("age", age).commit();
		prefs.edit().putInt("gender", gender).commit();
	}

	/**
	 * Opens the panel: menuOpen makes Back close it, the main part is disabled, and taps on the
	 * now visible mask go to MaskClickListener; newlist then slides in.
	 */
	static void showSymptomPanel(PossibleDiseaseListActivity activity) {
		activity.menuOpen = true;
		activity.findViewById(R.id.main_part).setEnabled(false);
		activity.findViewById(R.id.mask).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.mask).setOnClickListener(new MaskClickListener(activity));
		View v = activity.findViewById(R.id.newlist);
		v.startAnimation(new SlideAnimation(v, true));
	}

	// true when any checked state differs from the applied selection
	static boolean hasSelectionChanged(PossibleDiseaseListActivity activity) {
		for (int i = 0; i < activity.selectedItems.size(); i++) {
			SymptomItem item = (SymptomItem) activity.selectedItems.get(i);
			if (item.isChecked() != item.isSelected())
				return true;
		}
		for (int i = 0; i < activity.unselectedItems.size(); i++) {
			SymptomItem item = (SymptomItem) activity.unselectedItems.get(i);
			if (item.isChecked() != item.isSelected())
				return true;
		}
		return false;
	}

	/**
	 * Items are regrouped by their checked flag, with the old unselected items walked first.
	 * Example: unselected [A checked, B], selected [C] gives all [A, B, C], so the new selected
	 * list is [A, C] and unselected is [B].
	 */
	static void applySelection(PossibleDiseaseListActivity activity) {
		ArrayList all = new ArrayList();
		all.addAll(activity.unselectedItems);
		all.addAll(activity.selectedItems);
		activity.unselectedItems.clear();
		activity.selectedItems.clear();
		for (int i = 0; i < all.size(); i++) {
			SymptomItem item = (SymptomItem) all.get(i);
			item.setSelected(item.isChecked());
			if (!item.isSelected())
				activity.unselectedItems.add(item);
			else
				activity.selectedItems.add(item);
		}
		activity.resultAdapter.notifyDataSetChanged();
	}

	/**
	 * With the panel open, Back discards pending changes: every unselected item is unchecked and
	 * every selected one checked again, both adapters refresh and the panel closes instead of
	 * leaving the activity.
	 */
	@Override
	public void onBackPressed() {
		if (menuOpen) {
			int i = 0;
			for (i=0;i<unselectedItems.size();i++)
				((SymptomItem)(unselectedItems.get(i))).setChecked(false);

			for (i=0;i<selectedItems.size();i++)
				((SymptomItem)(selectedItems.get(i))).setChecked(true);
				
			this.resultAdapter.notifyDataSetChanged();
			this.listAdapter.notifyDataSetChanged();
			hideAgePicker();
		} else
			super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		this.dataStore = DiseaseCache.getInstance(this);
		setContentView(R.layout.possible_disease_view);

		// Expects symptomName and symptomId extras; getExtras is used without a null check.
		Bundle b = getIntent().getExtras();
		this.symptomName = b.getString("symptomName");
		this.symptomId = b.getInt("symptomId");
		
		
		prefs = getSharedPreferences("symptom_pref", MODE_PRIVATE);
		age = prefs.getInt("age", -1);
		gender = prefs.getInt("gender", 1);

		// The starting symptom is the only applied selection, so the first request carries exactly
		// one id.
		selectedItems.add(new SymptomItem(symptomId, symptomName, true));
		titleBar.setTitle("患病可能性");
		this.resultAdapter = new SymptomResultAdapter(this, this.getWindowManager().getDefaultDisplay().getWidth());
		this.pullRefresher = new DoctorListView(findViewById(R.id.main_part),
				new RefreshCallback(this), new LoadMoreCallback(this));
		this.pullRefresher.getListView().attachAdapter(this.resultAdapter);
		this.pullRefresher.getListView()
				.setOnItemClickListener(new PossibleItemClickListener(this));

		Map localMap = new HashMap();
		localMap.put("symptomName", this.symptomName);
		localMap.put("symptomId", String.format("%d", new Object[] { Integer
				.valueOf(this.symptomId) }));
		FlurryAgent.logEvent("ViewSymptom", localMap);

		// resultAdapter and pullRefresher must exist before this call; the controls it disables
		// are found by id after setContentView.
		loadDiseases();

		genderButton = (TextView) findViewById(R.id.gender_button);
		ageText = (TextView) findViewById(R.id.age_text);
		ageBarArea = findViewById(R.id.age_bar_area);
		setAgeButton = (TextView) findViewById(R.id.set_age_button);
		updateAgeGenderText();
		genderButton.setOnClickListener(new GenderClickListener(this));
		ageBarArea.setOnClickListener(new AgeBarClickListener(this));
		setAgeButton.setOnClickListener(new SetAgeClickListener(this));

		View ageHolder = findViewById(R.id.age_scroll_area);
		// measure(0, 0) passes unspecified specs, so the heights are known before the first layout
		// pass.
		ageHolder.measure(0, 0);
		ageScrollHeight = ageHolder.getMeasuredHeight();
		ageHolder.setOnClickListener(new AgeScrollClickListener(this));

		View ageButton = findViewById(R.id.age_button);
		ageButton.measure(0, 0);
		ageButtonHeight = ageButton.getMeasuredHeight();

		// Puts the top of the handle at the track height minus the handle height, flush with the
		// bottom of the track.
		int zeroPos = ageScrollHeight - ageButtonHeight;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ageButton
				.getLayoutParams();
		lp.topMargin = zeroPos;
		ageButton.setLayoutParams(lp);
		ageButton.setOnClickListener(new AgeButtonClickListener(this));
		ageButton.setOnTouchListener(ageTouchListener);

		findViewById(R.id.add_area).setOnClickListener(
				new AddAreaClickListener(this));

		this.listAdapter = new DiseaseListAdapter(this);
		this.symptomsListView = ((ListView) findViewById(R.id.symptoms_list_view));
		this.symptomsListView.setAdapter(this.listAdapter);
		this.symptomsListView
				.setOnItemClickListener(new SymptomListItemClickListener2(this));
		findViewById(R.id.confirm).setOnClickListener(
				new ConfirmClickListener(this));

		// list_part takes the full screen width. newlist takes two thirds of it and a negative
		// left margin of the same size, so it starts off screen to the left; e.g. width 720 gives
		// 480 wide at margin -480.
		int width = getWindowManager().getDefaultDisplay().getWidth();
		LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) findViewById(
				R.id.list_part).getLayoutParams();
		lp2.width = width;
		findViewById(R.id.list_part).setLayoutParams(lp2);

		LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) findViewById(
				R.id.newlist).getLayoutParams();
		lp3.width = width * 2 / 3;
		lp3.leftMargin = -lp3.width;
		findViewById(R.id.newlist).setLayoutParams(lp3);

		// place the age handle according to the saved age
		if (age != -1) {
			// Age maps linearly onto the track, with 7 pixels taken off its usable height. E.g.
			// track 400, handle 40: maxPos 360, ageHeight 353, and age 30 gives 353 * 70 / 100 =
			// 247.1, stored as 247. Age 100 sits at the top.
			int maxPos = ageScrollHeight - ageButtonHeight;
			double ageHeight = (double) maxPos - 7;
			double top = ageHeight * (100 - age) / 100;
			ageButton = findViewById(R.id.age_button);
			lp = (RelativeLayout.LayoutParams) ageButton.getLayoutParams();
			lp.topMargin = (int) top;
			ageButton.requestLayout();
		}
	}

	/**
	 * A field initializer, so the listener exists before onCreate attaches it to the age handle.
	 */
	private View.OnTouchListener ageTouchListener =new TouchListener(this);
	
}
