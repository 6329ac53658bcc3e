/*
 * Implemented by anything that can supply a BuilderHolder.Builder on request.
 */
package me.garsavio.cybase.event;

import me.garsavio.cybase.core.BuilderHolder;

public interface BuilderProvider {
    BuilderHolder.Builder getBuilder();
}
