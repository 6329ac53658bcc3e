/*
 * Routes an incoming intent's data URI by testing its text against four path patterns in a fixed
 * order, then for "pedometer". The first hit's captured value goes to NV along with a target
 * class. If nothing matches, or any step throws, MainActivity is passed to NV.o instead.
 */
package me.garsavio.GarsavioDoctor.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicProblemsActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.OthersProblemDetailActivity;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.media.news.NewsDetailActivity;

public class URILauncherActivity extends CYSupportActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Uri uri = intent.getData();

		processUri(uri);
	}

	protected void processUri(Uri uri) {
		// finish() only marks this activity to close once onCreate returns, so the calls below
		// still run with it as context.
		finish();

		try {
			// A null URI throws here and lands in the catch, which gives the MainActivity
			// fallback.
			String uriString = uri.toString();
			// find() matches anywhere in the string. An id too big for an int, e.g.
			// /clinics/99999999999/problems, makes parseInt throw and drops to the catch.
			Matcher matcherClinic = Pattern.compile("/clinics/(\\d+)/problems").matcher(uriString);
			if (matcherClinic.find()) {
				Log.e("URI", "clinic problems: " + matcherClinic.group(1));
				NV.o(this,
						ClinicProblemsActivity.class,
						"f2",
						Integer.parseInt(matcherClinic.group(1)));
				return;
			}

			Matcher matcher = Pattern.compile("/problem/(\\d+)").matcher(uriString);
			if (matcher.find()) {
				Log.e("URI", "problem id: " + matcher.group(1));
				NV.of(
						this, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
						OthersProblemDetailActivity.class,
						"f1",
						matcher.group(1));
				return;
			}

			// \w+ also accepts letters and underscores, and the id is passed on as a string, so no
			// parse can fail here.
			matcher = Pattern.compile("/doctor/(\\w+)").matcher(uriString);
			if (matcher.find()) {
				Log.e("URI", "doctor id: " + matcher.group(1));
				NV.o(this,
						ClinicDoctorHomeActivity.class,
						"f4",
						matcher.group(1));
				return;
			}

			matcher = Pattern.compile("/articles/(\\d+)").matcher(uriString);
			if (matcher.find()) {
				Log.e("URI", "news id: " + matcher.group(1));
				NV.o(this,
						NewsDetailActivity.class,
						"z0",
						Integer.parseInt(matcher.group(1)));
				return;
			}

			if (uriString.contains("pedometer")) {
				Log.e("URI", "pedometer competition success");
				// Takes the text between "union_id=" and "&token":
				// "...pedometer?union_id=ab12&token=x" gives "ab12". A URI without "union_id="
				// throws on index 1 and ends in the catch.
				getAccountInfoFromServer(uriString.split("union_id=")[1].split("&token")[0]);
				return;
			}
			NV.o(this, MainActivity.class);
		} catch (Exception e) {
			e.printStackTrace();
			NV.o(this, MainActivity.class);
		}
	}

	private void getAccountInfoFromServer(String unionID) {

	}
}
