package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskListActivityTest {

    @Test
    public void signedInUserSeesCoinsAndTasksFromTheServer() throws Exception {
        ApiServer server = Launcher.startServer();
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            user.setIsLoggedIn(true);
            // The test's own call gives the user 120 coins (a new account has none).
            Launcher.collections(server).getAsJsonObject("gold_info").addProperty("total_coin", 120);
            TaskListActivity activity = Robolectric.buildActivity(TaskListActivity.class).setup().get();
            TextView coins = (TextView) activity.findViewById(R.id.coin_task_tv_coin_num);
            for (int i = 0; i < 100 && coins.getText().toString().equals(""); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("120", coins.getText().toString());
            // Neither newcomer task is done (no phone bound, no photo set); the invite task is a daily one (a divider and its row).
            assertEquals("0/2", ((TextView) activity.findViewById(R.id.task_new_num_tv)).getText().toString());
            assertEquals(2, ((LinearLayout) activity.findViewById(R.id.task_list_container_every)).getChildCount());
            // The unfinished invite task's row shows its word to go and do it.
            assertEquals("Go", ((TextView) ((LinearLayout) activity.findViewById(R.id.task_list_container_every)).getChildAt(1)
                    .findViewById(R.id.todaytask_tv_goto)).getText().toString());
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }
}
