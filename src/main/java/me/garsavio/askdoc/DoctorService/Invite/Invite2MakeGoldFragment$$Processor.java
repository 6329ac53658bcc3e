/*
 * Wires Invite2MakeGoldFragment to its layout. It picks the layout resource, attaches click
 * listeners that forward the SMS and weixin share views to the fragment's handlers, binds three
 * TextView fields, and routes the share-succeeded broadcast to onWXResultReturn. The text views
 * must be bound before the fragment's onResume, which sets their text and visibility.
 */
package me.garsavio.askdoc.DoctorService.Invite;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class Invite2MakeGoldFragment$$Processor<T extends Invite2MakeGoldFragment> extends V4FragmentProcessor<T> {
  public Invite2MakeGoldFragment$$Processor() {
  }

  @Override
  protected int layoutResource(final T fragment, final Context context) {
    return AppResourceIds.LayoutRes2.fragment_invite_to_make_gold;
  }

  @Override
  protected void bindViewsInternal(final T fragment, final View view) {
    View weixinShareView;
    View smsShareView;
    // The null fallback lets a view that is not found simply get no click listener.
    smsShareView = this.getView(view, AppResourceIds.IdRes2.invite_gold_textview_sms_share, (View)null);
    if (smsShareView != null) {
      smsShareView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          fragment.onClickSMSShare(v);
        }
      });
    }

    weixinShareView = this.getView(view, AppResourceIds.IdRes2.invite_gold_textview_weixin_share, (View)null);
    if (weixinShareView != null) {
      weixinShareView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          fragment.onClickWXShare(v);
        }
      });
    }

    fragment.mSMSReturn = (TextView) this.getView(view, AppResourceIds.IdRes2.invite_gold_text_return_sms, fragment.mSMSReturn);
    fragment.mWXReturn = (TextView) this.getView(view, AppResourceIds.IdRes2.invite_gold_text_return_wx, fragment.mWXReturn);
    fragment.mRecommand = (TextView) this.getView(view, AppResourceIds.IdRes2.invite_gold_text_return_wx, fragment.mRecommand);
  }

  @Override
  protected String[] getBroadcastActions(final T fragment) {
    // This is the only registered action, so onReceiveBroadcastInternal only has to recognise this
    // one string.
    return new String[]{"me.garsavio.cyauth.share.CYShare.SHARE_SUCCEED_FILTER"};
  }

  @Override
  public void onReceiveBroadcastInternal(final T fragment, final Intent intent) {
    String action = intent.getAction();
    int matched = -1;
    // The hash switch narrows the candidates and equals confirms the match, because different
    // strings can share a hash; any other action leaves matched at -1 and nothing is called.
    switch (action.hashCode()) {
      case 74283095:
        if (action.equals("me.garsavio.cyauth.share.CYShare.SHARE_SUCCEED_FILTER")) {
          matched = 0;
        }
        break;
      default:
        break;
    }

    if (matched == 0) {
      // The fragment's own activity is passed as the context argument.
      fragment.onWXResultReturn(fragment.getActivity(), intent);
    }
  }
}
