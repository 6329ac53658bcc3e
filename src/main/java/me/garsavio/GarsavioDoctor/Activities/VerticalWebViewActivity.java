/*
 * Intercepts web page URLs containing one of three menstruation paths and passes a native screen
 * class with its own request code to NV.or instead of deferring to the base class. When those
 * screens report back, the page at mUrl is reloaded with a loading indicator. All other URLs and
 * results still go to the superclass.
 */
package me.garsavio.GarsavioDoctor.Activities;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.GarsavioDoctor.Modules.menstruate.CalendarActivity;
import me.garsavio.GarsavioDoctor.Modules.menstruate.ChoosePeriodActivity;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.PatientProfileFirstAddActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;

public class VerticalWebViewActivity extends CommonWebViewActivity40 {
    /**
     * Distinct request codes let onActivityResult tell which of the three screens returned.
     */
    public static final int REQ_CREATE_EHR = 1001;
    public static final int REQ_FILL_RECORD = 1002;
    public static final int REQ_MENSTRUATE = 1003;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // find() matches the path anywhere in the URL, so ".../webapp/menstruate_calendar?d=1"
        // still hits the third check. The first matching check wins and returns true.
        Pattern pattern = Pattern.compile("/webapp/menstruate_create_ehr");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            NV.or(this, REQ_CREATE_EHR,
                    PatientProfileFirstAddActivity.class);
            return true;
        }

        pattern = Pattern.compile("/webapp/menstruate_fill_record");
        matcher = pattern.matcher(url);
        if (matcher.find()) {
            NV.or(this, REQ_FILL_RECORD, ChoosePeriodActivity.class);
            return true;
        }

        pattern = Pattern.compile("/webapp/menstruate_calendar");
        matcher = pattern.matcher(url);
        if (matcher.find()) {
            NV.or(this, REQ_MENSTRUATE, CalendarActivity.class);
            return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The create and fill screens reload the page only on RESULT_OK. The calendar code reloads
        // whatever the result, including a cancel.
        if (requestCode == REQ_CREATE_EHR && resultCode == Activity.RESULT_OK) {
            getWebViewFragment().showLoading(true);
            getWebViewFragment().loadUrl(this.mUrl);
        } else if (requestCode == REQ_FILL_RECORD && resultCode == Activity.RESULT_OK) {
            getWebViewFragment().showLoading(true);
            getWebViewFragment().loadUrl(this.mUrl);
            // After a filled record, the page reloads and CalendarActivity is also passed to NV.o.
            NV.o(this, CalendarActivity.class);
        } else if (requestCode == REQ_MENSTRUATE) {
            getWebViewFragment().showLoading(true);
            getWebViewFragment().loadUrl(this.mUrl);
        }
        // This runs for every request code, after any reload, so codes not handled here still
        // reach the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
