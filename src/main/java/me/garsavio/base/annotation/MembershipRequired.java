package me.garsavio.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import me.garsavio.G7Annotation.Annotation.NullEntry;

/**
 * An activity with this annotation opens only for members; others are sent to {@link #clz()}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MembershipRequired {
    Class<?> clz() default NullEntry.class;
}
