package me.garsavio.askdoc.DoctorService.DownloadApps;

import android.os.Bundle;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.g7anno.annotation.ContentView;

/**
 * Opening this screen requires login. It is reached through the registered URL and uses the
 * activity_gold_download_app layout.
 */
@LoginRequired(action = "me.garsavio.GarsavioIntent.ACTION_LOGIN")
@URLRegister(url = "garsavio://coins/download_app")
@ContentView(idStr = "activity_gold_download_app")
public class GoldModuleDownloadAppsActivity extends CYSupportActivity {

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		setTitle("安装应用");
	}
}
