/*
 * Tests VersionUtil: cleaning raw version strings, checking ranges and comparing versions. A range
 * that does not parse throws here, while VersionConstraint turns the same case into a failed
 * result.
 */
package com.evvato.update.descriptor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.eclipse.aether.version.InvalidVersionSpecificationException;
import org.junit.Test;

public class VersionUtilTest {

    @Test
    public void sanitizesVersionStrings() {
        // A leading V or v is dropped and underscores become dots; the "-beta" suffix is kept.
        assertEquals("1.2.3-beta", VersionUtil.sanitizeVersionString("V1_2_3-beta"));
        assertEquals("1.2", VersionUtil.sanitizeVersionString(" v1.2 "));
    }

    @Test
    public void checksRangesAndComparesVersions() throws Exception {
        assertTrue(VersionUtil.isInRange("[1.0,2.0)", "v1_5"));
        assertFalse(VersionUtil.isInRange("[1.0,2.0)", "2.0"));
        // Parts compare as numbers, so 1.10 sorts after 1.9.
        assertTrue(VersionUtil.compare("1.10", "1.9") > 0);
        assertEquals(0, VersionUtil.compare("V1_0", "1.0"));
    }

    @Test(expected = InvalidVersionSpecificationException.class)
    public void refusesARangeThatDoesNotParse() throws Exception {
        VersionUtil.isInRange("[2.0", "1.0");
    }
}
