/*
 * Opens a disease detail screen. It reads the disease id and name, uses the name as the activity
 * title, and hosts a DiseaseDetailFragment that receives the id and name as arguments.
 */
package me.garsavio.knowledge.diseases;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.knowledge.ResourceIds;

@SuppressLint("DefaultLocale")
@ContentView(idStr = "activity_disease_detail_40")
public class DiseaseDetailActivity extends CYSupportNetworkActivity {
    @IntentArgs(key = "z0")
    protected String mId;
    @IntentArgs(key = "z1")
    protected String mName;

    @Override
    protected void parseExtras() {
        super.parseExtras();

        Uri uri = getIntent().getData();
        // A data URI takes precedence over the extra. getQueryParameter returns null when id is
        // absent, and that null then replaces mId.
        if (uri != null) {
            mId = uri.getQueryParameter("id");
        }
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        this.setTitle(mName);

        DiseaseDetailFragment fragment = new DiseaseDetailFragment();
        Bundle args = new Bundle();
        args.putString("z0", mId);
        args.putString("z4", "disease");
        args.putString("z7", mName);
        fragment.setArguments(args);
        // commitAllowingStateLoss avoids the exception a plain commit throws once state has been
        // saved, at the cost of the transaction possibly being lost on restore.
        this.getSupportFragmentManager()
                .beginTransaction()
                .replace(ResourceIds.Id.disease_fl_container, fragment)
                .commitAllowingStateLoss();
    }
}
