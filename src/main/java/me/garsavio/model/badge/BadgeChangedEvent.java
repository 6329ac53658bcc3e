/*
 * Carries one Badge snapshot that BadgeManager posts on the EventBus.
 */
package me.garsavio.model.badge;

public class BadgeChangedEvent {
    public Badge badge;

    public BadgeChangedEvent(final Badge badge) {
        this.badge = badge;
    }
}
