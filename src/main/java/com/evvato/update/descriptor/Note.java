/*
 * A release note mapped to a note element, with an optional id attribute and required text content
 * written as CDATA. Constructors take the content alone or together with an id, and toString
 * renders the note as a text block.
 */
package com.evvato.update.descriptor;

import com.evvato.update.descriptor.util.LineStringBuilder;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(strict=false,name="note")
public class Note {

    public Note() {
        super();
    }

    public Note(String content) {
        setContent(content);
    }
    
    public Note(String id, String content) {
        setId(id);
        setContent(content);
    }
    
    @Attribute(required=false)
    private String id;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }
    
    public String id() {
        return getId();
    }

    public Note id(String id) {
        this.setId(id);
        return this;
    }
    
    /**
     * Required on read, so a note element must carry text; objects built in code start with an
     * empty string.
     */
    @Text(required=true,data=true)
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

    public Note content(String content) {
        this.setContent(content);
        return this;
    }
    
    @Override
    public String toString() {
        return toString("");
    }
    
    public String toString(String prefix) {
        LineStringBuilder sb = new LineStringBuilder(prefix);
        sb.appendLine("-------------------------------------------------");
        sb.appendLine("RELEASE NOTE:");
        sb.appendLine("-------------------------------------------------");
        // The id line appears only when an id was set, while the content is always printed, as
        // null if it was cleared.
        if (getId() != null) {
            sb.appendLine("  NOTE ID           : " + getId());
        }
        sb.appendLine("  NOTE CONTENT      : " + getContent());
        return sb.toString();
    }
    
    

}
