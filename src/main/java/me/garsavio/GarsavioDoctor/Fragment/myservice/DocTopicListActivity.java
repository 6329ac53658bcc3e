/*
 * Hosts a DocTopicListFragment under a custom action bar. parseExtras reads from, query and f4
 * from the launch URI. onContinueCreate passes those values to the fragment as arguments and sets
 * the action bar title and buttons by origin. A result with request code 1828 reloads the
 * fragment.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Modules.ReplyBoard.ReplyBoardTabActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.model.utils.EventTracker;

@ContentView(idStr = "activity_doc_topic_list")
public class DocTopicListActivity extends CYSupportActivity {

    private DocTopicListFragment fragment;

    /**
     * Defaults to "my_service" and is replaced only when the launch URI has a non-empty from
     * parameter.
     */
    private String mFrom = "my_service";
    private String mQuery;
    private String mDoctorId;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        initActionBar();

        // The fragment is added under the tag "DocTopic" into dt_list_fl_content, with keys k1,
        // g20 and f4 carrying origin, query and doctor id.
        fragment = DocTopicListFragment.newInstance();
        Bundle args = new Bundle();
        args.putString("k1", mFrom);
        args.putString("g20", mQuery);
        args.putString("f4", mDoctorId);
        fragment.setArguments(args);

        getSupportFragmentManager().beginTransaction().add(R.id.dt_list_fl_content, fragment, "DocTopic").commit();
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();

        Uri data = getIntent().getData();
        // query and f4 are read only when from is present. Otherwise they stay null and the
        // fragment receives null for those arguments.
        if (data != null && !TextUtils.isEmpty(data.getQueryParameter("from"))) {
            mFrom = data.getQueryParameter("from");
            mQuery = data.getQueryParameter("query");
            mDoctorId = data.getQueryParameter("f4");
        }
    }

    /**
     * Does nothing when the activity has no support action bar.
     */
    private void initActionBar() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            //设置actionbar自定义视图
            ab.setCustomView(R.layout.layout_ab_doc_topic);
            final ImageView moreReplyView = (ImageView)ab.getCustomView().findViewById(R.id.adt_iv_more_reply);
            moreReplyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the reply board and logs a Comment_Entry click event.
                    NV.o(DocTopicListActivity.this, ReplyBoardTabActivity.class);

                    EventTracker.getInstance(DocTopicListActivity.this).addEvent("DoctorDynamicsPage", "click_position", "Comment_Entry");
                }
            });
            //返回键监听事件
            ImageView iv = (ImageView)ab.getCustomView().findViewById(R.id.adt_iv_back);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            //设置标题抬头
            TextView titleTV = (TextView)ab.getCustomView().findViewById(R.id.title);
            // Origins search, self_check and doctor_home get the search title and hide the
            // more-reply button. Any other origin, including the default my_service, gets the
            // regular title and shows the button.
            if (TextUtils.equals(mFrom, "search") || TextUtils.equals(mFrom, "self_check")
                    || TextUtils.equals(mFrom, "doctor_home")) {
                titleTV.setText(R.string.message_search_doc_topic);
                moreReplyView.setVisibility(View.GONE);
            } else {
                titleTV.setText(R.string.message_doc_topic);
                moreReplyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1828 reloads the fragment whatever the resultCode, and in that case super
        // is not called. All other codes go to super.
        if (requestCode == 1828 && this.fragment != null) {
            this.fragment.reload();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean supportDragBack() {
        return true;
    }
}
