/*
 * Loads the symptom catalogue for one gender from a raw JSON resource and caches it as the model
 * data. getInstance shares one loader through a weak reference, and setGender clears the data and
 * asks for a reload. doLoadData parses an array of categories, each with an id, a name and
 * symptoms that carry an id and a name. getSymptomById then searches these loaded categories.
 */
package me.garsavio.knowledge.symptom;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import me.garsavio.knowledge.data2.KnowledgeRes;
import me.garsavio.model.BaseModel;

public class GenderSymptomLoader extends BaseModel<List<SymptomCategory>> {

    public final static int GENDER_MALE = 1;
    public final static int GENDER_FEMALE = 2;

    public enum BodyPart {
        BODY,
        HEAD,
        NECK,
        CHEST,
        ARM,
        BELLY,
        PELVIS,
        LEG,
        BACK,
        ASS,
        SKIN,
        GENITALS_MALE,
        GENITALS_FEMALE
    }

    /**
     * Held weakly, so the loader can be collected when unused; a later getInstance then builds a
     * fresh one whose gender is back to 0.
     */
    private static WeakReference<GenderSymptomLoader> sInstance;

    private Context mContext;

    private int mGender;

    private GenderSymptomLoader() {
    }

    public static GenderSymptomLoader getInstance(Context context) {
        GenderSymptomLoader instance = sInstance == null ? null : sInstance.get();
        if (instance == null) {
            instance = new GenderSymptomLoader();
            // The application context is kept so the cached loader does not hold the caller's
            // Activity.
            instance.mContext = context.getApplicationContext();
            sInstance = new WeakReference<GenderSymptomLoader>(instance);
        }
        return instance;
    }

    public void setGender(int gender) {
        mGender = gender;
        setData(null);
        loadData();
    }

    @Override
    protected void doLoadData(Object[] arrayParams) {
        final ArrayList<SymptomCategory> categories = new ArrayList<SymptomCategory>();
        int res;
        // Any gender other than GENDER_MALE, including the default 0, loads the female list.
        if (mGender == GENDER_MALE) {
            res = KnowledgeRes.RawRes.male_symptoms;
        } else {
            res = KnowledgeRes.RawRes.female_symptoms;
        }
        InputStream inputStream = mContext.getResources().openRawResource(res);
        try {
            // The whole resource is read in one call into a buffer sized by available(), then
            // decoded as UTF-8.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            String text = EncodingUtils.getString(buffer, "utf-8");
            JSONArray jobjs = new JSONArray(text);
            for (int i = 0; i < jobjs.length(); i++) {
                JSONObject jobj = jobjs.getJSONObject(i);
                SymptomCategory category = new SymptomCategory();
                category.id = jobj.getInt("id");
                category.name = jobj.getString("name");
                category.symptoms = parseSymptoms(jobj.getJSONArray("symptoms"));
                categories.add(category);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // This also runs after a read or JSON error, so any categories built before the error are
        // published and the status still becomes loaded.
        setData(categories);
        setStatus(STATUS_LOADED);
    }

    private static ArrayList<Symptom> parseSymptoms(JSONArray jobjs) throws JSONException {
        ArrayList<Symptom> list = new ArrayList<Symptom>();
        for (int i = 0; i < jobjs.length(); i++) {
            JSONObject jobj = jobjs.getJSONObject(i);
            Symptom symptom = new Symptom();
            symptom.id = jobj.getString("id");
            symptom.name = jobj.getString("name");
            list.add(symptom);
        }
        return list;
    }

    public Symptom getSymptomById(String symptomId) {
        final List<SymptomCategory> categories = getData();
        for (int i = 0; i < categories.size(); i++) {
            List<Symptom> symptoms = categories.get(i).symptoms;
            for (int j = 0; j < symptoms.size(); j++) {
                // This is a linear search on the exact id string; the first match wins, and null
                // is returned when nothing matches.
                if (symptoms.get(j).id.equals(symptomId)) {
                    return symptoms.get(j);
                }
            }
        }
        return null;
    }

}
