/*
 * Overrides layoutResource of ActivityProcessor to report the refreshable-list layout id for
 * SimilarProblemsActivity and its subclasses, ignoring both arguments.
 */
package me.garsavio.knowledge.similar;

import android.content.Context;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.knowledge.ResourceIds;

public class SimilarProblemsActivity$$Processor<T extends SimilarProblemsActivity> extends ActivityProcessor<T> {
  @Override
  protected int layoutResource(T activity, Context context) {
  
    return ResourceIds.Layout2.activity_refreshable_list_demo;
  
  }

}
