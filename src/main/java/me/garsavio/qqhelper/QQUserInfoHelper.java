/*
 * Caches QQ nicknames and avatar URLs in one private SharedPreferences string that holds a JSON
 * object keyed by "@qq@" plus the open id. fetchUserInfo checks the cache and, on a miss, asks the
 * SDK's UserInfo API, whose onComplete stores the result through saveUserInfo. Each save rewrites
 * the whole JSON string.
 */
package me.garsavio.qqhelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QQUserInfoHelper {
    private static final String QQ_PREF = "me.garsavio.qqhelper.QQUserInfo.QQ_PREF";
    private static final String LOG_TAG = "qqhelper";
    private static final String QQ_PREF_INFO = "info";

    /**
     * aOpenId is the JSON key as stored, prefix included. A missing key, a non-object value, a
     * missing or empty figure_url, or unparseable stored JSON each yield null; all but the empty
     * figure_url reach null through the logged exception.
     */
    static JSONObject getUserInfoByOpenId(Context aContext, String aOpenId) {
        try {
            final SharedPreferences sp = aContext.getSharedPreferences(QQ_PREF, Context.MODE_PRIVATE);
            final String info = sp.getString(QQ_PREF_INFO, "");
            JSONObject obj = TextUtils.isEmpty(info) ? new JSONObject() : new JSONObject(info);

            JSONObject u = (JSONObject) obj.get(aOpenId);

            if( u != null && !TextUtils.isEmpty((String) u.get("figure_url")) ) {
                return u;
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "error when getUserInfoByOpenId()", e);
        }

        return null;
    }

    public static void saveUserInfo(Context aContext, String aOpenId, String aNickname, String aImageUrl) {
        try {
            final SharedPreferences sp = aContext.getSharedPreferences(QQ_PREF, Context.MODE_PRIVATE);
            final String info = sp.getString(QQ_PREF_INFO, "");
            JSONObject obj;

            // Unparseable stored data is replaced by an empty object, so this save drops every
            // earlier entry.
            try {
                obj = TextUtils.isEmpty(info) ? new JSONObject() : new JSONObject(info);
            } catch (Exception e) {
                obj = new JSONObject();
            }

            JSONObject u = new JSONObject();

            u.put("nickname", aNickname);
            // A null aImageUrl removes the figure_url key, because JSONObject.put with null
            // removes it, so getUserInfoByOpenId will then treat the entry as missing.
            u.put("figure_url", aImageUrl);

            obj.put("@qq@" + aOpenId, u);

            // commit writes synchronously before returning.
            sp.edit().putString(QQ_PREF_INFO, obj.toString()).commit();
        } catch (Exception e) {
            Log.e(LOG_TAG, "error when saveUserInfoByOpenId()", e);
        }
    }

    public static void fetchUserInfo(final Context aContext, final String aOpenId, Tencent aT) {
        try {
            JSONObject u = getUserInfoByOpenId(aContext, "@qq@" + aOpenId);

            // A cache hit skips the network call; SDK errors and cancellations are ignored and
            // leave the cache unchanged.
            if( u == null ) {
                UserInfo ui = new UserInfo(aContext, aT.getQQToken());

                ui.getUserInfo(new IUiListener() {
                    public void onComplete(Object response) {
                        try {
                            JSONObject u = (JSONObject)response;
                            String nickname = u.getString("nickname");
                            // Tries figureurl_qq_2, then figureurl_2, then figureurl; getString
                            // throws when a key is absent, so a missing key aborts the save rather
                            // than falling through.
                            String figureUrl = u.getString("figureurl_qq_2");

                            if (TextUtils.isEmpty(figureUrl))
                            {
                                figureUrl = u.getString("figureurl_2");
                            }

                            if (TextUtils.isEmpty(figureUrl))
                            {
                                figureUrl = u.getString("figureurl");
                            }

                            saveUserInfo(aContext, aOpenId, nickname, figureUrl);
                        } catch ( JSONException ex ) {
                            ex.printStackTrace();
                        }
                    }

                    public void onError(UiError uiError) {
                    }

                    public void onCancel() {
                    }
                });
            }
        } catch(Exception e) {
            Log.e(LOG_TAG, "error when getQQUserInfo()", e);
        }
    }
}
