/*
 * Builds the about screen. It shows the app version name, and it shows the update row only when
 * UpdateManager reports a newer version. Each tappable area gets its own click listener, and each
 * listener is given this activity.
 */
package me.garsavio.GarsavioDoctor.Activities.About;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorActivity;
import me.garsavio.GarsavioDoctor.AppVersion;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.update.UpdateManager;

public class AboutActivity extends CYDoctorActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about_view);
		titleBar.setTitle(getString(R.string.about));

		((TextView) findViewById(R.id.version)).setText(AppVersion.getVersionName());

		updateLayout = (LinearLayout) findViewById(R.id.about_update_layout);

		// Without a new version, the update row keeps the visibility set in the layout. Its click
		// listener is attached in both cases.
		if (UpdateManager.getInstance(this).hasNewVersion()) {
			updateLayout.setVisibility(View.VISIBLE);
		}
		updateLayout.setOnClickListener(new AboutUpdateClickListener(this));

		findViewById(R.id.recommend_area).setOnClickListener(new RecommendClickListener(this));
		findViewById(R.id.nearby_area).setOnClickListener(new NearbyClickListener(this));
		findViewById(R.id.team_area).setOnClickListener(new TeamClickListener(this));
		findViewById(R.id.declaration_area).setOnClickListener(new DeclarationClickListener(this));
		findViewById(R.id.suggestion_area).setOnClickListener(new SuggestionClickListener(this));
	}

	/**
	 * Assigned in onCreate, so it is null until onCreate runs.
	 */
	private LinearLayout updateLayout;
}
