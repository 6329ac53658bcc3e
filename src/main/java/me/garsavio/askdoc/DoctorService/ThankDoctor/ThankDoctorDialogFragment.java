/*
 * Shows a share panel as a dialog pinned to the bottom of the screen. getInstance puts the share
 * info into the arguments bundle, and onCreate reads it back. onCreateView sets up the window and
 * inflates a ShareBottomView, and onActivityCreated wires its close image and share button.
 * Results go out through DismissListener, which must be set with setDissMissListener before the
 * user taps, because every handler calls it without a null check.
 */
package me.garsavio.askdoc.DoctorService.ThankDoctor;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.widget.ShareBottomView;
import me.garsavio.share.callback.ShareCallback;

public class ThankDoctorDialogFragment extends DialogFragment {

    public static final String DATA_KEY = "bundleData";
    private ShareBottomView mView;
    private ShareMiniProgramInfo mShareInfo;
    private DismissListener dissMissListener;

    /**
     * dissmissDialog is called on close, after a share returns and after a failed share;
     * shareSuccessCallback is called only after a share returns.
     */
    public interface DismissListener {
        void dissmissDialog();

        void shareSuccessCallback();
    }

    public static ThankDoctorDialogFragment getInstance(ShareMiniProgramInfo shareMiniProgramInfo) {
        ThankDoctorDialogFragment fragment = new ThankDoctorDialogFragment();
        Bundle bundle = new Bundle();
        // The info must be Serializable to go into the bundle, and keeping it in the arguments
        // lets it come back when the fragment is recreated.
        bundle.putSerializable(DATA_KEY, shareMiniProgramInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the no-title style and theme to
        // apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, AppResourceIds.StyleRes2.Widget_Dialog_Theme);
        if (getArguments() != null) {
            mShareInfo = (ShareMiniProgramInfo) getArguments().getSerializable(DATA_KEY);
        }
    }

    public void setDissMissListener(DismissListener dissMissListener) {
        this.dissMissListener = dissMissListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // getDialog() already exists here. The window is pinned to the bottom, slides in, spans
        // the full width and wraps its content height.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setWindowAnimations(AppResourceIds.StyleRes2.Widget_Dialog_Animation_Slide);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mView = (ShareBottomView) inflater.inflate(AppResourceIds.LayoutRes2.layout_bottom_share_dialog, container, true);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mView.setOnImageViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the fragment dismisses itself and then notifies the listener; the share
                // callbacks below only notify and do not call dismiss.
                dismiss();
                dissMissListener.dissmissDialog();
            }
        });
        mView.setOnShareBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    private void share() {
        // The host activity must be a FragmentActivity, or this cast throws.
        mView.share((FragmentActivity) getActivity(), mShareInfo, new ShareCallback() {
            @Override
            public void onShareReturn() {
                dissMissListener.dissmissDialog();
                // On success the listener gets dissmissDialog first and then shareSuccessCallback.
                dissMissListener.shareSuccessCallback();
            }

            @Override
            public void onShareFailed(String info) {
                dissMissListener.dissmissDialog();
            }
        });
    }
}
