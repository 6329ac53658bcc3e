/*
 * Shows a dialog with a title, a description and two buttons, all built from string arguments,
 * which cannot be cancelled. newInstance packs the arguments and sets the event bus and listener
 * on fields. onCreate parses the arguments through the looked-up processor and turns off
 * cancelling. onCreateView sizes the window, binds the views and wires both buttons. Either button
 * dismisses the dialog, stores a true flag under the dialog type and problem id, posts an
 * AlertTypeEvent, and then calls the listener.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.ProblemEvents;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.widget.dialog.CYDialogFragment;

/**
 * 用来提示或选择某项的 Dialog, 不可取消, 用户必须点选确定或取消
 */
public class CommonTipAndSelectDialoag extends CYDialogFragment {

    /**
     * The initializers below are the values kept when a key is missing or null. mDialogType has no
     * initializer, so it can stay null, and dismissAndReProcess then skips the preference write
     * and the event.
     */
    @IntentArgs(key = "z4")
    protected String mDialogType;
    @IntentArgs(key = "d5")
    protected String mTitle = "";
    @IntentArgs(key = "ARG_DESC")
    protected String mDesc = "";
    @IntentArgs(key = "ARG_CONFIRM_BUTTON")
    protected String mConfirmButtonText = "";
    @IntentArgs(key = "ARG_CANCEL_BUTTON")
    protected String mCancelButtonText = "";
    @IntentArgs(key = "f1")
    protected String mProblemId = "0";

    @ViewBinding(idStr = "dialog_title")
    protected TextView mTitleView;
    @ViewBinding(idStr = "dialog_desc")
    protected TextView mDescView;
    @ViewBinding(idStr = "dialog_confirm")
    protected TextView mConfirmView;
    @ViewBinding(idStr = "dialog_cancel")
    protected TextView mCancelView;

    private EventBus mEventBus;

    /**
     * The six strings go into the fragment's arguments, so they are restored if the system
     * recreates it. The bus and listener are only plain fields, so a recreated instance has both
     * null, and the null checks in the click handlers and dismissAndReProcess then skip them. Null
     * strings are allowed, because parsing falls back to the field initializers.
     */
    public static CommonTipAndSelectDialoag newInstance(String dialogType,
                                                        SelectListener selectLisenter,
                                                        String title,
                                                        String desc,
                                                        String confirmButtonText,
                                                        String cancelButtonText,
                                                        String problemId,
                                                        @NonNull EventBus eventBus) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("z4", dialogType);
        bundle.putSerializable("d5", title);
        bundle.putSerializable("ARG_DESC", desc);
        bundle.putSerializable("ARG_CONFIRM_BUTTON", confirmButtonText);
        bundle.putSerializable("ARG_CANCEL_BUTTON", cancelButtonText);
        bundle.putSerializable("f1", problemId);

        CommonTipAndSelectDialoag commonSelectDialog = new CommonTipAndSelectDialoag();
        commonSelectDialog.setArguments(bundle);
        commonSelectDialog.mEventBus = eventBus;
        commonSelectDialog.mOnSelectListener = selectLisenter;
        return commonSelectDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, AppResourceIds.style.Widget_Dialog_Theme);
        // Arguments are parsed here, before onCreateView, so mTitle and the other texts are set
        // when the views are filled.
        V4FragmentProcessor processor = (V4FragmentProcessor) ProcessorLookup.adaptProcessor(getClass());
        processor.parseExtras(this, getArguments());
        // With cancelling turned off, the back key and outside touches do not dismiss the dialog,
        // so only the two buttons can close it.
        setCancelable(false);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The window width is the screen width minus what AppUtils.dpToPx returns for 30. For
        // example, if that value is 90 on a 1080px-wide screen, the window is 990px wide, and its
        // height wraps its content.
        lp.width = getResources().getDisplayMetrics().widthPixels - AppUtils.dpToPx(getActivity(), 30.0F);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(lp);

        View root = inflater.inflate(AppResourceIds.LayoutRes2.dialog_common_tip_and_select, container);
        V4FragmentProcessor processor = (V4FragmentProcessor) ProcessorLookup.adaptProcessor(getClass());
        // bindViews must run before the setText calls below, because they dereference the bound
        // TextViews.
        processor.bindViews(this, root);
        mTitleView.setText(mTitle);
        mDescView.setText(mDesc);

        mConfirmView.setText(mConfirmButtonText);
        mConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is recorded and the dialog dismissed before the listener runs. The
                // listener receives getDialog() only after that.
                dismissAndReProcess();
                if (mOnSelectListener != null) {
                    mOnSelectListener.onConfirm(getDialog());
                }
            }
        });
        mCancelView.setText(mCancelButtonText);
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAndReProcess();
                if (mOnSelectListener != null) {
                    mOnSelectListener.onCancel(getDialog());
                }
            }
        });

        return root;
    }

    /**
     * dismiss() comes first, so the dialog closes even when no activity is attached and the rest
     * of the method is skipped.
     */
    protected void dismissAndReProcess() {
        dismiss();

        // Writing the preference needs the activity as context, so with no activity nothing is
        // stored or posted.
        if (getActivity() == null) {
            return;
        }

        //  标记下已经提示过
        if (!TextUtils.isEmpty(mDialogType)) {
            // The flag is keyed by the dialog type and mProblemId, which is "0" when no problem id
            // was given. The event carries the same type so that subscribers on the bus can react
            // to it.
            PreferenceUtils.setTo(getActivity(), mDialogType, mProblemId, true);
            if (mEventBus != null) {
                mEventBus.post(new ProblemEvents.AlertTypeEvent(mDialogType));
            }
        }

    }
}
