package me.garsavio.GarsavioDoctor.Fragment.Knowledge;

import java.util.LinkedList;
import java.util.List;

import me.garsavio.GarsavioDoctor.f.w;

public class DiseasesOfClinicFragment extends GroupedGridsFragment
{
    @Override
    protected List<?> getCategoryList()
    {
        String[] groups = w.getInstance(getAppContext()).getGroups(1);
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
        List<String> diseasesPeopleList = w.getInstance(getAppContext()).getDiseasesOfGroup((String) category);
        // Returns at most 5 tags: 6 or more diseases give the first 5, and fewer give all of them.
        // An empty list gives no tags.
        return diseasesPeopleList.subList(0, Math.min(5, diseasesPeopleList.size()));
    }
}
