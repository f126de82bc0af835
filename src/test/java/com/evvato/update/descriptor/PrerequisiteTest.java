/*
 * Tests how a Prerequisite hands each of its constraints to the scoped validator for that
 * constraint's type. It records the order of the calls, collects pass and fail results, and leaves
 * out validators whose scope does not match. It also checks that scope ALL cannot be set on a
 * prerequisite and that UNSPECIFIED writes no scope attribute.
 */
package com.evvato.update.descriptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evvato.update.descriptor.constraint.ConstraintResult;
import com.evvato.update.descriptor.constraint.ConstraintValidateResults;
import com.evvato.update.descriptor.constraint.ConstraintValidator;
import com.evvato.update.descriptor.constraint.DateConstraint;
import com.evvato.update.descriptor.constraint.DeviceConstraint;
import com.evvato.update.descriptor.constraint.ScopedConstraintValidator;
import com.evvato.update.descriptor.constraint.VersionConstraint;
import com.evvato.update.descriptor.util.ISO8601Util;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

public class PrerequisiteTest {

    /**
     * JUnit makes a new test instance for each test method, so this record of calls starts empty
     * in every test.
     */
    private final List<String> called = new ArrayList<String>();

    /**
     * Builds one validator for each constraint type, all sharing the given scopes. The date is
     * fixed at 2026-03-15T12:00Z, and the device check always reports device 42 with fwid 7. Only
     * the version varies between calls.
     */
    private ScopedConstraintValidator[] validators(String version, PrerequisiteScope... scopes) {
        return new ScopedConstraintValidator[] {
            new ScopedConstraintValidator((ConstraintValidator<VersionConstraint>) (prerequisite, constraint) -> {
                called.add("version");
                return constraint.validate(version);
            }, scopes),
            new ScopedConstraintValidator((ConstraintValidator<DateConstraint>) (prerequisite, constraint) -> {
                called.add("date");
                return constraint.validate(ISO8601Util.parse("2026-03-15T12:00:00Z"));
            }, scopes),
            new ScopedConstraintValidator(new ConstraintValidator<DeviceConstraint>() {
                @Override
                public ConstraintResult onValidate(Prerequisite prerequisite, DeviceConstraint constraint) {
                    called.add("device");
                    return constraint.validate(42, 7, version);
                }
            }, scopes)
        };
    }

    @Test
    public void validatesEachConstraintThroughItsScopedValidator() {
        VersionConstraint version = new VersionConstraint("[2.0.0,2.1.0)");
        Prerequisite prerequisite = new Prerequisite(PrerequisiteScope.RMS)
                .add(version)
                .add(new DateConstraint(2026, Calendar.MARCH, 1, 0, 0, 0, 2026, Calendar.MARCH, 31, 23, 59, 59))
                .add(new DeviceConstraint(42, 7));

        // 2.0.5 lies in [2.0.0,2.1.0), the date is inside March and the device matches, so all
        // three pass. The calls run in the order the constraints were added.
        ConstraintValidateResults results = prerequisite.validate(validators("2.0.5", PrerequisiteScope.RMS));
        assertTrue(results.isPass());
        assertEquals(3, results.getConstraintResults().size());
        assertEquals(List.of("version", "date", "device"), called);

        // ")" excludes the upper bound, so 2.1.0 fails the version check while the date and device
        // still pass, leaving exactly one failure.
        results = prerequisite.validate(validators("2.1.0", PrerequisiteScope.RMS));
        assertTrue(results.isFail());
        assertEquals(1, results.getFailedConstraintResults().size());
        ConstraintResult failed = results.getFailedConstraintResults().iterator().next();
        // The failed result points back to the very prerequisite and constraint objects, not to
        // copies.
        assertSame(prerequisite, failed.getPrerequisite());
        assertSame(version, failed.getConstraint());
        assertEquals("This update cannot be applied because the current version (2.1.0) is not within the required version range ([2.0.0,2.1.0))", failed.getFailMessage());
    }

    @Test
    public void handsConstraintsOnlyToValidatorsOfItsScopeOrAll() {
        Prerequisite prerequisite = new Prerequisite(PrerequisiteScope.RMS).add(new VersionConstraint("[2.0.0,)"));
        // WEB_UPDATE validators do not match an RMS prerequisite, so no validator runs and no
        // result is produced.
        assertFalse(prerequisite.validate(validators("2.0.5", PrerequisiteScope.WEB_UPDATE)).hasConstraintResults());
        assertTrue(called.isEmpty());
        // Validators scoped ALL do match an RMS prerequisite.
        assertEquals(1, prerequisite.validate(validators("2.0.5", PrerequisiteScope.ALL)).getConstraintResults().size());
        assertEquals(List.of("version"), called);
    }

    @Test
    public void scopeAllIsRefusedAndUnspecifiedMeansNoScope() throws Exception {
        Prerequisite prerequisite = new Prerequisite(PrerequisiteScope.RMS).scope(PrerequisiteScope.UNSPECIFIED);
        assertTrue(prerequisite.isScope(PrerequisiteScope.UNSPECIFIED));
        StringWriter xml = new StringWriter();
        SerializerFactory.create().write(prerequisite, xml);
        // UNSPECIFIED leaves out the scope attribute entirely when written.
        assertFalse(xml.toString().contains("scope"));
        try {
            prerequisite.setScope(PrerequisiteScope.ALL);
            throw new AssertionError("ALL was assigned");
        } catch (UnsupportedOperationException e) {
            // The refused assignment leaves the earlier scope in place.
            assertTrue(prerequisite.isScope(PrerequisiteScope.UNSPECIFIED));
        }
    }
}
