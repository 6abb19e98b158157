/*
 * Declares ScrollView2D in the folio view package, with no members.
 */
package selrorel.key.p12.folioview.view;

public class ScrollView2D {
}
