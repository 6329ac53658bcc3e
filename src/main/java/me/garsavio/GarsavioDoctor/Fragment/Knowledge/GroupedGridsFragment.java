/*
 * Builds a vertical stack of cards, one per category from getCategoryList, each with a title and a
 * grid filled from getTagsOfCategory. Subclasses supply the data and may override the title,
 * style, "more" text and click hooks. The defaults treat categories and tags as plain Strings.
 * Each grid carries its category as a view tag so the click listener can recover it. A clicked
 * cell whose view tag is null goes to onButtonMoreClicked, and any other goes to onTagClicked.
 */
package me.garsavio.GarsavioDoctor.Fragment.Knowledge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.garsavio.GarsavioDoctor.Activities.Knowledge.DiseasesOfGroupListActivity;
import me.garsavio.GarsavioDoctor.Activities.Knowledge.Level2SearchResultActivity;
import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorNetworkFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Service.UsageInfoUploadService;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.widget.widget.InsetGridView;

@ContentView(id=R.layout.fragment_grouped_grids)
public abstract class GroupedGridsFragment extends CYDoctorNetworkFragment {
	public static final int STYLE_NORMAL = 0;
	public static final int STYLE_COMPACT = 1;
	
	@ViewBinding(id=R.id.fragment_grouped_grids_container)
	LinearLayout mContainer;

	/**
	 * 获取分组标题,默认直接将分组对象作为字符串
	 * @param aCategory 分组对象
	 * @return 标题
	 */
	protected String getTitleOfCategory(Object aCategory) {
		// Throws ClassCastException for a category that is not a String, so subclasses with other
		// category types must override this.
		return (String) aCategory;
	}
	
	/**
	 * 获取标签项的标题,默认直接将标签项对象作为字符串
	 * @param aTag 标签项的对象
	 * @return 标题
	 */
	protected String getTitleOfTag(Object aTag) {
		return (String) aTag;
	}
	
	
	/**
	 * 获取"更多"字样,默认为R.string.more后加"..."
	 * @return "更多"字样
	 */
	protected String getMoreText() {
		// If R.string.more is "More", this returns "More...".
		return getResources().getString(R.string.more) + "...";
	}
	
	/**
	 * 当前样式, 默认为{@link #STYLE_NORMAL}
	 * @return 样式
	 */
	protected int getStyle() {
		return STYLE_NORMAL;
	}


	protected abstract List<?> getCategoryList();

	protected abstract List<?> getTagsOfCategory(Object aCategory);
	
	/**
	 * The default tag action passes the tag to NV.o under both "z7" and "z1" with 8 under "k1",
	 * then records it as a "diseaseresult" usage.
	 */
	protected void onTagClicked(Object aCategory, String aTag) {
		NV.o(this, Level2SearchResultActivity.class, "z4", "self_disease", "z7", aTag,
				"k1", Integer.valueOf(8), "z1", aTag);
		UsageInfoUploadService.recordUsageInfo(getActivity(), "diseaseresult", aTag);
	}
	
	protected void onButtonMoreClicked(Object aCategory) {
		String title = getTitleOfCategory(aCategory);
		NV.o(getActivity(), DiseasesOfGroupListActivity.class, "f3", title);
		// Uses the recordUsageInfo overload without a Context, unlike onTagClicked.
		UsageInfoUploadService.recordUsageInfo("DiseasesList", "MoreDiseasesOf", title);
	}

	protected void initView(View view) {
		super.initView(view);
		int style = getStyle();
		List<?> cats = getCategoryList();
		// Cards are appended in list order, one per category; an empty list leaves the container
		// empty.
		for (Object category:cats) {
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View cardView = inflater.inflate(style == STYLE_COMPACT? 
					R.layout.cell_disease_category_card_compact : R.layout.cell_disease_category_card, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			mContainer.addView(cardView, params);
			
			View divider = cardView.findViewById(R.id.cell_disease_category_card_divider);
			if (divider != null) {
				// Compact cards hide the divider, and layouts without a divider view skip this
				// step.
				divider.setVisibility(getStyle() == STYLE_COMPACT? View.GONE : View.VISIBLE);
			}
			
			((TextView)cardView.findViewById(R.id.cell_disease_category_card_textview_title))
				.setText(getTitleOfCategory(category));
			
			InsetGridView grid = (InsetGridView) cardView.findViewById(R.id.cell_disease_category_card_grid);
			// The listener below reads the category back through parent.getTag() instead of
			// holding it.
			grid.setTag(category);
			r adapter = new r(this, grid, getTagsOfCategory(category));
			grid.setAdapter(adapter);
			
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Object tag = view.getTag();
					Object category = parent.getTag();
					// A null view tag marks the "more" cell; any non-null tag must be a String or
					// the cast fails.
					if (tag == null) {
						onButtonMoreClicked(category);
					} else {
						onTagClicked(category, (String) tag);
					}
				}
			});
		}
	}

}
