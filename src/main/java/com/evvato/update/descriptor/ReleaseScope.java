/*
 * Release scopes, each with its display name as the first alias; the first three also carry short
 * forms such as GA, Public, LR or rc, and getAliases returns them all.
 */
package com.evvato.update.descriptor;

public enum ReleaseScope implements Alias {
    
    GENERAL_AVAILABILITY("General Availability","GA","Public"),
    LIMITED_RELEASE("Limited Release","LR"),
    RELEASE_CANDIDATE("Release Candidate", "rc"),
    BETA("Beta"),
    HOTFIX("Hotfix"),
    INTERNAL("Internal"),
    DEVELOPMENT("Development"),
    UNKNOWN("{Unknown}");
    
    protected final String aliases[];

    private ReleaseScope(String ... aliases) {
        this.aliases = aliases;
    }
    
    @Override
    public String[] getAliases() {
        return this.aliases;
    }
    
}
