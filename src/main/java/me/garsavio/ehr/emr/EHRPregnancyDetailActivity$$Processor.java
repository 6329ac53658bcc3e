/*
 * Wires EHRPregnancyDetailActivity to the annotation runtime. It supplies the layout to inflate,
 * assigns every annotated view field by resource id, and copies the "uid" intent extra into the
 * record id. The three overrides fill in ActivityProcessor's hooks and write straight into the
 * activity's protected fields, so those fields cannot be made private. Each assignment mirrors one
 * @ViewBinding or @IntentArgs annotation on the activity. Adding, renaming or removing an
 * annotated field therefore needs the matching line here changed too.
 */
package me.garsavio.ehr.emr;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

/**
 * The type bound lets one processor serve subclasses of the activity, since every field it writes
 * is inherited from EHRPregnancyDetailActivity.
 */
public class EHRPregnancyDetailActivity$$Processor<T extends EHRPregnancyDetailActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T target, Context app) {
        // This is the same layout the activity's @ContentView names by string, so the two must
        // stay in step.
        return AppResources.LayoutRes2.activity_pregnancy_info;
    }

    @Override
    protected void bindViewsInternal(T target) {
        // Each getView call receives the field's current value as its last argument. The cast must
        // match the view's real class in the layout, or binding throws a ClassCastException.
        target.mBirth_way_layout = (LinearLayout) getView(target, AppResources.Id.birth_way_layout, target.mBirth_way_layout);
        target.mBirth_way_layout_value = (TextView) getView(target, AppResources.Id.birth_way_layout_value, target.mBirth_way_layout_value);
        target.mBirth_period_layout = (LinearLayout) getView(target, AppResources.Id.birth_period_layout, target.mBirth_period_layout);
        target.mBirth_period_layout_value = (TextView) getView(target, AppResources.Id.birth_period_layout_value, target.mBirth_period_layout_value);
        target.mBirth_rescue_layout = (LinearLayout) getView(target, AppResources.Id.birth_rescue_layout, target.mBirth_rescue_layout);
        target.mBirth_rescue_layout_value = (TextView) getView(target, AppResources.Id.birth_rescue_layout_value, target.mBirth_rescue_layout_value);
        target.mBirth_health_layout = (LinearLayout) getView(target, AppResources.Id.birth_health_layout, target.mBirth_health_layout);
        target.mBirth_health_layout_value = (TextView) getView(target, AppResources.Id.birth_health_layout_value, target.mBirth_health_layout_value);
        target.mBirth_weight_layout = (LinearLayout) getView(target, AppResources.Id.birth_weight_layout, target.mBirth_weight_layout);
        target.mBirth_weight_layout_value = (TextView) getView(target, AppResources.Id.birth_weight_layout_value, target.mBirth_weight_layout_value);
        target.mBirth_height_layout = (LinearLayout) getView(target, AppResources.Id.birth_height_layout, target.mBirth_height_layout);
        target.mBirth_height_layout_value = (TextView) getView(target, AppResources.Id.birth_height_layout_value, target.mBirth_height_layout_value);
        // The fields spelled mBeed_way_* are bound to the feed_way ids. Name and id differ only
        // here, so search by id when tracing the feeding-method row.
        target.mBeed_way_layout = (LinearLayout) getView(target, AppResources.Id.feed_way_layout, target.mBeed_way_layout);
        target.mBeed_way_layout_value = (TextView) getView(target, AppResources.Id.feed_way_layout_value, target.mBeed_way_layout_value);
        target.mFeed_time_layout = (LinearLayout) getView(target, AppResources.Id.feed_time_layout, target.mFeed_time_layout);
        target.mFeed_time_layout_value = (TextView) getView(target, AppResources.Id.feed_time_layout_value, target.mFeed_time_layout_value);
        target.mGrowup_head_layout = (LinearLayout) getView(target, AppResources.Id.growup_head_layout, target.mGrowup_head_layout);
        target.mGrowup_head_layout_value = (TextView) getView(target, AppResources.Id.growup_head_layout_value, target.mGrowup_head_layout_value);
        target.mGrowup_rolling_layout = (LinearLayout) getView(target, AppResources.Id.growup_rolling_layout, target.mGrowup_rolling_layout);
        target.mGrowup_rolling_layout_value = (TextView) getView(target, AppResources.Id.growup_rolling_layout_value, target.mGrowup_rolling_layout_value);
        target.mGrowup_teeth_layout = (LinearLayout) getView(target, AppResources.Id.growup_teeth_layout, target.mGrowup_teeth_layout);
        target.mGrowup_teeth_layout_value = (TextView) getView(target, AppResources.Id.growup_teeth_layout_value, target.mGrowup_teeth_layout_value);
        target.mGrowup_seat_layout = (LinearLayout) getView(target, AppResources.Id.growup_seat_layout, target.mGrowup_seat_layout);
        target.mGrowup_seat_layout_value = (TextView) getView(target, AppResources.Id.growup_seat_layout_value, target.mGrowup_seat_layout_value);
        target.mGrowup_crawl_layout = (LinearLayout) getView(target, AppResources.Id.growup_crawl_layout, target.mGrowup_crawl_layout);
        target.mGrowup_crawl_layout_value = (TextView) getView(target, AppResources.Id.growup_crawl_layout_value, target.mGrowup_crawl_layout_value);
        target.mGrowup_stand_layout = (LinearLayout) getView(target, AppResources.Id.growup_stand_layout, target.mGrowup_stand_layout);
        target.mGrowup_stand_layout_value = (TextView) getView(target, AppResources.Id.growup_stand_layout_value, target.mGrowup_stand_layout_value);
        target.mGrowup_speak_layout = (LinearLayout) getView(target, AppResources.Id.growup_speak_layout, target.mGrowup_speak_layout);
        target.mGrowup_speak_layout_value = (TextView) getView(target, AppResources.Id.growup_speak_layout_value, target.mGrowup_speak_layout_value);
        // The vaccine text view is the only value field here with no row LinearLayout bound
        // alongside it.
        target.mEhr_profile_inoculation = (TextView) getView(target, AppResources.Id.ehr_profile_inoculation, target.mEhr_profile_inoculation);
        target.mInoculation_reaction_layout = (LinearLayout) getView(target, AppResources.Id.inoculation_reaction_layout, target.mInoculation_reaction_layout);
        target.mInoculation_reaction_layout_value = (TextView) getView(target, AppResources.Id.inoculation_reaction_layout_value, target.mInoculation_reaction_layout_value);
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle extras) {
        // A launch without extras leaves mEhrId unchanged, which is 0 on a fresh instance.
        if (extras == null) return;
        // Bundle.getInt returns its second argument when "uid" is absent or not an int, so the id
        // changes only when a real int extra is passed.
        target.mEhrId = extras.getInt("uid", target.mEhrId);
    }
}
