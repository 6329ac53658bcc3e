package me.garsavio.g7network;

import android.os.AsyncTask;

/**
 * The task base of the network layer: runs doInBackground on the executor it is started on and
 * reports back on the main thread.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
