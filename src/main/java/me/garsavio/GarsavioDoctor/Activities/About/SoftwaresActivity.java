/*
 * Shows a list screen that starts in the loading state and fetches the software list over the
 * network straight away. The request listener, the refresh listener and the item click listener
 * each hold this activity. Each call to loadSoftwares sends a new SoftwareListRequest.
 */
package me.garsavio.GarsavioDoctor.Activities.About;

import android.os.Bundle;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.View.DiseaseListView;
import me.garsavio.GarsavioDoctor.View.LoadState;
import me.garsavio.GarsavioDoctor.network.requests.SoftwareListRequest;

public class SoftwaresActivity extends CYDoctorNetworkActivity {
	final void loadSoftwares() {
		this.getRequestManager().sendRequest(new SoftwareListRequest(new SoftwareRequestListener(this)));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dept_doctor_list_activity_view);
		titleBar.setTitle(getString(R.string.softwares));

		loadingView = new DiseaseListView(this, new LoadingRefreshListener(this));
		loadingView.getListView().setOnItemClickListener(new SoftwareItemClickListener(this));
		loadingView.setStatus(LoadState.LOADING, R.string.pull_to_refresh_refreshing_label);

		loadSoftwares();
	}

	/**
	 * Package-visible, and created in onCreate before the first request is sent.
	 */
	DiseaseListView loadingView;
}
