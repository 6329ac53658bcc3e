/*
 * Runtime, inherited class-level annotation whose attributes give a request type's HTTP method,
 * charset and SSL flag, defaulting to GET, utf-8 and no SSL.
 */
package me.garsavio.g7network;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ReqAttr {
	HttpMethod method() default HttpMethod.GET;

	String charset() default "utf-8";

	boolean ssl() default false;
}
