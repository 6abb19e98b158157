/*
 * DirectEntitlementService is declared as a public class whose body holds no members.
 */
package selrorel.key.p12.entitlement;

public class DirectEntitlementService {
}
