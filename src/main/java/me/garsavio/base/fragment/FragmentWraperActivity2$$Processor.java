/*
 * Supplies the wrapper activity's layout and copies the intent extra under key hp13 into
 * mFragmentClazz. Null extras or a missing key leave the field unchanged, and the value is cast to
 * Class without checking its type.
 */
package me.garsavio.base.fragment;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.base.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class FragmentWraperActivity2$$Processor<T extends FragmentWraperActivity2> extends ActivityProcessor<T> {
  @Override
  protected int layoutResource(T instance, Context context) {
    return AppResources.LayoutRes2.activity_fragment_wraper;
  }

  @Override
  protected void parseExtrasInternal(final T mHostInstance, Bundle extras) {
    if (extras == null) return;
    if (extras.containsKey("hp13")) {
      mHostInstance.mFragmentClazz = ((Class) extras.get("hp13"));
    }
  }
}
