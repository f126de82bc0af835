/*
 * SAX handler that checks a descriptor's model-version attribute before the full document is
 * bound. On the first element named descriptor, matched case-insensitively by qualified name, it
 * either rejects the version or throws BreakParsingException to stop reading at once, and any
 * elements before it are ignored.
 */
package com.evvato.update.descriptor;

import com.evvato.update.descriptor.exception.BreakParsingException;
import com.evvato.update.descriptor.exception.UnsupportedModelVersionException;
import com.evvato.update.descriptor.util.VersionUtil;

import org.eclipse.aether.version.InvalidVersionSpecificationException;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class ModelVersionHandler extends DefaultHandler {
    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        if (qName.equalsIgnoreCase("descriptor")) {
            String modelVersion = atts.getValue("model-version");
            if (modelVersion != null && !modelVersion.isEmpty()) {
                try {
                    // The closed range [1.0.0,1.0.0] admits exactly version 1.0.0; any other
                    // version is wrapped as an UnsupportedModelVersionException inside a
                    // SAXException.
                    if (VersionUtil.isNotInRange("[1.0.0,1.0.0]",modelVersion)) {
                        throw new SAXException(new UnsupportedModelVersionException(String.format("Descriptor model-version '%s' is not supported.  (Supported model-version range: '[1.0.0,1.0.0]')",modelVersion),modelVersion));
                    } else {
                        // Bail out now....
                        throw new BreakParsingException();
                    }
                } catch (InvalidVersionSpecificationException e) {
                    // Raised when the version text cannot be parsed for the range check.
                    throw new SAXException(e);
                }
            } else {
                throw new SAXException(new Exception("Missing 'model-version' attribute in <descriptor> element."));
            }
        }
    }
}
