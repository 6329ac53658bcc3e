/*
 * A two-tab screen that pages between text-question history (tab 0, id "t") and phone-consultation
 * history (tab 1, id "p"). The start tab comes from intent extra "f0", and the tab headers switch
 * pages when clicked. On each resume it hides both badge views and sends the user request `ag`;
 * the callback `i` receives the reply.
 */
package me.garsavio.GarsavioDoctor.Modules.AskDoctor.History;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportFragTabPagerActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.m.b.ag;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@ContentView(id = R.layout.activity_problem_history_tab)
@URLRegister(url = "garsavio://problem/history/")
@Deprecated
@LoginRequired(entry = GarsavioLoginActivity40.class)
public class ProblemHistoryTabActivity extends CYSupportFragTabPagerActivity {

    public static String TAB_TEXT_ASK = "t";
    public static String TAB_PHONE_ASK = "p";

    /**
     * Any value other than "t" opens the phone tab.
     */
    @IntentArgs(key = "f0")
    private String mTabIndex = TAB_TEXT_ASK;

    @ViewBinding(id = R.id.history_tab_text_badge)
    TextView mTextBadge;

    @ViewBinding(id = R.id.history_tab_phone_badge)
    TextView mPhoneBadge;

    @ClickResponder(idStr = {"history_tab_text", "history_tab_phone"})
    protected void onClickClinics(View v) {
        if (v.getId() == R.id.history_tab_text) {
            mViewPager.setCurrentItem(0);
        } else if (v.getId() == R.id.history_tab_phone) {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    protected int getTabCount() {
        return 2;
    }

    @Override
    protected String getTabId(int tabIndex) {
        return tabIndex == 0 ? TAB_TEXT_ASK : TAB_PHONE_ASK;
    }

    /**
     * Every id other than "t" maps to the phone history fragment.
     */
    @Override
    protected Class<?> getFragmentForTabId(String tabId) {
        if (tabId.equals(TAB_TEXT_ASK)) {
            return ProblemHistoryFragment.class;
        } else {
            return PhoneHistoryFragment.class;
        }
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.problemhis_activity_title);
    }

    /**
     * The page listener `h` and the starting page are set only after the parent has created the
     * pager.
     */
    @Override
    protected void createTabs() {
        super.createTabs();
        this.mViewPager.setOnPageChangeListener(new h(this));

        if (mTabIndex.equals(TAB_TEXT_ASK)) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * Both badges start hidden on every load.
     */
    private void asyncLoadBadge() {
        mTextBadge.setVisibility(View.GONE);
        mPhoneBadge.setVisibility(View.GONE);

        i callback = new i(this);
        ag userRequest = new ag(callback);
        getScheduler().sendOperation(userRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        asyncLoadBadge();
    }

}
