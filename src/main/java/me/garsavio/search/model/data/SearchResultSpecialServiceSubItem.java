package me.garsavio.search.model.data;

/**
 * An entry of a SPECIAL_SERVICE section of the search results.
 */
public class SearchResultSpecialServiceSubItem extends SearchResultSubItem {
}
