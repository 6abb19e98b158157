/*
 * An empty public class, with no fields or methods.
 */
package selrorel.key.p12.folioview.toc;

public class TocListView {
}
