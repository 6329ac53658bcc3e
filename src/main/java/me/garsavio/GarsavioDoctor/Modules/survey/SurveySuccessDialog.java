package me.garsavio.GarsavioDoctor.Modules.survey;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class SurveySuccessDialog extends DialogFragment {

    private static final String ARG_IS_MALE = "is_male";

    /**
     * isMale is kept in the fragment arguments so it survives recreation. The listener is a plain
     * field; a recreated instance takes it from the parent fragment or activity if either
     * implements IKnowListener.
     */
    public static SurveySuccessDialog newInstance(boolean isMale, IKnowListener listener) {
        SurveySuccessDialog dialog = new SurveySuccessDialog();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_MALE, isMale);
        dialog.setArguments(args);
        dialog.mIsMale = isMale;
        dialog.mIKnowListener = listener;

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Falls back to the field value when the key is absent.
            mIsMale = args.getBoolean(ARG_IS_MALE, mIsMale);
        }
        // The parent fragment is checked before the activity, so a dialog nested in an
        // IKnowListener fragment reports there even if the activity also implements the interface.
        if (mIKnowListener == null) {
            if (getParentFragment() instanceof IKnowListener) {
                mIKnowListener = (IKnowListener) getParentFragment();
            } else if (getActivity() instanceof IKnowListener) {
                mIKnowListener = (IKnowListener) getActivity();
            }
        }

        // setStyle must run here, before the dialog is created, for the style to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Widget_Dialog_Theme_Floating);
    }

    private boolean mIsMale;
    private IKnowListener mIKnowListener;

    @ViewBinding(id = R.id.survey_success_layout)
    View mContainer;

    @ViewBinding(id = R.id.survey_success_textview_i_know)
    TextView mIKnowTextView;

    @ViewBinding(id = R.id.survey_success_textview_tip)
    TextView mTipTextView;

    @ViewBinding(id = R.id.survey_success_imageview_icon)
    ImageView mIcon;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_survey_success, container, false);
        ((V4FragmentProcessor) ProcessorLookup.adaptProcessor(this.getClass())).bindViews(this, v);

        // initView reads the bound fields, so it must come after bindViews or they would still be
        // null.
        initView();

        return v;
    }

    private void initView() {
        mContainer.setBackgroundResource(mIsMale ? R.drawable.bkg_survey_dialog_blue : R.drawable.bkg_survey_dialog_red);

        mIcon.setImageResource(mIsMale ? R.drawable.icon_survey_blue : R.drawable.icon_survey_red);

        mIKnowTextView.setTextColor(getResources().getColor(mIsMale ? R.color.survey_blue : R.color.survey_red));
        mIKnowTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener a tap does nothing; the dialog does not dismiss itself here.
                if (mIKnowListener != null) {
                    mIKnowListener.onIKnowClick();
                }
            }
        });

        mTipTextView.setTextColor(getResources().getColor(mIsMale ? R.color.survey_dark_blue : R.color.survey_dark_red));
    }

    public interface IKnowListener {
        void onIKnowClick();
    }
}
