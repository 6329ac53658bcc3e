/*
 * Supplies the layout HomeMedicalForumMoreActivity inflates: the shared fragment-wrapper layout
 * that holds the activity's fragment.
 */
package me.garsavio.GarsavioDoctor.hospital.models.medicalForum;

import android.content.Context;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class HomeMedicalForumMoreActivity$$Processor<T extends HomeMedicalForumMoreActivity> extends ActivityProcessor<T> {
   @Override
   protected int layoutResource(T t, Context context) {
      return R.layout.activity_fragment_wraper;
   }
}
