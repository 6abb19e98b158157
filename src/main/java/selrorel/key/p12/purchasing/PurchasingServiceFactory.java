/*
 * A public class in the purchasing package that declares no members.
 */
package selrorel.key.p12.purchasing;

public class PurchasingServiceFactory {
}
