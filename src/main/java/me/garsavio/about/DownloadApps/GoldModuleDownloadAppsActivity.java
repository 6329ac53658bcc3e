package me.garsavio.about.DownloadApps;

import android.os.Bundle;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;

/**
 * Layout is named by resource string; the screen is registered under this garsavio URL and requires
 * login through GarsavioLoginActivity40.
 */
@ContentView(idStr = "activity_gold_download_app")
@LoginRequired(entry = GarsavioLoginActivity40.class)
@URLRegister(url = "garsavio://coins/download_app")
public class GoldModuleDownloadAppsActivity extends CYSupportActivity {

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle("安装应用");
    }

}
