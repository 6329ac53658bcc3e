/*
 * Shows the self-test screen from the activity_selftest layout. After the base class's create
 * step, it sets the screen title from the self_test_title string resource.
 */
package me.garsavio.knowledge.selftest;

import android.os.Bundle;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.knowledge.ResourceIds;

@ContentView(idStr = "activity_selftest")
public class SelfTestActivity extends CYSupportNetworkActivity {

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(ResourceIds.StringRes2.self_test_title);
    }
}
