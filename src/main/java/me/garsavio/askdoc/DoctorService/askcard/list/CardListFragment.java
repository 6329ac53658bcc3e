/*
 * Builds an accordion of cards for one card type ("drug", "check" or "operation"), where at most
 * one card shows its details at a time. onViewCreated builds the views and then calls chooseItem.
 * The build step inflates one item per detail entry, fills it, and records its header, content,
 * search and more views in four parallel lists indexed by card position. chooseItem walks those
 * lists to expand one card, collapse the rest and reattach header clicks that call chooseItem
 * again. Rows inside a card, such as pharmacies, hospitals and doctors, are inflated separately.
 * Clicks on rows report a CardEventTracker event before opening a page, dialling or jumping.
 */
package me.garsavio.askdoc.DoctorService.askcard.list;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.askcard.services.data.CheckInfo;
import me.garsavio.askdoc.DoctorService.askcard.services.data.DrugInfo;
import me.garsavio.askdoc.DoctorService.askcard.services.data.OperationInfo;
import me.garsavio.askdoc.DoctorService.askcard.services.events.CardEventTracker;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.cyutil.os.ForegroundChecker;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.search.SearchNavigator;
import me.garsavio.model.data.protocol.JumpDispatcher;

/**
 * Fragment whose card type, problem id, expanded index and card payloads all arrive as intent
 * arguments.
 */
@ContentView(idStr = "fragment_card_list")
public class CardListFragment extends CYDoctorNetworkFragment {
    private static final String TAG = "DEBUG-WCL";

    /**
     * Cached in onViewCreated and used for every inflation, so views can only be built after the
     * fragment is attached.
     */
    private Activity mActivity;
    /**
     * Like the fields below it, this points into the most recently inflated card only.
     */
    private LinearLayout mLlList2Container;

    /**
     * Picks which payload is read and which builder runs; a value outside the three known types
     * builds no cards and leaves the container empty.
     */
    @IntentArgs(key = "Args.ARG_CARD_TYPE")
    protected String mType;

    @IntentArgs(key = "f1")
    protected String mProblemId = "";

    /**
     * Number of cards built, taken from the payload list size; it bounds the loop in chooseItem
     * and stays 0 when the list is null.
     */
    private int mCount;

    /**
     * Card to expand first; -1 means none was requested, and chooseItem then opens card 0, logging
     * the choice only when there is a single card.
     */
    @IntentArgs(key = "Args.ARG_CARD_EXPANDING_INDEX")
    protected int mIndex = -1;

    @ViewBinding(idStr = "fragment_ll_container")
    protected LinearLayout mLlContainer;

    /**
     * Per-card views that each initItemView call overwrites, so a setXxxData call must follow its
     * own initItemView before the next card is inflated.
     */
    private LinearLayout mLlHeader;
    private LinearLayout mLlContent;
    private TextView mTvItemTitle;
    private TextView mTvItemDesc;
    private LinearLayout mLlSearch;
    private ImageView mIvMore;
    private LinearLayout mLlListMain;
    private TextView mTvListTitle;
    private TextView mTvListDesc;
    private TextView mTvListPos;
    private LinearLayout mLlListContent;
    private TextView mTvList2Title;
    private TextView mTvList2Pos;
    private LinearLayout mLlList2Content;
    private LinearLayout mLlBottomLine;

    @IntentArgs(key = "Args.ARG_CARD_DRUG_LIST")
    protected DrugInfo mDrugInfo;

    @IntentArgs(key = "Args.ARG_CARD_CHECK_LIST")
    protected CheckInfo mCheckInfo;

    @IntentArgs(key = "Args.ARG_CARD_OPERATION_LIST")
    protected OperationInfo mOperationInfo;

    /**
     * Parallel lists in card order: entry i of each belongs to card i, which chooseItem relies on
     * when toggling visibility.
     */
    private List<LinearLayout> mHeaderLayouts;
    private List<LinearLayout> mContentLayouts;
    private List<LinearLayout> mSearcherViews;
    private List<ImageView> mMoreViews;

    /**
     * Optional; when set, every chooseItem pass scrolls it back to the top.
     */
    private ScrollView mScrollView;

    public void setScrollView(ScrollView scrollView) {
        mScrollView = scrollView;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        // Views must be created before chooseItem, since chooseItem reads the lists that initViews
        // fills.
        super.onViewCreated(rootView, savedInstanceState);

        mActivity = getActivity();
        initViews();
        chooseItem(mIndex);
    }

    private void initViews() {
        // Clears earlier cards and starts the four lists empty, so their indexes restart at 0
        // together with the new cards.
        mLlContainer.removeAllViews();
        mHeaderLayouts = new ArrayList<>();
        mContentLayouts = new ArrayList<>();
        mSearcherViews = new ArrayList<>();
        mMoreViews = new ArrayList<>();
        switch (mType) {
            case "drug":
                addDragViews();
                break;
            case "check":
                addCheckViews();
                break;
            case "operation":
                addOperationViews();
                break;
            default:
                break;
        }
    }

    private void addDragViews() {
        // A null detail list returns early, leaving mCount at its previous value and adding no
        // cards.
        List<DrugInfo.DrugDetailBean> dragList = mDrugInfo.card_detail;
        if (dragList == null) {
            return;
        }
        mCount = dragList.size();
        for (int i = 0; i < mCount; i++) {
            DrugInfo.DrugDetailBean drugDetailBean = dragList.get(i);
            // Inflation comes before filling because setDrugData writes into the fields that
            // initItemView has just pointed at this card.
            View view = initItemView();
            setDrugData(drugDetailBean);
            mLlContainer.addView(view);
        }
    }

    private void addCheckViews() {
        // Same flow as the drug builder: one item per detail, filled right after it is inflated.
        List<CheckInfo.CheckDetailBean> checkDetailList = mCheckInfo.card_detail;
        if (checkDetailList == null) {
            return;
        }
        mCount = checkDetailList.size();
        for (int i = 0; i < mCount; i++) {
            CheckInfo.CheckDetailBean checkDetailBean = checkDetailList.get(i);
            View view = initItemView();
            setCheckData(checkDetailBean);
            mLlContainer.addView(view);
        }
    }

    private void addOperationViews() {
        // Same flow again; the operation filler may also fill a second list of doctors.
        List<OperationInfo.OperationDetailBean> operationDetailList = mOperationInfo.card_detail;
        if (operationDetailList == null) {
            return;
        }
        mCount = operationDetailList.size();
        for (int i = 0; i < mCount; i++) {
            OperationInfo.OperationDetailBean operationDetailBean = operationDetailList.get(i);
            View view = initItemView();
            setOperationData(operationDetailBean);
            mLlContainer.addView(view);
        }
    }

    private View initItemView() {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        // Inflated with a null parent and added to the container by the caller.
        View view = inflater.inflate(AppResourceIds.LayoutRes2.item_card, null);
        if (view != null) {
            mLlHeader = (LinearLayout) view.findViewById(AppResourceIds.IdRes2.card_item_ll_header);
            mLlContent = (LinearLayout) view.findViewById(AppResourceIds.IdRes2.card_item_ll_content);
            mTvItemTitle = (TextView) view.findViewById(AppResourceIds.IdRes2.card_item_tv_title);
            mTvItemDesc = (TextView) view.findViewById(AppResourceIds.IdRes2.card_item_tv_drag_desc);
            mLlSearch = (LinearLayout) view.findViewById(AppResourceIds.IdRes2.card_item_ll_search);
            mIvMore = (ImageView) view.findViewById(AppResourceIds.IdRes2.card_item_iv_more);
            mLlListMain = (LinearLayout) view.findViewById(AppResourceIds.IdRes2.card_item_ll_list_main);
            mTvListTitle = (TextView) view.findViewById(AppResourceIds.IdRes2.card_item_tv_list_title);
            mTvListDesc = (TextView) view.findViewById(AppResourceIds.IdRes2.card_item_tv_list_desc);
            mTvListPos = (TextView) view.findViewById(AppResourceIds.IdRes2.card_item_tv_list_position);
            mLlListContent = (LinearLayout) view.findViewById(AppResourceIds.IdRes2.card_item_ll_list);
            mLlList2Container = (LinearLayout) view.findViewById(AppResourceIds.IdRes2.card_item_ll_list_2_container);
            mTvList2Title = (TextView) view.findViewById(AppResourceIds.IdRes2.card_item_tv_list_2_title);
            mTvList2Pos = (TextView) view.findViewById(AppResourceIds.IdRes2.card_item_tv_list_2_position);
            mLlList2Content = (LinearLayout) view.findViewById(AppResourceIds.IdRes2.card_item_ll_list_2);
            mLlBottomLine = (LinearLayout) view.findViewById(AppResourceIds.IdRes2.card_item_ll_bottom_line);
            // Registered only when inflation returns a view, keeping the four lists the same
            // length as the number of items added.
            mHeaderLayouts.add(mLlHeader);
            mContentLayouts.add(mLlContent);
            mSearcherViews.add(mLlSearch);
            mMoreViews.add(mIvMore);
        }
        return view;
    }

    private void setDrugData(@NonNull DrugInfo.DrugDetailBean drugDetailBean) {
        mTvItemTitle.setText(drugDetailBean.name);
        mTvItemDesc.setText(drugDetailBean.desc);
        // Without at least one website the pharmacy section keeps its layout default visibility
        // and no rows are added.
        if (drugDetailBean.website != null && drugDetailBean.website.size() > 0) {
            mLlListMain.setVisibility(View.VISIBLE);
            mTvListTitle.setText(getString(AppResourceIds.StringRes2.card_drug_list_title));
            // Fixed notice text followed by the factory and specification of this drug on a second
            // line.
            String drugDesc = "价格仅供参考，具体请以购买页面为准；价格不含运费" +
                    "\n厂商：" + drugDetailBean.factory + "  规格：" + drugDetailBean.specification;
            mTvListDesc.setText(drugDesc);
            setPharmacyList(drugDetailBean);
        }
    }

    private void setCheckData(@NonNull CheckInfo.CheckDetailBean checkDetailBean) {
        mTvItemTitle.setText(checkDetailBean.name);
        mTvItemDesc.setText(checkDetailBean.desc);
        // The location comes from the whole check payload, so every card shows the same position
        // text.
        if (checkDetailBean.institute != null && checkDetailBean.institute.size() > 0) {
            mLlListMain.setVisibility(View.VISIBLE);
            mTvListTitle.setText(getString(AppResourceIds.StringRes2.card_check_list_title));
            mTvListDesc.setText("价格仅供参考，具体请以当地医疗机构公布的信息为准；价格不含报销");
            mTvListPos.setText(mCheckInfo.location);
            setHospitalList(checkDetailBean);
        }
    }

    private void setOperationData(@NonNull OperationInfo.OperationDetailBean operationDetailBean) {
        mTvItemTitle.setText(operationDetailBean.name);
        mTvItemDesc.setText(operationDetailBean.desc);
        // The hospital and doctor sections are independent: either, both or neither may be shown
        // for a card.
        if (operationDetailBean.institute != null && operationDetailBean.institute.size() > 0) {
            mLlListMain.setVisibility(View.VISIBLE);
            mTvListTitle.setText(getString(AppResourceIds.StringRes2.card_operation_list_title));
            mTvListDesc.setText("价格仅供参考，具体请以当地医疗机构公布的信息为准；价格不含报销");
            mTvListPos.setText(mOperationInfo.location);
            setHospitalList(operationDetailBean);
        }
        if (operationDetailBean.doctor_info != null && operationDetailBean.doctor_info.size() > 0) {
            // The doctor section uses the payload-wide location, just like the hospital section.
            mLlList2Container.setVisibility(View.VISIBLE);
            mTvList2Title.setText("擅长该手术的医生");
            mTvList2Pos.setText(mOperationInfo.location);
            setDoctorList(operationDetailBean);
        }
    }

    private void setPharmacyList(@NonNull DrugInfo.DrugDetailBean drugDetailBean) {
        List<DrugInfo.DrugDetailBean.WebsiteBean> listItemList = drugDetailBean.website;
        // Defensive repeat of the caller's check; an empty list adds no rows.
        if (listItemList == null || listItemList.size() <= 0) {
            return;
        }
        for (int i = 0; i < listItemList.size(); i++) {
            DrugInfo.DrugDetailBean.WebsiteBean pharmacyBean = listItemList.get(i);
            // The last flag hides the divider under the final row; for three websites only index 2
            // gets true.
            View view = createPharmacyView(pharmacyBean,
                    i == listItemList.size() - 1,
                    drugDetailBean.name);
            mLlListContent.addView(view);
        }
    }

    private void setHospitalList(@NonNull CheckInfo.CheckDetailBean checkDetailBean) {
        List<CheckInfo.CheckDetailBean.InstituteBean> listItemList = checkDetailBean.institute;
        if (listItemList == null || listItemList.size() <= 0) {
            return;
        }
        for (int i = 0; i < listItemList.size(); i++) {
            View view = createHospitalView(listItemList.get(i), checkDetailBean.name);
            mLlListContent.addView(view);
        }
    }

    /**
     * Converts each operation institute into a check InstituteBean by copying its seven fields, so
     * createHospitalView renders both types. It has no empty check of its own and relies on
     * setOperationData having confirmed a non-empty list.
     */
    private void setHospitalList(@NonNull OperationInfo.OperationDetailBean operationDetailBean) {
        List<OperationInfo.OperationDetailBean.InstituteInfoBean> listItemList =
                operationDetailBean.institute;
        for (int i = 0; i < listItemList.size(); i++) {
            OperationInfo.OperationDetailBean.InstituteInfoBean instituteInfoBean =
                    listItemList.get(i);
            CheckInfo.CheckDetailBean.InstituteBean instituteBean =
                    new CheckInfo.CheckDetailBean.InstituteBean();
            instituteBean.name = instituteInfoBean.name;
            instituteBean.price_str = instituteInfoBean.price_str;
            instituteBean.address = instituteInfoBean.address;
            instituteBean.distance = instituteInfoBean.distance;
            instituteBean.label = instituteInfoBean.label;
            instituteBean.telephone = instituteInfoBean.telephone;
            instituteBean.url = instituteInfoBean.url;
            View view = createHospitalView(instituteBean, operationDetailBean.name);
            mLlListContent.addView(view);
        }
    }

    /**
     * Doctor rows go into the second list container, separate from the hospital rows.
     */
    private void setDoctorList(@NonNull OperationInfo.OperationDetailBean operationDetailBean) {
        List<OperationInfo.OperationDetailBean.DoctorInfoBean> doctorInfoList =
                operationDetailBean.doctor_info;
        if (doctorInfoList == null || doctorInfoList.size() <= 0) {
            return;
        }
        for (int i = 0; i < doctorInfoList.size(); i++) {
            View view = createDoctorView(doctorInfoList.get(i), operationDetailBean.name);
            mLlList2Content.addView(view);
        }
    }

    /**
     * Builds one pharmacy row showing name, price prefixed with a yen sign, and arrival time. The
     * row becomes clickable only when its url is non-blank.
     */
    private View createPharmacyView(@NonNull DrugInfo.DrugDetailBean.WebsiteBean pharmacyBean,
                                   boolean isLastItem,
                                   @NonNull String drugName) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = inflater.inflate(AppResourceIds.LayoutRes2.item_card_pharmacy, null);
        if (view != null) {
            TextView tvTitle = (TextView) view.findViewById(AppResourceIds.IdRes2.card_pharmacy_tv_title);
            TextView tvPrice = (TextView) view.findViewById(AppResourceIds.IdRes2.card_pharmacy_tv_price);
            TextView tvTime = (TextView) view.findViewById(AppResourceIds.IdRes2.card_pharmacy_tv_time);
            LinearLayout llPay = (LinearLayout) view.findViewById(AppResourceIds.IdRes2.item_pharmacy_ll_pay);
            View bottomLine = view.findViewById(AppResourceIds.IdRes2.card_pharmacy_v_bottom_line);
            tvTitle.setText(pharmacyBean.name);
            String priceStr = "¥" + pharmacyBean.price_str;
            tvPrice.setText(String.valueOf(priceStr));
            tvTime.setText(pharmacyBean.arrive_time);
            // Hides the divider under the last row so the list does not end with a line.
            if (isLastItem) {
                bottomLine.setVisibility(View.GONE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }
            // A blank url leaves the pay hint hidden and the row without a click listener.
            if (!TextUtils.isEmpty(pharmacyBean.url.trim())) {
                llPay.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click is logged before NV.o is called with CommonWebViewActivity40,
                        // the url under key "z5" and the pharmacy name under "z6".
                        CardEventTracker.payDrugEvent(getAppContext(),
                                mProblemId,
                                mType,
                                drugName,
                                pharmacyBean.name);
                        NV.o(getActivity(),
                                CommonWebViewActivity40.class,
                                "z5",
                                pharmacyBean.url,
                                "z6",
                                pharmacyBean.name);
                    }
                });
            }
        }
        return view;
    }

    /**
     * Builds one hospital row for either a check or an operation; checkName is the card's item
     * name, used only for event tracking.
     */
    private View createHospitalView(@NonNull CheckInfo.CheckDetailBean.InstituteBean hospitalBean,
                                    @NonNull String checkName) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = inflater.inflate(AppResourceIds.LayoutRes2.item_card_hospital, null);
        if (view != null) {
            TextView tvName = (TextView) view.findViewById(AppResourceIds.IdRes2.card_hospital_tv_name);
            TextView tvTag1 = (TextView) view.findViewById(AppResourceIds.IdRes2.card_hospital_tv_tag_1);
            TextView tvTag2 = (TextView) view.findViewById(AppResourceIds.IdRes2.card_hospital_tv_tag_2);
            TextView tvTag3 = (TextView) view.findViewById(AppResourceIds.IdRes2.card_hospital_tv_tag_3);
            TextView tvTag4 = (TextView) view.findViewById(AppResourceIds.IdRes2.card_hospital_tv_tag_4);
            TextView tvAddress = (TextView) view.findViewById(AppResourceIds.IdRes2.card_hospital_tv_address);
            TextView tvPhone = (TextView) view.findViewById(AppResourceIds.IdRes2.card_hospital_tv_phone);
            TextView tvPrice = (TextView) view.findViewById(AppResourceIds.IdRes2.card_hospital_tv_price);
            TextView tvPriceTag = (TextView) view.findViewById(AppResourceIds.IdRes2.card_hospital_tv_price_tag);
            RelativeLayout rlPhone = (RelativeLayout) view.findViewById(AppResourceIds.IdRes2.card_hospital_rl_phone);
            ImageView ivCallPhone = (ImageView) view.findViewById(AppResourceIds.IdRes2.card_hospital_iv_call_phone);
            RelativeLayout rlMoreContent = (RelativeLayout) view.findViewById(AppResourceIds.IdRes2.card_hospital_rl_more_content);
            LinearLayout llOtherTags = (LinearLayout) view.findViewById(AppResourceIds.IdRes2.card_hospital_ll_other_tags);
            TextView tvOtherTag1 = (TextView) view.findViewById(AppResourceIds.IdRes2.card_hospital_tv_other_tag_1);
            TextView tvOtherTag2 = (TextView) view.findViewById(AppResourceIds.IdRes2.card_hospital_tv_other_tag_2);
            TextView tvOtherTag3 = (TextView) view.findViewById(AppResourceIds.IdRes2.card_hospital_tv_other_tag_3);
            TextView tvOtherTag4 = (TextView) view.findViewById(AppResourceIds.IdRes2.card_hospital_tv_other_tag_4);
            TextView tvMore = (TextView) view.findViewById(AppResourceIds.IdRes2.card_hospital_tv_item_more);
            ImageView ivMore = (ImageView) view.findViewById(AppResourceIds.IdRes2.card_hospital_iv_item_more);

            // Two groups of four tag views: one shares the name's line and the other sits on a
            // separate row.
            List<TextView> tags = new ArrayList<>();
            tags.add(tvTag1);
            tags.add(tvTag2);
            tags.add(tvTag3);
            tags.add(tvTag4);
            List<TextView> otherTags = new ArrayList<>();
            otherTags.add(tvOtherTag1);
            otherTags.add(tvOtherTag2);
            otherTags.add(tvOtherTag3);
            otherTags.add(tvOtherTag4);

            tvName.setText(hospitalBean.name);
            List<String> tagList = hospitalBean.label;
            // At most four labels are used; with six labels only the first four are measured and
            // shown.
            int size = tagList.size() <= 4 ? tagList.size() : 4;
            int tagsLength = 0;
            for (int i = 0; i < size; i++) {
                String tag = tagList.get(i);
                tagsLength += tag.length();
            }
            // Tags share the name's line only while name and tags fit in 22 characters
            int tagsCount = tagsLength + hospitalBean.name.length();
            if (tagsCount <= 22) {
                for (int i = 0; i < size; i++) {
                    tags.get(i).setVisibility(View.VISIBLE);
                    tags.get(i).setText(tagList.get(i));
                }
            } else {
                llOtherTags.setVisibility(View.VISIBLE);
                for (int i = 0; i < size; i++) {
                    otherTags.get(i).setVisibility(View.VISIBLE);
                    otherTags.get(i).setText(tagList.get(i));
                }
            }

            // A blank address hides the line; otherwise the distance is appended after a space.
            if (TextUtils.isEmpty(hospitalBean.address.trim())) {
                tvAddress.setVisibility(View.GONE);
            } else {
                String addressStr = hospitalBean.address + " " + hospitalBean.distance;
                tvAddress.setText(String.valueOf(addressStr));
            }

            // The phone row and its call button appear only for a non-blank number; tapping logs
            // the event and then calls ForegroundChecker.makeCall.
            if (!TextUtils.isEmpty(hospitalBean.telephone.trim())) {
                rlPhone.setVisibility(View.VISIBLE);
                tvPhone.setText(hospitalBean.telephone);
                ivCallPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CardEventTracker.callHospitalEvent(getAppContext(),
                                mProblemId,
                                mType,
                                checkName,
                                hospitalBean.name);
                        ForegroundChecker.makeCall(getActivity(), hospitalBean.telephone);
                    }
                });
            }

            // The price label is picked by card type; a drug type leaves it at its layout default.
            switch (mType) {
                case "check":
                    tvPriceTag.setText(AppResourceIds.StringRes2.card_check_hospital_price_tag);
                    break;
                case "operation":
                    tvPriceTag.setText(AppResourceIds.StringRes2.card_operation_hospital_price_tag);
                    break;
                default:
                    break;
            }
            String priceStr = hospitalBean.price_str;
            tvPrice.setText(String.valueOf(priceStr));
            // A non-blank url reveals the more text and arrow and makes the price area open the
            // url under key "z5" with the hospital name under "z6".
            if (!TextUtils.isEmpty(hospitalBean.url.trim())) {
                tvMore.setVisibility(View.VISIBLE);
                ivMore.setVisibility(View.VISIBLE);
                rlMoreContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CardEventTracker.moreHospitalEvent(getAppContext(),
                                mProblemId,
                                mType,
                                checkName,
                                hospitalBean.name);
                        NV.o(getActivity(),
                                CommonWebViewActivity40.class,
                                "z5",
                                hospitalBean.url, "z6", hospitalBean.name);
                    }
                });
            }

            // The whole price and more area is hidden only when both the price and the url are
            // blank; either one alone keeps it.
            if (TextUtils.isEmpty(hospitalBean.price_str.trim()) && TextUtils.isEmpty(hospitalBean.url.trim())) {
                rlMoreContent.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Builds one doctor row with name, portrait, clinic, title and hospital; operateName is used
     * only for event tracking.
     */
    private View createDoctorView(@NonNull OperationInfo.OperationDetailBean.DoctorInfoBean doctorInfoBean,
                                  @NonNull String operateName) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = inflater.inflate(AppResourceIds.LayoutRes2.item_card_doctor, null);
        if (view != null) {
            TextView tvName = (TextView) view.findViewById(AppResourceIds.IdRes2.card_doctor_tv_name);
            RoundedImageView rivPortrait = (RoundedImageView) view.findViewById(AppResourceIds.IdRes2.card_doctor_riv_portrait);
            TextView tvClinic = (TextView) view.findViewById(AppResourceIds.IdRes2.card_doctor_tv_clinic);
            TextView tvLevel = (TextView) view.findViewById(AppResourceIds.IdRes2.card_doctor_tv_level);
            TextView tvHospital = (TextView) view.findViewById(AppResourceIds.IdRes2.card_doctor_tv_hospital);
            tvName.setText(doctorInfoBean.name);
            rivPortrait.setImageURL(doctorInfoBean.image, mActivity);
            tvClinic.setText(doctorInfoBean.clinic_name);
            tvLevel.setText(doctorInfoBean.title);
            tvHospital.setText(doctorInfoBean.hospital_name);
            // Without a target path the row is not clickable. With one, a tap logs the doctor id
            // from its parameters and hands the path to JumpDispatcher.
            if (doctorInfoBean.target_path != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CardEventTracker.chooseDoctorEvent(getAppContext(),
                                mProblemId,
                                mType,
                                operateName,
                                doctorInfoBean.target_path.param.doctorId);
                        JumpDispatcher jump = new JumpDispatcher(getActivity());
                        jump.invoke(doctorInfoBean.target_path);
                    }
                });
            }
        }
        return view;
    }

    /**
     * Expands the card at position and collapses all others. A non-negative position, or a single
     * card with position forced to 0, logs a choose event for that item's name. Any other negative
     * position opens card 0 silently. Header clicks call this again with their own index, so
     * tapping the open header keeps it open and logs again.
     */
    private void chooseItem(int position) {
        if (position >= 0 || isOneItem()) {
            if (position < 0) {
                position = 0;
            }
            switch (mType) {
                case "drug":
                    if (mDrugInfo != null) {
                        CardEventTracker.chooseItemEvent(getAppContext(),
                                mProblemId,
                                mType,
                                mDrugInfo.card_detail.get(position).name);
                    }
                    break;
                case "check":
                    if (mCheckInfo != null) {
                        CardEventTracker.chooseItemEvent(getAppContext(),
                                mProblemId,
                                mType,
                                mCheckInfo.card_detail.get(position).name);
                    }
                    break;
                case "operation":
                    if (mOperationInfo != null) {
                        CardEventTracker.chooseItemEvent(getAppContext(),
                                mProblemId,
                                mType,
                                mOperationInfo.card_detail.get(position).name);
                    }
                    break;
                default:
                    break;
            }
        } else {
            position = 0;
        }

        // Runs over every card on each call, resetting visibility and listeners, so the result
        // depends only on position and not on earlier calls.
        for (int i = 0; i < mCount; i++) {
            LinearLayout headerLayout = mHeaderLayouts.get(i);
            LinearLayout contentLayout = mContentLayouts.get(i);
            LinearLayout searchLayout = mSearcherViews.get(i);
            ImageView ivMore = mMoreViews.get(i);
            if (position == i) {
                contentLayout.setVisibility(View.VISIBLE);
                ivMore.setVisibility(View.GONE);
                // Only drug cards have a search entry, shown on the open card and hidden on the
                // closed ones.
                if (mType.equals("drug")) {
                    searchLayout.setVisibility(View.VISIBLE);
                    final int itemPosition = i;
                    searchLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The name is read when clicked, using the index captured for this
                            // card.
                            final String drugName = mDrugInfo.card_detail.get(itemPosition).name;
                            CardEventTracker.searchDrugEvent(getAppContext(),
                                    mProblemId, mType, drugName);
                            SearchNavigator.gotoSearchResult(getActivity(), drugName);
                        }
                    });
                }
                // mLlBottomLine is the line of the last inflated card, so it is hidden when the
                // last card is the open one and shown otherwise.
                if (position == mCount-1){
                    mLlBottomLine.setVisibility(View.GONE);
                } else {
                    mLlBottomLine.setVisibility(View.VISIBLE);
                }
            } else {
                contentLayout.setVisibility(View.GONE);
                ivMore.setVisibility(View.VISIBLE);
                if (mType.equals("drug")) {
                    searchLayout.setVisibility(View.GONE);
                }
            }
            if (mScrollView != null) {
                mScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
            // Captured per iteration so each header listener reopens its own card.
            final int itemPosition = i;
            headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chooseItem(itemPosition);
                }
            });
        }
    }

    /**
     * True only when the payload for the current type exists and its detail list has exactly one
     * entry; null payloads, null lists, other sizes and unknown types all give false.
     */
    private boolean isOneItem() {
        switch (mType) {
            case "drug":
                if (mDrugInfo != null && mDrugInfo.card_detail != null
                        && mDrugInfo.card_detail.size() == 1) {
                    return true;
                }
                break;
            case "check":
                if (mCheckInfo != null && mCheckInfo.card_detail != null
                        && mCheckInfo.card_detail.size() == 1) {
                    return true;
                }
                break;
            case "operation":
                if (mOperationInfo != null && mOperationInfo.card_detail != null
                        && mOperationInfo.card_detail.size() == 1) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
