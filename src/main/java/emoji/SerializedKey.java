package emoji;

import androidx.annotation.Keep;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotates a field or method with a serialized key.
 */
@Documented
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Keep
public @interface SerializedKey {

    /**
     * The serialized name for this element.
     */
    String value();

    /**
     * The alternative names when this element is deserialized.
     */
    String[] alternate() default {};
}
