/*
 * Lets the user turn health tools on or off for the current member. onContinueCreate loads the
 * member's tools and keeps every one of them in mHealthToolSelections, but lists only types that
 * have an entry in the static name map. Row clicks reach onClick through the view holder: adding
 * takes effect at once, while removing first shows a confirmation dialog handled by
 * DeleteToolDialogListener. A toggle flips isSelected, writes the row and redraws the list.
 * Leaving with back sends the whole tool list to EHRManager.selectEHRTools.
 */
package me.garsavio.GarsavioDoctor.Activities.EHR;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportActivity;
import me.garsavio.GarsavioDoctor.Data40.EHR.HealthTool;
import me.garsavio.GarsavioDoctor.Data40.EHRRecord;
import me.garsavio.GarsavioDoctor.Dialog.AlertDialogFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.f.EHRManager;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(id = R.layout.activity_ehr_healthtoolselect)
public class HealthToolsSelectActivity extends CYSupportActivity implements View.OnClickListener {
		
	@ViewBinding(id = R.id.activity_ehr_healthtoolsselect_listview)
	ListView mListView;

	/**
	 * The original health tool items retrieved from database.
	 */
	List<HealthTool> mHealthToolSelections;
	
	/**
	 * The map from english name to Chinese name, and icon resource.
	 */
	private static HashMap<String, HealthToolItemInfo> sName2HealthToolItemsMap = new HashMap<String, HealthToolItemInfo>();
	
	static {
		// Keys are the tool type strings stored in HealthTool.type; a type without an entry is
		// left out of the list.
		sName2HealthToolItemsMap.put("blood_pressure", new HealthToolItemInfo("血压", R.drawable.icon_ehr_tool_blood_pressure));
		sName2HealthToolItemsMap.put("body_temperature", new HealthToolItemInfo("体温", R.drawable.icon_ehr_tool_body_temerature));
		sName2HealthToolItemsMap.put("diet", new HealthToolItemInfo("饮食", R.drawable.icon_ehr_tool_diet));
		sName2HealthToolItemsMap.put("glucose", new HealthToolItemInfo("血糖", R.drawable.icon_ehr_tool_glucose));
		sName2HealthToolItemsMap.put("heart_rate", new HealthToolItemInfo("心率", R.drawable.icon_ehr_tool_heart_rate));
		sName2HealthToolItemsMap.put("sport", new HealthToolItemInfo("运动", R.drawable.icon_ehr_tool_sport));
		sName2HealthToolItemsMap.put("pedometer", new HealthToolItemInfo("计步器", R.drawable.icon_ehr_tool_step));
		sName2HealthToolItemsMap.put("weight", new HealthToolItemInfo("体重", R.drawable.icon_ehr_tool_weight));
	}
	
	/**
	 * For values 0 and 1, this flips isSelected (1 - 1 = 0 and 1 - 0 = 1), then updates the row
	 * that matches the current member and the tool's type. The same HealthTool object is shared by
	 * the list item and mHealthToolSelections, so the redraw and the later upload both see the new
	 * state.
	 */
	final void updateDatabaseAndList(HealthToolSelection clicked) {
		clicked.tool.isSelected = 1 - clicked.tool.isSelected;
		HealthTool tool = clicked.tool;
		
		EHRManager manager = EHRManager.getInstance(this.getApplicationContext());
		manager.getDatabaseHelper().updateRecord(tool, 
				"member=? AND type=?", new String[] {
					Long.toString(manager.getCurrentEhrID()), tool.type
				});
		((G7BaseAdapter)this.mListView.getAdapter()).notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) {
		// The tag holds the HealthToolSelection set by the view holder.
		HealthToolSelection clicked = (HealthToolSelection) v.getTag();
		
		// Only removal asks for confirmation; the dialog's listener is given the clicked item.
		if (clicked.tool.isSelected == 1) {
			AlertDialogFragment dialog = new AlertDialogFragment();
			dialog.setTitle("您确定不再使用" + clicked.info.name + "工具吗？");
			dialog.setButtons(getString(R.string.ok), getString(R.string.cancel));
			dialog.setOnButtonClickListener(new DeleteToolDialogListener(this, clicked));
			dialog.show(getSupportFragmentManager(), "");
		} else {
			updateDatabaseAndList(clicked);
		}
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		
		this.setTitle("健康工具");
		
		G7BaseAdapter adapter = new G7BaseAdapter(getApplicationContext());
		adapter.setHolderForObject(HealthToolSelection.class, 
				HealthToolsSelectActivity$HealthToolSelectionViewHolder.class);
		
		// Every loaded tool is stored here, including any with no map entry, so selectEHRTools
		// receives the full set.
		mHealthToolSelections = new LinkedList<HealthTool>();
		List<? extends EHRRecord> selections = EHRManager.getInstance(getApplicationContext()).getHealthTools();
		for (EHRRecord selection : selections) {
			HealthTool tool = (HealthTool) selection;
			mHealthToolSelections.add(tool);
			
			HealthToolSelection item = new HealthToolSelection();
			item.info = sName2HealthToolItemsMap.get(tool.type);
			if (item.info == null)
				continue;
			item.tool = tool;
			// The reference is weak so that rows do not keep the activity alive; the view holder
			// forwards clicks through it.
			item.activityRef = new WeakReference<>(this);
			adapter.addItems(item);
		}

		mListView.setAdapter(adapter);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		EHRManager manager = EHRManager.getInstance(getApplicationContext());
		// Sends the current selections on leaving; SelectToolsCallback gets this activity and the
		// manager.
		manager.selectEHRTools(mHealthToolSelections, new SelectToolsCallback(this, manager));
	}
}
