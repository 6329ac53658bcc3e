/*
 * Handles the first stage of loading nearby pharmacies. On success it replaces the fragment's
 * pharmacy list with the search result and asks the fragment to convert the coordinates. On
 * failure, or on a result without data, it puts the list into its error state with a retry
 * message.
 */
package me.garsavio.knowledge.nearby;

import java.util.List;

import me.garsavio.base.AppResources;
import me.garsavio.model.data.nearby.SogouPharmacy;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.widget.widget.ListState;

/**
 * Takes the nearby pharmacies as the search gives them and has their points converted before the
 * list shows them (see {@link NearbyPharmacyFragment#convertCoord()}).
 */
class PharmacyWebCallback implements NetworkOperation.OperationCallback {

    private final NearbyPharmacyFragment mFragment;

    PharmacyWebCallback(NearbyPharmacyFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
        // A null result or null data is sent down the same failure path as a network error.
        if (result == null || result.getData() == null) {
            operationExecutedFailed(op, null);
            return;
        }
        // Clearing and refilling keeps the same list instance that the fragment holds and that
        // later stages copy from, rather than swapping in a new one.
        mFragment.mPharmacyList.clear();
        mFragment.mPharmacyList.addAll((List<SogouPharmacy>) result.getData());
        mFragment.convertCoord();
    }

    @Override
    public void operationExecutedFailed(NetworkOperation op, Exception e) {
        // getView is null once the fragment's view is gone, for example when the user leaves
        // before the request ends. The status is only set while there is a view to show it.
        if (mFragment.getView() != null) {
            mFragment.setListStatus(ListState.STATE_ERROR, AppResources.StringRes2.listview_load_data_failed_and_retry);
        }
    }
}
