/*
 * Shows a card list of the health tools enabled for the default profile, with a footer that opens
 * tool selection and a card tap that opens that tool's detail screen. The content view is built
 * once and cached. A Handler posts mRefreshTask, which reloads the enabled tools through loadData
 * and refreshes the adapter, on every resume and on each "ehrrecords" broadcast.
 */
package me.garsavio.ehr.tool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Fragment.G7Fragment;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.profile.ProfileRecordManager;
import me.garsavio.ehr.db.EHRDbHelper;
import me.garsavio.g7anno.annotation.BroadcastResponder;

public class EHRToolsFragment extends G7Fragment {

	private Handler mHandler;
	private HealthToolAdapter mToolsAdapter;

	private Runnable mRefreshTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View ret = getCachedContentView();
		if (ret == null) {
			ret = inflater.inflate(AppResources.LayoutRes2.fragment_ehr_datacards, container, false);

			ListView lvContainer = getView(ret, AppResources.Id.ehr_tools_lv_container);
			lvContainer.setVerticalScrollBarEnabled(false);
			// An empty, non-selectable header shifts every list position up by one, and the item
			// click handler undoes that shift.
			lvContainer.addHeaderView(new View(inflater.getContext()), null, false);

			View selection = inflater.inflate(AppResources.LayoutRes2.view_ehr_selection, null);
			selection.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onSelectionClicked(v);
				}
			});
			lvContainer.addFooterView(selection);
			mToolsAdapter = new HealthToolAdapter(getActivity());
			lvContainer.setAdapter(mToolsAdapter);
			lvContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// E.g. position 1, the first card, maps to adapter index 0.
					HealthToolChart tool = (HealthToolChart) mToolsAdapter.getItem(position - 1);// header
					NV.o(EHRToolsFragment.this, EHRToolDetailActivity.class, "ehrtype",
							tool.getTypeID());
				}
			});

			// The handler, the task and the adapter exist only after the first onCreateView, and
			// onResume and the broadcast handler rely on them.
			mHandler = new Handler();
			mRefreshTask = new Runnable() {
				@Override
				public void run() {
					mToolsAdapter.setHealthTools(loadData());
					mToolsAdapter.notifyDataSetChanged();
				}
			};

			cacheContentView(ret);
		}

		return ret;
	}

	@Override
	public void onResume() {
		super.onResume();
		mHandler.post(mRefreshTask);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Removes any pending refresh so it cannot run after the fragment leaves its activity.
		mHandler.removeCallbacks(mRefreshTask);
	}

	@BroadcastResponder(action = { "ehrrecords", "ehrprofiles" })
	public void onLoginReceived(Context context, Intent intent) {
		// "ehrprofiles" also arrives here but triggers no refresh.
		if (intent.getAction().equals("ehrrecords")) {
			mHandler.post(mRefreshTask);
		}
	}

	private ArrayList<HealthToolChart> loadData() {
		ArrayList<HealthToolChart> tools = new ArrayList<HealthToolChart>();

		int mem = ProfileRecordManager.getInstance().getDefaultId();
		HealthTool model = EHRDbHelper.queryHealthTool(mem);
		// model.tools is indexed by type id: each true entry i adds HealthToolChart.getEhrTool(i)
		// filled with the profile's data, so tools[1] set to true adds the card for type 1, in
		// index order.
		for (int i = 0; i < model.tools.length; i++) {
			if (model.tools[i]) {
				HealthToolChart tool = HealthToolChart.getEhrTool(i);
				tool.updateWithDefaultData(mem);
				tools.add(tool);
			}
		}

		return tools;
	}

	private void onSelectionClicked(View v) {
		NV.o(getActivity(), EHRToolsSelectActivity.class);
	}
	
	@SuppressWarnings("unchecked")
	public final <T extends View> T getView(View container, int id) {
		try {
			return (T) container.findViewById(id);
		} catch (ClassCastException exception) {
			exception.printStackTrace();
			return null;
		}
	}
}
