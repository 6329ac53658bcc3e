package me.garsavio.GarsavioDoctor.Activities.Clinic;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.G7Annotation.Navigator.AN;
import me.garsavio.GarsavioDoctor.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClinicTermsActivityTest {

    /** The clinic terms link opens the declaration, read from the app's own page. */
    @Test
    public void termsLinkOpensTheDeclaration() {
        Intent next = AN.getIntentFromURL(RuntimeEnvironment.getApplication(), "garsavio://clinic/terms/");
        assertEquals(ClinicTermsActivity.class.getName(), next.getComponent().getClassName());
        ClinicTermsActivity terms = Robolectric.buildActivity(ClinicTermsActivity.class, next).setup().get();
        assertEquals(terms.getString(R.string.clinic_declaration), terms.getTitle().toString());
        WebView page = (WebView) terms.findViewById(R.id.web_view);
        // Nothing is rendered under Robolectric, so the shadow's record of the last loadUrl call
        // stands for the page shown.
        assertEquals("file:///android_asset/clinic_law.html", shadowOf(page).getLastLoadedUrl());
    }
}
