/*
 * TrackerServiceUtils is declared as a public class with no fields or methods.
 */
package selrorel.key.p12.analytics;

public class TrackerServiceUtils {
}
