/*
 * Shows the hospital list as a remotely loaded list whose adapter carries two headers, a flow of
 * hot-search tags and an ad banner. onViewCreated adds both headers and finds the banner fragment.
 * Each load then runs FindHospitalOperation: a successful result sends its keyword list to the tag
 * header and its banner list to the banner, and only its clinic list reaches the base list
 * handling. Headers are found again by view id in the adapter's header list, so a header that has
 * been removed is no longer found and later updates to it are skipped. Clicks on tags and on rows
 * both end in gotoWebView.
 */
package me.garsavio.askdoc.DoctorService.hospitallist;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.DocServiceBannerInfo;
import me.garsavio.askdoc.DoctorService.fragment.BannerFragment;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.widget.widget.AutoFeedLineLayout;

public class FindHospitalListFragment extends RemoteDataList2Fragment {

    private BannerFragment mBannerFragment;

    /**
     * Delegates to the base instantiate with this class's name and a null fifth argument, then
     * casts the result to this type.
     */
    public  static FindHospitalListFragment instantiate(Context context, FragmentManager fragmentManager, @IdRes int container, Bundle extras) {
        return (FindHospitalListFragment) instantiate(context, fragmentManager, container,FindHospitalListFragment.class.getName(), null, extras);
    }
    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int count) {
        // The callback receives start > 0, so only the first page (start 0) passes false; for
        // example start 20 passes true.
        return new FindHospitalOperation(new DataResponseCallback(start > 0) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                // A null result or null data goes to the failure path. On success, keyword_list
                // and mBannerList update the headers first, and only data.clinicList is forwarded
                // to the base callback.
                if(result != null && result.getData() != null) {
                    FindHospitalList data = (FindHospitalList)result.getData();
                    if(data != null) {
                    FindHospitalListFragment.this.initHotWords(data.keyword_list);
                    FindHospitalListFragment.this.initAd(data.mBannerList);
                        super.operationExecutedSuccess(operation, new NetworkOperation.OperationResult<>(data.clinicList));
                    }

                } else {
                    this.operationExecutedFailed(operation, null);
                }
            }
        });
    }

    /**
     * Copies each keyword and its url into two parallel lists so that index i in one matches index
     * i in the other; a null or empty input hides the tag header instead.
     */
    final void initHotWords(ArrayList<FindHospitalList.KeywordBean> words) {
        if(words != null && !words.isEmpty()) {
            ArrayList<String> hotWords = new ArrayList<>();
            ArrayList<String> urls = new ArrayList<>();

            for(int i = 0; i < words.size(); ++i) {
                hotWords.add(words.get(i).keyword);
                urls.add(words.get(i).url);
            }

            if(!hotWords.isEmpty()) {
                this.setHotWordsHeaderView(hotWords,urls);
            } else {
                this.hideHotWords();
            }
        } else {
            this.hideHotWords();
        }

    }

    /**
     * Hides the tag header and drops it from the adapter's headers, then invalidates the list so
     * it rebuilds.
     */
    private void hideHotWords() {
        View view = this.getHotTagsGroup();
        // Once the header is removed it can no longer be found, so later calls do nothing.
        if(view != null) {
            view.setVisibility(View.GONE);
            this.mAdapter.getHeaders().remove(view);
            this.mAdapter.notifyDataSetInvalidated();
        }

    }
    /**
     * Rebuilds the tag flow from scratch: old tags are removed, then one tag view is added per
     * non-empty word, and each tag opens the url at the same index.
     */
    private void setHotWordsHeaderView(@NonNull ArrayList<String> hotWords,@NonNull final ArrayList<String> urls) {
        if(!hotWords.isEmpty()) {
            View row = this.getHotTagsGroup();
            if(row != null) {
                AutoFeedLineLayout flowLayout = (AutoFeedLineLayout)row.findViewById(R.id.find_hsp_afll_tags);
                flowLayout.removeAllViews();

                for(int i = 0; i < hotWords.size(); ++i) {
                    // Empty words yield null and are skipped, but i still counts them, so tag i
                    // stays paired with urls.get(i).
                    View view = this.getHotWordsTag(hotWords.get(i));
                    if(view != null) {
                        // A final copy of i is captured because the listener runs later and cannot
                        // capture the changing loop variable.
                        final int index = i;
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View clicked) {
                                FindHospitalListFragment.this.gotoWebView( urls.get(index));
                            }
                        });
                        flowLayout.addView(view);
                    }
                }
            }
        }

    }
    final void initAd(ArrayList<DocServiceBannerInfo> adList) {
        // A non-empty list pushes the banners and strips the padding view from the tag header; a
        // null or empty list hides the banner header.
        if(adList != null && !adList.isEmpty()) {
            if(!adList.isEmpty()) {
                this.setAdHeaderView(adList);
                // With a banner shown, the spacer in the hot tags header is no longer needed
                ViewGroup tagGroup = (ViewGroup)this.getHotTagsGroup();
                if(tagGroup != null) {
                    View paddingView = tagGroup.findViewById(R.id.find_hsp_padding);
                    if(paddingView != null) {
                        tagGroup.removeView(paddingView);
                    }
                }
            } else {
                this.hideAdView();
            }

        } else {
            this.hideAdView();
        }
    }

    /**
     * Same pattern as hideHotWords, applied to the banner header.
     */
    private void hideAdView() {
        View view = this.getAdView();
        if(view != null) {
            view.setVisibility(View.GONE);
            this.mAdapter.getHeaders().remove(view);
            this.mAdapter.notifyDataSetInvalidated();
        }

    }

    private View getAdView() {
        return this.getHeadViewById(R.id.item_hsp_banner);
    }

    /**
     * Linear scan that returns the first header whose id equals resId. It returns null when there
     * is no adapter, no header list or no match, so a header is found only if its root view
     * carries that id.
     */
    private View getHeadViewById(int resId) {
        if(this.mAdapter != null) {
            ArrayList<View> headers = this.mAdapter.getHeaders();
            if(headers != null) {
                for(int i = 0; i < headers.size(); ++i) {
                    View view = headers.get(i);
                    if(view != null && view.getId() == resId) {
                        return view;
                    }
                }
            }
        }

        return null;
    }
    private void setAdHeaderView(ArrayList<DocServiceBannerInfo> adInfo) {
        // Banners are updated only while the banner header is still in the adapter and the banner
        // fragment was found in onViewCreated; otherwise the list is dropped.
        if(this.getAdView() != null) {
            if(this.mBannerFragment != null) {
                this.mBannerFragment.updateBanners(adInfo);
            }

        }
    }


    private View getHotTagsGroup() {
        return this.getHeadViewById(R.id.item_hsp_hot_tags);
    }

    private View getHotWordsTag(@NonNull String word) {
        // TextUtils.isEmpty covers both null and "", so neither produces a tag.
        if(TextUtils.isEmpty(word)) {
            return null;
        }
        TextView tagLabel = (TextView)LayoutInflater.from(this.getAppContext()).inflate(R.layout.item_find_hsp_tag, null);
        tagLabel.setText(word);
        return tagLabel;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The divider is drawn with stroke_default, and its height is 0.5 dp converted to pixels
        // for this device.
        this.getListView().setDivider(this.getResources().getDrawable(R.color.stroke_default));
        this.getListView().setDividerHeight(DeviceInfo.dip2px(this.getActivity(), 0.5F));
        View tagGroup = LayoutInflater.from(this.getActivity()).inflate(R.layout.item_hsp_hot_tags, this.getListView(), false);
        View adView = LayoutInflater.from(this.getActivity()).inflate(R.layout.item_hsp_banner, this.getListView(), false);
        // Both headers were inflated with the list view as parent for layout params but not
        // attached to it; the tag header is added first.
        this.mAdapter.addHeader(tagGroup);
        this.mAdapter.addHeader(adView);
        // Looked up by id in this fragment's manager and may be null, which setAdHeaderView
        // tolerates.
        this.mBannerFragment = (BannerFragment)this.getFragmentManager().findFragmentById(R.id.doc_service_fragment_banner);
    }
    @Override
    protected G7BaseAdapter getListAdapter() {
        return new FindHospitalAdapter(this.getActivity());
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is shifted down by one before the adapter item is read, and a null
                // item is ignored.
                FindHospitalList.FindHospitalListItem item = (FindHospitalList.FindHospitalListItem)parent.getAdapter().getItem(position - 1);
                if(item != null) {
                    FindHospitalListFragment.this.gotoWebView(item.directUrl);
                }

            }
        };
    }

    private void gotoWebView(String url) {
        // Null or empty urls are ignored. Otherwise CommonWebViewActivity40 and the url under key
        // z5, with ARG_AUTO_SET_TITLE set to true, are passed to NV.o.
        if(!TextUtils.isEmpty(url)) {
            NV.o(FindHospitalListFragment.this.getActivity(),CommonWebViewActivity40.class, new Object[]{"z5", url, "ARG_AUTO_SET_TITLE", Boolean.valueOf(true)});
        }

    }
}
