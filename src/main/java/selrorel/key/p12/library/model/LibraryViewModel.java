/*
 * Declares LibraryViewModel in the library model package; it has no members.
 */
package selrorel.key.p12.library.model;

public class LibraryViewModel {
}
