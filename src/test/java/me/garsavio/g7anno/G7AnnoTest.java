package me.garsavio.g7anno;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class G7AnnoTest {

    public static class Doctor extends JSONableObject {
        @JSONDict(key = {"name", "doctor_name"})
        public String name;
        @JSONDict(key = "age")
        public int age;
        @JSONDict(key = "tags")
        public ArrayList<String> tags;
    }

    /** Its G7AnnoTest$Holder$$Processor is written by G7AnnoProcessor during test-compile. */
    static class Holder {
        @ViewBinding(id = 42)
        TextView title;
        @IntentArgs(key = "doctor_id")
        private String doctorId = "none";
        int clicks;

        @ClickResponder(id = 42)
        void onTitleClicked(View view) {
            clicks++;
        }
    }

    @Test
    public void jsonToObjectAndBack() throws Exception {
        Doctor doctor = (Doctor) new Doctor().fromJSONString("{\"doctor_name\":\"Li\",\"age\":\"45\",\"tags\":[\"heart\",\"lung\"]}");
        assertEquals("Li", doctor.name);
        assertEquals(45, doctor.age);
        assertEquals(Arrays.asList("heart", "lung"), doctor.tags);

        JSONObject json = doctor.toJSONObject();
        assertEquals("Li", json.getString("name"));
        assertEquals(45, json.getInt("age"));
        assertEquals("lung", json.getJSONArray("tags").getString(1));
    }

    @Test
    public void generatedProcessorBindsViewsClicksAndArgs() {
        LinearLayout root = new LinearLayout(RuntimeEnvironment.getApplication());
        TextView title = new TextView(root.getContext());
        title.setId(42);
        root.addView(title);
        Bundle extras = new Bundle();
        extras.putString("doctor_id", "d7");

        Holder holder = new Holder();
        ((GeneralProcessor) ProcessorLookup.adaptProcessor(Holder.class)).generalProcess(holder, root, extras);
        holder.title.performClick();

        assertEquals(title, holder.title);
        assertEquals(1, holder.clicks);
        assertEquals("d7", holder.doctorId);
    }
}
