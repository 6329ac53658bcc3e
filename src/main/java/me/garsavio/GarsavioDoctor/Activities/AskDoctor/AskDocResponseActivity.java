/*
 * Shows a doctor's reply passed in the intent's response extra, formatted by TextHelper. When
 * isFree is false, the header image is swapped for another drawable. The corner view's listener
 * receives the same isFree flag.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.util.TextHelper;

public class AskDocResponseActivity extends CYDoctorActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.ask_doc_response_view);

		Bundle bundle = getIntent().getExtras();
		String responseContent = bundle.getString("response");
		// Bundle.getBoolean returns false for a missing key, so an absent isFree extra also shows
		// the swapped image.
		boolean isFree = bundle.getBoolean("isFree");
		if (!isFree) {
			((ImageView) this.findViewById(R.id.text)).setImageResource(R.drawable.ds_response_text);
		}

		((TextView) this.findViewById(R.id.text_view)).setText(TextHelper.parse(this, responseContent));

		this.findViewById(R.id.corner).setOnClickListener(new AskDocResponseCornerClickListener(this, isFree));
	}
}
