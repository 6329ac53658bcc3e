/*
 * Base for list screens that load their entries from a raw resource and turn a chosen entry or
 * typed text into a query. initView wires the list, the editor action and mHandler, then calls
 * loadOnThread. loadOnThread parses the resource on a background thread and posts the result to
 * mHandler as a MSG_DATALOAD message. setState drives the loading dialog and the failure toast.
 * Subclasses supply the resource id and what startQuery does.
 */
package me.garsavio.GarsavioDoctor.Fragment.Knowledge;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.Dialog.ProgressDialogFragment;
import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Widget.IndexableListView;
import me.garsavio.G7Annotation.Adapter.HomoCellAdapter;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

import org.apache.http.util.EncodingUtils;

@ContentView(id=R.layout.fragment_drugs_list)
public abstract class SearchListFragment extends CYDoctorFragment implements AdapterView.OnItemClickListener {
	
	public static final String LOADING = "loading";
	
	protected static final int MSG_IDLE = 3636;
	protected static final int MSG_LOADING = 3635;
	protected static final int MSG_DATALOAD = 3636;
	protected static final int MSG_DATAFAIL = 3637;
	
	@ViewBinding(id=R.id.fragment_drugs_list_rl_search)
	protected RelativeLayout mSearchPanel;
	@ViewBinding(id=R.id.drugs_edittext_query)
	protected EditText mQueryEdit;
	@ViewBinding(id=R.id.data_listview)
	protected IndexableListView mListView;
	
	me.garsavio.GarsavioDoctor.n.a_2 mHandler = null;
	private int mState = MSG_IDLE;

	private void loadOnThread() {
		setState(MSG_LOADING);
		new Thread(new Runnable() {
			public void run() {
				// Parsing runs off the main thread; only the parsed list crosses back, carried in
				// the message object.
				ArrayList<x> drugs = getAllItems();
				Message msg = Message.obtain();
				msg.what = MSG_DATALOAD;
				msg.obj = drugs;
				// mHandler must already exist here, which is why initView calls setupHandler
				// before loadOnThread.
				mHandler.sendMessage(msg);
			}
		}).start();
	}
	
	final void setState(int state) {
		// Repeating the current state does nothing, so a second MSG_LOADING does not open another
		// dialog.
		if (this.mState != state) {
			this.mState = state;
			switch (this.mState) {
			case MSG_LOADING:
				ProgressDialogFragment dlg = new ProgressDialogFragment();
				dlg.setTitle(getString(R.string.loading));
				showDialog(dlg, LOADING);
				break;
			case MSG_IDLE:
				dismissDialog(LOADING);
				break;
			case MSG_DATAFAIL:
				// A failure shows the toast and closes the dialog by the same LOADING tag used to
				// open it.
				showToast(R.string.load_failed);
				dismissDialog(LOADING);
				break;
			}
		}
	}

	private void setupEditorListener() {
		mQueryEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only IME_NULL, the action id sent for the Enter key, starts a query; returning
				// false lets the default editor handling continue.
				if (actionId == EditorInfo.IME_NULL) {
					startQuery(mQueryEdit.getText().toString());
				}
				return false;
			}
		});
	}

	private void setupHandler() {
		mHandler = new u(this, getAppContext());
	}

	private void setupListView() {
		mListView.setIndexableEnabled(true);
		mListView.setFocusable(true);
		mListView.setOnItemClickListener(this);
	}
	
	protected abstract int getRawResource();
	protected abstract void startQuery(String keyword);
	
	protected HomoCellAdapter<x> getAdapter() {
		return new v(this, getActivity(), new y());
	}

	protected ArrayList<x> getAllItems() {
		ArrayList<x> drugs = new ArrayList<x>();
		InputStream in = null;
		try {
			// Read raw data
			in = getResources().openRawResource(getRawResource());
			// The whole resource is read in one go into a buffer sized by available().
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			// Bytes to String
			String content = EncodingUtils.getString(buffer, "utf-8");
			// The content is a flat run of tokens split on single spaces and taken three at a
			// time: "A B 12 C D 7" gives two items. Line breaks are not separators, and doubled
			// spaces make empty tokens that shift the grouping.
			String splitted[] = content.trim().split(" ");
			// A token count that is not a multiple of 3 aborts with IllegalStateException; a
			// non-numeric third token makes parseInt throw NumberFormatException.
			if (splitted.length % 3 != 0) {
				throw new IllegalStateException();
			}
			for (int idx = 0; idx < splitted.length; idx += 3) {
				x item = new x(splitted[idx],
						splitted[idx + 1], Integer.parseInt(splitted[idx + 2]));
				drugs.add(item);
			}
		} catch (IOException e) {
			// The IOException propagates unchanged although no checked exception is declared; the
			// finally block still closes the stream and ignores close failures.
			throw sneakyThrow(e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}

		return drugs;
	}


	protected void initView(View view) {
		super.initView(view);
		setupListView();
		setupEditorListener();
		setupHandler();
		loadOnThread();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition counts header rows too; a header row holds no item of this type, so
		// clicking it does nothing here.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof x) {
			x drug = (x) item;
			String name = drug.getName();
			startQuery(name);
		}
	}

	// Rethrows a checked exception unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable is thrown as is; the
		// RuntimeException return type only lets callers write "throw".
		throw (T) thrown;
	}
}
