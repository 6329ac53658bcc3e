/*
 * A fragment with no code of its own; its whole screen is the health-profile layout named in its
 * annotation.
 */
package me.garsavio.GarsavioDoctor.Fragment.EHR;

import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;

@ContentView(id = R.layout.fragment_ehr_health_profile)
public class MemberProfileFragment extends CYDoctorFragment {

}
