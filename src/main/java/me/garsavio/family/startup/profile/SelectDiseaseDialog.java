/*
 * Item-picking dialog for diseases, built on CheckItemSelectDialog. When OK is pressed it collects
 * the checked items from the shared adapter and passes their ids and names to the host activity
 * through OnDiseaseSelectedListener, then closes. onAttach requires the host to implement that
 * interface.
 */
package me.garsavio.family.startup.profile;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

public class SelectDiseaseDialog extends CheckItemSelectDialog{

    OnDiseaseSelectedListener clickOKListener;

    public interface OnDiseaseSelectedListener {
        void setSelectedDisease(List<String> stringList,
                List<String> nameList);
    }

    /**
     * Puts the items and select type on the base dialog, so they are in place before onCreateView
     * runs.
     */
    public static SelectDiseaseDialog newInstance(List<DiseaseAndCheckingItem.CheckOrDiseaseItem> items,
            SelectItemAdapter.SelectType listener) {
        SelectDiseaseDialog dialog = new SelectDiseaseDialog();
        dialog.setItemList(items, listener);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Installed after super.onCreateView, replacing any earlier listener on the inherited OK
        // button.
        mButtonOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Positions whose state is false are skipped; for each true one, id and name are
                // appended together, so the two lists line up index by index.
                for (Map.Entry<Integer,Boolean> itemStatus : mCheckAdapter.getSelectedStatus().entrySet()) {
                    if (itemStatus.getValue()) {
                        DiseaseAndCheckingItem.CheckOrDiseaseItem item =
                                (DiseaseAndCheckingItem.CheckOrDiseaseItem) mCheckAdapter.getItem(itemStatus.getKey());
                        mSelectedCheckIDList.add(item.mID);
                        mSelectedCheckNameList.add(item.mName);
                    }
                }
                clickOKListener.setSelectedDisease(mSelectedCheckIDList,
                        mSelectedCheckNameList);
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails attachment with a ClassCastException naming the host when it lacks
            // OnDiseaseSelectedListener.
            clickOKListener = (OnDiseaseSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onClickOnListener");
        }
    }
}
