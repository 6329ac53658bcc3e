package me.garsavio.weibohelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Lets the user edit the text of a Weibo share. The text comes in and goes back under
 * ARG_CONTENT; OK returns it with RESULT_OK, back leaves it unchanged.
 */
public class WeiboTextInputActivity extends Activity {
    public static final String ARG_CONTENT = "WeiboTextInputActivity.ARG_CONTENT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText input = new EditText(this);
        input.setText(getIntent().getStringExtra(ARG_CONTENT));
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra(ARG_CONTENT, input.getText().toString()));
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(input);
        layout.addView(ok);
        setContentView(layout);
    }
}
