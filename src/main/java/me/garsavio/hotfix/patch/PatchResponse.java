/*
 * JSON model of the hotfix reply: error_code plus a data object describing the patch, mapped field
 * by field through JSONDict keys.
 */
package me.garsavio.hotfix.patch;

import me.garsavio.g7json.annotation.JSONDict;

public class PatchResponse {
    public static class PatchData {
        @JSONDict(key = "md5")
        public String md5;

        @JSONDict(key = "is_remove")
        public boolean isRemove;

        @JSONDict(key = "need_reset")
        public boolean needReset;

        @JSONDict(key = "patch_version")
        public int updateVersion;

        @JSONDict(key = "url")
        public String url;

        @JSONDict(key = "instant_update")
        public boolean instantUpdate;

        /**
         * downloadId and currentVersion have no JSON key; they are filled locally, for example by
         * PatchPrefs.getFixPatchData.
         */
        public long downloadId;
        public int currentVersion;
    }

    @JSONDict(key = "error_code")
    public int code;

    @JSONDict(key = "data")
    public PatchData data;
}
