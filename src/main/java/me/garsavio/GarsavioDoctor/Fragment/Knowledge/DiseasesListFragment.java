/*
 * Supplies SearchListFragment with items read line by line from all_diseases, and sends a chosen
 * name to Level2SearchResultActivity with the same arguments DiseaseSelectFragment uses.
 */
package me.garsavio.GarsavioDoctor.Fragment.Knowledge;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.Activities.Knowledge.Level2SearchResultActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;

public class DiseasesListFragment extends SearchListFragment
{
    @Override
    protected ArrayList<x> getAllItems()
    {
        try
        {
            ArrayList<x> result = new ArrayList<x>();

            InputStream resource = this.getResources().openRawResource(getRawResource());
            InputStreamReader in = new InputStreamReader(resource);
            BufferedReader reader = new BufferedReader(in);
            // Reads until readLine returns null at the end of the stream; each line yields one
            // item.
            String line = reader.readLine();
            while (line != null)
            {
                // The first character becomes the second argument and the rest of the line the
                // first, with 0 as the int: "Kfoo" yields x("foo", "K", 0). An empty line makes
                // substring(1) throw, and rethrow passes that on unchanged.
                result.add(new x(line.substring(1), line.substring(0, 1), 0));
                line = reader.readLine();
            }

            reader.close();
            in.close();
            resource.close();
            return result;
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }

    @Override
    protected int getRawResource()
    {
        return R.raw.all_diseases;
    }

    @Override
    protected void startQuery(String query)
    {
        NV.o(this, Level2SearchResultActivity.class, "z4", "self_disease", "z7", query, "k1", Integer.valueOf(8),
                "z1", query);
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

}
