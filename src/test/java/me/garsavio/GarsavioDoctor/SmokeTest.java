package me.garsavio.GarsavioDoctor;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test public void starts() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("GarsavioDoctor", a.getString(R.string.app_name));
    }
}
