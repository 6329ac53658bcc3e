/*
 * Base dialog for entering a nickname: a subclass supplies onSubmit, and this class handles
 * layout, view binding and validation. onCreateView inflates the layout, binds editText and
 * saveBtn through the processor, then attaches the save handler.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.cyutil.text.StringUtil;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public abstract class SetNameDialogFragment extends DialogFragment {

    @ViewBinding(idStr = "modifyname_btn_save")
    Button saveBtn;

    @ViewBinding(idStr = "modifyname_et")
    EditText editText;

    /**
     * The style must be set here, before the dialog is created, to take effect.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.cyDialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Full width, height only as tall as the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_mytask_set_name, container);
        ((V4FragmentProcessor) ProcessorLookup.adaptProcessor(getClass())).bindViews(this, rootView);

        // saveBtn is null until bindViews runs on the line above, so this order is required.
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: empty text, then any character not accepted as Chinese,
                // English or numeric, then length. The first failure shows a toast and keeps the
                // dialog open.
                String nickName = editText.getText().toString();

                // 检查昵称合法性
                if (TextUtils.isEmpty(nickName)) {
                    // -------------校验用户名合法性
                    ToastManager.getInstance(getActivity()).showToast(
                            R.string.dialog_set_name_empty);
                    return;
                }
                // 中文字符计2位，其他字符计1位，总长度不超过12
                char[] chars = nickName.toCharArray();
                // Weighted length: each Chinese character counts 2 and any other counts 1. Six
                // Chinese characters give 12 and pass; adding one letter gives 13 and is rejected.
                int realLength = 0;
                for (char c : chars) {
                    if (!StringUtil.isCNChar(c) && !StringUtil.isENChar(c)
                            && !StringUtil.isNumChar(c)) {
                        ToastManager.getInstance(getActivity()).showToast(
                                R.string.dialog_set_name_char_type_error);
                        return;
                    }
                    if (StringUtil.isCNChar(c)) {
                        realLength += 2;
                    } else {
                        realLength += 1;
                    }
                }
                if (realLength > 12) {
                    ToastManager.getInstance(getActivity())
                            .showToast(R.string.dialog_set_name_too_long);
                    return;
                }
                // The dialog is dismissed before the subclass receives the text, which is read
                // again from editText.
                dismiss();
                onSubmit(editText.getText().toString());
            }
        });

        return rootView;
    }

    protected abstract void onSubmit(String newName);

}
