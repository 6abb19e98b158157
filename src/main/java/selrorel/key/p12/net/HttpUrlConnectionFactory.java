/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package selrorel.key.p12.net;

public class HttpUrlConnectionFactory {
}
