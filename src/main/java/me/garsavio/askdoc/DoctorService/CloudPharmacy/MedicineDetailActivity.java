/*
 * Shows one pharmacy product and lets the user pick a quantity and add it to the cart, with links
 * to the cart, an assistant chat and a consultation. On create, the views are wired, a
 * MedicinePageLoader is built from the goods code, problem id and source, and a load starts. Its
 * success callback stores the MedicinePageDetail, and refreshView redraws every section from it. A
 * purchase click goes through ToAddMedicine to the shared count dialog; toSubmitSelectedGoods then
 * checks stock, and requestSubmitGoods posts the item with UpdateMedicineCountLoader. A successful
 * add updates the selected count and the cart badge, then redraws the page.
 */
package me.garsavio.askdoc.DoctorService.CloudPharmacy;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels.QAAssistantLoader;
import me.garsavio.askdoc.DoctorService.DocServiceBannerInfo;
import me.garsavio.askdoc.DoctorService.fragment.BannerFragment;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.fragment.GarsavioLoadingFragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.WebOperationListener;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

@LoginRequired
@ContentView(idStr = "activity_medicine_detail")
public class MedicineDetailActivity extends CYSupportNetworkActivity {
    /**
     * Fragment tag for the quantity dialog; the single mCountDialogFragment instance is shown
     * under this tag every time.
     */
    private static final String DIALOG_TAG_UPDATE_COUNT = "update_count";
    @ViewBinding(idStr = "medicine_detail_tip_1")
    public TextView mMedicineDetailTip1;
    @ViewBinding(idStr = "medicine_name")
    public TextView mMedicineNameView;
    @ViewBinding(idStr = "medicine_description")
    public TextView mMedicineDescriptionView;
    @ViewBinding(idStr = "medicine_price")
    public TextView mMedicinePriceView;
    @ViewBinding(idStr = "selected_medicine")
    public TextView mSelectedMedicineView;
    @ViewBinding(idStr = "medicine_detail_content_layout")
    public LinearLayout mContentLayout;
    @ViewBinding(idStr = "medicine_detail_bottom_assistant")
    public TextView mBottomAssistantView;
    @ViewBinding(idStr = "medicine_detail_bottom_shopping_cart_layout")
    public FrameLayout mBottomShoppingCartView;
    @ViewBinding(idStr = "medicine_detail_bottom_good_number")
    public TextView mBottomGoodNumberView;
    @ViewBinding(idStr = "medicine_detail_bottom_buy_button")
    public LinearLayout mBottomBuyButtonView;
    @ViewBinding(idStr = "medicine_detail_bottom_buy_tip_1")
    public TextView mBottomBuyTipView1;
    @ViewBinding(idStr = "medicine_detail_bottom_buy_tip_2")
    public TextView mBottomBuyTipView2;
    /**
     * These start empty. The generated processor keeps these values when the bundle lacks a key,
     * and parseExtras then replaces them with non-empty URI query parameters.
     */
    @IntentArgs(key = "goods_code")
    protected String mGoodsCode = "";
    @IntentArgs(key = "problem_id")
    protected String mProblemId = "";
    @IntentArgs(key = "source")
    protected String mSource = "";
    /**
     * Built in initData and reused by loadData, including the retry path.
     */
    private MedicinePageLoader mDetailModel;
    /**
     * Null until the first successful load. ToAddMedicine, showUpdateCountDialog and
     * getPointParams check it for null, while the methods called from refreshView rely on
     * refreshView's own check.
     */
    private MedicinePageDetail mMedicineDetail;
    /**
     * Created once in initView and reused for every quantity prompt, so each call to
     * showUpdateCountDialog sets its values again.
     */
    private UpdateGoodsCountDialogFragment mCountDialogFragment;
    private BannerFragment mBannerFragment;
    /**
     * Starts at 1. The first successful add replaces it with the added count and later adds are
     * summed. For example, 1 then add 3 gives 3, then add 2 gives 5.
     */
    private int mGoodsSelectedCount = 1;
    /**
     * Separates the first successful add from later ones when updating mGoodsSelectedCount.
     */
    private boolean mGoodsAdded = false;

    /**
     * Order matters here. initView sets up the dialog and the retry callback, initData builds the
     * model, and loadData needs that model to show the loading state and start the request.
     */
    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        initView();
        initData();
        loadData();
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();
        // Each deep-link parameter overrides the extra only when it is present and non-empty. For
        // example, the query goods_code=A&source= sets mGoodsCode to A and leaves mSource as it
        // was.
        Uri uri = getIntent().getData();
        if (uri != null && uri.getQuery() != null) {
            if (!TextUtils.isEmpty(uri.getQueryParameter("goods_code"))) {
                mGoodsCode = uri.getQueryParameter("goods_code");
            }

            if (!TextUtils.isEmpty(uri.getQueryParameter("problem_id"))) {
                mProblemId = uri.getQueryParameter("problem_id");
            }

            if (!TextUtils.isEmpty(uri.getQueryParameter("source"))) {
                mSource = uri.getQueryParameter("source");
            }
        }
    }

    private void loadData() {
        if (mDetailModel != null) {
            // The request is made even when there is no loading fragment, but the status listener
            // then ignores its result.
            if (getLoadingFragment() != null) {
                getLoadingFragment().show();
            }
            mDetailModel.loadData();
        } else {
            initData();
        }
    }

    private void initData() {
        mDetailModel = new MedicinePageLoader(mGoodsCode, mProblemId, mSource);
        mDetailModel.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int status, Exception exception) {
                // With no loading fragment, the listener returns at once, so no detail is stored
                // and the page is not drawn.
                GarsavioLoadingFragment loadingFragment = getLoadingFragment();
                if (loadingFragment == null) {
                    return;
                }
                // 3: data loaded, 5: loading failed
                if (status == 3 && model.getData() != null) {
                    loadingFragment.hide();
                    mMedicineDetail = (MedicinePageDetail) model.getData();
                    refreshView();
                } else if (status == 5) {
                    // Shows the exception text when there is an exception, otherwise the generic
                    // retry message. A retry then calls loadData through the callback set in
                    // initView.
                    loadingFragment.showError(exception != null ? exception.toString() : getString(AppResourceIds.StringRes2.listview_load_data_failed_and_retry), AppResourceIds.DrawableRes2.icon_load_error);
                }
            }
        });
    }

    private void initView() {

        initBanner();

        if (getLoadingFragment() != null) {
            // A retry reuses the existing model and shows the loading state again before the new
            // request.
            getLoadingFragment().setCallback(new GarsavioLoadingFragment.RetryCallback() {
                @Override
                public void onRetryClicked() {
                    loadData();
                }
            });
        }

        if (mCountDialogFragment == null) {
            mCountDialogFragment = new UpdateGoodsCountDialogFragment();
        }

        // A tap on the selected-goods row passes true, so the dialog's submit label depends on
        // whether the drug is a prescription drug.
        mSelectedMedicineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToAddMedicine(true);
            }
        });

        mBottomAssistantView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged before the assistant loader runs, with parameters taken from
                // whatever detail is loaded.
                point(mSource, "assistant");
                QAAssistantLoader qaAssistantLoader = new QAAssistantLoader();
                // The progress dialog spans the loader's web operation: it is shown on start and
                // dismissed on end.
                qaAssistantLoader.loadQAAssistant(MedicineDetailActivity.this, mProblemId, "goods_detail", new WebOperationListener() {
                    @Override
                    public void onWebOperationStart() {
                        showProgressDialog(getString(AppResourceIds.StringRes2.loading));
                    }

                    @Override
                    public void onWebOperationEnd() {
                        dismissProgressDialog();
                    }
                });
            }
        });

        mBottomShoppingCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                point(mSource, "cart");
                // Opens the cart screen and passes the problem id as an extra.
                NV.o(MedicineDetailActivity.this, "me.garsavio.GarsavioIntent.ACTION_SHOPPING_CART", "problem_id", mProblemId);
            }
        });

        mBottomBuyButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buy button passes false, which gives the dialog the confirm-style submit
                // label.
                ToAddMedicine(false);
            }
        });
    }

    private void initBanner() {
        // The banner is a fragment already placed in the layout. When it is not found, later
        // banner updates are skipped.
        mBannerFragment = (BannerFragment) this.getSupportFragmentManager().findFragmentById(AppResourceIds.IdRes2.medicine_detail_banner);
        if (mBannerFragment != null) {
            mBannerFragment.setAutoScroll(false);
        }
    }

    /**
     * Runs after each successful load, and after each successful add that reports a positive cart
     * total. Every section is rewritten, so each step has to tolerate being repeated.
     */
    private void refreshView() {
        if (mMedicineDetail == null) {
            return;
        }

        setTitle(mMedicineDetail.title);

        if (mMedicineDetail.priceInfo != null) {
            // Puts postFreePrice into the tip's format string. With no price info, the tip is set
            // to GONE.
            mMedicineDetailTip1.setText(String.format(getString(AppResourceIds.StringRes2.medicine_detail_tip1), mMedicineDetail.priceInfo.postFreePrice));
        } else {
            mMedicineDetailTip1.setVisibility(View.GONE);
        }

        // banner
        refreshBanner();

        // name
        PriceFormatter.showTextViewContent(mMedicineNameView, mMedicineDetail.name, true);

        //subtitle
        PriceFormatter.showTextViewContent(mMedicineDescriptionView, mMedicineDetail.subTitle, false);

        // price
        String price = String.format(getString(AppResourceIds.StringRes2.medicine_detail_show_price), PriceFormatter.formatDoubleToString(mMedicineDetail.showPrice, 0));
        // The same formatted show-price string is built again in showUpdateCountDialog for the
        // dialog.
        PriceFormatter.showTextViewContent(mMedicinePriceView, price, true);

        // Uses mGoodsSelectedCount, so the text shows 1 before any add and the running total
        // afterwards.
        String selectedMedicine = String.format(getString(AppResourceIds.StringRes2.medicine_detail_selected_goods), mMedicineDetail.name, mGoodsSelectedCount);
        PriceFormatter.showTextViewContent(mSelectedMedicineView, selectedMedicine, true);

        refreshMedicineDetailContent();

        refreshBottomLayout();
    }

    /**
     * Called only from refreshView, after mMedicineDetail has passed the null check.
     */
    private void refreshBottomLayout() {
        // assistant
        mBottomAssistantView.setVisibility(mMedicineDetail.isHideAssistant ? View.GONE : View.VISIBLE);

        // shopping cart count
        PriceFormatter.showTextViewContent(mBottomGoodNumberView, String.valueOf(mMedicineDetail.goodsCount), true);
        // The badge is hidden for a cart total of zero or less; for a total of 4 it shows "4".
        mBottomGoodNumberView.setVisibility(mMedicineDetail.goodsCount > 0 ? View.VISIBLE : View.GONE);

        // A prescription drug shows the register-buy label and the second tip; any other drug
        // shows the add-to-cart label and hides the second tip.
        if (mMedicineDetail.isPrescriptionDrug) {
            mBottomBuyTipView1.setText(getString(AppResourceIds.StringRes2.medicine_detail_register_buy));
            mBottomBuyTipView2.setVisibility(View.VISIBLE);
        } else {
            mBottomBuyTipView1.setText(getString(AppResourceIds.StringRes2.medicine_detail_add_to_shopping_cart));
            mBottomBuyTipView2.setVisibility(View.GONE);
        }
    }

    private void refreshMedicineDetailContent() {
        // Clearing first keeps repeated refreshes from stacking duplicate text and images.
        mContentLayout.removeAllViews();

        if (!TextUtils.isEmpty(mMedicineDetail.medicineDetailText)) {
            TextView textView = new TextView(this);

            Context context = getApplicationContext();
            // The paddings and line spacing are given in dp and converted to pixels for the
            // device.
            int paddingStartAndEnd = AppUtils.dpToPx(context, 15);
            int paddingTop = AppUtils.dpToPx(context, 19);
            int paddingBottom = AppUtils.dpToPx(context, 34);
            textView.setPadding(paddingStartAndEnd, paddingTop, paddingStartAndEnd, paddingBottom);

            int lineSpace = AppUtils.dpToPx(context, 4);
            textView.setLineSpacing(lineSpace, 1.0f);
            textView.setTextColor(getResources().getColor(AppResourceIds.ColorRes2.A3));

            textView.setText(mMedicineDetail.medicineDetailText);
            mContentLayout.addView(textView);
        }

        if (mMedicineDetail.imageUrlList != null && mMedicineDetail.imageUrlList.size() > 0) {
            // One height is computed before the loop and used for every image view.
            int viewHeight = AppUtils.getHeightWithWidth(getApplicationContext(), 1, 1);
            // With three URLs, position 0 is skipped and two image views are added. The first URL
            // still appears in the banner and in the count dialog.
            int position = 0;
            for(String imageUrl : mMedicineDetail.imageUrlList) {
                // skip the first image
                if (position == 0) {
                    position++;
                    continue;
                }

                WebImageView showImage = new WebImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewHeight);
                // A 30 dp bottom margin separates the stacked images.
                params.setMargins(0, 0, 0, AppUtils.dpToPx(getApplicationContext(), 30));
                showImage.setLayoutParams(params);
                showImage.setDefaultResourceId(AppResourceIds.DrawableRes2.background_default_image);
                showImage.setImageURL(imageUrl, getApplicationContext());
                mContentLayout.addView(showImage);

                position ++;
            }
        }
    }

    private void refreshBanner() {
        ArrayList<String> imageUrlList = mMedicineDetail.imageUrlList;
        // A null or empty list leaves the banner untouched, so it keeps any images it already had.
        if (imageUrlList != null && imageUrlList.size() > 0) {

            ArrayList<DocServiceBannerInfo> bannerlist = new ArrayList<DocServiceBannerInfo>();
            for (String imageUrl : imageUrlList) {
                DocServiceBannerInfo bannerInfo = new DocServiceBannerInfo();
                // Each banner entry carries an empty type and one image URL, in list order.
                bannerInfo.type = "";
                bannerInfo.image = imageUrl;
                bannerlist.add(bannerInfo);
            }

            if (mBannerFragment != null) {
                mBannerFragment.setBannerImageScaleType(ImageView.ScaleType.FIT_CENTER);
                mBannerFragment.updateBanners(bannerlist);
                mBannerFragment.setBannerHeight(375, 310);
            }
        }
    }

    /**
     * Both purchase buttons end here. The click is logged as choose or add before the null check,
     * so a click before loading still logs, with a null parameter map. When buying is not allowed,
     * an alert is shown instead of the count dialog.
     */
    private void ToAddMedicine(boolean confirmMedicine) {
        point(mSource, confirmMedicine ? "choose" : "add");
        if (mMedicineDetail == null) {
            return;
        }
        if (mMedicineDetail.canBuyDrug) {
            String submitTip = "";
            // From the row (true), the label follows the prescription flag; from the buy button
            // (false), it is always the register-buy-confirm text.
            if (confirmMedicine) {
                if (mMedicineDetail.isPrescriptionDrug) {
                    submitTip = getString(AppResourceIds.StringRes2.medicine_detail_register_buy);
                } else {
                    submitTip = getString(AppResourceIds.StringRes2.medicine_detail_add_to_shopping_cart);
                }
            } else {
                submitTip = getString(AppResourceIds.StringRes2.medicine_detail_register_buy_confirm);
            }
            showUpdateCountDialog(submitTip);
        } else {
            CYAlertDialogFragment alertDialogFragment = new CYAlertDialogFragment();
            alertDialogFragment.setMessage(getString(AppResourceIds.StringRes2.medicine_detail_can_not_buy_tip));
            alertDialogFragment.setButtons(getString(AppResourceIds.StringRes2.medicine_detail_can_not_buy_tip_confirm), getString(AppResourceIds.StringRes2.cancel));
            alertDialogFragment.setOnButtonClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Only the listener value 1 opens the start-ask screen.
                    if (which == 1) {
                        NV.o(MedicineDetailActivity.this, "me.garsavio.GarsavioIntent.ACTION_START_ASK");
                    }
                }
            });
            alertDialogFragment.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Fills the shared dialog with the first image if there is one, the same price string as the
     * page, the name, a range from 1 to stock, and the submit tip. A new submit listener is passed
     * on every call.
     */
    private void showUpdateCountDialog(String submitTip) {
        if (mCountDialogFragment != null && mMedicineDetail != null) {
            if (mMedicineDetail.imageUrlList != null && mMedicineDetail.imageUrlList.size() > 0) {
                mCountDialogFragment.setImageUrl(mMedicineDetail.imageUrlList.get(0));
            }
            String price = String.format(getString(AppResourceIds.StringRes2.medicine_detail_show_price), PriceFormatter.formatDoubleToString(mMedicineDetail.showPrice, 0));
            mCountDialogFragment.setName(mMedicineDetail.name)
                    .setPrice(price)
                    .setMinValue(1)
                    .setMaxValue(mMedicineDetail.stock)
                    .setSubmitTip(submitTip)
                    .setSubmitClickListener(new UpdateSubmitListener() {
                        @Override
                        public void onUpdateSubmit(int count) {
                            // Logs add again, after ToAddMedicine already logged choose or add for
                            // the same flow.
                            point(mSource, "add");
                            toSubmitSelectedGoods(count);
                        }
                    });
            mCountDialogFragment.show(getSupportFragmentManager(), DIALOG_TAG_UPDATE_COUNT);
        }
    }

    private void toSubmitSelectedGoods(int count) {
        // Rejects a count of zero or less, or one above the stock remaining after already-added
        // units. For example, stock 5 with 5 added gives 0 and shows the over-max toast.
        if (count > 0 && mMedicineDetail.stock - mMedicineDetail.addedCount >= count) {
            // Builds a one-item list that carries the page's goods and problem ids, the chosen
            // count, zero flags, the action "add" and the launch source.
            MedicineDetail medicineDetail = new MedicineDetail();
            medicineDetail.goodsId = mMedicineDetail.goodsId;
            medicineDetail.count = count;
            medicineDetail.isDeleted = 0;
            medicineDetail.isSelected = 0;
            medicineDetail.problemId = mMedicineDetail.problemId;
            medicineDetail.action = "add";
            medicineDetail.source = mSource;

            ArrayList<MedicineDetail> goods = new ArrayList<MedicineDetail>();
            goods.add(medicineDetail);

            requestSubmitGoods(count, goods);
        } else {
            showToast(AppResourceIds.StringRes2.shoppint_cart_over_max_count);
        }
    }

    private void requestSubmitGoods(final int count, ArrayList<MedicineDetail> goods) {
        // Each submit creates its own loader, and the listener captures count so that the right
        // amount is added on success.
        UpdateMedicineCountLoader model = new UpdateMedicineCountLoader("0", goods);
        model.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int status, Exception exception) {
                if (status == 3 && model.getData() != null) {
                    UpdateMedicineCountDetail data = (UpdateMedicineCountDetail) model.getData();
                    // Success requires errorMsg to equal "success" exactly; any other value is
                    // passed to showToast.
                    if (!TextUtils.isEmpty(data.errorMsg) && "success".equals(data.errorMsg)) {
                        showToast(AppResourceIds.StringRes2.medicine_detail_update_count_succeded);

                        if (!mGoodsAdded) {
                            mGoodsSelectedCount = count;
                            mGoodsAdded = true;
                        } else {
                            mGoodsSelectedCount += count;
                        }

                        // The badge and page refresh only when the response reports a positive
                        // total. Otherwise mGoodsSelectedCount still changes, but the row text
                        // waits for the next refresh. For example, a totalNum of 6 sets goodsCount
                        // to 6 and redraws the page.
                        if (data.priceInfo != null && data.priceInfo.totalNum > 0) {
                            mMedicineDetail.goodsCount = data.priceInfo.totalNum;
                            refreshView();
                        }

                    } else {
                        showToast(data.errorMsg);
                    }
                } else if (status == 5) {
                    // A failed request only shows a toast; the selected count and the badge stay
                    // as they were.
                    showToast(AppResourceIds.StringRes2.medicine_detail_update_count_failed);
                }
            }
        });

        model.loadData();
    }

    /**
     * Every event uses the fixed name; from_type carries the launch source and type carries the
     * action.
     */
    private void point(String from_type, String type) {
        EventTracker.getInstance(getApplicationContext()).addEvent("CloudPharmacyProductDetail", getPointParams(from_type, type));
    }

    /**
     * Returns null until the detail has loaded. After that, the map holds the action, the source,
     * the goods name and code, and the category.
     */
    private HashMap<String, String> getPointParams(String from_type, String type) {
        if (mMedicineDetail != null) {
            HashMap<String, String> hasmap = new HashMap<String, String>();
            hasmap.put("type", type);
            hasmap.put("from_type", from_type);
            hasmap.put("goods_name", mMedicineDetail.name);
            hasmap.put("goods_code", mMedicineDetail.goodsCode);
            hasmap.put("medicine_type", mMedicineDetail.category);

            return hasmap;
        }

        return null;
    }
}
