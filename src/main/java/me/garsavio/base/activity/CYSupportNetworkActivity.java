/*
 * Gives the activity an OperationScheduler that is created on first request and destroyed in
 * onDestroy, plus toast helpers that show either a fallback message or the exception text.
 */
package me.garsavio.base.activity;

import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.base.AppResources;
import me.garsavio.model.network.OperationScheduler;

@URLRegister
public abstract class CYSupportNetworkActivity extends CYSupportActivity {
    protected OperationScheduler scheduler;

    /**
     * Lazily creates a single scheduler bound to this activity and returns the same one on later
     * calls.
     */
    public OperationScheduler getScheduler() {
        if (scheduler == null) {
            scheduler = new OperationScheduler(this);
        }

        return scheduler;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The scheduler is destroyed only if getScheduler was ever called.
        if (scheduler != null){
            scheduler.destroy();
        }
    }

    /**
     * The default network-error string is shown only when e is null.
     */
    protected void showExceptionToast(Exception e) {
        this.showExceptionToast(e, getString(AppResources.StringRes2.default_network_error));
    }

    /**
     * A non-null exception shows e.toString() and ignores overrideMsg. A null exception shows
     * overrideMsg.
     */
    protected void showExceptionToast(Exception e, String overrideMsg) {
        if (e == null) {
            this.showToast(overrideMsg);
        }
        else{
            this.showToast(e.toString());
        }
    }

}
