/*
 * One model of a device, mapped to a model element with a required id attribute and optional name
 * and fg attributes. The three-argument constructor chains to the two-argument one and then sets
 * fg, and each property has a bean accessor pair and a fluent pair that returns this.
 */
package com.evvato.update.descriptor;

import com.evvato.update.descriptor.util.LineStringBuilder;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(strict=false,name="model")
public class Model {

    public Model() {
        super();
    }
    
    public Model(String id, String name) {
        setId(id);
        setName(name);
    }
    
    public Model(String id, String name, String fg) {
        this(id,name);
        setFg(fg);
    }

    /**
     * Required on read, so a model element without an id attribute fails to deserialize, although
     * instances built in code may leave it null.
     */
    @Attribute(required=true)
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
    
    public Model id(String id) {
        this.setId(id);
        return this;
    }

    @Attribute(required=false,empty="")
    private String name;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String name() {
        return getName();
    }
    
    public Model name(String name) {
        this.setName(name);
        return this;
    }

    @Attribute(required=false,empty="")
    private String fg;

    public String getFg() {
        return this.fg;
    }

    public void setFg(String fg) {
        this.fg = fg;
    }

    public String fg() {
        return getFg();
    }
    
    public Model fg(String fg) {
        this.setFg(fg);
        return this;
    }

    @Override
    public String toString() {
        return toString(null);
    }

    /**
     * The name and fg lines are skipped while null, but the id line is always printed and shows
     * null when no id was set.
     */
    public String toString(String prefix) {
        LineStringBuilder sb = new LineStringBuilder(prefix);
        sb.appendLine("-------------------------------------------------");
        sb.appendLine("MODEL:");
        sb.appendLine("-------------------------------------------------");
        sb.appendLine("  MODEL ID          : " + getId());
        if (getName() != null) {
            sb.appendLine("  MODEL NAME        : " + getName());
        }
        if (getFg() != null) {
            sb.appendLine("  MODEL FG          : " + getFg());
        }
        return sb.toString();
    }
    
}
