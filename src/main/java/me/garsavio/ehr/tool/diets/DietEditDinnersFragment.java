/*
 * Lets the user edit one DietRecord's three meals and their saturation levels through six groups
 * of buttons, with at most one button per group shown selected. initView builds the six button
 * lists from the bound fields once, clears all selection, and then selects the buttons that match
 * the record's current values. Each click handler clears its group, converts the clicked button's
 * list position into the stored value, writes that value straight into the record and selects the
 * button. A meal group toggles back to -1 when its already-chosen button is clicked again, while a
 * saturation group always keeps a choice.
 */
package me.garsavio.ehr.tool.diets;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;

import java.util.LinkedList;
import java.util.List;

import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * 进餐记录的设置
 */
@SuppressLint("ValidFragment")
@ContentView(idStr = "fragment_ehr_dinner_record")
public class DietEditDinnersFragment extends CYDoctorFragment {

	/**
	 * Each list holds its group's buttons in the order initView adds them. A button's index here
	 * is what the handlers translate into record values, so reordering the adds changes the stored
	 * numbers.
	 */
	List<Button> mBreakfastButtons = new LinkedList<Button>();
	List<Button> mBreakfastSaturationButtons = new LinkedList<Button>();

	List<Button> mLunchButtons = new LinkedList<Button>();
	List<Button> mLunchSaturationButtons = new LinkedList<Button>();

	List<Button> mSupperButtons = new LinkedList<Button>();
	List<Button> mSupperSaturationButtons = new LinkedList<Button>();

	/**
	 * This is the object handed to the constructor, and every handler writes into it directly, so
	 * anyone holding the same object sees each change at once.
	 */
	private DietRecord mEditingRecord;

	public DietEditDinnersFragment(DietRecord r) {
		mEditingRecord = r;
	}

	@Override
	protected void initView(View containerView) {
		super.initView(containerView);

		// The lists are filled only when empty, so a repeated initView call does not append the
		// same fields a second time.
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

		// Every group is cleared first so that only the buttons matching the record's values end
		// up selected.
		deselectButtons(mBreakfastButtons);
		deselectButtons(mLunchButtons);
		deselectButtons(mSupperButtons);
		deselectButtons(mBreakfastSaturationButtons);
		deselectButtons(mLunchSaturationButtons);
		deselectButtons(mSupperSaturationButtons);
		// A negative value, such as -1, means no breakfast choice. Otherwise the value is used
		// directly as the list index, so it must be 0 to 3.
		if (mEditingRecord.breakfast >= 0) {
			selectButton(mBreakfastButtons.get(mEditingRecord.breakfast));
		}
		// Lunch values are 0 or 4 to 8. Subtracting 3 from a nonzero value gives indexes 0 to 5;
		// for example, lunch 6 becomes index 3, the lunch6 button.
		if (mEditingRecord.lunch >= 0) {
			int pos = mEditingRecord.lunch;
			if (pos != 0) {
				pos -= 3;
			}
			selectButton(mLunchButtons.get(pos));
		}
		if (mEditingRecord.supper >= 0) {
			int pos = mEditingRecord.supper;
			if (pos != 0) {
				pos -= 3;
			}
			selectButton(mSupperButtons.get(pos));
		}
		// Saturation values are used as indexes with no negative check. So bSaturation,
		// lSaturation and sSaturation must each be 0 to 3 when the view is set up, or get throws
		// IndexOutOfBoundsException.
		selectButton(mBreakfastSaturationButtons.get(mEditingRecord.bSaturation));
		selectButton(mLunchSaturationButtons.get(mEditingRecord.lSaturation));
		selectButton(mSupperSaturationButtons.get(mEditingRecord.sSaturation));
	}

	public void save() {

	}

	/**
	 * Clicking the chosen breakfast again clears the record value to -1 and leaves the group with
	 * nothing selected. Any other click stores the button's index, 0 to 3.
	 */
	@ClickResponder(idStr = { "fragment_ehr_dinner_record_btn_breakfast0", "fragment_ehr_dinner_record_btn_breakfast1",
	        "fragment_ehr_dinner_record_btn_breakfast2", "fragment_ehr_dinner_record_btn_breakfast3" })
	public void onBreakfastButtonClicked(View breakfast) {
		deselectButtons(mBreakfastButtons);
		int position = mBreakfastButtons.indexOf(breakfast);
		if (mEditingRecord.breakfast == position) {
			mEditingRecord.breakfast = -1;
		} else {
			mEditingRecord.breakfast = position;
			selectButton((Button) breakfast);
		}
	}

	/**
	 * Saturation has no toggle: the clicked button's index is always stored and selected,
	 * replacing any earlier level.
	 */
	@ClickResponder(idStr = { "fragment_ehr_dinner_record_btn_breakfast_sat0",
	        "fragment_ehr_dinner_record_btn_breakfast_sat1", "fragment_ehr_dinner_record_btn_breakfast_sat2",
	        "fragment_ehr_dinner_record_btn_breakfast_sat3" })
	public void onBreakfastSaturationButtonClicked(View breakfastSaturation) {
		deselectButtons(mBreakfastSaturationButtons);
		int position = mBreakfastSaturationButtons.indexOf(breakfastSaturation);
		mEditingRecord.bSaturation = position;
		selectButton((Button) breakfastSaturation);
	}

	@ClickResponder(idStr = { "fragment_ehr_dinner_record_btn_lunch0", "fragment_ehr_dinner_record_btn_lunch4",
	        "fragment_ehr_dinner_record_btn_lunch5", "fragment_ehr_dinner_record_btn_lunch6",
	        "fragment_ehr_dinner_record_btn_lunch7", "fragment_ehr_dinner_record_btn_lunch8" })
	public void onLunchButtonClicked(View lunch) {
		deselectButtons(mLunchButtons);
		int position = mLunchButtons.indexOf(lunch);
		// This inverts initView's mapping: index 0 stays 0 and indexes 1 to 5 become 4 to 8, so
		// clicking the lunch7 button (index 4) stores 7.
		if (position != 0) {
			position += 3;
		}
		// The comparison is made after mapping, so the toggle works on stored values, and a second
		// click on the same button sets -1.
		if (mEditingRecord.lunch == position) {
			mEditingRecord.lunch = -1;
		} else {
			mEditingRecord.lunch = position;
			selectButton((Button) lunch);
		}
	}

	@ClickResponder(idStr = { "fragment_ehr_dinner_record_btn_lunch_sat0",
	        "fragment_ehr_dinner_record_btn_lunch_sat1", "fragment_ehr_dinner_record_btn_lunch_sat2",
	        "fragment_ehr_dinner_record_btn_lunch_sat3" })
	public void onLunchSaturationButtonClicked(View lunchSaturation) {
		deselectButtons(mLunchSaturationButtons);
		int position = mLunchSaturationButtons.indexOf(lunchSaturation);
		mEditingRecord.lSaturation = position;
		selectButton((Button) lunchSaturation);
	}

	@ClickResponder(idStr = { "fragment_ehr_dinner_record_btn_supper0", "fragment_ehr_dinner_record_btn_supper4",
	        "fragment_ehr_dinner_record_btn_supper5", "fragment_ehr_dinner_record_btn_supper6",
	        "fragment_ehr_dinner_record_btn_supper7", "fragment_ehr_dinner_record_btn_supper8" })
	public void onSupperButtonClicked(View supper) {
		deselectButtons(mSupperButtons);
		int position = mSupperButtons.indexOf(supper);
		// Supper uses the same mapping as lunch; for example, index 5, the supper8 button, stores
		// 8.
		if (position != 0) {
			position += 3;
		}
		if (mEditingRecord.supper == position) {
			mEditingRecord.supper = -1;
		} else {
			mEditingRecord.supper = position;
			selectButton((Button) supper);
		}
	}

	@ClickResponder(idStr = { "fragment_ehr_dinner_record_btn_supper_sat0",
	        "fragment_ehr_dinner_record_btn_supper_sat1", "fragment_ehr_dinner_record_btn_supper_sat2",
	        "fragment_ehr_dinner_record_btn_supper_sat3" })
	public void onSupperSaturationButtonClicked(View supperSaturation) {
		deselectButtons(mSupperSaturationButtons);
		int position = mSupperSaturationButtons.indexOf(supperSaturation);
		mEditingRecord.sSaturation = position;
		selectButton((Button) supperSaturation);
	}

	/**
	 * Clears the selected state of every button in the list, and an empty list changes nothing.
	 */
	private void deselectButtons(List<Button> buttons) {
		for (Button b : buttons) {
			b.setSelected(false);
		}
	}

	private void selectButton(Button button) {
		button.setSelected(true);
	}

	/**
	 * Each field is filled by the generated binding from the id in its annotation, and initView
	 * only reads these fields.
	 */
	@ViewBinding(idStr = "fragment_ehr_dinner_record_btn_breakfast0")
	Button mBtnBreakfast0;
	@ViewBinding(idStr = "fragment_ehr_dinner_record_btn_breakfast1")
	Button mBtnBreakfast1;
	@ViewBinding(idStr = "fragment_ehr_dinner_record_btn_breakfast2")
	Button mBtnBreakfast2;
	@ViewBinding(idStr = "fragment_ehr_dinner_record_btn_breakfast3")
	Button mBtnBreakfast3;
	@ViewBinding(idStr = "fragment_ehr_dinner_record_btn_breakfast_sat0")
	Button mBtnBreakfastSat0;
	@ViewBinding(idStr = "fragment_ehr_dinner_record_btn_breakfast_sat1")
	Button mBtnBreakfastSat1;
	@ViewBinding(idStr = "fragment_ehr_dinner_record_btn_breakfast_sat2")
	Button mBtnBreakfastSat2;
	@ViewBinding(idStr = "fragment_ehr_dinner_record_btn_breakfast_sat3")
	Button mBtnBreakfastSat3;

	@ViewBinding(idStr = "fragment_ehr_dinner_record_btn_lunch0")
	Button mBtnLunch0;
	@ViewBinding(idStr = "fragment_ehr_dinner_record_btn_lunch4")
	Button mBtnLunch4;
	@ViewBinding(idStr = "fragment_ehr_dinner_record_btn_lunch5")
	Button mBtnLunch5;
	@ViewBinding(idStr = "fragment_ehr_dinner_record_btn_lunch6")
	Button mBtnLunch6;
	@ViewBinding(idStr = "fragment_ehr_dinner_record_btn_lunch7")
	Button mBtnLunch7;
	@ViewBinding(idStr = "fragment_ehr_dinner_record_btn_lunch8")
	Button mBtnLunch8;

	@ViewBinding(idStr = "fragment_ehr_dinner_record_btn_lunch_sat0")
	Button mBtnLunchSat0;
	@ViewBinding(idStr = "fragment_ehr_dinner_record_btn_lunch_sat1")
	Button mBtnLunchSat1;
	@ViewBinding(idStr = "fragment_ehr_dinner_record_btn_lunch_sat2")
	Button mBtnLunchSat2;
	@ViewBinding(idStr = "fragment_ehr_dinner_record_btn_lunch_sat3")
	Button mBtnLunchSat3;

	@ViewBinding(idStr = "fragment_ehr_dinner_record_btn_supper0")
	Button mBtnSupper0;
	@ViewBinding(idStr = "fragment_ehr_dinner_record_btn_supper4")
	Button mBtnSupper4;
	@ViewBinding(idStr = "fragment_ehr_dinner_record_btn_supper5")
	Button mBtnSupper5;
	@ViewBinding(idStr = "fragment_ehr_dinner_record_btn_supper6")
	Button mBtnSupper6;
	@ViewBinding(idStr = "fragment_ehr_dinner_record_btn_supper7")
	Button mBtnSupper7;
	@ViewBinding(idStr = "fragment_ehr_dinner_record_btn_supper8")
	Button mBtnSupper8;

	@ViewBinding(idStr = "fragment_ehr_dinner_record_btn_supper_sat0")
	Button mBtnSupperSat0;
	@ViewBinding(idStr = "fragment_ehr_dinner_record_btn_supper_sat1")
	Button mBtnSupperSat1;
	@ViewBinding(idStr = "fragment_ehr_dinner_record_btn_supper_sat2")
	Button mBtnSupperSat2;
	@ViewBinding(idStr = "fragment_ehr_dinner_record_btn_supper_sat3")
	Button mBtnSupperSat3;
}
