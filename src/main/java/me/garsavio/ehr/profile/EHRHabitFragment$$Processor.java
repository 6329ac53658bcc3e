/*
 * Wires the habit fragment's layout and click handling into the processor base class.
 * layoutResource supplies the layout id, and bindViewsInternal looks up nine row views in the
 * inflated view and forwards each row's click to a matching handler method on the fragment. Each
 * lookup passes null as the third argument to getView and attaches a listener only when a view
 * comes back, so a row missing from the layout is skipped instead of failing. The id names used
 * here match the fragment's @ClickResponder idStr values, and the layout name matches its
 * @ContentView idStr, so renaming one side means changing the other too.
 */
package me.garsavio.ehr.profile;

import android.content.Context;
import android.view.View;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

/**
 * Bounded by T extends EHRHabitFragment so the anonymous listeners can call the fragment's
 * protected click handlers directly; that access works because both classes share a package.
 */
public class EHRHabitFragment$$Processor<T extends EHRHabitFragment> extends V4FragmentProcessor<T> {
        @Override
    protected int layoutResource(T fragment, Context context) {
        return AppResources.LayoutRes2.fragment_ehr_habit;
    }

        /**
         * Each block below repeats one pattern in its own scope so the local v can be reused: find
         * the row by id, and if it is found, route its clicks to the fragment, passing the clicked
         * view through.
         */
        @Override
    protected void bindViewsInternal(final T fragment, View view){
                {
            View v = getView(view, AppResources.Id.ehr_profile_layout_smoke, null);
            if (v != null) {
                v.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.onSmokeLayoutClick(v);
                    }
                });
            }
        }


                {
            View v = getView(view, AppResources.Id.ehr_profile_layout_smoke_age, null);
            if (v != null) {
                v.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.onSmokeAgeLayoutClick(v);
                    }
                });
            }
        }


                {
            View v = getView(view, AppResources.Id.ehr_profile_layout_smoke_per_day, null);
            if (v != null) {
                v.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.onSmokePerDayLayoutClick(v);
                    }
                });
            }
        }


                {
            View v = getView(view, AppResources.Id.ehr_profile_layout_smoke_stop, null);
            if (v != null) {
                v.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.onSmokeStopLayoutClick(v);
                    }
                });
            }
        }


                {
            View v = getView(view, AppResources.Id.ehr_profile_layout_drink, null);
            if (v != null) {
                v.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.onDrinkLayoutClick(v);
                    }
                });
            }
        }


                {
            View v = getView(view, AppResources.Id.ehr_profile_layout_diet, null);
            if (v != null) {
                v.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.onDietLayoutClick(v);
                    }
                });
            }
        }


                {
            View v = getView(view, AppResources.Id.ehr_profile_layout_sleep, null);
            if (v != null) {
                v.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.onSleepLayoutClick(v);
                    }
                });
            }
        }


                {
            // The excrete row id is routed to onDefecationLayoutClick, the one handler whose name
            // does not follow its id.
            View v = getView(view, AppResources.Id.ehr_profile_layout_excrete, null);
            if (v != null) {
                v.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.onDefecationLayoutClick(v);
                    }
                });
            }
        }


                {
            View v = getView(view, AppResources.Id.ehr_profile_layout_drug, null);
            if (v != null) {
                v.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.onDrugLayoutClick(v);
                    }
                });
            }
        }

    }
}
