/*
 * Supplies the patient profile for self-check. A logged-in user gets their selected or first
 * stored profile; anyone else gets a single local profile kept in preferences under PK_PROFILE.
 * The local profile is loaded lazily through create and init the first time it is needed, then
 * cached in mProfile until destroyInstance drops the singleton. save writes it back, and clear
 * removes only the stored copy.
 */
package me.garsavio.knowledge.data;

import android.text.TextUtils;

import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.PatientProfileInfo;
import me.garsavio.model.datamanager.PatientProfileManager;
import me.garsavio.model.user.User;

public class SelfCheckProfileManager {
	private static SelfCheckProfileManager sInstance;
    public static final String PK_PROFILE = "self_check_patient";
    
    private PatientProfileInfo mProfile;
    
    private SelfCheckProfileManager() {
    }
    
    public static void destroyInstance() {
        synchronized (SelfCheckProfileManager.class) {
            sInstance = null;
        }
    }

    public static SelfCheckProfileManager getInstance() {
        synchronized (SelfCheckProfileManager.class) {
            if (sInstance == null)
                sInstance = new SelfCheckProfileManager();
            return sInstance;
        }
    }
    
    /**
     * With nothing stored, builds a default aged 25 in years, held both as the NewAge value and as
     * the age string, with fixed gender and relation values; otherwise it parses the stored
     * string.
     */
    private void init() {
    	String json = PreferenceUtils.get(GarsavioApp.getAppContext(), PK_PROFILE, "");
    	
    	if (TextUtils.isEmpty(json)) {
    		this.mProfile = new PatientProfileInfo();
    		
    		PatientProfileInfo.NewAge age = new PatientProfileInfo.NewAge();
    		age.mAgeType = "y";
    		age.mValue = 25;
    		this.mProfile.setAge(age);
    		
    		this.mProfile.setPatientAge("25");
    		this.mProfile.setGender("男");
    		this.mProfile.setRelation("自己");
    	} else {
    		this.mProfile = (PatientProfileInfo)(new PatientProfileInfo().fromJSONString(json));
    	}
    }
    
    public void save() {
    	if (this.mProfile != null) {
    		// Stores the profile's toString form, which init later reads back with fromJSONString.
    		PreferenceUtils.set(GarsavioApp.getAppContext(), PK_PROFILE, this.mProfile.toString());
    	}
    }
    
    private PatientProfileInfo create() {
    	if (this.mProfile == null) {
    		init();
    	}
    	return this.mProfile;
    }
    
    public PatientProfileInfo get() {
    	PatientProfileInfo profile = null;
    	// A logged-in user's selected profile wins. When none is selected, the first local profile
    	// is taken and recorded as selected, so later calls return it directly.
    	if (User.getUser(GarsavioApp.getAppContext()).isLoggedIn()) {
    		profile = PatientProfileManager.getInstance().getSelectedPatientProfile();
    	}
    	
    	if (profile == null) {
    		if (User.getUser(GarsavioApp.getAppContext()).isLoggedIn()
    				&& PatientProfileManager.getInstance().getLocalData().size() > 0) {
    			profile = PatientProfileManager.getInstance().getLocalData().get(0);
    			PatientProfileManager.getInstance().setSelected(profile.getPatientId());
    		} else {
    			profile = create();
    		}
    	}
    	
    	return profile;
    }
    
    public void clear() {
    	 // mProfile is not reset here, so get keeps returning the cached profile until the
    	 // instance is destroyed.
    	 PreferenceUtils.remove(GarsavioApp.getAppContext(), PK_PROFILE);
    }
}
