/*
 * Parses version strings and ranges with Aether's GenericVersionScheme, after an optional cleanup
 * that drops a leading V or v and turns underscores into periods in the part before the first
 * hyphen. The String overloads parse their arguments and delegate to the Version and VersionRange
 * overloads. Version strings passed to getVersion(String) are always cleaned up, but range strings
 * are parsed exactly as given. Each parse builds a new scheme, so no state is shared between
 * calls.
 */
package com.evvato.update.descriptor.util;

import org.eclipse.aether.util.version.GenericVersionScheme;
import org.eclipse.aether.version.InvalidVersionSpecificationException;
import org.eclipse.aether.version.Version;
import org.eclipse.aether.version.VersionConstraint;
import org.eclipse.aether.version.VersionRange;

public class VersionUtil {
    /**
     * Example: " v1_2_3-beta_1 " is trimmed to "v1_2_3-beta_1", loses the "v", and becomes
     * "1.2.3-beta_1". A null argument fails at trim with a NullPointerException.
     */
    public static String sanitizeVersionString(String version) {

        version = version.trim();

        if (version.startsWith("V")) {
            version = version.substring(1);
        }

        if (version.startsWith("v")) {
            version = version.substring(1);
        }

        version = version.trim();

        //fill in periods where underscores are;
        //AND strip spaces
        if (version.contains("_")) {
            // Only the first hyphen-separated part is rewritten, so qualifiers after a hyphen keep
            // their underscores and spaces. Spaces are removed only when an underscore is present.
            String[] parts = version.split("-");

            StringBuilder sb;

            if (parts.length > 0) {
                parts[0] = parts[0].replace("_", ".");
                parts[0] = parts[0].replace(" ", "");
            }

            sb = new StringBuilder();

            for (int index = 0; index < parts.length; index++) {
                sb.append(parts[index]);
                if ((index + 1) < parts.length) {
                    sb.append("-");
                }
            }

            version = sb.toString();
        }

        return version;
    }

    public static Version getVersion(String version) throws InvalidVersionSpecificationException {
        return VersionUtil.getVersion(version, true);
    }

    public static Version getVersion(String version, boolean sanitize) throws InvalidVersionSpecificationException {
        GenericVersionScheme scheme = new GenericVersionScheme();

        if (sanitize) {
            version = VersionUtil.sanitizeVersionString(version);
        }

        return scheme.parseVersion(version);
    }

    public static VersionRange getVersionRange(String versionRange) throws InvalidVersionSpecificationException {
        GenericVersionScheme scheme = new GenericVersionScheme();

        VersionConstraint vc = scheme.parseVersionConstraint(versionRange);

        // A bare version such as "1.5" yields a constraint with no range, so it is wrapped as the
        // exact range "[1.5]". A range such as "[1.0,2.0)" is used as parsed.
        return vc.getRange() != null ? vc.getRange() : scheme.parseVersionRange("[" + vc.getVersion() + "]");
    }

    public static boolean isNotInRange(String range, String version) throws InvalidVersionSpecificationException {
        return !VersionUtil.isInRange(range, version);
    }

    public static boolean isInRange(String range, String version) throws InvalidVersionSpecificationException {
        // The version string is cleaned up before the check, but the range string is not.
        return VersionUtil.getVersionRange(range).containsVersion(VersionUtil.getVersion(version));
    }

    public static boolean isNotInRange(VersionRange range, Version version) {
        return !VersionUtil.isInRange(range, version);
    }

    public static boolean isInRange(VersionRange range, Version version) {
        return range.containsVersion(version);
    }

    public static int compare(String versionA, String versionB) throws InvalidVersionSpecificationException {
        return compare(getVersion(versionA), getVersion(versionB));
    }

    public static int compare(Version versionA, Version versionB) {
        // Follows the Comparable contract: the result is negative, zero or positive when A sorts
        // before, equal to, or after B under the generic scheme's ordering.
        return versionA.compareTo(versionB);
    }
}
