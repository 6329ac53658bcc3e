/*
 * Builds the alphabetical drug list from a bundled raw text resource and keeps it in a singleton
 * until releaseInstance drops it. The text is split on single spaces into a flat token stream that
 * repeats a letter, a count, then that many names. Each such group becomes one DrugCategory. Parse
 * and read errors mark the model as failed.
 */
package me.garsavio.knowledge.data.drug;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import me.garsavio.knowledge.data2.KnowledgeRes;
import me.garsavio.model.BaseModel;

/**
 * 药品列表Model
 */
public class DrugListModel extends BaseModel<ArrayList<DrugCategory>> {
    private static DrugListModel sInstance;

    private Context mContext;

    private DrugListModel() {
    }

    /**
     * A strong static reference: the application context of the first caller is kept, and contexts
     * passed later are ignored.
     */
    public static DrugListModel getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new DrugListModel();
            sInstance.mContext = ctx.getApplicationContext();
        }
        return sInstance;
    }

    /**
     * Clears the listener and resets the model before dropping it, so the next getInstance builds
     * a new, unloaded instance.
     */
    public static void releaseInstance() {
        if (sInstance != null) {
            sInstance.setOnModelStatusChangedListener(null);
            sInstance.reset();
            sInstance = null;
        }
    }

    @Override
    protected void doLoadData(Object[] objects) {
        InputStream is = null;
        try {
            is = mContext.getResources().openRawResource(KnowledgeRes.RawRes.simple_drug);
            int leng = is.available();
            byte[] buf = new byte[leng];
            is.read(buf);
            String text = org.apache.http.util.EncodingUtils.getString(buf, "utf-8");

            int pos = 0;

            ArrayList<DrugCategory> categoryList = new ArrayList<DrugCategory>();
            // For example, "A 2 Aspirin Amoxicillin B 1 Bisoprolol" gives A with two names and B
            // with one.
            String[] parts = text.split(" ");
            // A new group starts only while at least two tokens remain, one for the letter and one
            // for the count.
            while (pos < parts.length - 1) {
                DrugCategory categoryItem = new DrugCategory();
                categoryItem.capital = parts[pos++];
                categoryItem.drugNames = new ArrayList<String>();

                // A count that is not an integer throws NumberFormatException, which is caught
                // below and reported as an error status.
                int length = Integer.parseInt(parts[pos++]);
                for (int i=0; i< length; ++i) {
                    // If the text ends before the count is reached, the category keeps only the
                    // names that are present.
                    if (pos < parts.length) {
                        categoryItem.drugNames.add(parts[pos++]);
                    }
                }
                categoryList.add(categoryItem);
            }
            setData(categoryList);
            setStatus(STATUS_LOADED);
        } catch (Exception e) {
            e.printStackTrace();
			setStatus(STATUS_ERROR, e);

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
