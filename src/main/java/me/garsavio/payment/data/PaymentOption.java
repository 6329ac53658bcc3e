/*
 * Plain holder for one payment option, with a title, price in yuan, unit, description, tag icon
 * and a list of icon-and-text rows; is_select starts at 1.
 */
package me.garsavio.payment.data;

import java.util.List;

public class PaymentOption {

    public String title;
    public double price_yuan;
    public String desc;
    public String price_unit;
    public String tag_icon;
    public List<OptionItem> info;
    public int is_select = 1;

    public static class OptionItem{
        public String icon;
        public String text;
    }
}
