/*
 * Shows the disease library, either as all diseases grouped by pinyin initial or as a flat list of
 * search results. The mode field decides which adapter showDiseases builds: Normal gives the
 * grouped adapter, and any other mode gives the search adapter. A query comes from the launching
 * intent's "query" extra, which sets DirectSearch, or from a new search intent, which sets Search
 * and is saved to recent suggestions. Back returns to the full list only from Search. The
 * DiseaseCache is fetched in onCreate and closed in onDestroy.
 */
package me.garsavio.GarsavioDoctor.Activities.Disease;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.View.ClinicTableView;
import me.garsavio.GarsavioDoctor.View.DiseaseListView;
import me.garsavio.GarsavioDoctor.View.LoadState;
import me.garsavio.GarsavioDoctor.adapters.BaseDiseaseAdapter;
import me.garsavio.GarsavioDoctor.adapters.DiseaseGroupAdapter;
import me.garsavio.GarsavioDoctor.adapters.DiseaseSearchAdapter;
import me.garsavio.GarsavioDoctor.data.Disease;
import me.garsavio.GarsavioDoctor.data.DiseaseCache;
import me.garsavio.GarsavioDoctor.utils.PinyinHelper;

public class AllDiseaseListActivity extends CYDoctorActivity {
	private DiseaseListView listView;
	private TextView searchBox;
	private ClinicTableView searchBar;

	private ListMode mode = ListMode.Normal; // 当前模式
	private DiseaseCache diseaseCache;

	private void searchDiseases(String query) {
		// Set before showDiseases, which picks the adapter from mode.
		mode = ListMode.Search;
		List<Disease> result = diseaseCache.search(query);
		showDiseases(result);
		searchBox.setText(query);
	}

	private void showDiseases(List<Disease> diseases) {
		// The loop below merges only neighbouring items with the same initial, so one letter forms
		// a single group only if this sort keeps equal initials together.
		Collections.sort(diseases, new DiseaseComparator(this));
		BaseDiseaseAdapter adapter;
		
		if (mode == ListMode.Normal) {
			adapter = new DiseaseGroupAdapter(this);
			if (diseases.size() > 0) {
				String preGroup;
				List<Disease> group = new LinkedList<Disease>(); // 群组

				preGroup = PinyinHelper.getInitial(((Disease) diseases.get(0)).getName());
				group.add((Disease) diseases.get(0));

				for (int i = 1; i < diseases.size(); i++) {
					String group2 = PinyinHelper.getInitial(((Disease) diseases.get(i)).getName());
					if (preGroup.equals(group2)) {
						group.add(diseases.get(i));
					} else {
						adapter.addGroup(preGroup, group);
						group.clear();
						group.add(diseases.get(i));
						preGroup = group2;
					}
				}

				// Adds the last run, which the loop never flushes; the group holds at least the
				// first item here.
				if (group.size() > 0) {
					adapter.addGroup(preGroup, group);
				}
			}
		} else {
			adapter = new DiseaseSearchAdapter(this);
			// Search results go in one group with an empty title.
			adapter.addGroup("", diseases);
		}

		listView.getListView().setAdapter(adapter);
		if (adapter.getCount() > 0) { // 若存在结果
			listView.setLoadState(LoadState.IDLE);
		} else {
			// For example, a search with no match shows the EMPTY state with the no_content
			// message.
			listView.setLoadState(LoadState.EMPTY, R.string.no_content);
		}
	}

	private void loadAllDiseases() {
		showDiseases(this.diseaseCache.getAllDiseases());
		searchBox.setText(null);
	}
	
	

	@Override
	public void onBackPressed() {
		// DirectSearch, which opens with a query, is not Search, so back closes the screen instead
		// of showing all diseases.
		if (this.mode == ListMode.Search) {
			mode = ListMode.Normal;
			loadAllDiseases();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.all_disease_list_view);

		searchBar = new ClinicTableView(this, 0, new SearchBarListener(this));
		// Hidden until onSearchRequested shows it.
		searchBar.setBarVisibility(View.GONE);

		// TitleBar
		titleBar.setTitle(getString(R.string.disease_lib));

		listView = new DiseaseListView(this, null);
		listView.getListView().setFastScrollEnabled(true);
		listView.getListView().setFocusable(true);

		this.searchBox = (TextView) this.findViewById(R.id.search_disease);
		searchBox.setOnClickListener(new SearchClickListener(this));

		listView.getListView().setOnItemClickListener(new ItemClickListener(this));
		Intent intent = getIntent();

		String query = "";
		if (intent.hasExtra("query")) {
			// Trimmed, so a whitespace-only query counts as empty and loads the full list.
			query = intent.getStringExtra("query").trim();
		}

		diseaseCache = DiseaseCache.getInstance(this);
		if (TextUtils.isEmpty(query)) {
			loadAllDiseases();
		} else {
			searchDiseases(query);
			// Set after searchDiseases, which sets Search, so back finishes the screen; the
			// adapter is still the search one because mode is not Normal.
			mode = ListMode.DirectSearch;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the cache fetched in onCreate.
		diseaseCache.close();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.hasExtra(SearchManager.QUERY)) {
			String query = intent.getStringExtra(SearchManager.QUERY).trim();
			searchDiseases(query);
			// Every query that arrives this way is also saved to the suggestions provider under
			// this authority.
			new SearchRecentSuggestions(this, "me.garsavio.GarsavioDoctor.Providers.SearchDiseaseSuggestionsProvider", 1).saveRecentQuery(query, null);
		}
	}

	@Override
	public boolean onSearchRequested() {
		searchBar.setBarVisibility(View.VISIBLE);
		// Returning false tells the system that no search was launched; the in-page bar is shown
		// instead.
		return false;
	}
}
