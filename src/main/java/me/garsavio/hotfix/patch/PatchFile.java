/*
 * Mutable holder pairing a patch file name with its URL; both fields stay null until their setters
 * run.
 */
package me.garsavio.hotfix.patch;

public class PatchFile {
    private String mFileName;
    private String mUrl;

    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getUrl() {
        return mUrl;
    }
}
