/*
 * Keeps a per-city list of doctor locations, fetched from the server and cached to a file through
 * CachedDataManager. getRemoteData requests the list for mCity, writes a non-null result to the
 * cache file, and then passes the result to the caller's callback. The two string conversion
 * methods make the cache file hold the list's JSON text. The city goes into both the request query
 * and the cache file name, so each city keeps its own cache.
 */
package me.garsavio.family.appoint;

import android.content.Context;

import me.garsavio.model.datamanager.CachedDataManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

public class AppointDocLocationManager extends CachedDataManager<AppointDocLocationList> {
	private String mCity;

	public AppointDocLocationManager(String city) {
		this.mCity = city;
	}

	@Override
	protected AppointDocLocationList localDataFromString(String source) {
		AppointDocLocationList list = (AppointDocLocationList)new AppointDocLocationList().fromJSONString(source);
		return list;
	}

	@Override
	protected String localDataToString(AppointDocLocationList data) {
		return data.toString();
	}

	@Override
	public void getRemoteData(Context context,final RemoteDataCallback remoteCallback) {
		ObjectRequestOperation operation = new ObjectRequestOperation(
				"/personal_doctor/appointment_history/clinic_doctor/location_list/?city=" + mCity,
				AppointDocLocationList.class, new NetworkOperation.OperationCallback() {
			@Override
			public void operationExecutedSuccess(NetworkOperation operation,NetworkOperation.OperationResult result) {
				// A null result goes to operationExecutedFailed without an error, so nothing is saved
				// and the callback below still runs with that result.
				if (result != null && result.getData() != null) {
					AppointDocLocationList list = (AppointDocLocationList) result.getData();
					AppointDocLocationManager.this.saveToFile(list);
				} else {
					this.operationExecutedFailed(operation, null);
				}

				// Failed requests reach the callback through operationExecutedFailed instead.
				if (remoteCallback != null) {
					remoteCallback.onGetRemoteDataFinish(result, null);
				}
			}
			@Override
			public void operationExecutedFailed(NetworkOperation operation,Exception e) {
				// When the success path above calls this with a null exception, nothing happens
				// here, so the caller's callback runs exactly once per request. A real error
				// passes its exception to the callback with null data.
				if (e != null && remoteCallback != null) {
					remoteCallback.onGetRemoteDataFinish(null, e);
				}
			}
		});
		getScheduler(context).sendOperation(operation);
	}

	@Override
	protected String getDataFileName() {
		// For example, a city Hangzhou gives AppointLocationManager_Hangzhou. Changing this prefix
		// makes the manager read and write a different file, so existing cached data stops being
		// read.
		return "AppointLocationManager_" + mCity;
	}
}
