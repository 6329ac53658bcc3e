/*
 * Lists symptoms from DiseaseCache, either for one body part and gender or as search results.
 * Lists covering all body parts are sorted and grouped under name initials. onCreate runs a direct
 * search when the intent carries a query, and otherwise lists by the bodyPart and gender extras.
 * mode tracks whether a search is showing, so Back first restores the listing. Tapping a symptom
 * opens it through SymptomLauncher with the current gender.
 */
package me.garsavio.GarsavioDoctor.Activities.Symptom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorActivity;
import me.garsavio.GarsavioDoctor.Activities.Disease.ListMode;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.View.ClinicTableView;
import me.garsavio.GarsavioDoctor.View.DiseaseListView;
import me.garsavio.GarsavioDoctor.View.LoadState;
import me.garsavio.GarsavioDoctor.Adapter.SymptomListAdapter;
import me.garsavio.GarsavioDoctor.Data.DiseaseCache;
import me.garsavio.GarsavioDoctor.Data.SymptomEntry;
import me.garsavio.GarsavioDoctor.Utility.PinyinHelper;
import me.garsavio.GarsavioDoctor.Utility.SymptomLauncher;

public class SymptomListActivity extends CYDoctorActivity {
	private TextView searchBox;

	private ClinicTableView sideMenu;
	private DiseaseCache dataStore;
	private DiseaseListView listPanel;
	private ListMode mode = ListMode.Normal;
	private int bodyPart;
	/**
	 * Set to 3 for query launches; otherwise taken from the gender extra and passed on when a
	 * symptom is opened.
	 */
	int gender = 3;
	SymptomListAdapter adapter;

	/**
	 * Sets mode to Search; onCreate replaces it with DirectSearch for launch queries, so Back then
	 * leaves the activity instead of reloading.
	 */
	private void searchSymptoms(String s) {
		List symptoms = dataStore.searchSymptoms(s);
		showSymptoms(symptoms);
		mode = ListMode.Search;
		searchBox.setText(s);
		Map map = new HashMap();
		map.put("query", s);
		FlurryAgent.logEvent("searchSymptom", map);
	}

	/**
	 * Builds a new adapter on each call and sorts the list in place. Grouping relies on the sort
	 * making equal initials adjacent: initials A, A, B give an A group and then a B group. An
	 * empty list adds no groups and shows the empty state.
	 */
	private void showSymptoms(List list) {
		this.adapter = new SymptomListAdapter(this);

		Collections.sort(list, new SymptomNameComparator(this));

		if (list.size() > 0) {
			// group consecutive symptoms by the initial of their name
			if (isAllBodyParts()) {
				List group = new LinkedList();
				String firstChar = PinyinHelper.getInitial(((SymptomEntry) list.get(0))
						.getName());
				group.add(list.get(0));

				for (int i = 1; i < list.size(); i++) {
					String cur = PinyinHelper.getInitial(((SymptomEntry) list.get(i))
							.getName());
					if (firstChar.equals(cur))
						group.add(list.get(i));
					else {
						adapter.addGroup(firstChar, group);
						group.clear();
						group.add(list.get(i));
						firstChar = cur;
					}
				}

				// The last run is never closed inside the loop, so it is added here.
				if (group.size() > 0)
					adapter.addGroup(firstChar, group);
			} else
				adapter.addGroup("", list);
		}

		listPanel.getListView().setAdapter(adapter);

		if (adapter.getCount() > 0)
			listPanel.setState(LoadState.IDLE);
		else
			listPanel.setState(LoadState.EMPTY, R.string.no_content);
	}

	/**
	 * Opens a symptom with its name, id and the activity's current gender.
	 */
	static void openSymptom(SymptomListActivity activity, SymptomEntry entry) {
		SymptomLauncher.launch(activity, entry.getName(), entry.getId(), activity.gender);
	}

	private void reloadSymptoms() {
		List symptoms = dataStore.getSymptoms(this.bodyPart, this.gender);
		showSymptoms(symptoms);
		// Clears any search text left from a search.
		searchBox.setText(null);
	}

	/**
	 * A negative bodyPart means all body parts; query launches use -1.
	 */
	private boolean isAllBodyParts() {
		return this.bodyPart < 0;
	}

	@Override
	public void onBackPressed() {
		if (mode == ListMode.Search) {
			mode = ListMode.Normal;
			reloadSymptoms();
		} else
			super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.symptoms_view);
		sideMenu = new ClinicTableView(this, 1, new SideMenuCallback(this));
		searchBox = ((TextView) findViewById(R.id.search_symptom));
		listPanel = new DiseaseListView(this, null);
		listPanel.setState(LoadState.EMPTY, "");

		if (this.bodyPart < 0) {
			listPanel.getListView().setFastScrollEnabled(true);
			listPanel.getListView().setFocusable(true);
		}

		searchBox.setOnClickListener(new SearchClickListener(this));
		listPanel.getListView().setOnItemClickListener(
				new SymptomListItemClickListener(this));

		dataStore = DiseaseCache.getInstance(this);
		Bundle bundle = getIntent().getExtras();
		// Extras must be present; a "query" key decides between search and body-part listing.
		if (bundle.containsKey("query")) {
			this.bodyPart = -1;
			this.gender = 3;
			String name = bundle.getString("query");
			name = name.trim();

			searchSymptoms(name);
			mode = ListMode.DirectSearch;
			titleBar.setTitle(getString(R.string.all_symptom_title));
		} else {
			this.bodyPart = bundle.getInt("bodyPart");
			this.gender = bundle.getInt("gender");

			if (isAllBodyParts()) {
				titleBar.setTitle(getString(R.string.all_symptom_title));
				Map map = new HashMap();
				map.put("bodyPart", "所有部位");
				FlurryAgent.logEvent("ViewSymptomList", map);
			} else {
				searchBox.setVisibility(View.GONE);
				// The body-part name is looked up by the id written as a decimal string.
				String bodyName=DiseaseCache.getInstance(this).getBodyPartName(String.format("%d", this.bodyPart));
				titleBar.setTitle(bodyName);
				Map map = new HashMap();
				map.put("bodyPart", bodyName);
				FlurryAgent.logEvent("ViewSymptomList", map);
			}

			reloadSymptoms();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Only intents carrying a query are handled; other intents are ignored, including the super
	 * call.
	 */
	@Override
	protected void onNewIntent(Intent paramIntent) {
		String name = paramIntent.getStringExtra("query");
		if (name != null) {
			name = name.trim();
			super.onNewIntent(paramIntent);
			searchSymptoms(name);
		}
	}

	@Override
	public boolean onSearchRequested() {
		// Opens the side menu only for bodyPart 0 or below. Returning false without calling super
		// means the platform search dialog never starts.
		if (this.bodyPart <= 0)
			this.sideMenu.show(0);
		return false;
	}
}
