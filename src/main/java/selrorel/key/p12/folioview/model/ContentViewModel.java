/*
 * An empty public class, with no fields or methods.
 */
package selrorel.key.p12.folioview.model;

public class ContentViewModel {
}
