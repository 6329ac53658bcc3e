/*
 * Adapts a list of CoinExchange items into rows showing a name, a coin cost, a check dot, an
 * exchange button and a status line. getView reuses rows through a ViewHolder stored in the tag
 * and fills in the text. It then picks the exchangeable or non-exchangeable look from each item's
 * canExchange flag and, for type "tr", from whether the user has bound a phone. Button clicks go
 * to onExchangeClicked, an empty hook meant to be overridden. The list passed in is stored
 * directly, so the owner's changes show after notifyDataSetChanged.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.model.user.User;

public class CoinExchangeListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<CoinExchange> data;
	/**
	 * Looked up once per adapter and reused for every newly inflated row.
	 */
	GeneralProcessor mGeneralProcessor = (GeneralProcessor) ProcessorLookup
			.adaptProcessor(ViewHolder.class);

	public CoinExchangeListAdapter(Context context,
			ArrayList<CoinExchange> data) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id only identifies the same item while the list
		// order is unchanged.
		return position;
	}

	public static class ViewHolder {

		@ViewBinding(idStr = "coinexchange_cb_dot")
		CheckBox dotView;
		@ViewBinding(idStr = "coinexchange_tv_name")
		TextView nameView;
		@ViewBinding(idStr = "coinexchange_tv_coin_num")
		TextView coinNumView;
		@ViewBinding(idStr = "coinexchange_btn_do_exchange")
		TextView doExchangeView;
		@ViewBinding(idStr = "coinexchange_tv_status")
		TextView statusView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.cell_coinexchange_gift, null);
			holder = new ViewHolder();
			mGeneralProcessor.bindViews(holder, convertView);
			// Storing the holder as the tag lets a recycled convertView skip the id lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CoinExchange exchange = (CoinExchange) getItem(position);
		// Concatenating with "" always yields a String; a null name appears as "null".
		holder.nameView.setText("" + exchange.name);
		holder.coinNumView.setText("" + exchange.coinNum);
		// A new listener is set on every bind, because a recycled row would otherwise still act on
		// the item it showed before.
		holder.doExchangeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onExchangeClicked(exchange);
			}
		});
		// Both branches set the dot, the button visibility and the status visibility, so a
		// recycled row keeps none of the previous item's state.
		if (exchange.canExchange) {
			setCanExchangeView(holder, exchange);
		} else {
			setCanNotExchangeView(holder, exchange);
		}
		return convertView;
	}

	private void setCanExchangeView(ViewHolder holder,
			final CoinExchange exchange) {
		// An exchangeable item of type "tr" is shown as not exchangeable while the user has no
		// bound phone. For example, with canExchange true, type "tr" and no phone, the dot is
		// unchecked and the button hidden, and the status first gets the not-enough-coin text and
		// then the bind-phone text.
		if ("tr".equals(exchange.type)
				&& !User.getUser(context.getApplicationContext())
						.isHasBindPhone()) {
			setCanNotExchangeView(holder, exchange);
			holder.statusView.setText(R.string.coinexchange_bind_phone_first);
			return;
		}
		holder.dotView.setChecked(true);
		holder.doExchangeView.setVisibility(View.VISIBLE);
		holder.statusView.setVisibility(View.INVISIBLE);
	}

	private void setCanNotExchangeView(ViewHolder holder, CoinExchange exchange) {

		holder.dotView.setChecked(false);
		holder.doExchangeView.setVisibility(View.INVISIBLE);
		holder.statusView.setVisibility(View.VISIBLE);
		// In the bind-phone case, setCanExchangeView replaces this text right after this method
		// returns.
		holder.statusView.setText(R.string.coinexchange_coin_not_enough);
	}

	/**
	 * Empty by default; CoinExchangeActivity overrides it to start an exchange.
	 */
	protected void onExchangeClicked(CoinExchange exchange) {

	}
}
