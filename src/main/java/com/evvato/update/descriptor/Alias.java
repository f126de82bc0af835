/*
 * Gives the alternative names a value can be known by.
 */
package com.evvato.update.descriptor;

public interface Alias {

    String[] getAliases();

}
