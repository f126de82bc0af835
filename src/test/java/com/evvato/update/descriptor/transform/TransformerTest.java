/*
 * Tests the string transformers used by the XML mapping. Scopes and categories are read from
 * aliases in any case, and unknown text falls back to a default. Dates are read from ISO 8601 or a
 * date-only form and always written in UTC ISO 8601.
 */
package com.evvato.update.descriptor.transform;

import static org.junit.Assert.assertEquals;

import com.evvato.update.descriptor.Category;
import com.evvato.update.descriptor.PrerequisiteScope;
import com.evvato.update.descriptor.ReleaseScope;

import java.text.ParseException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import org.junit.Test;

public class TransformerTest {

    @Test
    public void readsAliasesAndFallsBackToUnknown() throws Exception {
        assertEquals(ReleaseScope.GENERAL_AVAILABILITY, new ReleaseScopeTransformer().read("GA"));
        // Matching ignores case: lowercase "beta" still reads as BETA.
        assertEquals(ReleaseScope.BETA, new ReleaseScopeTransformer().read("beta"));
        assertEquals(ReleaseScope.UNKNOWN, new ReleaseScopeTransformer().read("nightly"));
        assertEquals(PrerequisiteScope.WEB_UPDATE, new PrerequisiteScopeTransformer().read("web update"));
        assertEquals(PrerequisiteScope.UNSPECIFIED, new PrerequisiteScopeTransformer().read("ota"));
        // UNSPECIFIED is written as an empty string, matching a prerequisite that has no scope.
        assertEquals("", new PrerequisiteScopeTransformer().write(PrerequisiteScope.UNSPECIFIED));
        assertEquals(Category.UNASSIGNED, new CategoryTransformer().read("sensor"));
    }

    @Test
    public void readsIso8601AndFallbackFormatsAndWritesIso8601() throws Exception {
        ISO8601DateFormatTransformer transformer = new ISO8601DateFormatTransformer();
        // The offset is applied and the result is written in UTC.
        assertEquals("2026-03-01T10:00:00Z", transformer.write(transformer.read("2026-03-01T12:00:00+02:00")));
        // The 250 milliseconds are not written out.
        assertEquals("2026-03-01T10:00:00Z", transformer.write(transformer.read("2026-03-01T10:00:00.250Z")));
        Date fallback = transformer.read("2026-03-01");
        // A date-only value is midnight in the JVM's default time zone, so the expected value is
        // built the same way.
        assertEquals(Date.from(LocalDate.of(2026, 3, 1).atStartOfDay(ZoneId.systemDefault()).toInstant()), fallback);
        assertEquals(fallback, transformer.read(transformer.write(fallback)));
    }

    @Test(expected = ParseException.class)
    public void refusesAnUnknownDateFormat() throws Exception {
        new ISO8601DateFormatTransformer().read("first of March");
    }
}
