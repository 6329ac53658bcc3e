/*
 * Pairs one initial letter with the drug names listed under it, as built by DrugListModel.
 */
package me.garsavio.knowledge.data.drug;

import java.util.ArrayList;

/**
 * 药品分类
 */
public class DrugCategory {
    public String capital; // 首字母
    public ArrayList<String> drugNames; // 药品名字
}
