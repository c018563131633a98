// Stand-in for LitePal's org.litepal.annotation.Column (LitePal is served by no registry here):
// marks how a bean field is stored. The stand-in's tables honour what the beans set on it.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    /** The field gets no column: it is never saved and keeps its initial value after a load. */
    boolean ignore() default false;
}
