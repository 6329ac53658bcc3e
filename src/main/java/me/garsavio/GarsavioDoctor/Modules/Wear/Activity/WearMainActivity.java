/*
 * Lists the wear data types fetched from the server, switching one screen among loading, error and
 * list states. Creation sets the title and a report button, then calls showLoadingView, which
 * shows a spinner and sends a WearInfoOperation built with a WearInfoCallback holding this
 * activity. showDataView needs mInfo to be set first, because initListView reads mInfo.typeList.
 */
package me.garsavio.GarsavioDoctor.Modules.Wear.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(id = R.layout.activity_wear_main)
public class WearMainActivity extends CYSupportNetworkActivity {
	
	@ViewBinding(id = R.id.wear_main_listview)
	private ListView mListView;

	@ViewBinding(id = R.id.wear_loading_layout)
	private View mLoadingLayout;

	@ViewBinding(id = R.id.wear_loading_imageview_error)
	private View mLoadingErrorImage;

	@ViewBinding(id = R.id.wear_loading_progressbar)
	private View mLoadingProgressbar;

	@ViewBinding(id = R.id.wear_loading_textview_tip)
	private TextView mLoadingTip;

	/**
	 * Must be non-null before showDataView runs, or initListView throws a NullPointerException on
	 * mInfo.typeList.
	 */
	me.garsavio.GarsavioDoctor.Modules.Wear.Data.WearInfo mInfo;
	
	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		initActionBar();
		showLoadingView();
	}

	private void initActionBar() {
		this.setTitle(R.string.usercenter_wear_data);
		// Adds a green button labelled 报告; its clicks go to a ReportButtonListener holding this
		// activity.
		getCYSupportActionBar().setNaviBtnWithBackground(R.drawable.button_bkg_green_40,
				"报告", new ReportButtonListener(this));
		getCYSupportActionBar().showNaviBtn(true);
	}
	
	/**
	 * A null check lets a layout without one of the bound views still work.
	 */
	private void showView(View v) {
		if (v!=null) {
			v.setVisibility(View.VISIBLE);
		}
	}

	private void hideView(View v) {
		if (v!=null) {
			v.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Each call starts a new request as well as switching the views, so calling it again sends
	 * another WearInfoOperation.
	 */
	final void showLoadingView() {
		
		//processbar,textview
		hideView(mListView);
		showView(mLoadingLayout);
		showView(mLoadingProgressbar);
		hideView(mLoadingErrorImage);
		showView(mLoadingTip);
		
		if(mLoadingTip!=null)
			mLoadingTip.setText(R.string.pull_to_refresh_refreshing_label);
		
		getRemoteData();
	}
	
	final void showErrorView() {

		//errorimage,textview
		hideView(mListView);
		showView(mLoadingLayout);
		showView(mLoadingErrorImage);
		showView(mLoadingTip);
		hideView(mLoadingProgressbar);
		
		if(mLoadingTip!=null)
			mLoadingTip.setText(R.string.no_content);
		
		// The error image becomes clickable only in this state; its listener receives this
		// activity.
		if(mLoadingErrorImage!=null) 
			mLoadingErrorImage.setOnClickListener(new ErrorImageClickListener(this));
		
	}
	
	final void showDataView() {
		
		//listview
		hideView(mLoadingLayout);
		showView(mListView);

		// The adapter is rebuilt from mInfo.typeList each time the list is shown.
		initListView();
	}
	
	private void getRemoteData() {
		me.garsavio.GarsavioDoctor.Modules.Wear.Operations.WearInfoOperation remoteHttpTaskOp =
				new me.garsavio.GarsavioDoctor.Modules.Wear.Operations.WearInfoOperation(new WearInfoCallback(this));
		getScheduler().sendOperation(remoteHttpTaskOp);
	}

	private void initListView() {
		me.garsavio.GarsavioDoctor.Modules.Wear.Adapters.WearTypeListAdapter adapter = 
				new me.garsavio.GarsavioDoctor.Modules.Wear.Adapters.WearTypeListAdapter(WearMainActivity.this,mInfo.typeList);
		mListView.setAdapter(adapter);
		// A null divider removes the lines between rows.
		mListView.setDivider(null);
		// The listener gets both the activity and this adapter instance.
		mListView.setOnItemClickListener(new WearTypeItemClickListener(this,adapter));
	}


}
