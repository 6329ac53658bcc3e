/*
 * Feeds FileDownloadOperation a stream shorter than its announced length, and checks that the read
 * fails and leaves no file at the target path.
 */
package me.garsavio.model.network.weboperations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadOperationTest {

    @Test
    public void downloadCutShortIsNotKeptAsTheFinishedFile() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice/a.amr");
        FileDownloadOperation op = new FileDownloadOperation("/media/a.amr", target.getPath(), 0, null);
        try {
            // The server announced 100 bytes; the connection ends after 60.
            op.readInputStream(100, null, new ByteArrayInputStream(new byte[60]));
            fail("a short download must fail");
        } catch (IOException expected) {
        }
        // Nothing is left at the target path, so a later look at it cannot mistake the 60 bytes
        // for a finished download.
        assertFalse(target.exists());
    }
}
