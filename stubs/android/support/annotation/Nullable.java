// Stand-in for the Android Support Library (com.android.support:support-annotations, not served at the version used):
// android.support.annotation.Nullable, a marker annotation only read by tools.
package android.support.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标注：可以为 null
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}
