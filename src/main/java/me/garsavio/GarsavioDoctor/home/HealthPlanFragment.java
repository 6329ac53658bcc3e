/*
 * Shows the signed-in user's health programs on a home page card. onResume requests the list on
 * every resume. A non-empty result is cached as a string in the "health_plan" preferences and
 * drawn. An empty result or a logged-out user shows the logged-out/no-plan panel, and a failed
 * request falls back to the cache. The rows go into two lists: the first three items in one, the
 * rest in a collapsible second list toggled by onShowmoreClick. The same preferences hold a
 * "first_time" flag; it decides the no-plan badge on view creation and is cleared once plans are
 * shown or the panel is first clicked. Badge counts arrive as EventBus events.
 */
package me.garsavio.GarsavioDoctor.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.badge.BadgeChangedEvent;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.user.User;
import me.garsavio.widget.widget.InsetListView;

@ContentView(idStr = "fragment_health_plan")
public class HealthPlanFragment extends CYDoctorNetworkFragment {

    @ViewBinding(idStr = "unlogin_state")
    protected View mUnloginView;

    @ViewBinding(idStr = "have_plan_state")
    protected View mHavaPlanView;

    private static String FIRST_TASK = "FINISH_HEALTH_PROGRAM";

    @ViewBinding(idStr = "health_schedule_detail")
    protected InsetListView mHealthPlan;

    @ViewBinding(idStr = "health_schedule_more")
    protected InsetListView mHealthPlanMore;

    @ViewBinding(idStr = "no_plan_badge")
    protected View mNoPlanBadge;

    @ViewBinding(idStr = "have_plan_badge")
    protected View mHavePlanBadge;

    @ViewBinding(idStr = "show_more_icon")
    protected ImageView mIcon;

    @ViewBinding(idStr = "show_more_schedule")
    protected View mShowMoreView;

    @ViewBinding(idStr = "show_more_text")
    protected TextView mShowMoreText;

    @ViewBinding(idStr = "second_list_divider")
    protected View mSecondDivider;

    /**
     * The latest server result or the cached copy. It is set before initAllView runs, and both
     * init methods read it.
     */
    private HealthPlanBrief mHealthPlanBrief;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. onEventMainThread and setBadge check isShow before
        // changing views.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SharedPreferences healthPref = getActivity().getSharedPreferences(
                "health_plan", Context.MODE_PRIVATE);

        // A missing flag reads as true, so the badge shows until setState(true) or firstTimeLogin
        // writes false.
        if (healthPref.getBoolean("first_time", true)) {
            mNoPlanBadge.setVisibility(View.VISIBLE);
        } else {
            mNoPlanBadge.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        User user = User.getUser(GarsavioApp.getAppContext());
        // A logged-out user gets the panel and no request is sent.
        if (!user.isLoggedIn()) {
            setState(false);
            return;
        }
        // Runs on every resume and on pull-to-refresh, and rebuilds both lists each time.
        getScheduler().sendOperation(new ObjectRequestOperation("/product_operation/health_program/my/", HealthPlanBrief.class,
                new NetworkOperation.OperationCallback() {
                    @Override
                    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                        // A null result or null data goes through the failure path, so the cached
                        // list is shown if one exists.
                        if (result != null && result.getData() != null) {
                            mHealthPlanBrief = (HealthPlanBrief) result.getData();

                            // An empty list shows the panel but leaves the previous cache
                            // untouched, so a later failed request can still show the old list.
                            if (mHealthPlanBrief.healthProgramList.isEmpty()) {
                                setState(false);
                            } else {
                                // The cache is written before the views are built, so even an
                                // offline resume shows the most recent non-empty list.
                                saveToLocalCache();
                                setState(true);
                                initAllView();
                            }

                        } else {
                            operationExecutedFailed(operation, null);
                        }
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation operation, Exception e) {
                        // Only the presence of a cached string is checked. With no cache the panel
                        // is shown.
                        if (getDataFromLocalCache()) {
                            initAllView();
                            setState(true);
                        } else {
                            setState(false);
                        }
                    }
                }));
    }

    private void initAllView() {
        initListView();
        initOtherView();
    }

    /**
     * Re-runs the same login check and request as onResume.
     */
    public void onPullRefresh() {
        onResume();
    }

    private boolean getDataFromLocalCache() {
        SharedPreferences healthPref = getActivity().getSharedPreferences(
                "health_plan", Context.MODE_PRIVATE);
        // Reads the key written by saveToLocalCache. The fromJSONString result is cast and
        // assigned without further checks.
        String plan_brief = healthPref.getString("health_plan_brief", null);
        if (null != plan_brief) {
            mHealthPlanBrief = (HealthPlanBrief) new HealthPlanBrief().fromJSONString(plan_brief);
            return true;
        } else {
            return false;
        }
    }

    private void saveToLocalCache() {

        SharedPreferences healthPref = getActivity().getSharedPreferences(
                "health_plan", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = healthPref.edit();
        // Whatever toString returns here is what getDataFromLocalCache later passes to
        // fromJSONString.
        editor.putString("health_plan_brief", mHealthPlanBrief.toString());
        editor.commit();

    }

    private void initOtherView() {
        mShowMoreView.setVisibility(View.VISIBLE);
        // Runs after initListView and hides the toggle below 4 items. Example: 3 items fills the
        // first list with 3 and the second with none; initListView shows the toggle, then this
        // hides it. With 5 items the split is 3 and 2, and the toggle stays visible.
        if (mHealthPlanBrief.healthProgramList.size() < 4) {
            mShowMoreView.setVisibility(View.GONE);
        }

    }

    private void initListView() {
        // New adapters are built on every call, so a refresh replaces the rows instead of
        // appending to them.
        final G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(HealthProgramObject.class, HealthPlanItemViewHolder.class);

        mHealthPlan.setDivider(getResources().getDrawable(R.drawable.divider));
        mHealthPlan.setAdapter(adapter);

        mHealthPlan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HealthProgramObject plan = (HealthProgramObject) adapter.getItem(position);
                // Extras are passed as key/value pairs: the subscription record id, the program id
                // and the program type under "z4".
                NV.o(getActivity(),
                        "me.garsavio.HealthPlanIntent.ACTION_HEALTH_PLAN_DETAIL",
                        "health_plan_subscribe_id", plan.subscribeRecordId,
                        "health_plan_id", plan.programId,
                        "z4", plan.programType);
            }
        });

        final G7BaseAdapter adapterMore = new G7BaseAdapter(getActivity());
        adapterMore.setHolderForObject(HealthProgramObject.class, HealthPlanItemViewHolder.class);
        mHealthPlanMore.setAdapter(adapterMore);

        mHealthPlanMore.setDivider(getResources().getDrawable(R.drawable.divider));
        mHealthPlanMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HealthProgramObject plan = (HealthProgramObject) adapterMore.getItem(position);
                NV.o(getActivity(),
                        "me.garsavio.HealthPlanIntent.ACTION_HEALTH_PLAN_DETAIL",
                        "health_plan_subscribe_id", plan.subscribeRecordId,
                        "health_plan_id", plan.programId,
                        "z4", plan.programType);
            }
        });

        // Split point is 3. Example: 7 items puts indices 0–2 in the first list and 3–6 in the
        // second.
        if (mHealthPlanBrief.healthProgramList.size() < 3) {
            adapter.addAllItems(mHealthPlanBrief.healthProgramList);
            adapterMore.clearItems();
            mShowMoreView.setVisibility(View.GONE);
        } else {
            adapter.addAllItems(mHealthPlanBrief.healthProgramList.subList(0, 3));
            adapterMore.addAllItems(mHealthPlanBrief.healthProgramList.subList(3, mHealthPlanBrief.healthProgramList.size()));
            mShowMoreView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * true shows the plan section, hides the panel and clears "first_time"; false does the reverse
     * and leaves the flag as it is.
     */
    private void setState(boolean state) {
        mUnloginView.setVisibility(state ? View.GONE : View.VISIBLE);
        mHavaPlanView.setVisibility(state ? View.VISIBLE : View.GONE);

        if (state) {
            SharedPreferences healthPref = getActivity().getSharedPreferences(
                    "health_plan", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = healthPref.edit();
            editor.putBoolean("first_time", false);
            editor.commit();

        }
    }

    /**
     * Both badges get the same visibility. Nothing changes while the fragment is not shown.
     */
    private void setBadge(boolean notHaveProgram) {
        if (!isShow()) {
            return;
        }
        mHavePlanBadge.setVisibility(notHaveProgram ? View.VISIBLE : View.GONE);
        mNoPlanBadge.setVisibility(notHaveProgram ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the flag's value from before the call. When it was true, this shows both badges and
     * writes false, so only the first call returns true.
     */
    private boolean firstTimeLogin() {
        SharedPreferences healthPref = getActivity().getSharedPreferences(
                "health_plan", Context.MODE_PRIVATE);
        boolean result = healthPref.getBoolean("first_time", true);

        if (result) {
            setBadge(true);

            SharedPreferences healthPref2 = getActivity().getSharedPreferences(
                    "health_plan", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = healthPref2.edit();
            editor.putBoolean("first_time", false);
            editor.commit();

        }

        return result;
    }

    /**
     * EventBus delivers this on the main thread by its method name. A healthProgram count above 0
     * shows the badges. Exceptions are printed and swallowed.
     */
    public void onEventMainThread(BadgeChangedEvent event) {
        try {
            if (!isShow() || event == null || event.badge == null) {
                return;
            }
            setBadge(event.badge.healthProgram > 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ClickResponder(idStr = "add_more_plan")
    public void onAddMoreClick(View view) {
        // Hides the have-plan badge before opening the plan list.
        mHavePlanBadge.setVisibility(View.GONE);
        NV.o(getActivity(),
                "me.garsavio.GarsavioIntent.ACTION_HEALTH_PLAN_LIST");
    }

    @ClickResponder(idStr = "unlogin_state")
    public void onHealthPlanClick(View view) {
        // On the first click the badges are shown and hidden again at once. The net effect is that
        // "first_time" is cleared and both badges are hidden.
        if (firstTimeLogin()) {
            setBadge(false);
        }

        // Logged-out users are sent to login instead of the plan list.
        if (!User.getUser(getActivity().getApplicationContext()).isLoggedIn()) {
            NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            return;
        }

        NV.o(getActivity(),
                "me.garsavio.GarsavioIntent.ACTION_HEALTH_PLAN_LIST");
    }

    @ClickResponder(idStr = "show_more_schedule")
    public void onShowmoreClick(View view) {
        // Toggles the second list first. The next three statements read the new visibility, so the
        // arrow icon, divider and label follow it.
        mHealthPlanMore.setVisibility(mHealthPlanMore.getVisibility() == View.VISIBLE ?
                View.GONE : View.VISIBLE);
        mIcon.setImageResource(mHealthPlanMore.getVisibility() == View.VISIBLE ?
                R.drawable.double_arrow_up : R.drawable.double_arrow_down);
        mSecondDivider.setVisibility(mHealthPlanMore.getVisibility() == View.VISIBLE ?
                View.VISIBLE : View.GONE);

        mShowMoreText.setText(mHealthPlanMore.getVisibility() == View.VISIBLE ?
                R.string.fold_plan :
                R.string.show_all_plan);
    }

    /**
     * Server response; "health_program_list" maps to the list that initListView splits.
     */
    public static class HealthPlanBrief extends JSONableObject {

        @JSONDict(key = "health_program_list")
        public ArrayList<HealthProgramObject> healthProgramList;
    }

    /**
     * One program row. programId, subscribeRecordId and programType are passed on when a row is
     * clicked.
     */
    public static class HealthProgramObject extends JSONableObject {

        @JSONDict(key = "health_program_id")
        public int programId;

        @JSONDict(key = "subscribe_record_id")
        public int subscribeRecordId;

        @JSONDict(key = "title")
        public String title;

        @JSONDict(key = "icon_url")
        public String iconUrl;

        @JSONDict(key = "offset_day")
        public int offsetDay;

        @JSONDict(key = "sub_title")
        public String subTitle;

        @JSONDict(key = "is_completed")
        public boolean isCompleted;

        /**
         * Starts as an empty string instead of null.
         */
        @JSONDict(key = "program_type")
        public String programType = "";
    }

    /**
     * Fills one row from a program. Its fields are bound by the matching generated binder class.
     */
    public static class HealthPlanItemViewHolder extends G7ViewHolder<HealthProgramObject> {

        @ViewBinding(idStr = "item_view")
        public WebImageView imageView;

        @ViewBinding(idStr = "title")
        public TextView title;

        @ViewBinding(idStr = "day_of_plan")
        public TextView dayOfPlan;

        @ViewBinding(idStr = "subtitle")
        public TextView subtitle;

        @ViewBinding(idStr = "status")
        public TextView status;

        @Override
        protected void setData(Context context, HealthProgramObject data) {
            // A null iconUrl leaves the image view as it was.
            if (data.iconUrl != null) {
                imageView.setImageURL(data.iconUrl, context);
            }
            title.setText(data.title);
            // Fills the day_of_plan format string with offsetDay, e.g. 5.
            dayOfPlan.setText(String.format(context.getString(R.string.day_of_plan), data.offsetDay));
            subtitle.setText(data.subTitle);
            // Completed programs get the completed background and label; all others get the
            // go-to-complete pair.
            if (data.isCompleted) {
                status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.health_plan_status_completed_bkg));
                status.setText(R.string.health_plan_completed);
            } else {
                status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.health_plan_status_not_completed_bkg));
                status.setText(R.string.health_plan_go_to_complete);
            }
        }

        @Override
        public int getViewLayout(HealthProgramObject data) {
            return R.layout.health_plan_item;
        }
    }

}
