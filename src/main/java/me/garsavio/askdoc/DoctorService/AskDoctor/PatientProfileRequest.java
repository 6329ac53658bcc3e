/*
 * Submits a patient health profile as a POST to a URL chosen by the caller, and reports the
 * server's reply through the callback handed to NetworkOperation. getPostData flattens the
 * NewPatientProfile into an alternating key/value array. The basic identity fields always go in,
 * and the rest only when they hold a value. parseResponseString turns the reply text into a
 * CommonResult.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.askdoc.DoctorService.AskDoctor.Data.NewPatientProfile;
import me.garsavio.cycommon.bean.CommonResult;
import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.network.NetworkOperation;

import org.json.JSONObject;

/**
 * 档案提交
 */
public class PatientProfileRequest extends NetworkOperation {

    /**
     * Returned unchanged by buildUrlQuery, so the request has no fixed endpoint of its own.
     */
    private String url;
    private NewPatientProfile profile;

    public PatientProfileRequest(String url, NewPatientProfile profile, OperationCallback callback) {
        super(callback);
        this.url = url;
        this.profile = profile;
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String buildUrlQuery() {
        return url;
    }

    @Override
    protected String[] getPostData() {
        // Every key added below is followed by exactly one value, so the final array is always
        // even-length and pairs up by position.
        List<String> params = new ArrayList<>();

        // The record id is sent only when non-empty; otherwise the ehr_id key is left out
        // entirely.
        if (!TextUtils.isEmpty(profile.ehrId)) {
            params.add("ehr_id");
            params.add(profile.ehrId);
        }
        // relation, name, sex and born_time are added whatever their value, including null or
        // empty strings.
        params.add("relation");
        params.add(profile.relation);
        params.add("name");
        params.add(profile.name);

        params.add("sex");
        params.add(profile.sex);
        params.add("born_time");
        params.add(profile.bornTime);

        // A zero or negative height, weight or waistline counts as not given and is omitted; a
        // positive one is sent in its String.valueOf form.
        if (profile.height > 0) {
            params.add("height");
            params.add(String.valueOf(profile.height));
        }
        if (profile.weight > 0) {
            params.add("weight");
            params.add(String.valueOf(profile.weight));
        }

        if (profile.waistline > 0) {
            params.add("waistline");
            params.add(String.valueOf(profile.waistline));
        }

        // Only smoke == 1 sends the smoking block; any other value, such as 0, drops smoke,
        // smoke_years and smoke_per_day together.
        if (profile.smoke == 1) {
            params.add("smoke");
            params.add(String.valueOf(profile.smoke));
            params.add("smoke_years");
            params.add(profile.smokeYears);
            params.add("smoke_per_day");
            params.add(profile.smokePerDay);
        }

        // Same rule as smoking: drink == 1 adds the flag with consumption, years and wine type,
        // and any other value omits all four.
        if (profile.drink == 1) {
            params.add("drink");
            params.add(String.valueOf(profile.drink));
            params.add("drink_consumption");
            params.add(profile.drinkConsumption);
            params.add("drink_years");
            params.add(profile.drinkYears);
            params.add("drink_wine_type");
            params.add(profile.wineType);
        }

        if (!TextUtils.isEmpty(profile.liverFunction)) {
            params.add("liver_function");
            params.add(profile.liverFunction);
        }

        if (!TextUtils.isEmpty(profile.renalFunction)) {
            params.add("renal_function");
            params.add(profile.renalFunction);
        }

        if (!TextUtils.isEmpty(profile.married)) {
            params.add("married");
            params.add(profile.married);
        }

        if (!TextUtils.isEmpty(profile.fertilityStatus)) {
            params.add("procreate_status");
            params.add(profile.fertilityStatus);
        }

        // Each tag group is skipped when null or when its tagList is empty; otherwise it is sent
        // as the string form of its toJSONObject result.
        if (profile.familyHistory != null && profile.familyHistory.tagList.size() > 0) {
            params.add("family_illness");
            params.add(profile.familyHistory.toJSONObject().toString());
        }

        if (profile.chronicDiseases != null && profile.chronicDiseases.tagList.size() > 0) {
            params.add("chronic_diseases");
            params.add(profile.chronicDiseases.toJSONObject().toString());
        }

        if (profile.foodAllergic != null && profile.foodAllergic.tagList.size() > 0) {
            params.add("food_allergic");
            params.add(profile.foodAllergic.toJSONObject().toString());
        }

        if (profile.drugAllergic != null && profile.drugAllergic.tagList.size() > 0) {
            params.add("drug_allergic");
            params.add(profile.drugAllergic.toJSONObject().toString());
        }
        if (profile.badHabit != null && profile.badHabit.tagList.size() > 0) {
            params.add("bad_habit");
            params.add(profile.badHabit.toJSONObject().toString());
        }
        // For example, a profile with only the required fields plus a height yields relation,
        // name, sex, born_time and height pairs, ten strings in all.
        return params.toArray(new String[0]);
    }

    @Override
    protected OperationResult parseResponseString(Context context, String resp) {
        try {
            // Any exception, from malformed JSON or from the conversion, is printed and null is
            // returned in place of a result.
            JSONObject jsonObj = new JSONObject(resp);
            CommonResult result = (CommonResult)JsonValueConverter.j2o(jsonObj,
                    CommonResult.class);
            return new OperationResult<>(result);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
