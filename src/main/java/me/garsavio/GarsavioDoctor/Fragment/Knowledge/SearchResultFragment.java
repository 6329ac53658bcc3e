/*
 * Builds a scrolling stack of search-result cards from a search response and appends each card to
 * one bound vertical container. setSearchResult is the entry point: it records the first result's
 * type and sends each result, by its type string, to a matching set…Result method. Each of those
 * inflates or builds a card, fills it, tags rows with their data items and attaches click
 * listeners, then hands it to addCell, which adds the spacing between cards. Cards appear in the
 * order the results arrive. The fragment also holds search and "more disease" keys that callers
 * set and read back through getters.
 */
package me.garsavio.GarsavioDoctor.Fragment.Knowledge;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Widget.ArcView;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Fragment.G7Fragment;
import me.garsavio.G7Annotation.Widget.View.IconTextView;

@ContentView(id = R.layout.view_search_result_container)
public class SearchResultFragment extends G7Fragment {

    /**
     * Parent LinearLayout for every top-level card; within this class only addCell adds views to
     * it.
     */
    @ViewBinding(id = R.id.searchresult_layout_container)
    private LinearLayout mContainer;
    /**
     * Each listener is created once per fragment and shared by every row of its kind; the row's
     * data item is stored in the view's tag just before the shared listener is attached.
     */
    private View.OnClickListener mOnClickDiseaseListener = new z(this);
    private View.OnClickListener mOnClickToolListener = new ae(this);
    private View.OnClickListener mOnClickProblemListener = new af(this);
    private View.OnClickListener mOnClickPediaListener = new ag(this);
    private View.OnClickListener mOnClickTreatListener = new ah(this);
    private View.OnClickListener mOnClickTermListener = new ai(this);
    private View.OnClickListener mOnClickDoctorListener = new aj(this);

    /**
     * Caps the rows shown by both setProblemResult and setTermsResult; longer sub-result lists are
     * cut to their first five entries.
     */
    private static final int MAX_PROBLEMS = 5;
    String mMoreDiseaseName;
    String mMoreDiseaseType;
    /**
     * Set by setSearchKey and overwritten by the title of a SIMILAR_PROBLEM_QUERY result in
     * setSearchResult, so whichever of the two runs last wins; getMoreDiseaseKey falls back to it.
     */
    String mSearchKey;
    private String mMoreDiseaseKey;
    /**
     * Type string of the first entry of the last result list passed to setSearchResult; it stays
     * null until a non-empty list arrives, and logClick sends it as is.
     */
    private String mTopSectionType;

    public SearchResultFragment() {
    }

    protected void addCell(View cell) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so cards fill the width and take their own
        // height. A new params object is made on each call because the two-argument overload
        // writes a top margin into it.
        addCell(cell, new LinearLayout.LayoutParams(-1, -2));
    }

    protected void addCell(View cell, LinearLayout.LayoutParams lp) {
        // Only cards after the first get the margin12 top gap, so the first card sits flush with
        // the container's top. The given params object is changed in place, so a caller must not
        // share one object among several cards.
        if (mContainer.getChildCount() > 0) {
            lp.topMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.margin12);
            cell.setLayoutParams(lp);
        }
        mContainer.addView(cell, lp);
    }

    public String getMoreDiseaseKey() {
        // TextUtils.isEmpty treats both null and "" as empty, so an unset or blank disease key
        // yields the current search key instead. Example: with mMoreDiseaseKey "" and mSearchKey
        // "fever", the result is "fever".
        return TextUtils.isEmpty(mMoreDiseaseKey) ? mSearchKey : mMoreDiseaseKey;
    }

    public String getMoreDiseaseName() {
        return mMoreDiseaseName;
    }

    public String getMoreDiseaseType() {
        return mMoreDiseaseType;
    }

    protected void logClick(String type) {
        // The event name depends on whether the hosting activity's simple class name contains
        // "Level2". Both branches pass name/value pairs in a flat array, and only the non-Level2
        // event adds the fixed pair position=result.
        if (getActivity().getClass().getSimpleName().contains("Level2")) {
            me.garsavio.GarsavioDoctor.Utility.v.logFlurry("SearchProbableClick", new String[] {"clicked_result_type", type, "top_section_type", mTopSectionType});
        } else {
            me.garsavio.GarsavioDoctor.Utility.v.logFlurry("SearchResultClick", new String[] {"position", "result", "clicked_result_type", type, "top_section_type", mTopSectionType});
        }
    }

    /**
     * A null result adds nothing. Otherwise one description card is added with the item's text, a
     * fixed section title and icon, and a "view more" row whose listener holds this result.
     */
    public void setCheckupDescResult(me.garsavio.GarsavioDoctor.Data40.f.f checkup_desc_result) {
        if (checkup_desc_result != null) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.view_search_result_desc, null);
            int id = R.id.searchresult_textview_desc_content;
            TextView contentView = (TextView)view.findViewById(id);
            contentView.setText(checkup_desc_result.getItemDesc());
            // The content TextView keeps the whole result object as its tag, not just the text
            // shown.
            contentView.setTag(checkup_desc_result);
            ((TextView)view.findViewById(R.id.cell_strings_textview_title)).setText(R.string.searchresult_view_more_checkup_info);

            TextView titleView = (TextView)view.findViewById(R.id.searchresult_textview_desc_title);
            titleView.setText(R.string.searchresult_checkup_desc_section_title);
            // The zeros leave the top, right and bottom drawables empty, so only the left icon is
            // drawn.
            titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.searchresult_treats_icon, 0, 0, 0);

            // The "more" listener is created per card and receives the result object directly,
            // unlike the shared row listeners, which rely on view tags.
            view.findViewById(R.id.searchresult_layout_desc_more).setOnClickListener(new ak(this, checkup_desc_result));
            addCell(view);
        }
    }

    /**
     * Same card as the checkup version, except that the title comes from the result and no icon is
     * set. A null result adds nothing.
     */
    public void setDiseaseDescResult(me.garsavio.GarsavioDoctor.Data40.f.f desc_result) {
        if (desc_result != null) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.view_search_result_desc, null);
            int id = R.id.searchresult_textview_desc_content;
            TextView contentView = (TextView)view.findViewById(id);
            contentView.setText(desc_result.getItemDesc());
            contentView.setTag(desc_result);
            ((TextView)view.findViewById(R.id.cell_strings_textview_title)).setText(R.string.searchresult_view_more_diseases);
            ((TextView)view.findViewById(R.id.searchresult_textview_desc_title)).setText(desc_result.getTitle());
            view.findViewById(R.id.searchresult_layout_desc_more).setOnClickListener(new aa(this, desc_result));
            addCell(view);
        }
    }

    /**
     * Draws a ring-style breakdown of predicted diseases. The first disease always gets the large
     * arc, and the remaining ones fill either one fixed small slot or a row of inflated cells. A
     * null result or an empty sub-list adds no card.
     */
    public void setDiseaseResult(me.garsavio.GarsavioDoctor.Data40.f.h<me.garsavio.GarsavioDoctor.Data40.f.a_2> result) {
        if (result != null) {
            int strokeDarkWidth;
            if (result.getSubResultList().size() != 0) {
                LinearLayout container = new LinearLayout(getActivity());
                // 1 is LinearLayout.VERTICAL. The padding of width_dp05 on every side leaves a
                // thin inset around the inflated cell.
                container.setOrientation(1);
                strokeDarkWidth = getActivity().getResources().getDimensionPixelSize(R.dimen.width_dp05);
                container.setPadding(strokeDarkWidth, strokeDarkWidth, strokeDarkWidth, strokeDarkWidth);
                List diseases = result.getSubResultList();
                View predictView = getActivity().getLayoutInflater().inflate(R.layout.cell_search_possible_diseases, null);
                container.addView(predictView);
                // The wrapper is added to the fragment before it is filled. This works because
                // every later change is made to views that are already inside it.
                addCell(container);

                TextView summary = (TextView)predictView.findViewById(R.id.cell_search_possible_disease_textview_summary);
                summary.setText(result.getTitle());
                TextView largeName = (TextView)predictView.findViewById(R.id.cell_search_possible_disease_textview_1st);
                // The large slot shows the first disease's name and its count as plain text via
                // String.valueOf.
                largeName.setText(((me.garsavio.GarsavioDoctor.Data40.f.a_2)diseases.get(0)).getDiseaseName());
                TextView percentLarge = (TextView)predictView.findViewById(R.id.cell_search_possible_disease_textview_samples_large);
                percentLarge.setText(String.valueOf(((me.garsavio.GarsavioDoctor.Data40.f.a_2)diseases.get(0)).getCount()));
                // Arcs start at 270 degrees; each disease takes its rate's share of the full circle
                ArcView largeArc = (ArcView)predictView.findViewById(R.id.cell_search_possible_diseases_arc_large);
                largeArc.setDegreeTo(270);
                // Rate is read as a fraction of the full circle. Example: rate 0.25 gives 270 - 90
                // = 180, so the large arc spans 180 to 270. The int cast truncates, so rate 0.333
                // gives 270 - 119.88, which becomes 150.
                int degreeStart = (int)(270.0D - ((me.garsavio.GarsavioDoctor.Data40.f.a_2)diseases.get(0)).getRate() * 360.0D);
                largeArc.setDegreeFrom(degreeStart);
                View layout = predictView.findViewById(R.id.cell_search_possible_disease_layout_large);
                layout.setTag(diseases.get(0));
                layout.setOnClickListener(this.mOnClickDiseaseListener);
                layout = predictView.findViewById(R.id.cell_search_possible_disease_layout_goto_detail);
                layout.setTag(diseases.get(0));
                layout.setOnClickListener(this.mOnClickDiseaseListener);

                // With a single disease, both small areas are hidden and a one-disease subtitle is
                // used. Any larger count gets the other subtitle.
                if (diseases.size() == 1) {
                    predictView.findViewById(R.id.cell_search_possible_disease_layout_small).setVisibility(View.GONE);
                    predictView.findViewById(R.id.cell_search_possible_disease_layout_lowersmall).setVisibility(View.GONE);
                    ((TextView)predictView.findViewById(R.id.cell_search_possible_disease_textview_subtitle)).setText("最多");
                } else {
                    ((TextView)predictView.findViewById(R.id.cell_search_possible_disease_textview_subtitle)).setText("其中");
                    // With exactly two diseases, the fixed small slot is used and the lower
                    // container stays hidden.
                    if (diseases.size() == 2) {
                        layout = predictView.findViewById(R.id.cell_search_possible_disease_layout_small);
                        layout.setTag(diseases.get(1));
                        layout.setOnClickListener(this.mOnClickDiseaseListener);
                        predictView.findViewById(R.id.cell_search_possible_disease_layout_lowersmall).setVisibility(View.GONE);
                        TextView smallName = (TextView)predictView.findViewById(R.id.cell_search_possible_disease_textview_2nd);
                        smallName.setText(((me.garsavio.GarsavioDoctor.Data40.f.a_2)diseases.get(1)).getDiseaseName());
                        TextView percentSmall = (TextView)predictView.findViewById(R.id.cell_search_possible_disease_textview_samples_small);
                        percentSmall.setText(String.valueOf(((me.garsavio.GarsavioDoctor.Data40.f.a_2)diseases.get(1)).getCount()));
                        ArcView smallArc = (ArcView)predictView.findViewById(R.id.cell_search_possible_diseases_arc_small);
                        smallArc.setDegreeTo(degreeStart);
                        // The second arc ends where the first began, so the arcs run on from each
                        // other. Example: after a first start of 180, rate 0.5 gives a second arc
                        // from 0 to 180.
                        degreeStart = (int)(degreeStart - ((me.garsavio.GarsavioDoctor.Data40.f.a_2)diseases.get(1)).getRate() * 360.0D);
                        smallArc.setDegreeFrom(degreeStart);
                    } else {
                        LinearLayout smallContainer = (LinearLayout)predictView.findViewById(R.id.cell_search_possible_disease_layout_lowersmallcontainer);
                        predictView.findViewById(R.id.cell_search_possible_disease_layout_small).setVisibility(View.GONE);
                        // Three or more diseases hide the fixed small slot and inflate one cell
                        // per extra disease. Exactly three uses the horizontal cell layout, and
                        // four or more use the other small-arc layout.
                        int layoutId = diseases.size() > 3 ? R.layout.cell_search_possible_diseases_small_arc
                                : R.layout.cell_search_possible_diseases_small_arc_horizontal;
                        int i = 1;
                        while (i < diseases.size()) {
                            me.garsavio.GarsavioDoctor.Data40.f.a_2 d = (me.garsavio.GarsavioDoctor.Data40.f.a_2)diseases.get(i);
                            View cellView = getActivity().getLayoutInflater().inflate(layoutId, null);
                            cellView.setTag(d);
                            cellView.setOnClickListener(this.mOnClickDiseaseListener);
                            ((TextView)cellView.findViewById(R.id.cell_search_possible_disease_textview_name))
                                    .setText(d.getDiseaseName());
                            ((TextView)cellView.findViewById(R.id.cell_search_possible_disease_textview_samples))
                                    .setText(String.valueOf(d.getCount()));
                            ArcView arc = (ArcView) cellView.findViewById(R.id.cell_search_possible_diseases_arc_small);
                            arc.setDegreeTo(degreeStart);
                            // Angles keep chaining down and can go below zero; they are passed to
                            // ArcView unchanged. Example with rates 0.5, 0.2, 0.1: the large arc
                            // spans 90 to 270, the next 18 to 90, and the last -18 to 18.
                            degreeStart = (int)(degreeStart - 360.0D * d.getRate());
                            arc.setDegreeFrom(degreeStart);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
                            lp.weight = 1.0F;
                            // Every cell except the last gets a margin8 gap on its right, so the
                            // gaps fall only between cells. Weight 1 splits leftover space
                            // equally.
                            if (i < diseases.size() - 1) {
                                lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.margin8);
                            } else {
                                lp.rightMargin = 0;
                            }
                            cellView.setLayoutParams(lp);
                            cellView.setBackgroundResource(R.drawable.grouped_list_bkg_40_2);
                            smallContainer.addView(cellView);
                            i++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds a doctors card with one row per sub-result and no limit on rows. Unlike the other list
     * methods, it does not check for a null result or an empty list before adding the card.
     */
    public void setDoctorListResult(me.garsavio.GarsavioDoctor.Data40.f.h<me.garsavio.GarsavioDoctor.Data40.f.b_2> search_result) {
        LinearLayout resultLayout = (LinearLayout)getActivity().getLayoutInflater().inflate(R.layout.view_search_result_treats, null);
        addCell(resultLayout);

        TextView title = (TextView)resultLayout.findViewById(R.id.searchresult_treat_textview_title);
        title.setText(search_result.getTitle());
        title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.searchresult_doctors_icon, 0, 0, 0);
        List results = ((me.garsavio.GarsavioDoctor.Data40.f.h)search_result).getSubResultList();
        me.garsavio.GarsavioDoctor.t.f binder = new me.garsavio.GarsavioDoctor.t.f();
        for (int i = 0; i < results.size(); i++) {
            me.garsavio.GarsavioDoctor.Data40.f.b_2 result = (me.garsavio.GarsavioDoctor.Data40.f.b_2)results.get(i);
            View view = getActivity().getLayoutInflater().inflate(R.layout.view_search_doctor, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            // The binder fills the inflated row from the doctor item. All rows use the middle-cell
            // background, whatever their position.
            binder.setViewForData(getActivity(), view, result);
            view.setBackgroundResource(R.drawable.grouped_list_middle_cell_bkg_40);
            // Each doctor row is appended at the end, as is the separator below.
            resultLayout.addView(view);
            view.setTag(result);
            view.setOnClickListener(mOnClickDoctorListener);

            // Separators are one pixel tall and go only between rows. Example: three doctors give
            // row, separator, row, separator, row.
            if (i < results.size() - 1) {
                View separator = new View(getActivity());
                separator.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
                separator.setBackgroundResource(R.color.grouped_list_divider);
                resultLayout.addView(separator);
            }
        }
    }

    /**
     * Drug description card. It matches the checkup card except that the title comes from the
     * result and the drug icon is used. A null result adds nothing.
     */
    public void setDrugDescResult(me.garsavio.GarsavioDoctor.Data40.f.f drug_desc_result) {
        if (drug_desc_result != null) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.view_search_result_desc, null);
            int id = R.id.searchresult_textview_desc_content;
            TextView contentView = (TextView)view.findViewById(id);
            contentView.setText(drug_desc_result.getItemDesc());
            contentView.setTag(drug_desc_result);
            ((TextView)view.findViewById(R.id.cell_strings_textview_title)).setText(R.string.searchresult_view_more_drugs_info);

            TextView titleView = (TextView)view.findViewById(R.id.searchresult_textview_desc_title);
            titleView.setText(drug_desc_result.getTitle());
            titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.searchresult_drugs_icon, 0, 0, 0);

            view.findViewById(R.id.searchresult_layout_desc_more).setOnClickListener(new al(this, drug_desc_result));
            addCell(view);
        }
    }

    public void setMoreDiseaseKey(String key) {
        mMoreDiseaseKey = key;
    }

    public void setMoreDiseaseName(String name) {
        mMoreDiseaseName = name;
    }

    public void setMoreDiseaseType(String type) {
        mMoreDiseaseType = type;
    }

    /**
     * Adds a full-width button for nearby doctors when the result is not null. setSearchResult
     * routes no result type here, so a caller must invoke it directly.
     */
    public void setNearbyDocResult(me.garsavio.GarsavioDoctor.Data40.f.i nearby_doc_result) {
        if (nearby_doc_result != null) {
            IconTextView button = new IconTextView(getActivity());
            button.setBackgroundResource(R.drawable.button_bkg_lightblue_40);
            button.setTextAppearance(getActivity(), R.style.TextAppearance_Larger_White);
            // The explicit text color is applied after the text appearance, so it replaces any
            // color the style sets.
            button.setTextColor(getActivity().getResources().getColor(R.color.button_text_white));
            // 17 is Gravity.CENTER: CENTER_HORIZONTAL (1) combined with CENTER_VERTICAL (16).
            button.setGravity(17);
            button.setIconResId(R.drawable.nearby_icon_location);
            button.setText(R.string.searchresult_nearby_doctors);
            button.setOnClickListener(new ad(this, nearby_doc_result));
            // The margin48 dimension is used as the button's fixed height, not as a margin.
            addCell(button, new LinearLayout.LayoutParams(-1, getActivity().getResources().
                    getDimensionPixelSize(R.dimen.margin48)));
        }
    }

    /**
     * Same button as the nearby-doctor one with a different label. Its listener is built from the
     * fragment alone, so the result object passed in is checked for null but not kept.
     */
    public void setNearbyPharmacyResult(me.garsavio.GarsavioDoctor.Data40.f.j nearby_pharmacy_result) {
        if (nearby_pharmacy_result != null) {
            IconTextView button = new IconTextView(getActivity());
            button.setBackgroundResource(R.drawable.button_bkg_lightblue_40);
            button.setTextAppearance(getActivity(), R.style.TextAppearance_Larger_White);
            button.setTextColor(getActivity().getResources().getColor(R.color.button_text_white));
            button.setGravity(17);
            button.setIconResId(R.drawable.nearby_icon_location);
            button.setText(R.string.searchresult_nearby_pharmacy);
            button.setOnClickListener(new ac(this));
            addCell(button, new LinearLayout.LayoutParams(-1, getActivity().getResources().
                    getDimensionPixelSize(R.dimen.margin48)));
        }
    }

    /**
     * Adds an encyclopedia card with one row per sub-result and no cap. A null result or an empty
     * sub-list adds nothing.
     */
    public void setPediaResult(me.garsavio.GarsavioDoctor.Data40.f.h<me.garsavio.GarsavioDoctor.Data40.f.c_2> result) {
        if (result != null) {
            if (result.getSubResultList().size() != 0) {
                List results = ((me.garsavio.GarsavioDoctor.Data40.f.h)result).getSubResultList();
                LinearLayout resultContainer = (LinearLayout)getActivity().
                        getLayoutInflater().inflate(R.layout.view_search_result_pedias, null);
                addCell(resultContainer);

                me.garsavio.GarsavioDoctor.t.o binder = new me.garsavio.GarsavioDoctor.t.o();
                for (int i = 0; i < results.size(); i++) {
                    me.garsavio.GarsavioDoctor.Data40.f.c_2 item = (me.garsavio.GarsavioDoctor.Data40.f.c_2)results.get(i);
                    View cellView = getActivity().getLayoutInflater().inflate(R.layout.cell_strings_view, null);
                    cellView.setLayoutParams(new LinearLayout.LayoutParams(-1, getResources().
                            getDimensionPixelSize(R.dimen.grouped_list_cell_height)));
                    // The background depends on the row's position so the group looks like one
                    // rounded block. Example: one item gets the single-cell background; three
                    // items get upper, middle, lower.
                    if (results.size() == 1) {
                        cellView.setBackgroundResource(R.drawable.grouped_list_single_cell_bkg_40);
                    } else if (i == 0) {
                        cellView.setBackgroundResource(R.drawable.grouped_list_upper_cell_bkg_40);
                    } else if (i == results.size() - 1) {
                        cellView.setBackgroundResource(R.drawable.grouped_list_lower_cell_bkg_40);
                    } else {
                        cellView.setBackgroundResource(R.drawable.grouped_list_middle_cell_bkg_40);
                    }
                    // Only the item's title is bound, and the second text is passed as an empty
                    // string.
                    binder.setViewForData(getActivity(), cellView, item.getTitle(), "");
                    resultContainer.addView(cellView);
                    cellView.setTag(item);
                    cellView.setOnClickListener(mOnClickPediaListener);

                    if (i < results.size() - 1) {
                        View separator = new View(getActivity());
                        separator.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
                        separator.setBackgroundResource(R.color.grouped_list_divider);
                        resultContainer.addView(separator);
                    }
                }
            }
        }
    }

    /**
     * Adds a similar-problems card holding at most MAX_PROBLEMS rows above the layout's "view
     * more" row, whose label and listener are set before any rows are added.
     */
    public void setProblemResult(me.garsavio.GarsavioDoctor.Data40.f.h<me.garsavio.GarsavioDoctor.Data40.f.d> result) {
        if (result != null) {
            if (result.getSubResultList().size() != 0) {
                LinearLayout resultLayout = (LinearLayout)getActivity().
                        getLayoutInflater().inflate(R.layout.view_search_result_problems, null);
                addCell(resultLayout);
                TextView textView = (TextView)resultLayout.findViewById(R.id.searchresult_problems_textview_title);
                textView.setText(result.getTitle());
                View moreProblem = resultLayout.findViewById(R.id.searchresult_layout_more_problem);
                ((TextView)moreProblem.findViewById(R.id.cell_strings_textview_title)).
                        setText(R.string.searchresult_view_more_problems);
                moreProblem.setOnClickListener(new ab(this));

                List results = ((me.garsavio.GarsavioDoctor.Data40.f.h)result).getSubResultList();
                me.garsavio.GarsavioDoctor.t.l binder = new me.garsavio.GarsavioDoctor.t.l();
                // Stops at whichever limit comes first. Example: eight problems show five rows,
                // and two problems show two.
                for (int i = 0; i < results.size() && i < MAX_PROBLEMS; i++) {
                    me.garsavio.GarsavioDoctor.Data40.f.d item = (me.garsavio.GarsavioDoctor.Data40.f.d)results.get(i);
                    View view = getActivity().getLayoutInflater().inflate(R.layout.cell_searchresult_problem, null);
                    view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                    binder.setViewForData(getActivity(), view, item);
                    view.setBackgroundResource(R.drawable.grouped_list_middle_cell_bkg_40);
                    // Inserting at childCount - 1 places each new view just before the layout's
                    // current last child. Rows and separators therefore keep loop order, and the
                    // original last child stays at the bottom.
                    resultLayout.addView(view, resultLayout.getChildCount() - 1);
                    view.setTag(item);
                    view.setOnClickListener(mOnClickProblemListener);

                    // Here a separator follows every row, including the last, so it also sits just
                    // above the bottom child.
                    View separator = new View(getActivity());
                    separator.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
                    separator.setBackgroundResource(R.color.grouped_list_divider);
                    resultLayout.addView(separator, resultLayout.getChildCount() - 1);
                }
            }
        }
    }

    public void setSearchKey(String key) {
        mSearchKey = key;
    }

    /**
     * Reads the response's result list in order and appends one card per recognised type. Each
     * type string must come with the matching result subclass, or the cast throws
     * ClassCastException.
     */
    public void setSearchResult(me.garsavio.GarsavioDoctor.Data40.f.e search_result) {
        LinkedList<me.garsavio.GarsavioDoctor.Data40.f.g> results = search_result.getResultList();

        if (results.size() > 0) {
            // Taken before the loop and from the first entry, even if that entry's type has no
            // branch below. An empty list leaves the previous value in place.
            mTopSectionType = results.get(0).getResultType();
        }

        // Unmatched type strings are skipped without error, and the cards keep the order of the
        // list.
        for (me.garsavio.GarsavioDoctor.Data40.f.g result : results) {
            if (result.getResultType().equals("DISEASE_PREDICT")) {
                setDiseaseResult((me.garsavio.GarsavioDoctor.Data40.f.h)result);
            } else if (result.getResultType().equals("DISEASE_DESC")) {
                setDiseaseDescResult((me.garsavio.GarsavioDoctor.Data40.f.f)result);
            } else if (result.getResultType().equals("PEDIA_INFO")) {
                setPediaResult((me.garsavio.GarsavioDoctor.Data40.f.h)result);
            } else if (result.getResultType().equals("SIMILAR_PRO")) {
                setProblemResult((me.garsavio.GarsavioDoctor.Data40.f.h)result);
            } else if (result.getResultType().equals("PEDIA_TOOL")) {
                setToolsResult((me.garsavio.GarsavioDoctor.Data40.f.l)result);
            } else if (result.getResultType().equals("TREAT_INFO")) {
                setTreatResult((me.garsavio.GarsavioDoctor.Data40.f.h)result);
            } else if (result.getResultType().equals("DRUG_DESC")) {
                setDrugDescResult((me.garsavio.GarsavioDoctor.Data40.f.f)result);
            } else if (result.getResultType().equals("CHECKUP_DESC")) {
                setCheckupDescResult((me.garsavio.GarsavioDoctor.Data40.f.f)result);
            } else if (result.getResultType().equals("TERM_LINK")) {
                setTermsResult((me.garsavio.GarsavioDoctor.Data40.f.h)result);
            } else if (result.getResultType().equals("DOCTOR_LIST")) {
                setDoctorListResult((me.garsavio.GarsavioDoctor.Data40.f.h)result);
            } else if (result.getResultType().equals("SIMILAR_PROBLEM_QUERY")) {
                // This type adds no card. It only replaces the search key, which getMoreDiseaseKey
                // then uses when no disease key is set.
                mSearchKey = result.getTitle();
            }
        }
    }

    /**
     * Adds a terms card capped at MAX_PROBLEMS rows. The section icon is chosen from the first
     * term's type string.
     */
    public void setTermsResult(me.garsavio.GarsavioDoctor.Data40.f.h<me.garsavio.GarsavioDoctor.Data40.f.n> result) {
        if (result != null) {
            if (result.getSubResultList().size() != 0) {
                LinearLayout resultLayout = (LinearLayout)getActivity().getLayoutInflater().
                        inflate(R.layout.view_search_result_treats, null);
                addCell(resultLayout);
                TextView titleView = (TextView)resultLayout.findViewById(R.id.searchresult_treat_textview_title);
                titleView.setText(result.getTitle());
                List results = ((me.garsavio.GarsavioDoctor.Data40.f.h)result).getSubResultList();
                // Only "drug" and "disease" set an icon, and any other first-term type leaves the
                // title without one. Later terms do not affect the icon.
                if (((me.garsavio.GarsavioDoctor.Data40.f.n)results.get(0)).getTermType().equals("drug")) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.searchresult_drugs_icon, 0, 0, 0);
                } else if (((me.garsavio.GarsavioDoctor.Data40.f.n)results.get(0)).getTermType().equals("disease")) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.searchresult_disease_desc_icon, 0, 0, 0);
                }

                me.garsavio.GarsavioDoctor.t.o binder = new me.garsavio.GarsavioDoctor.t.o();
                // Example: seven terms give min(7, 5) = 5 rows, indices 0 to 4, so row 4 gets the
                // lower background and separators follow rows 0 to 3.
                for (int i = 0; i < results.size() && i < MAX_PROBLEMS; i++) {
                    me.garsavio.GarsavioDoctor.Data40.f.n item = (me.garsavio.GarsavioDoctor.Data40.f.n)results.get(i);

                    View view = getActivity().getLayoutInflater().inflate(R.layout.cell_strings_view, null);
                    view.setLayoutParams(new LinearLayout.LayoutParams(-1, getResources().
                            getDimensionPixelSize(R.dimen.grouped_list_cell_height)));
                    // Only the final shown item gets the lower-cell background. The layout's own
                    // title sits above the first row, so no upper variant is used.
                    if (i == Math.min(results.size(), MAX_PROBLEMS) - 1) {
                        view.setBackgroundResource(R.drawable.grouped_list_lower_cell_bkg_40);
                    } else {
                        view.setBackgroundResource(R.drawable.grouped_list_middle_cell_bkg_40);
                    }
                    binder.setViewForData(getActivity(), view, item.getTermName());
                    resultLayout.addView(view);
                    view.setTag(item);
                    view.setOnClickListener(mOnClickTermListener);

                    if (i < Math.min(results.size(), MAX_PROBLEMS) - 1) {
                        View separator = new View(getActivity());
                        separator.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
                        separator.setBackgroundResource(R.color.grouped_list_divider);
                        resultLayout.addView(separator);
                    }
                }
            }
        }
    }

    /**
     * Wraps the single tool result in a padded vertical container with one tappable row showing
     * its title. A null result adds nothing.
     */
    public void setToolsResult(me.garsavio.GarsavioDoctor.Data40.f.l result) {
        if (result != null) {
            LinearLayout toolsLayout = new LinearLayout(getActivity());
            toolsLayout.setOrientation(1);
            toolsLayout.setBackgroundResource(R.drawable.grouped_list_bkg_40_2);
            int strokeDarkWidth = getActivity().getResources().getDimensionPixelSize(R.dimen.width_dp05);
            toolsLayout.setPadding(strokeDarkWidth, strokeDarkWidth, strokeDarkWidth, strokeDarkWidth);

            View cellView = getActivity().getLayoutInflater().inflate(R.layout.cell_strings_view, null);
            me.garsavio.GarsavioDoctor.t.o binder = new me.garsavio.GarsavioDoctor.t.o();
            binder.setViewForData(getActivity(), cellView, result.getTitle(), "");
            cellView.setBackgroundResource(R.drawable.grouped_list_middle_cell_bkg_40);
            cellView.setLayoutParams(new LinearLayout.LayoutParams(-1, getResources().
                    getDimensionPixelSize(R.dimen.grouped_list_cell_height)));
            toolsLayout.addView(cellView);
            cellView.setTag(result);
            cellView.setOnClickListener(mOnClickToolListener);

            // The card goes in only after it is fully built. Because addCell reads the child count
            // at that moment, this card still gets the top gap if cards came before it.
            addCell(toolsLayout);
        }
    }

    /**
     * Adds a treatments card with one row per sub-result and no cap. Each row shows the treatment
     * name and its information text.
     */
    public void setTreatResult(me.garsavio.GarsavioDoctor.Data40.f.h<me.garsavio.GarsavioDoctor.Data40.f.o> result) {
        if (result != null) {
            if (result.getSubResultList().size() != 0) {
                LinearLayout layout = (LinearLayout)getActivity().
                        getLayoutInflater().inflate(R.layout.view_search_result_treats, null);
                addCell(layout);
                TextView title = (TextView)layout.findViewById(R.id.searchresult_treat_textview_title);
                title.setText(result.getTitle());

                me.garsavio.GarsavioDoctor.t.o binder = new me.garsavio.GarsavioDoctor.t.o();
                for (int i = 0; i < result.getSubResultList().size(); i++) {
                    me.garsavio.GarsavioDoctor.Data40.f.o item = (me.garsavio.GarsavioDoctor.Data40.f.o)result.getSubResultList().get(i);
                    View view = getActivity().getLayoutInflater().inflate(R.layout.cell_strings_view, null);
                    view.setLayoutParams(new LinearLayout.LayoutParams(-1, getResources().
                            getDimensionPixelSize(R.dimen.grouped_list_cell_height)));
                    // Only the last row gets the lower-cell background. Example: three treatments
                    // give middle, middle, lower, with separators after the first two.
                    if (i == result.getSubResultList().size() - 1) {
                        view.setBackgroundResource(R.drawable.grouped_list_lower_cell_bkg_40);
                    } else {
                        view.setBackgroundResource(R.drawable.grouped_list_middle_cell_bkg_40);
                    }
                    binder.setViewForData(getActivity(), view, item.getTreatName(), item.getInfomation());
                    layout.addView(view);
                    view.setTag(item);
                    view.setOnClickListener(mOnClickTreatListener);

                    if (i < result.getSubResultList().size() - 1) {
                        View separator = new View(getActivity());
                        separator.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
                        separator.setBackgroundResource(R.color.grouped_list_divider);
                        layout.addView(separator);
                    }
                }
            }
        }
    }

}
