/*
 * Screen that hosts HomeMedicalForumMoreFragment inside FragmentWraperActivity2, titled with the
 * same string as the home forum section. Its post-create, post-resume, start and stop callbacks
 * also report the activity's simple class name to the NBS tracing engine and application state
 * monitor.
 */
package me.garsavio.GarsavioDoctor.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.fragment.FragmentWraperActivity2;

@NBSInstrumented
public class HomeMedicalForumMoreActivity extends FragmentWraperActivity2 implements TraceFieldInterface {

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		setTitle(R.string.a_n);
	}
	
	@Override
	protected Fragment createFragment(Class<? extends Fragment> clazz) {
		// Ignores the requested class and always hosts HomeMedicalForumMoreFragment.
		return super.createFragment(HomeMedicalForumMoreFragment.class);
	}
	
	@Override
	public void onPostCreate(Bundle paramBundle) {
		// Each NBS report is made before the matching superclass callback runs.
		NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
		super.onPostCreate(paramBundle);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		// Start and stop are reported to the state monitor, not the trace engine, keyed by the
		// same simple class name.
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
		super.onStop();
	}
}
