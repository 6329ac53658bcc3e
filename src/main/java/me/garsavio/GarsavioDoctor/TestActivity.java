/*
 * A test screen: its layout supplies one bound button, and onContinueCreate looks up this app's
 * package info, including requested permissions, printing the stack trace if the lookup throws.
 */
package me.garsavio.GarsavioDoctor;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;

import com.tencent.tauth.Tencent;

import java.net.URLEncoder;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.base.activity.CYDoctorActivity40;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.model.app.AppInfo;

@ContentView(id = R.layout.activity_test_layout)
public class TestActivity extends CYDoctorActivity40 {

	@ViewBinding(id = R.id.button_test)
	private Button mButton;

	private Tencent mTencent;
	private String mUrl = "http://media.example/media/images/2014/07/15/27d5f15d4aa7.jpg";

	private String buildShareUrl() {
		// Combines the online share host, a fixed article id of 12345, the display width in pixels
		// and the URL-encoded short API version into one share link.
		return String.format("%s/articles/%d?w=%d&source=wx&platform=android&version=%s", NetworkConfig.getInstance(getApplicationContext()).onlineShareHost(),
				12345, getWindowManager().getDefaultDisplay().getWidth(),
				URLEncoder.encode(AppInfo.getShortApiVersion()));
	}

	@Override
	protected void onActivityResult(int request, int result, Intent data) {
		super.onActivityResult(request, result, data);
	}

	@Override
	protected void onContinueCreate(Bundle bundle) {
		super.onContinueCreate(bundle);

		try {
			// GET_PERMISSIONS makes the returned info include the app's requested permissions.
			PackageInfo iii = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
			iii.toString();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}
}
