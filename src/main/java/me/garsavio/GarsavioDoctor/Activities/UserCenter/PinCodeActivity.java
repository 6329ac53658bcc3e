/*
 * Hosts the PIN code dialog fragment inside the screen's content area. The title reads as removing
 * a PIN when one is already enabled and as setting one otherwise.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.GarsavioDoctor.Dialog.PinCodeDialogFragment;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.model.datamanager.PinCodeManager;

@ContentView(idStr = "activity_pin_code")
@URLRegister(url = "garsavio://usercenter/pincode/")
public class PinCodeActivity extends CYSupportActivity {
    @Override
    protected void onContinueCreate(Bundle savedBundleInstance) {
        super.onContinueCreate(savedBundleInstance);
        if (PinCodeManager.isPinCodeEnabled(this)) {
            setTitle(R.string.del_my_pin_code);
        } else {
            setTitle(R.string.set_my_pin_code);
        }
        FragmentManager manager = getSupportFragmentManager();
        String tag = getClass().getName();
        // The class name serves as the fragment tag. If a fragment is already registered under it,
        // as when the activity is recreated, that fragment is kept and no second copy is added.
        if (manager.findFragmentByTag(tag) == null) {
            PinCodeDialogFragment dialog = new PinCodeDialogFragment();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.content, dialog, tag);
            transaction.commit();
        }
    }
}
