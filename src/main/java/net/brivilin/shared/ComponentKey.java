package net.brivilin.shared;

import android.content.ComponentName;
import android.content.Intent;

/**
 * Package and activity class of an app entrance; a value key like ComponentName. A class name that
 * starts with "." is taken relative to the package.
 */
public class ComponentKey {
    private final String packageName;
    private final String className;

    public ComponentKey(String packageName, String className) {
        this.packageName = packageName;
        // Example: package "com.a" with class ".Main" becomes "com.a.Main", so both spellings give
        // equal keys.
        this.className = className.startsWith(".") ? packageName + className : className;
    }

    public static ComponentKey fromComponentName(ComponentName name) {
        return new ComponentKey(name.getPackageName(), name.getClassName());
    }

    /**
     * Reads the "package/class" form that flattenToString writes; null for anything else.
     */
    public static ComponentKey unflattenFromString(String value) {
        int slash = value == null ? -1 : value.indexOf('/');
        // slash <= 0 rejects a missing slash and an empty package; the second test rejects an
        // empty class.
        if (slash <= 0 || slash == value.length() - 1) {
            return null;
        }
        // Splits at the first slash: "a/b/c" gives package "a" and class "b/c".
        return new ComponentKey(value.substring(0, slash), value.substring(slash + 1));
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }

    /**
     * The class name: an app package keys its entrances by it.
     */
    public String getKey() {
        // Same value as getClassName, so keys from different packages can be equal.
        return className;
    }

    public String flattenToString() {
        return packageName + "/" + className;
    }

    public Intent toIntent() {
        return new Intent().setClassName(packageName, className);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ComponentKey)) {
            return false;
        }
        ComponentKey other = (ComponentKey) o;
        return packageName.equals(other.packageName) && className.equals(other.className);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal keys hash alike.
        return 31 * packageName.hashCode() + className.hashCode();
    }

    @Override
    public String toString() {
        return flattenToString();
    }
}
