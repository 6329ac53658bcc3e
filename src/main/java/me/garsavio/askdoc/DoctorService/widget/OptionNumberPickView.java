/*
 * A dialog that stacks labelled NumberPicker columns, each scrolling through its own array of
 * strings. Its value is an index into that array. The Builder sets the title, option titles,
 * display strings and defaults, and build() seeds chooseValues with one starting index per column.
 * Showing the dialog runs onCreate, which inflates the layout and creates the pickers. A single
 * listener then hears every value change as well as the confirm and cancel taps. chooseValues
 * follows each change and is passed out on confirm.
 */
package me.garsavio.askdoc.DoctorService.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.askdoc.AppResourceIds;

public class OptionNumberPickView extends Dialog {

	/**
	 * Paired by index with displayString; the number of columns is the shorter of the two lengths.
	 */
	private String[] optionTitle;
	private String[][] displayString;
	private ArrayList<NumberPicker> numberPickers = new ArrayList<NumberPicker>();
	private String title;
	private TextView titleTv;
	private LinearLayout optionContainer;
	private NumberPicksValueChangeListener onNumberPicksValueChange;
	private int[] defaultValues;
	/**
	 * Selected index per column, updated on every scroll; getChooseValues and the confirm callback
	 * hand out this same list.
	 */
	private ArrayList<Integer> chooseValues = new ArrayList<Integer>();

	public OptionNumberPickView(Context context) {
		super(context);
	}

	public interface NumberPicksValueChangeListener {
		void onNumberPicksValueChange(List<NumberPicker> content, int index, NumberPicker picker, int oldVal, int newVal);

		void onClickConfirm(List<NumberPicker> numberPickers, ArrayList<Integer> date);

		void onClickCancel();
	}

	public void setOnNumberPicksValueChange(NumberPicksValueChangeListener onNumberPicksValueChange) {
		this.onNumberPicksValueChange = onNumberPicksValueChange;
	}

	/**
	 * Set after build(), this changes only where the pickers start; chooseValues keeps the values
	 * seeded by build().
	 */
	public void setDefaultValues(int[] defaultValues){
		this.defaultValues = defaultValues;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResourceIds.LayoutRes2.patient_profile_option);
		initView();
	}

	private void initView() {
		// Clears the list so it holds only the pickers created in this pass.
		numberPickers.clear();
		titleTv = (TextView) findViewById(AppResourceIds.IdRes2.title);
		titleTv.setText(title);
		optionContainer = (LinearLayout) findViewById(AppResourceIds.IdRes2.option_container);
		findViewById(AppResourceIds.IdRes2.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Neither button handler dismisses the dialog; that is left to the listener, and
				// without a listener the buttons do nothing.
				if (onNumberPicksValueChange != null) {
					onNumberPicksValueChange.onClickCancel();
				}
			}
		});
		findViewById(AppResourceIds.IdRes2.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onNumberPicksValueChange != null) {
					onNumberPicksValueChange.onClickConfirm(numberPickers,chooseValues);
				}
			}
		});
		// Example: three titles and two string arrays give two columns.
		for (int i = 0; i < optionTitle.length && i < displayString.length; i++) {
			View child = getLayoutInflater().inflate(AppResourceIds.LayoutRes2.pationt_profile_option_item, null);
			TextView optionTitleTv = (TextView) child.findViewById(AppResourceIds.IdRes2.option_title);
			optionTitleTv.setText(optionTitle[i]);
			NumberPicker optionNp = (NumberPicker) child.findViewById(AppResourceIds.IdRes2.option_picker);
			optionNp.setDisplayedValues(displayString[i]);
			optionNp.setMinValue(0);
			// The range 0..length-1 makes each value an index, so {"A","B","C"} gives values 0 to
			// 2.
			optionNp.setMaxValue(displayString[i].length - 1);
			// Keeps the inner text field from taking focus, so values are chosen by scrolling
			// rather than typing.
			optionNp.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			optionNp.setWrapSelectorWheel(false);
            // When defaults are given, the array needs an entry for every column built here.
            if (defaultValues!=null){
                optionNp.setValue(defaultValues[i]);
            }
			final int index = i;
			optionNp.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					// The listener is called before chooseValues is updated, so during the
					// callback the list still holds the old index.
					if (onNumberPicksValueChange != null) {
						onNumberPicksValueChange.onNumberPicksValueChange(numberPickers,
								index, picker, oldVal, newVal);
					}
					// set() needs an existing entry at index. build() pre-fills one entry per
					// column, from the defaults when given, else zero.
					chooseValues.set(index,newVal);
				}
			});
			numberPickers.add(optionNp);
			optionContainer.addView(child);
		}
	}

	public ArrayList<Integer> getChooseValues() {
		return chooseValues;
	}

	/**
	 * Writes straight into the dialog's private fields, which a nested class may access.
	 */
	public static class Builder {
		private OptionNumberPickView target;

		public Builder(Context mContext) {
			target = new OptionNumberPickView(mContext);
		}


		public Builder setTitle(String title) {
			target.title = title;
			return this;
		}

		public Builder setOptionTitles(String[] optionTitles) {
			target.optionTitle = optionTitles;
			return this;
		}

		public Builder setDefaultValues(int[] defaultValues){
			target.defaultValues = defaultValues;
			return this;
		}


		public Builder setDisplayStrings(String[]... displayStrings) {
			target.displayString = displayStrings;
			return this;
		}

		/**
		 * With no defaults, one 0 is added per display array, so three arrays give [0, 0, 0].
		 * Otherwise the defaults are copied as they are, so the list length follows defaultValues.
		 * displayString must be set before build() when no defaults are given.
		 */
		public OptionNumberPickView build() {
			if(target.defaultValues==null|| target.defaultValues.length==0){
				for (int i=0;i<target.displayString.length;i++){
					target.chooseValues.add(0);
				}
			} else {
				for (int value : target.defaultValues){
					target.chooseValues.add(value);
				}
			}
			// Returns the dialog without showing it; onCreate runs only once the caller shows it.
			return target;
		}
	}
}
