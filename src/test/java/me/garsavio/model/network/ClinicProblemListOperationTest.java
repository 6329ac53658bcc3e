/*
 * Sends a ClinicProblemListOperation through an OperationScheduler to the ApiServer and checks the
 * parsed ClinicProblem list handed to its callback. The callback stores either the result data or
 * the exception in a one-slot array. The test polls that slot while driving the main looper, then
 * casts it to a list and compares it with the server's two problems.
 */
package me.garsavio.model.network;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.model.data.ClinicProblem;
import me.garsavio.model.network.weboperations.ClinicProblemListOperation;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)

public class ClinicProblemListOperationTest {

    @Test
    public void asksTheServerForOneClinicsPageAndParsesTheProblems() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            final Object[] got = new Object[1];
            ClinicProblemListOperation op = new ClinicProblemListOperation(1, 0, 2, 1, null,
                    new NetworkOperation.OperationCallback() {
                        @Override
                        public void operationExecutedSuccess(NetworkOperation o, NetworkOperation.OperationResult result) {
                            got[0] = result.getData();
                        }

                        @Override
                        public void operationExecutedFailed(NetworkOperation o, Exception e) {
                            got[0] = e;
                        }
                    });
            new OperationScheduler(RuntimeEnvironment.getApplication()).sendOperation(op);
            // Up to 100 rounds of 50 ms real sleep and 100 ms of looper time, so callbacks posted
            // to the main looper get a chance to run.
            for (int i = 0; i < 100 && got[0] == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertNotNull("no answer", got[0]);
            // If the failure callback ran, the slot holds an exception and this cast throws
            // ClassCastException.
            @SuppressWarnings("unchecked")
            List<ClinicProblem> problems = (List<ClinicProblem>) got[0];
            assertEquals(2, problems.size());
            assertEquals("101", problems.get(0).getProblemId());
            assertEquals("Sore throat and fever", problems.get(1).getTitle());
        } finally {
            server.stop();
        }
    }
}
