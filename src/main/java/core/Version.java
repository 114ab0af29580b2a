/*
 * The constructor parses the string once into an int array; compareTo then walks the longer of the
 * two arrays, padding the shorter one with zeros.
 */
package core;

/**
 * A dotted version such as "2.10.1", compared part by part as numbers, so "2.10" is newer than
 * "2.9". A missing part counts as 0 ("1.2" equals "1.2.0"); only the leading digits of a part
 * count ("1.3-beta" is 1.3).
 */
public class Version implements Comparable<Version> {
    private final int[] parts;

    public Version(String version) {
        // split drops trailing empty pieces, so "1.2." has two parts, and an empty string gives
        // one part that is read as 0.
        String[] pieces = version.trim().split("\\.");
        parts = new int[pieces.length];
        for (int i = 0; i < pieces.length; i++) {
            String digits = pieces[i].replaceFirst("^(\\d*).*$", "$1");
            // A part too long for an int makes parseInt throw NumberFormatException.
            parts[i] = digits.isEmpty() ? 0 : Integer.parseInt(digits);
        }
    }

    @Override
    public int compareTo(Version other) {
        for (int i = 0; i < Math.max(parts.length, other.parts.length); i++) {
            int mine = i < parts.length ? parts[i] : 0;
            int theirs = i < other.parts.length ? other.parts[i] : 0;
            if (mine != theirs) {
                return Integer.compare(mine, theirs);
            }
        }
        return 0;
    }
}
