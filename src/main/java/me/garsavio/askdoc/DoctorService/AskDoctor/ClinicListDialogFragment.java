/*
 * Shows the clinic list from ClinicListManager in a no-title dialog and reports the chosen
 * ClinicInfo through ClinicChooseListener. Callers set the title, the listeners and the confirm
 * mode before the dialog is shown, because onCreateDialog, onCreateView and the click handlers
 * read these fields when they run. Without confirm mode, tapping a row reports that clinic and
 * closes the dialog. With confirm mode, a tap only moves the selection held in ClinicListAdapter;
 * OK then reports that clinic and Cancel reports a cancel. The adapter redraws the check mark from
 * its selected position each time a row is bound.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.askdoc.R;
import me.garsavio.model.data.ClinicInfo;
import me.garsavio.model.data.ClinicListManager;
import me.garsavio.widget.dialog.CYDialogFragment;

/**
 * 选择科室对话框
 */
public class ClinicListDialogFragment extends CYDialogFragment {

    /**
     * Fired only by the Cancel button, and that button is shown only in confirm mode, so no cancel
     * is reported in the other mode.
     */
    public interface ClinicListCancelListener {
        void onCancel();
    }

    public interface ClinicChooseListener {
        void onClickClinic(ClinicInfo clinicInfo);
    }

    private TextView mTitleView;
    private ListView mListView;
    private ClinicListAdapter mClinicAdapter;

    private ClinicChooseListener mOnChooseClinicListener;
    private ClinicListCancelListener mOnCancelListener;

    /**
     * onCreateDialog reads this once, so changing it after the dialog is created no longer affects
     * the back key.
     */
    private boolean mNeedConfirm = false; // 是否需要确认按钮（默认不需要确认直接可以消失）
    private String mTitle; // 标题
    private String mDefaultSelectedName = ""; // 默认选择的科室

    public void setChooseClinicListener(ClinicChooseListener listener) {
        this.mOnChooseClinicListener = listener;
    }

    public void setOnCancelListener(ClinicListCancelListener cancelListener) {
        this.mOnCancelListener = cancelListener;
    }

    /**
     * 是否需要确认按钮。无确认按钮即为点击列表项即消失
     */
    public void setNeedConfirm(boolean needConfirm) {
        this.mNeedConfirm = needConfirm;
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * 设置默认选择的科室
     */
    public void setDefaultSelectedName(String defizultSelectedName) {
        this.mDefaultSelectedName = defizultSelectedName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置无标题样式及对话框主题
        setStyle(STYLE_NO_TITLE, R.style.cyDialogTheme);
    }

    /**
     * The window is sized to wrap its content before the layout is inflated. The title view keeps
     * its layout text when mTitle is null or empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 设置对话框大小
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View view = inflater.inflate(R.layout.dialog_clinic_list, container);
        mTitleView = (TextView)view.findViewById(R.id.clinic_list_title);
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleView.setText(mTitle);
        }

        initListView(view);
        initConfirmView(view);

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // In confirm mode the back key is consumed for both its down and up events, so it cannot
        // close the dialog and only OK or Cancel can.
        if (mNeedConfirm) {
            // 添加Listener，当按下返回键时，什么都不做
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }
        return dialog;
    }

    /**
     * DialogClinicsViewHolder is registered so that each ClinicInfo row is bound by it. The list
     * is read from ClinicListManager each time the view is built.
     */
    private void initListView(View root) {

        mListView = (ListView)root.findViewById(R.id.clinics_listview);

        mClinicAdapter = new ClinicListAdapter(getActivity());
        mClinicAdapter.setHolderForObject(ClinicInfo.class, DialogClinicsViewHolder.class);

        ArrayList<ClinicInfo> clinicsList = ClinicListManager.getClinicList();
        mClinicAdapter.addGroup(clinicsList, "");

        mClinicAdapter.setDefaultSelectedPosition(getDefaultSelectedPosition());

        mListView.setAdapter(mClinicAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClinicInfo info = (ClinicInfo)parent.getItemAtPosition(position);

                // In confirm mode the tap only stores the position. notifyDataSetChanged makes
                // getView run again, which moves the check mark to this row and clears it from the
                // previous one. Otherwise the clinic is handed to the listener first and the
                // dialog is dismissed afterwards.
                if (mNeedConfirm) {
                    // 需要按下“确定”才关闭对话框：只记录选中的position
                    mClinicAdapter.setSelectedPosition(position);
                    mClinicAdapter.notifyDataSetChanged();

                } else if (mOnChooseClinicListener != null) {
                    // 不需要确定，选中即关闭对话框
                    mOnChooseClinicListener.onClickClinic(info);
                    dismiss();
                }
            }
        });
    }

    /**
     * Hides the OK and Cancel bar when no confirm is needed; otherwise it shows the bar and wires
     * both buttons.
     */
    private void initConfirmView(View root) {
        ViewGroup confirmLayout = (ViewGroup)root.findViewById(R.id.clinic_list_layout_confirm);

        if (!mNeedConfirm) {
            // 不需要确定按钮
            confirmLayout.setVisibility(View.GONE);
            return;
        }

        confirmLayout.setVisibility(View.VISIBLE);
        root.findViewById(R.id.clinic_list_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClinicInfo info = mClinicAdapter.getSelectedClinic();
                // No row has been tapped yet (position -1), so a toast asks for a choice and the
                // dialog stays open.
                if (info == null) {
                    // 未设置选中科室
                    showToast(R.string.start_ask_clinic_choose_tip);
                    return;
                }

                if (mOnChooseClinicListener != null) {
                    mOnChooseClinicListener.onClickClinic(info);
                }
                dismiss();
            }
        });
        root.findViewById(R.id.clinic_list_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCancelListener != null) {
                    mOnCancelListener.onCancel();
                }
                dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private int getDefaultSelectedPosition() {
        return -1;
    }

    /**
     * Holds one selected position and one default position, each -1 for none. Because the
     * selection is a single int, at most one row is checked at a time.
     */
    private static class ClinicListAdapter extends G7BaseAdapter {

        private int selectedPosition = -1; // 选中的position
        private int defaultSelectedPosition = -1; // 默认选中的position

        public ClinicListAdapter(Context context) {
            super(context);
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public void setDefaultSelectedPosition(int position) {
            defaultSelectedPosition = position;
        }

        /**
         * Returns null while no row has been tapped, and the OK button treats that as no choice.
         */
        public ClinicInfo getSelectedClinic() {
            if (selectedPosition == -1) {
                return null;
            }

            return (ClinicInfo)getItem(selectedPosition);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final View view = super.getView(position, convertView, parent);
            // The holder is read from the tag_first tag on the row view. Both flags are set on
            // every bind because a recycled row can still show the state of the row it was built
            // for. Example: with selectedPosition 2, only row 2 is checked and rows 0, 1 and 3 are
            // cleared.
            DialogClinicsViewHolder holder = (DialogClinicsViewHolder)view.getTag(R.id.tag_first);

            // 默认选择提示
            holder.setDefaultSelectedTip(defaultSelectedPosition == position);
            holder.setSelectedView(selectedPosition == position);

            return view;
        }
    }
}
