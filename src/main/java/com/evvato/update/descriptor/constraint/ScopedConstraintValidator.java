package com.evvato.update.descriptor.constraint;

import com.evvato.update.descriptor.PrerequisiteScope;

public class ScopedConstraintValidator
{
    /**
     * Null when built with the single-argument constructor, in which case hasScope always returns
     * false.
     */
    protected PrerequisiteScope[] scopes;
    protected ConstraintValidator validator = null;

    /**
     * ScopedConstraintValidator wraps the definition of what prerequisites scopes a custom ConstraintValidator instance supports.
     *
     * @param validator the wrapped validator
     */
    public ScopedConstraintValidator(ConstraintValidator validator)
    {
        this.validator = validator;
    }

    /**
     * ScopedConstraintValidator wraps the definition of what prerequisites scopes a custom ConstraintValidator instance supports.
     *
     * @param validator the wrapped validator
     * @param scope the prerequisite scopes the validator supports
     */
    public ScopedConstraintValidator(ConstraintValidator validator, PrerequisiteScope... scope)
    {
        this(validator);
        this.scopes = scope;
    }

    /**
     * @return the validator instance
     */
    public ConstraintValidator getValidator()
    {
        return this.validator;
    }

    /**
     * @return TRUE if any of the supplied scopes is one of the configured scopes
     */
    public boolean hasScope(PrerequisiteScope... scope)
    {
        // Returns true on the first configured scope equal to any supplied one. A validator with
        // no configured scopes matches nothing.
        if (this.scopes != null && this.scopes.length > 0)
        {
            for (PrerequisiteScope testScope : scope)
            {
                for (PrerequisiteScope configuredScope : this.scopes)
                {
                    if (configuredScope.equals(testScope))
                    {
                        return true;
                    }
                }
            }

            return false;
        }

        return false;
    }
}
