/*
 * A fixed twelve-key numeric keypad adapter: keys 1 to 9, a delete icon, 0, and an ok label. It
 * has no data items, so callers must tell keys apart by position or item id.
 */
package me.garsavio.askdoc.DoctorService;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import me.garsavio.askdoc.R;

public class ThankDoctorKeyboardAdapter extends BaseAdapter {
    /**
     * Stored as the cell's tag, so a reused cell skips findViewById.
     */
    private static class KeyboardViewHolder {
        TextView keyboardKey;
    }

    private Context mContext;

    public ThankDoctorKeyboardAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // Always twelve cells, whatever the data.
        return 12;
    }

    @Override
    public Object getItem(int position) {
        // There is no backing data; handlers should use position or id.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so, for example, id 9 is delete and id 11 is ok.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeyboardViewHolder vh = null;
        if (convertView == null) {
            vh = new KeyboardViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cell_thank_doctor_keyboard, parent, false);
            vh.keyboardKey = (TextView) convertView.findViewById(R.id.cell_thank_doc_tv_keyboard);
            convertView.setTag(vh);
        } else {
            vh = (KeyboardViewHolder) convertView.getTag();
        }

        // keys 1-9, then delete, 0 and ok
        if (position < 9) {
            vh.keyboardKey.setText(String.valueOf(position + 1));
        } else if (position == 9) {
            // The delete key shows only the icon on its left side and gets no text.
            vh.keyboardKey.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_thank_doctor_keyboard_delete), null, null, null);
        } else if (position == 10) {
            vh.keyboardKey.setText("0");
        } else if (position == 11) {
            vh.keyboardKey.setText(mContext.getString(R.string.ok));
            // The single-argument setTextSize takes scaled pixels, so the ok label is 18sp.
            vh.keyboardKey.setTextSize(18);
        }

        return convertView;
    }
}
