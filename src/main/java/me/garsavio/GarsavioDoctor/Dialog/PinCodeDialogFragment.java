/*
 * Handles a PIN in two modes, chosen by PinCodeManager.isPinCodeEnabled. When a PIN is already
 * set, one correct entry clears it. When none is set, the user types a new PIN twice, and it is
 * saved only if both entries match. PinCodeInput reports each finished entry through onInputPin,
 * and pinCode1 and pinCode2 hold the progress of the creation flow between calls. Lifecycle order
 * matters: onCreateView finds forgetPinView, onActivityCreated builds inputView and wires the
 * forget link, and onResume relies on both to set the hint and the link's visibility.
 */
package me.garsavio.GarsavioDoctor.Dialog;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.view.PinCodeInput;
import me.garsavio.model.datamanager.PinCodeManager;

public class PinCodeDialogFragment extends DialogFragment implements PinCodeInput.OnPinSubmitListener {

	PinCodeInput inputView;

	private String pinCode1;
	private String pinCode2;

	private View forgetPinView;

	final void onForgetPin() {
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.forget_pin_code_title)
				.setMessage(R.string.forget_pin_code_msg)
				.setNegativeButton(R.string.ok, new PinCodeForgetConfirmListener(this))
				.show();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		inputView = new PinCodeInput(getActivity(), this);
		inputView.reset();
		// Posted on the main looper, the runnable runs 200 ms later with this fragment.
		new Handler(getActivity().getMainLooper()).postDelayed(new PinCodeDelayedInputRunnable(this), 200);

		// 忘记密码
		forgetPinView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onForgetPin();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View frameView = getActivity().getLayoutInflater().inflate(R.layout.fragment_pin_code, null);
		forgetPinView = frameView.findViewById(R.id.forget_pin);
		return frameView;
	}

	@Override
	public void onInputPin(String code) {
		if (PinCodeManager.isPinCodeEnabled(getActivity())) {
			// 删除密码
			if (PinCodeManager.checkPinCode(code)) {
				PinCodeManager.setPinCode(getActivity(), null);

				getActivity().finish();
				// 给个Toast
				Toast.makeText(getActivity(), "删除密码成功", Toast.LENGTH_SHORT).show();
			} else {
				// 密码错误
				inputView.reset();
				inputView.setHint(R.string.pin_code_err);
			}
		} else {
			// 创建密码
			if (pinCode1 == null) {
				// 第一次输入
				pinCode1 = code;

				// 提示再次输入
				inputView.reset();
				inputView.setHint(R.string.set_pin_code_hint_2);
			} else if (pinCode2 == null) {
				// 第二次输入
				pinCode2 = code;
				// On a match both codes stay set. On a mismatch both return to null, so the next
				// entry starts again as a first entry.
				if (pinCode1.equals(pinCode2)) {
					// 两次一致，设置成功
					PinCodeManager.setPinCode(getActivity(), pinCode1);

					// 跳过一次PIN
					PinCodeManager.skipOnce();

					// 禁止强制PIN检查
					PinCodeManager.disableForceCheckPin();

					inputView.reset();

					getActivity().finish();

					// 给个Toast
					Toast.makeText(getActivity(), "创建密码成功", Toast.LENGTH_SHORT).show();
				} else {
					// 两次不一致，设置失败，重新设置
					pinCode1 = null;
					pinCode2 = null;

					// 提示两次密码不一致
					inputView.reset();
					inputView.setHint(R.string.error_pin_code_hint);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (PinCodeManager.isPinCodeEnabled(getActivity())) {
			// 有密码：输入密码
			forgetPinView.setVisibility(View.VISIBLE);
			inputView.setHint(R.string.pincode_empay);
		} else {
			// 没密码：设置密码
			inputView.setHint(R.string.pin_code_hint);
			// The forget link shows only while a PIN exists, since there is nothing to recover
			// while creating one.
			forgetPinView.setVisibility(View.GONE);
		}
	}
}
