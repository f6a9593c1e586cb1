/*
 * Declares an empty class with no fields or methods.
 */
package pl.calvadex.expert.actions;

public class Actions {
}
