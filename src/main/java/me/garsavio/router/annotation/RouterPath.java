/*
 * Annotation that attaches one path string to a method; it is recorded in class files but cannot
 * be read through runtime reflection.
 */
package me.garsavio.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface RouterPath {
    public String value();
}
