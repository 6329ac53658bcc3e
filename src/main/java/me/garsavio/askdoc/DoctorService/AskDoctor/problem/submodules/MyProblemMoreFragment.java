/*
 * Builds the more panel of the problem page's bottom input bar: a grid of action buttons, four per
 * row, taken from the problem detail's edit bottom entry. init registers a new instance on the
 * event bus without adding it. The fragment adds itself to the given container when a checked More
 * input type event arrives, and removes itself on any other input type event or on a Marker. A
 * ProblemDetailEvent refreshes the grid. A tapped button either starts a refund flow or posts an
 * action event followed by a Marker that closes the panel.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemRefundDetailActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.DoctorRecommendActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.ProblemEvents;
import me.garsavio.base.adapter.Marker;
import me.garsavio.base.fragment.BaseInputBarFragment;
import me.garsavio.base.model.ProblemDetail;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

/**
 * 底部栏的更多部分
 */
public class MyProblemMoreFragment extends Fragment {
    /**
     * Buttons per row. It is also the weight sum of each row, so every button takes a quarter of
     * the width.
     */
    public static final int ITEM_COUNT_FOR_EACH_LINE = 4;
    /**
     * The bus, manager and container id are set only by init; the add, remove and post calls below
     * depend on them.
     */
    private EventBus mEventBus;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private ProblemDetail mProblemDetail;
    /**
     * The bottom entry keyed edit, whose more list drives the grid; when it is null no buttons are
     * shown.
     */
    private ProblemDetail.BottomDetail mBottomDetail;
    @ViewBinding(idStr = "input_bottom_bar_layout_more")
    protected LinearLayout mLLContent;

    public static void init(FragmentManager fm, int containerId, EventBus eventBus) {
        MyProblemMoreFragment frag = new MyProblemMoreFragment();
        frag.mFragmentManager = fm;
        frag.mContainerId = containerId;
        frag.mEventBus = eventBus;
        eventBus.register(frag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, and mLLContent is bound from it before
        // refreshView clears and fills that field.
        View v = inflater.inflate(R.layout.input_bottom_bar_more_layout, null);
        ((V4FragmentProcessor) ProcessorLookup.adaptProcessor(this.getClass())).bindViews(this, v);
        refreshView();
        return v;
    }

    /**
     * Unlike the other handlers, onEvent is delivered on the posting thread in greenrobot
     * EventBus. The detail is always stored, but the grid is rebuilt only when the fragment is
     * added; otherwise onCreateView builds it later.
     */
    public void onEvent(ProblemDetailEvent event) {
        mProblemDetail = event.problemDetail;
        mBottomDetail = ProblemDetail.BottomDetail.getDetail(mProblemDetail, "edit");
        if(isAdded()) {
            refreshView();
        }
    }

    /**
     * Starts a new row at every index divisible by four and attaches the previous row at that
     * point; the last row is attached after the loop. Example with six items: row one takes items
     * 0 to 3 and is attached at index 4, and row two takes items 4 and 5 and is attached after the
     * loop.
     */
    private void refreshView() {
        mLLContent.removeAllViews();
        if (mBottomDetail == null || mBottomDetail.mMoreList == null || mBottomDetail.mMoreList.isEmpty() || getActivity() == null) {
            return;
        }
        LinearLayout currentLln = null;
        for (int i = 0; i < mBottomDetail.mMoreList.size(); i++) {
            if (i % ITEM_COUNT_FOR_EACH_LINE == 0) {
                if (currentLln != null) {
                    mLLContent.addView(currentLln);
                }
                currentLln = getItemsLayout();
            }
            if (currentLln != null) {
                View view = getViewByMoreItem(mBottomDetail.mMoreList.get(i));
                if (view != null) {
                    currentLln.addView(view);
                }
            }

        }
        // The parent check keeps the last row from being attached twice.
        if (currentLln != null && currentLln.getParent() == null) {
            mLLContent.addView(currentLln);
        }

        // With four or fewer items an empty row is appended, so one to four items still fill two
        // rows; five or more items get no extra row.
        if(mBottomDetail.mMoreList.size() < ITEM_COUNT_FOR_EACH_LINE + 1){
            mLLContent.addView(getItemsLayout());
        }
    }

    /**
     * Each row is a fixed 102.5 dp tall, with 10 dp of padding on every side (twice the 5 dp
     * unit).
     */
    private LinearLayout getItemsLayout() {
        int padding = AppUtils.dpToPx(getActivity(), 5);
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getActivity(), 102.5f)));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setWeightSum(ITEM_COUNT_FOR_EACH_LINE);
        linearLayout.setPadding(2 * padding, 2 * padding, 2 * padding, 2 * padding);
        return linearLayout;
    }

    /**
     * Returns null when detached. The icon and title come from the type. An unknown type shows an
     * empty title and icon resource 0, and its tap does nothing because no action type maps to it.
     */
    public View getViewByMoreItem(ProblemDetail.MoreItem moreItem) {
        if (getActivity() == null) {
            return null;
        }
        final String type = moreItem.mType;
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_input_bottom_more, null);
        // Zero width with weight 1 splits each row evenly against its weight sum of four.
        layout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView tvText = (TextView) layout.findViewById(R.id.more_tv_txt);
        ImageView ivIcon = (ImageView) layout.findViewById(R.id.more_iv_icon);
        tvText.setText(getTitleByMoreType(type));
        ivIcon.setImageResource(getIconIdByMoreType(type));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProblemExtensions.ActionType actionType = getProblemExtensionsTypeByMoreType(type);
                if (actionType == null) {
                    return;
                }
                // A refund on a qa_upgrade problem asks for confirmation first; for other problems
                // the doctor recommendation screen is opened for a result instead.
                if (actionType.equals(ProblemExtensions.ActionType.Refund)) {
                    if ("qa_upgrade".equals(mProblemDetail.getProblemInfo().mQaType)) {
                        showRefundDialog();
                    } else {
                        NV.or(getActivity(), 1281, DoctorRecommendActivity.class
                                , "f1", mProblemDetail.getProblemId(), "Args.ARG_DOC_RCM_TYPE", 1);
                    }
                } else {
                    // Only analysis and share are tracked here. Every non-refund action is then
                    // passed to listeners as an ActionEvent, and only ThankDoctor carries the
                    // QaMore note. The Marker posted next reaches this fragment's own handler,
                    // which closes the panel.
                    if (actionType == ProblemExtensions.ActionType.Analysis) {
                        EventTracker.getInstance(getContext()).addEvent("QAAskCardInfoBottomRightMoreSimilarQA");
                    } else if (actionType == ProblemExtensions.ActionType.Share) {
                        EventTracker.getInstance(getContext()).addEvent("QAAskCardInfoBottomRightMoreShare");
                    }
                    String note = ProblemExtensions.ActionType.ThankDoctor.equals(actionType) ? "QaMore" : null;
                    mEventBus.post(new ProblemExtensions.ActionEvent(actionType, note));
                    mEventBus.post(new Marker());
                }
            }
        });
        return layout;
    }

    /**
     * 显示退款提示弹窗
     */
    private void showRefundDialog() {
        // Strings come from the application context, and the dialog is shown with this fragment's
        // manager under the tag refund.
        Context context = getActivity().getApplicationContext();
        final CYAlertDialogFragment dialog = new CYAlertDialogFragment();
        dialog.setTitle(context.getString(R.string.myproblem_refund_tip_title))
                .setMessage(context.getString(R.string.myproblem_refund_tip_content))
                .setButtons(context.getString(R.string.myproblem_refund_ok),
                        context.getString(R.string.myproblem_refund_no))
                .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, int i) {
                        // Button index 1 starts the refund and index 0 dismisses the dialog; other
                        // indexes are ignored.
                        if (i == 1) {
                            refund();
                        } else if (i == 0) {
                            dialog.dismiss();
                        }
                    }
                });
        dialog.show(getFragmentManager(), "refund");
    }

    /**
     * 退款操作
     */
    private void refund() {
        // Only success is overridden. It posts a LoadEvent so the page reloads, then opens the
        // refund detail screen for a result, passing the problem id and whether it is an upgrade
        // question. Failure handling is left to ToastFailureCallback.
        ToastFailureCallback callback = new ToastFailureCallback(getActivity()) {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                mEventBus.post(new ProblemEvents.LoadEvent(false, true));
                NV.or(MyProblemMoreFragment.this.getActivity(), 1281, ProblemRefundDetailActivity.class, "f1", mProblemDetail.getProblemId(), "ARG_UPGRADE_TYPE", "qa_upgrade".equals(mProblemDetail.getProblemInfo().mQaType));
            }
        };

        RefundRequest refundRequest = new RefundRequest(mProblemDetail.getProblemId(), callback);
        // Sent as a blocking operation that shows the submitting text while it runs.
        new OperationScheduler(getActivity()).sendBlockOperation(getActivity(), refundRequest, getString(R.string.submitting));
    }

    /**
     * Maps the server item type to an action. Unknown types return null, which makes the tap a
     * no-op.
     */
    protected ProblemExtensions.ActionType getProblemExtensionsTypeByMoreType(String type) {
        if ("analysis".equals(type)) {
            return ProblemExtensions.ActionType.Analysis;
        } else if ("reward".equals(type)) {
            return ProblemExtensions.ActionType.ThankDoctor;
        } else if ("share".equals(type)) {
            return ProblemExtensions.ActionType.Share;

        } else if ("refund".equals(type)) {
            return ProblemExtensions.ActionType.Refund;
        } else if ("multiple_ask".equals(type)) {
            return ProblemExtensions.ActionType.AskMore;
        } else if ("case_book".equals(type)) {
            return ProblemExtensions.ActionType.CaseBook;
        }
        return null;
    }

    /**
     * Zero marks an unknown type, for which an empty title is returned rather than calling
     * getString.
     */
    protected String getTitleByMoreType(String type) {
        int resId = 0;
        if ("analysis".equals(type)) {
            resId = R.string.input_bottom_bar_analysis;
        } else if ("reward".equals(type)) {
            resId = R.string.input_bottom_bar_thank_doc;
        } else if ("share".equals(type)) {
            resId = R.string.share;
        } else if ("refund".equals(type)) {
            resId = R.string.input_bottom_bar_refund;
        } else if ("multiple_ask".equals(type)) {
            resId = R.string.input_bottom_bar_askmore;
        } else if ("case_book".equals(type)) {
            resId = R.string.input_bottom_bar_case_book;
        }
        if (resId == 0) {
            return "";
        }
        return getString(resId);
    }

    /**
     * Returns 0 for unknown types, which leaves the icon empty.
     */
    protected int getIconIdByMoreType(String type) {
        if ("analysis".equals(type)) {
            return R.drawable.input_bottom_bar_analysis;
        } else if ("reward".equals(type)) {
            return R.drawable.input_bottom_bar_thank_doc;
        } else if ("share".equals(type)) {
            return R.drawable.input_bottom_bar_share;
        } else if ("refund".equals(type)) {
            return R.drawable.input_bottom_bar_refund;
        } else if ("multiple_ask".equals(type)) {
            return R.drawable.input_bottom_bar_askmore;
        } else if ("case_book".equals(type)) {
            return R.drawable.input_bottom_bar_book;
        }
        return 0;

    }

    /**
     * Adds the fragment only when More is checked and the fragment is not already added; any other
     * type, or an unchecked More, removes it. commitAllowingStateLoss keeps these commits from
     * throwing when an event arrives after the activity has saved its state.
     */
    public void onEventMainThread(BaseInputBarFragment.InputTypeEvent event) {
        if (event.type == BaseInputBarFragment.InputTypeEvent.InputType.More && event.isChecked) {
            if (!isAdded()) {
                mFragmentManager.beginTransaction().add(mContainerId, this, getTagName())
                        .commitAllowingStateLoss();
            }
        } else {
            if (isAdded()) {
                mFragmentManager.beginTransaction().remove(this)
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * Any Marker on the bus closes the panel, including the one this fragment posts after an
     * action tap.
     */
    public void onEventMainThread(Marker marker) {
        if (isAdded()) {
            mFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    private static String getTagName() {
        return MyProblemVoiceFragment.class.getName();
    }
}
