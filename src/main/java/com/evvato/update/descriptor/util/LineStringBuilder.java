/*
 * Collects text in a StringBuilder, wrapping each appended piece in an optional prefix and suffix.
 * The formatting and line methods route through append(String), so the prefix and suffix are
 * applied the same way everywhere. The line methods then add the platform line separator, while
 * appendRaw writes text with no decoration.
 */
package com.evvato.update.descriptor.util;

public class LineStringBuilder {
    protected StringBuilder sb;

    protected String prefix = null;
    protected String suffix = null;

    protected final String lineSeparator;

    public LineStringBuilder() {
        this.sb = new StringBuilder();
        this.lineSeparator = System.getProperty("line.separator");
    }

    public LineStringBuilder(String prefix) {
        this();
        this.prefix = prefix;
    }

    public LineStringBuilder(String prefix, String suffix) {
        this(prefix);
        this.suffix = suffix;
    }

    /**
     * Null data writes nothing, not even the prefix or suffix; with prefix "> " and suffix ";",
     * "a" becomes "> a;".
     */
    public void append(String data) {
        if (data == null)
            return;

        if (this.prefix != null) {
            this.sb.append(this.prefix);
        }

        this.sb.append(data);

        if (this.suffix != null) {
            this.sb.append(this.suffix);
        }
    }

    public void appendRaw(String data) {
        if (data == null)
            return;


        this.sb.append(data);

    }

    /**
     * The pattern is formatted first, so the prefix and suffix wrap the finished text and are
     * never treated as format patterns.
     */
    public void append(String data, String... args) {
        if (data == null)
            return;

        this.append(String.format(data, args));
    }

    public void appendLine(String line) {
        if (line == null)
            return;

        this.append(line);
        // The separator is written after the suffix, so a suffix of ";" gives lines ending in ";"
        // and then the separator.
        this.sb.append(this.lineSeparator);
    }

    public void appendLine(String line, String... args) {
        if (line == null)
            return;

        this.append(String.format(line, args));
        this.sb.append(this.lineSeparator);
    }

    public long length() {
        return this.sb.length();
    }

    /**
     * This is the live buffer, so text written through it skips the prefix, suffix and null
     * checks.
     */
    public StringBuilder getBuilder() {
        return this.sb;
    }

    @Override
    public String toString() {
        return this.sb.toString();
    }
}
