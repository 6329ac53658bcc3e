/*
 * Parsed balance reply holding the plain balance, the exchange balance, and the has_exchange flag,
 * each mapped by its JSONDict key.
 */
package me.garsavio.payment.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class BalanceInfo extends JSONableObject {

    @JSONDict(key = "balance")
    public double balance;

    @JSONDict(key = "exchange_balance")
    public double exchange_balance;

    @JSONDict(key = "has_exchange")
    public boolean has_exchange;
}
