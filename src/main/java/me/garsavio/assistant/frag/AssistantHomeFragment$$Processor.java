/*
 * Supplies the annotation processor's hooks for AssistantHomeFragment: the layout to inflate, the
 * views to copy from that layout into the fragment's fields, and the broadcast action to route to
 * the fragment. Binding and broadcast delivery go through the V4FragmentProcessor base class, and
 * the fragment reads its @ViewBinding fields only through what is assigned here.
 */
package me.garsavio.assistant.frag;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.assistant.AppResources;
import me.garsavio.assistant.widget.WordWrapView;
import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.widget.widget.pullrefresh.PullToRefreshListView;

/**
 * The bound T extends AssistantHomeFragment, so a subclass of the fragment can use this processor
 * and still have the inherited protected fields assigned.
 */
public class AssistantHomeFragment$$Processor<T extends AssistantHomeFragment> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T object, Context context) {
        // This is the layout the fragment names in its @ContentView annotation, and every id bound
        // below is looked up inside it.
        return AppResources.LayoutRes2.fragment_assistant_home;
    }

    @Override
    protected void bindViewsInternal(T object, View layoutView) {
        object.mVisitDataButton = (View) getView(layoutView, AppResources.IdRes2.assistant_listview_visit_data, object.mVisitDataButton);
        object.mTestDataLayout = (View) getView(layoutView, AppResources.IdRes2.assistant_listview_test_data, object.mTestDataLayout);
        object.mTestLoadTopicEditText = (EditText) getView(layoutView, AppResources.IdRes2.test_for_topic_edit, object.mTestLoadTopicEditText);
        object.mTestLoadTopicButton = (Button) getView(layoutView, AppResources.IdRes2.test_for_topic_load, object.mTestLoadTopicButton);
        object.mDeleteEhrButton = (Button) getView(layoutView, AppResources.IdRes2.test_for_delete_ehr, object.mDeleteEhrButton);
        object.mListViewContainer = (PullToRefreshListView) getView(layoutView, AppResources.IdRes2.assistant_listview_container, object.mListViewContainer);
        object.mBottomButton = (View) getView(layoutView, AppResources.IdRes2.assistant_listview_bottom_button, object.mBottomButton);
        object.mBottomButtonLogin = (LinearLayout) getView(layoutView, AppResources.IdRes2.assistant_home_bottom_button_login, object.mBottomButtonLogin);
        object.mLoginGarsavio = (Button) getView(layoutView, AppResources.IdRes2.assistant_home_bottom_button_login_with_garsavio, object.mLoginGarsavio);
        object.mLoginQQ = (Button) getView(layoutView, AppResources.IdRes2.assistant_home_bottom_button_login_with_qq, object.mLoginQQ);
        object.mLoginWeixin = (Button) getView(layoutView, AppResources.IdRes2.assistant_home_bottom_button_login_with_weixin, object.mLoginWeixin);
        object.mArchivesAndTargetLayout = (View) getView(layoutView, AppResources.IdRes2.assistant_home_bottom_button_layout, object.mArchivesAndTargetLayout);
        object.mBottomButtonLoadAgainLayout = (View) getView(layoutView, AppResources.IdRes2.assistant_home_bottom_button_load_again_layout, object.mBottomButtonLoadAgainLayout);
        object.mBottomButtonLoadAgain = (TextView) getView(layoutView, AppResources.IdRes2.assistant_home_bottom_button_load_again, object.mBottomButtonLoadAgain);
        object.mUserSelectLayout = (WordWrapView) getView(layoutView, AppResources.IdRes2.assistant_listview_user_select_layout, object.mUserSelectLayout);
    }

    @Override
    protected String[] getBroadcastActions(T object) {
        // This is the only action registered, and it matches the @BroadcastResponder on
        // onShareSuccess. A new responder action needs an entry here and a case in the switch
        // below.
        return new String[]{"me.garsavio.cyauth.share.CYShare.SHARE_SUCCEED_FILTER"};
    }

    @Override
    public void onReceiveBroadcastInternal(T object, Intent intent) {
        String action = intent.getAction();
        // The switch compares the action's hashCode first, and equals() then confirms the exact
        // string, because different strings can share a hash code.
        switch (action.hashCode()) {
            case 74283095:
                if (action.equals("me.garsavio.cyauth.share.CYShare.SHARE_SUCCEED_FILTER")) {
                    // The host activity is passed as the context. getActivity() returns null when
                    // the fragment is not attached at delivery time.
                    object.onShareSuccess(object.getActivity(), intent);
                }
                break;
        }
    }

}
