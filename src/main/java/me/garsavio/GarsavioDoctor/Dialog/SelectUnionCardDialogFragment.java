/*
 * Lists a user's saved bank cards as tappable rows and reports the choice back through
 * UnionCardSelectCallback. The constructor with arguments supplies the card list and the callback,
 * and onCreateView builds one row per card from them. Each row carries its UnionCardInfo as its
 * tag, and mListener turns a tapped row into a setSelectedCardId call before closing. A separate
 * add-card link closes the dialog and hands off to addUnionCardClicked.
 */
package me.garsavio.GarsavioDoctor.Dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Data40.UnionPay.UnionCardInfo;
import me.garsavio.GarsavioDoctor.Data40.UnionPay.UserUnionCardInfo;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.ClickUtils;
import me.garsavio.G7Annotation.Utils.ViewBinder;

public class SelectUnionCardDialogFragment extends DialogFragment {

	@ViewBinding(id = R.id.unionmain_linearlayout_card)
	protected LinearLayout mCardsLayout;

	protected UnionCardSelectCallback mCallback;

	protected UserUnionCardInfo mUserUnionCardInfo;

	@IntentArgs(key = "h14")
	protected String mOrderId;

	@IntentArgs(key = "h14")
	protected String mOrderType;

	/**
	 * For the system to rebuild the dialog; onCreate then closes it, as its cards and callback are
	 * gone.
	 */
	public SelectUnionCardDialogFragment() {
	}

	public SelectUnionCardDialogFragment(UserUnionCardInfo userUnionCardInfo, UnionCardSelectCallback callback) {
		mUserUnionCardInfo = userUnionCardInfo;
		mCallback = callback;
	}

	@ClickResponder(idStr = "unionmain_textview_add_card")
	public void addCard(View view) {
		this.dismiss();
		mCallback.addUnionCardClicked();
	}

	protected void addCardView(UnionCardInfo card) {
		View frame = getActivity().getLayoutInflater().inflate(R.layout.view_union_card, null);
		TextView text = (TextView) frame.findViewById(R.id.fragment_selectunioncard_textview_card_num);
		text.setText(card.getCardNumMask());
		// The card object itself is the tag; mListener reads it back to get the id.
		frame.setTag(card);
		frame.setOnClickListener(mListener);

		mCardsLayout.addView(frame);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.SelectScreenDialog);
		setCancelable(true);
		if (mCallback == null) {
			dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Init
		View frameView = inflater.inflate(R.layout.fragment_select_union_card, container);
		ViewBinder.bindView(frameView, this);
		ClickUtils.p(frameView, this);
		// setup card layout
		mCardsLayout.removeAllViews();
		for (UnionCardInfo card : mUserUnionCardInfo.getCards()) {
			addCardView(card);
		}

		return frameView;
	}

	/**
	 * This is built as a field initializer, so it exists before onCreateView adds any row.
	 */
	protected View.OnClickListener mListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			UnionCardInfo card = (UnionCardInfo) view.getTag();
			// A view without a card tag is ignored, and the dialog stays open.
			if (card == null) {
				return;
			}

			mCallback.setSelectedCardId(card.getId());
			SelectUnionCardDialogFragment.this.dismiss();
		}
	};
}
