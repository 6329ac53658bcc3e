/*
 * Supplies the search fragment's layout and copies its four arguments out of the bundle. Each
 * getString/getInt call uses the field's current value as the default, so a missing key keeps
 * defaults such as a clinic id of -1.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class DoctorSearchFragment$$Processor<T extends DoctorSearchFragment> extends V4FragmentProcessor<T> {
   protected int layoutResource(T host, Context context) {
      return AppResourceIds.LayoutRes2.fragment_refreshable_listview_demo;
   }

   protected void parseExtrasInternal(T fragment, Bundle bundle) {
      if(bundle != null) {
         fragment.mType = bundle.getString("z4", fragment.mType);
         fragment.mClinicId = bundle.getInt("f2", fragment.mClinicId);
         fragment.mQuery = bundle.getString("hp12", fragment.mQuery);
         // Read only when the key is present, so DoctorListViewHolder stays the default otherwise.
         // The raw cast is not checked against DoctorListViewHolder.
         if(bundle.containsKey("view_holder_class")) {
            fragment.mViewHolderClass = (Class)bundle.get("view_holder_class");
         }
      }

   }
}
