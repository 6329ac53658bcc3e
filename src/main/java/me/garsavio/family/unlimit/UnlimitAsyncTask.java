package me.garsavio.family.unlimit;

import android.content.Context;
import android.os.AsyncTask;

/**
 * A background job of the family-doctor chat: doInBack runs off the main thread, onPost runs on it
 * afterwards with the exception doInBack threw, or null.
 */
public abstract class UnlimitAsyncTask {
    protected final Context mContext;

    public UnlimitAsyncTask(Context context, boolean canCancel) {
        mContext = context;
    }

    protected abstract void doInBack() throws Exception;

    protected abstract void onPost(Exception e);

    public void execute() {
        new AsyncTask<Void, Void, Exception>() {
            @Override
            protected Exception doInBackground(Void... params) {
                try {
                    doInBack();
                    return null;
                } catch (Exception e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Exception e) {
                onPost(e);
            }
        }.execute();
    }
}
