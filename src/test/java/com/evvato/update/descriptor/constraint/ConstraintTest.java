/*
 * Tests the three constraint types on their own. It covers the date window bounds, version ranges
 * with sanitized versions and optional components, and device id, fwid and range checks with the
 * required flag. It also covers fail messages, both the defaults and templates with ${...} tokens,
 * and how a ConstraintResult takes its message and resource id from an attached constraint.
 */
package com.evvato.update.descriptor.constraint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvato.update.descriptor.util.ISO8601Util;

import java.util.Calendar;

import org.junit.Test;

public class ConstraintTest {

    @Test
    public void dateConstraintChecksItsWindow() {
        // Months are the zero-based Calendar constants, so this window runs from 1 March 00:00:00
        // to 31 March 23:59:59.
        DateConstraint march = new DateConstraint(2026, Calendar.MARCH, 1, 0, 0, 0, 2026, Calendar.MARCH, 31, 23, 59, 59);
        assertTrue(march.validate(ISO8601Util.parse("2026-03-15T12:00:00Z")).isPass());
        assertTrue(march.validate(ISO8601Util.parse("2026-02-28T12:00:00Z")).isFail());
        ConstraintResult late = march.validate(ISO8601Util.parse("2026-04-01T12:00:00Z"));
        assertTrue(late.isFail());
        // Both bounds are inclusive (start >=, end <=), and all three dates are printed in UTC.
        assertEquals("This update cannot be applied because the current date (2026-04-01T12:00:00 UTC) is not within the required date range"
                + " (start >= 2026-03-01T00:00:00 UTC, end <= 2026-03-31T23:59:59 UTC)", late.getFailMessage());
        assertEquals("update.date-constraint.fail-message", late.getFailMessageResourceId());
    }

    @Test
    public void versionConstraintChecksRangeAndComponent() {
        VersionConstraint constraint = new VersionConstraint("[1.0,2.0)");
        // "V1_5" is sanitized to 1.5 before the range check.
        assertTrue(constraint.validate("V1_5").isPass());
        ConstraintResult outside = constraint.validate("v2_0");
        assertTrue(outside.isFail());
        // The message shows the sanitized "2.0", not the raw "v2_0".
        assertEquals("This update cannot be applied because the current version (2.0) is not within the required version range ([1.0,2.0))", outside.getFailMessage());
        // A constraint without a component fails when the caller names one.
        assertTrue(constraint.validate("1.5", "MODEM").isFail());
        // Component names match regardless of case.
        assertTrue(new VersionConstraint("[1.0,2.0)", "modem").validate("1.5", "MODEM").isPass());
        // A range that does not parse yields a failed result rather than an exception.
        assertTrue(new VersionConstraint("[1.0").validate("1.5").isFail());
    }

    @Test
    public void deviceConstraintChecksIdFwidAndRange() {
        assertTrue(new DeviceConstraint(42, 7).validate(42, 7, "1.0").isPass());
        ConstraintResult otherDevice = new DeviceConstraint(42, 7).validate(43, 7, "1.0");
        assertTrue(otherDevice.isFail());
        // The default device range is [0,), and the message names the required device id, 42, not
        // the one found.
        assertEquals("This update cannot be applied because the current device (42) is not detected or is outside the bounds of the required version range ([0,))", otherDevice.getFailMessage());
        assertTrue(new DeviceConstraint(42, 7).validate(42, 8, "1.0").isFail());
        // With required set to false, a missing device or a fwid mismatch passes.
        assertTrue(new DeviceConstraint(42, false).validate(43, 7, "1.0").isPass());
        assertTrue(new DeviceConstraint(42, 7, false).validate(42, 8, "1.0").isPass());
        // A constraint built from an id and a range checks only the version when fwid is null: 1.0
        // is below [2.0,) and fails, 2.1 passes.
        assertTrue(new DeviceConstraint(42, "[2.0,)").validate(42, null, "1.0").isFail());
        assertTrue(new DeviceConstraint(42, "[2.0,)").validate(42, null, "2.1").isPass());
    }

    @Test
    public void customFailMessagesFillTheirTokens() {
        VersionConstraint constraint = new VersionConstraint("[1.0,2.0)").failMessage("Needs ${RANGE}, has ${VERSION}");
        // ${RANGE} and ${VERSION} are filled from the constraint's range and the version last
        // validated.
        assertEquals("Needs [1.0,2.0), has 2.5", constraint.validate("2.5").getFailMessage());
    }

    @Test
    public void resultFallsBackToItsConstraint() {
        VersionConstraint constraint = new VersionConstraint("[1.0,2.0)").failMessageResourceId("update.too-new");
        constraint.validate("2.5");
        // A result made without its own message takes both the message and the resource id from
        // the attached constraint.
        ConstraintResult result = ConstraintResult.FAIL().constraint(constraint);
        assertEquals(constraint.getFailMessage(), result.getFailMessage());
        assertEquals("update.too-new", result.getFailMessageResourceId());
        assertEquals("Range [1.0,2.0)", ConstraintResult.FAIL("Range ${RANGE}").constraint(constraint).getFailMessage());
        // With no constraint attached, the template is returned with its tokens unfilled.
        assertEquals("Range ${RANGE}", ConstraintResult.FAIL("Range ${RANGE}").getFailMessage());
    }
}
