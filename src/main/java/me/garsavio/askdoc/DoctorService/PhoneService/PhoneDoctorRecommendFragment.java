/*
 * Shows the doctors recommended for an order and lets the user move the order to one of them.
 * initView hides the list, wires the submit button, builds the adapter and model, then starts
 * loading. A load with data preselects the first doctor, fills the list and puts that doctor's
 * price difference on the button. Status 5 or an empty list shows the empty layout, and the
 * outside listener is told either way. Row taps arrive as a local broadcast that moves the
 * selection, and submit runs TransferPhoneOrderLoader and then opens a detail screen chosen by the
 * doctor's type.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.R;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.BaseModel;
import me.garsavio.widget.widget.InsetListView;

@ContentView(idStr = "fragment_phone_doctor_recommend")
public class PhoneDoctorRecommendFragment extends CYDoctorFragment {

    @ViewBinding(idStr = "phone_recommend_root_layout")
    protected View mRootLayout;

    @ViewBinding(idStr = "phone_recommend_doc_empty_layout")
    protected View mEmptyLayout;

    @ViewBinding(idStr = "phone_recommend_doc_un_empty_layout")
    protected View mUnEmptyLayout;

    @ViewBinding(idStr = "phone_recommend_doc_list_view")
    protected InsetListView mDoctorListView;

    @ViewBinding(idStr = "phone_recommend_doc_submit")
    protected TextView mSubmitButton;

    @ViewBinding(idStr = "phone_recommend_doc_list_head_layout")
    protected LinearLayout mHeadLayout;

    @IntentArgs(key = "h18")
    protected String mOrderId;

    @ViewBinding(idStr = "phone_recommend_doc_list_head")
    protected TextView mHeadTipView;

    /**
     * Optional outside listener, told when the list is shown or found empty. It may stay null.
     */
    protected PhoneRecommendListListener mRecommendListener;

    protected G7BaseAdapter mAdapter;

    private PhoneRecommendDetailModel mRecommendModel;

    private PhoneRecommendDetail mRecommendDetail;

    /**
     * The doctor the submit button acts on. It stays null until a load with data selects the first
     * doctor, and while null, tapping submit does nothing.
     */
    private PhoneRecommendDetail.PhoneRecommendDoctorInfo mCurrentSelectedDoctor;

    public void setRecommendListener(PhoneRecommendListListener mRecommendListener) {
        this.mRecommendListener = mRecommendListener;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);

        // The list part stays hidden until data arrives, and refreshListView is what makes it
        // visible.
        mUnEmptyLayout.setVisibility(View.GONE);
        initSubmitButton();
        // initData must run before loadData. Otherwise loadData finds no model, only builds it,
        // and never fetches.
        initData();
        loadData();
    }

    private void initSubmitButton() {
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentSelectedDoctor != null) {
                    // The transfer request is built from the order id taken from the extras plus
                    // the selected doctor's id and type.
                    TransferPhoneOrderLoader loader = new TransferPhoneOrderLoader(mOrderId, mCurrentSelectedDoctor.id, mCurrentSelectedDoctor.type);
                    loader.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
                        @Override
                        public void onModelStatusChanged(BaseModel model, int status, Exception error) {
                            if (status == 3 && model.getData() != null) {
                                dismissProgressDialog();
                                TransformPhoneOrderDetail data = (TransformPhoneOrderDetail) model.getData();
                                if (data.success) {
                                    // The type is read from mCurrentSelectedDoctor when the result
                                    // arrives, not when submit was tapped.
                                    TransformOrderSuccess(data.orderId, mCurrentSelectedDoctor.type);
                                } else {
                                    ToastManager.getInstance(getActivity()).showErrorMsg(data.errorMsg);
                                }
                            } else if (status == 5) {
                                dismissProgressDialog();
                                ToastManager.getInstance(getActivity()).showErrorMsg(null);
                            }
                        }
                    });
                    loader.loadData();
                    // The dialog opens after the request starts. The status 3 branch with data and
                    // the status 5 branch are where it is dismissed.
                    showProgressDialog(getString(R.string.phone_recommend_submit_loading));
                }
            }
        });
    }

    /**
     * Picks the next screen from the order type. "inquiry" opens the phone detail, "fast_phone"
     * opens FastPhoneServiceDetailActivity with the new id under "h18", and any other type leaves
     * the user here.
     */
    private void TransformOrderSuccess(String newOrderId, String orderType) {
        if ("inquiry".equals(orderType)) {
            goToPhoneDetail(newOrderId);
        } else if ("fast_phone".equals(orderType)) {
            NV.o(getActivity(), FastPhoneServiceDetailActivity.class, "h18", newOrderId);
        }
    }

    //初始化基本数据
    private void initData() {
        mAdapter = new G7BaseAdapter(getActivity());
        // Each PhoneRecommendDoctorInfo item in the adapter is drawn by a
        // PhoneDoctorRecommendHolder row.
        mAdapter.setHolderForObject(PhoneRecommendDetail.PhoneRecommendDoctorInfo.class, PhoneDoctorRecommendHolder.class);
        mDoctorListView.setAdapter(mAdapter);
        mDoctorListView.setFocusable(false);

        // The model takes mOrderId now, so the extras must already be parsed. A later change to
        // mOrderId is not seen by this model.
        mRecommendModel = new PhoneRecommendDetailModel(mOrderId);
        mRecommendModel.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int status, Exception error) {
                // Store the detail first, because both setDefaultChecked and refreshUI read
                // mRecommendDetail.
                if (status == 3 && model.getData() != null) {
                    mRecommendDetail = (PhoneRecommendDetail) model.getData();
                    setDefaultChecked();
                    refreshUI();
                } else if (status == 5) {
                    showEmptyView();
                }

            }
        });
    }

    /**
     * Reloads with the existing model. If initData has not run yet, this call only builds the
     * model, and a second call is needed to fetch.
     */
    public void loadData() {
        if (mRecommendModel != null) {
            mRecommendModel.loadData();
        } else {
            initData();
        }
    }

    /**
     * Example: for a list [A, B], A gets its isSelected flag set so its row shows checked, A
     * becomes the current selection, and the button shows A's price difference. An empty list
     * leaves the selection null.
     */
    private void setDefaultChecked() {
        if (HasListData()) {
            mRecommendDetail.doctorList.get(0).isSelected = true;
            mCurrentSelectedDoctor = mRecommendDetail.doctorList.get(0);
            refreshSubmitButton(mCurrentSelectedDoctor);
        }
    }

    /**
     * The argument only picks the famous or the normal text template. The price always comes from
     * mCurrentSelectedDoctor, so callers set the current doctor before calling this.
     */
    private void refreshSubmitButton(PhoneRecommendDetail.PhoneRecommendDoctorInfo doctorInfo) {
        if (mCurrentSelectedDoctor != null) {
            String priceText;
            if (doctorInfo.isFamousDoctor) {
                priceText = String.format(Locale.getDefault(), getString(R.string.famous_phone_recommend_submit_tip), PriceFormatter.formatDoubleToString(mCurrentSelectedDoctor.priceDiff, 2));
            } else {
                priceText = String.format(Locale.getDefault(), getString(R.string.phone_recommend_submit_tip), PriceFormatter.formatDoubleToString(mCurrentSelectedDoctor.priceDiff, 2));
            }
            mSubmitButton.setText(priceText);
        }
    }

    private void refreshUI() {
        if (HasListData()) {
            refreshListView(mRecommendDetail.doctorList);
        } else {
            showEmptyView();
        }
        // The head tip is replaced only when the new text is non-empty; otherwise the old text
        // stays.
        if (mRecommendDetail != null && !TextUtils.isEmpty(mRecommendDetail.headTip)) {
            mHeadTipView.setText(mRecommendDetail.headTip);
        }
    }


    private boolean HasListData() {
        // True only for a loaded detail whose doctor list is non-null and has at least one entry.
        return mRecommendDetail != null && mRecommendDetail.doctorList != null && !mRecommendDetail.doctorList.isEmpty();
    }

    /**
     * 刷新推荐医生列表
     */
    private void refreshListView(final ArrayList<PhoneRecommendDetail.PhoneRecommendDoctorInfo> doctorList) {
        if (doctorList == null || doctorList.isEmpty()) {
            return;
        }
        // Clearing first makes a reload replace the rows instead of appending to them. The whole
        // list goes in as one group with an empty title.
        mAdapter.clearItems();
        mAdapter.addGroup(doctorList, "");
        mAdapter.notifyDataSetChanged();
        mEmptyLayout.setVisibility(View.GONE);
        if (mRecommendListener != null) {
            // The listener is told before mUnEmptyLayout is made visible.
            mRecommendListener.onRecommendListShow();
        }
        mUnEmptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置这个推荐界面的高度，以适配listview
     */
    public void setRecommendLayoutHeight() {
        // Sets the root's height to the sum of the measured list, header and submit button.
        // Example: a list of 600 px, a header of 80 px and a button of 120 px give a root height
        // of 800 px.
        int headHeight = getHeadHeight();
        int bottomHeight = getBottomHeight();

        int listHeight = AppUtils.measureListViewHeight(getAppContext(), mDoctorListView);

        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.height = listHeight + headHeight + bottomHeight;
        mRootLayout.setLayoutParams(params);
    }

    public int getHeadHeight() {
        // measure(0, 0) passes UNSPECIFIED specs, giving the header's natural height. The cast
        // requires the header's parent to lay it out with RelativeLayout params, and the top and
        // bottom margins are added to the height.
        mHeadLayout.measure(0, 0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHeadLayout.getLayoutParams();
        return mHeadLayout.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
    }

    public int getBottomHeight() {
        // The submit button is measured the same way: natural height plus its RelativeLayout
        // margins.
        mSubmitButton.measure(0, 0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSubmitButton.getLayoutParams();
        return mSubmitButton.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
    }

    /**
     * Shows the empty layout, hides the list and tells the listener.
     */
    private void showEmptyView() {
        mEmptyLayout.setVisibility(View.VISIBLE);
        mUnEmptyLayout.setVisibility(View.GONE);
        if (mRecommendListener != null) {
            mRecommendListener.onRecommendListEmpty();
        }

    }

    /**
     * 跳转到电话详情
     */
    private void goToPhoneDetail(String id) {
        // FLAG_ACTIVITY_CLEAR_TOP is passed to the navigator together with the order id under
        // "h18" and "is_from_list" set to false.
        NV.of(getActivity(), Intent.FLAG_ACTIVITY_CLEAR_TOP, PhoneServiceDetailActivity.class, "h18", id, "is_from_list", false);
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_REFRESH_PHONE_DOCTOR_RECOMMEND_LIST")
    protected void onSelectedItem(Context context, Intent intent) {
        PhoneRecommendDetail.PhoneRecommendDoctorInfo doctorInfo = (PhoneRecommendDetail.PhoneRecommendDoctorInfo) intent.getSerializableExtra("doctor_info");
        // The holder sets the new doctor's flag before it broadcasts, so only the old flag needs
        // clearing here. The rows are then redrawn so the old checkbox turns off, and after that
        // the button text is updated.
        changeListSelected(doctorInfo);
        mAdapter.notifyDataSetChanged();
        refreshSubmitButton(doctorInfo);
    }

    /**
     * 当列表中的医生为选择状态时，刷新这个两个医生的选择状态
     */
    private void changeListSelected(PhoneRecommendDetail.PhoneRecommendDoctorInfo doctorInfo) {
        // This expects an existing selection. A broadcast that arrives before any load with data
        // would dereference a null mCurrentSelectedDoctor.
        mCurrentSelectedDoctor.isSelected = false;
        mCurrentSelectedDoctor = doctorInfo;
    }
}
