/*
 * An empty public class: it declares no fields, constructors or methods.
 */
package selrorel.key.p12.webview;

public class DpsWebViewGestureListener {
}
