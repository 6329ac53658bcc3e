/*
 * Checks that an ACTION_BOOT_COMPLETED broadcast starts both PedometerCounterService and
 * PedometerAcquireCpuService. It reads the service intents Robolectric records as started.
 */
package me.garsavio.pedometer.receiver;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.pedometer.service.PedometerAcquireCpuService;
import me.garsavio.pedometerservice.PedometerCounterService;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BootBroadcastReceiverTest {

    @Test
    public void afterThePhoneBootsStepCountingStartsAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedService removes each intent it returns, so this empty loop drains services
        // started earlier and leaves only those caused by the broadcast.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Runs the main looper so the broadcast actually reaches its receiver.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> started = new ArrayList<String>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        // The list is the failure message, to show what did start; the order of the two services
        // is not checked.
        assertTrue(started.toString(), started.contains(PedometerCounterService.class.getName()));
        assertTrue(started.toString(), started.contains(PedometerAcquireCpuService.class.getName()));
    }
}
