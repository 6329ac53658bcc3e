/*
 * Caches the list of patient profiles, tracks which one is selected, and keeps the cache in step
 * with server operations. Fetches, edits and deletions go through the scheduler, and their success
 * callbacks update the cache through setPatientProfiles, addProfileLocally or removeProfileLocally
 * before notifying the caller. The cache is stored as a JSON array via localDataToString and
 * localDataFromString under a fixed file name. getProfileDataToJump fetches the list and then
 * hands NV.o either the manage action with the list or the create action, depending on what came
 * back.
 */
package me.garsavio.model.datamanager;

import android.content.Context;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.model.R;
import me.garsavio.model.data.PatientProfileInfo;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.DeletePatientProfileOperation;
import me.garsavio.model.network.weboperations.PatientProfileOperation;
import me.garsavio.model.network.weboperations.PatientProfileOperation2;
import me.garsavio.model.utils.RefreshUtils;
import me.garsavio.cyutil.garsavio.ToastManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class PatientProfileManager extends CachedDataManager<ArrayList<PatientProfileInfo>> {

    public static final String FROM_QA = "from_qa";
    /**
     * Passed under the "k1" extra when getProfileDataToJump finds profiles.
     */
    public static final String FROM_PERSONAL_DOCTOR = "from_personal_doctor";

    /**
     * Held softly: getInstance builds a new manager whenever the reference is unset or has been
     * cleared, so successive calls may return different instances.
     */
    private static SoftReference<PatientProfileManager> sManager;

    public static PatientProfileManager getInstance() {
        if (sManager == null || sManager.get() == null) {
            sManager = new SoftReference<PatientProfileManager>(new PatientProfileManager());
        }

        return sManager.get();
    }

    /**
     * Marks only the profile with this id as selected and clears all the others, so an id that is
     * not cached leaves every profile unselected; the result goes to setLocalData even when it is
     * null.
     */
    public void setSelected(int patientId) {
        ArrayList<PatientProfileInfo> result = getLocalData();
        if (result != null) {
            for (PatientProfileInfo profile : result) {
                if (profile.getPatientId() == patientId) {
                    profile.setIsSelected(true);
                } else {
                    profile.setIsSelected(false);
                }
            }
        }
        setLocalData(result);
    }

    /**
     * Returns the first profile flagged as selected, or null when there is no cache or nothing is
     * selected.
     */
    public PatientProfileInfo getSelectedPatientProfile() {
        ArrayList<PatientProfileInfo> result = getLocalData();
        if (result != null) {
            for (PatientProfileInfo profile : result) {
                if (profile.isIsSelected()) {
                    return profile;
                }
            }
        }
        return null;
    }

    public void setPatientProfiles(ArrayList<PatientProfileInfo> profiles) {
        //find the previous selected patient and set the corresponding patient selected in the new profiles
        ArrayList<PatientProfileInfo> previousProfiles = getLocalData();
        int lastSelectedId = -1;
        if (previousProfiles != null) {
            for (PatientProfileInfo profile : previousProfiles) {
                if (profile.isIsSelected()) {
                    lastSelectedId = profile.getPatientId();
                    break;
                }
            }
        }

        // Selection is carried over by id: if id 7 was selected before and the new list holds 5
        // and 7, then 7 is selected and 5 cleared. If the old id is absent, every new profile is
        // cleared. With no earlier selection, the new profiles keep the flags they arrived with.
        if (lastSelectedId != -1) {
            for (PatientProfileInfo newProfile : profiles) {
                if (newProfile.getPatientId() == lastSelectedId) {
                    newProfile.setIsSelected(true);
                } else {
                    newProfile.setIsSelected(false);
                }
            }
        }

        setLocalData(profiles);
    }

    @Override
    protected ArrayList<PatientProfileInfo> localDataFromString(String response) {

        ArrayList<PatientProfileInfo> result = new ArrayList<PatientProfileInfo>();

        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                PatientProfileInfo profile = new PatientProfileInfo();
                profile.fromJSONObject(object);

                result.add(profile);
            }
        } catch (Exception e) {
            // keep the profiles parsed so far
        }
        return result;
    }

    @Override
    protected String localDataToString(ArrayList<PatientProfileInfo> data) {
        JSONArray array = new JSONArray();
        for (PatientProfileInfo profile : data) {
            array.put(profile.toJSONObject());
        }
        return array.toString();
    }

    @Override
    protected String getDataFileName() {
        return "PatientProfileManager";
    }

    @Override
    public void getRemoteData(Context context, final RemoteDataCallback callback) {
        PatientProfileOperation2 operation = new PatientProfileOperation2(new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                // A null payload becomes an empty list, so both the cache and the callback get an
                // empty result rather than null.
                ArrayList<PatientProfileInfo> profiles = (ArrayList<PatientProfileInfo>) result.getData();
                if (profiles == null) {
                    profiles = new ArrayList<PatientProfileInfo>();
                }

                setPatientProfiles(profiles);

                if (callback != null) {
                    callback.onGetRemoteDataFinish(profiles, null);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception error) {
                // On failure the cache is left as it was, and the profile list is flagged through
                // RefreshUtils before the caller gets the error.
                RefreshUtils.setRefresh(RefreshUtils.RefreshType.PATIENT_PROFILE_LIST);

                if (callback != null) {
                    callback.onGetRemoteDataFinish(null, error);
                }
            }
        });

        getScheduler(context).sendOperation(operation);
    }

    /**
     * remove local patient profile info after a successful operation
     */
    private void removeProfileLocally(int patientId) {
        ArrayList<PatientProfileInfo> profileInfos = getLocalData();
        boolean found = false;

        if (profileInfos != null && profileInfos.size() > 0) {
            // Removes only the first profile with a matching id.
            for (int i = 0; i < profileInfos.size(); i++) {
                PatientProfileInfo profile = profileInfos.get(i);
                if (patientId == profile.getPatientId()) {
                    profileInfos.remove(i);
                    found = true;
                    break;
                }
            }
        }
        // The cache is rewritten only when something was removed, so deleting an uncached id
        // leaves it untouched.
        if (found) {
            setLocalData(profileInfos);
        }
    }

    /**
     * Merges a profile returned by the server into the cache. For a known id, its fields are
     * copied onto the cached object, which keeps its own selection flag. An unknown id is appended
     * and becomes the only selected profile.
     */
    private void addProfileLocally(PatientProfileInfo profile) {
        ArrayList<PatientProfileInfo> profileInfos = getLocalData();
        boolean found = false;

        if (profileInfos != null && profileInfos.size() > 0) {
            for (PatientProfileInfo info : profileInfos) {
                if (profile.getPatientId() == info.getPatientId()) {
                    // find the same patient
                    info.setName(profile.getName());
                    info.setPatientAge(profile.getPatientAge());
                    info.setBirthday(profile.getBirthday());
                    info.setPatientId(profile.getPatientId());
                    info.setRelation(profile.getRelation());
                    info.setGender(profile.getGender());
                    info.setInfoType(profile.getInfoType());

                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            // doesn't found, new created patient, select this one
            if (profileInfos == null) {
                profileInfos = new ArrayList<PatientProfileInfo>();
            }

            for (PatientProfileInfo info : profileInfos) {
                info.setIsSelected(false);
            }

            profileInfos.add(profile);

            profile.setIsSelected(true);    // always select the new profile
        }

        setLocalData(profileInfos);
    }

    public void modifyPatientInfo(Context context, int patientId, String patientName, String birthday,
                                  PatientProfileInfo.NewAge patientAge, String relation,
                                  String gender, int hasRelation, final PatientOperationListener listener) {
        // The profile in the success result is merged by id through addProfileLocally, so whether
        // it updates an entry or is added depends on the id the server returns.
        PatientProfileOperation operation = new PatientProfileOperation(patientId, patientName,
                birthday, patientAge, relation, gender, hasRelation, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                PatientProfileInfo profile = (PatientProfileInfo) result.getData();
                addProfileLocally(profile);


                if (listener != null) {
                    listener.onPatientOperationFinish(profile, null);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception error) {
                if (listener != null) {
                    listener.onPatientOperationFinish(null, error);
                }
            }
        });

        getScheduler(context).sendOperation(operation);
    }

    public void addPatientInfo(Context context, String patientName, String birthday,
                               PatientProfileInfo.NewAge patientAge, String relation,
                               String gender, int hasRelation, final PatientOperationListener listener) {
        // A patient id of -1 makes the same edit operation create a profile.
        modifyPatientInfo(context, -1, patientName, birthday, patientAge, relation,
                gender, hasRelation, listener);

    }

    public void removePatientInfo(Context context, final int patientId,
                                  final PatientOperationListener listener) {
        DeletePatientProfileOperation operation = new DeletePatientProfileOperation(patientId,
                new NetworkOperation.OperationCallback() {
                    @Override
                    public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                        // The cache entry is dropped as soon as the success callback runs, even
                        // when the result is null and the listener is then told of a failure.
                        removeProfileLocally(patientId);

                        if (result == null) {
                            // A null result is reported as a failure with a plain Exception and a
                            // null op.
                            operationExecutedFailed(null, new Exception());
                        } else {
                            listener.onPatientOperationFinish(null, null);
                        }
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation op, Exception error) {
                        listener.onPatientOperationFinish(null, error);
                    }
                });
        getScheduler(context).sendOperation(operation);
    }

    public interface PatientOperationListener {
        public void onPatientOperationFinish(PatientProfileInfo profile, Exception error);
    }

    public interface ProfileDataJumpListener {
        public void OnGetProfileDataFinishStart();

        public void OnGetProfileDataFinishEnd();
    }

    public static void getProfileDataToJump(final Context context, final String f4, final String verticalType,
                                            final ProfileDataJumpListener listener) {
        PatientProfileManager.getInstance().getRemoteData(context, new RemoteDataCallback() {
            @Override
            public void onGetRemoteDataFinish(Object result, Exception exception) {
                // Start is signalled before any navigation, and End only after it; the error-toast
                // path returns early without End.
                listener.OnGetProfileDataFinishStart();
                if (result != null) {
                    ArrayList<PatientProfileInfo> profileArrayList = (ArrayList<PatientProfileInfo>) result;
                    if (profileArrayList.size() > 0) {
                        // A first profile whose id is -1 is treated as a load error, so only a
                        // toast is shown.
                        if (profileArrayList.get(0).getPatientId() == -1) {
                            Context mContext = context;
                            ToastManager.getInstance(mContext).showToast(
                                    R.string.patient_manage_load_data_error);
                            return;
                        } else {
                            // The whole fetched list goes under "ask_patient_list", along with the
                            // f4 and verticalType arguments.
                            NV.o(context, "me.garsavio.GarsavioIntent.ACTION_MANAGE_EHR_ARCHIVES",
                                    "ask_patient_list", profileArrayList, "k1", FROM_PERSONAL_DOCTOR,
                                    "f4", f4, "vertical_type", verticalType);
                        }
                    } else {
                        // An empty list and a failed fetch (null result) both lead to the create
                        // action with "has_no_archives" set to true.
                        NV.o(context, "me.garsavio.GarsavioIntent.ACTION_CREATE_EHR_ARCHIVES",
                                "ARG_PROFILE_HAS_SELF", false, "f4", f4, "vertical_type", verticalType,
                                "has_no_archives", true);
                    }

                } else {
                    NV.o(context, "me.garsavio.GarsavioIntent.ACTION_CREATE_EHR_ARCHIVES",
                            "ARG_PROFILE_HAS_SELF", false, "f4", f4, "vertical_type", verticalType,
                            "has_no_archives", true);
                }
                listener.OnGetProfileDataFinishEnd();
            }
        });
    }
}
