// Stand-in for the Android SDK's compile-time annotation androidx.annotation.RecentlyNullable (in the SDK's android.jar, not in android-all or the androidx annotation library).
package androidx.annotation;

public @interface RecentlyNullable {
}
