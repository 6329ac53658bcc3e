/*
 * Annotation that marks a type with a required host and a schema defaulting to "garsavio"; it is
 * kept in class files but cannot be read through runtime reflection.
 */
package me.garsavio.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RouterModule {
    public String host();

    public String schema() default "garsavio";
}
