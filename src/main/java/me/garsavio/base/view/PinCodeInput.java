/*
 * Collects a four-character PIN from four one-character fields: typing moves focus forward,
 * filling the last field submits the joined text to the listener, and the delete key clears a
 * field and steps back. Both constructors find the same ids and then call initialize, which
 * attaches watchers and key listeners that share the four field references.
 */
package me.garsavio.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.base.R;

public class PinCodeInput {
    private EditText pin1;
    private EditText pin2;
    private EditText pin3;
    private EditText pin4;
    private TextView tips;
    private OnPinSubmitListener inputListener;

    public PinCodeInput(Activity screen, OnPinSubmitListener listener) {
    	inputListener = listener;
        pin1 = (EditText)screen.findViewById(R.id.pincode_input_1);
        pin2 = (EditText)screen.findViewById(R.id.pincode_input_2);
        pin3 = (EditText)screen.findViewById(R.id.pincode_input_3);
        pin4 = (EditText)screen.findViewById(R.id.pincode_input_4);
        tips = (TextView)screen.findViewById(R.id.pincode_tips);
        initialize();
    }
    
    public PinCodeInput(Dialog dialog, OnPinSubmitListener listener) {
    	inputListener = listener;
        pin1 = (EditText)dialog.findViewById(R.id.pincode_input_1);
        pin2 = (EditText)dialog.findViewById(R.id.pincode_input_2);
        pin3 = (EditText)dialog.findViewById(R.id.pincode_input_3);
        pin4 = (EditText)dialog.findViewById(R.id.pincode_input_4);
        tips = (TextView)dialog.findViewById(R.id.pincode_tips);
        initialize();
    }
    
    private void initialize() {
		// Each listener captures its own field, so moveToNextInput and moveToPrevInput can compare
		// it by identity.
		for (final EditText input : new EditText[] {pin1, pin2, pin3, pin4}) {
			input.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					int len = s.length();
					// The cursor is kept at the end, so a new character lands after the old one:
					// "3" becomes "37" and is cut to "7". That setText fires this watcher again
					// with length 1, which then advances.
					if (len > 1) {
						input.setText(s.subSequence(1, s.length()));
					} else if (input.hasFocus() && len == 1) {
						if (input == pin4) {
							submitPin();
						} else {
							moveToNextInput(input);
						}
					}
				}
			});

			input.setOnKeyListener(new View.OnKeyListener() {
				
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Reacts on key press only, so one press is handled once.
					if (keyCode == KeyEvent.KEYCODE_DEL && 
							event.getAction() == KeyEvent.ACTION_DOWN) {
						if (input.getText().length() > 0) {
							// clear current focus input field and jump to previous
							// one. See moveToPrevInput().
							input.setText("");
							// Focus moves back, but the previous field keeps its character; a
							// second delete there clears it.
							moveToPrevInput(input);
						} else {
							// clear previous input directly by delete key
							moveToPrevInput(input, true);
						}
						// The event is consumed even on the first field, where there is no
						// previous field to move to.
						return true;
					}
					return false;
				}
			});
		}
	}
    
	private void moveToNextInput(View input) {
		EditText next = null;
		if (input == pin1) next = pin2;
		else if (input == pin2) next = pin3;
		else if (input == pin3) next = pin4;
		if (next != null) {
			next.requestFocus();
			// Placing the cursor at the end is what lets afterTextChanged keep the newly typed
			// character.
			next.setSelection(next.getText().length());
		}
	}

	private void moveToPrevInput(View input) {
		moveToPrevInput(input, false);
	}
	
	private void moveToPrevInput(View input, boolean deletePrevious) {
		EditText previous = null;
		if (input == pin2) previous = pin1;
		else if (input == pin3) previous = pin2;
		else if (input == pin4) previous = pin3;
		if (previous != null) {
			if (deletePrevious) previous.setText("");
			previous.requestFocus();
			previous.setSelection(previous.getText().length());
		}
	}
    
	public void reset() {
		pin1.setText("");
		pin2.setText("");
		pin3.setText("");
		pin4.setText("");
		pin1.requestFocus();
	}
	
	public void setHint(int id) {
		tips.setText(id);
	}
	
	private void submitPin() {
		// Empty fields add nothing, so the joined string can be shorter than four characters.
		String pin = pin1.getText().toString();
		pin += pin2.getText();
		pin += pin3.getText();
		pin += pin4.getText();
		inputListener.onInputPin(pin);
	}
	
	public void showInput() {
		// show the soft keyboard for the first input field
		InputMethodManager imm = (InputMethodManager)pin1.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
		imm.showSoftInput(pin1, 0);
	}

	public interface OnPinSubmitListener {
		public void onInputPin(String pin);
	}
}
