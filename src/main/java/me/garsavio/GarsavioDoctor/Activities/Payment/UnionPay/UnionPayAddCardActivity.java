/*
 * Pays with a card the user types in, reusing every step of the parent's load, inflate and submit
 * flow. It swaps in the add-card layout, the normal-pay hint, its own button title and its own
 * endpoint. Its getSubmitParams checks the mobile number, card number, ID number and cardholder
 * name in that order. On the first failure it shows a toast, raises the soft keyboard on the
 * failing field and returns null so nothing is sent.
 */
package me.garsavio.GarsavioDoctor.Activities.Payment.UnionPay;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.au;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@ContentView(id=R.layout.activity_union_main)
@URLRegister(url="garsavio://pay/union/pay")
public class UnionPayAddCardActivity extends UnionPayActivity
{

  @ViewBinding(id=R.id.add_union_card_edittext_card_name)
  protected EditText mCardNameText;

  @ViewBinding(id=R.id.add_union_card_edittext_card_num)
  protected EditText mCardNumText;

  @ViewBinding(id=R.id.add_union_card_edittext_id_num)
  protected EditText mIdText;

  @ViewBinding(id=R.id.add_union_card_edittext_telephone)
  protected EditText mMobileText;

  @Override
  protected int getContentLayout()
  {
    return R.layout.view_union_add_card;
  }

  @Override
  protected String getPayHint()
  {
    return this.mUserUnionCardInfo.getNormalPayHint();
  }

  @Override
  protected String[] getSubmitParams()
  {
    String cardNum = this.mCardNumText.getText().toString().trim();
    String mobile = this.mMobileText.getText().toString().trim();
    String idNum = this.mIdText.getText().toString().trim();
    String cardName = this.mCardNameText.getText().toString().trim();
    Object params;
    // For example, a 10-digit mobile such as "1380013800" fails the second check. The ID only has
    // to be exactly 18 characters long, because its characters are not checked.
    if (TextUtils.isEmpty(mobile))
    {
      showToast("请输入手机号");
      au.showSoftKeyBoard(this, this.mMobileText);
      params = null;
    }
    else if ((!TextUtils.isDigitsOnly(mobile)) || (mobile.length() != 11))
    {
      showToast("手机号应为11位数字");
      au.showSoftKeyBoard(this, this.mMobileText);
      params = null;
    }
    else if ((TextUtils.isEmpty(cardNum)) || (!TextUtils.isDigitsOnly(cardNum)))
    {
      showToast("请输入有效的卡号");
      au.showSoftKeyBoard(this, this.mCardNumText);
      params = null;
    }
    else if ((TextUtils.isEmpty(idNum)) || (18 != idNum.length()))
    {
      showToast("请输入身份证号");
      au.showSoftKeyBoard(this, this.mIdText);
      params = null;
    }
    else if (TextUtils.isEmpty(cardName))
    {
      showToast("请输入开户姓名");
      au.showSoftKeyBoard(this, this.mCardNameText);
      params = null;
    }
    else
    {
      // Unlike the parent's fast pay, this sends the full mobile number as "cellphone" and adds
      // the cardholder name and ID number.
      params = new String[] { "order_id", this.mOrderId, "order_type", me.garsavio.GarsavioDoctor.Data40.d.a_2.getOrderType(this.mOrderType), "cellphone", mobile, "card_num", cardNum, "card_name", cardName, "id_card", idNum };
    }
    return (String[])params;
  }

  @Override
  protected String getSubmitTitle()
  {
    return "确认提交";
  }

  @Override
  protected String getSubmitUrl()
  {
    return "/ssl/api/vip/paid/unionpay";
  }

  /**
   * Left empty because the parent's version fills the card tag from the saved card list, which
   * this layout does not use.
   */
  @Override
  protected void initContentViews(View view)
  {
  }
}
