package com.evvato.update.descriptor.constraint;

import com.evvato.update.descriptor.Prerequisite;

/**
 * Outcome of evaluating one constraint. When a constraint is attached, a message or resource id
 * set on the result wins if non-empty; otherwise the constraint's value is used.
 */
public class ConstraintResult
{
    protected Prerequisite prerequisite = null;
    protected Constraint constraint = null;
    /**
     * Defaults to fail. Only the constructors assign it and there is no setter, so pass or fail is
     * fixed once the result is built.
     */
    protected boolean pass = false;
    protected String failMessage;
    protected String failMessageResourceId;

    /**
     * Convenience static method to get a simple PASS instance.
     *
     * @return a passing constraint result instance
     */
    public static ConstraintResult PASS()
    {
        // Bare results carry no prerequisite or constraint, so the message getters return only
        // what is set on the result itself.
        return new ConstraintResult(true);
    }

    /**
     * Convenience static method to get a simple PASS instance.
     *
     * @param prerequisite the prerequisite that was evaluated
     * @param constraint the constraint that was evaluated
     *
     * @return a passing constraint result instance
     */
    public static ConstraintResult PASS(Prerequisite prerequisite, Constraint constraint)
    {
        return new ConstraintResult(prerequisite, constraint, true);
    }

    /**
     * Convenience static method to get a FAIL instance.
     *
     * @return a failing constraint result instance
     */
    public static ConstraintResult FAIL()
    {
        return new ConstraintResult(false);
    }

    /**
     * Convenience static method to get a FAIL instance.
     *
     * @param prerequisite the prerequisite that was evaluated
     * @param constraint the constraint that was evaluated
     *
     * @return a failing constraint result instance
     */
    public static ConstraintResult FAIL(Prerequisite prerequisite, Constraint constraint)
    {
        return new ConstraintResult(prerequisite, constraint, false);
    }

    /**
     * Convenience static method to get a FAIL instance.
     *
     * @param failMessage the message to communicate the ConstraintResult fail reason
     * @param failMessageResourceId the resource id for the localized fail message
     *
     * @return a failing constraint result instance
     */
    public static ConstraintResult FAIL(String failMessage, String failMessageResourceId)
    {
        // Used by constraints that have already resolved and substituted their own message. No
        // constraint is attached, so the text comes back exactly as given.
        return new ConstraintResult(false, failMessage, failMessageResourceId);
    }

    /**
     * Convenience static method to get a FAIL instance.
     *
     * @param prerequisite the prerequisite that was evaluated/tested
     * @param constraint the constraint that was evaluated/tested
     * @param failMessage the message to communicate the ConstraintResult fail reason
     * @param failMessageResourceId the resource id for the localized fail message
     *
     * @return a failing constraint result instance
     */
    public static ConstraintResult FAIL(Prerequisite prerequisite, Constraint constraint, String failMessage, String failMessageResourceId)
    {
        return new ConstraintResult(prerequisite, constraint, false, failMessage, failMessageResourceId);
    }

    /**
     * Convenience static method to get a FAIL instance.
     *
     * @param failMessage the message to communicate the ConstraintResult fail reason
     *
     * @return a failing constraint result instance
     */
    public static ConstraintResult FAIL(String failMessage)
    {
        return new ConstraintResult(false, failMessage);
    }

    /**
     * Convenience static method to get a FAIL instance.
     *
     * @param prerequisite the prerequisite that was evaluated/tested
     * @param constraint the constraint that was evaluated/tested
     * @param failMessage the message to communicate the ConstraintResult fail reason
     *
     * @return a failing constraint result instance
     */
    public static ConstraintResult FAIL(Prerequisite prerequisite, Constraint constraint, String failMessage)
    {
        return new ConstraintResult(prerequisite, constraint, false, failMessage);
    }

    /**
     * A ConstraintResult is used to return the result of a prerequisite assertion.
     *
     * @param pass TRUE if assertion passed, FALSE if it did not pass
     */
    public ConstraintResult(Prerequisite prerequisite, Constraint constraint, boolean pass)
    {
        // Delegates to the boolean constructor first, then attaches the prerequisite and
        // constraint.
        this(pass);
        this.setPrerequisite(prerequisite);
        this.setConstraint(constraint);
    }


    /**
     * A ConstraintResult is used to return the result of a prerequisite assertion.
     *
     * @param pass TRUE if assertion passed, FALSE if it did not pass
     */
    public ConstraintResult(boolean pass)
    {
        super();
        this.pass = pass;
    }


    /**
     * A ConstraintResult is used to return the result of a constraint assertion.
     *
     * @param pass TRUE if assertion passed, FALSE if it did not pass
     */
    public ConstraintResult(boolean pass, String failMessage)
    {
        this(pass);
        this.setFailMessage(failMessage);
    }

    /**
     * A ConstraintResult is used to return the result of a prerequisite assertion.
     *
     * @param pass TRUE if assertion passed, FALSE if it did not pass
     * @param failMessage is the message associated with the result (usually a fail-reason)
     */
    public ConstraintResult(Prerequisite prerequisite, Constraint constraint, boolean pass, String failMessage)
    {
        this(prerequisite, constraint, pass);
        this.setFailMessage(failMessage);
    }


    /**
     * A ConstraintResult is used to return the result of a prerequisite assertion.
     *
     * @param pass TRUE if assertion passed, FALSE if it did not pass
     * @param failMessage the message associated with the result (usually a fail-reason)
     */
    public ConstraintResult(boolean pass, String failMessage, String failMessageResourceId)
    {
        this(pass, failMessage);
        this.failMessageResourceId = failMessageResourceId;
    }

    /**
     * A ConstraintResult is used to return the result of a prerequisite assertion.
     *
     * @param prerequisite the prerequisite that was evaluated
     * @param constraint the constraint that was evaluated
     * @param pass TRUE if assertion passed, FALSE if it did not pass
     * @param failMessage is the message associated with the result (usually a fail-reason)
     * @param failMessageResourceId is the resource id associated for localized error messages
     */
    public ConstraintResult(Prerequisite prerequisite, Constraint constraint, boolean pass, String failMessage, String failMessageResourceId)
    {
        // Chains through the four-argument constructor; the resource id is set last.
        this(prerequisite, constraint, pass, failMessage);
        this.setFailMessageResourceId(failMessageResourceId);
    }


    /**
     * @return TRUE if this pre-requisite result is pass
     */
    public boolean isPass()
    {
        return pass;
    }

    /**
     * @return TRUE if this pre-requisite result was a pre-requisite fail
     */
    public boolean isFail()
    {
        // Exact negation of isPass; there is no third state.
        return !this.isPass();
    }

    /**
     * @return the pre-requisite this result applies to
     */
    public Prerequisite getPrerequisite()
    {
        return prerequisite;
    }

    /**
     * Set the prerequisite that was evaluated/tested in the result.
     * 
     * @param prerequisite the prerequisite that was evaluated/tested
     */
    public void setPrerequisite(Prerequisite prerequisite)
    {
        this.prerequisite = prerequisite;
    }

    /**
     * @return the prerequisite this constraint result applies to
     */
    public Prerequisite prerequisite()
    {
        return(this.getPrerequisite());
    }


    /**
     * Set the prerequisite that was evaluated/tested in this constraint result instance.
     * 
     * @param prerequisite is the prerequisite that was evaluated/tested in this constraint result instance.
     * 
     * @return this instance
     */
    public ConstraintResult prerequisite(Prerequisite prerequisite)
    {
        this.setPrerequisite(prerequisite);
        return(this);
    }

    /**
     * @return TRUE if this constraint result has a prerequisite set for it
     */
    public boolean hasPrerequisite()
    {
        return(this.prerequisite != null);
    }


    /**
     * @return the constraint this result applies to
     */
    public Constraint getConstraint()
    {
        return(this.constraint);
    }


    /**
     * Set the constraint that was evaluated/tested in this constraint result instance.
     * 
     * @param constraint is the constraint that was evaluated/tested in this constraint result instance.
     */
    public void setConstraint(Constraint constraint)
    {
        this.constraint = constraint;
    }

    /**
     * @return the constraint this constraint result applies to
     */
    public Constraint constraint()
    {
        return(this.getConstraint());
    }


    /**
     * Set the constraint that was evaluated/tested in this constraint result instance.
     * 
     * @param constraint is the constraint that was evaluated/tested in this constraint result instance.
     * 
     * @return this instance
     */
    public ConstraintResult constraint(Constraint constraint)
    {
        this.setConstraint(constraint);
        return(this);
    }

    /**
     * @return TRUE if this constraint result has a constraint set for it
     */
    public boolean hasConstraint()
    {
        return(this.constraint != null);
    }


    /**
     * @param failMessage the message to communicate the ConstraintResult fail reason
     */
    public void setFailMessage(String failMessage)
    {
        this.failMessage = failMessage;
    }

    /**
     * @param failMessage the message to communicate the ConstraintResult fail reason
     *
     * @return this instance
     */
    public ConstraintResult failMessage(String failMessage)
    {
        this.setFailMessage(failMessage);
        return(this);
    }

    /**
     * @return the fail message specified either at the constraint result level or at the constraint level  
     */
    public String failMessage()
    {
        return(this.getFailMessage());
    }

    /**
     * @return TRUE if there is a fail-message set for this constraint result either on this instance
     * or on the constraint instance that was evaluated in this constraint result.
     */
    public boolean hasFailMessage()
    {
        // Checks the resolved message, so a constraint-level message counts even when this
        // result's own message is null or empty.
        String resolvedFailMessage = this.getFailMessage();
        return resolvedFailMessage != null && !resolvedFailMessage.isEmpty();
    }


    /**
     * @return the fail message resource id specified either at the constraint result level or at the constraint level  
     */
    public String failMessageResourceId()
    {
        return(this.getFailMessageResourceId());
    }
    
    /**
     * @param failMessageResourceId the resource identifier for the error to use in l10n resource bundle
     *
     * @return this instance
     */
    public ConstraintResult failMessageResourceId(String failMessageResourceId)
    {
        this.setFailMessageResourceId(failMessageResourceId);
        return(this);
    }
    
    /**
     * @param failMessageResourceId the resource identifier for the error to use in l10n resource bundle
     * 
     */
    public void setFailMessageResourceId(String failMessageResourceId)
    {
        this.failMessageResourceId = failMessageResourceId;
    }

    /**
     * @return TRUE if there is a fail-message-resource-id set for this constraint result either on this instance
     * or on the constraint instance that was evaluated in this constraint result.
     */
    public boolean hasFailMessageResourceId()
    {
        // Checks the resolved id, so a constraint-level id counts even when this result's own id
        // is null or empty.
        String resolvedFailMessageResourceId = this.getFailMessageResourceId();
        return resolvedFailMessageResourceId != null && !resolvedFailMessageResourceId.isEmpty();
    }


    /**
     * Returns the i18n translation resource identifier for the fail-message to use.  
     * 
     * <p>
     * If set, the i18n translation resource identifier is an alternative to communicate the localized error message 
     * to return/throw.
     * </p>
     * 
     * @return the i18n resource identifier that is equivalent to the localized error message to use 
     */
    public String getFailMessageResourceId()
    {
        // A null or empty own id defers to the constraint. With no constraint, the own value is
        // returned, possibly null.
        if(this.hasConstraint() && (this.failMessageResourceId == null || this.failMessageResourceId.isEmpty()))
        {
            return(this.getConstraint().getFailMessageResourceId());
        }
        
        return(this.failMessageResourceId);
    }

    /**
     *  Returns the fail-message to use - using the substitution token string as the constraint defines...
     *  
     *  <p>
     *  This will take either the fail-message of this result (with the constraint tokens substituted) or the
     *  fail-message of the constraint.
     *  </p>
     * 
     * @return the fail message text to use
     * 
     * @see ConstraintResult#getFailMessageResourceId()
     */
    public String getFailMessage()
    {
        if(this.hasConstraint())
        {
            // A non-empty own message is run through the constraint's tokens. For example, "Bad
            // ${ID}" becomes "Bad 5" for a DeviceConstraint with id 5.
            if(this.failMessage != null && !this.failMessage.isEmpty())
            {
                // TODO maybe cache these so they aren't performed every time for no reason.
                return(this.getConstraint().substituteTokens(this.failMessage));
            }
            
            // Otherwise the constraint's own message is used, already substituted by its
            // getFailMessage.
            return(this.getConstraint().getFailMessage());
        }
        
        // With no constraint, the message is returned raw, with no placeholder substitution.
        return(this.failMessage);    
    }

}
