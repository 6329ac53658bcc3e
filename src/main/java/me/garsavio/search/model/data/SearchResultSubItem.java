package me.garsavio.search.model.data;

import me.garsavio.g7json.JSONableObject;

/**
 * 结果列表子结果类型基类
 *
 */
public class SearchResultSubItem extends JSONableObject {

}
