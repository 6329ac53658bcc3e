/*
 * Serializable holder for one gold-coin task: its level, name, custom content, experience and coin
 * rewards, running totals and privilege list.
 */
package me.garsavio.cynetwork.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoldTaskDetail implements Serializable {
    public String customContent;
    public int experience;
    public int gold_coin;
    public boolean isCustom;
    public int level;
    public String name;
    public ArrayList<Object> privilege;
    public int total_coin;
    public int total_experience;
}
