/*
 * Base class for descriptor elements that map a required integer id attribute and an optional name
 * attribute through Simple XML annotations. Its fluent setters return the subclass type so calls
 * can be chained.
 */
package com.evvato.update.descriptor;

import org.simpleframework.xml.Attribute;

/**
 * A subclass passes itself as T, which makes the fluent setters return the subclass type.
 */
public abstract class AbstractIdDescriptor<T extends AbstractIdDescriptor<T>> {

    public AbstractIdDescriptor() {
        super();
    }

    public AbstractIdDescriptor(int id, String name) {
        setId(id);
        setName(name);
    }

    @Attribute(required=true)
    private int id;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int id() {
        return getId();
    }

    public T id(int id) {
        this.setId(id);
        // Unchecked cast; it is only correct when the subclass declares itself as T.
        return (T) this;
    }

    @Attribute(required=false)
    private String name = null;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String name() {
        return getName();
    }

    public T name(String name) {
        this.setName(name);
        return (T) this;
    }

}
