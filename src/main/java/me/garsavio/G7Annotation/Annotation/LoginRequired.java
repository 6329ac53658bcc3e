package me.garsavio.G7Annotation.Annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The activity needs a signed-in user. Otherwise it finishes and opens entry, or the action when
 * entry is left as NullEntry. Read by reflection in CYBaseActivity.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LoginRequired {
    Class<?> entry() default NullEntry.class;

    String action() default "me.garsavio.GarsavioIntent.ACTION_LOGIN";
}
