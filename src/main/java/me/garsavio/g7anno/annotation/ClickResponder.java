package me.garsavio.g7anno.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The method handles clicks on every view listed by id or id name. Read by the generated
 * $$Processor, and by reflection in ClickUtils.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ClickResponder {
    int[] id() default {};

    String[] idStr() default {};
}
