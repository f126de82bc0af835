/*
 * Enum whose constants carry alias strings given to a varargs constructor; UNASSIGNED has the
 * single alias shown.
 */
package com.evvato.update.descriptor;

public enum Category implements Alias {

    UNASSIGNED("{Unassigned}");

    protected final String aliases[];

    /**
     * Varargs lets each constant list any number of aliases.
     */
    private Category(String ... aliases) {
        this.aliases = aliases;
    }

    @Override
    public String[] getAliases() {
        return this.aliases;
    }

}
