/*
 * Configures the shared FavorManager logic for problems: the request URL, the POST parameters and
 * the local data file name. The instance is created lazily on first use and kept in a static
 * field.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.annotation.SuppressLint;
import android.content.Context;

import me.garsavio.model.datamanager.FavorManager;

@SuppressLint("DefaultLocale")
public class ProblemFavorManager extends FavorManager {
    private static ProblemFavorManager sInstance;

    /**
     * Only the first call's context reaches the constructor; later calls ignore their argument.
     */
    public static ProblemFavorManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ProblemFavorManager(context);
        }
        return sInstance;
    }

    private ProblemFavorManager(Context context) {
        super(context);
    }

    @Override
    protected String getModRequestUrl(String objectId, boolean forDelete) {
        // forDelete is not used, so adding and deleting share this URL, with the id both in the
        // query and in the params below.
        return String.format("/api/v4/problem/favor/?problem_id=%s", objectId);
    }

    @Override
    protected String[] getModRequestParams(String objectId) {
        String[] posts = new String[] {
                "problem_id", objectId
        };
        return posts;
    }

    @Override
    protected String getDataFileName() {
        return "ProblemFavorManager40";
    }
}
