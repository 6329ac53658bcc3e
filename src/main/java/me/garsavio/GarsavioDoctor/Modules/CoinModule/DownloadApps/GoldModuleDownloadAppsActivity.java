/*
 * Shows the app download page under a fixed title; the annotations supply its layout, register it
 * for URL navigation and send users who are not logged in to GarsavioLoginActivity40 first.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule.DownloadApps;

import android.os.Bundle;

import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.URLRegister;

/**
 * 下载应用页面
 */
@ContentView(id = R.layout.activity_gold_download_app)
@URLRegister(url = "garsavio://coins/download_app")
@LoginRequired(entry = GarsavioLoginActivity40.class)
public class GoldModuleDownloadAppsActivity extends CYSupportActivity 
{
	@Override
	protected void onContinueCreate(Bundle savedInstanceState) 
	{
		super.onContinueCreate(savedInstanceState);
		// Set after super.onContinueCreate, once the base activity has finished its own setup.
		this.setTitle("下载应用");
	}
}
