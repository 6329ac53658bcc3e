package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * A gift that coins buy: its id, name and price in coins, its kind ("tr" needs a bound phone) and
 * whether the user has the coins for it.
 */
public class CoinExchange extends JSONableObject {

    @JSONDict(key = "id")
    public String id;

    @JSONDict(key = "name")
    public String name;

    @JSONDict(key = "coin")
    public int coinNum;

    @JSONDict(key = "type")
    public String type;

    @JSONDict(key = "can_exchange")
    public boolean canExchange;
}
