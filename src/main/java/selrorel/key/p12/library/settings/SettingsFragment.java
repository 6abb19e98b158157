/*
 * Declares SettingsFragment in the library settings package; it has no members.
 */
package selrorel.key.p12.library.settings;

public class SettingsFragment {
}
