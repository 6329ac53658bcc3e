/*
 * Connects the meal-record layout to a DietEditDinnersFragment by naming the layout to inflate and
 * then wiring and binding its 28 buttons once the content view exists. bindViewsInternal makes two
 * passes over the same ids. The first pass looks up each button and attaches a click listener that
 * hands the clicked view to one of six fragment handlers, one per group: breakfast, breakfast
 * saturation, lunch, lunch saturation, supper and supper saturation. The second pass stores each
 * button in the matching package-visible field of the fragment, and the fragment's initView then
 * gathers those fields into its group lists.
 */
package me.garsavio.ehr.tool.diets;

import android.content.Context;
import android.view.View;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

/**
 * Generic over T, so the same wiring serves DietEditDinnersFragment and any subclass of it; the
 * handlers and fields it touches must stay non-private so that this class, in the same package,
 * can reach them.
 */
public class DietEditDinnersFragment$$Processor<T extends DietEditDinnersFragment> extends V4FragmentProcessor<T>{

	/**
	 * Returns one fixed layout resource id, and neither the fragment nor the context is consulted,
	 * so every instance gets the same layout.
	 */
	@Override protected int layoutResource(T fragment, Context ctx) {
		return AppResources.LayoutRes2.fragment_ehr_dinner_record;
	}

	/**
	 * content is the inflated root that the ids are searched under. The fragment parameter is
	 * final because each anonymous listener below captures it, so every listener keeps a reference
	 * to that fragment for as long as its button holds the listener.
	 */
	@Override protected void bindViewsInternal(final T fragment, View content) {
		// One scratch variable is reused for every lookup in the listener pass, and its value
		// after each block is not read again.
		View view = null;

		// Each lookup in this pass passes null as the third argument, whereas the field pass below
		// passes the field's current value.
		view = getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_breakfast0, null);
		// The null check skips wiring when the lookup yields no view for the id, so a layout that
		// lacks a button leaves that button unwired instead of throwing.
		if(null != view) {
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// The clicked view itself is passed on, and the handler finds its position
					// with indexOf on a list of views, which matches by identity; v must therefore
					// be the same object that was bound into the field.
					fragment.onBreakfastButtonClicked(v);
				}
			});
		}

		// Breakfast buttons 0 to 3 share one handler, and for breakfast a button's list position
		// is the value it stores.
		view = getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_breakfast1, null);
		if(null != view) {
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					fragment.onBreakfastButtonClicked(v);
				}
			});
		}

		view = getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_breakfast2, null);
		if(null != view) {
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					fragment.onBreakfastButtonClicked(v);
				}
			});
		}

		view = getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_breakfast3, null);
		if(null != view) {
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					fragment.onBreakfastButtonClicked(v);
				}
			});
		}

		// Each meal's four saturation buttons go to a separate handler, which records the chosen
		// level and never toggles it off.
		view = getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_breakfast_sat0, null);
		if(null != view) {
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					fragment.onBreakfastSaturationButtonClicked(v);
				}
			});
		}

		view = getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_breakfast_sat1, null);
		if(null != view) {
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					fragment.onBreakfastSaturationButtonClicked(v);
				}
			});
		}

		view = getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_breakfast_sat2, null);
		if(null != view) {
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					fragment.onBreakfastSaturationButtonClicked(v);
				}
			});
		}

		view = getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_breakfast_sat3, null);
		if(null != view) {
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					fragment.onBreakfastSaturationButtonClicked(v);
				}
			});
		}

		// Lunch has six buttons whose ids run 0, 4, 5, 6, 7 and 8, and all of them forward to one
		// handler. That handler turns the list position into this number, so position 2, the
		// lunch5 button, is stored as 5.
		view = getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_lunch0, null);
		if(null != view) {
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					fragment.onLunchButtonClicked(v);
				}
			});
		}

		view = getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_lunch4, null);
		if(null != view) {
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					fragment.onLunchButtonClicked(v);
				}
			});
		}

		view = getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_lunch5, null);
		if(null != view) {
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					fragment.onLunchButtonClicked(v);
				}
			});
		}

		view = getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_lunch6, null);
		if(null != view) {
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					fragment.onLunchButtonClicked(v);
				}
			});
		}

		view = getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_lunch7, null);
		if(null != view) {
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					fragment.onLunchButtonClicked(v);
				}
			});
		}

		view = getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_lunch8, null);
		if(null != view) {
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					fragment.onLunchButtonClicked(v);
				}
			});
		}

		view = getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_lunch_sat0, null);
		if(null != view) {
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					fragment.onLunchSaturationButtonClicked(v);
				}
			});
		}

		view = getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_lunch_sat1, null);
		if(null != view) {
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					fragment.onLunchSaturationButtonClicked(v);
				}
			});
		}

		view = getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_lunch_sat2, null);
		if(null != view) {
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					fragment.onLunchSaturationButtonClicked(v);
				}
			});
		}

		view = getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_lunch_sat3, null);
		if(null != view) {
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					fragment.onLunchSaturationButtonClicked(v);
				}
			});
		}

		// Supper mirrors lunch, with the same six-id pattern and the same position-plus-three
		// mapping in its handler.
		view = getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_supper0, null);
		if(null != view) {
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					fragment.onSupperButtonClicked(v);
				}
			});
		}

		view = getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_supper4, null);
		if(null != view) {
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					fragment.onSupperButtonClicked(v);
				}
			});
		}

		view = getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_supper5, null);
		if(null != view) {
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					fragment.onSupperButtonClicked(v);
				}
			});
		}

		view = getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_supper6, null);
		if(null != view) {
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					fragment.onSupperButtonClicked(v);
				}
			});
		}

		view = getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_supper7, null);
		if(null != view) {
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					fragment.onSupperButtonClicked(v);
				}
			});
		}

		view = getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_supper8, null);
		if(null != view) {
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					fragment.onSupperButtonClicked(v);
				}
			});
		}

		// Supper saturation is the last group, and after it every one of the 28 buttons has a
		// listener if its view was found.
		view = getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_supper_sat0, null);
		if(null != view) {
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					fragment.onSupperSaturationButtonClicked(v);
				}
			});
		}

		view = getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_supper_sat1, null);
		if(null != view) {
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					fragment.onSupperSaturationButtonClicked(v);
				}
			});
		}

		view = getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_supper_sat2, null);
		if(null != view) {
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					fragment.onSupperSaturationButtonClicked(v);
				}
			});
		}

		view = getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_supper_sat3, null);
		if(null != view) {
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					fragment.onSupperSaturationButtonClicked(v);
				}
			});
		}

		// This second pass covers the same ids. Each result is cast to Button, so an id that
		// resolves to a view of another type throws ClassCastException here. The field's current
		// value is passed as the third argument, where the listener pass passed null.
		fragment.mBtnBreakfast0 = (android.widget.Button)getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_breakfast0, fragment.mBtnBreakfast0);
		fragment.mBtnBreakfast1 = (android.widget.Button)getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_breakfast1, fragment.mBtnBreakfast1);
		fragment.mBtnBreakfast2 = (android.widget.Button)getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_breakfast2, fragment.mBtnBreakfast2);
		fragment.mBtnBreakfast3 = (android.widget.Button)getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_breakfast3, fragment.mBtnBreakfast3);
		fragment.mBtnBreakfastSat0 = (android.widget.Button)getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_breakfast_sat0, fragment.mBtnBreakfastSat0);
		fragment.mBtnBreakfastSat1 = (android.widget.Button)getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_breakfast_sat1, fragment.mBtnBreakfastSat1);
		fragment.mBtnBreakfastSat2 = (android.widget.Button)getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_breakfast_sat2, fragment.mBtnBreakfastSat2);
		fragment.mBtnBreakfastSat3 = (android.widget.Button)getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_breakfast_sat3, fragment.mBtnBreakfastSat3);
		fragment.mBtnLunch0 = (android.widget.Button)getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_lunch0, fragment.mBtnLunch0);
		// The lunch fields skip 1 to 3 to match the ids. initView adds them to mLunchButtons in
		// this order, and that order fixes the position each handler computes.
		fragment.mBtnLunch4 = (android.widget.Button)getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_lunch4, fragment.mBtnLunch4);
		fragment.mBtnLunch5 = (android.widget.Button)getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_lunch5, fragment.mBtnLunch5);
		fragment.mBtnLunch6 = (android.widget.Button)getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_lunch6, fragment.mBtnLunch6);
		fragment.mBtnLunch7 = (android.widget.Button)getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_lunch7, fragment.mBtnLunch7);
		fragment.mBtnLunch8 = (android.widget.Button)getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_lunch8, fragment.mBtnLunch8);
		fragment.mBtnLunchSat0 = (android.widget.Button)getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_lunch_sat0, fragment.mBtnLunchSat0);
		fragment.mBtnLunchSat1 = (android.widget.Button)getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_lunch_sat1, fragment.mBtnLunchSat1);
		fragment.mBtnLunchSat2 = (android.widget.Button)getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_lunch_sat2, fragment.mBtnLunchSat2);
		fragment.mBtnLunchSat3 = (android.widget.Button)getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_lunch_sat3, fragment.mBtnLunchSat3);
		// The supper fields follow the same 0, 4 to 8 pattern and the same order as lunch.
		fragment.mBtnSupper0 = (android.widget.Button)getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_supper0, fragment.mBtnSupper0);
		fragment.mBtnSupper4 = (android.widget.Button)getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_supper4, fragment.mBtnSupper4);
		fragment.mBtnSupper5 = (android.widget.Button)getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_supper5, fragment.mBtnSupper5);
		fragment.mBtnSupper6 = (android.widget.Button)getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_supper6, fragment.mBtnSupper6);
		fragment.mBtnSupper7 = (android.widget.Button)getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_supper7, fragment.mBtnSupper7);
		fragment.mBtnSupper8 = (android.widget.Button)getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_supper8, fragment.mBtnSupper8);
		fragment.mBtnSupperSat0 = (android.widget.Button)getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_supper_sat0, fragment.mBtnSupperSat0);
		fragment.mBtnSupperSat1 = (android.widget.Button)getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_supper_sat1, fragment.mBtnSupperSat1);
		fragment.mBtnSupperSat2 = (android.widget.Button)getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_supper_sat2, fragment.mBtnSupperSat2);
		// This is the last field bound. initView reads all 28 fields, so it relies on this method
		// having finished first.
		fragment.mBtnSupperSat3 = (android.widget.Button)getView(content, AppResources.Id.fragment_ehr_dinner_record_btn_supper_sat3, fragment.mBtnSupperSat3);
	}

}
