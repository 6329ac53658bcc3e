/*
 * Plain payload classes, one per kind of question-and-answer change, each holding its data in a
 * public mutable field set by its constructor. Of the eight nested classes, five carry a
 * ProblemPost, two carry a ProblemDetail and one carries nothing. None has behaviour, so a
 * receiver tells them apart only by class.
 */
package me.garsavio.base.adapter;

import me.garsavio.base.model.ProblemDetail;
import me.garsavio.model.data.ProblemPost;

public class QAEvents {

    /**
     * 添加空内容
     */
    public static class EmptyEvent {
        /**
         * Carries no data; its class alone is the message.
         */
        public EmptyEvent() {
        }
    }
    /**
     * 问题更新
     */
    public static class PostUpdateEvent {
        public ProblemPost post;

        public PostUpdateEvent(ProblemPost post) {
            this.post = post;
        }
    }

    /**
     * 问题发送
     */
    public static class PostSendEvent {
        public ProblemPost post;

        public PostSendEvent(ProblemPost post) {
            this.post = post;
        }
    }

    /**
     * 问题详情更新
     */
    public static class ProblemDetailUpdatedEvent {
        /**
         * Same shape as ProblemDetailLoadedEvent, so subscribers must pick between the two by
         * class, not by contents.
         */
        public ProblemDetail problemDetail;

        public ProblemDetailUpdatedEvent(ProblemDetail problemDetail) {
            this.problemDetail = problemDetail;
        }
    }

    /**
     * 问题详情加载
     */
    public static class ProblemDetailLoadedEvent {
        public ProblemDetail problemDetail;

        public ProblemDetailLoadedEvent(ProblemDetail problemDetail) {
            this.problemDetail = problemDetail;
        }
    }

    /**
     * 删除问题
     */
    public static class PostDeleteEvent {
        public ProblemPost post;

        public PostDeleteEvent(ProblemPost post) {
            this.post = post;
        }
    }
    /**
     * 刷新问题
     */
    public static class PostRefreshEvent {
        public ProblemPost post;

        public PostRefreshEvent(ProblemPost post) {
            this.post = post;
        }
    }

    /**
     * pick post
     */
    public static class PostSelectEvent {
        public ProblemPost post;

        public PostSelectEvent(ProblemPost post) {
            this.post = post;
        }
    }
}
