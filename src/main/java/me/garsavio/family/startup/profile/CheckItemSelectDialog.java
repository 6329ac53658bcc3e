/*
 * Shows a tick list of disease or check items in a dialog. setItemList must be called before the
 * view is created, because onCreateView reads mItems and mType to build the adapter and choose the
 * title. Clicking a row toggles that row in the adapter. The OK handler set here only dismisses
 * the dialog.
 */
package me.garsavio.family.startup.profile;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.family.R;

/**
 * A dialog listing diseases or checks to tick. Subclasses replace the OK button's handler to read
 * the ticked items from mCheckAdapter into mSelectedCheckIDList and mSelectedCheckNameList and hand
 * them to the activity.
 */
public class CheckItemSelectDialog extends DialogFragment {

    protected Button mButtonOK;
    protected SelectItemAdapter mCheckAdapter;
    /**
     * Both selected lists start empty, and nothing in this class writes to them.
     */
    protected List<String> mSelectedCheckIDList = new ArrayList<String>();
    protected List<String> mSelectedCheckNameList = new ArrayList<String>();

    private List<DiseaseAndCheckingItem.CheckOrDiseaseItem> mItems;
    private SelectItemAdapter.SelectType mType;

    public void setItemList(List<DiseaseAndCheckingItem.CheckOrDiseaseItem> items, SelectItemAdapter.SelectType type) {
        mItems = items;
        mType = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any type other than CHECKS, including null, gets the disease title.
        getDialog().setTitle(mType == SelectItemAdapter.SelectType.CHECKS
                ? R.string.family_select_checks : R.string.family_select_diseases);
        View view = inflater.inflate(R.layout.dialog_check_item_select, container, false);
        ListView listView = (ListView) view.findViewById(R.id.check_item_select_list);
        // A new adapter is built each time the view is created, and the toggled state is held in
        // that adapter, not in this dialog.
        mCheckAdapter = new SelectItemAdapter(getActivity(), mItems);
        listView.setAdapter(mCheckAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                mCheckAdapter.toggle(position);
            }
        });
        mButtonOK = (Button) view.findViewById(R.id.check_item_select_ok);
        mButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing is the whole default handler; the ticked items are not read here.
                dismiss();
            }
        });
        return view;
    }
}
