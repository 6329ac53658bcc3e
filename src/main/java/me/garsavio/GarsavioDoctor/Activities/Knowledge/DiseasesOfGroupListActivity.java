/*
 * Lists the common diseases of one group, named by the "f3" intent extra. The title is the group
 * name followed by "常见病". DiseaseManager supplies the disease names of that group. The activity
 * itself is the click listener: a tapped view's string tag is taken as the disease name, which is
 * searched through Level2SearchResultActivity and recorded in usage statistics under the group.
 */
package me.garsavio.GarsavioDoctor.Activities.Knowledge;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Service.UsageInfoUploadService;
import me.garsavio.GarsavioDoctor.f.DiseaseManager;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;

@ContentView(id = R.layout.activity_group_diseases)
public class DiseasesOfGroupListActivity extends CYSupportActivity implements View.OnClickListener {
    @ViewBinding(id = R.id.activity_group_diseases_listview)
    private ListView mListView;
    /**
     * Disease names of the current group, loaded in onContinueCreate before the adapter is
     * attached.
     */
    ArrayList<String> mDiseases;
    String mGroupName;

    public DiseasesOfGroupListActivity() {
        super();
    }

    @Override
    public void onClick(final View v) {
        // The clicked view must carry its disease name as a String tag. Any other tag type makes
        // this cast throw.
        String tag = ((String)v.getTag());
        // The name goes in as both the z7 and z1 arguments, with z4 set to "self_disease" and k1
        // set to 8.
        NV.o(this, Level2SearchResultActivity.class, "z4", "self_disease", "z7", tag, "k1", Integer.valueOf(8), "z1", tag);
        // The usage category joins the group name with "morediseases", so each group is counted
        // apart.
        UsageInfoUploadService.recordUsageInfo(mGroupName + "morediseases", "Search", tag);
    }

    @Override
    public void onContinueCreate(final Bundle bundle) {
        super.onContinueCreate(bundle);
        mGroupName = this.getIntent().getStringExtra("f3");
        this.setTitle(mGroupName + "常见病");
        mDiseases = DiseaseManager.getInstance(this.getApplicationContext()).getDiseasesOfGroup(mGroupName);
        mListView.setAdapter(new DiseaseListAdapter(this));
    }
}
