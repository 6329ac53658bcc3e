/*
 * Web page for a knowledge encyclopedia entry, reached through its registered app URL, with share
 * and favourite buttons in the action bar. The favourite state comes from isFavored on the
 * getInstance object, keyed by mPediaId, and is mirrored onto the checkable button after setup and
 * after each favour operation returns. Each resume calls fetchRemoteList on that same instance.
 * Links whose path is a doctor page are caught in shouldOverrideUrlLoading and open the native
 * doctor home screen.
 */
package me.garsavio.GarsavioDoctor.Activities.Knowledge;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.CheckedTextView;

import java.net.MalformedURLException;
import java.net.URL;

import me.garsavio.GarsavioDoctor.Activities.Base.CommonWebViewActivity40;
import me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.ClinicDoctorHomeActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@URLRegister(url="garsavio://knowledge/pedia_wap/")
public class KnowledgePediaWapActivity extends CommonWebViewActivity40
    implements me.garsavio.GarsavioDoctor.g.p
{

    /**
     * Equals the "a" tag that onOperationFavorReturn passes to dismissDialog.
     */
    protected static final String SUBMITING_DIALOG = "a";
    protected CheckedTextView mFavorButton;
    @IntentArgs(key="z0")
    String mPediaId;

    public KnowledgePediaWapActivity()
    {
        mFavorButton = null;
    }

    protected boolean isPediaFavored()
    {
        return me.garsavio.GarsavioDoctor.g.g.getInstance(this).isFavored(mPediaId);
    }

    @Override
    protected void onContinueCreate(Bundle bundle)
    {
        super.onContinueCreate(bundle);
        setTitle(R.string.knowledge_pedia_title);
        getCYSupportActionBar().setRightNaviView(R.layout.view_knowledge_pedia_action_bar_right);
        getCYSupportActionBar().setImageNaviBtn(R.id.action_bar_imagebutton_share, R.drawable.knowledge_pedia_wap_share, new j(this));
        // Looked up inside the action bar view after the right-side layout is installed, then
        // shown and given a click handler.
        mFavorButton = (CheckedTextView)getCYSupportActionBar().getView().findViewById(R.id.action_bar_imagebutton_favor);
        mFavorButton.setVisibility(0);
        mFavorButton.setOnClickListener(new k(this));
        updateFavorButton();
    }

    /**
     * Reads the favoured state after the operation to choose between the add and remove messages,
     * and flag picks success or failure. The button is then resynced and the dialog dismissed.
     */
    @Override
    public void onOperationFavorReturn(String s, boolean flag)
    {
        int messageId;
        if (isPediaFavored())
            messageId = flag ? R.string.favor_add_ok : R.string.favor_add_failed;
        else
            messageId = flag ? R.string.favor_remove_ok : R.string.favor_remove_failed;
        showToast(getString(messageId));
        updateFavorButton();
        dismissDialog("a");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        me.garsavio.GarsavioDoctor.g.g.getInstance(this).fetchRemoteList(0, 20, new l(this), this);
    }

    @Override
    protected boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        try
        {
            // Only the URL path is examined. A string that java.net.URL cannot parse goes to the
            // catch, and the WebView loads it itself.
            String s1 = (new URL(s)).getPath();
            // Doctor pages open in the native doctor home screen
            if (s1.startsWith("/webapp/doctor/"))
            {
                // 15 is the length of "/webapp/doctor/", so the id runs from there to the next
                // slash. For example, "/webapp/doctor/abc/x" gives "abc".
                int i = s1.indexOf("/", 15);
                String s2 = i < 0 ? "" : s1.substring(15, i);
                if (!TextUtils.isEmpty(s2))
                {
                    // Returning true tells the WebView the navigation was handled, so the page
                    // itself is not loaded.
                    NV.o(this, ClinicDoctorHomeActivity.class, new Object[] {
                        "f4", s2
                    });
                    return true;
                }
            }
            // Other paths, an empty id and an id with no following slash are left for the WebView to load.
            return false;
        }
        catch (MalformedURLException malformedurlexception)
        {
            return false;
        }
    }

    protected void updateFavorButton()
    {
        mFavorButton.setChecked(isPediaFavored());
    }
}
