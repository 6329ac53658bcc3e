/*
 * Fetches one page of the health plan list and flattens it into a single ArrayList of
 * HealthPlanMainDetail. A banner entry tagged "ad", when present, comes first, followed by each
 * program entry tagged "plan" in reply order. Instead of preparing a result object for the base to
 * fill, it overrides parseResponseString to build this mixed list itself.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.networkoperations;

import android.content.Context;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.Modules.healthplan.models.HealthPlanMainDetail;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthPlanMainOperation extends GetOperation {

    /**
     * The page number is sent as the page query parameter, so page 2 gives
     * /product_operation/health_program/list/?page=2; no range check is made here.
     */
    private int mPage = 0;

    public HealthPlanMainOperation(OperationCallback callback, int page) {
        super(callback);
        mPage = page;
    }

    @Override
    public String buildUrlQuery() {
        return "/product_operation/health_program/list/?page=" + mPage;
    }

    @Override
    protected OperationResult parseResponseString(Context context, String responseString) {
        // The list is created before the try block, so a parse failure still yields a result
        // holding whatever entries were added before the exception, possibly none.
        ArrayList<HealthPlanMainDetail> array = new ArrayList<HealthPlanMainDetail>();
        try {
            JSONObject jsonObject = new JSONObject( responseString );
            JSONObject bannerJsonObject = jsonObject.optJSONObject( "banner_info" );
            JSONArray programJsonArray = jsonObject.optJSONArray( "program_list" );
            HealthPlanMainDetail detail = (HealthPlanMainDetail) new HealthPlanMainDetail().fromJSONObject( bannerJsonObject );
            // The banner becomes the first entry only when its image text is not the empty string.
            if (detail != null && !"".equals(detail.bannerImage)) {
                detail.tag = "ad";
                array.add( detail );
            }

            if (programJsonArray != null) {
                for (int i = 0; i < programJsonArray.length(); i ++) {
                    JSONObject planJsonObject = programJsonArray.optJSONObject( i );

                    HealthPlanMainDetail obj = (HealthPlanMainDetail) new HealthPlanMainDetail().fromJSONObject( planJsonObject );
                    obj.tag = "plan";
                    array.add(obj);
                }
            }

        }catch (Exception e) {
            e.printStackTrace();
        }

        return new OperationResult( array );
    }
}
