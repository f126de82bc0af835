/*
 * A key/value pair mapped to a property element, with the key as a required attribute and the
 * value as required text content written as CDATA, plus bean and fluent accessors.
 */
package com.evvato.update.descriptor;

import com.evvato.update.descriptor.util.LineStringBuilder;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(strict=false,name="property")
public class Property {

    public Property() {
        super();
    }

    public Property(String key) {
        setKey(key);
    }
    
    public Property(String key, String value) {
        setKey(key);
        setValue(value);
    }
    
    @Attribute(required=true)
    private String key;

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }
    
    public String key() {
        return getKey();
    }

    public Property key(String key) {
        this.setKey(key);
        return this;
    }
    
    /**
     * Required on read; properties built in code start with an empty value, not null.
     */
    @Text(required=true,data=true)
    private String value = "";

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
    
    public String value() {
        return getValue();
    }

    public Property value(String value) {
        this.setValue(value);
        return this;
    }

    @Override
    public String toString() {
        return toString("");
    }
    
    /**
     * Renders a single line, so key mode with value fast gives PROPERTY : mode=fast.
     */
    public String toString(String prefix) {
        LineStringBuilder sb = new LineStringBuilder(prefix);
        sb.appendLine("PROPERTY : " + getKey() + "=" + getValue());
        return sb.toString();
    }
    
}
