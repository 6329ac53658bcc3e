/*
 * Gives SimilarProblemsFragment its list layout id and copies four string arguments from the
 * bundle into the fragment's fields.
 */
package me.garsavio.knowledge.similar;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.knowledge.ResourceIds;

public class SimilarProblemsFragment$$Processor<T extends SimilarProblemsFragment> extends V4FragmentProcessor<T> {
  @Override
  protected int layoutResource(T fragment, Context context) {
  
    return ResourceIds.Layout2.fragment_data_list_model;
  
  }

  @Override
  protected void parseExtrasInternal(T fragment, Bundle bundle) {
  
          // A null bundle leaves every field as it was; otherwise a key that is absent or null
          // falls back to the field's current value, so only present keys overwrite (z4 type, z7
          // search key, f1 problem id, z1 disease name).
          if (bundle == null) return;
          ((SimilarProblemsFragment)fragment).mDiseaseType = bundle.getString("z4", fragment.mDiseaseType);
          ((SimilarProblemsFragment)fragment).mSearchKey = bundle.getString("z7", fragment.mSearchKey);
          ((SimilarProblemsFragment)fragment).mProblemId = bundle.getString("f1", fragment.mProblemId);
          ((SimilarProblemsFragment)fragment).mDiseaseName = bundle.getString("z1", fragment.mDiseaseName);
        }

}
