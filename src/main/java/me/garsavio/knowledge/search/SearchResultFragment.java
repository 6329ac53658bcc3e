/*
 * Renders a search response as a vertical stack of section cards inside mContainer and sends taps
 * on those cards to detail, search or web screens. setSearchResult clears the container and walks
 * the result items in order. It passes each item, by its result-type string, to a builder that
 * inflates a card, fills its rows, tags each row with its data item and attaches a shared click
 * listener. The listeners read the tag back, log the click together with the top section type, and
 * navigate. The treat and pedia builders keep ViewStubs that setAdInfo later inflates with ad
 * banners, so ads appear only after a setSearchResult call has drawn those cards.
 */
package me.garsavio.knowledge.search;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import me.garsavio.G7Annotation.Fragment.G7Fragment;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.analytics.flurry.FlurryLogger;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.deprecated.viewsetter.StringsViewSetter;
import me.garsavio.base.jsInject.ShareJs;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.R;
import me.garsavio.knowledge.checkup.CheckupDetailActivity;
import me.garsavio.knowledge.nearby.deprecated.viewsetter.SearchResultDoctorViewSetter;
import me.garsavio.knowledge.search.deprecated.viewsetter.SearchResultProblemSetter;
import me.garsavio.knowledge.similar.SimilarProblemsActivity;
import me.garsavio.knowledge.widget.RateBar;
import me.garsavio.model.app.SearchUrls;
import me.garsavio.model.data.Survey;
import me.garsavio.model.datamanager.SurveyStateManager;
import me.garsavio.search.model.SearchAdResultItem;
import me.garsavio.search.model.data.SearchAdInfo;
import me.garsavio.search.model.data.SearchAdItem;
import me.garsavio.search.model.data.SearchResultDescItem;
import me.garsavio.search.model.data.SearchResultDiseaseSubItem;
import me.garsavio.search.model.data.SearchResultDoctorSubItem;
import me.garsavio.search.model.data.SearchResultItem;
import me.garsavio.search.model.data.SearchResultList;
import me.garsavio.search.model.data.SearchResultPediaSubItem;
import me.garsavio.search.model.data.SearchResultProblemSubItem;
import me.garsavio.search.model.data.SearchResultTermSubItem;
import me.garsavio.search.model.data.SearchResultTreatSubItem;

/**
 * Names the same container layout and id that the companion processor binds. mContainer must be
 * bound before any builder runs, because every builder adds its card to it.
 */
@ContentView(idStr = "view_search_result_container")
public class SearchResultFragment extends G7Fragment {

    /**
     * Caps the rows drawn by setProblemResult and setTermsResult; items past this count are
     * dropped and never displayed.
     */
    private static final int MAX_PROBLEMS = 5;
    @ViewBinding(idStr = "searchresult_layout_container")
    protected LinearLayout mContainer;
    /**
     * Read through getMoreDiseaseKey, which falls back to mSearchKey when this field is null or
     * empty.
     */
    private String mMoreDiseaseKey;
    private String mMoreDiseaseName;
    private String mMoreDiseaseType;
    /**
     * Consulted only when no more-disease name is set; a non-empty id makes the "more problems"
     * row open similar problems by this id alone.
     */
    private String mProblemId;
    private String mSearchKey;
    /**
     * Prefers the fragment's search key over the tapped disease's own name. The row's disease name
     * is searched only when mSearchKey is null or empty. The cast assumes the row was tagged by
     * setDiseaseResult.
     */
    private View.OnClickListener mOnClickDiseaseListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            logClick("DISEASE_PREDICT");
            String diseaseName = mSearchKey;
            SearchResultDiseaseSubItem item = (SearchResultDiseaseSubItem) v.getTag();
            if (TextUtils.isEmpty(diseaseName)) {
                diseaseName = item.getDiseaseName();
            }
            toSearch(diseaseName);
        }
    };

    /**
     * Result type of the first item in the most recent non-empty result list, sent with every
     * click event. An empty list leaves the earlier value in place.
     */
    private String mTopSectionType;

    /**
     * Read at click time by the "more problems" row, so it can be set before or after the cards
     * are drawn.
     */
    public void setProblemId(String pId) {
        mProblemId = pId;
    }

    /**
     * Opens the tapped problem by the id taken from the row's tag and passes the current search
     * key along with it.
     */
    private View.OnClickListener mOnClickProblemListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            logClick("SIMILAR_PRO");
            SearchResultProblemSubItem item = (SearchResultProblemSubItem) v.getTag();
            NV.o(SearchResultFragment.this, "me.garsavio.GarsavioIntent.ACTION_VIEW_PROBLEM", "f1", item.getProblemId(), "z1",
                    mSearchKey);
        }
    };
    private View.OnClickListener mOnClickPediaListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Rows without a pedia-item tag are dropped before logging, so no click event is
            // recorded for them.
            if (v.getTag() == null || !(v.getTag() instanceof SearchResultPediaSubItem)) {
                return;
            }
            logClick("PEDIA_INFO");
            SearchResultPediaSubItem item = (SearchResultPediaSubItem) v.getTag();
            // These are the share channels offered on the web page. The item title fills both the
            // title and the description slots of the share content, and the app's default share
            // image is used.
            ArrayList<String> shareArray = new ArrayList<>(Arrays.asList("sms", "qq", "weibo", "weixin_haoyou", "weixin_pengyouquan"));
            String targetURL = item.getURL();
            String title = item.getTitle();
            ShareJs.ShareContent shareContent = new ShareJs.ShareContent(shareArray, title, title, getString(R.string.default_app_share_image), targetURL);
            NV.o(SearchResultFragment.this, CommonWebViewActivity40.class, "z0", item.getPediaId(), "z6", getString(R.string.knowledge_pedia_title), "z5", targetURL, "ARG_SHARE_CONTENT", shareContent);
        }
    };

    private View.OnClickListener mOnClickTreatListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getTag() == null || !(v.getTag() instanceof SearchResultTreatSubItem)) {
                return;
            }
            logClick("TREAT_INFO");

            SearchResultTreatSubItem item = (SearchResultTreatSubItem) v.getTag();
            // Only the "drug" and "checkup" types navigate. A drug opens a second-level result
            // screen with the search key, type and name, and a checkup opens the checkup detail
            // screen. Any other type is logged but goes nowhere.
            if (item.getType().equals("drug")) {
                NV.o(SearchResultFragment.this, Level2SearchResultActivity.class, "z0", item.getTreatId(), "z7", mSearchKey, "z4",
                        item.getType(), "z1", item.getTreatName());
            } else if (item.getType().equals("checkup")) {
                NV.o(SearchResultFragment.this, CheckupDetailActivity.class, "z0", item.getTreatId(), "z1", item.getTreatName());
            }
        }
    };
    private View.OnClickListener mOnClickTermListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getTag() == null || !(v.getTag() instanceof SearchResultTermSubItem)) {
                return;
            }
            logClick("TERM_LINK");

            SearchResultTermSubItem item = (SearchResultTermSubItem) v.getTag();
            // All three known term types lead to the same web search by term name; any other type
            // is logged and then dropped.
            if (item.getTermType().equals("drug")) {
                toSearch(item.getTermName());
            } else if (item.getTermType().equals("disease")) {
                toSearch(item.getTermName());
            } else if (item.getTermType().equals("checkup")) {
                toSearch(item.getTermName());
            }

        }
    };

    /**
     * Opens the web search result screen and passes both the raw name and the home search URL
     * built from it.
     */
    private void toSearch(String name) {
        NV.o(this, "me.garsavio.GarsavioIntent.ACTION_SEARCH_RESULT_WEB_VIEW", "z7", name, "z5", SearchUrls.getHomeSearchUrl(name));
    }

    private View.OnClickListener mOnClickDoctorListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getTag() == null || !(view.getTag() instanceof SearchResultDoctorSubItem)) {
                return;
            }
            logClick("DOCTOR_LIST");

            SearchResultDoctorSubItem item = (SearchResultDoctorSubItem) view.getTag();
            // Passes FLAG_ACTIVITY_REORDER_TO_FRONT, which brings an already running instance of
            // the doctor page forward instead of stacking a new copy.
            NV.of(SearchResultFragment.this, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, "me.garsavio.GarsavioIntent.ACTION_VIEW_DOCTOR_HOME", "f4", item.getDoctorId(), "f5", item.getDoctorName());
        }
    };
    /**
     * Ad placeholders from the most recent render. setSearchResult resets both to null, and the
     * treat and pedia builders fill them again, so setAdInfo only ever sees stubs from the cards
     * currently shown.
     */
    private ViewStub mTreatViewStub = null;
    private ViewStub mPediaAdViewStub = null;

    public String getMoreDiseaseName() {
        return mMoreDiseaseName;
    }

    /**
     * A non-empty name switches the "more problems" row to send the key, the type and this name.
     */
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
     * Falls back to the search key; for example, with no key set and search key "cold", this
     * returns "cold".
     */
    public String getMoreDiseaseKey() {
        if (TextUtils.isEmpty(mMoreDiseaseKey)) {
            return mSearchKey;
        }
        return mMoreDiseaseKey;
    }

    public void setMoreDiseaseKey(String mMoreDiseaseKey) {
        this.mMoreDiseaseKey = mMoreDiseaseKey;
    }

    /**
     * Read at click time by the disease, problem and drug-treat listeners, so changing it also
     * affects rows already drawn.
     */
    public void setSearchKey(String key) {
        mSearchKey = key;
    }

    /**
     * Picks the event by the hosting activity's class name. Hosts whose simple name contains
     * "Level2" log SearchProbableClick; all others log SearchResultClick with a fixed position
     * value. The fragment must be attached, because getActivity() is dereferenced.
     */
    protected void logClick(String flurryParentKey) {
        if (getActivity().getClass().getSimpleName().contains("Level2")) {
            FlurryLogger.logFlurry("SearchProbableClick", "clicked_result_type", flurryParentKey, "top_section_type", mTopSectionType);
        } else {
            FlurryLogger.logFlurry("SearchResultClick", "position", "result", "clicked_result_type", flurryParentKey, "top_section_type", mTopSectionType);
        }
    }

    /**
     * Rebuilds the whole result area. Old cards are removed and the ad stubs forgotten before the
     * new items are walked, so cards appear in list order. Each recognized type casts its item to
     * the matching model class, and unrecognized types are skipped. Call setAdInfo after this
     * method so the ad stubs exist.
     */
    public void setSearchResult(me.garsavio.search.model.SearchResultList list) {

        mContainer.removeAllViews();
        mTreatViewStub = null;
        mPediaAdViewStub = null;

        LinkedList<SearchResultItem> items = list.getResultList();
        // Set only for a non-empty list. For example, if the first item is TREAT_INFO, every later
        // click logs TREAT_INFO as the top section, including clicks on other cards.
        if (items.size() > 0) {
            mTopSectionType = items.get(0).getResultType();
        }
        for (SearchResultItem item : items) {
            if (item.getResultType().equals("DISEASE_PREDICT")) {
                setDiseaseResult((SearchResultList) item);
            } else if (item.getResultType().equals("DISEASE_DESC")) {
                setDiseaseDescResult((SearchResultDescItem) item);
            } else if (item.getResultType().equals("PEDIA_INFO")) {
                setPediaResult((SearchResultList) item);
            } else if (item.getResultType().equals("SIMILAR_PRO")) {
                setProblemResult((SearchResultList) item);
            } else if (item.getResultType().equals("TREAT_INFO")) {
                setTreatResult((SearchResultList) item);
            } else if (item.getResultType().equals("DRUG_DESC")) {
                setDrugDescResult((SearchResultDescItem) item);
            } else if (item.getResultType().equals("CHECKUP_DESC")) {
                setCheckupDescResult((SearchResultDescItem) item);
            } else if (item.getResultType().equals("TERM_LINK")) {
                setTermsResult((SearchResultList) item);
            } else if (item.getResultType().equals("DOCTOR_LIST")) {
                setDoctorListResult((SearchResultList) item);
            } else if (item.getResultType().equals("AD_INFO")) {
                // AD_INFO items draw nothing; they only hand a survey to the survey state manager.
                setSurvey(item);
            }
        }
    }

    /**
     * Default params for a card: full width, with height wrapping its content.
     */
    protected void addCell(View cell) {
        addCell(cell, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds a card to the container, in order, at the bottom.
     */
    protected void addCell(View cell, LinearLayout.LayoutParams p) {
        if (mContainer.getChildCount() > 0) {
            // Every card except the first gets a top margin of margin12, so cards are spaced apart
            // while the first sits flush with the container's top. The passed params object is
            // changed in place. For example, an empty container takes its first card with no
            // margin, and the second card gets the margin.
            p.topMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.margin12);
            cell.setLayoutParams(p);
        }
        mContainer.addView(cell, p);
    }

    /**
     * Builds a description card titled with a fixed checkup string and the treats icon. Its "more"
     * row logs the item's result type and opens the checkup detail by item id and title. A null
     * item adds nothing.
     */
    public void setCheckupDescResult(final SearchResultDescItem item) {
        if (item == null) {
            return;
        }

        View cell = getActivity().getLayoutInflater().inflate(R.layout.view_search_result_desc, null);
        TextView tv = (TextView) cell.findViewById(R.id.searchresult_textview_desc_content);
        tv.setText(item.getItemDesc());
        tv.setTag(item);

        TextView tvMore = (TextView) cell.findViewById(R.id.cell_strings_textview_title);
        tvMore.setText(R.string.searchresult_view_more_checkup_info);

        TextView treatName = (TextView) cell.findViewById(R.id.searchresult_textview_desc_title);
        treatName.setText(R.string.searchresult_checkup_desc_section_title);
        treatName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.searchresult_treats_icon, 0, 0, 0);

        cell.findViewById(R.id.searchresult_layout_desc_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logClick(item.getResultType());
                NV.o(SearchResultFragment.this, CheckupDetailActivity.class, "z0", item.getItemId(), "z1", item.getTitle());
            }
        });

        addCell(cell);
    }

    /**
     * Uses the same card as the checkup description, but titles it with the item's own title and
     * the drugs icon. Its "more" row opens drug details through SearchNavigator.
     */
    public void setDrugDescResult(final SearchResultDescItem item) {
        if (item == null) {
            return;
        }

        View cell = getActivity().getLayoutInflater().inflate(R.layout.view_search_result_desc, null);
        TextView tv = (TextView) cell.findViewById(R.id.searchresult_textview_desc_content);
        tv.setText(item.getItemDesc());
        tv.setTag(item);

        TextView tvMore = (TextView) cell.findViewById(R.id.cell_strings_textview_title);
        tvMore.setText(R.string.searchresult_view_more_drugs_info);

        TextView treatName = (TextView) cell.findViewById(R.id.searchresult_textview_desc_title);
        treatName.setText(item.getTitle());
        treatName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.searchresult_drugs_icon, 0, 0, 0);

        cell.findViewById(R.id.searchresult_layout_desc_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logClick(item.getResultType());
                SearchNavigator.gotoDrugDetail(getActivity(), item.getItemId());
            }
        });
        addCell(cell);
    }

    /**
     * Unlike the drug and checkup cards, this cuts the description to three lines with a trailing
     * ellipsis and puts no icon on the title.
     */
    public void setDiseaseDescResult(final SearchResultDescItem item) {
        if (item == null) {
            return;
        }

        View cell = getActivity().getLayoutInflater().inflate(R.layout.view_search_result_desc, null);
        TextView tv = (TextView) cell.findViewById(R.id.searchresult_textview_desc_content);
        tv.setMaxLines(3);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setText(item.getItemDesc());
        tv.setTag(item);

        TextView tvMore = (TextView) cell.findViewById(R.id.cell_strings_textview_title);
        tvMore.setText(R.string.searchresult_view_more_diseases);

        TextView diseaseName = (TextView) cell.findViewById(R.id.searchresult_textview_desc_title);
        diseaseName.setText(item.getTitle());

        cell.findViewById(R.id.searchresult_layout_desc_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logClick(item.getResultType());
                SearchNavigator.gotoDiseaseDetail(getActivity(), item.getItemId());
            }
        });
        addCell(cell);
    }

    /**
     * Builds the treatments card; a null or empty list adds nothing. The card joins the container
     * before its rows are filled, and its ad stub is kept in mTreatViewStub for a later setAdInfo.
     */
    public void setTreatResult(SearchResultList resultList) {
        if (resultList == null || resultList.getItemList().size() == 0) {
            return;
        }

        LinearLayout cell = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.view_search_result_treats, null);
        addCell(cell);

        TextView title = (TextView) cell.findViewById(R.id.searchresult_treat_textview_title);
        title.setText(resultList.getTitle());
        mTreatViewStub = (ViewStub) cell.findViewById(R.id.search_result_viewstub_treat_ad);
        StringsViewSetter stringsViewSetter = new StringsViewSetter();
        List<SearchResultTreatSubItem> items = resultList.getItemList();
        // Every row gets the middle background except the last, which gets the lower one. A 1px
        // divider follows every row but the last. For example, three items give: middle, divider,
        // middle, divider, lower.
        for (int i = 0; i < items.size(); i++) {
            SearchResultTreatSubItem item = items.get(i);
            View pediaView = getActivity().getLayoutInflater().inflate(R.layout.cell_strings_view, null);

            // Rows use the fixed grouped-list cell height instead of wrapping their content.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.grouped_list_cell_height));
            pediaView.setLayoutParams(lp);

            // ! (i == size - 1) = (i + 1 != size)
            if (i == items.size() - 1) {
                pediaView.setBackgroundResource(R.drawable.grouped_list_lower_cell_bkg_40);
            } else {
                pediaView.setBackgroundResource(R.drawable.grouped_list_middle_cell_bkg_40);
            }
            stringsViewSetter.setViewForData(pediaView, item.getTreatName(), item.getInfomation());
            cell.addView(pediaView);
            // The tag carries the item to mOnClickTreatListener, which ignores rows whose tag is
            // not a treat item.
            pediaView.setTag(item);
            pediaView.setOnClickListener(mOnClickTreatListener);
            if (i < items.size() - 1) {
                View v = new View(getActivity());
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                v.setLayoutParams(lp2);
                v.setBackgroundResource(R.color.grouped_list_divider);
                cell.addView(v);
            }
        }
    }

    /**
     * Builds the similar-problems card from a title, at most MAX_PROBLEMS problem rows, and the
     * "more" row that the layout already holds. A null or empty list adds nothing.
     */
    public void setProblemResult(final SearchResultList resultList) {
        if (resultList == null || resultList.getItemList().size() == 0) {
            return;
        }

        LinearLayout cell = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.view_search_result_problems, null);
        addCell(cell);

        TextView title = (TextView) cell.findViewById(R.id.searchresult_problems_textview_title);
        title.setText(resultList.getTitle());
        View moreView = cell.findViewById(R.id.searchresult_layout_more_problem);

        TextView tvMore = (TextView) moreView.findViewById(R.id.cell_strings_textview_title);
        tvMore.setText(R.string.searchresult_view_more_problems);

        moreView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Chooses the arguments for the similar-problems screen. With no more-disease name
                // and no problem id, it sends the key (falling back to mSearchKey) and the type.
                // With no name but a problem id, it sends only the id. With a name, it sends key,
                // type and name and ignores any problem id.
                if (TextUtils.isEmpty(mMoreDiseaseName)) {
                    if (TextUtils.isEmpty(mProblemId)) {
                        NV.o(SearchResultFragment.this, SimilarProblemsActivity.class, "z7", getMoreDiseaseKey(), "z4", mMoreDiseaseType);
                    } else {
                        NV.o(SearchResultFragment.this, SimilarProblemsActivity.class, "f1", mProblemId);
                    }
                } else {
                    NV.o(SearchResultFragment.this, SimilarProblemsActivity.class, "z7", getMoreDiseaseKey(), "z4", mMoreDiseaseType, "z1", mMoreDiseaseName);
                }
            }
        });

        // load related problems information
        List<SearchResultProblemSubItem> items = resultList.getItemList();
        SearchResultProblemSetter setter = new SearchResultProblemSetter();
        // The loop stops at MAX_PROBLEMS; for example, 8 items draw only 5 rows.
        for (int i = 0; i < items.size() && i < MAX_PROBLEMS; i++) {
            SearchResultProblemSubItem item = items.get(i);
            View problemView = getActivity().getLayoutInflater().inflate(R.layout.cell_searchresult_problem, null);
            problemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            setter.setViewForData(getActivity(), problemView, item);

            problemView.setBackgroundResource(R.drawable.grouped_list_middle_cell_bkg_40);
            // Inserting at childCount - 1 places each row before the layout's last child, which
            // keeps that child at the bottom. With N children, the row goes to index N-1 and its
            // divider then to N, so rows and dividers stay in order ahead of the last child.
            cell.addView(problemView, cell.getChildCount() - 1);
            problemView.setTag(item);
            problemView.setOnClickListener(mOnClickProblemListener);

            // Unlike the other cards, a divider follows every row here, including the last one.
            View v = new View(getActivity());
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            v.setLayoutParams(lp2);
            v.setBackgroundResource(R.color.grouped_list_divider);
            cell.addView(v, cell.getChildCount() - 1);
        }
    }

    /**
     * Builds the pedia card, where each row shows only the item's title with an empty second
     * string. A null or empty list adds nothing, and the card's ad stub is kept in
     * mPediaAdViewStub.
     */
    public void setPediaResult(me.garsavio.search.model.data.SearchResultList resultList) {
        if (resultList == null || resultList.getItemList().size() == 0) {
            return;
        }

        List<SearchResultPediaSubItem> items = resultList.getItemList();
        LinearLayout cell = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.view_search_result_pedias, null);
        addCell(cell);
        mPediaAdViewStub = (ViewStub) cell.findViewById(R.id.search_result_viewstub_pedia_ad);
        StringsViewSetter stringsViewSetter = new StringsViewSetter();
        for (int i = 0; i < items.size(); i++) {
            SearchResultPediaSubItem item = items.get(i);
            View pediaView = getActivity().getLayoutInflater().inflate(R.layout.cell_strings_view, null);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.grouped_list_cell_height));
            pediaView.setLayoutParams(lp);
            // The background depends on position. A single item gets the single-cell shape.
            // Otherwise the first row gets the upper shape, the last gets the lower shape, and the
            // rest get the middle. For example, three items give upper, middle, lower, and two
            // items give upper, lower.
            if (items.size() == 1) {
                pediaView.setBackgroundResource(R.drawable.grouped_list_single_cell_bkg_40);
            } else {
                if (i == 0) {
                    pediaView.setBackgroundResource(R.drawable.grouped_list_upper_cell_bkg_40);
                } else if (i == (items.size() - 1)) {
                    pediaView.setBackgroundResource(R.drawable.grouped_list_lower_cell_bkg_40);
                } else {
                    pediaView.setBackgroundResource(R.drawable.grouped_list_middle_cell_bkg_40);
                }
            }
            stringsViewSetter.setViewForData(pediaView, item.getTitle(), "");
            cell.addView(pediaView);
            pediaView.setTag(item);

            pediaView.setOnClickListener(mOnClickPediaListener);

            // Dividers sit only between rows, so n rows get n-1 dividers.
            if (i < items.size() - 1) {
                View v = new View(getActivity());
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                v.setLayoutParams(lp2);
                v.setBackgroundResource(R.color.grouped_list_divider);
                cell.addView(v);
            }
        }
    }

    /**
     * Builds the possible-diseases card from the pedias layout with a fixed title and icon. Each
     * row shows the disease name, its case count and a rate bar. A null or empty list adds
     * nothing.
     */
    public void setDiseaseResult(me.garsavio.search.model.data.SearchResultList resultList) {
        if (resultList == null || resultList.getItemList().size() == 0) {
            return;
        }

        List<SearchResultDiseaseSubItem> items = resultList.getItemList();
        LinearLayout cell = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.view_search_result_pedias, null);

        TextView title = (TextView) cell.findViewById(R.id.searchresult_problems_textview_title);
        title.setText("可能的患病结果");
        title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_possible_diseases, 0, 0, 0);
        addCell(cell);

        for (int i = 0; i < items.size(); i++) {
            SearchResultDiseaseSubItem item = items.get(i);
            View pediaView = getActivity().getLayoutInflater().inflate(R.layout.cell_possible_diseases, null);
            TextView name = (TextView) pediaView.findViewById(R.id.possible_disease_tv_name);
            name.setText(item.getDiseaseName());

            TextView count = (TextView) pediaView.findViewById(R.id.possible_disease_tv_cases);
            // Formats the integer count with %d ahead of the fixed suffix text; for example, a
            // count of 12 shows "12" followed by that text.
            count.setText(String.format("%d个相似病例", item.getCount()));

            RateBar rb = (RateBar) pediaView.findViewById(R.id.possible_disease_rb_rate);
            // The rate is cast to float because RateBar takes a float.
            rb.setRate((float) item.getRate());
            pediaView.setBackgroundResource(R.drawable.grouped_list_middle_cell_bkg_40);
            pediaView.setTag(item);

            pediaView.setOnClickListener(mOnClickDiseaseListener);

            // The divider is added before every row except the first, so n rows still get n-1
            // dividers and no divider precedes the first row.
            if (i != 0) {
                View v = new View(getActivity());
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                v.setLayoutParams(lp2);
                v.setBackgroundResource(R.color.grouped_list_divider);
                cell.addView(v);
            }
            cell.addView(pediaView);
        }
    }

    /**
     * Builds a terms card in the treats layout. The title icon follows the first item's term type:
     * drug or disease each get an icon, and any other type gets none.
     */
    public void setTermsResult(me.garsavio.search.model.data.SearchResultList resultList) {
        if (resultList == null || resultList.getItemList().size() == 0) {
            return;
        }

        List<SearchResultTermSubItem> items = resultList.getItemList();

        LinearLayout cell = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.view_search_result_treats, null);
        addCell(cell);
        TextView title = (TextView) cell.findViewById(R.id.searchresult_treat_textview_title);
        title.setText(resultList.getTitle());

        if (items.get(0).getTermType().equals("drug")) {
            title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.searchresult_drugs_icon, 0, 0, 0);
        } else if (items.get(0).getTermType().equals("disease")) {
            title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.searchresult_disease_desc_icon, 0, 0, 0);
        }

        StringsViewSetter stringsViewSetter = new StringsViewSetter();
        // Capped at MAX_PROBLEMS. The last-row checks use min(size, MAX_PROBLEMS), so the lower
        // background and the missing trailing divider fall on the last row actually drawn.
        for (int i = 0; i < items.size() && i < MAX_PROBLEMS; i++) {
            SearchResultTermSubItem item = items.get(i);
            View pediaView = getActivity().getLayoutInflater().inflate(R.layout.cell_strings_view, null);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.grouped_list_cell_height));
            pediaView.setLayoutParams(lp);

            // For example, 7 items draw rows 0 to 4, and row 4 gets the lower background and no
            // divider; 2 items make row 1 the last.
            if (i == Math.min(items.size(), MAX_PROBLEMS) - 1) {
                pediaView.setBackgroundResource(R.drawable.grouped_list_lower_cell_bkg_40);
            } else {
                pediaView.setBackgroundResource(R.drawable.grouped_list_middle_cell_bkg_40);
            }
            stringsViewSetter.setViewForData(pediaView, item.getTermName());
            cell.addView(pediaView);
            pediaView.setTag(item);
            pediaView.setOnClickListener(mOnClickTermListener);
            if (i < Math.min(items.size(), MAX_PROBLEMS) - 1) {
                View v = new View(getActivity());
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                v.setLayoutParams(lp2);
                v.setBackgroundResource(R.color.grouped_list_divider);
                cell.addView(v);
            }
        }
    }

    /**
     * Builds the doctor card in the treats layout with the doctors icon. Every row uses the middle
     * background, and dividers sit only between rows.
     */
    public void setDoctorListResult(me.garsavio.search.model.data.SearchResultList resultList) {
        LinearLayout cell = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.view_search_result_treats, null);
        addCell(cell);
        TextView title = (TextView) cell.findViewById(R.id.searchresult_treat_textview_title);
        title.setText(resultList.getTitle());
        title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.searchresult_doctors_icon, 0, 0, 0);
        List<SearchResultDoctorSubItem> items = resultList.getItemList();
        SearchResultDoctorViewSetter setter = new SearchResultDoctorViewSetter();
        for (int i = 0; i < items.size(); i++) {
            SearchResultDoctorSubItem item = items.get(i);

            View problemView = getActivity().getLayoutInflater().inflate(R.layout.view_search_doctor, null);
            problemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            setter.setViewForData(getActivity(), problemView, item);

            problemView.setBackgroundResource(R.drawable.grouped_list_middle_cell_bkg_40);
            cell.addView(problemView);
            problemView.setTag(item);

            problemView.setOnClickListener(mOnClickDoctorListener);

            if (i < items.size() - 1) {
                View v = new View(getActivity());
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                v.setLayoutParams(lp2);
                v.setBackgroundResource(R.color.grouped_list_divider);
                cell.addView(v);
            }
        }
    }

    /**
     * Fills the pedia and treat ad slots with the ad items of type self_pedia_user and
     * self_treat_user. A null adInfo does nothing.
     */
    public void setAdInfo(SearchAdInfo adInfo) {
        if (adInfo != null) {
            addPediaAd(adInfo.getItemByType("self_pedia_user"));
            addTreatAd(adInfo.getItemByType("self_treat_user"));
        }
    }

    /**
     * Fills the slot only if both the ad item and the stub from the last setSearchResult exist;
     * otherwise no banner is shown.
     */
    private void addPediaAd(SearchAdItem adInfoItem) {
        if (adInfoItem != null && mPediaAdViewStub != null) {
            initAdViewStub(mPediaAdViewStub, adInfoItem, "自我诊断搜索结果页健康百科广告");
        }
    }

    private void addTreatAd(SearchAdItem adInfoItem) {
        if (adInfoItem != null && mTreatViewStub != null) {
            initAdViewStub(mTreatViewStub, adInfoItem, "自我诊断搜索结果页可能的疗法广告");
        }
    }

    /**
     * Stores the survey of an ad result item as the daily survey, and items of any other class are
     * ignored. Any exception is printed and swallowed, so the setSearchResult loop goes on
     * rendering the remaining items.
     */
    private void setSurvey(SearchResultItem item) {
        try {
            if (item instanceof SearchAdResultItem) {
                SearchAdResultItem adItem = (SearchAdResultItem) item;
                Survey survey = adItem.survey;
                SurveyStateManager.getInstance(getActivity()).setDailySurvey(survey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Inflates the stub into the ad banner, shows the ad text, and opens the ad URL in a web view
     * on tap. ViewStub.inflate replaces the stub in its parent, so each stub can be inflated only
     * once.
     */
    private void initAdViewStub(ViewStub viewStub, final SearchAdItem adItem, String type) {
        if (adItem != null) {
            View view = viewStub.inflate();
            TextView textView = (TextView) view.findViewById(R.id.search_ad_textview_title);
            textView.setText(adItem.text);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing when the ad has no URL.
                    if (TextUtils.isEmpty(adItem.url)) {
                        return;
                    }
                    // If the share info has a title, the web view opens with its share button on
                    // and the share content attached; otherwise only the URL and page title are
                    // passed.
                    if (adItem.share_info != null && adItem.share_info.title != null) {

                        final ShareJs.ShareContent shareContent = new ShareJs.ShareContent(adItem.share_info.title, adItem.share_info.desc, adItem.share_info.image, adItem.share_info.url);
                        Log.e("DEBUG-AD", adItem.share_info.toString());
                        NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW", "z5", adItem.url, "z6", adItem.wapTitle, "ARG_SHOW_SHARE_BUTTON", true, "ARG_SHARE_CONTENT", shareContent);
                    } else {
                        NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW", "z5", adItem.url, "z6", adItem.wapTitle);
                    }

                }
            });
        }
    }
}
