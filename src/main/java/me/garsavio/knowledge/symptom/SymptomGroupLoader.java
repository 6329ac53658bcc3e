/*
 * Loads symptom groups from one raw JSON resource and caches them as the model data. A single
 * loader is shared through a weak reference. doLoadData parses an array of objects, each with an
 * integer id and a name_list of strings. getSymptomById returns the name list of the group whose
 * id matches.
 */
package me.garsavio.knowledge.symptom;

import android.content.Context;
import android.text.TextUtils;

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

public class SymptomGroupLoader extends BaseModel<List<SymptomGroup>> {

    public final static int GENDER_MALE = 1;
    public final static int GENDER_FEMALE = 2;

    private static WeakReference<SymptomGroupLoader> sInstance;

    private Context mContext;

    private SymptomGroupLoader() {
    }

    public static SymptomGroupLoader getInstance(Context context) {
        // Returns the cached loader while something else still holds it; otherwise builds one
        // bound to the application context.
        SymptomGroupLoader instance = sInstance == null ? null : sInstance.get();
        if (instance == null) {
            instance = new SymptomGroupLoader();
            instance.mContext = context.getApplicationContext();
            sInstance = new WeakReference<SymptomGroupLoader>(instance);
        }
        return instance;
    }

    @Override
    protected void doLoadData(Object[] arrayParams) {
        final ArrayList<SymptomGroup> categories = new ArrayList<SymptomGroup>();
        InputStream inputStream = mContext.getResources().openRawResource(KnowledgeRes.RawRes.symptoms);
        try {
            // Reads the resource in one call into a buffer sized by available() and decodes it as
            // UTF-8.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            String text = EncodingUtils.getString(buffer, "utf-8");
            JSONArray jobjs = new JSONArray(text);
            for (int i = 0; i < jobjs.length(); i++) {
                JSONObject jobj = jobjs.getJSONObject(i);
                SymptomGroup category = new SymptomGroup();
                category.id = jobj.getInt("id");
                // name_list entries are read as plain strings, so each group holds names only, not
                // symptom objects.
                category.nameList = parseSymptoms(jobj.getJSONArray("name_list"));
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

        // This also runs after errors, publishing any groups parsed before the failure with the
        // status set to loaded.
        setData(categories);
        setStatus(STATUS_LOADED);
    }

    private static ArrayList<String> parseSymptoms(JSONArray jobjs) throws JSONException {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < jobjs.length(); i++) {
            list.add(jobjs.getString(i));
        }
        return list;
    }

    public List<String> getSymptomById(String categoryId) {
        final List<SymptomGroup> categories = getData();
        for (int i = 0; i < categories.size(); i++) {
            // Ids are compared as text, so group 12 matches "12" but not "012", and
            // TextUtils.equals lets a null id simply fail to match.
            if (TextUtils.equals(String.valueOf(categories.get(i).id), categoryId)) {
                // The group's own list is returned, so changing it changes the cached data.
                return categories.get(i).nameList;
            }
        }
        return null;
    }

}
