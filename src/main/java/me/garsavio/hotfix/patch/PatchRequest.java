/*
 * GET operation that asks the hotfix endpoint for the patch matching a version number and parses
 * the JSON body into a PatchResponse.
 */
package me.garsavio.hotfix.patch;

import android.content.Context;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

class PatchRequest extends GetOperation {
    private int mPatchVersion;

    public PatchRequest(int patchVersion) {
        mPatchVersion = patchVersion;
    }

    @Override
    public String buildUrlQuery() {
        // %d formats the int directly, so version 12 gives /api/v8/hotfix/?patch_version=12.
        return String.format("/api/v8/hotfix/?patch_version=%d", mPatchVersion);
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            return new NetworkOperation.OperationResult<>(JsonValueConverter.j2o(jsonObject, PatchResponse.class));
        } catch (JSONException e) {
            e.printStackTrace();
            return new NetworkOperation.OperationResult<>(null);
        }
    }
}
