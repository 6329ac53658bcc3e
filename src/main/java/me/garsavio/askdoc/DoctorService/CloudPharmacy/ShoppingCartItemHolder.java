/*
 * Renders one cart group: a checkbox that selects every goods entry in it, a source line, and one
 * child row per goods entry. refreshGoodsListView rebuilds the rows, each as a
 * ShoppingCartItemMedicineHolder that calls back into refreshSelectButtonUI and deleteItem. A
 * group selection change is drawn first and then sent with UpdateMedicineCountLoader. The
 * activity's isLoadingData flag is raised while that request is pending, and taps made during that
 * time show a toast instead. Success passes price data to the activity's bottom layout; failure
 * redraws from the unchanged model.
 */
package me.garsavio.askdoc.DoctorService.CloudPharmacy;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.BaseModel;
import me.garsavio.model.utils.EventTracker;

public class ShoppingCartItemHolder extends G7ViewHolder<ShoppingCartDetail.GoodsInfo> {

    @ViewBinding(idStr = "shopping_cart_list_item_head_select_button")
    public CheckBox selectButton;

    @ViewBinding(idStr = "shopping_cart_list_item_head_source")
    public TextView sourceView;

    @ViewBinding(idStr = "shopping_cart_list_item_content")
    public LinearLayout contentLayout;

    /**
     * Holds the pending group selection request; each select click replaces it.
     */
    private UpdateMedicineCountLoader mCountModel;
    /**
     * The group from the last non-null bind; refreshSelectButtonUI and deleteItem read it and skip
     * their model work while it is null.
     */
    private ShoppingCartDetail.GoodsInfo mGoodsInfo;

    @Override
    public int getViewLayout(ShoppingCartDetail.GoodsInfo goodsInfo) {
        return AppResourceIds.LayoutRes2.cell_shopping_cart_item;
    }

    @Override
    public void setData(final Context context, final ShoppingCartDetail.GoodsInfo goodsInfo) {
        // A null group leaves the views and mGoodsInfo as an earlier bind left them.
        if (goodsInfo == null) {
            return;
        }
        mGoodsInfo = goodsInfo;
        // Null when the holder is bound under any other context; then every select tap falls to
        // the toast branch.
        final ShoppingCartActivity shoppingActivity = (context instanceof ShoppingCartActivity) ? (ShoppingCartActivity) context
                : null;

        // The header checkbox shows whether any goods entry in the group is selected, not whether
        // all of them are.
        refreshSelectButtonUI();
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance(context).addEvent("CloudPharmacyCart", "type", "select_store");
                if (shoppingActivity != null && !shoppingActivity.isLoadingData) {
                    // The new state is applied to the object from cloneSelf and the rows are drawn
                    // from it, while the bound goodsInfo is not passed to changeAllGoodsSelected
                    // here. For example, checking a group with two unselected goods shows both as
                    // checked before the server answers.
                    ShoppingCartDetail.GoodsInfo cloneGoodsInfo = getUpdateDetail(goodsInfo, selectButton.isChecked());
                    refreshGoodsListView(context, cloneGoodsInfo);
                    // The goods list passed on is the one carrying the new selection; a null clone
                    // passes null.
                    mCountModel = new UpdateMedicineCountLoader("0", MedicineConverter.getAllNeedChangeGoods(cloneGoodsInfo == null ? null : cloneGoodsInfo.goodsList));
                    mCountModel.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {

                        @Override
                        public void onModelStatusChanged(BaseModel baseModel, int status, Exception exception) {
                            // 3: data loaded, 5: request failed
                            if (status == 3) {
                                UpdateMedicineCountDetail content = (UpdateMedicineCountDetail) baseModel
                                        .getData();
                                if (!TextUtils.isEmpty(content.errorMsg) && "success".equals(content.errorMsg)) {
                                    // Only now is the selection written into goodsInfo itself, and
                                    // the rows are redrawn from it. shoppingActivity is non-null
                                    // here because the request is only started inside the non-null
                                    // branch.
                                    changeSelectButton(context, goodsInfo, selectButton.isChecked());
                                    shoppingActivity.refreshBottomLayout(content.priceInfo);
                                } else {
                                    ToastManager.getInstance(context.getApplicationContext())
                                            .showToast(content.errorMsg);
                                    // Redrawing from goodsInfo drops the shown selection, and the
                                    // checkbox is reset from that data, which undoes the tap.
                                    refreshGoodsListView(context, goodsInfo);
                                    selectButton.setChecked(hasGoodsSelected(goodsInfo));
                                }
                                shoppingActivity.isLoadingData = false;
                            } else if (status == 5) {
                                ToastManager.getInstance(context.getApplicationContext()).showToast(
                                        AppResourceIds.StringRes2.loading_failed);
                                refreshGoodsListView(context, goodsInfo);
                                selectButton.setChecked(hasGoodsSelected(goodsInfo));
                                shoppingActivity.isLoadingData = false;
                            }
                        }

                    });
                    mCountModel.loadData();
                    // The flag is raised after loadData and lowered in the status 3 and 5
                    // branches; any other status leaves it set.
                    shoppingActivity.isLoadingData = true;
                } else {
                    ToastManager.getInstance(context.getApplicationContext()).showToast(
                            AppResourceIds.StringRes2.loading_can_not_operating);
                    // The CheckBox has already toggled itself when onClick runs, so flipping it
                    // back keeps it matching the data.
                    selectButton.setChecked(!selectButton.isChecked());
                }
            }
        });

        // The group title is inserted into the shoppint_cart_item_source format string.
        PriceFormatter.showTextViewContent(sourceView, String.format(context.getString(AppResourceIds.StringRes2.shoppint_cart_item_source), goodsInfo.title), true);
        sourceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a problem source with a problemId, that id goes to NV.o with the
                // ACTION_VIEW_MY_PROBLEM action. For fast_buy_drug with a targetUrl, the URL goes
                // with ACTION_OPEN_WEBVIEW. Any other case does nothing.
                if ("problem".equals(goodsInfo.source)
                        && !TextUtils.isEmpty(goodsInfo.problemId)) {
                    NV.o(context, "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", "f1", goodsInfo.problemId);
                } else if ("fast_buy_drug".equals(goodsInfo.source)
                        && !TextUtils.isEmpty(goodsInfo.targetUrl)) {
                    NV.o(context, "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW", "z5", goodsInfo.targetUrl, "ARG_AUTO_SET_TITLE", true);
                }
            }
        });
        refreshGoodsListView(context, goodsInfo);
    }

    /**
     * The success path writes the selection into every entry, redraws the rows and sets the header
     * checkbox to match.
     */
    private void changeSelectButton(Context context, ShoppingCartDetail.GoodsInfo goodsInfo, boolean isChecked) {
        changeAllGoodsSelected(goodsInfo, isChecked);
        refreshGoodsListView(context, goodsInfo);
        selectButton.setChecked(isChecked);
    }

    /**
     * Rebuilds all child rows from scratch; removeAllViews first keeps repeated calls from
     * stacking duplicate rows. Entries with isDeleted == 1 get no row but stay in the list.
     */
    private void refreshGoodsListView(Context context, ShoppingCartDetail.GoodsInfo goodsInfo) {
        if (goodsInfo == null || goodsInfo.goodsList == null) {
            return;
        }
        ArrayList<ShoppingCartGoodsDetail> goodsList = goodsInfo.goodsList;
        contentLayout.removeAllViews();
        for (int i = 0; i < goodsList.size(); i++) {
            ShoppingCartGoodsDetail goodsInfo1 = goodsList.get(i);
            if (goodsInfo1.isDeleted == 1) {
                continue;
            }
            ShoppingCartItemMedicineHolder holder = new ShoppingCartItemMedicineHolder();
            // The parent link lets the child resync this header and remove its own entry through
            // deleteItem.
            holder.setParentHolder(this);

            // The row is inflated with the application context but bound with context, so the
            // child can still detect the ShoppingCartActivity.
            View view = holder.inflateView(context.getApplicationContext(), goodsInfo1, null);
            holder.setData(context, goodsInfo1);

            contentLayout.addView(view);
        }
    }

    /**
     * goodsInfo must be non-null; a null or empty list changes nothing. Every entry is set,
     * including those with isDeleted == 1.
     */
    private void changeAllGoodsSelected(ShoppingCartDetail.GoodsInfo goodsInfo, boolean isChecked) {
        ArrayList<ShoppingCartGoodsDetail> goodsList = goodsInfo.goodsList;
        if (goodsList == null || goodsList.size() <= 0) {
            return;
        }
        for (int i = 0; i < goodsList.size(); i++) {
            ShoppingCartGoodsDetail goods = goodsList.get(i);
            goods.isSelected = isChecked;
        }
    }

    /**
     * Returns true at the first selected entry; for example, selections false, true, false give
     * true at the second entry. A null or empty list gives false.
     */
    private boolean hasGoodsSelected(ShoppingCartDetail.GoodsInfo goodsInfo) {
        ArrayList<ShoppingCartGoodsDetail> goodsList = goodsInfo.goodsList;
        if (goodsList == null || goodsList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < goodsList.size(); i++) {
            ShoppingCartGoodsDetail goods = goodsList.get(i);
            if (goods.isSelected) {
                return true;
            }
        }
        return false;
    }

    /**
     * Public so child rows can resync the header after their own selection changes.
     */
    public void refreshSelectButtonUI() {
        if (mGoodsInfo != null) {
            selectButton.setChecked(hasGoodsSelected(mGoodsInfo));
        }
    }

    /**
     * Applies isSelected to the object returned by cloneSelf rather than to goodsInfo; a null
     * input gives null.
     */
    private ShoppingCartDetail.GoodsInfo getUpdateDetail(ShoppingCartDetail.GoodsInfo goodsInfo, boolean isSelected) {
        if (goodsInfo == null) {
            return null;
        }
        ShoppingCartDetail.GoodsInfo cloneGoodsInfo = goodsInfo.cloneSelf();
        changeAllGoodsSelected(cloneGoodsInfo, isSelected);
        return cloneGoodsInfo;
    }

    /**
     * Called by a child row after the server deletes its goods. It removes that entry from the
     * bound list, matched by ArrayList.remove's equals check, then has the activity rebuild its
     * list. The activity refresh runs even when mGoodsInfo is null or empty.
     */
    public void deleteItem(ShoppingCartActivity activity,
                           ShoppingCartGoodsDetail goods) {
        if (mGoodsInfo != null && mGoodsInfo.goodsList != null && mGoodsInfo.goodsList.size() > 0) {
            mGoodsInfo.goodsList.remove(goods);
        }
        if (activity != null) {
            activity.refreshGoodsListView();
        }
    }
}
