/*
 * Slim page: target type "slim" with its own records fragment class and no record arguments, so
 * that fragment receives a null Bundle.
 */
package me.garsavio.GarsavioDoctor.Modules.EHRCenter;

public class EHRTargetSlimFragment extends EHRTargetFragment {

	@Override
	protected String getTargetType() {
		return "slim";
	}

	@Override
	protected Class getRecordFragmentClass() {
		return EHRTargetSlimRecordFragment.class;
	}
}
