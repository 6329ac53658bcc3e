/*
 * Shows the card details for one problem, where the card type is drug, check or operation. On
 * create it sets the title, shows a loading view and requests the card detail. On success it
 * stores the info object that matches the type, reveals the main container, places a
 * CardListFragment carrying that info, and then sets up the helpful / not-helpful feedback row.
 * Tapping a feedback row marks the choice and sends a feedback request, and the reply decides
 * whether the rows stay clickable. The annotated fields are filled by AskCardActivity$$Processor
 * from the extras and views keyed in their annotations.
 */
package me.garsavio.askdoc.DoctorService.askcard;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.askcard.list.CardListFragment;
import me.garsavio.askdoc.DoctorService.askcard.services.ProblemCardDetailRequest;
import me.garsavio.askdoc.DoctorService.askcard.services.ProblemCardFeedbackRequest;
import me.garsavio.askdoc.DoctorService.askcard.services.data.CheckInfo;
import me.garsavio.askdoc.DoctorService.askcard.services.data.DrugInfo;
import me.garsavio.askdoc.DoctorService.askcard.services.data.HelpInfo;
import me.garsavio.askdoc.DoctorService.askcard.services.data.OperationInfo;
import me.garsavio.askdoc.DoctorService.askcard.services.events.CardEventTracker;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;

@ContentView(idStr = "activity_ask_card")
public class AskCardActivity extends CYSupportNetworkActivity {

    // 问题id
    @IntentArgs(key = "f1")
    protected String mProblemId = "";

    // 子项id列表
    @IntentArgs(key = "Args.ARG_CARD_LIST")
    protected ArrayList<String> mSubList;

    // 要算的卡片类型
    @IntentArgs(key = "Args.ARG_CARD_TYPE")
    protected String mType;

    // 默认展开的item
    @IntentArgs(key = "Args.ARG_CARD_EXPANDING_INDEX")
    protected int mIndex;

    @ViewBinding(idStr = "ask_card_sv_scroll")
    protected ScrollView mSvScroll;

    @ViewBinding(idStr = "main_ll_container")
    protected LinearLayout mLlMain;

    @ViewBinding(idStr = "card_help_ll_container")
    protected LinearLayout mLlHelpContainer;

    @ViewBinding(idStr = "card_ll_help_no")
    protected LinearLayout mLlHelpNoContainer;

    @ViewBinding(idStr = "card_ll_help_yes")
    protected LinearLayout mLlHelpYesContainer;

    @ViewBinding(idStr = "card_iv_help_no")
    protected ImageView mIvHelpNo;

    @ViewBinding(idStr = "card_iv_help_yes")
    protected ImageView mIvHelpYes;

    private Context mContext;
    /**
     * Of these three, only the one that matches mType is set, in loadData's success callback.
     * initHelpView and getListBundle read it.
     */
    private DrugInfo mDrugInfo;
    private CheckInfo mCheckInfo;
    private OperationInfo mOperationInfo;

    /**
     * mContext is assigned before loadData because both failure paths use it for their toast. The
     * loading view is shown first so it stays up until success hides it or a failure turns it into
     * an error view.
     */
    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {

        super.onContinueCreate(savedInstanceState);
        mContext = getApplicationContext();
        setActionBar();

        this.getLoadingFragment().showLoading("正在加载数据");
        loadData(mProblemId, mSubList, mType);
    }

    /**
     * Reads can_feedback and feedback from the info object for mType. If that object is null or
     * the type is unknown, the defaults (false and "") leave both icons disabled and both rows
     * unclickable. For example, feedback "uf" calls chooseHelp(true): the yes icon is enabled, the
     * no icon is disabled, and no request is sent.
     */
    private void initHelpView() {
        boolean can_feedback = false;
        String feedback = "";

        switch (mType) {
            case "drug":
                if (mDrugInfo != null) {
                    can_feedback = this.mDrugInfo.can_feedback;
                    feedback = this.mDrugInfo.feedback;
                }
                break;

            case "check":
                if (mCheckInfo != null) {
                    can_feedback = this.mCheckInfo.can_feedback;
                    feedback = this.mCheckInfo.feedback;
                }
                break;

            case "operation":
                if (mOperationInfo != null) {
                    can_feedback = this.mOperationInfo.can_feedback;
                    feedback = this.mOperationInfo.feedback;
                }
                break;

            default:
                break;
        }

        // The feedback row appears only after the list is built, because this method is reached
        // only through initListViews.
        mLlHelpContainer.setVisibility(View.VISIBLE);
        // Any non-empty value other than "uf" is shown as a "not helpful" choice.
        if (!TextUtils.isEmpty(feedback)) {
            // uf 有用 ul 无用
            chooseHelp(feedback.equals("uf"));
        } else {
            // 未选择过
            mIvHelpNo.setEnabled(false);
            mIvHelpYes.setEnabled(false);
        }

        // set click
        mLlHelpNoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is tracked before the icons change and the request is sent.
                CardEventTracker.chooseHelpEvent(getApplicationContext(), mProblemId, mType, "ul");
                chooseHelp(false, true);
            }
        });

        mLlHelpYesContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CardEventTracker.chooseHelpEvent(getApplicationContext(), mProblemId, mType, "uf");
                chooseHelp(true, true);
            }
        });

        // 不能反馈置为不可点
        mLlHelpNoContainer.setClickable(can_feedback);
        mLlHelpYesContainer.setClickable(can_feedback);
    }

    /**
     * Sends the user's choice ("uf" or "ul") for the problem, its item ids and the card type. On
     * success the server's can_feedback resets the rows' clickability, which can lock them after a
     * submission. On failure only a toast appears, and the icons keep the choice the user made.
     */
    private void updateHelpData(@NonNull String flag, @NonNull String problemId,
                                @NonNull List<String> list, @NonNull String type) {
        ProblemCardFeedbackRequest request = new ProblemCardFeedbackRequest(flag, problemId, list, type,
                new NetworkOperation.OperationCallback() {
                    @Override
                    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                        HelpInfo data = (HelpInfo) result.getData();
                        if (data.success) {
                            showToast("反馈成功");
                        }

                        mLlHelpNoContainer.setClickable(data.can_feedback);
                        mLlHelpYesContainer.setClickable(data.can_feedback);
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                        showToast("反馈失败");
                    }
                });

        getScheduler().sendOperation(request);
    }

    /**
     * Updates the icons only, without a network request. initHelpView uses it to restore a choice
     * the server already holds.
     */
    private void chooseHelp(boolean flag) {
        chooseHelp(flag, false);
    }

    /**
     * The enabled state of each icon marks the selection, and exactly one icon ends up enabled.
     * With updateData true, the choice is also sent as "uf" for true or "ul" for false.
     */
    private void chooseHelp(boolean flag, boolean updateData) {
        if (flag) {
            mIvHelpNo.setEnabled(false);
            mIvHelpYes.setEnabled(true);
        } else {
            mIvHelpNo.setEnabled(true);
            mIvHelpYes.setEnabled(false);
        }

        if (updateData) {
            updateHelpData(flag ? "uf" : "ul", mProblemId, mSubList, mType);
        }
    }

    /**
     * A null result returns without changing anything, so the loading view stays up. When the
     * typed info reports success false, loadingError runs and the list is never built. An unknown
     * type stores nothing and goes straight on to show the list.
     */
    private void loadData(@NonNull String problemId, @NonNull List<String> itemList, @NonNull String type) {
        ProblemCardDetailRequest request = new ProblemCardDetailRequest(problemId, itemList, type,
                new NetworkOperation.OperationCallback() {
                    @Override
                    public void operationExecutedSuccess(NetworkOperation operation,
                                                      NetworkOperation.OperationResult result) {
                        if (result == null)
                            return;

                        switch (type) {
                            case "drug":
                                mDrugInfo = (DrugInfo) result.getData();
                                if (!mDrugInfo.success) {
                                    loadingError();
                                    return;
                                }
                                break;

                            case "check":
                                mCheckInfo = (CheckInfo) result.getData();
                                if (!mCheckInfo.success) {
                                    loadingError();
                                    return;
                                }
                                break;

                            case "operation":
                                mOperationInfo = (OperationInfo) result.getData();
                                if (!mOperationInfo.success) {
                                    loadingError();
                                    return;
                                }
                                break;

                            default:
                                break;
                        }

                        // The main container is shown and the loading view hidden before the list
                        // and feedback row are built from the stored info.
                        mLlMain.setVisibility(View.VISIBLE);
                        getLoadingFragment().hide();
                        initListViews();
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation operation,
                                                        Exception exception) {
                        ToastManager.getInstance(mContext).showToast("加载数据失败");
                        getLoadingFragment().showError();
                    }
                });

        getScheduler().sendOperation(request);
    }

    /**
     * Does the same as the request-failure callback, for a reply that arrives but reports success
     * false.
     */
    private void loadingError() {
        ToastManager.getInstance(mContext).showToast("加载数据失败");
        getLoadingFragment().showError();
    }

    /**
     * The fragment replaces whatever is in the ask_card_fl_list frame. It gets the outer scroll
     * view, presumably for scrolling to items. initHelpView runs last, because it reads the info
     * that loadData has just stored.
     */
    private void initListViews() {
        CardListFragment fragment = new CardListFragment();
        fragment.setArguments(getListBundle(mType));
        fragment.setScrollView(mSvScroll);
        getSupportFragmentManager().beginTransaction().replace(
                AppResourceIds.IdRes2.ask_card_fl_list, fragment).commit();
        initHelpView();
    }

    /**
     * Runs only when an item list was passed in. With three items of type "drug", the title is the
     * drug title string followed by "(3)". An unknown type gives just "(3)".
     */
    private void setActionBar() {
        if (mSubList != null) {
            String title = "";
            switch (mType) {
                case "drug":
                    title = getString(AppResourceIds.StringRes2.card_drug_title);
                    break;

                case "check":
                    title = getString(AppResourceIds.StringRes2.card_check_title);
                    break;

                case "operation":
                    title = getString(AppResourceIds.StringRes2.card_operation_title);
                    break;

                default:
                    break;
            }

            title += "(" + mSubList.size() + ")";
            this.setTitle(title);
        }
    }

    /**
     * The switch uses the type parameter, while the stored type comes from mType. initListViews
     * passes mType, so the two match there. Each type puts its info under its own key, and an
     * unknown type adds no info entry.
     */
    private Bundle getListBundle(String type) {
        Bundle result = new Bundle();
        result.putSerializable("f1", mProblemId);
        result.putSerializable("Args.ARG_CARD_TYPE", mType);
        result.putSerializable("Args.ARG_CARD_EXPANDING_INDEX", mIndex);

        switch (type) {

            case "drug":
                result.putSerializable("Args.ARG_CARD_DRUG_LIST", mDrugInfo);
                break;

            case "check":
                result.putSerializable("Args.ARG_CARD_CHECK_LIST", mCheckInfo);
                break;

            case "operation":
                result.putSerializable("Args.ARG_CARD_OPERATION_LIST", mOperationInfo);
                break;

            default:
                break;
        }

        return result;
    }
}
