/*
 * Renders a search result list as a vertical stack of cells inside mContainer. setSearchResult
 * clears the container, then walks the result items in order and dispatches each one by its
 * result-type string to a builder method. Most builders make their cell through
 * SearchResultViewBuilder with a binder from SearchResultBinders, while department, correction and
 * synonym cells are inflated directly. addCell spaces every cell after the first. Treat and pedia
 * cells record an ad ViewStub that setAdInfo fills later, so ad info must arrive after the results
 * it belongs to, and setSearchKey should come first because binders and synonym text read the key.
 */
package me.garsavio.knowledge.search;

import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;

import me.garsavio.G7Annotation.Fragment.G7Fragment;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.jsInject.ShareJs;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.ResourceIds;
import me.garsavio.knowledge.clinics.ClinicDetailActivity;
import me.garsavio.knowledge.news.MoreNewsListActivity;
import me.garsavio.knowledge.similar.SimilarProblemsActivityV8;
import me.garsavio.search.model.SearchResultList;
import me.garsavio.search.model.data.SearchAdInfo;
import me.garsavio.search.model.data.SearchAdItem;
import me.garsavio.search.model.data.SearchResultDescItem;
import me.garsavio.search.model.data.SearchResultDiseaseSubItem;
import me.garsavio.search.model.data.SearchResultDoctorSubItem;
import me.garsavio.search.model.data.SearchResultHospitalSubItem;
import me.garsavio.search.model.data.SearchResultItem;
import me.garsavio.search.model.data.SearchResultListItem;
import me.garsavio.search.model.data.SearchResultNewsSubItem;
import me.garsavio.search.model.data.SearchResultPediaSubItem;
import me.garsavio.search.model.data.SearchResultProblemSubItem;
import me.garsavio.search.model.data.SearchResultRecommendHospitalSubItem;
import me.garsavio.search.model.data.SearchResultSpecialServiceSubItem;
import me.garsavio.search.model.data.SearchResultTreatSubItem;

@ContentView(idStr = "view_search_result_container")
public class SearchResultFragmentV8 extends G7Fragment {

    /**
     * Longest prefix of the search key shown in a synonym cell; longer keys are cut and end with
     * "...".
     */
    public static final int SYNONY_MAX_KEY_LENGTH = 5;
    /**
     * Query text: handed to most binders when a cell is built, and read again by the problem and
     * news footer listeners at click time.
     */
    private String mSearchKey;

    @ViewBinding(idStr = "searchresult_layout_container")
    protected LinearLayout mContainer;

    private String mProblemId;
    private String mMoreDiseaseName;
    private String mMoreDiseaseType;
    private String mMoreDiseaseKey;
    /**
     * Type string of the first result item, refreshed by each setSearchResult call with a
     * non-empty list.
     */
    private String mTopSectionType;

    /**
     * Both stubs are set only while building cells and are cleared at the start of
     * setSearchResult(). They hold whatever the last treat or pedia cell provided.
     */
    private ViewStub mTreatViewStub = null;
    private ViewStub mPediaAdViewStub = null;

    public void setProblemId(String mProblemId) {
        this.mProblemId = mProblemId;
    }

    public String getMoreDiseaseName() {
        return mMoreDiseaseName;
    }

    public void setMoreDiseaseName(String mMoreDiseaseName) {
        this.mMoreDiseaseName = mMoreDiseaseName;
    }

    public String getMoreDiseaseType() {
        return mMoreDiseaseType;
    }

    public void setMoreDiseaseType(String mMoreDiseaseType) {
        this.mMoreDiseaseType = mMoreDiseaseType;
    }

    /**
     * Falls back to the search key when no disease key was set or it is empty, so in that case
     * callers get the query itself.
     */
    public String getMoreDiseaseKey() {
        if(TextUtils.isEmpty(mMoreDiseaseKey)){
            return mSearchKey;
        }else{
            return mMoreDiseaseKey;
        }
    }

    public void setMoreDiseaseKey(String mMoreDiseaseKey) {
        this.mMoreDiseaseKey = mMoreDiseaseKey;
    }

    public void setSearchKey(String key) {
        mSearchKey = key;
    }

    /**
     * Cells appear in list order. Each case casts the item to the class that goes with its type
     * string, so a type paired with another class throws ClassCastException, and a type with no
     * case adds no cell. The stubs are reset before rebuilding so that setAdInfo can only reach
     * stubs inside the new cells.
     */
    public void setSearchResult(SearchResultList resultList) {
        mContainer.removeAllViews();
        mTreatViewStub = null;
        mPediaAdViewStub = null;
        LinkedList<SearchResultItem> data = resultList.getResultList();
        if(!data.isEmpty()){
            // Records the first item's type before any cell is built; with an empty list the
            // previous value stays.
            mTopSectionType= data.get(0).getResultType();
        }
        for (SearchResultItem item : data) {
            switch (item.getResultType()) {
                case "DISEASE_DESC":
                    setDiseaseDescResult((SearchResultDescItem)item);
                    break;
                case "DISEASE_PREDICT":
                    setDiseaseListResult((SearchResultListItem) item);
                    break;
                case "SIMILAR_PRO":
                    setProblemResult((SearchResultListItem) item);
                    break;
                case "DRUG_DESC":
                    setDrugListResult((SearchResultDescItem) item);
                    break;
                case "DOCTOR_LIST":
                case "DOCTOR_RELATED":
                    setDoctorListResult((SearchResultListItem) item);
                    break;
                case "HOSPITAL_INFO":
                    setHospitalListResult((SearchResultListItem) item);
                    break;
                case "NEWS":
                    setNewsListResult((SearchResultListItem) item);
                    break;
                case "SPECIAL_SERVICE":
                    setSpecialServiceListResult((SearchResultListItem) item);
                    break;
                case "TREAT_INFO":
                    setTreatListResult((SearchResultListItem) item);
                    break;
                case "PEDIA_INFO":
                    setPediaListResult((SearchResultListItem) item);
                    break;
                case "DEPARTMENT_INFO":
                    setDepartmentInfoResult((SearchResultDescItem) item);
                    break;
                case "CORRECT_INFO":
                    setCorrectInfoResult((SearchResultDescItem) item);
                    break;
                case "SYNONY_INFO":
                    setSynonyInfoResult((SearchResultDescItem) item);
                    break;
                case "RECOMMEND_HOSPITAL":
                    setRecommendHospitalResult((SearchResultListItem) item);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Default parameters: full container width, height wrapping the cell's content.
     */
    protected void addCell(View cell) {
        addCell(cell, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Only the second and later children get the margin12 top margin. With an empty container the
     * first cell sits flush; with two cells already present the third is added with that margin
     * above it. params is changed in place, so a caller's own params object also carries the
     * margin afterwards.
     */
    protected void addCell(View cell, LinearLayout.LayoutParams params) {

        if (mContainer.getChildCount() > 0) {
            params.topMargin = getActivity().getResources().getDimensionPixelSize(ResourceIds.Dimen.margin12);
            cell.setLayoutParams(params);
        }
        mContainer.addView(cell, params);
    }

    /**
     * A null section or an empty item list yields no cell; the section description is shown under
     * a fixed title resource.
     */
    public void setDiseaseListResult(SearchResultListItem section) {
        if (section == null || section.getItemList().isEmpty()) {
            return;
        }
        SearchCellBinder<SearchResultDiseaseSubItem> binder = SearchResultBinders.getDiseaseSubItemBinderImpl(getActivity(), mSearchKey);
        View cell = SearchResultViewBuilder.with(getActivity())
                .setIconRes(ResourceIds.Drawable2.ic_search_result_diseases_list)
                .setTitle(ResourceIds.String2.search_result_possible_diseases_title)
                .setDesc(section.getDesc())
                .setContentBinder(binder, section.getItemList())
                .build();
        // build() may return null, and then nothing is added; every builder-based method makes
        // this check.
        if (cell != null) {
            addCell(cell);
        }
    }

    public void setDiseaseDescResult(final SearchResultDescItem section) {
        if (section == null) {
            return;
        }
        SearchCellBinder<SearchResultDescItem> binder = SearchResultBinders.getDiseaseDescBinderImpl(getActivity(), mSearchKey);
        View cell = SearchResultViewBuilder.with(getActivity())
                .setIconRes(ResourceIds.Drawable2.ic_search_result_diseases)
                .setTitle(section.getTitle())
                .setContentBinder(binder, section)
                .build();
        if (cell != null) {
            addCell(cell);
        }
    }

    public void setProblemResult(SearchResultListItem result) {
        if (result == null || result.getItemList().isEmpty()) {
            return;
        }
        SearchCellBinder<SearchResultProblemSubItem> binder = SearchResultBinders.getProblemBinderImpl(getActivity(), mSearchKey);
        // mSearchKey is read when the footer is tapped, not when the cell is built, so a key set
        // in between is the one passed as "z7".
        View.OnClickListener moreProblemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NV.o(getActivity(), SimilarProblemsActivityV8.class, "z7", mSearchKey);
            }
        };
        View cell = SearchResultViewBuilder.with(getActivity())
                .setIconRes(ResourceIds.Drawable2.ic_search_result_problem)
                .setTitle(result.getTitle())
                .setContentBinder(binder, result.getItemList())
                .setFooter(ResourceIds.Layout2.cell_search_result_problem_footer, moreProblemClickListener)
                .showMoreView(false)
                .build();
        if (cell != null) {
            addCell(cell);
        }
    }

    public void setDoctorListResult(SearchResultListItem result) {
        if (result == null || result.getItemList().isEmpty()) {
            return;
        }
        SearchCellBinder<SearchResultDoctorSubItem> binder = SearchResultBinders.getDoctorBinderImpl(getActivity(), mSearchKey);
        View cell = SearchResultViewBuilder.with(getActivity())
                .setIconRes(ResourceIds.Drawable2.ic_search_result_doctor)
                .setTitle(result.getTitle())
                .setContentBinder(binder, result.getItemList())
                .showMoreView(false)
                .build();
        if (cell != null) {
            addCell(cell);
        }
    }

    public void setNewsListResult(SearchResultListItem result) {
        if (result == null || result.getItemList().isEmpty()) {
            return;
        }
        SearchCellBinder<SearchResultNewsSubItem> binder = SearchResultBinders.getNewsBinderImpl(getActivity(), mSearchKey);
        // Same timing as the problem footer: the key is read at tap time.
        View.OnClickListener moreNewsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NV.o(getActivity(), MoreNewsListActivity.class, "z7", mSearchKey);
            }
        };
        View cell = SearchResultViewBuilder.with(getActivity())
                .setIconRes(ResourceIds.Drawable2.ic_search_result_news)
                .setTitle(result.getTitle())
                .setContentBinder(binder, result.getItemList())
                .setFooter(ResourceIds.Layout2.cell_search_result_news_footer, moreNewsClickListener)
                .showMoreView(false)
                .build();
        if (cell != null) {
            addCell(cell);
        }
    }

    public void setHospitalListResult(SearchResultListItem result) {
        if (result == null || result.getItemList().isEmpty()) {
            return;
        }
        SearchCellBinder<SearchResultHospitalSubItem> binder = SearchResultBinders.getHospitalBinderImpl(getActivity(), mSearchKey);
        View cell = SearchResultViewBuilder.with(getActivity())
                .setIconRes(ResourceIds.Drawable2.ic_search_result_hospital)
                .setTitle(result.getTitle())
                .setContentBinder(binder, result.getItemList())
                .build();
        if (cell != null) {
            addCell(cell);
        }
    }

    public void setDrugListResult(SearchResultDescItem item) {
        if (item == null) {
            return;
        }
        SearchCellBinder<SearchResultDescItem> binder = SearchResultBinders.getDrugBinderImpl(getActivity(), mSearchKey);
        View cell = SearchResultViewBuilder.with(getActivity())
                .setIconRes(ResourceIds.Drawable2.ic_search_result_drug)
                .setTitle(item.getTitle())
                .setContentBinder(binder, item)
                .build();
        if (cell != null) {
            addCell(cell);
        }
    }

    /**
     * Unlike the disease-list, problem, doctor, news and hospital sections, this method, treat,
     * pedia and recommend-hospital check only for null, so an empty item list still reaches the
     * builder.
     */
    public void setSpecialServiceListResult(SearchResultListItem result) {
        if (result == null) {
            return;
        }
        // This binder factory, like the pedia and recommend-hospital ones, takes no search key.
        SearchCellBinder<SearchResultSpecialServiceSubItem> binder = SearchResultBinders.getSpecialServiceBinderImpl(getActivity());
        View cell = SearchResultViewBuilder.with(getActivity())
                .setIconRes(ResourceIds.Drawable2.ic_search_result_special_service)
                .setTitle(result.getTitle())
                .setContentBinder(binder, result.getItemList())
                .build();
        if (cell != null) {
            addCell(cell);
        }
    }

    public void setTreatListResult(SearchResultListItem result) {
        if (result == null) {
            return;
        }
        SearchCellBinder<SearchResultTreatSubItem> binder = SearchResultBinders.getTreatBinderImpl(getActivity(), mSearchKey);
        View cell = SearchResultViewBuilder.with(getActivity())
                .setIconRes(ResourceIds.Drawable2.icon_search_result_treat)
                .setTitle(result.getTitle())
                .setContentBinder(binder, result.getItemList())
                .build();
        if (cell != null) {
            // The search_ad stub sits inside the built cell, and keeping a reference lets
            // setAdInfo inflate an ad there later. A second treat section overwrites the
            // reference, so only the last one can host an ad.
            mTreatViewStub = (ViewStub) cell.findViewById(ResourceIds.Id.search_ad);
            addCell(cell);
        }
    }

    public void setPediaListResult(SearchResultListItem result) {
        if (result == null) {
            return;
        }
        SearchCellBinder<SearchResultPediaSubItem> binder = SearchResultBinders.getPediaBinderImpl(getActivity());
        View cell = SearchResultViewBuilder.with(getActivity())
                .setIconRes(ResourceIds.Drawable2.icon_search_pedia)
                .setTitle(result.getTitle())
                .setContentBinder(binder, result.getItemList())
                .build();
        if (cell != null) {
            // Same as the treat stub: the last pedia cell built holds the stub that addPediaAd
            // fills.
            mPediaAdViewStub = (ViewStub) cell.findViewById(ResourceIds.Id.search_ad);
            addCell(cell);
        }
    }

    public void setRecommendHospitalResult(SearchResultListItem result){
        if(result == null){
            return;
        }
        SearchCellBinder<SearchResultRecommendHospitalSubItem> binder = SearchResultBinders.getRecommendHospitalBinderImpl(getActivity());
        View cell = SearchResultViewBuilder.with(getActivity())
                .setIconRes(ResourceIds.Drawable2.ic_search_result_recommend_hospital)
                .setTitle(result.getTitle())
                .setContentBinder(binder, result.getItemList())
                .showMoreView(false)
                .build();
        if (cell != null) {
            addCell(cell);
        }
    }

    /**
     * Must run after setSearchResult, because the stubs exist only once cells are built. With no
     * pedia cell, or no ad item of that type, nothing is shown.
     */
    public void setAdInfo(SearchAdInfo adInfo) {
        if (adInfo != null) {
            addPediaAd(adInfo.getItemByType("self_pedia_user"));
            addTreatAd(adInfo.getItemByType("self_treat_user"));
        }
    }

    private void addPediaAd(SearchAdItem adItem) {
        // Both the ad item and a stub from the current results are needed before anything is
        // inflated.
        if (adItem != null && mPediaAdViewStub != null) {
            initAdViewStub(mPediaAdViewStub, adItem, "自我诊断搜索结果页健康百科广告");
        }
    }

    private void addTreatAd(SearchAdItem adItem) {
        if (adItem != null && mTreatViewStub != null) {
            // Treat ads are currently not displayed.
        }
    }

    /**
     * ViewStub.inflate swaps the stub for its layout and works only once per stub, so a repeat
     * call on the same stub throws IllegalStateException. A new setSearchResult supplies fresh
     * stubs.
     */
    private void initAdViewStub(ViewStub viewStub, final SearchAdItem adItem, String type) {
        if (adItem != null) {
            View inflateView = viewStub.inflate();
            TextView adText = (TextView) inflateView.findViewById(ResourceIds.Id.search_ad_textview_title);
            adText.setText(adItem.text);
            inflateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap does nothing without a url. When share_info has a title, the web view
                    // is opened with share arguments; otherwise only the url and wapTitle are
                    // passed.
                    if(!TextUtils.isEmpty(adItem.url)){
                        if(adItem.share_info != null && adItem.share_info.title!=null) {
                            ShareJs.ShareContent shareContent = new ShareJs.ShareContent(adItem.share_info.title, adItem.share_info.desc, adItem.share_info.image, adItem.share_info.url);
                            Log.e("DEBUG-AD", adItem.share_info.toString());
                            NV.o(getActivity(),"me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW","z6",adItem.wapTitle,"z5",adItem.url,"ARG_SHOW_SHARE_BUTTON",true,"ARG_SHARE_CONTENT",shareContent);
                        }else{
                            NV.o(getActivity(),"me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW","z5",adItem.url,"z6",adItem.wapTitle);
                        }
                    }
                }
            });
        }
    }

    private void setDepartmentInfoResult(@NonNull final SearchResultDescItem item) {
        // Inflated with attachToRoot false so that addCell can attach the cell and apply its
        // spacing parameters.
        View cell = LayoutInflater.from(getActivity())
                .inflate(ResourceIds.Layout2.cell_search_result_clinic, mContainer, false);

        TextView tvName = (TextView) cell.findViewById(ResourceIds.Id.search_result_tv_clinic_name);
        TextView tvHospitalNum = (TextView) cell.findViewById(ResourceIds.Id.search_result_tv_hospital_num);
        TextView tvDesc = (TextView) cell.findViewById(ResourceIds.Id.search_result_tv_clinic_desc);
        tvName.setText(item.getName());
        // A count of zero or less hides the view. A count of 3 becomes "3" followed by the fixed
        // suffix through the %d format.
        if (item.getHospitalNum() > 0) {
            tvHospitalNum.setVisibility(View.VISIBLE);
            tvHospitalNum.setText(String.format("%d所明星医院", item.getHospitalNum()));
        } else {
            tvHospitalNum.setVisibility(View.GONE);
        }

        tvDesc.setText(item.getDesc());
        // The name and description open the clinic detail on tab 0, and the hospital count opens
        // it on tab 1.
        tvDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoClinicDetail(item, 0);
            }
        });
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoClinicDetail(item, 0);
            }
        });
        tvHospitalNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoClinicDetail(item, 1);
            }
        });
        addCell(cell);
    }

    /**
     * The item's id and name and the chosen tab index are passed as extras under the "Args.*"
     * keys.
     */
    private void gotoClinicDetail(@NonNull SearchResultDescItem item, int tab) {
        NV.o(getActivity(), ClinicDetailActivity.class,
                "Args.ARG_CLINIC_ID", item.getItemId(),
                "Args.ARG_CLINIC_TITLE", item.getName(),
                "Args.ARG_CLINIC_TAB", tab);
    }

    /**
     * The cell reads as a fixed prefix, the corrected name in colour A11, then a fixed suffix.
     */
    private void setCorrectInfoResult(SearchResultDescItem item) {
        View cell = LayoutInflater.from(getActivity())
                .inflate(ResourceIds.Layout2.cell_search_result_corret_info, mContainer, false);

        TextView tvResult = (TextView) cell.findViewById(ResourceIds.Id.search_result_tv_correct);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("以下展示");
        // The span covers exactly the appended name. The prefix is four characters, so a
        // three-character name gives start 4 and end 7.
        int start = builder.length();
        builder.append(item.getName());
        int end = builder.length();
        builder.append("的结果");
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(ResourceIds.Color2.A11)),
                start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The text view is given a SpannableString copy of the builder, keeping the colour span.
        tvResult.setText(new SpannableString(builder));
        addCell(cell);
    }

    private void setSynonyInfoResult(SearchResultDescItem item) {
        // Uses the correction cell's layout and text view, with the truncated search key placed
        // before the coloured name.
        View cell = LayoutInflater.from(getActivity())
                .inflate(ResourceIds.Layout2.cell_search_result_corret_info, mContainer, false);

        TextView tvCorrect = (TextView) cell.findViewById(ResourceIds.Id.search_result_tv_correct);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Needs a non-null search key. A 7-character key such as "abcdefg" becomes "abcde...",
        // while a key of 5 or fewer characters is kept whole.
        if (mSearchKey.length() > SYNONY_MAX_KEY_LENGTH) {
            builder.append(mSearchKey.substring(0, SYNONY_MAX_KEY_LENGTH)).append("...");
        } else {
            builder.append(mSearchKey);
        }
        builder.append("一般指的是");
        // start is measured after the key and the linking text, so only item.getName() is
        // coloured.
        int start = builder.length();
        builder.append(item.getName());
        int end = builder.length();

        builder.setSpan(new ForegroundColorSpan(getResources().getColor(ResourceIds.Color2.A11)),
                start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvCorrect.setText(new SpannableString(builder));
        addCell(cell);
    }

}
