/*
 * Keeps DailyRequestData cached through CachedDataManager as JSON text, in a file named after this
 * class. getRemoteData fetches new data only when forced, when nothing is cached, or when the
 * cached data comes from an earlier day and has fewer than five failures. On success it stamps
 * today's date, passes version info to AppUpdateManager, stores the data, preloads emoji images in
 * the background and saves the domain list. On failure it counts the attempt, stores the count,
 * and retries five minutes later while under the cap. A SoftReference holds the shared instance,
 * so it can be rebuilt after memory pressure.
 */
package me.garsavio.model.dailyreq;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.Pair;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import me.garsavio.cycommon.utils.SharedPreferencesUtil;
import me.garsavio.cyutil.image.BitmapCache;
import me.garsavio.cyutil.os.DateTimeUtils;
import me.garsavio.g7network.BaseAsyncTask;
import me.garsavio.k.upload.QiniuUploader;
import me.garsavio.model.data.ClinicInfo;
import me.garsavio.model.data.DocGoodAt;
import me.garsavio.model.data.SecondClassClinicItem;
import me.garsavio.model.datamanager.AppUpdateManager;
import me.garsavio.model.datamanager.CachedDataManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.OperationScheduler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class encapsulates all the operations that involves local cached data.
 */
public class DailyRequestManager extends CachedDataManager<DailyRequestData> {
	
	public static final int MAX_REFRESH_TIME = DailyRequestData.MAX_REFRESH_TIME;

	/**
	 * Set to true on each failed fetch; this class never resets or reads it.
	 */
	public static boolean requestByNetReceiver;
	
    private static SoftReference<DailyRequestManager> sManager = null;
    
    public static DailyRequestManager getInstance() {
        // The referent can be cleared by the garbage collector under memory pressure; a fresh
        // manager is then created.
        if (null == sManager || null == sManager.get()) {
            sManager = new SoftReference<DailyRequestManager>(new DailyRequestManager());
        }
        return sManager.get();
    }
    
    public DailyRequestManager() { }
    
	public ArrayList<DocGoodAt> getDocGoodAtList(){
		return getLocalData().getDocGoodAtList();
	}

	@Override
	protected DailyRequestData localDataFromString(String localDataString) {
		long millis1 = System.currentTimeMillis();
		DailyRequestData newData = new DailyRequestData();
		// Any parse failure returns an empty DailyRequestData instead of throwing, so a corrupt
		// cache file reads as defaults.
		try {
			JSONObject jsonObject = new JSONObject(localDataString);
			long millis2 = System.currentTimeMillis();
			Log.d("daily","localDataFromString1  "+(millis2-millis1)+"    lenght = "+localDataString.length());
			long millis3 = System.currentTimeMillis();
			newData = (DailyRequestData) newData.fromJSONObject(jsonObject);
			Log.d("daily","localDataFromString2  "+(millis3-millis2));
		} catch (Exception ex) {
			ex.printStackTrace();
			return new DailyRequestData();
		}
		return newData;
	}

	@Override
	protected String localDataToString(DailyRequestData localData) {
		// This text is what localDataFromString parses back.
		return localData.toString();
	}

	// Checks if it should update the local cached data
	private boolean shouldUpdate(Context context) {
		// Example, with today's value T: date T−1 and 2 failures gives true; date T gives false
		// whatever the count; 5 failures gives false. With nothing cached it is always true.
		DailyRequestData localData = getLocalData();
		if (localData == null) {
			return true;
		} else {
            int today = DateTimeUtils.getTodayInt();
			if (localData.getRefreshedDate() < today
	                    && localData.getRefreshTimes() < MAX_REFRESH_TIME) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Bypasses shouldUpdate and passes no callback.
	 */
	public void forceUpdate(Context context) {
		getRemoteData(context, null, true);
	}
	
	@Override
	public void getRemoteData(final Context context, final RemoteDataCallback callback) {
		getRemoteData(context, callback, false);
	}
	
	public void getRemoteData(final Context context, final RemoteDataCallback callback, boolean isForce) {
		if ( isForce || shouldUpdate(context) ) {
			// or else: keep local data
			OperationScheduler scheduler = getScheduler(context);
			DailyRequestOperation request = new DailyRequestOperation(
					new OperationCallback() {

						@Override
						public void operationExecutedSuccess(
								NetworkOperation op, OperationResult result) {
							
							DailyRequestData newData = (DailyRequestData) result.getData();
							int today = DateTimeUtils.getTodayInt();
							// Stamping today makes shouldUpdate return false for the rest of the
							// day.
							newData.setRefreshedDate(today);
							
							// Pass new version information to AppUpdateManager.
							AppUpdateManager appUpdateManager = AppUpdateManager.getInstance(context);
							appUpdateManager.setNewVersion(newData.getNewVersion(), newData.getNewUpdates(), newData.getApkUpdateUrl());
							appUpdateManager.setMinVersion(newData.getMinVersion(), newData.getVersionUpdateMsg());

							// Stored before the emoji and domain steps, so the new data is cached
							// even if those steps fail.
							setLocalData(newData);

							// Parses the emoji string anew; null when it is missing or malformed,
							// which skips the preload.
							ArrayList<Pair<String, String>> emojiList = newData.getGarsavioEmoji();
							if (emojiList != null) {
								saveEmoji(context, emojiList);
							}
							saveDomain(context, newData.domainList);
						}

						@Override
						public void operationExecutedFailed(NetworkOperation op,
								Exception ex) {
							
							requestByNetReceiver = true;
							// Update the refresh count.
                            DailyRequestData mobileData = getCacheLocalData();
                            // The count is written back into the cache. Example: after a fourth
                            // failure the count becomes 4 and a retry is scheduled; a fifth makes
                            // it 5, no retry follows, and shouldUpdate stays false.
                            mobileData.addRefreshTimes();
                            setLocalData(mobileData);

                            // Opportunistic schedule to retry.
                            if ( ((DailyRequestData) mobileData).getRefreshTimes() < MAX_REFRESH_TIME ) { 
                            	// The retry calls the non-forced path, so shouldUpdate is checked
                            	// again when it fires.
                            	scheduleRetry(context);
                            }

						}

					});
			// The request runs asynchronously. The Qiniu configuration load that follows happens
			// on every update attempt, whatever the request's outcome.
			scheduler.sendOperation(request);
			
			// Load the Qiniu server configuration
			QiniuUploader.loadQiniuServerConfig(context);
		}
	}
	
	private void saveDomain(Context context, ArrayList<String> domains) {
		if(domains != null && domains.size() > 0){
			// Joins the domains with commas, e.g. ["a","b","c"] gives "a,b,c", and saves the
			// result under cy_domain. A null or empty list leaves the stored value unchanged.
			String s = "";
			for(int i = 0;i < domains.size();i++){
				if(i == domains.size()-1){
					s += domains.get(i);
				}else{
					s += domains.get(i);
					s += ",";
				}
			}
			SharedPreferencesUtil spu = SharedPreferencesUtil.getDefault();
			spu.saveString("cy_domain",s);
		}
	}
	
	/**
	 * Downloads each URL into BitmapCache on a background thread; a URL that fails with
	 * IOException is logged and the rest continue.
	 */
	public static class EmojiPreloadTask extends BaseAsyncTask<Void, Void, Void> {
		private final Context mContext;
		private final ArrayList<String> mUrls;

		public EmojiPreloadTask(@NonNull final Context context, @NonNull ArrayList<String> urls) {
			// Uses the application context so the task keeps no activity alive.
			mContext = context.getApplicationContext();
			mUrls = urls;
		}

		@Nullable
		@Override
		protected Void doInBackground(Void... params) {
			BitmapCache cache = BitmapCache.getInstance(mContext);
			for (int i = 0; i < mUrls.size(); i++) {
				try {
					cache.addBitmapToCache(mUrls.get(i));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return null;
		}
	}

	private void saveEmoji(@NonNull final Context context, @NonNull final ArrayList<Pair<String, String>> emojiList) {
		// An empty list starts no task.
		if (emojiList.size() == 0) return;

		ArrayList<String> urls = new ArrayList<>();
		for(Pair<String, String> emoji : emojiList) {
			urls.add(emoji.second);
		}
		new EmojiPreloadTask(context, urls).execute();
	}

	private void scheduleRetry(final Context context) {
		// Posted on the main looper with a delay of 300000 ms (five minutes).
		Handler h = new Handler(context.getMainLooper());
		h.postDelayed(new Runnable() {

			@Override
			public void run() {
				getRemoteData(context, null);
			}
		}, 5 * 60 * 1000);
	}

    /**
     * Returns the default clinics when no clinic list is cached.
     */
	public ArrayList<ClinicInfo> getClinicList() { 
		DailyRequestData requestData = getCacheLocalData();
    	ArrayList<ClinicInfo> clinicInfoList = requestData.getClinicList();
    	// An empty list falls back to the defaults as well as a null one.
    	return (clinicInfoList == null || clinicInfoList.size() == 0) ? 
    			DefaultTabsAndClinics.getDefaultClinic() : clinicInfoList;
    }
	
	@Override
	protected String getDataFileName() {
		// The cache file is named "DailyRequestManager".
		return DailyRequestManager.class.getSimpleName();
	}

	/**
	 * Builds a JSON array of first-class clinics in clinic-list order, so clinic 23 is excluded.
	 * Each entry has clinic_no, clinic_name and a second_item_list of its second-class clinics.
	 * Any exception, such as a missing list, returns an empty array instead.
	 */
	public JSONArray getClinicDataForMedicalRecord() {
		JSONArray allClinicArray = new JSONArray();
		try {
			ArrayList<ClinicInfo> clinicList = getInstance().getLocalData().getClinicList();
			ArrayList<SecondClassClinicItem> secondClassClinicItems = getInstance().getLocalData().mSecondClassClinicItems;
			LinkedHashMap<String, JSONObject> allClinicHashMap = new LinkedHashMap<>();
			for (ClinicInfo clinicInfo : clinicList) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("clinic_no", clinicInfo.getClinicId());
				jsonObject.put("clinic_name", clinicInfo.getClinicName());
				jsonObject.put("second_item_list", new JSONArray());

				// The id becomes a string key so it can be looked up by firstClassClinicNo.
				allClinicHashMap.put(clinicInfo.getClinicId() + "", jsonObject);
			}

			for (SecondClassClinicItem second : secondClassClinicItems) {
				// Second-class entries whose parent is not in the list are dropped.
				JSONObject firstClassJson = allClinicHashMap.get(second.firstClassClinicNo);
				if (firstClassJson != null) {
					JSONArray secondClassClinicArray = (JSONArray) firstClassJson.opt("second_item_list");
					if (secondClassClinicArray == null) {
						secondClassClinicArray = new JSONArray();
					}

					// Children with no name, or with the same name as their parent, are left out.
					// Example: under parent "A", children "A" and "B" add only "B".
					if (second.clinicName != null && !second.clinicName.equals(firstClassJson.get("clinic_name"))) {
						JSONObject secondClassJson = new JSONObject();
						secondClassJson.put("clinic_name", second.clinicName);
						secondClassJson.put("first_class_clinic_no", second.firstClassClinicNo);
						secondClassJson.put("clinic_no", second.clinicNo);

						secondClassClinicArray.put(secondClassJson);
						firstClassJson.put("second_item_list", secondClassClinicArray);
					}

					// Putting an existing key again keeps its original position in the
					// LinkedHashMap, so the output order follows the clinic list.
					allClinicHashMap.put(second.firstClassClinicNo, firstClassJson);
				}
			}

			for (Map.Entry<String, JSONObject> entry : allClinicHashMap.entrySet()) {
				allClinicArray.put(entry.getValue());
			}

		} catch (Exception e) {
			e.printStackTrace();
			return new JSONArray();
		}
		return allClinicArray;
	}
}
