/*
 * Shows a paged doctor search result list and handles taps on its rows. Launch extras fill the
 * search key, filter, sort type, clinic and tracking fields. Each page request sends these values
 * plus the query id from the previous response, and the response becomes typed DoctorListEntry
 * rows that are handed to the base list class. The host activity receives the recommend words and,
 * on the first page, is asked for a banner ad, which comes back through insertAd into the same row
 * list. Row taps open a web page, a narrowed famous-doctor search, a doctor home page or an
 * emergency ask screen, and a broadcast opens a new search filtered by a recommend tag.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.StartAskActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.ad.fragmentAd.BannerAdDetail;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.ClinicInfo;
import me.garsavio.model.data.QuickSearchHistory;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.widget.ListState;

public class FindDoctorListFragment extends RemoteDataList2Fragment implements AdBannerViewHolder.OnNoAdListener {

    /**
     * Filled from extra z13 by the processor's parseExtrasInternal; the non-null default gives the
     * request and click code a filter when that extra is absent.
     */
    @IntentArgs(key = "z13")
    protected FindDoctorFilterInfo mFilterInfo = new FindDoctorFilterInfo();

    @IntentArgs(key = "z12")
    protected String mSortType;

    @IntentArgs(key = "z7")
    protected String mSearchKey;

    Bundle mBundle;

    @IntentArgs(key = "k1")
    String mSearchFrom;

    @IntentArgs(key = "input_value")
    protected String mInputValue;

    /**
     * Rows of the latest page response, rebuilt on each success and extended by insertAd; null
     * until the first response or ad.
     */
    ArrayList<DoctorListEntry> doctorInfos;

    /**
     * Query id returned by the last response, sent back with the next page request; null before
     * the first response.
     */
    String mQueryId;
    private DoctorListAdapter findDoctorAdapter;

    @IntentArgs(key = "j7")
    protected ClinicInfo mClinicInfo = null;

    /**
     * insertAd puts the ad at this index, or at the end when the list has fewer rows.
     */
    private final static int INNER_AD_POSITION = 2;
    /**
     * The hot-word row is added before the doctor at this index, so it only appears when a page
     * has at least five doctors.
     */
    private final static int HOT_WORD_POSITION = 4;//热词位置
    public FindDoctorListFragment() {
    }

    public static FindDoctorListFragment instantiate(Context context,
                                                     FragmentManager fragmentManager, @IdRes int containerViewId,
                                                     Bundle bundle, final FindDoctorFilterInfo filterInfo, final ClinicInfo clinicInfo, String
                                                             searchKey) {

        return (FindDoctorListFragment) instantiate(context, fragmentManager,
                containerViewId, FindDoctorListFragment.class.getName(), null, bundle,
                "z13", filterInfo, "j7", clinicInfo, "z7", searchKey);
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int offset) {
        // This mutates the shared filter before each request: search_famous_doctor 1 gives
        // famous_doctor_complex 0, and any other value gives 1.
        if (mFilterInfo.search_famous_doctor == 1) {
            mFilterInfo.famous_doctor_complex = 0;
        } else {
            mFilterInfo.famous_doctor_complex = 1;
        }

        // The page number is (start / offset) + 1, so with offset 20, start 0 requests page 1 and
        // start 40 requests page 3; offset is assumed non-zero.
        return new FindDoctorSearchRequest(getActivity(), new DataResponseCallback(start > 0) {
            @Override
            public void operationExecutedSuccess(NetworkOperation request, NetworkOperation.OperationResult result) {
                // A missing result or payload goes down the failure path instead of building rows.
                if (result == null || result.getData() == null) {
                    operationExecutedFailed(request, null);
                } else {

                    FindDoctorList data = (FindDoctorList) result.getData();
                    // Stored so the next page request carries this query id.
                    mQueryId = data.queryId;
                    setRecommendWords(data.recommendWordsList);
                    ArrayList<FindDoctorList.FindDoctorListItem> doctors = data.doctors;
                    // A fresh list on every success, so doctorInfos holds only this page's rows
                    // plus any ad inserted afterwards.
                    doctorInfos = new ArrayList();

                    if (doctors == null || doctors.isEmpty()) {
                        setListStatus(ListState.STATE_EMPTY, getString(AppResourceIds.string.find_doc_list_empty));
                    } else {
                        boolean hasNoResult = false;

                        for (int i = 0; i < doctors.size(); i++) {
                            // 热词显示在 doctor list 的中间
                            if (i == HOT_WORD_POSITION) {//判断插入热词的代码，只执行一次
                                // Example: with 7 doctors and a non-empty hot word list, rows are
                                // d0, d1, d2, d3, hot_word, d4, d5, d6.
                                if (data.hotWordList != null && data.hotWordList.size() > 0) {
                                    DoctorListEntry hotWordEntry = new DoctorListEntry("hot_word");
                                    hotWordEntry.setHotWordList(data.hotWordList);
                                    doctorInfos.add(hotWordEntry);
                                }
                            }
                            FindDoctorList.FindDoctorListItem item = doctors.get(i);
                            String type = item.mType;
                            // Items without a type are treated as plain doctor rows, which the
                            // click handler expects.
                            if (TextUtils.isEmpty(type)) {
                                type = "doctor";
                            }
                            DoctorListEntry entry = new DoctorListEntry(type);
                            entry.setDoctorItem(item);
                            entry.setMaxGoodAtLines(data.maxRow);
                            entry.setSearchKey(mSearchKey);

                            // An item carrying VIP doctor items is a collection card, and its
                            // display is tracked with its search title.
                            if (item.mVipDoctorItems != null && item.mVipDoctorItems.size() > 0) {
                                HashMap<String, String> attributeMap = new HashMap<>();
                                attributeMap.put("is_show", item.searchTitle);
                                EventTracker.getInstance(getActivity()).addEvent("SearchDoctor", attributeMap);
                            }

                            doctorInfos.add(entry);
                        }

                        // The search key enters quick search history only when the page produced
                        // rows.
                        if (doctorInfos.size() > 0) {
                            QuickSearchHistory.sharedInstance().addSearchHistory(mSearchKey);
                        }

                        // The base callback receives the built rows, not the raw response.
                        super.operationExecutedSuccess(request, new NetworkOperation.OperationResult<>(doctorInfos));
                        // The banner ad is requested only for a first load, not for load-more
                        // pages; this cast requires the host to be a FindDoctorListActivity.
                        if (!isLoadingMore()) {
                            ((FindDoctorListActivity) getActivity()).initBannerAd();
                        }

                        // The search event is reported once per launch, because mSearchFrom is
                        // cleared afterwards and later pages skip this block.
                        if (!TextUtils.isEmpty(mSearchFrom)) {
                            HashMap<String, String> attributes = new HashMap<>();
                            attributes.put("has_result", String.valueOf(doctorInfos.size() > 0 ? true : hasNoResult));
                            attributes.put("input_type", mSearchFrom);
                            // input_value prefers the launch input value and falls back to the
                            // search key; when both are empty it is left out.
                            if (!TextUtils.isEmpty(mInputValue)) {
                                attributes.put("input_value", mInputValue);
                            } else if (!TextUtils.isEmpty(mSearchKey)) {
                                attributes.put("input_value", mSearchKey);
                            }
                            if (!TextUtils.isEmpty(mSearchKey)) {
                                attributes.put("query", mSearchKey);
                            }
                            EventTracker.getInstance(GarsavioApp.getAppContext()).addEvent("SearchDoctor", attributes);
                            mSearchFrom = "";
                        }
                    }
                }
            }
        }, this.mSearchKey, this.mFilterInfo, this.mSortType, (start / offset) + 1, mQueryId);
    }

    final void setRecommendWords(ArrayList<String> recommendWords) {
        // Hosts of any other type receive no recommend words.
        if (getActivity() instanceof FindDoctorListActivity) {
            ((FindDoctorListActivity) getActivity()).setRecommendWords(recommendWords);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getListView().setDivider(getResources().getDrawable(AppResourceIds.color.stroke_default));
        // 0.5 dp converted to device pixels.
        getListView().setDividerHeight(DeviceInfo.dip2px(getActivity(), 0.5f));
        getListView().setAutoLoadMore(true);
        setEmptyContent(getString(AppResourceIds.string.no_content_simple));
    }


    @Override
    protected G7BaseAdapter getListAdapter() {
        // The adapter is created lazily and the same instance is returned on every call.
        if (findDoctorAdapter == null) {
            findDoctorAdapter = new DoctorListAdapter(getActivity(), this);
        }
        return findDoctorAdapter;
    }

    /**
     * 更新搜索请求对象参数并刷新数据列表
     *
     * @param searchKey    搜索关键字
     * @param filterInfo   过滤条件
     * @param sortType     排序方式
     */
    public void refresh(String searchKey,FindDoctorFilterInfo filterInfo,String sortType) {
        // Replaces the filter object rather than copying into it; mQueryId is kept. forceReload
        // then reloads the list with these values.
        mSearchKey = searchKey;
        mFilterInfo = filterInfo;
        mSortType = sortType;
        forceReload();
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's adapter counts its header row: the tapped position is the entry's place.
                DoctorListEntry item = (DoctorListEntry) parent.getAdapter().getItem(position);
                // Only doctor and emergency rows react to taps; hot_word and ad rows do nothing.
                if (TextUtils.equals(item.getType(), "doctor")) {
                    FindDoctorList.FindDoctorListItem doctorItem = item.getDoctorItem();
                    // Subscribe-only doctors without VIP items open their web page; items with VIP
                    // items open a famous-doctor search; all others open the doctor home.
                    if (doctorItem.onlySubscribe && (doctorItem.mVipDoctorItems == null || doctorItem.mVipDoctorItems.size() == 0)){
                        NV.o(getActivity(), CommonWebViewActivity40.class, "z5", doctorItem.vipDoctorUrl, "ARG_AUTO_SET_TITLE", true);
                    }else if (doctorItem.mVipDoctorItems != null && doctorItem.mVipDoctorItems.size() > 0) {
                        HashMap<String, String> attributeMap = new HashMap<>();
                        attributeMap.put("click_position_value", doctorItem.searchTitle);
                        attributeMap.put("click_position", "集合卡片");
                        EventTracker.getInstance(getActivity()).addEvent("SearchDoctorClick", attributeMap);

                        // The filter is copied through a JSON round trip so the original is
                        // untouched, and clinic_name, sortText and mRecommendTag are then set on
                        // the copy.
                        FindDoctorFilterInfo famousFilter = (FindDoctorFilterInfo) JsonValueConverter.j2o(mFilterInfo.toJSONObject(), FindDoctorFilterInfo.class);
                        famousFilter.clinic_name = mFilterInfo.clinic_name;
                        famousFilter.sortText = mFilterInfo.sortText;
                        famousFilter.mRecommendTag = mFilterInfo.mRecommendTag;
                        // With search_famous_doctor at 1, getLoadDataWebOperation in the new
                        // screen also sets famous_doctor_complex to 0.
                        famousFilter.famous_doctor_complex = 0;
                        famousFilter.search_famous_doctor = 1;

                        NV.o(getActivity(), FindDoctorListActivity.class, "z7",
                                mSearchKey, "z13", famousFilter, "z12", mSortType, "j7", mClinicInfo, "input_value", mInputValue, "k1", mSearchFrom);
                    } else {
                        String serviceType = "";

                        String serviceVal = "";
                        // A null consult type becomes the empty string so the string switch can
                        // run.
                        if (doctorItem.mConsultType != null) serviceVal = doctorItem.mConsultType;
                        // personal_doctor maps to personal_doc and the other listed values pass
                        // through; unlisted values leave serviceType empty.
                        switch (serviceVal) {
                            case "inquiry":
                                serviceType = "inquiry";
                                break;

                            case "personal_doctor":
                                serviceType = "personal_doc";
                                break;

                            case "graph":
                                serviceType = "graph";
                                break;
                            case "register_apply":
                                serviceType = "register_apply";
                                break;

                            case "hospital_guide":
                                serviceType = "hospital_guide";
                                break;

                            case "video":
                                serviceType = "video";
                                break;
                        }

                        Log.e("click_item", serviceVal + "-->" + serviceType);

                        String clickPos = "";
                        // Positions 0–4 get a numbered label, such as 找医生列表NO3 for position 3;
                        // later positions share one label.
                        if (position < 5) {
                            clickPos = "找医生列表NO" + position;
                        } else {
                            clickPos = "找医生列表剩余";
                        }

                        NV.o(getActivity(), ClinicDoctorHomeActivity.class, "arg_service_type", serviceType,
                                "f4", doctorItem.docId, "f5", doctorItem.name, "k1", clickPos,"g20",mSearchKey);

                        // Server-recommended doctors also log a separate recommend click with
                        // their id.
                        if (item.detail != null && item.detail.serverRecommend)
                            EventTracker.getInstance(getAppContext()).addEvent("DoctorSearchRecommendClick", "doctor_id", item.detail.docId);

                        EventTracker.createBuilder()
                                .event("DoctorSearchDoctorClick")
                                .clickPosition(String.valueOf(position))
                                .clickPositionValue(doctorItem.docId)
                                .build(getContext());

                    }
                } else if (TextUtils.equals(item.getType(), "emergency")) {
                    // The emergency ask screen gets a title built from the row's clinic name, plus
                    // the clinic number and price, as a free ask.
                    NV.o(getActivity(), StartAskActivity.class,
                            "d5", getResources().getString(AppResourceIds.string.docotr_emergency_title, item.getDoctorItem().clinicName),
                            "arg_emergency_graph_clinic_no", item.getDoctorItem().mClinicId,
                            "arg_emergency_graph_price", item.getDoctorItem().price,
                            "ask_activity_type", "ask_activity_type_free", "emergency_from_type", "find_doctor_search");
                }
            }
        };
    }

    @BroadcastResponder(action = "action_find_more_recommend_doctor")
    public void onFindMoreRecommendDoctor(final Context context, Intent intent) {
        // Same copy-through-JSON approach as the famous-doctor click, so this fragment's filter
        // stays unchanged.
        FindDoctorFilterInfo mRecomFilter = (FindDoctorFilterInfo) JsonValueConverter.j2o(this.mFilterInfo.toJSONObject(), FindDoctorFilterInfo.class);
        mRecomFilter.clinic_name = this.mFilterInfo.clinic_name;
        mRecomFilter.sortText = this.mFilterInfo.sortText;
        // The tag comes from the broadcast's recommend_tag extra and is also sent as input_value.
        mRecomFilter.mRecommendTag = intent.getStringExtra("recommend_tag");
        // The new search gets no sort type or clinic, and k1 is fixed to click_doctor_tag so its
        // search event reports that source.
        NV.o(getActivity(), FindDoctorListActivity.class, "z7", this.mSearchKey,
                "z13", mRecomFilter, "k1", "click_doctor_tag", "input_value", mRecomFilter.mRecommendTag);
    }

    /**
     * Works before any response by starting an empty list; each call adds one more ad row.
     */
    public void insertAd(BannerAdDetail adDetail) {

        if (doctorInfos == null) {
            doctorInfos = new ArrayList<>();
        }

        DoctorListEntry entry = new DoctorListEntry("ad");
        entry.setBannerAdDetail(adDetail);
        int res = doctorInfos.size();
        int position = 0;
        // Example: with 1 row the ad goes to index 1 at the end; with 6 rows it goes to index 2.
        if (res < INNER_AD_POSITION) {
            position = doctorInfos.size();
        } else {
            position = 2;
        }
        // The chosen index is stored on the ad detail itself.
        adDetail.setPosition(position);
        doctorInfos.add(position, entry);
        refreshListView(false, doctorInfos);
    }

    /**
     * Out-of-range positions and a null list are ignored rather than removed.
     */
    private void deleteAdItem(int position) {
        if (doctorInfos != null && doctorInfos.size() > position) {
            doctorInfos.remove(position);
            refreshListView(false, doctorInfos);
        }
    }

    @Override
    public void onNoAd(int position) {
    }
}
