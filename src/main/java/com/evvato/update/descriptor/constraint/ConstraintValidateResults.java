package com.evvato.update.descriptor.constraint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Aggregate of constraint results. Pass means no result failed, so an empty or null collection
 * passes.
 */
public class ConstraintValidateResults
{
    protected final Collection<ConstraintResult> results;
    protected final boolean passed;

    public static ConstraintValidateResults PASS()
    {
        return new ConstraintValidateResults(new ArrayList<>());
    }

    public ConstraintValidateResults(Collection<ConstraintResult> results)
    {
        // Keeps the caller's collection by reference. passed is decided only here, so later
        // changes to the collection are not reflected by isPass, though getFailedConstraintResults
        // reads the current contents.
        this.results = results;

        if(this.hasConstraintResults())
        {
            for(ConstraintResult result : results)
            {
                if(result.isFail())
                {
                    // The first failure decides the outcome; the remaining results are not
                    // inspected.
                    this.passed = false;
                    return;
                }
            }
        }

        this.passed = true;
    }



    /**
     * Return TRUE if there were no fail results for any of the constraints checked.
     *
     * @return TRUE if there were no fail results for any of the constraints checked.
     *
     * @see com.evvato.update.descriptor.constraint.ConstraintResult#isPass()
     */
    public boolean isPass()
    {
        return this.passed;
    }

    /**
     * Return TRUE if any of the constraint results were fail.
     *
     * @return TRUE if any of the constraint results were fail.
     *
     * @see com.evvato.update.descriptor.constraint.ConstraintResult#isFail()
     */
    public boolean isFail()
    {
        return !this.isPass();
    }

    /**
     * @return the results that have been returned from checking the constraints of a prerequisite.
     */
    public final Collection<ConstraintResult> getConstraintResults()
    {
        return this.results;
    }


    /**
     * @return TRUE if there are any constraint results set for this prerequisite.
     */
    public boolean hasConstraintResults()
    {
        return this.results != null && !this.results.isEmpty();
    }

    /**
     * @return TRUE if any of the constraint results set for this prerequisite failed.
     */
    public boolean hasFailedConstraintResults()
    {
        return this.hasConstraintResults() && this.isFail();
    }

    /**
     * @return the list of constraint results that are failed.
     */
    public final Collection<ConstraintResult> getFailedConstraintResults()
    {
        // Builds a new list on each call; the list is empty when no result failed.
        List<ConstraintResult> failResults = new ArrayList<>();

        if(this.hasConstraintResults())
        {
            for(ConstraintResult result : this.results)
            {
                if(result.isFail())
                {
                    failResults.add(result);
                }
            }
        }

        return failResults;
    }
}
