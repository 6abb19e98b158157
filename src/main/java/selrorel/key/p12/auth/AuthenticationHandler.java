/*
 * AuthenticationHandler is declared as a public class without any fields or methods.
 */
package selrorel.key.p12.auth;

public class AuthenticationHandler {
}
