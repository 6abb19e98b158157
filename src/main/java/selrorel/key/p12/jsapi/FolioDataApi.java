/*
 * Declares FolioDataApi in the JS API package; it has no members.
 */
package selrorel.key.p12.jsapi;

public class FolioDataApi {
}
