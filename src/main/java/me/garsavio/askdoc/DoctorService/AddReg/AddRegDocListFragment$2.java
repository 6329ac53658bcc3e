/*
 * Handles replies to the doctor list request for AddRegDocListFragment. An empty reply goes to the
 * failure path, and an error message from the server is shown as a toast. A good reply is
 * unwrapped to its hospital group list and handed to the base callback, which fills the list.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import android.text.TextUtils;

import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.model.network.NetworkOperation;

class AddRegDocListFragment$2 extends RemoteDataList2Fragment.DataResponseCallback {
	
	final AddRegDocListFragment owner;
	
	AddRegDocListFragment$2(AddRegDocListFragment fragment, boolean refresh) {
		// DataResponseCallback is an inner class of the base fragment, so it needs the fragment as
		// its enclosing instance; refresh is passed through unchanged.
		fragment.super(refresh);
		owner = fragment;
	}
	
	@Override
	public void operationExecutedSuccess(NetworkOperation op, me.garsavio.model.network.NetworkOperation.OperationResult result) {
		if (result == null || result.getData() == null) {
			this.operationExecutedFailed(op, null);
		} else if (result.getData() instanceof GetAddRegDocListOperation.AddRegDocList) {
			GetAddRegDocListOperation.AddRegDocList data = (GetAddRegDocListOperation.AddRegDocList) result.getData();
			// When the server sends an error message, only the toast appears and the list is not
			// updated.
			if (!TextUtils.isEmpty(data.errorMsg)) {
				owner.showToast(data.errorMsg);
			} else {
				// Rewrapped so the base class receives the bare list of hospital groups rather
				// than the reply object.
				super.operationExecutedSuccess(op, 
						new me.garsavio.model.network.NetworkOperation.OperationResult<>(data.mDocList));
			}
		}
	}
	
}
