// Stand-in for the Android Support Library (com.android.support:support-annotations, not served at the version used):
// android.support.annotation.IdRes, a marker annotation only read by tools.
package android.support.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标注：参数/字段是一个控件 id（R.id.*）
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface IdRes {
}
