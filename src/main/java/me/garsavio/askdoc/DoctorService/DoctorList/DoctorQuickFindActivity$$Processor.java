/*
 * Connects DoctorQuickFindActivity to its layout: it returns the layout resource, attaches click
 * handlers to the two promo rows, fills the activity's view fields by resource id, and copies the
 * back-to-home flag from the extras bundle. The ActivityProcessor base decides when each hook is
 * called. Each hook here only reads resource ids and the bundle, and writes into the host activity
 * passed to it.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.widget.widget.InsetGridView;

public class DoctorQuickFindActivity$$Processor<T extends DoctorQuickFindActivity> extends ActivityProcessor<T> {
   protected int layoutResource(T host, Context context) {
      return AppResourceIds.LayoutRes2.activity_doctor_quick_find;
   }

   protected void bindViewsInternal(final T activity) {
      // The null check attaches the listener only when getView returns a view, so a layout without
      // this row loses the handler instead of throwing.
      View clickView = this.getView(activity, AppResourceIds.IdRes2.find_doc_rl_famous_grab_layout, (View)null);
      if(clickView != null) {
         clickView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               // Forwards the tap to the activity's @ClickResponder method, so the activity method
               // must stay non-private and in this package.
               activity.onClickFamousGrab(v);
            }
         });
      }

      clickView = this.getView(activity, AppResourceIds.IdRes2.find_doc_rl_volunteer_layout, (View)null);
      if(clickView != null) {
         clickView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               activity.onClickVolunteer(v);
            }
         });
      }

      // Each lookup passes the field's current value as getView's fallback. Each cast must match
      // the field's declared type, or binding throws ClassCastException.
      activity.mSearchBoxET = (EditText)this.getView(activity, AppResourceIds.IdRes2.quick_find_text_content, activity.mSearchBoxET);
      activity.mDepartmentGV = (InsetGridView)this.getView(activity, AppResourceIds.IdRes2.gview_department, activity.mDepartmentGV);
      activity.mVolunteerIcon = (WebImageView)this.getView(activity, AppResourceIds.IdRes2.find_doc_iv_volunteer_icon, activity.mVolunteerIcon);
      activity.mVolunteerTitle = (TextView)this.getView(activity, AppResourceIds.IdRes2.find_doc_tv_volunteer_body, activity.mVolunteerTitle);
      activity.mVolunteerDesc = (TextView)this.getView(activity, AppResourceIds.IdRes2.find_doc_tv_volunteer_desc, activity.mVolunteerDesc);
      activity.mFamousDocIcon = (WebImageView)this.getView(activity, AppResourceIds.IdRes2.find_doc_iv_famous_grab_icon, activity.mFamousDocIcon);
      activity.mFamousDocTitle = (TextView)this.getView(activity, AppResourceIds.IdRes2.find_doc_tv_famous_grab_body, activity.mFamousDocTitle);
      activity.mFamousDocDesc = (TextView)this.getView(activity, AppResourceIds.IdRes2.find_famous_doc_tv_desc, activity.mFamousDocDesc);
      // mNewTag is declared as a plain View, so it needs no cast.
      activity.mNewTag = this.getView(activity, AppResourceIds.IdRes2.new_tag, activity.mNewTag);
   }

   protected void parseExtrasInternal(T activity, Bundle bundle) {
      if(bundle != null) {
         // The key matches the @IntentArgs key on mBackToHome. The field's own value is the
         // default for getBoolean, so an intent without the key leaves the flag unchanged.
         activity.mBackToHome = bundle.getBoolean("z13", activity.mBackToHome);
      }
   }
}
