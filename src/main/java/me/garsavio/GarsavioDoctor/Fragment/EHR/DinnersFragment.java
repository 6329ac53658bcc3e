/*
 * Lets the user pick one meal button and one saturation button for each of breakfast, lunch and
 * supper, and writes each choice straight into mEditingRecord. Each click handler clears its
 * group, finds the tapped button's position in that group's list and stores the position.
 * updateViewByDietRecord does the reverse: it turns stored values back into selected buttons. The
 * group lists are filled the first time updateViewByDietRecord runs, which onResume triggers, so
 * clicks only work after that call. Lunch and supper positions 1..5 are stored as values 4..8.
 */
package me.garsavio.GarsavioDoctor.Fragment.EHR;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;

import java.util.LinkedList;
import java.util.List;

import me.garsavio.GarsavioDoctor.Data40.EHR.DietRecord;
import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@SuppressLint("ValidFragment")
@ContentView(id = R.layout.fragment_ehr_dinner_record)
public class DinnersFragment extends CYDoctorFragment {

	/**
	 * The record that clicks edit in place. updateViewByDietRecord replaces it, so later clicks
	 * write into the new record.
	 */
	DietRecord mEditingRecord;

	/**
	 * The list order in updateViewByDietRecord fixes the value each breakfast button stores, not
	 * the order of these fields.
	 */
	@ViewBinding(click = "onBreakfastButtonClicked", id = R.id.fragment_ehr_dinner_record_btn_breakfast3)
	Button mBtnBreakfast3;
	@ViewBinding(click = "onBreakfastButtonClicked", id = R.id.fragment_ehr_dinner_record_btn_breakfast2)
	Button mBtnBreakfast2;
	@ViewBinding(click = "onBreakfastButtonClicked", id = R.id.fragment_ehr_dinner_record_btn_breakfast1)
	Button mBtnBreakfast1;
	@ViewBinding(click = "onBreakfastButtonClicked", id = R.id.fragment_ehr_dinner_record_btn_breakfast0)
	Button mBtnBreakfast0;

	/**
	 * The lunch button suffixes 0 and 4..8 match the values they store, while their list positions
	 * are 0..5.
	 */
	@ViewBinding(click = "onLunchButtonClicked", id = R.id.fragment_ehr_dinner_record_btn_lunch8)
	Button mBtnLunch8;
	@ViewBinding(click = "onLunchButtonClicked", id = R.id.fragment_ehr_dinner_record_btn_lunch7)
	Button mBtnLunch7;
	@ViewBinding(click = "onLunchButtonClicked", id = R.id.fragment_ehr_dinner_record_btn_lunch6)
	Button mBtnLunch6;
	@ViewBinding(click = "onLunchButtonClicked", id = R.id.fragment_ehr_dinner_record_btn_lunch5)
	Button mBtnLunch5;
	@ViewBinding(click = "onLunchButtonClicked", id = R.id.fragment_ehr_dinner_record_btn_lunch4)
	Button mBtnLunch4;
	@ViewBinding(click = "onLunchButtonClicked", id = R.id.fragment_ehr_dinner_record_btn_lunch0)
	Button mBtnLunch0;

	@ViewBinding(click = "onSupperButtonClicked", id = R.id.fragment_ehr_dinner_record_btn_supper8)
	Button mBtnSupper8;
	@ViewBinding(click = "onSupperButtonClicked", id = R.id.fragment_ehr_dinner_record_btn_supper7)
	Button mBtnSupper7;
	@ViewBinding(click = "onSupperButtonClicked", id = R.id.fragment_ehr_dinner_record_btn_supper6)
	Button mBtnSupper6;
	@ViewBinding(click = "onSupperButtonClicked", id = R.id.fragment_ehr_dinner_record_btn_supper5)
	Button mBtnSupper5;
	@ViewBinding(click = "onSupperButtonClicked", id = R.id.fragment_ehr_dinner_record_btn_supper4)
	Button mBtnSupper4;
	@ViewBinding(click = "onSupperButtonClicked", id = R.id.fragment_ehr_dinner_record_btn_supper0)
	Button mBtnSupper0;

	/**
	 * Unlike the meal buttons, tapping the saturation button that is already chosen keeps it
	 * selected instead of clearing it.
	 */
	@ViewBinding(click = "onBreakfastSaturationButtonClicked", id = R.id.fragment_ehr_dinner_record_btn_breakfast_sat3)
	Button mBtnBreakfastSat3;
	@ViewBinding(click = "onBreakfastSaturationButtonClicked", id = R.id.fragment_ehr_dinner_record_btn_breakfast_sat2)
	Button mBtnBreakfastSat2;
	@ViewBinding(click = "onBreakfastSaturationButtonClicked", id = R.id.fragment_ehr_dinner_record_btn_breakfast_sat1)
	Button mBtnBreakfastSat1;
	@ViewBinding(click = "onBreakfastSaturationButtonClicked", id = R.id.fragment_ehr_dinner_record_btn_breakfast_sat0)
	Button mBtnBreakfastSat0;

	@ViewBinding(click = "onLunchSaturationButtonClicked", id = R.id.fragment_ehr_dinner_record_btn_lunch_sat3)
	Button mBtnLunchSat3;
	@ViewBinding(click = "onLunchSaturationButtonClicked", id = R.id.fragment_ehr_dinner_record_btn_lunch_sat2)
	Button mBtnLunchSat2;
	@ViewBinding(click = "onLunchSaturationButtonClicked", id = R.id.fragment_ehr_dinner_record_btn_lunch_sat1)
	Button mBtnLunchSat1;
	@ViewBinding(click = "onLunchSaturationButtonClicked", id = R.id.fragment_ehr_dinner_record_btn_lunch_sat0)
	Button mBtnLunchSat0;

	@ViewBinding(click = "onSupperSaturationButtonClicked", id = R.id.fragment_ehr_dinner_record_btn_supper_sat3)
	Button mBtnSupperSat3;
	@ViewBinding(click = "onSupperSaturationButtonClicked", id = R.id.fragment_ehr_dinner_record_btn_supper_sat2)
	Button mBtnSupperSat2;
	@ViewBinding(click = "onSupperSaturationButtonClicked", id = R.id.fragment_ehr_dinner_record_btn_supper_sat1)
	Button mBtnSupperSat1;
	@ViewBinding(click = "onSupperSaturationButtonClicked", id = R.id.fragment_ehr_dinner_record_btn_supper_sat0)
	Button mBtnSupperSat0;

	/**
	 * The button groups, held in value order and filled once by updateViewByDietRecord. A click
	 * handler's value is the tapped button's index here, so these lists must be filled before any
	 * click.
	 */
	List<Button> mBreakfastButtons = new LinkedList<Button>();
	List<Button> mBreakfastSaturationButtons = new LinkedList<Button>();
	List<Button> mLunchButtons = new LinkedList<Button>();
	List<Button> mLunchSaturationButtons = new LinkedList<Button>();
	List<Button> mSupperButtons = new LinkedList<Button>();
	List<Button> mSupperSaturationButtons = new LinkedList<Button>();

	/**
	 * Only keeps the record; the views are not touched until onResume.
	 */
	public DinnersFragment(DietRecord record) {
		mEditingRecord = record;
	}

	/**
	 * Clears the selected state of every button in the group. An empty group does nothing.
	 */
	private void deselectButtons(List<Button> btns) {
		for (Button btn : btns) {
			btn.setSelected(false);
		}
	}

	private void selectButton(Button btn) {
		btn.setSelected(true);
	}

	/**
	 * Toggles the breakfast choice. Tapping the button already stored sets -1 and leaves the group
	 * cleared; any other button stores its position 0..3 and becomes the only selected one.
	 * Example: with 2 stored, tapping button 2 gives -1 and tapping button 1 gives 1.
	 */
	public void onBreakfastButtonClicked(View v) {
		deselectButtons(mBreakfastButtons);
		int index = mBreakfastButtons.indexOf(v);
		if (mEditingRecord.mBreakfast == index) {
			mEditingRecord.mBreakfast = -1;
		} else {
			mEditingRecord.mBreakfast = index;
			selectButton((Button) v);
		}
	}

	/**
	 * Stores position 0..3 with no toggle, so a click never sets breakfast saturation back to -1.
	 */
	public void onBreakfastSaturationButtonClicked(View v) {
		deselectButtons(mBreakfastSaturationButtons);
		int index = mBreakfastSaturationButtons.indexOf(v);
		mEditingRecord.mBreakfastSaturation = index;
		selectButton((Button) v);
	}

	public void onLunchButtonClicked(View v) {
		deselectButtons(mLunchButtons);

		// lunch values skip 1..3: button 0 maps to 0, the rest to 4..8
		int index = mLunchButtons.indexOf(v);
		// Example: mBtnLunch5 is at list position 2, so it stores 2 + 3 = 5.
		if (index != 0) {
			index += 3;
		}

		// The comparison uses the shifted value, so tapping the selected button clears lunch to
		// -1.
		if (mEditingRecord.mLunch == index) {
			mEditingRecord.mLunch = -1;
		} else {
			mEditingRecord.mLunch = index;
			selectButton((Button) v);
		}
	}

	/**
	 * Same as breakfast saturation: stores position 0..3 and keeps the button selected.
	 */
	public void onLunchSaturationButtonClicked(View v) {
		deselectButtons(mLunchSaturationButtons);
		int index = mLunchSaturationButtons.indexOf(v);
		mEditingRecord.mLunchSaturation = index;
		selectButton((Button) v);
	}

	@Override
	public void onResume() {
		// Re-applies the record each time the fragment resumes. The first call also builds the
		// button lists that the click handlers depend on.
		super.onResume();
		updateViewByDietRecord(mEditingRecord);
	}

	/**
	 * Mirrors onLunchButtonClicked: position 0 stores 0, positions 1..5 store 4..8, and tapping
	 * the stored choice clears supper to -1.
	 */
	public void onSupperButtonClicked(View v) {
		deselectButtons(mSupperButtons);
		int index = mSupperButtons.indexOf(v);
		if (index != 0) {
			index += 3;
		}

		if (mEditingRecord.mSupper == index) {
			mEditingRecord.mSupper = -1;
		} else {
			mEditingRecord.mSupper = index;
			selectButton((Button) v);
		}
	}

	/**
	 * Stores supper saturation as the tapped position 0..3 and keeps the button selected.
	 */
	public void onSupperSaturationButtonClicked(View v) {
		deselectButtons(mSupperSaturationButtons);
		int index = mSupperSaturationButtons.indexOf(v);
		mEditingRecord.mSupperSaturation = index;
		selectButton((Button) v);
	}

	public void save() {
	}

	/**
	 * Replaces the edited record and redraws all six groups. Every group is cleared before one
	 * button per group is selected, so no selection from the previous record survives.
	 */
	public void updateViewByDietRecord(DietRecord diet) {
		mEditingRecord = diet;

		// An empty list means the groups were never built. The bound button fields are read only
		// here, once, and the add order fixes each button's position and so its value.
		if (mBreakfastButtons.size() == 0) {
			mBreakfastButtons.add(mBtnBreakfast0);
			mBreakfastButtons.add(mBtnBreakfast1);
			mBreakfastButtons.add(mBtnBreakfast2);
			mBreakfastButtons.add(mBtnBreakfast3);

			mLunchButtons.add(mBtnLunch0);
			mLunchButtons.add(mBtnLunch4);
			mLunchButtons.add(mBtnLunch5);
			mLunchButtons.add(mBtnLunch6);
			mLunchButtons.add(mBtnLunch7);
			mLunchButtons.add(mBtnLunch8);

			mSupperButtons.add(mBtnSupper0);
			mSupperButtons.add(mBtnSupper4);
			mSupperButtons.add(mBtnSupper5);
			mSupperButtons.add(mBtnSupper6);
			mSupperButtons.add(mBtnSupper7);
			mSupperButtons.add(mBtnSupper8);

			mBreakfastSaturationButtons.add(mBtnBreakfastSat0);
			mBreakfastSaturationButtons.add(mBtnBreakfastSat1);
			mBreakfastSaturationButtons.add(mBtnBreakfastSat2);
			mBreakfastSaturationButtons.add(mBtnBreakfastSat3);

			mLunchSaturationButtons.add(mBtnLunchSat0);
			mLunchSaturationButtons.add(mBtnLunchSat1);
			mLunchSaturationButtons.add(mBtnLunchSat2);
			mLunchSaturationButtons.add(mBtnLunchSat3);

			mSupperSaturationButtons.add(mBtnSupperSat0);
			mSupperSaturationButtons.add(mBtnSupperSat1);
			mSupperSaturationButtons.add(mBtnSupperSat2);
			mSupperSaturationButtons.add(mBtnSupperSat3);
		}

		deselectButtons(mBreakfastButtons);

		deselectButtons(mLunchButtons);

		deselectButtons(mSupperButtons);

		deselectButtons(mBreakfastSaturationButtons);

		deselectButtons(mLunchSaturationButtons);

		deselectButtons(mSupperSaturationButtons);

		// A negative value means no breakfast choice, so the group stays cleared; otherwise the
		// value is the list position.
		if (mEditingRecord.mBreakfast >= 0) {
			selectButton(mBreakfastButtons.get(mEditingRecord.mBreakfast));
		}
		// Undoes the click-time shift: stored 0 stays at position 0 and stored 4..8 become
		// positions 1..5. Example: stored 6 gives position 3, which is mBtnLunch6.
		int mLunch = mEditingRecord.mLunch;
		if (mLunch >= 0) {
			if (mLunch != 0) {
				mLunch += -3;
			}
			selectButton(mLunchButtons.get(mLunch));
		}
		// Applies the same reverse mapping to supper.
		int mSupper = mEditingRecord.mSupper;
		if (mSupper >= 0) {
			if (mSupper != 0) {
				mSupper += -3;
			}
			selectButton(mSupperButtons.get(mSupper));
		}

		// Each saturation group always gets one selected button, the one at the stored position
		// 0..3.
		selectButton(mBreakfastSaturationButtons
				.get(mEditingRecord.mBreakfastSaturation));

		selectButton(mLunchSaturationButtons
				.get(mEditingRecord.mLunchSaturation));

		selectButton(mSupperSaturationButtons
				.get(mEditingRecord.mSupperSaturation));
	}

}
