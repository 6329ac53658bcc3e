/*
 * Keeps a locally cached list of favorited id strings and, when the user is logged in, mirrors
 * each change to the server. favor updates the local list first. It then either schedules a
 * network request whose outcome reaches the FavorCallback, or reports success at once when no
 * login is present. Subclasses supply the request URL and parameters for an id, and the request
 * method is POST to add and DELETE to remove.
 */
package me.garsavio.model.datamanager;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.data.ApiResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.user.User;

abstract public class FavorManager extends CachedDataManager<ArrayList<String>> {

	public interface FavorCallback {
		void onOperationFavorReturn(String idsStr, boolean success);
	}

	public FavorManager(Context context) {
	}
	
	/**
	 * The local list changes before any request is sent, so isFavored already reports the new
	 * state while the sync is pending; the callback may be null.
	 */
	public void favor(String idsStr, boolean favor, final FavorCallback favorCallback, Context context) {
		toggleFavorLocally(idsStr, favor);
		if (needSyncToServer(context)) {
			syncFavor(idsStr, favor, favorCallback, context);
		} else if (favorCallback != null) {
			favorCallback.onOperationFavorReturn(idsStr, true);
		}
	}

	public void toggleFavor(String idsStr, final FavorCallback favorCallback, Context context) {
		// Flips the current state: an id found in the list is removed, and any other id is added.
		favor(idsStr, !isFavored(idsStr), favorCallback, context);
	}

	protected void toggleFavorLocally(String idsStr, boolean isFav) {
		
		// An empty or null id leaves the list untouched and is not reported as an error.
		if (TextUtils.isEmpty(idsStr)) {
			return;
		}
		
		ArrayList<String> favIdList = getLocalData();
		// remove drops only the first equal entry, and add appends without checking for an
		// existing copy.
		if (!isFav) {
			favIdList.remove(idsStr);
		} else {
			favIdList.add(idsStr);
		}
		setLocalData(favIdList);
	}
	
	private void syncFavor(String idsStr, boolean favorred, final FavorCallback favorCallback, Context context) {
		NetworkOperation op = syncFavorOperation(idsStr, favorred, favorCallback);
		getScheduler(context).sendOperation(op);
	}
	
	@Override
	public void getRemoteData(Context context,
			RemoteDataCallback callback) {
	}

	// FavorManager最终根据ID来区别某个收藏项目，而ID需要调用对应的interface完成接口参数的获取
	abstract protected String[] getModRequestParams(String id);

	// 获取修改收藏记录的服务端接口地址
	abstract protected String getModRequestUrl(String id, boolean remove);

	protected HttpMethod getModRequestMethod(boolean favorred) {
		return favorred ? HttpMethod.POST : HttpMethod.DELETE;
	}

	protected NetworkOperation syncFavorOperation(String idsStr,
			boolean favorred, final FavorCallback favorCallback) {
		
		String modUrl = getModRequestUrl(idsStr, favorred);
		ObjectRequestOperation<ApiResult> objOp = new ObjectRequestOperation<ApiResult>(modUrl
				, ApiResult.class
				, getModRequestParams(idsStr)
				, getModRequestMethod(favorred)
				, defaultOperationCallback(idsStr, favorCallback));
		return objOp;
	}

	protected NetworkOperation.OperationCallback defaultOperationCallback(final String idsStr, 
			final FavorCallback favorCallback) {
		
		return new NetworkOperation.OperationCallback() {

			@Override
			public void operationExecutedSuccess(NetworkOperation op,
					NetworkOperation.OperationResult result) {
				// If the result is missing or its data is not an ApiResult, neither success nor
				// failure is reported to the caller.
				if (favorCallback != null && result != null && 
						result.getData() != null && result.getData() instanceof ApiResult) {
					if (((ApiResult) result.getData()).mIsSuccess) {
						favorCallback.onOperationFavorReturn(idsStr, true);
					} else {
						// A server reply with mIsSuccess false is routed to the failure branch, so
						// the caller receives success false.
						operationExecutedFailed(op, null);
					}
				}
			}

			@Override
			public void operationExecutedFailed(NetworkOperation op, Exception e) {
				if (favorCallback != null) {
					favorCallback.onOperationFavorReturn(idsStr, false);
				}
			}
		};
	}

	public boolean isFavored(String idsStr) {
		for (String favId : getLocalData()) {
			if (favId.equals(idsStr)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected ArrayList<String> localDataFromString(String data) {
		ArrayList<String> dataList = new ArrayList<String>();
		if (!TextUtils.isEmpty(data)) {
			// Blank lines are skipped, so "a\n\nb" yields the list [a, b].
			String[] idArray = data.split("\n");
			for (String idStr : idArray) {
				if (!TextUtils.isEmpty(idStr)) {
					dataList.add(idStr);
				}
			}
		}
		return dataList;
	}

	@Override
	protected String localDataToString(ArrayList<String> localData) {
		// Null and empty lists both serialise to an empty string, which localDataFromString reads
		// back as an empty list.
		if (localData == null || localData.size() == 0) {
			return "";
		}
		return TextUtils.join("\n", localData);
	}
	
	public boolean needSyncToServer(Context context) {
		// Sync happens only for a logged-in user, and the application context is used for the
		// lookup.
		return User.getUser(context.getApplicationContext()).isLoggedIn();
	}
}
