/*
 * Hosts one MessageListFragment that lists either one category's messages or, in the MESSAGE_TYPE
 * mode returned by onGetType, the whole message center. onContinueCreate reads the mode, titles
 * the screen from the category, adds the fragment once and sets an action-bar button. Read and
 * delete work runs MessageSync in an AsyncTask, then refreshes the fragment on the main thread.
 */
package me.garsavio.GarsavioDoctor.message;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.message2.MessageSync;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.dailyreq.MessageCategory;

public class MessageListActivity extends CYSupportActivity {

    /**
     * The two mode values; markAllMsgRead, deleteAllMsg and MessageListFragment.newInstance only
     * test for MESSAGE_TYPE.
     */
    public static final String MESSAGE_TYPE = "MESSAGE_TYPE";
    public static final String MESSAGE_LIST = "MESSAGE_LIST";
    /**
     * Filled from the "message_type_info" extra and may stay null, so the code here tests it
     * before reading name or subTypeList.
     */
    @IntentArgs(key = "message_type_info")
    MessageCategory mMessageTypeInfo;
    MessageListFragment mMessageListFragment;

    protected String mType;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        mType = onGetType();
        if (mMessageTypeInfo != null) {
            this.setTitle(mMessageTypeInfo.name);
        }

        // Reuses a fragment already restored under its tag, so re-creation does not stack a second
        // list on android.R.id.content.
        mMessageListFragment = (MessageListFragment) getSupportFragmentManager().findFragmentByTag(MessageListFragment.class.getSimpleName());
        if (mMessageListFragment == null) {
            mMessageListFragment = MessageListFragment.newInstance(mType, mMessageTypeInfo);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(android.R.id.content, mMessageListFragment, MessageListFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
        initFlowButton();
    }

    protected void initFlowButton() {
        getCYSupportActionBar().setNaviBtn("标为已读", 0,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        markAllMsgRead();
                    }
                });
        getCYSupportActionBar().getNaviButton().setTextColor(getResources().getColor(R.color.button_bkg_green_solid_v2));
    }

    private void markAllMsgRead() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // MESSAGE_TYPE mode marks every message read; otherwise only the category's
                // subTypeList, and a null category skips the update while onPostExecute still
                // refreshes.
                if (TextUtils.equals(mType, MESSAGE_TYPE)) {
                    MessageSync dataManager = new MessageSync(getApplicationContext());
                    dataManager.updateAllRead();
                } else {
                    if (mMessageTypeInfo != null) {
                        new MessageSync(getApplicationContext()).updateAllRead(mMessageTypeInfo.subTypeList);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the main thread after doInBackground returns, so the list reloads only
                // once the update has finished.
                mMessageListFragment.onRefresh();
            }
        }.execute();
    }

    private void deleteAllMsg() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // Same mode split as markAllMsgRead, deleting instead of marking read.
                if (TextUtils.equals(mType, MESSAGE_TYPE)) {
                    MessageSync dataManager = new MessageSync(getApplicationContext());
                    dataManager.deleteAll();
                } else {
                    if (mMessageTypeInfo != null) {
                        new MessageSync(getApplicationContext()).deleteAll(mMessageTypeInfo.subTypeList);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                mMessageListFragment.onRefresh();
            }
        }.execute();
    }

    /**
     * Default mode; MessageTypeListActivity overrides it to return MESSAGE_TYPE.
     */
    protected String onGetType() {
        return MESSAGE_LIST;
    }

}
