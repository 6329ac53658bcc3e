/*
 * Describes the "送心意" purchase to the payment layer with a fixed type "reward" and a fixed title.
 * It gives no string info and builds a JSON body with the gift id, the target object id and
 * reward_type "lecture". CommonPaymentFragment receives it through setGarsavioGoods.
 */
package me.garsavio.live.regards.modals;

import me.garsavio.payment.data.PaymentGoods;

import org.json.JSONObject;

/**
 * 送心意的商品信息，购买类型
 */
public class RewardGoods extends PaymentGoods {

  /**
   * 购买的商品类型
   */
  public static final String GOODS_TYPE = "reward";

  public static final String GOODS_TITLE = "送心意";

  private int mGiftId;//用户购买时，送的礼物
  private String mObjectId; //用户购买时，送给哪个讲座


  public RewardGoods(int mGiftId, String mObjectId) {
    this.mGiftId = mGiftId;
    this.mObjectId = mObjectId;
  }

  @Override
  public String getGoodsType() {
    return GOODS_TYPE;
  }

  @Override
  public String getGoodsTitle() {
    return GOODS_TITLE;
  }

  @Override
  protected String[] getGoodsInfo() {
    // Returns an empty array; the JSON form below carries the purchase details instead.
    return new String[0];
  }

  @Override
  public String getGoodsJSONInfo() {
    // For gift 3 and object "X" this returns
    // {"gift_id":3,"object_id":"X","reward_type":"lecture"}, and org.json leaves out object_id
    // when it is null. On an exception it prints the stack trace and returns null.
    try {
      final JSONObject obj = new JSONObject();
      obj.put("gift_id", mGiftId);
      obj.put("object_id", mObjectId);
      obj.put("reward_type", "lecture");
      return obj.toString();
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
}
