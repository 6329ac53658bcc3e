/*
 * Lists the diseases for one symptom, loaded from DiseaseCache by symptom id, behind four filter
 * buttons. onCreate hides each button whose filter would match nothing. It then starts on the
 * common filter if that button is still visible, and otherwise on all. One FilterClickListener
 * serves the four buttons, and filterSymptoms rebuilds the adapter's single group for the chosen
 * view.
 */
package me.garsavio.GarsavioDoctor.Activities.Symptom;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.View.DiseaseListView;
import me.garsavio.GarsavioDoctor.Adapter.SymptomDetailAdapter;
import me.garsavio.GarsavioDoctor.Data.Disease;
import me.garsavio.GarsavioDoctor.Data.DiseaseCache;

public class SymptomDetailActivity extends CYDoctorActivity {

	private String symptomName;
	private int symptomId;
	SymptomDetailAdapter adapter;
	Button allButton, childButton, commonButton, fatalButton;
	/**
	 * Holds Disease objects; null until onCreate loads them.
	 */
	private List symptoms = null;

	/**
	 * Any id other than all, child or fatal falls back to bit 1 (common). A disease matches when
	 * its flags share the bit, so flags 5 (1 | 4) pass the common and fatal filters but not child.
	 */
	final void filterSymptoms(int id) {
		this.adapter.clearGroups();
		if (id == R.id.all)
			this.adapter.addGroup("", symptoms);
		else {
			// flag bits: 1 common, 2 child, 4 fatal
			int filter = 1;

			if (id == R.id.child)
				filter = 2;
			else if (id == R.id.fatal)
				filter = 4;

			ArrayList results = new ArrayList();
			for (Iterator iterator = symptoms.iterator(); iterator.hasNext();) {
				Disease item = (Disease) iterator.next();
				if ((item.getFlags() & filter) > 0)
					results.add(item);
			}

			this.adapter.addGroup("", results);
		}

		this.adapter.notifyDataSetChanged();
	}

	/**
	 * Returns true on an empty list, so with no diseases the child, common and fatal buttons are
	 * hidden along with all.
	 */
	private boolean noChildSymptoms() {
		for (Iterator iterator = symptoms.iterator(); iterator.hasNext();) {
			Disease item = (Disease) iterator.next();
			if ((item.getFlags() & 2) > 0)
				return false;
		}
		return true;
	}

	private boolean noFatalSymptoms() {
		for (Iterator iterator = symptoms.iterator(); iterator.hasNext();) {
			Disease item = (Disease) iterator.next();
			if ((item.getFlags() & 4) > 0)
				return false;
		}
		return true;
	}

	private boolean noCommonSymptoms() {
		for (Iterator iterator = symptoms.iterator(); iterator.hasNext();) {
			Disease item = (Disease) iterator.next();
			if ((item.getFlags() & 1) > 0)
				return false;
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.symptom_detail_view);
		Bundle b = getIntent().getExtras();
		this.symptomName = b.getString("symptomName");
		this.symptomId = b.getInt("symptomId");
		titleBar.setTitle(new StringBuilder(String.valueOf(this.symptomName))
				.append(getString(R.string.possible_disease)).toString());

		this.allButton = ((Button) findViewById(R.id.all));
		this.childButton = ((Button) findViewById(R.id.child));
		this.commonButton = ((Button) findViewById(R.id.common));
		this.fatalButton = ((Button) findViewById(R.id.fatal));

		FilterClickListener filterClickListener = new FilterClickListener(this);
		this.allButton.setOnClickListener(filterClickListener);
		this.childButton.setOnClickListener(filterClickListener);
		this.commonButton.setOnClickListener(filterClickListener);
		this.fatalButton.setOnClickListener(filterClickListener);
		this.adapter = new SymptomDetailAdapter(this);

		DiseaseListView localListView = new DiseaseListView(this, null);
		localListView.getListView().setAdapter(this.adapter);
		localListView.getListView().setOnItemClickListener(
				new SymptomDetailItemClickListener(this));
		DiseaseCache cache = DiseaseCache.getInstance(this);
		if (symptoms == null)
			symptoms = cache.getDiseases(symptomId);

		if (!(symptoms.size() > 0))
			allButton.setVisibility(View.GONE);

		if (noChildSymptoms())
			childButton.setVisibility(View.GONE);

		if (noCommonSymptoms())
			commonButton.setVisibility(View.GONE);

		if (noFatalSymptoms())
			fatalButton.setVisibility(View.GONE);

		// When the common filter has no matches, the full list is shown and the all button is
		// disabled.
		if (commonButton.getVisibility() != View.GONE)
			filterSymptoms(R.id.common);
		else {
			filterSymptoms(R.id.all);
			allButton.setEnabled(false);
		}

		Map localMap = new HashMap();
		localMap.put("symptomName", symptomName);
		localMap.put("symptomId", String.format("%d", symptomId));
		FlurryAgent.logEvent("ViewSymptom", localMap);
	}
}
