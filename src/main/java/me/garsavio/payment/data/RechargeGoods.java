/*
 * Goods for topping up the account balance, with a fixed type and title and the amount given at
 * construction.
 */
package me.garsavio.payment.data;

public class RechargeGoods extends PaymentGoods {

    public int cost;

    private static String GOODS_TYPE = "recharge";
    
    private static String GOODS_TITLE = "余额充值";
    
    public RechargeGoods(int cost){
        this.cost = cost;
    }
    
    @Override
    protected String[] getGoodsInfo() {
        // A cost of 500 yields {"cost", "500"}.
        return new String []{"cost", "" + cost};
    }

    @Override
    public String getGoodsType() {
        return GOODS_TYPE;
    }

    @Override
    public String getGoodsTitle() {
        return GOODS_TITLE;
    }

}
