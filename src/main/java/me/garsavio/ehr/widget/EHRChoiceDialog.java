package me.garsavio.ehr.widget;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import me.garsavio.widget.dialog.CYDialogFragment;

/**
 * A list of choices for one field of the health records. Each text has a value: the one given by
 * setValues, or else its position. A tap reports the text and value to the listener and closes
 * the dialog.
 */
public class EHRChoiceDialog extends CYDialogFragment {

    public interface OnChoiceListener {
        void onItemClick(String text, int value);
    }

    private String[] mTexts = new String[0];
    private int[] mValues;
    private int mInitValue = Integer.MIN_VALUE;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private OnChoiceListener mListener;

    /**
     * New texts drop the values of earlier texts, so each text's value is its position until
     * setValues is called.
     */
    public void setTexts(String... texts) {
        mTexts = texts;
        mValues = null;
    }

    public void setValues(int... values) {
        mValues = values;
    }

    /**
     * The numbers from min to max (both included), each shown with the unit after it.
     */
    public void setRange(int min, int max, String unit) {
        String[] texts = new String[max - min + 1];
        int[] values = new int[texts.length];
        for (int i = 0; i < texts.length; i++) {
            values[i] = min + i;
            texts[i] = (min + i) + unit;
        }
        mTexts = texts;
        mValues = values;
    }

    /**
     * The list opens scrolled to the choice with this value.
     */
    public void setInitValue(int value) {
        mInitValue = value;
    }

    public void setListener(OnChoiceListener listener) {
        mListener = listener;
    }

    /**
     * Shows the list with the given height in pixels.
     */
    public void show(FragmentManager manager, int height) {
        mHeight = height;
        show(manager, "EHRChoiceDialog");
    }

    private int valueAt(int position) {
        return mValues != null && position < mValues.length ? mValues[position] : position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        ListView listView = new ListView(getActivity());
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, mTexts));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onItemClick(mTexts[position], valueAt(position));
                }
                dismissAllowingStateLoss();
            }
        });
        for (int i = 0; i < mTexts.length; i++) {
            if (valueAt(i) == mInitValue) {
                listView.setSelection(i);
                break;
            }
        }
        return listView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
        }
    }
}
