/*
 * Shows the list of history services that can be imported. It places a HistoryServiceListFragment
 * in "importable_service" mode into the page's container, with a guide image for the next view.
 * The list is refreshed in onResume and whenever a started activity returns RESULT_OK.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.content.Intent;
import android.os.Bundle;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ContentView;

@ContentView(id = R.layout.activity_importable_history_service)
public class ImportableHistoryServiceActivity extends CYSupportNetworkActivity {

    private HistoryServiceListFragment historyServiceListFragment;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle("可导入的历史服务");

        // The fragment and its guide image are set up only if none exists yet, but the replace
        // below runs on every create.
        if (historyServiceListFragment == null) {
            historyServiceListFragment = HistoryServiceListFragment.newInstance("importable_service");
            historyServiceListFragment.setMaskResourceIdInNextView(R.drawable.importable_historyservice_guide);
        }

        this.getSupportFragmentManager().beginTransaction()
                .replace(R.id.importable_history_list, historyServiceListFragment, "HistoryService").commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on onContinueCreate having set the fragment before the first resume; every return
        // to the screen reloads the list.
        historyServiceListFragment.refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code counts; only a successful result reloads the list.
        if (resultCode == RESULT_OK) {
            if (historyServiceListFragment == null) {
                historyServiceListFragment = HistoryServiceListFragment.newInstance("importable_service");
                this.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.ms_history_fl_history, historyServiceListFragment, "HistoryService").commit();
            } else {
                historyServiceListFragment.refresh();
            }
        }
    }
}
