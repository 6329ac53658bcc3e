/*
 * Gives ThirdPartyDeviceBindingActivity its activity_third_party_device_binding layout and binds
 * mBindMisfitLayout from the archives_bind_misfit_layout id, matching the annotations on that
 * class.
 */
package me.garsavio.assistant.activity;

import android.content.Context;
import android.widget.RelativeLayout;

import me.garsavio.assistant.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class ThirdPartyDeviceBindingActivity$$Processor<T extends ThirdPartyDeviceBindingActivity>
  extends ActivityProcessor<T>
{
  protected int layoutResource(T t, Context context)
  {
    return AppResources.LayoutRes2.activity_third_party_device_binding;
  }

  protected void bindViewsInternal(T t)
  {
    t.mBindMisfitLayout = ((RelativeLayout)getView(t, AppResources.IdRes2.archives_bind_misfit_layout, t.mBindMisfitLayout));
  }
}
