/*
 * Tests Descriptor against one XML document that fills every section. It checks that reading,
 * writing and reading again keeps release, devices, prerequisites and properties. It also checks
 * that reading tells unsupported model versions apart from malformed or DOCTYPE-bearing input, and
 * that writing refuses a release lacking groupId.
 */
package com.evvato.update.descriptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvato.update.descriptor.constraint.DateConstraint;
import com.evvato.update.descriptor.constraint.DeviceConstraint;
import com.evvato.update.descriptor.constraint.VersionConstraint;
import com.evvato.update.descriptor.exception.DescriptorSerializationException;
import com.evvato.update.descriptor.exception.DescriptorXmlValidationException;
import com.evvato.update.descriptor.exception.UnsupportedModelVersionException;
import com.evvato.update.descriptor.property.PropertyRebootDelay;
import com.evvato.update.descriptor.property.PropertyRebootMaster;
import com.evvato.update.descriptor.property.PropertyRetryAttempts;
import com.evvato.update.descriptor.property.PropertyTskDelay;
import com.evvato.update.descriptor.util.ISO8601Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class DescriptorTest {

    /**
     * Single-quoted attributes keep the Java literal readable. The published time carries a +02:00
     * offset, and device 7 gives no groupId, artifactId or category. "1.0.0" appears only as the
     * model-version, so replace calls on this text change nothing else.
     */
    private static final String XML = "<descriptor model-version='1.0.0'>"
            + "<release><name>Gateway 2.1</name><groupId>com.evvato.firmware</groupId><artifactId>gateway</artifactId>"
            + "<version>2.1.0</version><published>2026-03-01T12:00:00+02:00</published><extension>bin</extension><scope>LR</scope>"
            + "<labels><label type='SECURITY'>CVE fix</label><label type='ENHANCEMENT'>Faster boot</label></labels>"
            + "<notes><note id='1'>First</note><note>Second</note></notes></release>"
            + "<devices><device id='42' name='Gateway' groupId='com.evvato.gw' artifactId='gw'><models><model id='GW-1' name='Gateway 1' fg='A'/></models></device>"
            + "<device id='7'><models><model id='S-1'/></models></device></devices>"
            + "<prerequisites><prerequisite scope='rms'><version-constraint range='[2.0,2.1)' component='MODEM'/>"
            + "<date-constraint start='2026-03-01T00:00:00Z' end='2026-03-31T23:59:59Z'/></prerequisite>"
            + "<prerequisite scope='web update'><device-constraint id='42' fwid='7' range='[1.0,)' required='false'/></prerequisite></prerequisites>"
            + "</descriptor>";

    /**
     * Goes through the InputStream overload of read, so both read entry points are exercised by
     * the full test.
     */
    private static Descriptor roundTrip(Descriptor descriptor) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Descriptor.write(descriptor, out);
        return Descriptor.read(new ByteArrayInputStream(out.toByteArray()));
    }

    @Test
    public void readsWritesAndReadsAgainAFullDescriptor() throws Exception {
        // Properties are added after reading, so the round trip also proves that properties built
        // in code are written and read back in order.
        Descriptor read = Descriptor.read(XML)
                .add(PropertyRebootDelay.create(30))
                .add(PropertyRebootMaster.create(true))
                .add(PropertyRetryAttempts.create(3))
                .add(PropertyTskDelay.create(5));
        Descriptor descriptor = roundTrip(read);

        Release release = descriptor.getRelease();
        // The coordinate joins groupId, artifactId, extension and version with colons, in that
        // order.
        assertEquals("com.evvato.firmware:gateway:bin:2.1.0", release.getCoordinate());
        assertEquals("Gateway 2.1", release.getName());
        // 12:00 at +02:00 is the instant 10:00 UTC, so the offset is applied on reading rather
        // than dropped.
        assertEquals(ISO8601Util.parse("2026-03-01T10:00:00Z"), release.getPublished());
        // The XML gives scope as "LR", which reads as LIMITED_RELEASE.
        assertEquals(ReleaseScope.LIMITED_RELEASE, release.getScope());
        assertEquals(LabelType.ENHANCEMENT, release.getLabels().get(1).getType());
        assertEquals("CVE fix", release.getLabels().get(0).getContent());
        assertEquals("1", release.getNotes().get(0).getId());
        assertEquals("Second", release.getNotes().get(1).getContent());

        Device gateway = descriptor.getDevices().getDevices().get(0);
        assertEquals("Gateway", gateway.getName());
        assertEquals("com.evvato.gw:gw", gateway.getGroupId() + ":" + gateway.getArtifactId());
        assertEquals("A", gateway.getModels().get(0).getFg());
        Device other = descriptor.getDevices().getDevices().get(1);
        assertEquals(7, other.getId());
        // Neither groupId nor artifactId is in the XML for device 7, yet both come back set:
        // "com.evvato.firmware" and "device-" plus the id.
        assertEquals("com.evvato.firmware:device-7", other.getGroupId() + ":" + other.getArtifactId());
        // The device has no category attribute, so it comes back as UNASSIGNED.
        assertEquals(Category.UNASSIGNED, other.getCategory());

        Prerequisite rms = descriptor.getPrerequisites().get(0);
        assertEquals(PrerequisiteScope.RMS, rms.getScope());
        VersionConstraint version = (VersionConstraint) rms.getConstraints().get(0);
        assertEquals("MODEM:[2.0,2.1)", version.getComponent() + ":" + version.getRange());
        DateConstraint date = (DateConstraint) rms.getConstraints().get(1);
        assertEquals("2026-03-01T00:00:00Z/2026-03-31T23:59:59Z", ISO8601Util.format(date.getStart()) + "/" + ISO8601Util.format(date.getEnd()));
        Prerequisite web = descriptor.getPrerequisites().get(1);
        assertEquals(PrerequisiteScope.WEB_UPDATE, web.getScope());
        DeviceConstraint device = (DeviceConstraint) web.getConstraints().get(0);
        // The text form joins id, fwid and range as ID=42:FWID=7:VER=[1.0,).
        assertEquals("DeviceConstraint {ID=42:FWID=7:VER=[1.0,)}", device.toString());
        assertEquals(false, device.getRequired());

        assertEquals(4, descriptor.getProperties().size());
        assertTrue(PropertyRebootDelay.isProperty(descriptor.getProperties().get(0)));
        // The reboot delay created from the int 30 is held and compared as the string "30".
        assertEquals("30", descriptor.getProperties().get(0).getValue());
        assertTrue(PropertyRebootMaster.isProperty(descriptor.getProperties().get(1)));
        assertTrue(PropertyRetryAttempts.isProperty(descriptor.getProperties().get(2)));
        assertTrue(PropertyTskDelay.isProperty(descriptor.getProperties().get(3)));
        // Comparing the dumps from before and after the round trip catches any field that the
        // write or read drops.
        assertEquals(read.toString(), descriptor.toString());
    }

    @Test
    public void refusesAnUnsupportedModelVersion() throws Exception {
        // A try block is used instead of the expected attribute so the version carried by the
        // exception can be asserted too.
        try {
            Descriptor.read(XML.replace("1.0.0", "2.0.0"));
            throw new AssertionError("model-version 2.0.0 was read");
        } catch (UnsupportedModelVersionException e) {
            assertEquals("2.0.0", e.getDescriptorModelVersion());
        }
    }

    @Test(expected = DescriptorXmlValidationException.class)
    public void refusesAMissingModelVersion() throws Exception {
        // Without the attribute the result is an XML validation error, not an unsupported-version
        // error.
        Descriptor.read(XML.replace(" model-version='1.0.0'", ""));
    }

    @Test(expected = DescriptorXmlValidationException.class)
    public void refusesTextThatIsNotXml() throws Exception {
        Descriptor.read("descriptor 1.0.0");
    }

    @Test(expected = DescriptorXmlValidationException.class)
    public void refusesADocumentTypeDefinition() throws Exception {
        // Fails because the parser factory in Descriptor.read disallows DOCTYPE declarations.
        Descriptor.read("<!DOCTYPE descriptor>" + XML);
    }

    @Test(expected = DescriptorSerializationException.class)
    public void refusesToWriteAReleaseWithoutGroupId() throws Exception {
        // The parsed release is replaced with one lacking groupId; the write must fail rather than
        // emit it.
        Descriptor.write(Descriptor.read(XML).release(new Release().artifactId("gateway").version("2.1.0").extension("bin")), new ByteArrayOutputStream());
    }
}
