/*
 * Web page screen that turns certain in-page links into native screens started for a result, and
 * reloads the page when those screens come back.
 */
package me.garsavio.media.community.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.model.utils.UrlIntents;

public class CommunityUserCenterWapActivity extends CommonWebViewActivity40 {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String uri) {
        Intent intent = null;
        int requestCode=0;
        // Paths are tested in order: post detail and news links get request code 5, user info edit
        // links get 4. If nothing matches or no intent is built, the parent's handling applies.
        if (!TextUtils.isEmpty(uri) && uri.contains("/webapp/post/detail/")) {
            intent = UrlIntents.getIntentFromURL(this, uri);
            requestCode=5;
        }else if (!TextUtils.isEmpty(uri) && uri.contains("/webapp/user/info/edit/")) {
            intent = UrlIntents.getIntentFromURL(this, uri);
            requestCode=4;
        } else if(!TextUtils.isEmpty(uri) && uri.contains("/webapp/news/")){
            intent = UrlIntents.getIntentFromURL(this, uri);
            requestCode=5;
        }
        if (intent != null) {
            // If launching throws, the error is logged and loading falls back to the parent
            // instead of being lost.
            try {
                startActivityForResult(intent, requestCode);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.shouldOverrideUrlLoading(view, uri);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // reload the page when coming back from a page opened with request code 5 or 4
        if((resultCode==-2||resultCode==RESULT_OK)
                &&((requestCode==5)||(requestCode==4))){
            mWebViewFragment.reload();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
