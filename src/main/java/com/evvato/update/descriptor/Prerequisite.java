/*
 * A prerequisite groups constraints under one scope and maps to a prerequisite element, with its
 * constraints read back as date, version or device subtypes chosen by entry name. For UNSPECIFIED
 * the scope is kept null internally so the attribute is left out of written XML, and getScope maps
 * null back. validate runs every constraint past each validator the caller supplies whose scope
 * check passes, and gathers the outcomes into one ConstraintValidateResults.
 */
package com.evvato.update.descriptor;

import com.evvato.update.descriptor.constraint.Constraint;
import com.evvato.update.descriptor.constraint.ConstraintResult;
import com.evvato.update.descriptor.constraint.ConstraintValidateResults;
import com.evvato.update.descriptor.constraint.DateConstraint;
import com.evvato.update.descriptor.constraint.DeviceConstraint;
import com.evvato.update.descriptor.constraint.ScopedConstraintValidator;
import com.evvato.update.descriptor.constraint.VersionConstraint;
import com.evvato.update.descriptor.util.LineStringBuilder;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "prerequisite")
public class Prerequisite {

    public Prerequisite() {
        super();
    }

    public Prerequisite(PrerequisiteScope prereqScope) {
        this.setScope(prereqScope);
    }

    /**
     * Null stands for UNSPECIFIED, and setScope and getScope convert between the two.
     */
    @Attribute(required = false)
    private PrerequisiteScope scope = null;

    public PrerequisiteScope getScope() {
        if (this.scope == null) {
            return PrerequisiteScope.UNSPECIFIED;
        } else {
            return this.scope;
        }
    }

    public void setScope(PrerequisiteScope scope) {
        // Stored as null so the attribute is omitted; passing null directly has the same effect.
        if (scope == PrerequisiteScope.UNSPECIFIED) {
            this.scope = null;
        } 
        else if (scope == PrerequisiteScope.ALL) {
            // ALL is rejected here; in this class it appears only as the second argument to
            // hasScope in validate.
            throw new UnsupportedOperationException("The 'PrerequisiteScope.ALL' scope is not assignable.");
        }
        else {
            this.scope = scope;
        }
    }

    public PrerequisiteScope scope() {
        return getScope();
    }
    
    public Prerequisite scope(PrerequisiteScope scope) {
        this.setScope(scope);
        return this;
    }

    /**
     * Compares against scope(), which is never null, so isScope(null) returns false instead of
     * throwing.
     */
    public boolean isScope(PrerequisiteScope scope) {
        return this.scope().equals(scope);
    }

    /**
     * The XML entry name picks the subclass, so date-constraint, version-constraint and
     * device-constraint elements become DateConstraint, VersionConstraint and DeviceConstraint.
     */
    @ElementListUnion({ 
            @ElementList(entry="date-constraint",inline=true,type=DateConstraint.class),
            @ElementList(entry="version-constraint",inline=true,type=VersionConstraint.class), 
            @ElementList(entry="device-constraint",inline=true,type=DeviceConstraint.class) 
        })
    private List<Constraint> constraints = new ArrayList<Constraint>();

    public List<Constraint> getConstraints() {
        return this.constraints;
    }

    public List<Constraint> constraints() {
        return getConstraints();
    }

    public void setConstraints(List<Constraint> constraints) {
        this.constraints = constraints;
    }

    public Prerequisite constraints(List<Constraint> constraints) {
        this.setConstraints(constraints);
        return this;
    }

    public Prerequisite add(Constraint constraint) {
        this.constraints.add(constraint);
        return this;
    }

    public Prerequisite remove(Constraint constraint) {
        this.constraints.remove(constraint);
        return this;
    }

    public boolean hasConstraints() {
        return !this.constraints.isEmpty();
    }

    /**
     * Results are ordered constraint by constraint, with one entry for each validator that returns
     * one. For example, two constraints and three validators, two of which pass the scope check,
     * give four results, or three if one pair throws ClassCastException. With no validators the
     * list is empty.
     */
    public ConstraintValidateResults validate(ScopedConstraintValidator... validators) {
        List<ConstraintResult> results = new ArrayList<ConstraintResult>();
        for (Constraint constraint : this.getConstraints()) {
            for (ScopedConstraintValidator validator : validators) {
                if (validator.hasScope(getScope(), PrerequisiteScope.ALL)) {
                    try {
                        // The returned result is tagged with this prerequisite and the constraint
                        // before it is collected.
                        results.add(validator.getValidator().onValidate(this, constraint).prerequisite(this).constraint(constraint));
                    } catch (ClassCastException e) {
                        // the validator is typed for another constraint class
                    }
                }
            }
        }
        return new ConstraintValidateResults(results);
    }

    @Override
    public String toString() {
        return toString("");
    }

    public String toString(String prefix) {
        LineStringBuilder sb = new LineStringBuilder(prefix);
        sb.appendLine("-------------------------------------------------");
        sb.appendLine("PREREQUISITE:   (" + getScope().toString() + ")");
        sb.appendLine("-------------------------------------------------");
        for (Constraint constraint : this.getConstraints()) {
            sb.appendLine("  CONSTRAINT  :  " + constraint.toString());
        }
        return sb.toString();
    }

}
