/*
 * Checks the city list that the clinic list opens when no city is known. It offers only cities
 * that have a clinic on the stub server, and it grows when a clinic in a new city is added to the
 * server's data. Picking a city opens the clinic list. open builds the screen and waits until its
 * grid holds at least one city, so it must be called after the server is started.
 */
package me.garsavio.family.offlineclinic;

import android.content.Intent;
import android.widget.GridView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.GarsavioDoctor.Launcher;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** With no city known, the clinic list asks for one: the cities that have a clinic. */
@RunWith(RobolectricTestRunner.class)
public class ClinicLocationActivityTest {

    private static ClinicLocationActivity open() throws Exception {
        // As the clinic list opens it when no city is known.
        ClinicLocationActivity activity = Robolectric.buildActivity(ClinicLocationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClinicLocationActivity.class)).setup().get();
        // Reads the grid field directly; the count turns positive once the server's cities arrive.
        Launcher.waitFor(() -> activity.mGridView.getAdapter().getCount() > 0);
        return activity;
    }

    @Test
    public void theCitiesWithAClinicAreOfferedAndAPickOpensTheirClinics() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            ClinicLocationActivity first = open();
            assertTrue(shows(first.mGridView, "北京市"));
            assertFalse(shows(first.mGridView, "上海市"));

            JsonObject clinic = new JsonObject();
            clinic.addProperty("id", "2");
            clinic.addProperty("name", "浦东诊所");
            clinic.addProperty("city", "上海市");
            Launcher.collections(server).getAsJsonArray("clinics").add(clinic);
            // A fresh screen fetches again, so the clinic just added to the server's collection
            // shows up as a second city.
            ClinicLocationActivity second = open();
            assertEquals(2, second.mGridView.getAdapter().getCount());
            // The order of the two cities is not fixed, so the first cell's view decides which
            // position holds the added city.
            int shanghai = shows(second.mGridView.getAdapter().getView(0, null, second.mGridView), "上海市") ? 0 : 1;
            second.mGridView.performItemClick(null, shanghai, shanghai);
            Intent next;
            // Passes over started intents that name no component until one does, then checks that
            // it is the clinic list.
            while ((next = shadowOf(second).getNextStartedActivity()).getComponent() == null) {
            }
            assertEquals(OfflineClinicListMainActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
