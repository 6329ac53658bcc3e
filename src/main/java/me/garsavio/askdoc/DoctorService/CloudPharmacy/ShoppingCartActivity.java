/*
 * Shows the user's cloud pharmacy cart: a ShoppingCartDetail is fetched through ShoppingCartLoader
 * on every resume, then rendered as a pharmacy header, one view per goods group, a notice, and a
 * bottom bar with a select-all checkbox, total price and submit button. The select-all checkbox
 * first renders a selected copy of the cart, then sends an UpdateMedicineCountLoader request; on
 * success the loaded data is changed and prices refreshed, on failure the checkbox and data are
 * set back. isLoadingData is shared by the cart fetch and the select-all request, and blocks
 * select-all while either is pending. initData must build the loader before loadData can fetch.
 */
package me.garsavio.askdoc.DoctorService.CloudPharmacy;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels.QAAssistantLoader;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.fragment.GarsavioLoadingFragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.WebOperationListener;
import me.garsavio.model.utils.EventTracker;

@LoginRequired
@ContentView(idStr = "activity_shopping_cart")
public class ShoppingCartActivity extends CYSupportNetworkActivity {

    @IntentArgs(key = "problem_id")
    protected String mProblemId = "";

    @IntentArgs(key = "request_need_id")
    protected boolean mIsNeedId = false;

    @ViewBinding(idStr = "shopping_cart_content_head_pharmacy_icon")
    public WebImageView mPharmacyIconView;

    @ViewBinding(idStr = "shopping_cart_content_head_pharmacy")
    public TextView mPharmacyNameView;

    @ViewBinding(idStr = "shopping_cart_content_head_assistant")
    public TextView mAssistantButton;

    @ViewBinding(idStr = "shopping_cart_content_list")
    public LinearLayout mGoodsListView;

    @ViewBinding(idStr = "shopping_cart_bottom_select_button")
    public CheckBox mSelectButton;

    @ViewBinding(idStr = "shopping_cart_bottom_price")
    public TextView mPriceView;

    @ViewBinding(idStr = "shopping_cart_bottom_price_description")
    public TextView mPriceDescriptionView;

    @ViewBinding(idStr = "shopping_cart_bottom_submit")
    public TextView mSubmitButton;

    @ViewBinding(idStr = "shopping_tip")
    public TextView mShoppingTip;

    /**
     * Last cart received from the server; the click handlers read it and every refresh method
     * renders from it.
     */
    private ShoppingCartDetail mShoppingCartDetail;
    /**
     * Built once in initData and reused by each loadData call.
     */
    private ShoppingCartLoader mShoppingCartModel;
    /**
     * Replaced by a new loader on every accepted select-all click.
     */
    private UpdateMedicineCountLoader mCountModel;

    /**
     * Set true when a fetch or select-all request starts; cleared on status 5, or on status 3 when
     * the cart data is non-null.
     */
    public volatile boolean isLoadingData = false; //网络请求标记，防止用户快速点击多次请求

    /**
     * Listeners and the loader are set up here, but the first fetch happens in onResume, which
     * runs after creation.
     */
    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * A non-empty "problem_id" query parameter in the intent's data URI overrides the extra read
     * by super; for example, a URI ending in "?problem_id=42" sets mProblemId to "42".
     */
    @Override
    protected void parseExtras() {
        super.parseExtras();
        Uri uri = getIntent().getData();
        if (uri != null && uri.getQuery() != null && !TextUtils.isEmpty(uri.getQueryParameter("problem_id"))) {
            mProblemId = uri.getQueryParameter("problem_id");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * If the loader is missing, this call only builds it and does not fetch, so the screen stays
     * as it was until the next call.
     */
    private void loadData() {
        if (mShoppingCartModel != null) {
            if (getLoadingFragment() != null ) {
                getLoadingFragment().show();
            }
            mShoppingCartModel.loadData();
            isLoadingData = true;
        } else {
            initData();
        }
    }

    private void initView() {
        setTitle(R.string.shopping_cart_title);
        if (getLoadingFragment() != null) {
            // Retry from the error state runs the same fetch as a resume.
            getLoadingFragment().setCallback(new GarsavioLoadingFragment.RetryCallback() {

                @Override
                public void onRetryClicked() {
                    loadData();
                }
            });
        }

        mAssistantButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                point("assistant");
                // The assistant request waits for a loaded cart, although only mProblemId is sent;
                // a progress dialog covers the request.
                if (mShoppingCartDetail != null) {
                    QAAssistantLoader loader = new QAAssistantLoader();
                    loader.loadQAAssistant(ShoppingCartActivity.this, mProblemId, "goods_detail", new WebOperationListener() {

                        @Override
                        public void onWebOperationStart() {
                            ShoppingCartActivity.this.showProgressDialog(getString(R.string.loading));
                        }

                        @Override
                        public void onWebOperationEnd() {
                            ShoppingCartActivity.this.dismissProgressDialog();
                        }
                    });
                }
            }
        });

        mSelectButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                point("select_all");
                if (!isLoadingData) {                   // 网络完成之前点击按钮不操作
                    // Renders a clone with every item set to the new checkbox state, so
                    // mShoppingCartDetail stays unchanged until the server confirms.
                    refreshGoodsListView(getUpdateDetail(mShoppingCartDetail, mSelectButton.isChecked()));
                    // "1" asks to select all, "2" to clear all, matching the checkbox state after
                    // the click.
                    String type = mSelectButton.isChecked()? "1": "2";
                    mCountModel = new UpdateMedicineCountLoader(type, null);
                    mCountModel.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {

                        @Override
                        public void onModelStatusChanged(BaseModel baseModel, int status, Exception error) {
                            if (status == 3) {          // 3：加载成功
                                UpdateMedicineCountDetail updateMedicineCountDetail = (UpdateMedicineCountDetail) baseModel.getData();
                                // Success requires errorMsg to be exactly "success"; any other
                                // message is shown as a toast and the selection is set back.
                                if (!TextUtils.isEmpty(updateMedicineCountDetail.errorMsg) && "success".equals(updateMedicineCountDetail.errorMsg)) {
                                    // Only now is the stored cart changed, re-rendered from
                                    // itself, and given the response's prices.
                                    changeAllGoodsSelected(mShoppingCartDetail, mSelectButton.isChecked());
                                    refreshGoodsListView();
                                    refreshBottomLayout(updateMedicineCountDetail.priceInfo);   // 更新底部价格
                                } else {
                                    showToast(updateMedicineCountDetail.errorMsg);
                                    // Sets every item and the checkbox to the opposite of the
                                    // current checked state; for example, a failed "1" request
                                    // leaves every item unselected and the box unchecked.
                                    changeSelectButtonAndData(mShoppingCartDetail, !mSelectButton.isChecked());
                                }
                                isLoadingData = false;
                            } else if (status == 5) {   // 5：加载失败
                                showToast(R.string.loading_failed);
                                changeSelectButtonAndData(mShoppingCartDetail, !mSelectButton.isChecked());
                                isLoadingData = false;
                            }

                        }
                    });
                    mCountModel.loadData();     // 更新后台购物车状态
                    // Set after the request starts; the listener above clears it on status 3 or 5.
                    isLoadingData = true;
                } else {                        // 在网络请求未返回之前，不能重复点击
                    showToast(R.string.loading_can_not_operating);
                    // The click has already toggled the checkbox, so toggling again undoes it.
                    mSelectButton.setChecked(!mSelectButton.isChecked());
                }
            }
        });

        mSubmitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Does nothing until a cart with a non-empty addressUrl has loaded;
                // refreshSubmitButton also disables the button when no item is selected.
                if (mShoppingCartDetail != null && !TextUtils.isEmpty(mShoppingCartDetail.addressUrl)) {
                    NV.o(ShoppingCartActivity.this,
                                          "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW",
                                          "z5",
                                          mShoppingCartDetail.addressUrl, "ARG_AUTO_SET_TITLE", true);
                }
            }
        });
    }

    /**
     * Keeps data, goods list and checkbox in agreement after a failed select-all; the bottom price
     * is not recomputed here.
     */
    private void changeSelectButtonAndData(ShoppingCartDetail detail, boolean isShoose) {
        changeAllGoodsSelected(detail, isShoose);       // 更新数据状态
        refreshGoodsListView();      // 刷新商品列表
        mSelectButton.setChecked(isShoose);
    }

    /**
     * Mutates the given cart in place; a null cart, null groups, null goods lists and null items
     * are skipped.
     */
    private void changeAllGoodsSelected(ShoppingCartDetail shoppingCartDetail, boolean isSelected) {
        if (shoppingCartDetail == null) return;
        ArrayList<ShoppingCartDetail.GoodsInfo> goodsInfoList = shoppingCartDetail.goodsInfoList;
        if (goodsInfoList != null && goodsInfoList.size() > 0) {
            for (int i = 0; i < goodsInfoList.size(); i++) {
                ShoppingCartDetail.GoodsInfo goodsInfo = goodsInfoList.get(i);
                if (goodsInfo == null || goodsInfo.goodsList == null) {
                    continue;
                }
                ArrayList<ShoppingCartGoodsDetail> goodsList = goodsInfo.goodsList;
                for (int j = 0; j < goodsList.size(); j++) {
                    if (goodsList.get(j) != null) {
                        goodsList.get(j).isSelected = isSelected;
                    }
                }
            }
        }
    }

	/**
	 * The problem id is sent only when request_need_id was true; otherwise the loader gets an
	 * empty string.
	 */
	private void initData() {
		String problemId = "";
		if (mIsNeedId) {
			problemId = mProblemId;
		}
		mShoppingCartModel = new ShoppingCartLoader(problemId);
		mShoppingCartModel
				.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
					@Override
					public void onModelStatusChanged(BaseModel model, int status,
							Exception error) {

						// Status 3 with null data is ignored, so the loading view and
						// isLoadingData stay as they were.
						if (status == 3 && model.getData() != null) {   // 3：加载成功
							isLoadingData = false;
							getLoadingFragment().hide();
							mShoppingCartDetail = (ShoppingCartDetail) model
									.getData();
							refreshView();
						} else if (status == 5) {                       // 5：加载失败
							isLoadingData = false;
							// Shows the exception text when one is given, otherwise a generic
							// retry message.
							getLoadingFragment()
									.showError(
											error != null ? error.toString()
													: getString(R.string.listview_load_data_failed_and_retry),
											R.drawable.icon_load_error);
						}
					}
				});
	}

    /**
     * Nothing is drawn before the first successful load; the bottom bar comes last because it
     * reads the selection state the list reflects.
     */
    public void refreshView() {
        if (mShoppingCartDetail == null) {
            return;
        }

        refreshHeadView();
        refreshGoodsListView();
        refreshShoppingNotice();
        refreshBottomLayout(mShoppingCartDetail.priceInfo);
    }

    /**
     * Hidden when the notice is null or empty.
     */
    private void refreshShoppingNotice() {
        if (TextUtils.isEmpty(mShoppingCartDetail.shoppingNotice)) {
            mShoppingTip.setVisibility(View.GONE);
        } else {
            mShoppingTip.setVisibility(View.VISIBLE);
            mShoppingTip.setText(mShoppingCartDetail.shoppingNotice);
        }
    }

    /**
     * The assistant button follows the server flag, and the icon is hidden when no icon URL is
     * given.
     */
    private void refreshHeadView() {
        mAssistantButton.setVisibility(mShoppingCartDetail.isHideAssistant ? View.GONE: View.VISIBLE);
        if (!TextUtils.isEmpty(mShoppingCartDetail.pharmacyIcon)) {
            mPharmacyIconView.setImageURL(mShoppingCartDetail.pharmacyIcon, getApplicationContext());
            mPharmacyIconView.setVisibility(View.VISIBLE);
        } else {
            mPharmacyIconView.setVisibility(View.GONE);
        }
        PriceFormatter.showTextViewContent(mPharmacyNameView, mShoppingCartDetail.pharmacyName, false);
    }

    /**
     * The checkbox, price and submit state all derive from the current selections, so this runs
     * after any selection change.
     */
    public void refreshBottomLayout(PriceInfo priceInfo) {
        refreshBottomSelectedButton();
        refreshPrice(priceInfo);
        refreshSubmitButton();
    }

    public void refreshSubmitButton() {
        // Disabled only when isAllGoodsUnSelected reports true.
        mSubmitButton.setEnabled(!isAllGoodsUnSelected());
    }

    /**
     * Returns false with no cart or no group list, leaving submit enabled; returns true when no
     * item is selected, including an empty group list or groups whose goods lists are all empty.
     * Example: one group with two unselected items gives true.
     */
    public boolean isAllGoodsUnSelected() {
        if (mShoppingCartDetail == null || mShoppingCartDetail.goodsInfoList == null) {
            return false;
        }
        ArrayList<ShoppingCartDetail.GoodsInfo> goodsInfoList = mShoppingCartDetail.goodsInfoList;
        for (int i = 0; i < goodsInfoList.size(); i++) {
           ArrayList<ShoppingCartGoodsDetail> goodsList = goodsInfoList.get(i).goodsList;
           if (goodsList != null && goodsList.size() > 0) {
               for (int j = 0; j < goodsList.size(); j++) {
                   ShoppingCartGoodsDetail detail = goodsList.get(j);
                   if (detail.isSelected) {
                       return false;
                   }
               }
           }
        }
        return true;
    }

    /**
     * Copies originPrice, postPrice and totalNum from the response into the stored price info,
     * keeping the stored postFreePrice. When called from refreshView the argument is the stored
     * object, so the copy changes nothing.
     */
    public void refreshPrice(PriceInfo priceInfo) {
        if (priceInfo == null) {    // 更新数据失败，不操作
            return;
        }
        mShoppingCartDetail.priceInfo.originPrice = priceInfo.originPrice;
        mShoppingCartDetail.priceInfo.postPrice = priceInfo.postPrice;
        mShoppingCartDetail.priceInfo.totalNum = priceInfo.totalNum;

        String price = "";
        String priceDescription = "";
        double showPrice = mShoppingCartDetail.priceInfo.originPrice;
        int postFreePrice = mShoppingCartDetail.priceInfo.postFreePrice;
        int postPrice = mShoppingCartDetail.priceInfo.postPrice;
        // Example: originPrice 0 shows a zero total and the free-postage threshold.
        if (PriceFormatter.isDoubleZero(showPrice)) {   // 尚未需要配送药品，未选中任何药品，显示满包邮费
            priceDescription = String.format(getString(R.string.shoppint_cart_price_description_without_post), postFreePrice);
        } else if (postPrice == 0) {                    // 不需要邮费
            priceDescription = getString(R.string.shoppint_cart_price_description_free);
        } else {                                        // 需要邮费
            // Example: originPrice 58.5, postPrice 10 and postFreePrice 99 make showPrice 68.5
            // before formatting, with 10 and 99 in the description.
            showPrice += postPrice;
            priceDescription = String.format(getString(R.string.shoppint_cart_price_description), postPrice, postFreePrice);
        }
        price = String.format(getString(R.string.shoppint_cart_bottom_show_price),
                PriceFormatter.formatDoubleToString(showPrice, 0));

        PriceFormatter.showTextViewContent(mPriceView, price, true);
        PriceFormatter.showTextViewContent(mPriceDescriptionView, priceDescription, true);

    }

    public void refreshBottomSelectedButton() {
        // The checkbox is checked only when every item in the loaded cart is selected.
        mSelectButton.setChecked(isAllGoodsSelected());
    }

    /**
     * Unlike isAllGoodsUnSelected, an empty group list gives false here. Groups with null or empty
     * goods lists are skipped, so items [selected, selected] plus an empty group give true.
     */
    public boolean isAllGoodsSelected() {
        if (mShoppingCartDetail == null || mShoppingCartDetail.goodsInfoList == null || mShoppingCartDetail.goodsInfoList.isEmpty()) {
            return false;
        }
        ArrayList<ShoppingCartDetail.GoodsInfo> goodsInfoList = mShoppingCartDetail.goodsInfoList;
        for (int i = 0; i < goodsInfoList.size(); i++) {
           ArrayList<ShoppingCartGoodsDetail> goodsList = goodsInfoList.get(i).goodsList;
           if (goodsList != null && goodsList.size() > 0) {
               for (int j = 0; j < goodsList.size(); j++) {
                   ShoppingCartGoodsDetail detail = goodsList.get(j);
                   if (!detail.isSelected) {
                       return false;
                   }
               }
           }
        }
        return true;
    }

    public void refreshGoodsListView() {
        refreshGoodsListView(mShoppingCartDetail);
    }

    /**
     * A null or empty cart shows the empty state without clearing old children. Otherwise the
     * container is rebuilt from scratch with one holder view per group that has items, and the
     * empty state is shown if no group produced a view.
     */
    public void refreshGoodsListView(ShoppingCartDetail detail) {
        if (detail == null || detail.goodsInfoList == null || detail.goodsInfoList.size() <= 0) {
            showEmpty();
            return;
        }

        final ArrayList<ShoppingCartDetail.GoodsInfo> goodsInfoList = detail.goodsInfoList;
        mGoodsListView.removeAllViews();
        for (int i = 0; i < goodsInfoList.size(); i++) {
            ShoppingCartDetail.GoodsInfo goodsInfo = goodsInfoList.get(i);
            if (goodsInfo.goodsList == null || goodsInfo.goodsList.size() <= 0) {
                continue;
            }
            ShoppingCartItemHolder holder = new ShoppingCartItemHolder();
            View view = holder.inflateView(getApplicationContext(), goodsInfo, null);
            holder.setData(this, goodsInfo);
            mGoodsListView.addView(view);
        }

        if (mGoodsListView.getChildCount() == 0) {
            showEmpty();
        }
    }

    /**
     * Only shown when a loading fragment is attached.
     */
    private void showEmpty() {
        if (getLoadingFragment() != null) {
            getLoadingFragment()
                    .showEmpty(true,
                               getString(R.string.shoppint_cart_empty),
                               R.drawable.icon_load_empty);
        }
    }

    /**
     * Returns a copy from cloneSelf with every item set to the given state, leaving the stored
     * cart untouched; a null cart gives null, which refreshGoodsListView shows as empty.
     */
    private ShoppingCartDetail getUpdateDetail(ShoppingCartDetail detail, boolean isSelected) {
        if (detail == null) {
            return null;
        }
        ShoppingCartDetail newDetail = detail.cloneSelf();
        changeAllGoodsSelected(newDetail, isSelected);
        return newDetail;
    }

    /**
     * Records an event under "CloudPharmacyCart" with key "type" and a value such as "assistant"
     * or "select_all".
     */
    public void point(String type) {
        EventTracker.getInstance(getApplicationContext()).addEvent("CloudPharmacyCart", "type", type);
    }
}
