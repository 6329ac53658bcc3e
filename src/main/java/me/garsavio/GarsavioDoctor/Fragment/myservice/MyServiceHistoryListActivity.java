/*
 * Shows past service lists split by a row of three tabs. The graph and phone tabs each swap a
 * HistoryServiceListFragment into ms_history_fl_history, while the third tab opens a drop-down
 * list of further service types. onContinueCreate builds the parallel items and serviceType lists,
 * then initFilter turns them into a RecyclerView whose row i shows items[i] and, when tapped,
 * loads the list for serviceType[i]. The extras fromType and doctorId decide both whether list
 * fragments get a doctor ID and how many filter rows appear. The visibility of filterLL is shared
 * state that the tab clicks, the mask, the filter rows and the back key open or close.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * 历史服务列表
 */
@ContentView(idStr = "activity_ms_history_list")
public class MyServiceHistoryListActivity extends CYSupportActivity {

    /**
     * ITEMS and SERVICE_TYPE are parallel: the label at index i is shown for the type string at
     * the same index, so both arrays must keep the same length and order. onContinueCreate treats
     * the last three entries of each as optional.
     */
    private static String[] ITEMS = {"院后指导", "预约就诊", "视频咨询", "私人医生", "特色服务", "服务订单", "服务助手"};
    private static String[] SERVICE_TYPE = {"hospital_guide", "register_apply", "video", "personal_doctor", "special_service", "expert_consultation", "medicine_sale"};

    @IntentArgs(key = "Args.ARG_IS_HIDE")
    boolean mIsHide;

    @ViewBinding(idStr = "ms_history_fl_history")
    FrameLayout mFHistory;

    @ViewBinding(idStr = "service_type_graph")
    TextView serviceTypeGraph;

    @ViewBinding(idStr = "service_type_phone")
    TextView serviceTypePhone;

    @ViewBinding(idStr = "service_type_other")
    TextView serviceTypeOther;

    @ViewBinding(idStr = "service_type_filter_arrow")
    ImageView serviceTypeFilterArrow;

    @ViewBinding(idStr = "hs_filter_rv_list")
    RecyclerView filterRecyclerView;

    @ViewBinding(idStr = "filter_ll")
    LinearLayout filterLL;

    @ViewBinding(idStr = "mask")
    View maskView;

    /**
     * fromType and doctorId work as a pair. Only when fromType is "qa" and doctorId is non-empty
     * do list fragments receive the doctor ID and the last three filter entries get left out.
     */
    @IntentArgs(key = "k1")
    public String fromType;
    @IntentArgs(key = "f4")
    public String doctorId;

    @IntentArgs(key = "z4")
    String mType;

    /**
     * Index-aligned working copies of the labels and type strings actually offered in the filter.
     * They are filled once in onContinueCreate, before initFilter reads them.
     */
    ArrayList<String> items = new ArrayList<>();
    ArrayList<String> serviceType = new ArrayList<>();


    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        initActionBar();

        //筛选
        for (int i = 0; i < ITEMS.length -3; i++) {
            items.add(ITEMS[i]);
            serviceType.add(SERVICE_TYPE[i]);
        }

        // The first fragment is built before the filter lists are complete. That is fine because
        // getHistoryListFragment depends only on fromType and doctorId.
        HistoryServiceListFragment fragment = getHistoryListFragment("graph");
        // This is the exact negation of the test in getHistoryListFragment. For fromType "qa" with
        // a non-empty doctorId the filter keeps 4 entries; otherwise indexes 4, 5 and 6 are
        // appended in order to both lists, giving 7 aligned entries.
        if(TextUtils.isEmpty(fromType) || TextUtils.isEmpty(doctorId) || !"qa".equals(fromType)){
            items.add(ITEMS[ITEMS.length -3]);
            items.add(ITEMS[ITEMS.length -2]);
            items.add(ITEMS[ITEMS.length -1]);
            serviceType.add(SERVICE_TYPE[SERVICE_TYPE.length -3]);
            serviceType.add(SERVICE_TYPE[SERVICE_TYPE.length -2]);
            serviceType.add(SERVICE_TYPE[SERVICE_TYPE.length -1]);
        }
        // Starts on the "graph" list and highlights its tab. initFilter must run after the lists
        // above are final, because the adapter and its listeners capture their contents at that
        // point.
        getSupportFragmentManager().beginTransaction().replace(R.id.ms_history_fl_history, fragment, "HistoryService").commit();
        setSelectType(serviceTypeGraph);
        initFilter();
    }

    /**
     * Graph and phone are always reset to grey before the chosen tab turns green. The third tab is
     * greyed only when another tab is chosen, and its arrow points up while it is selected and
     * down otherwise.
     */
    private void setSelectType(TextView tv) {
        serviceTypeGraph.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
        serviceTypePhone.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
        tv.setTextColor(ContextCompat.getColor(this, R.color.green_39d167));

        if (tv == serviceTypeOther) {
            serviceTypeFilterArrow.setImageResource(R.drawable.service_filter_arrow_up);
        } else {
            serviceTypeOther.setTextColor(ContextCompat.getColor(this,R.color.color_666666));
            serviceTypeFilterArrow.setImageResource(R.drawable.service_filter_arrow_down);
        }
    }

    /**
     * Builds a new list fragment for the given type string. The doctor ID is attached only when
     * doctorId is non-empty and fromType equals "qa"; otherwise the fragment gets only the type.
     */
    HistoryServiceListFragment getHistoryListFragment(String type) {
        HistoryServiceListFragment fragment = HistoryServiceListFragment.newInstance(type);

        if(!TextUtils.isEmpty(doctorId) && "qa".equals(fromType)){
            fragment.setDoctorID(doctorId);
        }
        return fragment;
    }

    /**
     * Every replace uses the same container and the tag "HistoryService", so the new history list
     * takes the place of whichever one was shown.
     */
    @ClickResponder(idStr = "service_type_graph")
    protected void onClickServiceTypeGraph(View v) {
        filterLL.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().replace(R.id.ms_history_fl_history, getHistoryListFragment("graph"), "HistoryService").commit();
        setSelectType(serviceTypeGraph);
    }

    @ClickResponder(idStr = "service_type_phone")
    protected void onClickServiceTypePhone(View v) {
        filterLL.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().replace(R.id.ms_history_fl_history, getHistoryListFragment("inquiry"), "HistoryService").commit();
        setSelectType(serviceTypePhone);
    }

    /**
     * Only opens the drop-down. The tab is highlighted and a list is loaded later, when a filter
     * row is tapped.
     */
    @ClickResponder(idStr = "service_type_other")
    protected void onClickServiceTypeOther(View v) {
        filterLL.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化筛选条件
     */
    private void initFilter() {
        // The adapter gets a copy of items, so later changes to items do not change its row count.
        // Its listener list comes from initListeners with the same length, which onBindViewHolder
        // relies on because it reads the listener at each row's position.
        LinearLayoutManager ms = new LinearLayoutManager(getApplicationContext());
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        filterRecyclerView.setLayoutManager(ms);
        filterRecyclerView.setAdapter(new ServiceFilterAdapter(new ArrayList<String>(items), initListeners()));
        DividerItemDecoration2 dividerItemDecoration = new DividerItemDecoration2(this, 1);
        dividerItemDecoration.setDivider(ContextCompat.getDrawable(getApplicationContext(), R.drawable.line_grey));
        filterRecyclerView.addItemDecoration(dividerItemDecoration);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        filterRecyclerView.addItemDecoration(divider);
        // Tapping the mask outside the list closes the filter panel without changing the selected
        // tab or the shown list.
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterLL.setVisibility(View.GONE);
            }
        });

    }
    /**
     * Returns one listener per row, where index i belongs to row i; count is the smaller list
     * size, and both sizes are equal here (4 or 7). A row tap highlights the third tab, closes the
     * panel, puts that row's label on the tab and swaps in the list for serviceType[i]. For
     * example, on a launch without "qa", tapping row 4 loads "special_service".
     */
    private List<View.OnClickListener> initListeners(){
        List<View.OnClickListener> list = new ArrayList<>();
        int count = items.size() < serviceType.size()? items.size() : serviceType.size();
        for (int i= 0; i<count;i++){
            // i is copied into a final local so each listener keeps its own row number rather than
            // the changing loop variable.
            final int index = i;
            list.add(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setSelectType(serviceTypeOther);
                    filterLL.setVisibility(View.GONE);
                    serviceTypeOther.setText(items.get(index));
                    getSupportFragmentManager().beginTransaction().replace(R.id.ms_history_fl_history, getHistoryListFragment(serviceType.get(index)), "HistoryService").commit();
                    setSelectType(serviceTypeOther);
                }
            });
        }
        return list;
    }
    /**
     * The custom action bar is set up only when the activity has a support action bar. Its back
     * icon goes through onBackPressed so an open filter panel closes first, and the search icon
     * opens HistoryServiceSearchActivity, passing doctorId under the key "f4".
     */
    private void initActionBar() {
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setCustomView(R.layout.layout_ms_history_ab);
            ImageView imageView = (ImageView)actionbar.getCustomView().findViewById(R.id.ms_history_iv_ab_back);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            actionbar.getCustomView().findViewById(R.id.search_history_service).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NV.o(MyServiceHistoryListActivity.this, HistoryServiceSearchActivity.class, "f4", doctorId);
                }
            });
        }
    }

    @ClickResponder(idStr = "hs_filter_rv_list")
    protected void onFilterViewClick(View view) {
        filterLL.setVisibility(View.GONE);
    }

    /**
     * Back closes an open filter panel first. Only when the panel is hidden does the activity
     * handle back in the normal way.
     */
    @Override
    public void onBackPressed() {
        if(filterLL.getVisibility() == View.VISIBLE) {
            filterLL.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each row shows the title at its position and takes the listener at that same position, so
     * the listener list needs at least as many entries as titles.
     */
    private static class ServiceFilterAdapter extends RecyclerView.Adapter<ServiceFilterViewHolder> {
        private List<String> titles;
        private List<View.OnClickListener> mListeners;

        public ServiceFilterAdapter(@NonNull List<String> titles, @NonNull List<View.OnClickListener> listeners) {
            this.titles = titles;
            mListeners = listeners;
        }

        @Override
        public ServiceFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hs_filter, parent, false);
            return new ServiceFilterViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(ServiceFilterViewHolder holder, int position) {
            holder.bind(titles.get(position), mListeners.get(position));
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }
    }

    private static class ServiceFilterViewHolder extends RecyclerView.ViewHolder {

        public ServiceFilterViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Sets the label and replaces the row's listener on every bind, so a recycled row always
         * acts for its current position.
         */
        public void bind(String title, View.OnClickListener listener) {
            ((TextView)itemView.findViewById(R.id.item_hsf_tv_item_name)).setText(title);
            itemView.setOnClickListener(listener);
        }
    }

}
