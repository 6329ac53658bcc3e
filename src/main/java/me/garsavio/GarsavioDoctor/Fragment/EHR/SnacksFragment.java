/*
 * Shows a list of snack categories and moves a calorie value for each between the list items and a
 * DietRecord. A static map ties each DietRecord field name to a SnackInfo item. initView puts
 * those items into a G7BaseAdapter, onResume copies the record's field values into them, and save
 * writes them back, both by reflection on the field names. Because the map is static, every
 * instance shares and changes the same SnackInfo objects.
 */
package me.garsavio.GarsavioDoctor.Fragment.EHR;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import me.garsavio.GarsavioDoctor.Data40.EHR.DietRecord;
import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.ReflectUtils;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(id = R.layout.fragment_ehr_snacks)
@SuppressLint("ValidFragment")
public class SnacksFragment extends CYDoctorFragment
{
	/**
	 * Keys must match DietRecord field names exactly, since they are passed to ReflectUtils.
	 * HashMap keeps no fixed order, so the list order follows hashing, not the order of the put
	 * calls.
	 */
	private static Map<String, SnackInfo> sSnackInfos = new HashMap<String, SnackInfo>();
	private DietRecord mEditingRecord = null;

	@ViewBinding(id = R.id.fragment_ehr_snacks_listview)
	ListView mListView;

	public SnacksFragment(DietRecord record)
	{
		super();
		this.mEditingRecord = record;
	}

	static
	{
		sSnackInfos.put("mFruit", new SnackInfo("水果/酸奶", "200g/份", 121, R.drawable.icon_yoghourt));
		sSnackInfos.put("mFried", new SnackInfo("油炸食物", "200g/份", 512, R.drawable.icon_fried));
		sSnackInfos.put("mBeverage", new SnackInfo("饮料/咖啡", "500ml/份", 243, R.drawable.icon_coffee));
		sSnackInfos.put("mDryMeat", new SnackInfo("肉干/果脯", "40g/份", 189, R.drawable.icon_meat));
		sSnackInfos.put("mDissert", new SnackInfo("冰淇淋/甜品", "80g/份", 289, R.drawable.icon_icecream));
		sSnackInfos.put("mCookies", new SnackInfo("饼干/薯片/派", "50g/份", 269, R.drawable.icon_crisps));
		sSnackInfos.put("mNuts", new SnackInfo("坚果/炒货", "30g/份", 182, R.drawable.icon_nuts));
		sSnackInfos.put("mCandy", new SnackInfo("糖果/巧克力", "30g/份", 142, R.drawable.icon_choco));
	}

	@Override
	protected void initView(View root)
	{
		super.initView(root);

		G7BaseAdapter adapter = new G7BaseAdapter(getAppContext());
		adapter.setHolderForObject(SnackInfo.class, SnackHolder.class);

		mListView.setAdapter(adapter);

		// The adapter holds the same SnackInfo objects as the static map, so calories set later by
		// updateViewBySnackRecord are in the objects the list shows.
		Iterator<SnackInfo> iterator = sSnackInfos.values().iterator();
		while (iterator.hasNext())
		{
			SnackInfo snackInfo = iterator.next();
			adapter.addItems(snackInfo);
		}
		mListView.setDividerHeight(1);
		mListView.setSelector(android.R.color.transparent);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Reloads from the record on every resume, overwriting whatever calories the shared items
		// held.
		this.updateViewBySnackRecord(mEditingRecord);
	}

	public void save()
	{
		Iterator<Entry<String, SnackInfo>> iterator = sSnackInfos.entrySet().iterator();
		while (iterator.hasNext())
		{
			Entry<String, SnackInfo> entry = iterator.next();
			SnackInfo snackInfo = entry.getValue();
			try
			{
				// A key with no matching field, or a value the field can't take, throws. The
				// exception is printed and the loop moves on, so one bad entry never stops the
				// rest.
				ReflectUtils.setFieldValue(mEditingRecord, entry.getKey(), snackInfo.calories);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public void updateViewBySnackRecord(DietRecord record)
	{
		this.mEditingRecord = record;

		Iterator<Entry<String, SnackInfo>> iterator = sSnackInfos.entrySet().iterator();
		while (iterator.hasNext())
		{
			Entry<String, SnackInfo> entry = iterator.next();
			try
			{
				// The field value is cast to Integer. A failed lookup or cast leaves that item's
				// previous calories in place.
				Integer calories = (Integer) ReflectUtils.getFieldValue(mEditingRecord, entry.getKey());
				SnackInfo snackInfo = entry.getValue();
				snackInfo.calories = calories;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
