/*
 * Screen that inflates the avatar layout through its ContentView annotation and, after the base
 * class finishes creation, sets the window title to the symptoms label.
 */
package me.garsavio.GarsavioDoctor.Activities.Knowledge;

import android.os.Bundle;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;

// 症状列表
@ContentView(id = R.layout.activity_avatar)
public class AvatarActivity extends CYSupportActivity {
    public AvatarActivity() {
        super();
    }

    @Override
    public void onContinueCreate(final Bundle bundle) {
        super.onContinueCreate(bundle);
        this.setTitle(R.string.knowledge_tab_symptoms);
    }
}
