/*
 * Shows the clinics from ClinicManager in a cancelable list dialog, with a G7BaseAdapter rendering
 * each ClinicInfo through ClinicViewHolder. Item taps go to a ClinicItemClickListener built with
 * this fragment. A caller can register a ChooseClinicListener through setChooseClinicListener.
 */
package me.garsavio.GarsavioDoctor.Dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.e.ClinicInfo;
import me.garsavio.GarsavioDoctor.f.ClinicManager;
import me.garsavio.GarsavioDoctor.s.ClinicViewHolder;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Utils.ViewBinder;

public class ClinicListDialogFragment extends CYDialogFragment {

	/**
	 * Package-private field; it stays null until setChooseClinicListener is called.
	 */
	ChooseClinicListener mListener;


	private void initViews(View view){
		ListView listView = (ListView) view.findViewById(R.id.clinics_listview);
		G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
		adapter.setHolderForObject(ClinicInfo.class, ClinicViewHolder.class);
		// All clinics go into a single adapter group with an empty name, read from the manager
		// when the view is created.
		adapter.addGroup(ClinicManager.getInstance().getClinicList(),"");
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new ClinicItemClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cyDialogTheme);
		setCancelable(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		final View fragmentView = inflater.inflate(R.layout.dialog_clinic_list,
				container);
		// ViewBinder runs on the inflated view before initViews, which looks up the list by id on
		// its own.
		ViewBinder.bindView(fragmentView, this);
		initViews(fragmentView);
		return fragmentView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void setChooseClinicListener(ChooseClinicListener mListener) {
		this.mListener = mListener;
	}



}
