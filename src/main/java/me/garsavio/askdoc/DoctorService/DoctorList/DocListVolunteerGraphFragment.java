/*
 * Pages a remote list of volunteer doctors filtered by clinic number and sort key. Above the rows
 * sit two headers: an info header filled from each response, and a copy of the host activity's
 * filter bar. The scroll listener tells the host to show its own filter once the copy reaches the
 * top. Tapping the copy grows a spacer footer so the copy can scroll to the top, then forwards the
 * click to the host. refresh reloads the list only when the clinic or sort changed after the view
 * was built.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.widget.ListState;
import me.garsavio.widget.widget.RefreshableListView;
import me.garsavio.widget.widget.XListViewFooter;

public class DocListVolunteerGraphFragment extends RemoteDataList2Fragment {

    /**
     * List position of the copied filter bar. It is set in addHeader to the header count minus
     * one, because the copy is the last header added.
     */
    private int COPY_FILTER_POSITION_IN_LIST;

    private String mSort = "default";
    private int mClinicNo = -1;
    private View headerView;
    private View copyFilter;
    private View emptyView;
    /**
     * Lets refresh tell whether the list view exists; before initView, refresh only stores the new
     * values.
     */
    private boolean mInited = false;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mInited = true;

        setEmptyContent(getResources().getString(AppResourceIds.StringRes2.no_content_simple));
        addHeader();
        addFooter();
        setListListener();
        getListView().setDivider(new ColorDrawable(getResources().getColor(AppResourceIds.ColorRes2.gray_e7e7e7)));
        getListView().setDividerHeight(1);
    }

    private void setListListener() {
        getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (getHostActivity() == null) {
                    return;
                }
                // Once the first visible position reaches the copy filter, the copy is at or above
                // the top edge, so the host's real filter is shown. Otherwise the host filter is
                // made invisible.
                if (firstVisibleItem >= COPY_FILTER_POSITION_IN_LIST) {
                    getHostActivity().hideOrShowFilter(View.VISIBLE);
                } else {
                    getHostActivity().hideOrShowFilter(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Casts the host, so this fragment must live in a VolunteerDoctorListActivity. It returns null
     * when the fragment is detached, which is why callers check for null.
     */
    public VolunteerDoctorListActivity getHostActivity() {
        return (VolunteerDoctorListActivity) getActivity();
    }

    private void addHeader() {
        ListView listView = getListView();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        headerView = inflater.inflate(AppResourceIds.LayoutRes2.header_volunteer, listView, false);
        listView.addHeaderView(headerView);
        copyFilter = View.inflate(getContext(), AppResourceIds.LayoutRes2.fragment_filter, null);
        initCopyFilter();
        listView.addHeaderView(copyFilter);
        // With n headers, the copy filter, added last, is at position n - 1.
        COPY_FILTER_POSITION_IN_LIST = listView.getHeaderViewsCount() - 1;
    }

    /**
     * The load-more footer is removed and added again so the spacer view sits above it. The
     * spacer's height is later set to give the list room to scroll.
     */
    private void addFooter() {
        RefreshableListView listView = getListView();
        XListViewFooter footer = listView.getLoadMoreFooterView();
        listView.removeFooterView(footer);
        emptyView = new View(getContext());
        listView.addFooterView(emptyView);
        listView.addFooterView(footer);
    }

    private void initCopyFilter() {
        copyFilter.findViewById(AppResourceIds.IdRes2.filter_layout_goot_at).setVisibility(View.GONE);
        copyFilter.findViewById(AppResourceIds.IdRes2.filter_layout_province).setVisibility(View.GONE);
        copyFilter.findViewById(AppResourceIds.IdRes2.filter_layout_clinic).setOnClickListener(onCopyFilterClick);
        copyFilter.findViewById(AppResourceIds.IdRes2.filter_layout_sort).setOnClickListener(onCopyFilterClick);
        if (getHostActivity() != null) {
            // Asks the host to copy its current clinic and sort labels into the new copy bar.
            getHostActivity().synchronizeCopyFilterState();
        }
    }

    private View.OnClickListener onCopyFilterClick = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // The footer is padded first so that the list has enough height for setSelection to
            // bring the copy filter to the top. Only then is the click forwarded to the host.
            adjustFooterHeight();
            scrollFilterTop();
            invokeRealFilterClick(view);
        }
    };

    private void invokeRealFilterClick(final View view) {
        // With a zero delay the forwarded click is queued on this thread's looper. It therefore
        // runs after the current click handling and the scroll just requested.
        Handler handler  = new Handler();
        handler.postDelayed(new Runnable(){
            public void run() {
                if (getHostActivity() != null) {
                    getHostActivity().onFilterClicked(view.getId());
                }
            }
        }, 0);
    }

    public void scrollFilterTop() {
        getListView().setSelection(COPY_FILTER_POSITION_IN_LIST);
    }

    public void synchronizeCopyFilter(String clinicName, String sortName) {
        ((TextView) copyFilter.findViewById(AppResourceIds.IdRes2.filter_tv_clinic)).setText(clinicName);
        ((TextView) copyFilter.findViewById(AppResourceIds.IdRes2.filter_tv_sort)).setText(sortName);
    }

    public void adjustFooterHeight() {
        View lastViewInList = findLastViewInList();
        setFootHeightBy(lastViewInList);
    }

    /**
     * The spacer height is the list height minus the given view's bottom (its y less one, plus its
     * height), plus the header height, since the header scrolls away. For example, a list of 1000,
     * a view at y 601 with height 150, and a header of 300 give 1000 - 600 - 150 + 300 = 550.
     */
    public void setFootHeightBy(View view) {
        int listHeight = getListView().getMeasuredHeight();
        int viewPosition = (int) (view.getY() - 1);
        int viewHeight = view.getMeasuredHeight();
        int headerViewHeight = headerView.getMeasuredHeight();

        int footHeight = listHeight - viewPosition - viewHeight + headerViewHeight;

        // The width and height given here are placeholders; the height is replaced with footHeight
        // on the next line.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(1, 0);
        layoutParams.height = footHeight;
        emptyView.setLayoutParams(layoutParams);
    }

    @NonNull
    private View findLastViewInList() {
        RefreshableListView listView = getListView();
        // Scans the visible children from bottom to top for the last doctor cell. If no doctor row
        // is on screen, the copy filter is used as the reference view.
        for (int i = listView.getChildCount() - 1; i >= 0; i--) {
            View childView = listView.getChildAt(i);
            if (childView.getId() == AppResourceIds.IdRes2.cell_clinic_doctors_list) {
                return childView;
            }
        }
        return copyFilter;
    }

    @Override
    public void setListStatus(ListState status, String content) {
        super.setListStatus(status, content);
        // On an empty result the list stays visible, so the headers and filter copy still show.
        // The spacer is collapsed to zero height.
        if (status == ListState.STATE_EMPTY) {
            getListView().setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = emptyView.getLayoutParams();
            params.height = 0;
            emptyView.setLayoutParams(params);
        }
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(ClinicDoctorDetail.class, VolunteerDoctorViewHolder.class);
        return adapter;
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int limit) {
        // Converts the offset to a 1-based page number: start 0 with limit 10 gives page 1, and
        // start 20 gives page 3. A limit of 0 would throw ArithmeticException.
        int pageNumber = (start / limit) + 1;
        return new DoctorListRequest(mClinicNo, null, mSort, "volunteer", pageNumber, getWebOperationCallback(start));
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object clickedObject = parent.getItemAtPosition(position);
                // Header and footer rows are not ClinicDoctorDetail objects, so taps on them are
                // ignored.
                if (clickedObject instanceof ClinicDoctorDetail) {
                    ClinicDoctorDetail detail = (ClinicDoctorDetail) clickedObject;
                    NV.o(DocListVolunteerGraphFragment.this, ClinicDoctorHomeActivity.class,
                            "arg_service_type", "graph",
                            "f4", detail.mDoctorId,
                            "f5", detail.mDoctorName
                    );
                }
            }
        };
    }

    @Override
    protected NetworkOperation.OperationCallback getWebOperationCallback(int start) {
        // start > 0 tells the callback whether this response is a page after the first.
        return new DataResponseCallback(start > 0) {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                // A missing result or missing data is routed to the failure path instead of being
                // cast.
                if (result == null || result.getData() == null) {
                    operationExecutedFailed(op, null);
                } else {
                    GetDoctorListResult response = (GetDoctorListResult) result.getData();
                    // The header is filled from every page's response. Only the doctors list is
                    // then passed on to the base callback as the list data.
                    processHeaderData(response);
                    super.operationExecutedSuccess(op, new NetworkOperation.OperationResult<>(response.doctors));
                }
            }
        };
    }

    final void processHeaderData(GetDoctorListResult response) {
        if (response.goodOpinionDoctorInfo != null) {
            // The icon is only replaced when an image URL is present. The three text fields are
            // set from whatever the info holds.
            if (!TextUtils.isEmpty(response.goodOpinionDoctorInfo.image)) {
                ((WebImageView) headerView.findViewById(AppResourceIds.IdRes2.icon)).setImageURL(response.goodOpinionDoctorInfo.image, getContext());
            }
            ((TextView) headerView.findViewById(AppResourceIds.IdRes2.title)).setText(response.goodOpinionDoctorInfo.title);
            ((TextView) headerView.findViewById(AppResourceIds.IdRes2.desc)).setText(response.goodOpinionDoctorInfo.desc);
            ((TextView) headerView.findViewById(AppResourceIds.IdRes2.hint)).setText(response.goodOpinionDoctorInfo.hint);
        }
        // Set on every response, even without header info, so the header always opens the
        // good-opinion doctor list page.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 医生好评排行
                EventTracker.getInstance(getAppContext()).addEvent("GoodReviewDoctor");
                NV.o(
                        getContext(),
                        CommonWebViewActivity40.class,
                        "z5", "/api/v8/good_opinion_doctor_list/",
                        "ARG_AUTO_SET_TITLE", true
                );
            }
        });
    }

    /**
     * Only stores the value and does not reload; the next load request reads it.
     */
    public void setSort(String sort) {
        mSort = sort;
    }

    public void setClinicNo(int clinicNo) {
        mClinicNo = clinicNo;
    }

    /**
     * Each changed value is stored even before the view exists, so the first load uses it. After
     * init, any change jumps to the top and reloads 50 ms later. If neither clinic nor sort
     * changed, nothing happens.
     */
    public void refresh(int clinicNo, String sort) {
        boolean needRefresh = false;
        if (mClinicNo != clinicNo) {
            mClinicNo = clinicNo;
            needRefresh = true;
        }
        if (!TextUtils.equals(mSort, sort)) {
            mSort = sort;
            needRefresh = true;
        }

        if (needRefresh && mInited) {
            getListView().setSelection(0);
            getListView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    forceReload();
                }
            }, 50);
        }
    }
}
