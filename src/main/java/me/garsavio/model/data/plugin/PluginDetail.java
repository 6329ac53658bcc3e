/*
 * Download details of a plugin: MD5 string, package name, download URL and integer version code,
 * each read from its JSON key.
 */
package me.garsavio.model.data.plugin;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class PluginDetail extends JSONableObject {
    @JSONDict(key = "md5")
    public String mMD5;

    @JSONDict(key = "pkg_name")
    public String mPackageName;

    @JSONDict(key = "download_url")
    public String mDownloadUrl;

    @JSONDict(key = "version_code")
    public int mVersionCode;
}
