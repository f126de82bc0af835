package com.evvato.update.descriptor.constraint;

import com.evvato.update.descriptor.Prerequisite;

/**
 * A ConstraintValidator is an interface to allow implementations to create custom
 * Constraint objects and evaluate them in the context of a Prerequisite evaluation.
 *
 */
public interface ConstraintValidator<CONSTRAINT_TYPE extends Constraint>
{
	/**
	 * @param prerequisite is the prerequisite being evaluated
	 * @param constraint is the specific Constraint this validator will evaluate
	 * 
	 * @return the ConstraintResult that owning constraints can/will use to determine if they passed or failed 
	 */
	public ConstraintResult onValidate(Prerequisite prerequisite, CONSTRAINT_TYPE constraint);
}
