package me.garsavio.family.subdoc;

import me.garsavio.model.dailyreq.PersonalService;

/**
 * What the sub-doctor list is filtered by: a search keyword, a province, a sort key and the
 * personal service type.
 */
public class SubDocFilterInfo {
    public String keyword;
    public String province;
    public String sortKey;
    public PersonalService personalService;
}
