/*
 * Shows the personal-doctor page, which takes its layout from the ContentView annotation, and sets
 * its title.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import android.os.Bundle;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.base.activity.CYSupportActivity;

@ContentView(id = R.layout.activity_personal_doctor)
public class MyPersonalDoctorActivity extends CYSupportActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.my_doc);
	}
	
	
}
