/*
 * Describes a mall order as payment goods. Its info is the single pair "id" and the id given to
 * the constructor, its type is always "mall_order", and its title is fixed.
 */
package me.garsavio.payment.data;

/**
 * 商城商品
 *
 */
public class MallGoods extends PaymentGoods {

    private String mId;
    private String mTitle = "商城商品";

    public MallGoods(String id) {
        super();
        mId = id;
    }


    @Override
    protected Object[] getGoodsInfo() {
        return new String[] { "id", mId };
    }

    @Override
    public String getGoodsType() {
        return "mall_order";
    }

    @Override
    public String getGoodsTitle() {
        return mTitle;
    }
}
