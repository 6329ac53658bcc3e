/*
 * Builds one search-result card view. The constructor inflates a fixed card layout, and the icon,
 * title, description and footer setters write straight into it. build then inflates one cell per
 * data item into the card's content container, wraps a view from the binder's item layout in each
 * cell, and lets the binder fill it. The divider, more-view and listener settings are read only
 * while build runs, so set them before calling it. setContentBinder is required, since build
 * returns null without a binder.
 */
package me.garsavio.knowledge.search;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collection;

import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.knowledge.ResourceIds;
import me.garsavio.search.model.data.SearchResultItem;

/**
 * Build search result view
 */

public class SearchResultViewBuilder {
    private Activity activity;

    private SearchCellBinder binder;
    /**
     * Either a Collection of items or a single SearchResultItem; any other value binds no cells.
     */
    private Object data;
    private View.OnClickListener listener;
    private LayoutInflater inflater;

    private View rootView;
    private boolean hasDivider = true;
    private boolean hasMoreView = true;
    private boolean hasFooter = false;
    private String searchKeyword;

    /**
     * Inflated with a null parent, so the card stays detached until the caller adds the view that
     * build returns.
     */
    private SearchResultViewBuilder(Activity activity) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        rootView = inflater.inflate(ResourceIds.Layout2.cell_search_result, null);
    }

    /**
     * Obtain a builder, set from which activity the cell be built.
     */
    public static SearchResultViewBuilder with(Activity activity) {
        return with(activity, null);
    }


    /**
     * Obtain a builder, keeping the keyword that the user searched.
     */
    public static SearchResultViewBuilder with(Activity activity, String searchKeyword) {
        SearchResultViewBuilder builder = new SearchResultViewBuilder(activity);
        // A null or empty keyword leaves searchKeyword null.
        if (!TextUtils.isEmpty(searchKeyword))
            builder.searchKeyword = searchKeyword;
        return builder;
    }

    /**
     * R.drawable id
     */
    public SearchResultViewBuilder setIconRes(@DrawableRes int resId) {
        ((ImageView) rootView.findViewById(ResourceIds.Id.icon)).setImageResource(resId);
        return this;
    }

    public SearchResultViewBuilder setTitle(@StringRes int resId) {
        ((TextView) rootView.findViewById(ResourceIds.Id.title)).setText(resId);
        return this;
    }

    public SearchResultViewBuilder setTitle(String title) {
        ((TextView) rootView.findViewById(ResourceIds.Id.title)).setText(title);
        return this;
    }

    public SearchResultViewBuilder setDesc(String desc) {
        ((TextView) rootView.findViewById(ResourceIds.Id.desc)).setText(desc);
        return this;
    }


    /**
     * Set a binder in order to handle data with view
     */
    public <T> SearchResultViewBuilder setContentBinder(SearchCellBinder binder,
                                                        T items) {
        this.binder = binder;
        this.data = items;
        return this;
    }

    /**
     * Show or hide the dividers between items.
     */
    public SearchResultViewBuilder showDivider(boolean v) {
        hasDivider = v;
        return this;
    }

    /**
     * Show or hide the "more" view of each item.
     */
    public SearchResultViewBuilder showMoreView(boolean v) {
        hasMoreView = v;
        return this;
    }

    /**
     * Set on item click event.
     * NOTE:: That's to say ALL ITEM will share this Listener.
     */
    public SearchResultViewBuilder setOnItemClickListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Set customized footer view.
     */
    public SearchResultViewBuilder setFooter(@LayoutRes int layoutId, @Nullable View.OnClickListener callback) {
        // A layout id of 0 means no footer and changes nothing.
        if (layoutId == 0) return this;

        // Inflating with a null parent drops the layout root's own layout params, so width and
        // height are set here explicitly.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        View footer = inflater.inflate(layoutId, null);
        footer.setLayoutParams(lp);
        if (callback != null)
            footer.setOnClickListener(callback);
        return setFooter(footer);
    }

    public SearchResultViewBuilder setFooter(View v) {
        // Each call appends another view to the footer container instead of replacing the earlier
        // one, then makes the container visible.
        LinearLayout footer = ((LinearLayout) rootView.findViewById(ResourceIds.Id.footer));
        footer.addView(v);
        footer.setVisibility(View.VISIBLE);
        this.hasFooter = true;
        return this;
    }

    /**
     * Build view.
     */
    @Nullable
    public View build() {
        // Without a binder no cell can be inflated, so no view is returned.
        if (binder == null) return null;

        // Each call binds the data again and appends another set of cells to the same container,
        // so call build once per builder.
        if (getContentView() != null) {
            return rootView;
        }

        return null;
    }

    @Nullable
    private View getContentView() {
        if (binder == null) return null;

        try {
            ViewGroup root = (ViewGroup) rootView.findViewById(ResourceIds.Id.content);
            // Any other data, including null, binds nothing, yet the empty container is still
            // returned, so build returns the card.
            if (data instanceof Collection) {
                bindViewWithCollection(root, data);
            } else if (data instanceof SearchResultItem) {
                bindViewWithObject(root, data);
            }
            return root;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private <K> void bindViewWithCollection(ViewGroup root, Object data) {
        Collection<K> items = (Collection<K>) data;
        // Starting at -1 lets the pre-increment count items, so a divider follows every item but
        // the last. With three items the checks are 0<2 and 1<2, giving two dividers, and then 2<2
        // fails.
        int divider_count = -1;
        for (K item : items) {
            bindViewWithObject(root, item);
            // With dividers off the counter is not advanced, which is harmless because it is read
            // only on this path.
            if (!hasDivider) continue;
            if (++divider_count < items.size() - 1) {
                View view = new View(activity);
                LinearLayout.LayoutParams lp =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                1);
                // A 1-pixel line indented 16dp on the left.
                lp.setMargins(
                        AppUtils.dpToPx(activity.getApplicationContext(), 16.0f),
                        0, 0, 0
                );
                view.setLayoutParams(lp);
                view.setBackgroundResource(ResourceIds.Color2.grouped_list_divider);
                root.addView(view);
            }
        }
    }

    private void bindViewWithObject(ViewGroup root, Object item) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Passing root with false resolves the cell's layout params against the container without
        // attaching it; addView below does the attaching.
        View cell = inflater.inflate(ResourceIds.Layout2.cell_search_result_item, root, false);
        ViewGroup list = (ViewGroup) cell.findViewById(ResourceIds.Id.item_list);

        root.addView(cell);

        // The binder supplies the inner item layout and then fills that view through bind with the
        // raw item from the data.
        View view = inflater.inflate(binder.getItemLayoutRes(),
                list, false);
        view.setLayoutParams(lp);
        list.addView(view);
        binder.bind(view, item);
        // The tag lets a shared click listener tell which item a clicked cell holds.
        cell.setTag(item);
        View divider = rootView.findViewById(ResourceIds.Id.bottom_divider);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(activity.getApplicationContext(), (float) 0.5));
        lp2.setMargins(0, 0, 0, 0);
        divider.setLayoutParams(lp2);
        // The binder doubles as the click handler unless setOnItemClickListener supplied a
        // listener.
        if (listener == null) cell.setOnClickListener(binder);
        else cell.setOnClickListener(listener);

        cell.setBackgroundResource(ResourceIds.Drawable2.grouped_list_middle_cell_bkg_40);

        setMoreView(cell);
    }

    private void setMoreView(View cell) {
        // Visibility is fixed per cell from hasMoreView at bind time, so changing the flag after
        // build leaves built cells as they are.
        if (!hasMoreView) cell.findViewById(ResourceIds.Id.more).setVisibility(View.GONE);
        else cell.findViewById(ResourceIds.Id.more).setVisibility(View.VISIBLE);
    }
}
