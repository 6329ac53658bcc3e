/*
 * Overrides layoutResource to give SimilarProblemsActivityV8 and its subclasses the same
 * refreshable-list layout id that SimilarProblemsActivity uses, ignoring both arguments.
 */
package me.garsavio.knowledge.similar;

import android.content.Context;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.knowledge.ResourceIds;

public class SimilarProblemsActivityV8$$Processor<T extends SimilarProblemsActivityV8> extends ActivityProcessor<T> {
  @Override
  protected int layoutResource(T activity, Context context) {
  
    return ResourceIds.Layout2.activity_refreshable_list_demo;
  
  }

}
