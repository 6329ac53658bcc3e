/*
 * Edits a WeightRecord through one text field. The field shows the record's value text and accepts
 * input only when the record is editable. On save, its text is parsed as a float into the record's
 * weight.
 */
package me.garsavio.GarsavioDoctor.Fragment.EHR;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.EditText;

import me.garsavio.GarsavioDoctor.Data40.EHR.EHRDatabaseRecord;
import me.garsavio.GarsavioDoctor.Data40.EHR.WeightRecord;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(id = R.layout.fragment_weight_edit)
@SuppressLint("ValidFragment")
public class WeightEditFragment extends EHRRecordEditFragment
{
	@ViewBinding(id = R.id.fragment_weight_edit_edt_weight)
	EditText mEdtWeight;

	public WeightEditFragment(EHRDatabaseRecord record)
	{
		super(record);
	}

	@Override
	public Class<? extends EHRDatabaseRecord> getEHRClass()
	{
		return WeightRecord.class;
	}

	@Override
	public void onContinueInitView()
	{
		// mIsEditable comes from the parent class; when it is false the field can't be typed into.
		mEdtWeight.setEnabled(mIsEditable);
		WeightEditorActionListener listener = new WeightEditorActionListener(this);
		mEdtWeight.setOnEditorActionListener(listener);
		this.bindEditTextClickListener(mEdtWeight);
	}

	@Override
	public boolean onSaveRecord()
	{
		// Empty text aborts with a toast and false, leaving the record untouched. Non-numeric text
		// makes Float.valueOf throw NumberFormatException.
		if (TextUtils.isEmpty(mEdtWeight.getText()))
		{
			this.showToast(R.string.ehr_incompletion);
			return false;
		}

		String text = mEdtWeight.getText().toString();
		((WeightRecord) mEditingRecord).weight = Float.valueOf(text);
		return true;
	}

	@Override
	public void onUpdateViewByRecord(EHRDatabaseRecord record)
	{
		WeightRecord weightRecord = (WeightRecord) record;
		mEdtWeight.setText(weightRecord.getValueText());
	}
}
