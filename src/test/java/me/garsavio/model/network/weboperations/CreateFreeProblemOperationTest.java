/*
 * Builds a CreateFreeProblemOperation whose question JSON has only a content field, and checks
 * that the text is sent in the post data.
 */
package me.garsavio.model.network.weboperations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CreateFreeProblemOperationTest {

    @Test
    public void questionWithContentButNoPreTagIsSentAsItsText() {
        CreateFreeProblemOperation op = new CreateFreeProblemOperation(1, "", null,
                "{\"content\":\"My head hurts since yesterday\"}", null, null);
        String[] postData = op.getPostData();
        // The post data alternates names and values, so the value of content comes right after its
        // name.
        int i = Arrays.asList(postData).indexOf("content");
        assertTrue(postData[i + 1].contains("My head hurts since yesterday"));
    }
}
