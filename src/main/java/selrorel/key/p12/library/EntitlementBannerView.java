/*
 * Declares EntitlementBannerView in the library package, with no members.
 */
package selrorel.key.p12.library;

public class EntitlementBannerView {
}
