/*
 * Runs the app's five-tab home screen: each tab index 0–4 maps to a short tab id, and each id maps
 * to a fragment class. processIntent picks the starting tab from the launching intent's data path
 * or action, and jumpToTabAt moves both the tab host and the tab bar to it. onContinueCreate does
 * the startup work once per creation, including a delayed startup task and a one-time guide.
 * Broadcast responders set flags that later callbacks read: onResume shows the ask-history guide
 * when a first question was recorded, and otherwise may post a rating prompt after one second.
 */
package me.garsavio.GarsavioDoctor.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import me.garsavio.GarsavioDoctor.Fragment.Guide.AskHistoryGuideFragment;
import me.garsavio.GarsavioDoctor.Fragment.Knowledge.SelfCheckHomeFragment;
import me.garsavio.GarsavioDoctor.Modules.CYAct.CYActDialogFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.View.TabBar;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.askdoc.DoctorService.AskDoctor.AskGuideActivity;
import me.garsavio.askdoc.DoctorService.DocServiceHomeFragment;
import me.garsavio.base.activity.CYFragTabActivity;
import me.garsavio.community.fragment.CommunityMainFragment;
import me.garsavio.ehr.EHRCenterFragment;
import me.garsavio.mediacenter.news.NewsTabFragment;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.model.app.AppInfo;
import me.garsavio.model.data.LocalData;
import me.garsavio.model.manager.ReplyCommitCallback;
import me.garsavio.model.network.api.ApiRequest;
import me.garsavio.widget.dialog.AlertDialogFragment;

public class MainActivity2 extends CYFragTabActivity implements me.garsavio.GarsavioDoctor.View.TabIndexListener {

    /**
     * Preference key; once it is stored as true, onContinueCreate no longer opens the guide
     * activity.
     */
    public static final String GUIDANCE_SHOWED = "guidanceShowed";
    /**
     * These indices must agree with the switch in getTabId and with a tab count of 5.
     */
    public static final int TAB_INDEX_CHECK = 2;
    public static final int TAB_INDEX_COMMUNITY = 4;
    public static final int TAB_INDEX_HEALTH = 1;
    public static final int TAB_INDEX_NEWS = 3;
    public static final int TAB_INDEX_SERVICE = 0;
    /**
     * getFragmentForTabId and getTabId compare against string literals equal to these ids, so a
     * changed id must be changed there too.
     */
    protected static final String TAB_ID_CHECK = "c";
    protected static final String TAB_ID_COMMUNITY = "co";
    protected static final String TAB_ID_HEALTH = "h";
    protected static final String TAB_ID_NEWS = "n";
    protected static final String TAB_ID_SERVICE = "s";
    private me.garsavio.GarsavioDoctor.View.TabBar mTabBar;

    /**
     * Set by onFirstAskBroadcast, and read and cleared through showAskHistoryGuide on the next
     * onResume.
     */
    private boolean mFirstProblemAsked = false;
    /**
     * Keeps tryUpdate to at most one update search per activity instance.
     */
    private boolean firstLaunch = true;
    /**
     * Set before any early return, so the campaign dialog is tried at most once per instance, even
     * when no campaign data exists yet.
     */
    private boolean mIsCYActShowed = false;
    /**
     * Set by processIntent for the user-center action so that a subclass can open its user drawer.
     */
    protected boolean mIsUserOpen = false;
    boolean mFragmentViewCreated = false;

    /**
     * Shows the campaign dialog unless its id matches the last one stored. For example, if the
     * stored id is "7" and the campaign id is "7", nothing is shown. The dialog is posted to the
     * main looper and appears one second later.
     */
    final void checkAndShowCYAct() {
        if (this.mIsCYActShowed) {
            return;
        }

        this.mIsCYActShowed = true;
        LocalData localData = me.garsavio.model.manager.LocalDataManager.getInstance(this.getApplicationContext()).getLocalData();
        if (localData == null) return;

        me.garsavio.model.data.AppCampaign garsavioAct = localData.getGarsavioAct();

        if (garsavioAct == null) return;

        // An empty default means no campaign has been recorded yet, so any campaign passes the
        // check below.
        String id = PreferenceUtils.get(this, "me.garsavio.model.app.PK.KEY_LAST_SHOWED_CYACT_ID", "");
        if (!TextUtils.isEmpty(id) && id.equals(garsavioAct.id)) return;

        // The same activity and campaign are passed again through setArgs after construction.
        CYActDialogFragment dialog = new CampaignDialogFragment(this, garsavioAct);
        dialog.setArgs(this, garsavioAct);

        Handler handler = new Handler(this.getMainLooper());
        handler.postDelayed(new ShowActDialogTask(this, dialog), 1000);
    }

    @BroadcastResponder(action = "action_on_view_created")
    private void onFragmentViewCreated(Context context, Intent intent) {
        this.mFragmentViewCreated = true;
    }

    final void showScoreDialog() {
        // The "rate" tag stops a second rating dialog from stacking on one that is already
        // showing.
        if (getSupportFragmentManager().findFragmentByTag("rate") == null) {
            AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
            // The dialog can't be cancelled, so the user must pick one of the two buttons handled
            // by RateButtonListener.
            alertDialogFragment = alertDialogFragment.setCanCancel(false);
            alertDialogFragment = alertDialogFragment.setTitle(getString(R.string.please_rate_us_title));
            alertDialogFragment = alertDialogFragment.setMessage(getString(R.string.please_rate_us_content));
            alertDialogFragment = alertDialogFragment.setButtons(getString(R.string.ok), getString(R.string.rate_nexttime));
            this.showDialog(alertDialogFragment.setOnButtonClickListener(new RateButtonListener(this)), "rate");
        }
    }

    final void tryUpdate() {
        // Needs both the enable_auto_update resource and the first call; firstLaunch is cleared
        // before the search, so later calls skip it.
        if (this.getResources().getBoolean(R.bool.enable_auto_update) && this.firstLaunch) {
            this.firstLaunch = false;
            me.garsavio.base.update.UpdateChecker.searchUpdate(this, false, false);
        }
    }

    protected TabBar getGarsavioTabBar() {
        // Created lazily and then reused. The activity is passed both as context and as
        // TabIndexListener, so bar taps arrive at tabIndexClicked.
        if (this.mTabBar == null) {
            this.mTabBar = new me.garsavio.GarsavioDoctor.View.TabBar(this, this);
        }

        return this.mTabBar;
    }

    @Override
    protected Class<?> getFragmentForTabId(String tabId) {
        if (tabId.equals("s")) {
            return DocServiceHomeFragment.class;
        } else if (tabId.equals("h")) {
            return EHRCenterFragment.class;
        } else if (tabId.equals("c")) {
            return SelfCheckHomeFragment.class;
        } else if (tabId.equals("n")) {
            return NewsTabFragment.class;
        } else if (tabId.equals("co")) {
            return CommunityMainFragment.class;

        }
        // An unknown id falls back to the service fragment, just as getTabId falls back to "s".
        return DocServiceHomeFragment.class;
    }

    @Override
    protected int getTabCount() {
        return 5;
    }

    @Override
    protected String getTabId(int tabIndex) {
        String tabId = null;
        switch (tabIndex) {
            case TAB_INDEX_SERVICE:
                tabId = "s";
                break;

            case TAB_INDEX_HEALTH:
                tabId = "h";
                break;

            case TAB_INDEX_CHECK:
                tabId = "c";
                break;

            case TAB_INDEX_NEWS:
                tabId = "n";
                break;

            case TAB_INDEX_COMMUNITY:
                tabId = "co";
                break;

            // An index outside 0–4, such as 7, maps to the service tab.
            default:
                tabId = "s";
                break;
        }
        return tabId;
    }

    protected void jumpToTabAt(int index) {
        // setCurrentTab switches the content and the title, and setSelectedIndex keeps the bar
        // highlight in step; tabIndexClicked calls only setCurrentTab.
        this.setCurrentTab(index);
        this.getGarsavioTabBar().setSelectedIndex(index);
    }

    @Override
    public void onBackPressed() {
        // Pops pushed fragments, such as the ask-history guide, before the activity itself is
        // allowed to close.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);

        if (this.getCYSupportActionBar() != null) {
            this.getCYSupportActionBar().showBackBtn(false);
        }

        if (this.getResources().getBoolean(R.bool.has_vip_event)) {
            this.pullVipEvent();
        }

        // Sends a vendor-specific notification through the activity's scheduler when that vendor
        // check passes.
        if (me.garsavio.GarsavioDoctor.Modules.Partner.Vendor.Vendor2345Util.is2345Vendor()) {
            me.garsavio.GarsavioDoctor.Modules.Partner.Vendor.Vendor2345Util.send2345Notif(this.getApplicationContext(), this.getScheduler());
        }

        // For a logged-in user, reopens the activity the exit tracker recorded, if there is one.
        if (me.garsavio.model.user.User.getUser(this).isLoggedIn()) {
            Intent exitIntent = me.garsavio.tracker.exit.ActivityExitTracker.getLastExitActivityIntent(this);
            if (exitIntent != null) {
                this.startActivity(exitIntent);
            }
        }

        DeviceStatistic.sendDeviceInfo(this);

        Handler handler = new Handler(this.getMainLooper());
        // StartupTask runs one second later, while processIntent selects the first tab at once.
        handler.postDelayed(new StartupTask(this), 1000);
        this.processIntent();

        if (!PreferenceUtils.get(this.getApplicationContext(), MainActivity2.GUIDANCE_SHOWED, false)) {
            // The flag is saved before the guide opens, so the guide is shown only once even if
            // that launch is cut short.
            PreferenceUtils.set(this.getApplicationContext(), MainActivity2.GUIDANCE_SHOWED, true);
            NV.o(this, AskGuideActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Re-enables the forced PIN check once this activity is torn down.
        me.garsavio.model.manager.PinLockManager.enableForceCheckPin();
    }

    @BroadcastResponder(action = "first_problem")
    protected void onFirstAskBroadcast(Context context, Intent intent) {
        if ("first_problem".equals(intent.getAction())) {
            // The preference defaults to true and is set to false on the first broadcast, so only
            // the first "first_problem" broadcast sets the flag.
            if (PreferenceUtils.get(getApplication(), "me.garsavio.model.app.PK.KEY_FIRST_PROBLEM", true)) {
                PreferenceUtils.set(getApplication(), "me.garsavio.model.app.PK.KEY_FIRST_PROBLEM", false);
                this.mFirstProblemAsked = true;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // processIntent reads getIntent(); without setIntent the old intent would decide the tab.
        this.setIntent(intent);
        this.processIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The ask-history guide takes precedence over the rating prompt, which ShouldRateTask
        // shows after one second.
        if (this.mFirstProblemAsked) {
            this.showAskHistoryGuide();
        } else if (ReplyCommitCallback.shouldRate(this)) {
            Handler handler = new Handler(this.getMainLooper());
            handler.postDelayed(new ShouldRateTask(this), 1000);
        }
    }

    protected void processIntent() {
        // The service tab stays selected when the path or action is not recognised.
        int tabIndex = TAB_INDEX_SERVICE;

        Intent queryIntent = this.getIntent();
        // A data path takes precedence and the action is then ignored; for example, the path
        // "/news" selects index 3.
        if (queryIntent.getData() != null) {
            String path = queryIntent.getData().getPath();
            if (path.equals("/service")) {
                tabIndex = 0;
            } else if (path.equals("/health")) {
                tabIndex = 1;
            } else if (path.equals("/check")) {
                tabIndex = 2;
            } else if (path.equals("/news")) {
                tabIndex = 3;
            } else if (path.equals("/community")) {
                tabIndex = 4;
            }

        } else {
            String action = queryIntent.getAction();
            if (!TextUtils.isEmpty(action)) {
                // The user-center action keeps the service tab and only sets mIsUserOpen.
                if ("me.garsavio.GarsavioIntent.ACTION_USERCENTER".equals(action)) {
                    // service tab, and slide open
                    this.mIsUserOpen = true;
                } else if ("me.garsavio.GarsavioIntent.ACTION_AIR_HOSPITAL".equals(action)) {
                    // service tab
                    this.mIsUserOpen = false;
                } else if ("me.garsavio.mediacenter.NewsIntent.ACTION_MEDIACENTER_HOME".equals(action)) {
                    // news tab
                    this.mIsUserOpen = false;
                    tabIndex = 3;
                } else if ("me.garsavio.knowledge.KnowledgeIntent.ACTION_KNOWLEDGE_HOME".equals(action)) {
                    // self check tab
                    this.mIsUserOpen = false;
                    tabIndex = 2;
                } else if ("me.garsavio.GarsavioIntent.MY_GARSAVIO".equals(action)) {
                    // service tab
                    this.mIsUserOpen = false;
                }
            }
        }
        this.jumpToTabAt(tabIndex);
    }

    protected void pullVipEvent() {
        // Both keys combine the short app version and the vendor, so each version and vendor pair
        // is asked anew.
        final String key1 = AppInfo.getShortAppVersion() + NetworkConfig.Vendor + "_shown";
        final String key2 = AppInfo.getShortAppVersion() + NetworkConfig.Vendor + "_ended";
        // The request is sent only when neither key is set and no user is logged in;
        // VipActivityCallback receives both keys.
        if (!PreferenceUtils.get(this, key1, false).booleanValue()
                && !PreferenceUtils.get(this, key2, false).booleanValue()
                && !me.garsavio.model.user.User.getUser(this).isLoggedIn()) {
            ApiRequest operation = new ApiRequest("/api/temp/has_handsel_vip_activity",
                    me.garsavio.GarsavioDoctor.Modules.VipEvent.VipEventResult.class,
                    new VipActivityCallback(this, key1, key2));
            this.getScheduler().sendOperation(operation);
        }
    }

    @Override
    protected void setCurrentTab(int indexTab) {
        Handler handler = new Handler(this.getMainLooper());
        // TabChangeTask runs one second after every tab switch; the title is updated before the
        // base class switches content.
        handler.postDelayed(new TabChangeTask(this), 1000);
        this.setTitleWithIndex(indexTab);
        super.setCurrentTab(indexTab);
    }

    /**
     * There is no community case here, so index 4 gets the service title.
     */
    protected void setTitleWithIndex(int indexTab) {
        switch (indexTab) {
            case MainActivity2.TAB_INDEX_SERVICE:
                this.setTitle(R.string.tab_bar_doc_service);
                break;
            case MainActivity2.TAB_INDEX_HEALTH:
                this.setTitle(R.string.tab_bar_health_center);
                break;
            case MainActivity2.TAB_INDEX_CHECK:
                this.setTitle(R.string.tab_bar_self_check);
                break;
            case MainActivity2.TAB_INDEX_NEWS:
                this.setTitle(R.string.tab_bar_news);
                break;
            default:
                this.setTitle(R.string.tab_bar_doc_service);
                break;
        }
    }

    protected void showAskHistoryGuide() {
        // Cleared first so the next onResume won't show the guide again.
        this.mFirstProblemAsked = false;
        AskHistoryGuideFragment guideFrag = new AskHistoryGuideFragment();
        FragmentTransaction trans = this.getSupportFragmentManager().beginTransaction();
        // Replaces the root content and is added to the back stack, so onBackPressed pops it.
        // commitAllowingStateLoss lets it commit even after the state has been saved.
        trans.replace(R.id.tabhost_activity_root, guideFrag);
        trans.addToBackStack(null);
        trans.commitAllowingStateLoss();
    }

    @Override
    public void tabIndexClicked(int index) {
        this.setCurrentTab(index);
    }
}
