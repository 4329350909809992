/*
 * Declares an empty public class with no members.
 */
package club.brivoza.architecture.android.utils;

public class Views {
}
