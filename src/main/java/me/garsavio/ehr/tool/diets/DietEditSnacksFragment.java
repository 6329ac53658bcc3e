/*
 * Lists eight snack kinds, each with a portion size, energy per portion and a count the user
 * raises or lowers, and writes the counts back into a DietRecord supplied by the activity.
 * initView seeds each SnackItem's amount from the record field of the same name and gives the list
 * to a G7BaseAdapter that renders items with SnackHolder. Click handlers change the item objects
 * in mSnackItems. The record itself changes only when save copies each amount back by reflection.
 */
package me.garsavio.ehr.tool.diets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Utils.ReflectUtils;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.cycommon.utils.LogUtil;
import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * 饮食 - 零食编辑
 */
@SuppressLint("ValidFragment")
@ContentView(idStr = "fragment_ehr_snacks")
public class DietEditSnacksFragment extends CYDoctorFragment {
    @ViewBinding(idStr = "fragment_ehr_snacks_listview")
    protected ListView mListView;

    /**
     * type must equal a DietRecord field name, because save writes amount into the field it names.
     */
    private static class SnackItem {
        public String type;
        public int iconResId;
        public String name;
        public String unitText;
        public int energy;
        public int amount = 0;

        public SnackItem(String type, String name, String unitText, int energy, int iconResId, int amount) {
            this.type = type;
            this.name = name;
            this.unitText = unitText;
            this.energy = energy;
            this.iconResId = iconResId;
            this.amount = amount;
        }
    }

    /**
     * The record is the same object the activity stores and also hands to the dinners fragment, so
     * both tabs edit one record.
     */
    public DietEditSnacksFragment(DietRecord editingRecord) {
        mEditingRecord = editingRecord;
    }

    private DietRecord mEditingRecord = null;
    /**
     * The same item objects go to the adapter, so amounts changed in a cell are what save later
     * reads.
     */
    private ArrayList<SnackItem> mSnackItems = new ArrayList<SnackItem>();

    @Override
    protected void initView(View root)
    {
        super.initView(root);

        // Energy is per portion, e.g. 121 kcal per 200g; it is shown as is and not multiplied by
        // the amount.
        mSnackItems.add(new SnackItem("fruit", "水果/酸奶", "200g/份", 121, AppResources.Drawable2.icon_yoghourt, mEditingRecord.fruit));
        mSnackItems.add(new SnackItem("fried", "油炸食物", "200g/份", 512, AppResources.Drawable2.icon_fried, mEditingRecord.fried));
        mSnackItems.add(new SnackItem("beverage", "饮料/咖啡", "500ml/份", 243, AppResources.Drawable2.icon_coffee, mEditingRecord.beverage));
        mSnackItems.add(new SnackItem("dryMeat", "肉干/果脯", "40g/份", 189, AppResources.Drawable2.icon_meat, mEditingRecord.dryMeat));
        mSnackItems.add(new SnackItem("dessert", "冰淇淋/甜品", "80g/份", 289, AppResources.Drawable2.icon_icecream, mEditingRecord.dessert));
        mSnackItems.add(new SnackItem("cookies", "饼干/薯片/派", "50g/份", 269, AppResources.Drawable2.icon_crisps, mEditingRecord.cookies));
        mSnackItems.add(new SnackItem("nuts", "坚果/炒货", "30g/份", 182, AppResources.Drawable2.icon_nuts, mEditingRecord.nuts));
        mSnackItems.add(new SnackItem("candy", "糖果/巧克力", "30g/份", 142, AppResources.Drawable2.icon_choco, mEditingRecord.candy));

        G7BaseAdapter adapter = new G7BaseAdapter(getAppContext());
        adapter.setHolderForObject(SnackItem.class, SnackHolder.class);
        adapter.addAllItems(mSnackItems);
        mListView.setAdapter(adapter);
    }

    /**
     * 将各零食数量写入饮食记录
     */
    public void save() {
        for(SnackItem item : mSnackItems) {
            try {
                // A failure is logged and the loop goes on, so one unmatched type does not stop
                // the other counts from being written.
                ReflectUtils.setFieldValue(mEditingRecord, item.type, item.amount);
            } catch (Exception e) {
                LogUtil.e("EHRDatabase", "DietEditSnacksFragment$save: EXCEPTION");
                e.printStackTrace();
            }
        }
    }

    public static class SnackHolder extends G7ViewHolder<SnackItem> {
        @ViewBinding(idStr = "cell_ehr_snacks_record_imageview")
        protected ImageView mImageView;

        @ViewBinding(idStr = "cell_ehr_snacks_record_tv_gpu")
        protected TextView mTxtGramsPerUnit;

        @ViewBinding(idStr = "cell_ehr_snacks_record_tv_name")
        protected TextView mTxtName;

        @ViewBinding(idStr = "cell_ehr_snacks_record_tv_energy")
        protected TextView mTxtEnergy;

        @ViewBinding(idStr = "cell_ehr_snacks_record_tv_amount")
        protected TextView mTxtAmount;

        @ViewBinding(idStr = "cell_ehr_snacks_record_ib_minus")
        protected ImageView mIbMinus;

        @ViewBinding(idStr = "cell_ehr_snacks_record_ib_add")
        protected ImageView mIbAdd;

        @Override
        public int getViewLayout(SnackItem itemToUse) {
            return AppResources.LayoutRes2.cell_ehr_snacks_record;
        }

        @Override
        protected void setData(Context context, SnackItem itemToShow) {
            mImageView.setImageResource(itemToShow.iconResId);
            mTxtGramsPerUnit.setText(itemToShow.unitText);
            mTxtName.setText(itemToShow.name);
            mTxtEnergy.setText(String.format("%dkcal", itemToShow.energy));
            mTxtAmount.setText(Integer.toString(itemToShow.amount));
            // The item travels on the amount view's tag, so the click handlers update the item
            // currently bound to this cell.
            mTxtAmount.setTag(itemToShow);
        }

        @ClickResponder(idStr = "cell_ehr_snacks_record_ib_add")
        protected void onBtnAddClicked(View view) {
            // Counts from the displayed text, not the item: a cell showing 2 becomes 3, and 3 is
            // written back to the item.
            int amount = Integer.valueOf(mTxtAmount.getText().toString()) + 1;
            mTxtAmount.setText(Integer.toString(amount));
            ((SnackItem)mTxtAmount.getTag()).amount = amount;
        }

        @ClickResponder(idStr = "cell_ehr_snacks_record_ib_minus")
        protected void onBtnMinusClicked(View view) {
            int amount = Integer.valueOf(mTxtAmount.getText().toString()) - 1;

            // At 0 the next value would be -1, so nothing changes and counts never go below zero.
            if(amount < 0) return;

            mTxtAmount.setText(Integer.toString(amount));
            ((SnackItem)mTxtAmount.getTag()).amount = amount;
        }
    }
}
