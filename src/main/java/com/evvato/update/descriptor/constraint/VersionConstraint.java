/*
 * Defines the version-constraint descriptor element, read from and written to XML through Simple
 * XML attributes, which checks whether a component's current version lies inside a Maven version
 * range. validate first records the version and component in the inherited tokens map, then
 * requires the component to match, passes when no range is set, and otherwise leaves the range
 * test to VersionUtil.isInRange. Each failure returns the fail message and resource id kept by
 * BaseConstraint, and prepareTokens adds COMPONENT and RANGE for that message.
 */
package com.evvato.update.descriptor.constraint;

import com.evvato.update.descriptor.util.VersionUtil;

import java.util.Map;

import org.eclipse.aether.version.InvalidVersionSpecificationException;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents the &lt;version-constraint&gt; element of the Marionette model descriptor <br /><br />
 * This Marionette constraint is responsible for ensuring that the current software version 
 * for the chosen component is within a valid version range.  The range itself is any valid 
 * Maven version range.
 * 
 *
 */
@Root(strict = false, name = "version-constraint")
public class VersionConstraint extends BaseConstraint<VersionConstraint> implements Constraint {

	protected Logger log = LoggerFactory.getLogger(VersionConstraint.class);
	
	/**
	 * Defaults to [0,), which includes every version from 0 upward; if it is set to null or empty,
	 * validate passes without testing the range.
	 */
	@Attribute(required = true, empty = "")
	private String range = "[0,)"; // default value, we cannot leave this blank/null
	
	/**
	 * isComponent treats null, empty, TARGET and SYSTEM, in any letter case, as the same
	 * component.
	 */
	@Attribute(required = false, empty = "TARGET")
	private String component = "TARGET"; // default component is TARGET
	
	public VersionConstraint() {
		super();
		// The ${VERSION} and ${RANGE} placeholders match the token keys that validate and
		// prepareTokens put into the map.
		setDefaultFailMessage("This update cannot be applied because the current version (${VERSION}) is not within the required version range (${RANGE})");
		setDefaultFailMessageResourceId("update.version-constraint.fail-message");
	}
	
	public VersionConstraint(String range) {
		this();
		setRange(range);
	}
	
	public VersionConstraint(String range, String component) {
		this(range);
		setComponent(component);
	}
	
	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}
	
	public String range() {
		return getRange();
	}

	public VersionConstraint range(String range) {
		setRange(range);
		return this;
	}
	
	public String getComponent() {
		return component;
	}

	public void setComponent(String component) {
		this.component = component;
	}
	
	public String component() {
		return getComponent();
	}

	public VersionConstraint component(String component) {
		setComponent(component);
		return this;
	}
	
	/**
	 * For a constraint on TARGET, SYSTEM, null or empty, this matches any argument from that same
	 * group: constraint "TARGET" with argument "system" gives true. For any other name it compares
	 * ignoring case: constraint "ui" gives true for "UI" and false for null.
	 */
	public boolean isComponent(String component) {
		if (this.component == null || this.component.isEmpty() || this.component.equalsIgnoreCase("TARGET") || this.component.equalsIgnoreCase("SYSTEM")) { 
			return (component == null || component.isEmpty() || component.equalsIgnoreCase("TARGET") || component.equalsIgnoreCase("SYSTEM"));
		} else {
			return getComponent().equalsIgnoreCase(component);
		}
	}

	public ConstraintResult validate(String version) {
		// Always checks against TARGET, so it can only pass for a constraint whose component is
		// TARGET, SYSTEM, null or empty.
		return validate(version, "TARGET");
	}

	public ConstraintResult validate(String version, String component) {
		
		// The tokens are stored before any early return, so even a component-mismatch failure can
		// show them. VERSION holds the sanitized form, while the raw input is kept under
		// VALIDATE.VERSION.
		tokens.put("VERSION", VersionUtil.sanitizeVersionString(version));
		tokens.put("VALIDATE.VERSION", version); 
		tokens.put("VALIDATE.COMPONENT", component); 
		
		log.trace("Attempting to validate version-constraint.");
		// the target component must match before the version range is evaluated
		if (!isComponent(component)) {
			log.trace("Version constraint component mismatch [{}]!=[{}]; CONSTRAINT FAILED", component, getComponent());
			return ConstraintResult.FAIL(getFailMessage(), getFailMessageResourceId());
		}
		if (getRange() == null || getRange().isEmpty()) {
			log.trace("A constraint range was not defined; CONSTRAINT SKIPPED", version, getRange());
			return ConstraintResult.PASS();
		}
		try {
			if (VersionUtil.isInRange(getRange(), version)) {
				log.trace("The current component [{}] version [{}] is included in constraint range [{}]; CONSTRAINT PASSED", component, version, getRange());
				return ConstraintResult.PASS();
			} else {
				log.trace("The current component [{}] version [{}] is NOT included in constraint range [{}]; CONSTRAINT FAILED", component, version, getRange());
				return ConstraintResult.FAIL(getFailMessage(), getFailMessageResourceId());
			}
		} catch (InvalidVersionSpecificationException e) {
			log.error("version-constraint FAILED due to error: {}", e.getMessage());
			return ConstraintResult.FAIL(getFailMessage(), getFailMessageResourceId());
		}
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append(this.getClass().getSimpleName());
		result.append(" {");
		result.append(getComponent());
		result.append(":");
		result.append(getRange());
		result.append("}");
		return result.toString();
	}

	@Override
	protected void prepareTokens(Map<String, String> tokens) {
		// Supplies the configured component and range, as opposed to the validated ones that
		// validate stores under VALIDATE.*.
		tokens.put("COMPONENT", getComponent());
		tokens.put("RANGE", getRange());
	}
}
