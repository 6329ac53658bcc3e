/*
 * Builds the disease category list from a bundled raw JSON resource and shares one instance that
 * is held only weakly. A load reads the whole resource, parses it as a JSON array of
 * DiseaseCategory objects and stores the list. The two accessors then split that list at index 5
 * into categories by people and categories by clinic, so they must be called only after loading.
 */
package me.garsavio.knowledge.data.disease;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.knowledge.data2.KnowledgeRes;
import me.garsavio.model.BaseModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 疾病数据处理模型
 */
public class DiseaseModel extends BaseModel<List<DiseaseCategory>> {
    /**
     * The weak reference lets the model be collected once no caller holds it, after which
     * getInstance builds a fresh, unloaded one.
     */
    private static WeakReference<DiseaseModel> sInstance;

    private Context mContext;

    private DiseaseModel() {
    }

    public static DiseaseModel getInstance(Context ctx) {
        // get() returns null after collection, so both a missing reference and a cleared one lead
        // to a new instance.
        DiseaseModel model = sInstance == null ? null : sInstance.get();
        if (model == null) {
            model = new DiseaseModel();
            model.mContext = ctx.getApplicationContext();
            sInstance = new WeakReference<DiseaseModel>(model);
        }
        return model;
    }

    /**
     * Returns a view of the first five categories; it needs loaded data with at least five
     * entries.
     */
    public List<DiseaseCategory> getDiseasesByPeople() {
    	// 按人分布
        return getData().subList(0, 5);
    }

    /**
     * Returns the rest of the list from index 5 on; with exactly five entries this view is empty.
     */
    public List<DiseaseCategory> getDiseasesByClinics() {
    	// 按科室
        return getData().subList(5, getData().size());
    }

    @Override
    protected void doLoadData(Object[] objects) {
        try {
            InputStream is = mContext.getResources().openRawResource(KnowledgeRes.RawRes.diseases);
            byte[] buf;
            try {
                // The buffer is sized from available(), and a single read call fills it.
                int leng = is.available();
                buf = new byte[leng];
                is.read(buf);
            } finally {
                is.close();
            }
            String json = org.apache.http.util.EncodingUtils.getString(buf, "utf-8");

            ArrayList<DiseaseCategory> allModels = new ArrayList<DiseaseCategory>();
            // A JSON error stops parsing at that element but keeps the categories already added,
            // and the model is still marked loaded with that shorter list.
            try {
                JSONArray jsonArray = new JSONArray(json);
                for (int i=0; i< jsonArray.length(); i++) {
                    DiseaseCategory model = JsonValueConverter.fromJsonValueAs((JSONObject)jsonArray.get(i), DiseaseCategory.class);
                    allModels.add(model);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            setData(allModels);
            setStatus(STATUS_LOADED);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
