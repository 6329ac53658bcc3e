/*
 * Turns the JSON body of a GET to a fixed current-services path into one flat list of
 * ServiceCardData cards, which is handed back in an OperationResult. parseResponseString reads
 * three optional arrays and appends their entries in a set order: personal first, then family,
 * then the service list. The first card of each of the first two groups is flagged so a list can
 * tell where that group starts. Only cards from the service list have parseStatus run with the
 * context. Any parsing exception is printed, and the cards built up to that point are still
 * returned.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.content.Context;

import java.util.ArrayList;

import me.garsavio.askdoc.DoctorService.AskDoctor.History.ServiceCardData;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class CurrentServiceListRequest extends GetOperation {
    public CurrentServiceListRequest(NetworkOperation.OperationCallback l) {
        super(l);
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String responseString) {
        // Raw list shared by all three groups. It is returned even when empty, for example for a
        // body of {} or a string that is not JSON.
        ArrayList data = new ArrayList();
        try {
            JSONObject jSONObjectResponse = new JSONObject(responseString);
            JSONArray jSONArrayPersonalList = jSONObjectResponse.optJSONArray("personal_doctor_list");
            // service_list is read second but appended last, after the family group.
            JSONArray jSONArrayQAList = jSONObjectResponse.optJSONArray("service_list");
            JSONArray jSONArrayFamilyList = jSONObjectResponse.optJSONArray("family_doctor_list");
            if (jSONArrayPersonalList != null) {
                for (int i = 0; i < jSONArrayPersonalList.length(); ++i) {
                    JSONObject jSONObjectData = jSONArrayPersonalList.optJSONObject(i);
                    ServiceCardData cardData = (ServiceCardData) new ServiceCardData().fromJSONObject(jSONObjectData);
                    // Only index 0 of this array is flagged, so three personal cards come out as
                    // true, false, false.
                    if (i == 0) {
                        cardData.isFirstPersonalDoc = true;
                    }
                    data.add(cardData);
                }
            }
            if (jSONArrayFamilyList != null) {
                for (int i = 0, N = jSONArrayFamilyList.length(); i < N; ++i) {
                    JSONObject jSONObjectData = jSONArrayFamilyList.optJSONObject(i);
                    ServiceCardData cardData = (ServiceCardData) new ServiceCardData().fromJSONObject(jSONObjectData);
                    if (i == 0) {
                        cardData.isFirstFamilyDoc = true;
                    }
                    data.add(cardData);
                }
            }
            if (jSONArrayQAList != null) {
                for (int i = 0; i < jSONArrayQAList.length(); ++i) {
                    JSONObject jSONObjectData = jSONArrayQAList.optJSONObject(i);
                    ServiceCardData cardData = (ServiceCardData) new ServiceCardData().fromJSONObject(jSONObjectData);
                    // Status handling runs only for this group; personal and family cards keep
                    // what fromJSONObject set.
                    cardData.parseStatus(context, cardData);
                    data.add(cardData);
                }
            }
        } catch (Exception e) {
            // A failure midway, say at the second family entry, still returns the personal cards
            // and the first family card.
            e.printStackTrace();
        }
        return new NetworkOperation.OperationResult(data);
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v7/my_service/current/list/";
    }
}
