/*
 * Abstract list screen that reads its entries from a raw text resource on a background thread
 * while a loading dialog is shown. Tapping an entry hands its name to the subclass's startQuery.
 * Subclasses supply the resource id and the query action. setState records the load state and
 * shows or dismisses the dialog only when that state changes.
 */
package me.garsavio.knowledge;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.HomoCellAdapter;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.OS.SafeHandler;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.widget.widget.IndexableListView;

import org.apache.http.util.EncodingUtils;

@ContentView(idStr = "fragment_drugs_list")
public abstract class SearchListFragment extends CYDoctorFragment implements
		AdapterView.OnItemClickListener {
	protected static final int MSG_IDLE = 3636;

	protected static final int MSG_LOADING = 3635;

	protected static final int MSG_DATALOAD = 3636;

	protected static final int MSG_DATAFAIL = 3637;

	public static final String LOADING = "loading";

	@ViewBinding(idStr = "drugs_edittext_query")
	protected EditText mQueryEdit;

	@ViewBinding(idStr = "data_listview")
	protected IndexableListView mListView;

	private int mState = MSG_IDLE;

	/**
	 * 获取所有的项目
	 * 
	 * @return 所有的列表项
	 */
	final ArrayList<DrugListCell> getAllItems() {
		int bytes;
		ArrayList<DrugListCell> items = new ArrayList<DrugListCell>();
		InputStream is = null;
		try {
			is = this.getResources().openRawResource(
					this.getRawResource());
			// available() is taken as the full resource size, and the whole resource is read into
			// one buffer with a single read.
			bytes = is.available();
			byte[] buf = new byte[bytes];

			is.read(buf);
			is.close();
			String raw = EncodingUtils.getString(buf, "utf-8");
			raw = raw.trim();
			// Tokens are split on single spaces and taken in groups of three: two strings and an
			// integer. For example, "a b 3 c d 7" yields two cells.
			String[] splitted = raw.split(" ");
			// A token count that is not a multiple of three is rejected. A non-numeric third token
			// fails in parseInt, and both errors reach the catch below.
			if (splitted.length % 3 != 0) {
				throw new IllegalStateException();
			}

			for (int i = 0; i < splitted.length; i += 3) {
				items.add(new DrugListCell(splitted[i], splitted[i + 1],
						Integer.parseInt(splitted[i + 2])));
			}
		} catch (Exception e) {
			// Any exception, including the checked IOException, is rethrown unwrapped. The throw
			// keyword satisfies the compiler, because sneakyThrow never returns normally.
			throw sneakyThrow(e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return items;
	}

	/**
	 * 异步读取数据
	 */
	private void loadOnThread() {
		this.setState(MSG_LOADING);
		ItemLoader loader = new ItemLoader(this);
		new Thread(loader).start();
	}

	/**
	 * Repeated calls with the current state do nothing, so the same dialog is not shown twice.
	 */
	final void setState(int state) {
		if (this.mState != state) {
			this.mState = state;
			switch (this.mState) {
			case MSG_LOADING:
				ProgressDialogFragment dialog = new ProgressDialogFragment();
				dialog.setTitle(this.getString(R.string.loading));
				this.showDialog(dialog, LOADING);
				return;
			// A failure falls through: it shows the toast and then also dismisses the loading
			// dialog.
			case MSG_DATAFAIL:
				this.showToast(R.string.load_failed);
			case MSG_DATALOAD:
				this.dismissDialog(LOADING);
				return;
			}
		}
	}

	private void setupEditorListener() {
		mQueryEdit.setOnEditorActionListener(new QueryEditorActionListener(
				this));
	}

	SafeHandler mHandler = null;

	private void setupHandler() {
		mHandler = new LoadHandler(this, getAppContext());
	}

	private void setupListView() {

		mListView.setIndexableEnabled(true);
		mListView.setFocusable(true);
		mListView.setOnItemClickListener(this);
	}

	protected HomoCellAdapter<DrugListCell> getAdapter() {
		return new ItemAdapter(this, this.getActivity(),
				new DrugListAdapterItem());
	}

	protected abstract int getRawResource();

	@Override
	protected void initView(View root) {
		super.initView(root);

		this.setupListView();
		this.setupEditorListener();
		this.setupHandler();
		// Loading starts last, after the list, the editor listener and the handler are set up.
		this.loadOnThread();
	}

	@Override
	public void onItemClick(AdapterView<?> list, View view, int position,
			long id) {
		Object item = list.getItemAtPosition(position);
		// Only DrugListCell items start a query; any other item at the position is ignored.
		if (item instanceof DrugListCell) {
			this.startQuery(((DrugListCell) item).getName());// user selected.
		}
	}

	protected abstract void startQuery(String key);

	// Rethrows the given exception unchanged without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is unchecked and erased at run time, so the original throwable propagates as
		// is.
		throw (T) thrown;
	}

}
