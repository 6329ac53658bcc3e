/*
 * Holds the path and app id read from a share-info JSON object.
 */
package me.garsavio.askdoc.DoctorService.Topic.Data;

import me.garsavio.g7json.annotation.JSONDict;

public class MiniShareInfo {

    @JSONDict(key = {"path"})
    public String mPath;

    @JSONDict(key = {"app_open_id"})
    public String mAppId;
}
