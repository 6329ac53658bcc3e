package me.garsavio.G7Annotation.Annotation;

/**
 * Marks an annotation's class element as unset.
 */
public final class NullEntry {
    private NullEntry() {
    }
}
