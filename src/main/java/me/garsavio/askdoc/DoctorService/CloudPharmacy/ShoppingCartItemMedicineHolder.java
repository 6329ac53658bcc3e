/*
 * Renders one goods row of a cart group: checkbox, image, name, price, count stepper and delete
 * button. Select and count changes are written to the ShoppingCartGoodsDetail at once, then sent
 * with UpdateMedicineCountLoader, and a failed request undoes them. Deletion first shows a dialog,
 * then sends DeleteShoppingCartItemLoader; on success the parent ShoppingCartItemHolder drops the
 * entry. All three requests share the activity's isLoadingData flag, which is raised after
 * loadData and cleared in the status 3 or 5 callback. While the flag is set, a new request is
 * refused with a toast and the tap is undone.
 */
package me.garsavio.askdoc.DoctorService.CloudPharmacy;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.dialog.CYAlertDialogFragment;
import me.garsavio.widget.widget.IncreaseOrDecreaseButton;
import me.garsavio.widget.widget.ValueChangeListener;

public class ShoppingCartItemMedicineHolder extends G7ViewHolder<ShoppingCartGoodsDetail> {

    @ViewBinding(idStr = "item_medicine_select_button")
    public CheckBox selectButton;

    @ViewBinding(idStr = "item_medicine_image")
    public WebImageView imageView;

    @ViewBinding(idStr = "item_medicine_name")
    public TextView nameView;

    @ViewBinding(idStr = "count_layout_change_button")
    public IncreaseOrDecreaseButton updateCountView;

    @ViewBinding(idStr = "item_medicine_price")
    public TextView priceView;

    @ViewBinding(idStr = "item_medicine_content_delete")
    public TextView deleteButton;

    /**
     * The latest select or count request; each change replaces it.
     */
    private UpdateMedicineCountLoader mCountModel;
    /**
     * The header holder of this row's group, set by setParentHolder. The select handlers
     * dereference it, so it must be set before a select tap, as ShoppingCartItemHolder does before
     * binding.
     */
    private ShoppingCartItemHolder mParentHolder;
    /**
     * The latest delete request.
     */
    private DeleteShoppingCartItemLoader mDeleteModel;

    public void setParentHolder(ShoppingCartItemHolder parentHolder) {
        mParentHolder = parentHolder;
    }

    @Override
    public int getViewLayout(ShoppingCartGoodsDetail goodsDetail) {
        return AppResourceIds.LayoutRes2.cell_shopping_cart_item_medicine;
    }

    @Override
    public void setData(final Context context, final ShoppingCartGoodsDetail goods) {
        if (goods == null) {
            return;
        }

        // Null under any other context. Then select and count changes are refused and undone, the
        // detail page does not open and the delete dialog is not shown.
        final ShoppingCartActivity shoppingActivity = (context instanceof ShoppingCartActivity) ? (ShoppingCartActivity) context
                : null;

        selectButton.setChecked(goods.isSelected);
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                point(context, "select");
                if (shoppingActivity != null && !shoppingActivity.isLoadingData) {
                    // The CheckBox has already toggled, so its state is the one asked for. It is
                    // written to goods and to the parent header before the request is sent.
                    if (selectButton.isChecked()) {
                        changeSelectButtonAndData(goods, true);
                    } else {
                        changeSelectButtonAndData(goods, false);
                    }
                    mCountModel = new UpdateMedicineCountLoader("0",
                            MedicineConverter.getAllNeedChangeGoods(goods));
                    mCountModel.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
                        @Override
                        public void onModelStatusChanged(BaseModel baseModel, int status, Exception exception) {
                            // 3: data loaded, 5: request failed
                            if (status == 3) {
                                UpdateMedicineCountDetail content = (UpdateMedicineCountDetail) baseModel.getData();
                                if (!TextUtils.isEmpty(content.errorMsg) && "success".equals(content.errorMsg)) {
                                    shoppingActivity.refreshBottomLayout(content.priceInfo);
                                } else {
                                    ToastManager.getInstance(context.getApplicationContext())
                                            .showToast(content.errorMsg);
                                    // Undoes by flipping the current state: a tap that checked the
                                    // box leaves isChecked true, so false is written back to
                                    // goods, the box and the header.
                                    changeSelectButtonAndData(goods, !selectButton.isChecked());
                                }
                                shoppingActivity.isLoadingData = false;
                            } else if (status == 5) {
                                ToastManager.getInstance(context.getApplicationContext()).showToast(
                                        AppResourceIds.StringRes2.loading_failed);
                                changeSelectButtonAndData(goods, !selectButton.isChecked());
                                shoppingActivity.isLoadingData = false;
                            }
                        }
                    });
                    mCountModel.loadData();
                    shoppingActivity.isLoadingData = true;
                } else {
                    ToastManager.getInstance(context.getApplicationContext()).showToast(
                            AppResourceIds.StringRes2.loading_can_not_operating);
                    // Undoes the checkbox's own toggle, since nothing was sent.
                    selectButton.setChecked(!selectButton.isChecked());
                }
            }
        });

        // The default background shows while the image loads, and stays when imageUrl is empty.
        imageView.setDefaultResourceId(AppResourceIds.ColorRes2.default_image_bkg);
        if (!TextUtils.isEmpty(goods.imageUrl)) {
            imageView.setImageURL(goods.imageUrl, context.getApplicationContext());
        }

        PriceFormatter.showTextViewContent(nameView, goods.goodsName, true);
        // Name and image share one listener that passes goodsCode, problemId and source to NV.o
        // with the ACTION_MEDICINE_DETAIL action; without the activity it does nothing.
        View.OnClickListener goodsDetailListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shoppingActivity != null) {
                    NV.o(
                            shoppingActivity,
                            "me.garsavio.GarsavioIntent.ACTION_MEDICINE_DETAIL",
                            "goods_code", goods.goodsCode,
                            "problem_id", goods.problemId,
                            "source", goods.source);
                }
            }
        };
        nameView.setOnClickListener(goodsDetailListener);
        imageView.setOnClickListener(goodsDetailListener);

        // showPrice is formatted by PriceFormatter.formatDoubleToString and inserted into the
        // shoppint_cart_bottom_show_price format string.
        String price = String.format(context.getString(AppResourceIds.StringRes2.shoppint_cart_bottom_show_price),
                PriceFormatter.formatDoubleToString(goods.showPrice, 0));
        PriceFormatter.showTextViewContent(priceView, price, true);

        // The stepper is limited to 1 through the goods' stock. Going past the top shows a toast,
        // and going below 1 does nothing.
        updateCountView.setValue(goods.count);
        updateCountView.setMinValue(1);
        updateCountView.setMaxValue(goods.stock);
        updateCountView.setOnValueChangeListener(new ValueChangeListener() {

            @Override
            public void onValueChange(View v, int curVal, boolean isUpdate) {
                if (shoppingActivity != null && !shoppingActivity.isLoadingData) {
                    // The new count is written to goods before sending, so the request built from
                    // goods carries it.
                    goods.count = curVal;
                    mCountModel = new UpdateMedicineCountLoader("",
                            MedicineConverter.getAllNeedChangeGoods(goods));
                    mCountModel.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
                        @Override
                        public void onModelStatusChanged(BaseModel baseModel, int status, Exception exception) {
                            if (status == 3) {
                                UpdateMedicineCountDetail content = (UpdateMedicineCountDetail) baseModel.getData();
                                if (!TextUtils.isEmpty(content.errorMsg) && "success".equals(content.errorMsg)) {
                                    shoppingActivity.refreshBottomLayout(content.priceInfo);
                                } else {
                                    ToastManager.getInstance(context.getApplicationContext())
                                            .showToast(content.errorMsg);
                                    // Undoes by one stepper step: true subtracts and false adds.
                                    // For example, goods.count 3 with step 1 and isUpdate true
                                    // goes back to 2.
                                    changeCountButtonAndData(goods, isUpdate);
                                }
                                shoppingActivity.isLoadingData = false;
                            } else if (status == 5) {
                                ToastManager.getInstance(context.getApplicationContext()).showToast(
                                        AppResourceIds.StringRes2.loading_failed);
                                changeCountButtonAndData(goods, isUpdate);
                                shoppingActivity.isLoadingData = false;
                            }
                        }
                    });
                    mCountModel.loadData();
                    shoppingActivity.isLoadingData = true;
                } else {
                    ToastManager.getInstance(context.getApplicationContext()).showToast(
                            AppResourceIds.StringRes2.loading_can_not_operating);
                    // Nothing was sent and goods.count is unchanged on this path, so only the
                    // stepper moves back one step. With step 1, curVal 3 and isUpdate true, it
                    // shows 2.
                    updateCountView.setValue(isUpdate ? (curVal - updateCountView.getValueSlowStep()) : (curVal + updateCountView.getValueSlowStep()));
                }
            }

            @Override
            public void onValueOverMax(View v, int curVal) {
                ToastManager.getInstance(context).showToast(
                        AppResourceIds.StringRes2.shoppint_cart_over_max_count);
            }

            @Override
            public void onValueOverMin(View v, int curVal) {
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog offers the delete and cancel strings, and its listener acts on index
                // 1 only.
                CYAlertDialogFragment fragment = new CYAlertDialogFragment();
                fragment.setMessage(
                        context.getString(AppResourceIds.StringRes2.shoppint_cart_item_delete_title))
                        .setButtons(
                                context.getString(AppResourceIds.StringRes2.shoppint_cart_item_delete),
                                context.getString(AppResourceIds.StringRes2.cancel))
                        .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // 1: the second button
                                if (which == 1) {
                                    point(context, "delete");
                                    deleteGoods(goods, shoppingActivity);
                                }
                            }
                        });
                // Without the activity there is no fragment manager, so the dialog is not shown.
                if (shoppingActivity != null) {
                    fragment.show(shoppingActivity.getSupportFragmentManager(), "");
                }
            }
        });

    }

    /**
     * Sends a one-item delete for the goods' goodsId and shoppingCartId. Nothing is changed
     * locally first, so a failure only shows a toast. The request is refused with a toast when
     * activity is not a ShoppingCartActivity (null included) or a request is already pending.
     */
    private void deleteGoods(final ShoppingCartGoodsDetail goods,
                             FragmentActivity activity) {
        if (activity != null && activity instanceof ShoppingCartActivity) {
            final ShoppingCartActivity shoppingActivity = (ShoppingCartActivity) activity;
            if (!shoppingActivity.isLoadingData) {
                ArrayList<String> goodsIds = new ArrayList<String>();
                goodsIds.add(goods.goodsId);
                ArrayList<String> shoppingCartIds = new ArrayList<String>();
                shoppingCartIds.add(goods.shoppingCartId);
                mDeleteModel = new DeleteShoppingCartItemLoader(goodsIds, shoppingCartIds);
                mDeleteModel.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
                    @Override
                    public void onModelStatusChanged(BaseModel baseModel, int status, Exception exception) {
                        if (status == 3) {
                            DeleteShoppingCartItemDetail content = (DeleteShoppingCartItemDetail) baseModel
                                    .getData();
                            // On errotCode 0 the parent removes the entry and has the activity
                            // rebuild its list, then the bottom layout gets the returned prices.
                            // Without a parent, the entry stays in the list.
                            if (content.errotCode == 0) {
                                if (mParentHolder != null) {
                                    mParentHolder.deleteItem(shoppingActivity, goods);
                                }
                                shoppingActivity.refreshBottomLayout(content.priceInfo);
                            } else {
                                // Any other code shows the server's errorMsg, or loading_failed
                                // when that message is empty.
                                if (!TextUtils.isEmpty(content.errorMsg)) {
                                    ToastManager.getInstance(shoppingActivity.getApplicationContext())
                                            .showToast(content.errorMsg);
                                } else {
                                    ToastManager.getInstance(shoppingActivity.getApplicationContext())
                                            .showToast(AppResourceIds.StringRes2.loading_failed);
                                }
                            }
                            shoppingActivity.isLoadingData = false;
                        } else if (status == 5) {
                            ToastManager.getInstance(shoppingActivity.getApplicationContext()).showToast(
                                    AppResourceIds.StringRes2.loading_failed);
                            shoppingActivity.isLoadingData = false;
                        }
                    }
                });
                mDeleteModel.loadData();
                shoppingActivity.isLoadingData = true;
            } else {
                ToastManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).showToast(
                        AppResourceIds.StringRes2.shoppint_cart_can_not_operating);
            }
        } else {
            ToastManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).showToast(
                    AppResourceIds.StringRes2.shoppint_cart_can_not_operating);
        }
    }

    /**
     * When isReduce is true, one stepper step is subtracted from count; otherwise one step is
     * added. The stepper is then set to the result. It is used only to undo a failed count change.
     */
    private void changeCountButtonAndData(ShoppingCartGoodsDetail goods,
                                          boolean isReduce) {
        if (isReduce) {
            goods.count -= updateCountView.getValueSlowStep();
        } else {
            goods.count += updateCountView.getValueSlowStep();
        }
        updateCountView.setValue(goods.count);
    }

    /**
     * Keeps goods, this row's checkbox and the group header in step; mParentHolder must be set.
     */
    private void changeSelectButtonAndData(ShoppingCartGoodsDetail goods,
                                           boolean isChecked) {
        changeGoodsSelected(goods, isChecked);
        selectButton.setChecked(isChecked);
        mParentHolder.refreshSelectButtonUI();
    }

    private void changeGoodsSelected(ShoppingCartGoodsDetail goods,
                                     boolean isSelected) {
        goods.isSelected = isSelected;

    }

    /**
     * Records a CloudPharmacyCart event with name as its type, such as select or delete.
     */
    public void point(Context context, String name) {
        EventTracker.getInstance(context).addEvent("CloudPharmacyCart", "type", name);
    }
}
