/*
 * Kinds of release label, each carrying the display aliases that getAliases returns; UNKNOWN uses
 * a braced placeholder text.
 */
package com.evvato.update.descriptor;

public enum LabelType implements Alias{
    
    MAINTENANCE("Maintenance"),
    SECURITY   ("Security"),
    CRITICAL   ("Critical"),
    ENHANCEMENT("Enhancement"),
    UNKNOWN    ("{Unknown}");
    
    protected final String aliases[];

    private LabelType(String ... aliases) {
        this.aliases = aliases;
    }
    
    @Override
    public String[] getAliases() {
        return this.aliases;
    }
    
}
