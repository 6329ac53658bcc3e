/*
 * Shows one unpaged list of limited-buy doctors under a header that carries the current
 * promotion's banner, title, description, slogan and countdown. initView turns off paging and pull
 * refresh and inflates the header, which refreshHeaderView fills later. Each load sends a
 * LimitedBuyDocListRequest. Its success callback passes the doctor list to refreshListView and the
 * activity data to refreshHeaderView, waiting until the list stops scrolling if needed. Tapping a
 * doctor opens ClinicDoctorHomeActivity and adds the graph service type while that doctor's
 * mGraphInfo still reports available slots.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.widget.timer.TimerCountDown;

public class LimitedBuyDocListFragment extends RemoteDataList2Fragment {
    /**
     * Inflated once in addHeader; refreshHeaderView does nothing while it is null.
     */
    protected View mHeaderView;

    @Override
    protected void initView(View view) {
        super.initView(view);
        // With paging and pull refresh off, every load fetches the whole list; isLoadMoreEnabled
        // below returns false to match.
        this.enableLoadMore(false);
        this.enablePullRefresh(false);
        this.addHeader();
    }

    protected void addHeader() {
        this.mHeaderView = LayoutInflater.from(this.getAppContext()).inflate(AppResourceIds.LayoutRes2.layout_limitedbuy_doclist_header, null);
        // The header goes into the adapter ahead of the doctor rows, and the notify redraws the
        // list with it.
        this.mAdapter.addHeader(this.mHeaderView);
        this.mAdapter.notifyDataSetChanged();
    }

    @Override
    protected me.garsavio.model.network.NetworkOperation getLoadDataWebOperation(int beginPos, int count) {
        // beginPos and count are unused: the request always asks for the full list, and the
        // callback gets 0, so the response is never treated as a load-more page.
        return new LimitedBuyDocListRequest(this.getWebOperationCallback(0));
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(this.getAppContext());
        // Only LimitedBuyDocList.Doctor items get a row holder; the header view is added
        // separately in addHeader.
        adapter.setHolderForObject(LimitedBuyDocList.Doctor.class, LimitedBuyDocViewHolder.class);

        return adapter;
    }

    @Override
    protected android.widget.AdapterView.OnItemClickListener getOnItemClickListener() {
        return new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // The list view's adapter already accounts for the header row.
                Object o = LimitedBuyDocListFragment.this.getListView().getItemAtPosition(position);
                // Any item that is not a Doctor is ignored.
                if (o != null && o instanceof LimitedBuyDocList.Doctor) {
                    LimitedBuyDocList.Doctor doc = (LimitedBuyDocList.Doctor) o;
                    // A null mGraphInfo or a count of zero or less opens the plain doctor home.
                    // Either way, f4 carries the doctor id and f5 the name.
                    boolean hasGraphChine = doc.mGraphInfo != null && doc.mGraphInfo.mAvailableCount > 0;
                    if (hasGraphChine) {
                        NV.o(LimitedBuyDocListFragment.this.getActivity(), ClinicDoctorHomeActivity.class, "arg_service_type", "graph", "f4", doc.mDocId, "f5", doc.mDocName);
                    } else {
                        NV.o(LimitedBuyDocListFragment.this.getActivity(), ClinicDoctorHomeActivity.class, "f4", doc.mDocId, "f5", doc.mDocName);
                    }
                }
            }
        };
    }

    @Override
    protected NetworkOperation.OperationCallback getWebOperationCallback(final int beginPos) {
        // beginPos > 0 marks a load-more response; with the fixed 0 from getLoadDataWebOperation
        // it is always false.
        return new RemoteDataList2Fragment.DataResponseCallback(beginPos > 0) {

            @Override
            public void operationExecutedSuccess(me.garsavio.model.network.NetworkOperation operation,
                                                 me.garsavio.model.network.NetworkOperation.OperationResult result) {
                // A null result, null data or data of another type is sent down the failure path
                // with a null result.
                if (result == null || result.getData() == null || !(result.getData() instanceof LimitedBuyDocList)) {
                    operationExecutedFailed(operation, null);
                } else {
                    final LimitedBuyDocList data = (LimitedBuyDocList) result.getData();
                    // Only a silent load that is not a load-more saves the doctor list through
                    // saveListData.
                    if (LimitedBuyDocListFragment.this.silenceLoad() && !isLoadingMore()) {
                        LimitedBuyDocListFragment.this.saveListData(data.mDoctorList);
                    }
                    // Changing the list mid-scroll is avoided.
                    if (LimitedBuyDocListFragment.this.mScrollStatus == android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        LimitedBuyDocListFragment.this.refreshListView(isLoadingMore(), data.mDoctorList);
                        LimitedBuyDocListFragment.this.refreshHeaderView(data.mActivities);
                    } else {
                        // defer the refresh until scrolling has stopped
                        LimitedBuyDocListFragment.this.getListView().setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {

                            @Override
                            public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
                                LimitedBuyDocListFragment.this.mScrollStatus = scrollState;
                                if (LimitedBuyDocListFragment.this.mScrollStatus == android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                                    LimitedBuyDocListFragment.this.getListView().setOnScrollListener(LimitedBuyDocListFragment.this.getDefaultScrollListener());
                                    // Posting to the handler runs the list and header refresh
                                    // after this scroll callback returns, not inside it.
                                    LimitedBuyDocListFragment.this.mHandler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            LimitedBuyDocListFragment.this.refreshListView(isLoadingMore(), data.mDoctorList);
                                            LimitedBuyDocListFragment.this.refreshHeaderView(data.mActivities);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onScroll(android.widget.AbsListView view, int firstVisibleItem,
                                                 int visibleItemCount, int totalItemCount) {
                            }
                        });
                    }
                }
            }
        };
    }

    /**
     * Fills the header from the activity data. act must not be null, because its fields are read
     * right after the header check.
     */
    protected void refreshHeaderView(LimitedBuyDocList.Activities act) {
        if (this.mHeaderView == null) {
            return;
        }
        final WebImageView banner = (WebImageView) this.mHeaderView.findViewById(AppResourceIds.IdRes2.limitedbuy_doclist_wiv_banner);
        // The banner height is adjusted from the 640 and 180 figures before its image URL is set.
        ImageUtils.adjustHeight(banner, 640, 180, "limitedbuy_doclist_ad_banner");
        banner.setImageURL(act.mBannerUrl, this.getAppContext());
        TextView tv = (TextView) this.mHeaderView.findViewById(AppResourceIds.IdRes2.limitedbuy_doclist_tv_act_title);
        tv.setText(act.mTitle);
        // An empty title hides its view. The description below follows the same rule.
        tv.setVisibility(TextUtils.isEmpty(act.mTitle) ? View.GONE : View.VISIBLE);
        tv = (TextView) this.mHeaderView.findViewById(AppResourceIds.IdRes2.limitedbuy_doclist_tv_act_desc);
        tv.setText(act.mDesc);
        tv.setVisibility(TextUtils.isEmpty(act.mDesc) ? View.GONE : View.VISIBLE);
        tv = (TextView) this.mHeaderView.findViewById(AppResourceIds.IdRes2.limitedbuy_doclist_tv_slogan);
        // Unlike the title and description, the slogan view stays visible even when it is empty.
        tv.setText(act.mSlogan);
        // Time left in milliseconds from now to mEndTime. For example, an end time 60000 ms ahead
        // gives 60000 and the in-progress label, while any end time at or before now gives the
        // over label.
        long leftMillS = act.mEndTime - System.currentTimeMillis();
        tv = (TextView) this.mHeaderView.findViewById(AppResourceIds.IdRes2.limitedbuy_doclist_tv_timetag);
        tv.setText(leftMillS > 0 ? AppResourceIds.StringRes2.limitedbuy_doclist_countdown_ing : AppResourceIds.StringRes2.limitedbuy_doclist_countdown_over);
        TimerCountDown countdown = (TimerCountDown) this.mHeaderView.findViewById(AppResourceIds.IdRes2.limitedbuy_doclist_tcd_countdown);
        // The countdown gets the absolute end time, not leftMillS.
        countdown.startTimer(act.mEndTime);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }
}
