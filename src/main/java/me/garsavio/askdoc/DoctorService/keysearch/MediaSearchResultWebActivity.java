/*
 * Shows media search results in a web view for the search key passed as "z7". buildWapUrl puts the
 * encoded key into a relative search path and stores it in mUrl. onContinueCreate replaces the
 * action bar with a custom view that shows the key. Tapping that bar reopens the search history
 * screen for media, and its back icon leaves the page.
 */
package me.garsavio.askdoc.DoctorService.keysearch;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.DoctorList.QuickSearchHistoryActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.g7anno.annotation.IntentArgs;

public class MediaSearchResultWebActivity extends CommonWebViewActivity40 {

    @IntentArgs(key = "z7")
    protected String mSearchKey = "";

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setActionBar();
    }

    @Override
    protected String buildWapUrl() {
        // Uri.encode percent-encodes the key so spaces and symbols cannot break the query. For
        // example, "a b" becomes "/api/news/search/?query=a%20b". The path is relative, so the
        // base class has to resolve it.
        mUrl = String.format("/api/news/search/?query=%s", Uri.encode(mSearchKey));
        return mUrl;
    }

    private void setActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // Without a support action bar, the custom search header is skipped entirely.
        if (actionBar != null) {
            actionBar.setCustomView(R.layout.view_search_result_ab);
            View customActionBarView = actionBar.getCustomView();
            TextView searchView = ((TextView) customActionBarView.findViewById(R.id.find_doctor_textview_search));
            ImageView backView = (ImageView) customActionBarView.findViewById(R.id.find_doctor_imageview_back);
            searchView.setText(mSearchKey);
            // The whole custom view is the click target. It passes the current key and "TypeMedia"
            // as "k1" so the history screen opens in media mode.
            customActionBarView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NV.o(MediaSearchResultWebActivity.this, QuickSearchHistoryActivity.class, "z7", mSearchKey, "k1", "TypeMedia");
                }
            });
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaSearchResultWebActivity.this.onBackPressed();
                }
            });
        }
    }

}
