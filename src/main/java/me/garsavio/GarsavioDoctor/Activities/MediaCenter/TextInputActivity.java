/*
 * Text entry screen limited to 130 characters, with a live count of characters left that the text
 * watcher updates and a confirm button handled by a listener object given the activity.
 */
package me.garsavio.GarsavioDoctor.Activities.MediaCenter;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorNetworkActivity;
import me.garsavio.GarsavioDoctor.R;

public class TextInputActivity extends CYDoctorNetworkActivity
{
    EditText editText;
    private TextView hinter;
    
    /**
     * Shows 130 minus the current length, e.g. 100 typed characters shows 30; the length filter
     * keeps the count from going below 0.
     */
    final void updateRemainingCount()
    {
        hinter.setText("" + (130 - editText.length()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.text_input_view);
        
        // content
        editText = (EditText) this.findViewById(R.id.edit_text);
        editText.setFilters(new InputFilter[] { 
                new InputFilter.LengthFilter(130) }); // max 130 chars

        hinter = (TextView) this.findViewById(R.id.input_hinter);
        Bundle intentData = this.getIntent().getExtras();
        
        // Extras must be present; a text extra prefills the field, and the count is refreshed at
        // the end of onCreate to match it.
        if (intentData.containsKey("text"))
        {
            ((EditText)(this.findViewById(R.id.edit_text)))
                      .setText(intentData.getString("text"));
        }

        // titlebars
        titleBar.setTitle("转发微博");
        titleBar.setMode(0);
        
        titleBar.setRightButton(this.getString(R.string.ok),
                new ConfirmClickListener(this));
        
        editText.addTextChangedListener(new InputTextWatcher(this));

        this.updateRemainingCount();
    }
}
