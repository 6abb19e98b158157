/*
 * An empty public class that has no fields, constructors or methods.
 */
package selrorel.key.p12.web;

public class WebViewUtils {
}
