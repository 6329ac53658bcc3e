/*
 * Adds an OperationScheduler, created from the host activity on first use and destroyed once the
 * base onDestroy has run.
 */
package me.garsavio.base.fragment;

import me.garsavio.model.network.OperationScheduler;

/**
 * 医生端网络Fragment基类
 *
 */
public class CYDoctorNetworkFragment extends CYDoctorFragment {

	protected OperationScheduler scheduler;

	public OperationScheduler getScheduler() {
		if (scheduler == null) {
			scheduler = new OperationScheduler(getActivity());
		}
		return scheduler;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (scheduler != null)
			scheduler.destroy();
	}
}
