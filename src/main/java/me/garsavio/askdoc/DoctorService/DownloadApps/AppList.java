/*
 * Holds the server's app list as AppItem objects, filled from JSON by the JSONableObject base
 * using the @JSONDict key on each field. Each AppItem carries server fields plus client-side state
 * that no JSON key fills: a status code, a destination file path and an expanded flag.
 * getAppStatus combines the stored status with the is_install flag, and DownloadAppViewHolder
 * reads the result to pick a button state.
 */
package me.garsavio.askdoc.DoctorService.DownloadApps;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

import org.json.JSONObject;

public class AppList extends JSONableObject {
    /**
     * Filled from the "apps" array; getAppsList returns this same list object, so changes made
     * through it change this AppList.
     */
    @JSONDict(key = {"apps"})
    private ArrayList<AppItem> mApps;

    public static class AppItem extends JSONableObject {
        @JSONDict(key = {"name"})
        private String mAppName;

        @JSONDict(key = {"image"})
        private String mAppIcon;

        @JSONDict(key = {"app_id"})
        private String mAppPackageName;

        @JSONDict(key = {"desc"})
        private String mAppDesc;

        @JSONDict(key = {"gold_coin"})
        private int mAppGold;

        @JSONDict(key = {"is_install"})
        private boolean mIsGoldToken;

        @JSONDict(key = {"download_url"})
        private String mAppURL;

        @JSONDict(key = {"rules"})
        private String mAppRules;

        /**
         * Client-side status code with no JSON key; 0 means none has been set, and getAppStatus
         * then derives a value instead.
         */
        private int mAppStatus;

        private String mDestFile;

        /**
         * Starts false; DownloadAppViewHolder.updateViews(AppItem) reads it to show or hide the
         * hint layout.
         */
        protected boolean mIsExpanded = false;

        public boolean isExpanded() {
            return mIsExpanded;
        }

        public void setExpanded(boolean isExpanded) {
            this.mIsExpanded = isExpanded;
        }

        public String getAppName() {
            return this.mAppName;
        }

        public String getAppIcon() {
            return this.mAppIcon;
        }

        public String getAppPackageName() {
            return this.mAppPackageName;
        }

        public String getAppDesc() {
            return this.mAppDesc;
        }

        public int getAppGold() {
            return this.mAppGold;
        }

        public boolean isGoldToken() {
            return this.mIsGoldToken;
        }

        public String getAppURL() {
            return this.mAppURL;
        }

        public String getAppRules() {
            return this.mAppRules;
        }

        public void setAppName(String name) {
            mAppName = name;

        }

        public void setAppIcon(String icon) {
            mAppIcon = icon;
        }

        public void setAppPackageName(String package_name) {
            mAppPackageName = package_name;
        }

        public void setAppDesc(String desc) {
            mAppDesc = desc;
        }

        public void setAppGold(int gold) {
            mAppGold = gold;
        }

        public void setGoldToken(boolean token) {
            mIsGoldToken = token;
        }

        public void setAppURL(String url) {
            mAppURL = url;
        }

        public int getAppStatus() {
            // No status set yet: derive it from whether the gold was already taken
            if (this.mAppStatus == 0) {
                // Example: status 0 with is_install true gives 1, and with is_install false gives
                // 7. DownloadAppViewHolder has no branch for 7, so it shows its download state.
                if (mIsGoldToken) {
                    return 1;
                } else {
                    return 7;
                }
            } else {
                // Any non-zero status given to setAppStatus takes precedence over the is_install
                // flag.
                return this.mAppStatus;
            }
        }

        public void setAppStatus(int status) {
            this.mAppStatus = status;
        }

        public String getDestFile() {
            return mDestFile;
        }

        public void setDestFile(String destFile) {
            mDestFile = destFile;
        }

        @Override
        public Object fromJSONObject(JSONObject json) {
            super.fromJSONObject(json);

            // The base call fills the annotated fields first, and only then is the package name
            // stored without leading or trailing whitespace.
            mAppPackageName = mAppPackageName.trim();

            // Returns this same instance, now filled, rather than a new object.
            return this;
        }
    }

    public ArrayList<AppItem> getAppsList() {
        return mApps;
    }
}
