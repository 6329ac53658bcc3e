/*
 * Fills a SearchHistoryManager, then reads the list back through a second instance, so the check
 * covers what was written to disk.
 */
package me.garsavio.model.data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import me.garsavio.k.upload.FileUtils;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)

public class SearchHistoryManagerTest {

    @Test
    public void historyIsKeptOnDiskNewestFirstWithoutRepeats() {
        // The app's folder on the storage, which the app's other files make before this one.
        FileUtils.getTempDataPath().getParentFile().mkdirs();
        SearchHistoryManager manager = new SearchHistoryManager();
        manager.clearSearchHistoryList();
        manager.addSearchHistory("cough");
        manager.addSearchHistory("fever");
        manager.addSearchHistory("cough");
        manager.addSearchHistory("");
        manager.removeSearchKey("nothing");

        // Trace: cough then fever gives fever, cough; the second cough leaves that order as it
        // was, the empty key adds nothing, and removing an absent key changes nothing.
        assertEquals(Arrays.asList("fever", "cough"), new SearchHistoryManager().getSearchHistoryList());
    }
}
