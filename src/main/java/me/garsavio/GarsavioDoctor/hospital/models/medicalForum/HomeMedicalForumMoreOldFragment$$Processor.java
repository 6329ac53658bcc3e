/*
 * Supplies the layout HomeMedicalForumMoreOldFragment inflates, the shared data-list model layout.
 * This processor binds no fields of its own.
 */
package me.garsavio.GarsavioDoctor.hospital.models.medicalForum;

import android.content.Context;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class HomeMedicalForumMoreOldFragment$$Processor<T extends HomeMedicalForumMoreOldFragment> extends V4FragmentProcessor<T> {
   @Override
   protected int layoutResource(T t, Context context) {
      return R.layout.fragment_data_list_model;
   }
}
