/*
 * Scopes a prerequisite can belong to, each with its text aliases; WEB_UPDATE accepts four
 * spellings of the same name.
 */
package com.evvato.update.descriptor;

public enum PrerequisiteScope implements Alias {

    UNSPECIFIED("") , 
    ALL("all"), 
    RMS("rms"), 
    WEB_UPDATE("web-update", "webupdate", "web update", "web_update");
    
    protected final String[] aliases;

    private PrerequisiteScope(String ... aliases) {
        this.aliases = aliases;
    }

    @Override
    public String[] getAliases() {
        return this.aliases;
    }
}
