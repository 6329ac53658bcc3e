/*
 * Wires the settings screen to its host activity. It reports the activity_settings layout,
 * attaches click listeners that call the host's push handlers, and stores the looked-up views into
 * the host's protected fields. Listener setup runs before the field assignments. Each listener
 * captures the host, so a click passes the clicked view to the matching handler method.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

/**
 * The type bound lets the same wiring serve SettingsActivity or any subclass, since every handler
 * and field it touches is declared there.
 */
public class SettingsActivity$$Processor<T extends SettingsActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T t, Context c) {
        return R.layout.activity_settings;
    }

    @Override
    protected void bindViewsInternal(final T host) {
        // One local holds each looked-up view in turn. A listener is attached only when getView
        // returns a non-null view, so a layout lacking an id skips that handler without error.
        View _view_ = null;
        _view_ = getView(host, R.id.settings_checked_text_view_doctor_push, null);
        if (_view_ != null) {
            _view_.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The doctor row goes to updatePushInfo2, which may ask for confirmation
                    // before toggling, unlike the other server-backed rows.
                    host.updatePushInfo2(v);
                }
            });
        }
        _view_ = getView(host, R.id.settings_checked_text_view_local_push, null);
        if (_view_ != null) {
            _view_.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    host.updateLocalPush(v);
                }
            });
        }
        _view_ = getView(host, R.id.settings_checked_text_view_news_push, null);
        if (_view_ != null) {
            _view_.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // News, attention and health-plan rows share updatePushInfo, which tells them
                    // apart by the clicked view's tag.
                    host.updatePushInfo(v);
                }
            });
        }
        _view_ = getView(host, R.id.settings_checked_text_view_attention_push, null);
        if (_view_ != null) {
            _view_.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    host.updatePushInfo(v);
                }
            });
        }
        _view_ = getView(host, R.id.settings_checked_text_view_health_plan_push, null);
        if (_view_ != null) {
            _view_.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    host.updatePushInfo(v);
                }
            });
        }
        // Each field is passed its current value as getView's third argument. The checkbox ids are
        // cast to CheckedTextView and the password entry to TextView, so a layout with another
        // view type under those ids fails with a ClassCastException.
        host.mDoctorPushLayout = getView(host, R.id.settings_checked_text_view_doctor_push_layout, host.mDoctorPushLayout);
        host.mDoctorPush = (CheckedTextView) getView(host, R.id.settings_checked_text_view_doctor_push, host.mDoctorPush);
        host.mAttentionDoctorPushLayout = getView(host, R.id.settings_checked_text_view_attention_push_layout, host.mAttentionDoctorPushLayout);
        host.mAttentionDoctorPush = (CheckedTextView) getView(host, R.id.settings_checked_text_view_attention_push, host.mAttentionDoctorPush);
        host.mNewsPushLayout = getView(host, R.id.settings_checked_text_view_news_push_layout, host.mNewsPushLayout);
        host.mNewsPush = (CheckedTextView) getView(host, R.id.settings_checked_text_view_news_push, host.mNewsPush);
        host.mLocalPushLayout = getView(host, R.id.settings_checked_text_view_local_push_layout, host.mLocalPushLayout);
        host.mLocalPush = (CheckedTextView) getView(host, R.id.settings_checked_text_view_local_push, host.mLocalPush);
        host.mHealthPlanPushLayout = getView(host, R.id.settings_checked_text_view_health_plan_push_layout, host.mHealthPlanPushLayout);
        host.mHealthPlanPush = (CheckedTextView) getView(host, R.id.settings_checked_text_view_health_plan_push, host.mHealthPlanPush);
        host.mLocalPassword = (TextView) getView(host, R.id.settings_text_view_local_password, host.mLocalPassword);
    }
}
