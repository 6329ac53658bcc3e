/*
 * Builds the message feed screen: a header of shortcut buttons, followed by message items loaded
 * in one page from /api/message/list and cached through MessageFlowLocalStore. Before the items
 * are shown, preProcessData sets each item's new flag from two sources: the read state stored in
 * preferences as plan and tip pairs, and a stored time for GARSAVIO_ZHUSHOU messages. It then
 * appends a step counter item and sorts the list. Login, subscription and step counter broadcasts
 * either reload the list or patch the step counter item in place. onResume refreshes the login
 * panel, the VIP label and the data each time the screen is shown.
 */
package me.garsavio.GarsavioDoctor.Modules.MessageFlow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.garsavio.GarsavioDoctor.Modules.HealthTools.HealthToolsListActivity;
import me.garsavio.GarsavioDoctor.Modules.MessageFlow.model.MessageFlowItem;
import me.garsavio.GarsavioDoctor.Modules.MessageFlow.model.MessageFlowLocalStore;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.ClickUtils;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.askdoc.DoctorService.AskDoctor.StartAskActivity;
import me.garsavio.askdoc.DoctorService.EmergencyCall.EmergencyCallPublishActivity;
import me.garsavio.askdoc.DoctorService.vip.MyVipIntroActivity;
import me.garsavio.askdoc.DoctorService.vip.VipIntroActivity;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.base.statistics.UsageInfoUploadService;
import me.garsavio.mediacenter.healthprogram.manager.HealthProgramManager;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ListWebOperation;
import me.garsavio.model.user.User;
import me.garsavio.pedometer.manager.PedometerManager;

@ContentView(idStr = "fragment_messageflow_list")
public class MessageFlowListFragment extends RemoteDataList2Fragment {
    /**
     * Preference key for the read list, stored as "plan;tip;plan;tip". For example, the pairs
     * (5,9) and (7,2) are saved as "5;9;7;2".
     */
    private static final String KEY_READ = "read_contents";
    /**
     * Time of the last seen GARSAVIO_ZHUSHOU message. It is compared as a plain string.
     */
    private static final String KEY_ZHUSHOU_TIME = "MessageFlowListFragment.Zhushou.LastTime";

    private View mHeaderView;
    /**
     * Set only in preProcessData, so the step counter broadcast handler does nothing until a list
     * has been processed.
     */
    private MessageFlowItem mStepCounterMessage = null;
    @ViewBinding(idStr = "message_layout_login")
    private View mLoginLayout;

    private void gotoHealthTools() {
        NV.o(this, HealthToolsListActivity.class);
    }

    @ClickResponder(idStr = "messageflow_tv_emergency_call")
    private void onClickEmergencyCall(View v) {
        NV.o(this, EmergencyCallPublishActivity.class);
    }

    @ClickResponder(idStr = "messageflow_tv_health_tool")
    private void onClickHealthTool(View v) {
        gotoHealthTools();
    }

    @ClickResponder(idStr = "messageflow_tv_quick_ask")
    private void onClickQuickAsk(View v) {
        UsageInfoUploadService.recordUsageInfo("mychunyu", "tiwen", "");
        NV.o(this, StartAskActivity.class);
    }

    @ClickResponder(idStr = "messageflow_tv_vip")
    private void onClickVip(View v) {
        if (User.getUser(getActivity()).isVip())
            NV.o(getActivity(), MyVipIntroActivity.class);
        else
            NV.o(getActivity(), VipIntroActivity.class);
    }

    /**
     * Counts the adapter entries that are MessageFlowItems with the new flag set; the instanceof
     * check skips the header. The count is sent as the "serviceCode" extra of a local "badges"
     * broadcast.
     */
    final void sendBadgeBroadcast(){
        int count = 0;
        int total = getListView().getAdapter().getCount();
        for (int i = 0; i < total; i++) {
            Object item = getListView().getAdapter().getItem(i);
            if (item instanceof MessageFlowItem) {
                MessageFlowItem vm = (MessageFlowItem) item;
                if (vm.hasNew()) {
                    count++;
                }
            }
        }

        Intent intent = new Intent("badges");
        intent.putExtra("serviceCode", count);
        LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(intent);
    }

    /**
     * Reads mHeaderView, so it can only run after getListAdapter has inflated the header. Both
     * getListAdapter and onResume call it, so the label follows a change in VIP status.
     */
    private void setVipBtnText() {
        TextView view = (TextView) mHeaderView.findViewById(R.id.messageflow_tv_vip);
        if (User.getUser(getActivity()).isVip()) {
            view.setText(R.string.my_privileges);
        } else {
            view.setText(R.string.upgrade_to_vip);
        }
    }

    /**
     * Keeps at most one pair per plan. Any existing pair for programId is removed and the new pair
     * is appended at the end. The whole list is then rewritten under a preference file named after
     * the runtime class.
     */
    protected void addToHasRead(int programId, int strategyId) {
        List<Pair<Integer, Integer>> allRead = getAllReadContent();

        for (Pair<Integer, Integer> pair : allRead) {
            if (pair.first == programId) {
                allRead.remove(pair);
                break;
            }
        }

        allRead.add(new Pair<Integer, Integer>(programId, strategyId));

        String[] items = new String[allRead.size() * 2];
        for (int i = 0; i < allRead.size(); i++) {
            items[2 * i] = allRead.get(i).first + "";
            items[2 * i + 1] = allRead.get(i).second + "";
        }

        String joined = TextUtils.join(";", items);
        PreferenceUtils.setTo(getAppContext(), getClass().getCanonicalName(),
                KEY_READ, joined);
    }

    protected List<Pair<Integer, Integer>> getAllReadContent() {
        List<Pair<Integer, Integer>> list = new ArrayList<Pair<Integer, Integer>>();
        String saved = (String) PreferenceUtils.getFrom(getAppContext(), getClass().getCanonicalName(), KEY_READ, "");
        String[] items = TextUtils.split(saved, ";");

        // Reads whole pairs only, so a trailing unmatched value is ignored. A pair that fails to
        // parse is logged and skipped rather than ending the read, and an empty or missing value
        // gives an empty list.
        for (int i = 0; i < items.length / 2; i++) {
            try {
                Pair<Integer, Integer> pair =
                        new Pair<Integer, Integer>(Integer.parseInt(items[i * 2]),
                                Integer.parseInt(items[i * 2 + 1]));
                list.add(pair);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(MessageFlowItem.class,
                MessageFlowViewHolder.class);

        // The header is created here, not in initView. Everything that touches mHeaderView depends
        // on the adapter having been built first.
        mHeaderView = getActivity().getLayoutInflater().inflate(
                R.layout.view_messageflow_buttons, null);
        setVipBtnText();
        ClickUtils.p(mHeaderView, this);
        adapter.addHeader(mHeaderView);
        return adapter;
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int limit) {
        // start is passed only to the callback, and the limit is unused; isLoadMoreEnabled
        // returning false keeps the feed to this single request.
        return new ListWebOperation("/api/message/list",
                MessageFlowItem.class,
                new MessageFlowDataCallback(this,
                        getWebOperationCallback(start)));
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new MessageFlowItemClickListener(this);
    }

    @ClickResponder(idStr = "message_layout_login")
    protected void gotoLogin(View v) {
        NV.o(this, "me.garsavio.GarsavioIntent.ACTION_LOGIN", "c000", getString(R.string.register_selection_reg_coins));
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        getListView().setDivider(new ColorDrawable(getResources().getColor(R.color.listview_divider_40)));
        getListView().setDividerHeight(1);
        getListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @BroadcastResponder(action = {"login_changed", "plan_subscribed"})
    protected void onLoginStatusChanged(Context context, Intent intent) {
        loadDataList(false, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (GarsavioApp.DEBUG) {
            getGarsavioActionBar().setNaviBtn("debug", new MessageFlowDebugClickListener(this));
        }

        if (User.getUser(getAppContext()).isLoggedIn())
            mLoginLayout.setVisibility(View.GONE);
        else
            mLoginLayout.setVisibility(View.VISIBLE);

        setVipBtnText();

        getGarsavioActionBar().setTitle(R.string.messages_flow_title);

        // Reloads on every resume, so returning from any screen refreshes the feed and its new
        // flags.
        loadDataList(false, true);
    }

    @BroadcastResponder(action = "me.garsavio.pedometer.STEP_COUNTER_STEPS_VISITED")
    protected void onStepCounterActivityVisited(Context context, Intent intent) {
        // Only the badge and text of the existing step counter item are changed, and then the
        // adapter is told to redraw. No network reload takes place.
        if (mStepCounterMessage != null) {
            PedometerManager manager = PedometerManager.sharedInstance();
            mStepCounterMessage.setHasNew(manager.hasNewBadge(context));
            if (mStepCounterMessage.hasNew()) {
                mStepCounterMessage.setMessage(manager.getPushMessage(context));
            } else {
                mStepCounterMessage.setMessage("今天走了多少步呢？快来看看吧！");
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void preProcessData(List<?> listData) {
        super.preProcessData(listData);
        // The cast requires the loader to supply an ArrayList of MessageFlowItem. The same
        // requirement applies in saveListData.
        ArrayList<MessageFlowItem> list = (ArrayList<MessageFlowItem>) listData;

        for (MessageFlowItem item : list) {
            if (item.getContent() != null && !"WEARABLE_MSG".equals(item.getType())) {
                // For a content item whose plan matches a stored pair, a matching tip id clears
                // its new flag. A different tip id records the new tip as read instead, so the
                // item keeps its current flag and is treated as read on the next load.
                List<Pair<Integer, Integer>> allRead = getAllReadContent();
                for (Pair<Integer, Integer> pair : allRead) {
                    if (item.getContent().getPlanId() == pair.first) {
                        if (item.getContent().getTip().getTipId() == pair.second) {
                            item.setHasNew(false);
                        } else
                            addToHasRead(item.getContent().getPlanId(), item.getContent().getTip().getTipId());
                    }
                }
            }

            // A non-assistant item that is still new marks the health program as subscribed, then
            // skips the assistant time check.
            if (!item.getType().equals("GARSAVIO_ZHUSHOU")) {
                if (item.hasNew())
                    HealthProgramManager.getInstance().setHasSubcribed(getAppContext(), true);
                continue;
            }

            String lastTime = (String) PreferenceUtils.get(getAppContext(), KEY_ZHUSHOU_TIME, "");
            // The comparison is done character by character on strings, so it follows time order
            // only when both values use the same fixed-width format. The break means only the
            // first newer assistant message is flagged, and every later item skips all of the
            // checks above.
            if (lastTime.compareTo(item.getMessageTime()) < 0) {
                item.setHasNew(true);
                break;
            }
        }

        // The step counter item is added after the read and time checks, so those checks never
        // touch it. The comparator then decides where it appears.
        mStepCounterMessage = MessageFlowItem.retriveStepCounterMessageFlow(getActivity());
        list.add(mStepCounterMessage);

        Collections.sort(list, new MessageFlowComparator(this));
    }

    @Override
    protected List<?> restoreListData() {
        return (List<?>) new MessageFlowLocalStore().getLocalData();
    }

    @Override
    protected void saveListData(List<?> listData) {
        new MessageFlowLocalStore().setLocalData((ArrayList<MessageFlowItem>) listData);
    }

    @Override
    protected boolean silenceLoad() {
        return true;
    }

    @Override
    protected boolean useDefaultActionBar() {
        return false;
    }
}
