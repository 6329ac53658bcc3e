/*
 * Renders a search result as a vertical stack of cards inside one bound container and wires each
 * row to a click handler. setSearchResult is the entry point: it clears the container, remembers
 * the first item's type for analytics, then hands each item to a builder chosen by its type
 * string, so cards appear in the order the items arrive. Every builder inflates or creates a card
 * and passes it to addCell, which spaces each card after the first. Rows inside a card carry their
 * data item as the view tag and share one listener per kind, created in the constructor. The
 * search key and the more-disease fields are plain state that callers set and read through the
 * accessors.
 */
package me.garsavio.knowledge;

import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Fragment.G7Fragment;
import me.garsavio.G7Annotation.Widget.View.IconTextView;
import me.garsavio.base.view.binder.StringsCellBinder;
import me.garsavio.knowledge.data.search.DescSearchResult;
import me.garsavio.knowledge.data.search.DoctorResult;
import me.garsavio.knowledge.data.search.ListSearchResult;
import me.garsavio.knowledge.data.search.NearbyDocResult;
import me.garsavio.knowledge.data.search.NearbyPharmacyResult;
import me.garsavio.knowledge.data.search.PediaResult;
import me.garsavio.knowledge.data.search.PossibleDisease;
import me.garsavio.knowledge.data.search.ProblemResult;
import me.garsavio.knowledge.data.search.SearchResult;
import me.garsavio.knowledge.data.search.SearchResultItem;
import me.garsavio.knowledge.data.search.TermResult;
import me.garsavio.knowledge.data.search.ToolResult;
import me.garsavio.knowledge.data.search.TreatResult;
import me.garsavio.knowledge.nearby.view.binder.DoctorCellBinder;
import me.garsavio.knowledge.search.view.binder.ProblemCellBinder;
import me.garsavio.knowledge.widget.RateBar;
import me.garsavio.analytics.flurry.FlurryLogger;

/**
 * The content layout and mContainer are attached through the ContentView and ViewBinding
 * annotations. mContainer must be bound before any set...Result method runs, because each one that
 * renders a card ends in addCell.
 */
@ContentView(idStr = "view_search_result_container")
public class SearchResultFragment extends G7Fragment {

    private static final int MAX_PROBLEMS = 5;
    /**
     * Holds every card. addCell appends to it, and setSearchResult empties it before rebuilding.
     */
    @ViewBinding(idStr = "searchresult_layout_container")
    private LinearLayout mContainer;
    private View.OnClickListener mOnClickDiseaseListener;
    private View.OnClickListener mOnClickDoctorListener;
    /**
     * Optional override for the key returned by getMoreDiseaseKey. Null or empty means mSearchKey
     * is used instead.
     */
    private String mMoreDiseaseKey;
    String mMoreDiseaseName;
    String mMoreDiseaseType;
    private View.OnClickListener mOnClickPediaListener;
    private View.OnClickListener mOnClickProblemListener;
    private View.OnClickListener mOnClickTermListener;
    private View.OnClickListener mOnClickTreatListener;
    private View.OnClickListener mOnClickToolListener;
    /**
     * Set by setSearchKey, or by a SIMILAR_PROBLEM_QUERY item during setSearchResult, whichever
     * runs last.
     */
    String mSearchKey;
    /**
     * Result type of the first item in the last non-empty result list, sent with every click event
     * by logClick. It stays null until such a list arrives and keeps its old value when a later
     * list is empty.
     */
    private String mTopSectionType;

    /**
     * Creates the seven row listeners once, each holding this fragment. The builders then attach
     * the same instance to every row of that kind, so a row's own data travels only in the tag set
     * on its view.
     */
    public SearchResultFragment() {
        this.mOnClickDiseaseListener = new DiseaseClickListener(this);
        this.mOnClickToolListener = new ToolClickListener(this);
        this.mOnClickProblemListener = new ProblemClickListener(this);
        this.mOnClickPediaListener = new PediaClickListener(this);
        this.mOnClickTreatListener = new TreatClickListener(this);
        this.mOnClickTermListener = new TermClickListener(this);
        this.mOnClickDoctorListener = new DoctorClickListener(this);
    }

    /**
     * Full-width, wrap-content params, since -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
     */
    protected void addCell(View v) {
        addCell(v, new LayoutParams(-1, -2));
    }

    /**
     * Appends v to the container. The first card is added flush, and each later card gets a top
     * margin of margin12, so cards are spaced apart with no gap above the first. Example: three
     * calls give margins 0, margin12 and margin12. The passed lp is changed in place, and every
     * caller here hands in a fresh instance.
     */
    protected void addCell(View v, LayoutParams lp) {
        if (this.mContainer.getChildCount() > 0) {
            lp.topMargin = getActivity().getResources().getDimensionPixelSize(DimenRes.margin12);
            v.setLayoutParams(lp);
        }
        this.mContainer.addView(v, lp);
    }

    /**
     * Falls back to the search key when no more-disease key was set or it is empty. After a
     * SIMILAR_PROBLEM_QUERY item replaces mSearchKey, that title is what comes back here.
     */
    public String getMoreDiseaseKey() {
        if (TextUtils.isEmpty(this.mMoreDiseaseKey)) {
            return this.mSearchKey;
        }
        return this.mMoreDiseaseKey;
    }

    public String getMoreDiseaseName() {
        return this.mMoreDiseaseName;
    }

    public String getMoreDiseaseType() {
        return this.mMoreDiseaseType;
    }

    /**
     * Picks the analytics event by the host activity. A class name containing Level2 logs
     * SearchProbableClick; any other logs SearchResultClick with a fixed position value. Both
     * carry the clicked type and mTopSectionType, which may still be null.
     */
    protected void logClick(String clickedResultType) {
        if (getActivity().getClass().getSimpleName().contains("Level2")) {
            FlurryLogger.logFlurry("SearchProbableClick", "clicked_result_type", clickedResultType, "top_section_type", this.mTopSectionType);
        } else {
            FlurryLogger.logFlurry("SearchResultClick", "position", "result", "clicked_result_type", clickedResultType, "top_section_type", this.mTopSectionType);
        }
    }

    /**
     * Checkup description card with full, untruncated text, a fixed section title with the treats
     * icon, and a more row whose listener receives this result. Null input adds nothing.
     */
    public void setCheckupDescResult(DescSearchResult descResult) {
        if (descResult != null) {
            // Inflated with no parent, so the layout's root params are not applied; addCell
            // supplies full-width, wrap-content params instead.
            View cell = getActivity().getLayoutInflater().inflate(LayoutRes.view_search_result_desc, null);
            TextView descTv = (TextView) cell.findViewById(IdRes.searchresult_textview_desc_content);
            descTv.setText(descResult.getItemDesc());
            descTv.setTag(descResult);
            ((TextView) cell.findViewById(IdRes.cell_strings_textview_title)).setText(StringRes.searchresult_view_more_checkup_info);
            TextView titleTv = (TextView) cell.findViewById(IdRes.searchresult_textview_desc_title);
            titleTv.setText(StringRes.searchresult_checkup_desc_section_title);
            titleTv.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.searchresult_treats_icon, 0, 0, 0);
            cell.findViewById(IdRes.searchresult_layout_desc_more).setOnClickListener(new CheckupMoreListener(this, descResult));
            addCell(cell);
        }
    }

    /**
     * Disease description card. Unlike the checkup and drug cards, its text is cut to three lines
     * ending in an ellipsis, and its title comes from the result itself with no icon set.
     */
    public void setDiseaseDescResult(DescSearchResult descResult) {
        if (descResult != null) {
            View cell = getActivity().getLayoutInflater().inflate(LayoutRes.view_search_result_desc, null);
            TextView descTv = (TextView) cell.findViewById(IdRes.searchresult_textview_desc_content);
            descTv.setMaxLines(3);
            descTv.setEllipsize(TruncateAt.END);
            descTv.setText(descResult.getItemDesc());
            descTv.setTag(descResult);
            ((TextView) cell.findViewById(IdRes.cell_strings_textview_title)).setText(StringRes.searchresult_view_more_diseases);
            ((TextView) cell.findViewById(IdRes.searchresult_textview_desc_title)).setText(descResult.getTitle());
            cell.findViewById(IdRes.searchresult_layout_desc_more).setOnClickListener(new DiseaseMoreListener(this, descResult));
            addCell(cell);
        }
    }

    /**
     * Possible-disease card built on the pedias layout, with its own heading text and icon. Null
     * or empty lists are skipped. The card is added to the container before its rows are appended;
     * since the rows go into that same attached layout, they still show.
     */
    public void setDiseaseResult(ListSearchResult<PossibleDisease> listResult) {
        if (listResult != null && listResult.getSubResultList().size() != 0) {
            List<PossibleDisease> subResultList = listResult.getSubResultList();
            LinearLayout lv = (LinearLayout) getActivity().getLayoutInflater().inflate(LayoutRes.view_search_result_pedias, null);
            TextView mTitle = (TextView) lv.findViewById(IdRes.searchresult_problems_textview_title);
            mTitle.setText("可能的患病结果");
            mTitle.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.icon_possible_diseases, 0, 0, 0);
            addCell(lv);
            // A one-pixel divider goes before every row except the first, so n rows get n-1
            // dividers. For three diseases the order is row, divider, row, divider, row.
            for (int i = 0; i < subResultList.size(); i++) {
                PossibleDisease p = subResultList.get(i);
                // Each row shows the name, the similar-case count formatted into its label, and
                // the rate narrowed to float for the RateBar.
                View view = getActivity().getLayoutInflater().inflate(LayoutRes.cell_possible_diseases, null);
                ((TextView) view.findViewById(IdRes.possible_disease_tv_name)).setText(p.getDiseaseName());
                ((TextView) view.findViewById(IdRes.possible_disease_tv_cases)).setText(String.format("%d个相似病例", Integer.valueOf(p.getCount())));
                ((RateBar) view.findViewById(IdRes.possible_disease_rb_rate)).setRate((float) p.getRate());
                view.setBackgroundResource(DrawableRes.grouped_list_middle_cell_bkg_40);
                view.setTag(p);
                view.setOnClickListener(this.mOnClickDiseaseListener);
                if (i != 0) {
                    View divider = new View(getActivity());
                    divider.setLayoutParams(new LayoutParams(-1, 1));
                    divider.setBackgroundResource(ColorRes.grouped_list_divider);
                    lv.addView(divider);
                }
                lv.addView(view);
            }
        }
    }

    /**
     * Doctor card whose rows are filled by DoctorCellBinder. listResult must be non-null here, and
     * an empty list still adds the titled card with no rows.
     */
    public void setDoctorListResult(ListSearchResult<DoctorResult> listResult) {
        LinearLayout view = (LinearLayout) getActivity().getLayoutInflater().inflate(LayoutRes.view_search_result_treats, null);
        addCell(view);
        TextView mTitle = (TextView) view.findViewById(IdRes.searchresult_treat_textview_title);
        mTitle.setText(listResult.getTitle());
        mTitle.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.searchresult_doctors_icon, 0, 0, 0);
        List<DoctorResult> subs = listResult.getSubResultList();
        DoctorCellBinder mLocalBinder = new DoctorCellBinder();
        int i = 0;
        while (i < subs.size()) {
            DoctorResult doctor = subs.get(i);
            View cell = getActivity().getLayoutInflater().inflate(LayoutRes.view_search_doctor, null);
            cell.setLayoutParams(new LayoutParams(-1, -2));
            mLocalBinder.setViewForData(getActivity(), cell, doctor);
            cell.setBackgroundResource(DrawableRes.grouped_list_middle_cell_bkg_40);
            // Each doctor row is appended at the end, as is its divider below.
            view.addView(cell);
            cell.setTag(doctor);
            cell.setOnClickListener(this.mOnClickDoctorListener);
            // Dividers go after every row but the last, the mirror of setDiseaseResult's
            // before-each-but-first rule, with the same n-1 dividers for n rows.
            if (i < subs.size() - 1) {
                View v = new View(getActivity());
                v.setLayoutParams(new LayoutParams(-1, 1));
                v.setBackgroundResource(ColorRes.grouped_list_divider);
                view.addView(v);
            }
            i++;
        }
    }

    public void setDrugDescResult(DescSearchResult drugResult) {
        if (drugResult != null) {
            View cell = getActivity().getLayoutInflater().inflate(LayoutRes.view_search_result_desc, null);
            TextView descTv = (TextView) cell.findViewById(IdRes.searchresult_textview_desc_content);
            descTv.setText(drugResult.getItemDesc());
            descTv.setTag(drugResult);
            ((TextView) cell.findViewById(IdRes.cell_strings_textview_title)).setText(StringRes.searchresult_view_more_drugs_info);
            TextView titleTv = (TextView) cell.findViewById(IdRes.searchresult_textview_desc_title);
            titleTv.setText(drugResult.getTitle());
            titleTv.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.searchresult_drugs_icon, 0, 0, 0);
            cell.findViewById(IdRes.searchresult_layout_desc_more).setOnClickListener(new DrugMoreListener(this, drugResult));
            addCell(cell);
        }
    }

    public void setMoreDiseaseKey(String mMoreDiseaseKey) {
        this.mMoreDiseaseKey = mMoreDiseaseKey;
    }

    public void setMoreDiseaseName(String mMoreDiseaseName) {
        this.mMoreDiseaseName = mMoreDiseaseName;
    }

    public void setMoreDiseaseType(String mMoreDiseaseType) {
        this.mMoreDiseaseType = mMoreDiseaseType;
    }

    public void setNearbyDocResult(NearbyDocResult nearbyDocResult) {
        // Shown only when the show_nearby boolean resource is true, so the button depends on
        // resources as well as on the item.
        if (nearbyDocResult != null && getResources().getBoolean(BoolRes.show_nearby)) {
            IconTextView tv = new IconTextView(getActivity());
            tv.setBackgroundResource(DrawableRes.button_bkg_lightblue_40);
            tv.setTextAppearance(getActivity(), StyleRes.TextAppearance_Larger_White);
            tv.setTextColor(getActivity().getResources().getColor(ColorRes.button_text_white));
            // 17 is Gravity.CENTER.
            tv.setGravity(17);
            tv.setIconResId(DrawableRes.nearby_icon_location);
            tv.setText(StringRes.searchresult_nearby_doctors);
            tv.setOnClickListener(new NearbyDoctorClickListener(this, nearbyDocResult));
            // Fixed height of margin48 instead of wrap-content, the same as the pharmacy button.
            addCell(tv, new LayoutParams(-1, getActivity().getResources().getDimensionPixelSize(DimenRes.margin48)));
        }
    }

    public void setNearbyPharmacyResult(NearbyPharmacyResult pharmacyResult) {
        if (pharmacyResult != null && getResources().getBoolean(BoolRes.show_nearby)) {
            IconTextView tv = new IconTextView(getActivity());
            tv.setBackgroundResource(DrawableRes.button_bkg_lightblue_40);
            tv.setTextAppearance(getActivity(), StyleRes.TextAppearance_Larger_White);
            tv.setTextColor(getActivity().getResources().getColor(ColorRes.button_text_white));
            tv.setGravity(17);
            tv.setIconResId(DrawableRes.nearby_icon_location);
            tv.setText(StringRes.searchresult_nearby_pharmacy);
            // Unlike the doctor button, this listener is given only the fragment, not the pharmacy
            // result.
            tv.setOnClickListener(new PharmacyClickListener(this));
            addCell(tv, new LayoutParams(-1, getActivity().getResources().getDimensionPixelSize(DimenRes.margin48)));
        }
    }

    /**
     * Pedia card with no heading text set here. Only non-empty lists render.
     */
    public void setPediaResult(ListSearchResult<PediaResult> listResult) {
        if (listResult != null && listResult.getSubResultList().size() != 0) {
            List<PediaResult> subs = listResult.getSubResultList();
            LinearLayout lv = (LinearLayout) getActivity().getLayoutInflater().inflate(LayoutRes.view_search_result_pedias, null);
            addCell(lv);
            StringsCellBinder cwv = new StringsCellBinder();
            for (int i = 0; i < subs.size(); i++) {
                PediaResult p = subs.get(i);
                View view = getActivity().getLayoutInflater().inflate(LayoutRes.cell_strings_view, null);
                view.setLayoutParams(new LayoutParams(-1, getResources().getDimensionPixelSize(DimenRes.grouped_list_cell_height)));
                // The background follows the row's position so the group gets distinct ends. A
                // lone row gets the single background; three rows get upper, middle and lower.
                if (subs.size() == 1) {
                    view.setBackgroundResource(DrawableRes.grouped_list_single_cell_bkg_40);
                } else if (i == 0) {
                    view.setBackgroundResource(DrawableRes.grouped_list_upper_cell_bkg_40);
                } else if (i == subs.size() - 1) {
                    view.setBackgroundResource(DrawableRes.grouped_list_lower_cell_bkg_40);
                } else {
                    view.setBackgroundResource(DrawableRes.grouped_list_middle_cell_bkg_40);
                }
                cwv.setViewForData(getActivity(), view, p.getTitle(), "");
                lv.addView(view);
                view.setTag(p);
                view.setOnClickListener(this.mOnClickPediaListener);
                // Dividers go between rows only, so the last row has none below it.
                if (i < subs.size() - 1) {
                    View v = new View(getActivity());
                    v.setLayoutParams(new LayoutParams(-1, 1));
                    v.setBackgroundResource(ColorRes.grouped_list_divider);
                    lv.addView(v);
                }
            }
        }
    }

    /**
     * Similar-problem card. The inflated layout already contains the more row, which gets
     * ProblemMoreListener with only the fragment. Up to five problems are shown however many are
     * returned.
     */
    public void setProblemResult(ListSearchResult<ProblemResult> treatResult) {
        if (treatResult != null && treatResult.getSubResultList().size() != 0) {
            LinearLayout lv = (LinearLayout) getActivity().getLayoutInflater().inflate(LayoutRes.view_search_result_problems, null);
            addCell(lv);
            ((TextView) lv.findViewById(IdRes.searchresult_problems_textview_title)).setText(treatResult.getTitle());
            View view = lv.findViewById(IdRes.searchresult_layout_more_problem);
            ((TextView) view.findViewById(IdRes.cell_strings_textview_title)).setText(StringRes.searchresult_view_more_problems);
            view.setOnClickListener(new ProblemMoreListener(this));
            List<ProblemResult> subResultList = treatResult.getSubResultList();
            ProblemCellBinder mLocalBinder = new ProblemCellBinder();
            // At most five rows. With eight results, rows 0 to 4 are shown and the rest are
            // dropped.
            for (int i = 0; i < subResultList.size() && i < 5; i++) {
                ProblemResult p = subResultList.get(i);
                View cellView = getActivity().getLayoutInflater().inflate(LayoutRes.cell_searchresult_problem, null);
                cellView.setLayoutParams(new LayoutParams(-1, -2));
                mLocalBinder.setViewForData(getActivity(), cellView, p);
                cellView.setBackgroundResource(DrawableRes.grouped_list_middle_cell_bkg_40);
                // Inserting at childCount-1 places each row before whatever child is last in the
                // layout, so that child stays at the bottom. The divider is inserted the same way,
                // which stacks row-divider pairs in order above it. Every row, the fifth included,
                // gets a divider after it.
                lv.addView(cellView, lv.getChildCount() - 1);
                cellView.setTag(p);
                cellView.setOnClickListener(this.mOnClickProblemListener);
                View d = new View(getActivity());
                d.setLayoutParams(new LayoutParams(-1, 1));
                d.setBackgroundResource(ColorRes.grouped_list_divider);
                lv.addView(d, lv.getChildCount() - 1);
            }
        }
    }

    public void setSearchKey(String searchKey) {
        this.mSearchKey = searchKey;
    }

    /**
     * Rebuilds the whole view from scratch. Types are matched by exact string, and an item of any
     * other type is skipped. The casts assume each type string comes with its matching item class,
     * and a null type would throw at equals.
     */
    public void setSearchResult(SearchResult searchResult) {
        this.mContainer.removeAllViews();
        LinkedList<SearchResultItem> results = searchResult.getResultList();
        if (results.size() > 0) {
            this.mTopSectionType = results.get(0).getResultType();
        }
        // Cards are appended in list order, so the item order sets the on-screen order and decides
        // which card gets no top margin.
        for (SearchResultItem item : results) {
            if (item.getResultType().equals("DISEASE_PREDICT")) {
                setDiseaseResult((ListSearchResult) item);
            } else if (item.getResultType().equals("DISEASE_DESC")) {
                setDiseaseDescResult((DescSearchResult) item);
            } else if (item.getResultType().equals("NEARBY_DOC")) {
                setNearbyDocResult((NearbyDocResult) item);
            } else if (item.getResultType().equals("NEARBY_DRUG_STORE")) {
                setNearbyPharmacyResult((NearbyPharmacyResult) item);
            } else if (item.getResultType().equals("PEDIA_INFO")) {
                setPediaResult((ListSearchResult) item);
            } else if (item.getResultType().equals("SIMILAR_PRO")) {
                setProblemResult((ListSearchResult) item);
            } else if (item.getResultType().equals("PEDIA_TOOL")) {
                setToolsResult((ToolResult) item);
            } else if (item.getResultType().equals("TREAT_INFO")) {
                setTreatResult((ListSearchResult) item);
            } else if (item.getResultType().equals("DRUG_DESC")) {
                setDrugDescResult((DescSearchResult) item);
            } else if (item.getResultType().equals("CHECKUP_DESC")) {
                setCheckupDescResult((DescSearchResult) item);
            } else if (item.getResultType().equals("TERM_LINK")) {
                setTermsResult((ListSearchResult) item);
            } else if (item.getResultType().equals("DOCTOR_LIST")) {
                setDoctorListResult((ListSearchResult) item);
            } else if (item.getResultType().equals("SIMILAR_PROBLEM_QUERY")) {
                // This type adds no card. It only replaces mSearchKey, which getMoreDiseaseKey
                // falls back to.
                this.mSearchKey = item.getTitle();
            }
        }
    }

    /**
     * Term card capped at five rows, using the treats layout and its title view.
     */
    public void setTermsResult(ListSearchResult<TermResult> listResult) {
        if (listResult != null && listResult.getSubResultList().size() != 0) {
            LinearLayout lv = (LinearLayout) getActivity().getLayoutInflater().inflate(LayoutRes.view_search_result_treats, null);
            addCell(lv);
            TextView st = (TextView) lv.findViewById(IdRes.searchresult_treat_textview_title);
            st.setText(listResult.getTitle());
            List<TermResult> subs = listResult.getSubResultList();
            // Only the first term's type picks the heading icon. Drug and disease each get their
            // icon; any other type leaves the heading without one.
            if (subs.get(0).getTermType().equals("drug")) {
                st.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.searchresult_drugs_icon, 0, 0, 0);
            } else if (subs.get(0).getTermType().equals("disease")) {
                st.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.searchresult_disease_desc_icon, 0, 0, 0);
            }
            StringsCellBinder mLocalBinder = new StringsCellBinder();
            for (int i = 0; i < subs.size() && i < 5; i++) {
                TermResult p = subs.get(i);
                View view = getActivity().getLayoutInflater().inflate(LayoutRes.cell_strings_view, null);
                view.setLayoutParams(new LayoutParams(-1, getResources().getDimensionPixelSize(DimenRes.grouped_list_cell_height)));
                // The lower background goes to the last shown row, not the last item. With seven
                // terms, min(7,5)-1 is 4, so row 4 gets it and rows 0 to 3 get the middle
                // background.
                if (i == Math.min(subs.size(), 5) - 1) {
                    view.setBackgroundResource(DrawableRes.grouped_list_lower_cell_bkg_40);
                } else {
                    view.setBackgroundResource(DrawableRes.grouped_list_middle_cell_bkg_40);
                }
                mLocalBinder.setViewForData(getActivity(), view, p.getTermName());
                lv.addView(view);
                view.setTag(p);
                view.setOnClickListener(this.mOnClickTermListener);
                // Uses the same shown-row bound, so no divider follows the fifth row even when
                // more terms exist.
                if (i < Math.min(subs.size(), 5) - 1) {
                    View d = new View(getActivity());
                    d.setLayoutParams(new LayoutParams(-1, 1));
                    d.setBackgroundResource(ColorRes.grouped_list_divider);
                    lv.addView(d);
                }
            }
        }
    }

    /**
     * Tool card assembled in code rather than inflated. It is a vertical LinearLayout (orientation
     * 1) with the grouped background, width_dp05 padding on every side, and one title row. It is
     * filled completely before addCell, whereas most other builders add their card first.
     */
    public void setToolsResult(ToolResult tools) {
        if (tools != null) {
            LinearLayout lv = new LinearLayout(getActivity());
            lv.setOrientation(1);
            lv.setBackgroundResource(DrawableRes.grouped_list_bkg_40_2);
            int padding = getActivity().getResources().getDimensionPixelSize(DimenRes.width_dp05);
            lv.setPadding(padding, padding, padding, padding);
            View view = getActivity().getLayoutInflater().inflate(LayoutRes.cell_strings_view, null);
            new StringsCellBinder().setViewForData(getActivity(), view, tools.getTitle(), "");
            view.setBackgroundResource(DrawableRes.grouped_list_middle_cell_bkg_40);
            view.setLayoutParams(new LayoutParams(-1, getResources().getDimensionPixelSize(DimenRes.grouped_list_cell_height)));
            lv.addView(view);
            view.setTag(tools);
            view.setOnClickListener(this.mOnClickToolListener);
            addCell(lv);
        }
    }

    /**
     * Treatment card with no row limit. Each row binds the treatment name and its information
     * text.
     */
    public void setTreatResult(ListSearchResult<TreatResult> listResult) {
        if (listResult != null && listResult.getSubResultList().size() != 0) {
            LinearLayout lv = (LinearLayout) getActivity().getLayoutInflater().inflate(LayoutRes.view_search_result_treats, null);
            addCell(lv);
            TextView st = (TextView) lv.findViewById(IdRes.searchresult_treat_textview_title);
            st.setText(listResult.getTitle());
            StringsCellBinder mLocalBinder = new StringsCellBinder();
            for (int i = 0; i < listResult.getSubResultList().size(); i++) {
                TreatResult p = (TreatResult) listResult.getSubResultList().get(i);
                View view = getActivity().getLayoutInflater().inflate(LayoutRes.cell_strings_view, null);
                view.setLayoutParams(new LayoutParams(-1, getResources().getDimensionPixelSize(DimenRes.grouped_list_cell_height)));
                // The last row gets the lower background and no divider after it. Two treatments
                // give middle, divider, lower.
                if (i == listResult.getSubResultList().size() - 1) {
                    view.setBackgroundResource(DrawableRes.grouped_list_lower_cell_bkg_40);
                } else {
                    view.setBackgroundResource(DrawableRes.grouped_list_middle_cell_bkg_40);
                }
                mLocalBinder.setViewForData(getActivity(), view, p.getTreatName(), p.getInfomation());
                lv.addView(view);
                view.setTag(p);
                view.setOnClickListener(this.mOnClickTreatListener);
                if (i < listResult.getSubResultList().size() - 1) {
                    View d = new View(getActivity());
                    d.setLayoutParams(new LayoutParams(-1, 1));
                    d.setBackgroundResource(ColorRes.grouped_list_divider);
                    lv.addView(d);
                }
            }
        }
    }
}
