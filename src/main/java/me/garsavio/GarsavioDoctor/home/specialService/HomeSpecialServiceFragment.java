/*
 * Shows a titled grid of special-service entries, or hides the whole section when there is nothing
 * to show. initView attaches an adapter to the grid once. refreshFragmentUI then takes a detail
 * model, styles the title, pads the item list to an even size, numbers the items from 1, and
 * replaces the adapter contents. The item list is changed in place, so the caller's model also
 * gains the padding item and the position ids.
 */
package me.garsavio.GarsavioDoctor.home.specialService;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.home.HomeServiceCommonDetail;
import me.garsavio.GarsavioDoctor.home.HomeServiceCommonItem;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.widget.widget.InsetGridView;

@ContentView(idStr = "doc_home_special_service_layout")
public class HomeSpecialServiceFragment extends CYDoctorFragment {

    @ViewBinding(idStr = "home_navigation_bar_center")
    protected TextView mBarCenterTitle;
    @ViewBinding(idStr = "home_special_service_root_layout")
    protected View mRootView;
    @ViewBinding(idStr = "home_special_service_grid_view")
    protected InsetGridView mGridView;
    /**
     * Held across initView calls so the grid is given an adapter only when none exists yet.
     */
    private G7BaseAdapter mAdapter;

    @Override
    protected void initView(View view) {
        super.initView(view);
        mGridView.setFocusable(false);
        if (this.mAdapter == null) {
            this.mAdapter = new G7BaseAdapter(this.getActivity());
            // Maps HomeServiceCommonItem entries to HomeSpecialServiceListItemHolder, which
            // renders each grid cell.
            this.mAdapter.setHolderForObject(HomeServiceCommonItem.class, HomeSpecialServiceListItemHolder.class);
            this.mGridView.setAdapter(this.mAdapter);
        }
    }

    public void refreshFragmentUI(HomeServiceCommonDetail model) {
        // Does nothing when the fragment is detached or has no view, because the bound fields
        // would not be usable then.
        if (!isAdded() || getView() == null) {
            return;
        }
        // A null model, a null list or an empty list all take the else branch and hide the
        // section.
        if (model != null && model.homeServiceItemList != null && !model.homeServiceItemList.isEmpty()) {
            this.mRootView.setVisibility(View.VISIBLE);
            PriceFormatter.showTextViewContent(this.mBarCenterTitle, model.title, false);
            this.mBarCenterTitle.setTextColor(this.getResources().getColor(R.color.color_ff8714));
            this.mBarCenterTitle.setCompoundDrawablesWithIntrinsicBounds(this.getResources().getDrawable(
                    R.drawable.icon_home_special_service_left), null, this.getResources().getDrawable(
                    R.drawable.icon_home_special_service_right), null);
            this.mBarCenterTitle.setCompoundDrawablePadding(AppUtils.dpToPx(this.getAppContext(), 10.0f));
            // Padding runs before numbering, so a list of 3 items becomes 4, with positionId 1 to
            // 4, and the blank padding item is numbered too.
            this.addExtraItem(model.homeServiceItemList);
            setItemPositionId(model);
            if (this.mAdapter != null) {
                // Clearing before addGroup replaces the contents rather than appending, so
                // repeated refreshes do not duplicate entries.
                this.mAdapter.clearItems();
                this.mAdapter.addGroup(model.homeServiceItemList, "");
                this.mAdapter.notifyDataSetChanged();
            }
        } else {
            this.mRootView.setVisibility(View.GONE);
        }
    }

    /**
     * Assigns 1-based positions in list order and overwrites any positionId already set.
     */
    private void setItemPositionId(HomeServiceCommonDetail model) {
        for (int i = 0; i < model.homeServiceItemList.size(); i++) {
            HomeServiceCommonItem item = model.homeServiceItemList.get(i);
            item.positionId = i + 1;
        }
    }

    // pads the list to an even count so the two-column grid stays filled
    private void addExtraItem(ArrayList<HomeServiceCommonItem> list) {
       // An odd size such as 5 gets one empty item, making 6; an even size is left unchanged.
       if (list.size() % 2 != 0) {
           list.add(new HomeServiceCommonItem());
       }
    }

}
