/*
 * Adjusts the knowledge SelfCheckResultActivity in two ways. When c_2.hasSmartBar() is true it
 * resizes and hides the bottom layout, and it answers the action_ask menu item by calling
 * onSubmitProblem.
 */
package me.garsavio.GarsavioDoctor.Meizu;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import me.garsavio.GarsavioDoctor.R;

public class SelfCheckResultActivity extends me.garsavio.GarsavioDoctor.Activities.Knowledge.SelfCheckResultActivity
{

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (c_2.hasSmartBar())
		{
			View v = findViewById(R.id.selfcheckresult_layout_buttom);
			// The null check covers a layout without selfcheckresult_layout_buttom, which then
			// leaves the screen unchanged.
			if (v != null)
			{
				ViewGroup.LayoutParams param = v.getLayoutParams();
				param.height = getResources().getDimensionPixelSize(R.dimen.margin48);
				v.setLayoutParams(param);
				v.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = false;
		if (item.getItemId() == R.id.action_ask) 
		{
			// Returning true consumes the item, so the parent handler never sees action_ask; every
			// other item falls through to super.
			onSubmitProblem(null);
			handled = true;
		}
		else 
		{
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}
	
}
