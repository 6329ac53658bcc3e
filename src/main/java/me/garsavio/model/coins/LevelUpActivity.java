/*
 * Shows a level-up dialog built from a CoinTask. launch passes the task as JSON text, and onCreate
 * rebuilds it to show the level and that level's privilege text. The dialog opens and closes with
 * no transition animation. Its go button also opens the user privilege screen.
 */
package me.garsavio.model.coins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.model.AppConstants;
import me.garsavio.model.data.CoinTask;

@ContentView(idStr = "dialog_level_up")
public class LevelUpActivity extends Activity {

    public static void launch(Activity activity, CoinTask coinTask) {
        Intent intent = new Intent(activity, LevelUpActivity.class);
        // The task travels as its toString() text and is rebuilt with fromJSONString in onCreate.
        intent.putExtra("coin_task", coinTask.toString());
        activity.startActivity(intent);
        // Zero animations make the dialog appear without a transition; onBackPressed does the same
        // on close.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        setContentView(AppConstants.LayoutRes2.dialog_level_up);
        // level is 1-based while privilege is indexed from 0, so level 3 reads entry 2. level must
        // therefore be at least 1 and no greater than the list size.
        CoinTask coinTask = (CoinTask) new CoinTask()
                .fromJSONString(getIntent().getStringExtra("coin_task"));
        ((TextView) findViewById(AppConstants.IdRes2.level_up_tv_level))
                .setText("Lv" + coinTask.level);
        ((TextView) findViewById(AppConstants.IdRes2.level_up_tv_privilege))
                .setText(coinTask.privilege.get(coinTask.level - 1).introduction);
        findViewById(AppConstants.IdRes2.level_up_tv_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog first, then opens the privilege screen from this activity.
                onBackPressed();
                NV.o(LevelUpActivity.this, "me.garsavio.GarsavioIntent.USER_PRIVILEGE");
            }
        });
        // Tapping the surrounding container dismisses the dialog.
        findViewById(AppConstants.IdRes2.level_up_fl_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
    }
}
