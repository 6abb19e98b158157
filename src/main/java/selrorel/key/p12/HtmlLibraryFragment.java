/*
 * Declares the public class HtmlLibraryFragment, which has no fields or methods.
 */
package selrorel.key.p12;

public class HtmlLibraryFragment {
}
