/*
 * Declares an empty final class with no fields or methods.
 */
package quabelia.keolis.com.quabelia.fragment;

public final class BaseFragmentBackportHelper {
}
