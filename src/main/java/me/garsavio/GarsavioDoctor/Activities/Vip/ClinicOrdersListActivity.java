/*
 * Lists the user's clinic orders in a pull-to-refresh list. onCreate builds the DoctorListView
 * with its page and refresh providers, an item click listener and an OrdersAdapter. loadOrders
 * then marks the list as loading and sends an OrdersRequest, whose result goes to
 * OrdersLoadCallback.
 */
package me.garsavio.GarsavioDoctor.Activities.Vip;

import android.os.Bundle;
import android.widget.BaseAdapter;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorNetworkActivity;
import me.garsavio.GarsavioDoctor.Adapters.OrdersAdapter;
import me.garsavio.GarsavioDoctor.Network.WebOperations.OrdersRequest;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.View.DoctorListView;
import me.garsavio.GarsavioDoctor.View.LoadState;

public class ClinicOrdersListActivity extends CYDoctorNetworkActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.problem_history_view);

		titleBar.setTitle(this.getString(R.string.my_clinic_orders));

		// pullListView must be assigned here before loadOrders and onResume read it.
		this.pullListView = new DoctorListView(this, new OrdersPageProvider(this), new OrdersRefreshProvider(this));
		this.pullListView.getListView().setOnItemClickListener(new OrderItemClickListener(this));
		this.pullListView.getListView().bindAdapter(new OrdersAdapter(this));

		this.loadOrders();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// On each return to this screen the rows are redrawn from the adapter's current data. The
		// cast requires the bound adapter to be a BaseAdapter.
		final BaseAdapter adapter = (BaseAdapter) this.pullListView.getListView().getAdapter();
		adapter.notifyDataSetChanged();
	}

	final void loadOrders() {
		this.pullListView.setStatus(LoadState.LOADING, this.getString(R.string.pull_to_refresh_refreshing_label));

		this.getScheduler().sendOperation(new OrdersRequest(new OrdersLoadCallback(this)));
	}

	DoctorListView pullListView;
}
