/*
 * Binds HomeMedicalForumFragment's three view fields and names its layout. bindViewsInternal looks
 * up each view in the inflated root under the id matching the field's @ViewBinding idStr and casts
 * it to the field's type, and layoutResource gives the layout the fragment inflates.
 */
package me.garsavio.GarsavioDoctor.hospital.models.medicalForum;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class HomeMedicalForumFragment$$Processor<T extends HomeMedicalForumFragment> extends V4FragmentProcessor<T> {
   @Override
   protected void bindViewsInternal(T t, View view) {
      t.mTitleView = (TextView)this.getView(view, R.id.home_navigation_bar_center, t.mTitleView);
      t.mMoreButton = (TextView)this.getView(view, R.id.home_navigation_bar_right_button, t.mMoreButton);
      t.mForumList = (LinearLayout)this.getView(view, R.id.home_medical_forum_list, t.mForumList);
   }

   @Override
   protected int layoutResource(T t, Context context) {
      return R.layout.doc_home_medical_forum_layout;
   }
}
