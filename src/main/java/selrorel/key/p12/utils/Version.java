/*
 * Holds a version as an array of integer parts, built from major and minor or parsed from a dotted
 * string, and orders versions part by part, taking any part one side lacks as zero.
 */
package selrorel.key.p12.utils;

/**
 * A dotted version number such as "1.2"; missing parts count as zero.
 */
public class Version implements Comparable<Version> {
    private final int[] _parts;

    public Version(int major, int minor) {
        _parts = new int[] {major, minor};
    }

    private Version(int[] parts) {
        _parts = parts;
    }

    public static Version fromString(String version) {
        // Whitespace around the string is trimmed before splitting on literal dots. A piece that
        // is not an integer, such as the empty piece in "1..2", makes parseInt throw
        // NumberFormatException.
        String[] pieces = version.trim().split("\\.");
        int[] parts = new int[pieces.length];
        for (int i = 0; i < pieces.length; i++) {
            parts[i] = Integer.parseInt(pieces[i]);
        }
        return new Version(parts);
    }

    @Override
    public int compareTo(Version other) {
        // Runs to the longer length, so "1.2" against "1.2.0" compares 0 with 0 at index 2 and
        // returns 0.
        int length = Math.max(_parts.length, other._parts.length);
        for (int i = 0; i < length; i++) {
            int difference = part(i) - other.part(i);
            if (difference != 0) {
                // Only the sign is returned. For example, "1.10" against "1.9" gives 10 - 9 = 1.
                return difference < 0 ? -1 : 1;
            }
        }
        return 0;
    }

    private int part(int index) {
        return index < _parts.length ? _parts[index] : 0;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < _parts.length; i++) {
            result.append(i == 0 ? "" : ".").append(_parts[i]);
        }
        return result.toString();
    }
}
