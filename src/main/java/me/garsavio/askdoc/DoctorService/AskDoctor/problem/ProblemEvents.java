/*
 * Plain payload classes for EventBus events. Each one carries its data in public fields set by its
 * constructor. Subscribers match on the event's class, so the type alone picks the handler, and
 * RefreshEvent, which has no fields, still works as a signal.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem;

import android.support.v4.app.FragmentActivity;

import me.garsavio.model.data.ProblemPost;

/**
 * 问医生的EventBus事件类
 * @see {@link de.greenrobot.event.EventBus}
 */
public class ProblemEvents {

    public static class PostRefreshEvent {

        public ProblemPost post;

        public PostRefreshEvent(ProblemPost post) {
            this.post = post;
        }
    }

    public static class PostAddEvent {

        public ProblemPost post;

        public PostAddEvent(ProblemPost post) {
            this.post = post;
        }
    }

    public static class PostDeleteEvent {

        public ProblemPost post;

        public PostDeleteEvent(ProblemPost post) {
            this.post = post;
        }
    }

    /**
     * Carries the activity given by the poster together with the post, so a subscriber can act on
     * both.
     */
    public static class PostActivityEvent {

        public FragmentActivity activity;
        public ProblemPost post;

        public PostActivityEvent(FragmentActivity activity, ProblemPost post) {
            this.post = post;
            this.activity = activity;
        }
    }

    public static class PostUpdateEvent {

        public ProblemPost post;

        public PostUpdateEvent(ProblemPost post) {
            this.post = post;
        }
    }

    /**
     * Two independent flags, set together at construction and never changed by this class.
     */
    public static class LoadEvent {

        public boolean loadingMore;

        public boolean force;

        public LoadEvent(boolean loadingMore, boolean force) {
            this.loadingMore = loadingMore;
            this.force = force;
        }
    }

    public static class RefreshEvent {
    }

    public static class AlertTypeEvent {

        public String alertType;

        public AlertTypeEvent(String alertType) {
            this.alertType = alertType;
        }
    }
}
