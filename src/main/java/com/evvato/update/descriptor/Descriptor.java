/*
 * Maps the XML root element "descriptor" to a release, an optional device list, scoped
 * prerequisites and properties, all tagged with a model-version attribute. Reading takes two
 * passes over the same bytes. A SAX pass with ModelVersionHandler checks the model-version and
 * refuses DOCTYPE declarations. Only then does the Simple serializer from SerializerFactory build
 * the object graph. Writing goes straight through the serializer. toString walks the same parts in
 * field order to give an indented text dump.
 */
package com.evvato.update.descriptor;

import com.evvato.update.descriptor.exception.BreakParsingException;
import com.evvato.update.descriptor.exception.DescriptorDeserializationException;
import com.evvato.update.descriptor.exception.DescriptorSerializationException;
import com.evvato.update.descriptor.exception.DescriptorValidationException;
import com.evvato.update.descriptor.exception.DescriptorXmlValidationException;
import com.evvato.update.descriptor.exception.UnsupportedModelVersionException;
import com.evvato.update.descriptor.util.LineStringBuilder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.xml.sax.SAXException;

@Root(strict=false,name="descriptor")
public class Descriptor {

    /**
     * Defaults to "1.0.0", so a descriptor built in code and written out carries that model
     * version unless it is changed.
     */
    @Attribute(name="model-version",required=true)
    private String modelVersion = "1.0.0";

    public String getModelVersion() {
        return this.modelVersion;
    }

    public void setModelVersion(String modelVersion) {
        this.modelVersion = modelVersion;
    }

    public String modelVersion() {
        return getModelVersion();
    }

    /**
     * Each fluent setter returns this, so calls can be chained after read or a constructor, as in
     * read(xml).add(...).add(...).
     */
    public Descriptor modelVersion(String modelVersion) {
        this.setModelVersion(modelVersion);
        return this;
    }

    /**
     * Marked required, so the serializer refuses to write a descriptor without a release and to
     * read XML that lacks one.
     */
    @Element(required=true)
    private Release release;

    public Release getRelease() {
        return this.release;
    }

    public void setRelease(Release release) {
        this.release = release;
    }

    public Release release() {
        return getRelease();
    }

    public Descriptor release(Release release) {
        this.setRelease(release);
        return this;
    }

    /**
     * Starts as an empty Devices so getDevices is not null on a new descriptor; setDevices(null)
     * can still clear it, and toString allows for that.
     */
    @Element(required=false)
    private Devices devices = new Devices();

    public Devices getDevices() {
        return this.devices;
    }

    public void setDevices(Devices devices) {
        this.devices = devices;
    }

    public Devices devices() {
        return getDevices();
    }

    public Descriptor devices(Devices devices) {
        this.setDevices(devices);
        return this;
    }

    @Path("prerequisites")
    @ElementList(type=Prerequisite.class,required=false,empty=true,inline=true)
    private List<Prerequisite> prerequisites = new ArrayList<Prerequisite>();

    public List<Prerequisite> getPrerequisites() {
        return this.prerequisites;
    }

    public List<Prerequisite> prerequisites() {
        return getPrerequisites();
    }

    public void setPrerequisites(List<Prerequisite> prerequisites) {
        this.prerequisites = prerequisites;
    }

    public Descriptor prerequisites(List<Prerequisite> prerequisites) {
        this.setPrerequisites(prerequisites);
        return this;
    }

    /**
     * Appends to whatever list is held at the time, including one passed to setPrerequisites; the
     * list is not copied.
     */
    public Descriptor add(Prerequisite prerequisite) {
        this.prerequisites.add(prerequisite);
        return this;
    }

    /**
     * Same layout as prerequisites: property elements sit inline under a properties wrapper, which
     * may be absent.
     */
    @Path("properties")
    @ElementList(type=Property.class,required=false,empty=true,inline=true)
    private List<Property> properties = new ArrayList<Property>();

    public List<Property> getProperties() {
        return this.properties;
    }

    public List<Property> properties() {
        return getProperties();
    }

    public void setProperties(List<Property> properties) {
        this.properties = properties;
    }

    public Descriptor properties(List<Property> properties) {
        this.setProperties(properties);
        return this;
    }

    /**
     * Keeps insertion order, which is the order the properties are written and later read back.
     */
    public Descriptor add(Property property) {
        this.properties.add(property);
        return this;
    }

    public static Descriptor read(String xml) throws DescriptorValidationException, UnsupportedModelVersionException {
        // The text is encoded as UTF-8 bytes, so both parsing passes in read(byte[]) see the same
        // input.
        return read(xml.getBytes(StandardCharsets.UTF_8));
    }

    public static Descriptor read(InputStream stream) throws DescriptorValidationException, UnsupportedModelVersionException, IOException {
        // The whole stream is buffered up front, because the private reader parses the content
        // twice and a stream can be consumed only once.
        return read(stream.readAllBytes());
    }

    /**
     * Failures split three ways. An unsupported version surfaces as
     * UnsupportedModelVersionException. Any other problem in the first pass becomes
     * DescriptorXmlValidationException. A failure while mapping to objects becomes
     * DescriptorDeserializationException.
     */
    private static Descriptor read(byte[] xml) throws DescriptorValidationException, UnsupportedModelVersionException {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Any document with a DOCTYPE is then rejected by the parser before the version check;
            // the test with "<!DOCTYPE descriptor>" relies on this.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            factory.newSAXParser().parse(new ByteArrayInputStream(xml), new ModelVersionHandler());
        } catch (BreakParsingException e) {
            // the model-version is supported
        } catch (SAXException e) {
            // The version handler reports an unsupported version as the cause of a SAXException;
            // unwrapping it here lets callers catch the specific type and read the offending
            // version.
            if (e.getCause() instanceof UnsupportedModelVersionException) {
                throw (UnsupportedModelVersionException) e.getCause();
            }
            throw new DescriptorXmlValidationException(e);
        } catch (ParserConfigurationException | IOException e) {
            throw new DescriptorXmlValidationException(e);
        }
        try {
            // Reached after the first pass ends normally or by BreakParsingException. A fresh
            // stream over the same bytes is used because the first one has been read.
            return SerializerFactory.create().read(Descriptor.class, new ByteArrayInputStream(xml));
        } catch (Exception e) {
            throw new DescriptorDeserializationException(e);
        }
    }

    public static void write(Descriptor descriptor, OutputStream stream) throws DescriptorSerializationException {
        try {
            // Every failure, including a missing required element, is rethrown as
            // DescriptorSerializationException; the stream is neither flushed nor closed here.
            SerializerFactory.create().write(descriptor, stream);
        } catch (Exception e) {
            throw new DescriptorSerializationException(e);
        }
    }

    @Override
    public String toString() {
        return toString("");
    }

    /**
     * The prefix goes to LineStringBuilder and to every child's toString, so nested lines share
     * the same indentation.
     */
    public String toString(String prefix) {
        LineStringBuilder sb = new LineStringBuilder(prefix);
        sb.appendLine("-------------------------------------------------");
        sb.appendLine("DESCRIPTOR:   (model-version " + getModelVersion() + ")");
        if (getRelease() != null) {
            // Children return whole blocks of lines, so they are appended raw rather than as a
            // single line.
            sb.appendRaw(getRelease().toString(prefix));
        }
        if (getDevices() != null) {
            sb.appendRaw(getDevices().toString(prefix));
        }
        for (Prerequisite prerequisite : getPrerequisites()) {
            sb.appendRaw(prerequisite.toString(prefix));
        }
        for (Property property : getProperties()) {
            sb.appendRaw(property.toString(prefix));
        }
        return sb.toString();
    }

}
