package com.evvato.update.descriptor.constraint;

import java.util.Map;

/**
 * The Constraint interface defines base methods that constraints should/must provide.
 *
 * Constraints are generally evaluated by constraint-validators who implement an onValidate() method.
 *
 * Constraint validators can be wrapped with their supported scopes using ScopedConstraintValidator.
 *
 * @see ScopedConstraintValidator
 * @see ConstraintValidator
 * @see ConstraintResult
 */
public interface Constraint
{
    /**
     * @return the error message to use
     */
    String getFailMessage();

    /**
     * @return TRUE if this constraint has a fail message
     */
    boolean hasFailMessage();

    /**
     * Returns the i18n translation resource identifier for the error message to use.
     *
     * @return the i18n translation resource identifier that is equivalent to the localized error message to use
     *
     * @see Constraint#getFailMessage()
     * @see Constraint#substituteTokens(String)
     */
    String getFailMessageResourceId();

    /**
     * @return TRUE if this constraint has a localizable i18n translation resource identifier for the error message to use
     *
     * @see Constraint#getFailMessage()
     * @see Constraint#substituteTokens(String)
     */
    boolean hasFailMessageResourceId();

    /**
     * Takes a string and substitutes any known tokens from the token map into the string which are
     * demarcated by ${...}.
     *
     * @param source is the source string to parse for ${...} demarcated tokens
     *
     * @return the parameterized string if containing any of the known tokens, otherwise returns source parameter value
     */
    String substituteTokens(String source);

    /**
     *  Returns a Map<String,String> of the current token names defined and their values - If empty, none are defined.
     *
     *  Token values are referenced in Strings like error-messages using the ${...} notation with the token name (case insensitive)
     *  between the curly brackets '{}'.
     *
     * @return the Map<String,String> of token names to the values they represent
     *
     * @see Constraint#substituteTokens(String)
     */
    Map<String, String> getTokens();

}
