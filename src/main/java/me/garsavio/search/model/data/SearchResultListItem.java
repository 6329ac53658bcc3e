package me.garsavio.search.model.data;

/**
 * A section of the home search results that holds a list (diseases, problems, doctors, news...),
 * under the name the search requests and the v8 result screen use.
 */
public class SearchResultListItem extends SearchResultList {
}
