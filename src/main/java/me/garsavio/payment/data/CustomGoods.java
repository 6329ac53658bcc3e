/*
 * Payment goods whose title and type come from the constructor arguments instead of fixed values;
 * it contributes no extra goods info and returns an empty array.
 */
package me.garsavio.payment.data;

public class CustomGoods extends PaymentGoods {

    private String mGoodsTitle = "";

    private String mGoodsType = "";

    public CustomGoods(String title, String type) {
        mGoodsTitle = title;
        mGoodsType = type;
    }

    @Override
    protected String[] getGoodsInfo() {
        return new String[0];
    }

    @Override
    public String getGoodsType() {
        return mGoodsType;
    }

    @Override
    public String getGoodsTitle() {
        return mGoodsTitle;
    }
}
