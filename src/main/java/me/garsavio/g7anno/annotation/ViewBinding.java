package me.garsavio.g7anno.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a field to the view (or fragment) with this id or id name. click names a method of the
 * owner that the view's clicks call. Read by the generated $$Processor, and by reflection in
 * ViewBinder and ClickUtils.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewBinding {
    int id() default 0;

    String idStr() default "";

    String click() default "";
}
