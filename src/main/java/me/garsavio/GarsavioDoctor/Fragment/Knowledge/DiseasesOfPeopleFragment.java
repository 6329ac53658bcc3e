/*
 * Feeds GroupedGridsFragment with category names from getGroups(0) of w.getInstance, style 1, and,
 * for each category, up to eight disease names from getDiseasesOfGroup.
 */
package me.garsavio.GarsavioDoctor.Fragment.Knowledge;

import java.util.LinkedList;
import java.util.List;

import me.garsavio.GarsavioDoctor.f.w;

public class DiseasesOfPeopleFragment extends GroupedGridsFragment
{
    @Override
    protected List<?> getCategoryList()
    {
        String[] groups = w.getInstance(getAppContext()).getGroups(0);
        // Copies the array into a list in the same order; an empty array gives no categories.
        List<String> categories = new LinkedList<String>();
        for (int i = 0; i < groups.length; i++)
        {
            categories.add(groups[i]);
        }
        return categories;
    }

    @Override
    protected int getStyle()
    {
        return 1;
    }

    @Override
    protected List<?> getTagsOfCategory(Object category)
    {
        // category must be a String, because it is cast before the lookup.
        List<String> diseasesPeopleList = w.getInstance(getAppContext()).getDiseasesOfGroup((String) category);
        // Returns at most 8 tags: 9 or more diseases give the first 8, and 3 give 3. An empty list
        // gives no tags.
        return diseasesPeopleList.subList(0, Math.min(8, diseasesPeopleList.size()));
    }

}
