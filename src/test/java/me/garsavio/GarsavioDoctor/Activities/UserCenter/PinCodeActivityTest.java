/*
 * Robolectric test of the pin-code screen, driven through its four one-digit fields. A first
 * screen sets a code; a mismatched confirmation shows the error hint and enables no code. A second
 * screen, built once the code is enabled, is in removal mode: it rejects a wrong code and accepts
 * the right one. The flag kept by PinCodeManager is the state the two screens share.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.model.datamanager.PinCodeManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The local password (the settings' "local password" row): set by typing it twice (two different
 * entries start over), then removed only by typing it right.
 */
@RunWith(RobolectricTestRunner.class)
public class PinCodeActivityTest {

    /**
     * Focuses each field before setting its digit, in the order a user types. pin needs at least
     * four characters, or substring throws for the missing index. Idling at the end runs whatever
     * the last digit posted.
     */
    private static void type(PinCodeActivity activity, String pin) {
        int[] fields = {R.id.pincode_input_1, R.id.pincode_input_2, R.id.pincode_input_3, R.id.pincode_input_4};
        for (int i = 0; i < fields.length; i++) {
            EditText field = (EditText) activity.findViewById(fields[i]);
            field.requestFocus();
            field.setText(pin.substring(i, i + 1));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String hint(PinCodeActivity activity) {
        return ((TextView) activity.findViewById(R.id.pincode_tips)).getText().toString();
    }

    @Test
    public void setsTheLocalPasswordAndRemovesItWithTheRightOne() {
        PinCodeActivity set = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        // Runs callbacks posted during setup before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(set.getString(R.string.set_my_pin_code), set.getTitle().toString());
        type(set, "1234");
        assertEquals(set.getString(R.string.set_pin_code_hint_2), hint(set));
        // A confirmation that differs from the first entry (1234, then 4321) shows the error hint
        // and enables no code. The next two entries then act as a fresh entry and confirmation.
        type(set, "4321");
        assertEquals(set.getString(R.string.error_pin_code_hint), hint(set));
        assertFalse(PinCodeManager.isPinCodeEnabled(set));
        type(set, "1234");
        type(set, "1234");
        // Matching entries finish the screen and enable the code; the toast text is compared as a
        // literal, not read from a resource.
        assertTrue(set.isFinishing());
        assertEquals("创建密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(PinCodeManager.isPinCodeEnabled(set));

        // Built after the code was enabled, this screen opens for removal, as its title shows.
        PinCodeActivity remove = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(remove.getString(R.string.del_my_pin_code), remove.getTitle().toString());
        type(remove, "9999");
        // A wrong code shows pin_code_err and leaves the code enabled.
        assertEquals(remove.getString(R.string.pin_code_err), hint(remove));
        assertTrue(PinCodeManager.isPinCodeEnabled(remove));
        type(remove, "1234");
        assertTrue(remove.isFinishing());
        assertEquals("删除密码成功", ShadowToast.getTextOfLatestToast());
        assertFalse(PinCodeManager.isPinCodeEnabled(remove));
    }
}
