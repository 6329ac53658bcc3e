/*
 * Shows a health program's description page in a web view, with a subscribe button in the action
 * bar handled by e. Each link is first resolved by al.getIntentFromURL, and a non-null Intent is
 * started directly. Otherwise al.jumpHealthProgram may give an Intent for mProgram, which is
 * started for result with request code 512. Only when neither applies does the base web view
 * handle the URL. A result of -1 (RESULT_OK) for that request closes this page.
 */
package me.garsavio.GarsavioDoctor.Activities.MediaCenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.webkit.WebView;

import me.garsavio.GarsavioDoctor.Activities.Base.CommonWebViewActivity40;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.al;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@URLRegister(url = "garsavio://mediacenter/healthprogram_desc/")
public class HealthProgramDescActivity extends CommonWebViewActivity40 
{
    @IntentArgs(key="hp7")
    me.garsavio.GarsavioDoctor.Data40.b.a_2 mProgram;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) 
    {
        super.onContinueCreate(savedInstanceState);

        getCYSupportActionBar().setNaviBtnWithBackground(R.drawable.button_bkg_green_40, getString(R.string.subscribe), new e(this));
        getCYSupportActionBar().showNaviBtn(true);
    }

    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url) 
    {
        // The Pair's second element holds the Intent; a null pair or a null Intent falls through
        // to the health program check.
        Pair pair = al.getIntentFromURL(this, url);
        if (pair != null)
        {
            Intent i = (Intent) pair.second;
            if (i != null)
            {
                startActivity(i);
                return true;
            }
        }
        
        // mProgram comes from intent key "hp7" and is passed so the opened page can act on this
        // program.
        Intent i = al.jumpHealthProgram(this, url, mProgram);
        if (i != null)
        {
            // request code for the subscribe settings page
            startActivityForResult(i, 512);
            return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 512 request started above is handled here; -1 is Activity.RESULT_OK, and any
        // other result keeps the description open.
        if (requestCode == 512)
        {
            if (resultCode == -1)
            {
                finish();
            }
        }
    }


}
