/*
 * Guards the app behind a local PIN code by showing a PIN input and keeping a static flag that
 * says whether this screen is in the foreground. A successful result for request 21 clears the
 * stored PIN and reopens the main screen. Back goes to the home screen and ends the process.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import android.content.Intent;
import android.os.Bundle;

import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.GarsavioDoctor.Activities.MainActivity2;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.View.af;
import me.garsavio.GarsavioDoctor.f.ah;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@URLRegister(url = "garsavio://account/checkpin/")
public class CheckPinActivity extends CYSupportActivity {
	/**
	 * The flag is static so other code can read it through isShowing(), and it is true only
	 * between onResume and onPause.
	 */
	private static boolean isShowing = false;

	af inputView;

	public static boolean isShowing() {
		return isShowing;
	}

	@Override
	protected boolean needCheckPinCode() {
		// Returns false for this screen itself.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 21 with RESULT_OK acts. Other result codes for request 21 are dropped and
		// never reach super.
		if (requestCode == 21) {
			if (resultCode == RESULT_OK)	{
                ah.checkedPinCode();
				// Marks the PIN as checked, clears the stored PIN, then restarts MainActivity2
				// with CLEAR_TOP and "f0" set to 0.
				ah.setPinCode(this, null);
				finish();
                NV.of(this, Intent.FLAG_ACTIVITY_CLEAR_TOP, MainActivity2.class, "f0", 0);
			}
		} else	{
            super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		Intent MyIntent = new Intent(Intent.ACTION_MAIN);
		MyIntent.addCategory(Intent.CATEGORY_HOME);
		MyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(MyIntent);
		// Because the process ends, Back never returns to the screens behind this one.
		System.exit(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_pin_view);
		setTitle(R.string.local_pincode_title);

		// Input from the PIN view goes to d, and the forgot-PIN link goes to e.
		inputView = new af(this, new d(this));
		inputView.setHint(R.string.input_pin_code);

		findViewById(R.id.forget_pin).setOnClickListener(new e(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		isShowing = false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		isShowing = true;
	}
}
