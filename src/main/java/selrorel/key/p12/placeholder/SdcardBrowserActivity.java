/*
 * A public class in the placeholder package that declares no members.
 */
package selrorel.key.p12.placeholder;

public class SdcardBrowserActivity {
}
