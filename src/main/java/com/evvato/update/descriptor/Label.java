/*
 * Holds one label of a release: a required type attribute taken from LabelType and free-text
 * content carried as the element's text, written as CDATA. Constructors and fluent setters let a
 * label be built in one expression, and toString renders it as a small text block.
 */
package com.evvato.update.descriptor;

import com.evvato.update.descriptor.util.LineStringBuilder;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(strict=false,name="label")
public class Label {

    public Label() {
        super();
    }

    public Label(LabelType type) {
        setType(type);
    }

    public Label(LabelType type, String content) {
        this(type);
        setContent(content);
    }

    /**
     * Required on read, so a label element without a type fails to load; objects built in code
     * start as UNKNOWN.
     */
    @Attribute(required=true)
    private LabelType type = LabelType.UNKNOWN;

    public LabelType getType() {
        return this.type;
    }

    public void setType(LabelType type) {
        this.type = type;
    }

    public LabelType type() {
        return getType();
    }

    public Label type(LabelType type) {
        this.setType(type);
        return this;
    }

    @Text(required=false,empty="",data=true)
    private String content = "";

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    
    public String content() {
        return getContent();
    }

    public Label content(String content) {
        this.setContent(content);
        return this;
    }
    
    @Override
    public String toString() {
        return toString("");
    }
    
    /**
     * Content starts as an empty string, so the content line is printed unless setContent(null)
     * was called.
     */
    public String toString(String prefix) {
        LineStringBuilder sb = new LineStringBuilder(prefix);
        sb.appendLine("-------------------------------------------------");
        sb.appendLine("LABEL:");
        sb.appendLine("-------------------------------------------------");
        sb.appendLine("  LABEL TYPE        : " + getType());
        if (getContent() != null) {
            sb.appendLine("  LABEL CONTENT     : " + getContent());
        }
        return sb.toString();
    }
}
