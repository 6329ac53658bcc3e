/*
 * Empty-state screen shown for a user with no health-record profile.
 * EHRNoProfileActivity$$Processor supplies the layout and the view fields named by these
 * annotations. initView relies on those fields being bound by the time super.onCreate returns,
 * then logs a tracking event and fills the icon and tip texts. Tapping the bottom area opens the
 * add-first-profile action and closes this screen.
 */
package me.garsavio.ehr.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.utils.EventTracker;

@ContentView(idStr = "list_empty_view_with_bottom")
public class EHRNoProfileActivity extends CYSupportActivity {

    @ViewBinding(idStr = "list_empty_view_icon")
    protected ImageView mIcon;

    @ViewBinding(idStr = "list_empty_view_tip1")
    protected TextView mTip1;

    @ViewBinding(idStr = "list_empty_view_tip2")
    protected TextView mTip2;

    @ViewBinding(idStr = "list_empty_view_content")
    protected TextView mContent;

    @ViewBinding(idStr = "list_empty_view_bottom_layout")
    protected RelativeLayout mContentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // The event is logged on every creation of this screen.
        EventTracker.getInstance(getApplicationContext()).addEvent("UCEhrAddFirstFilesClick");

        setTitle(AppResources.StringRes2.ehr_empty_title);

        mIcon.setImageResource(AppResources.Drawable2.icon_ehr_empty);
        mTip1.setText(AppResources.StringRes2.ehr_empty_tip1);
        mTip2.setText(AppResources.StringRes2.ehr_empty_tip2);
        mContent.setText(AppResources.StringRes2.ehr_empty_content);
    }

    @ClickResponder(idStr = "list_empty_view_bottom_layout")
    protected void onClickCreate(View v) {
        // Starts the add-first-profile action, and finish then removes this empty screen from the
        // back stack.
        NV.or(this, -1, "me.garsavio.GarsavioIntent.ACTION_FIRST_ADD_NEW_PROFILE");
        this.finish();
    }

}
