/*
 * Network-capable variant of CYDoctorActivity40 that creates an OperationScheduler on first use
 * and destroys it after the base teardown.
 */
package me.garsavio.base.activity;

import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.model.network.OperationScheduler;

@URLRegister
public abstract class CYDoctorNetworkActivity40 extends CYDoctorActivity40 {

    protected OperationScheduler scheduler = null;
    /**
     * Created lazily, so activities that never call this never create a scheduler.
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
        if (scheduler != null) {
            scheduler.destroy();
        }
    }
}
