package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The reply of /api/gold/exchanges, to the list request and to an exchange alike: the user's coins
 * and the gifts that coins buy.
 */
public class CoinExchangeInfo extends JSONableObject {

    @JSONDict(key = "total_coin")
    public int totalCoin;

    @JSONDict(key = "exchanges")
    public ArrayList<CoinExchange> exchanges;
}
