/*
 * Gives SimilarProblemsFragmentV8 its list layout id and copies the z7 search key and f1 problem
 * id from the bundle into its fields.
 */
package me.garsavio.knowledge.similar;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.knowledge.ResourceIds;

public class SimilarProblemsFragmentV8$$Processor<T extends SimilarProblemsFragmentV8> extends V4FragmentProcessor<T> {
  @Override
  protected int layoutResource(T fragment, Context context) {
  
    return ResourceIds.Layout2.fragment_data_list_model;
  
  }

  @Override
  protected void parseExtrasInternal(T fragment, Bundle bundle) {
  
          // A null bundle changes nothing; a key that is absent or null keeps the field's existing
          // value.
          if (bundle == null) return;
          ((SimilarProblemsFragmentV8)fragment).mSearchKey = bundle.getString("z7", fragment.mSearchKey);
          ((SimilarProblemsFragmentV8)fragment).mProblemId = bundle.getString("f1", fragment.mProblemId);
        }

}
