package com.evvato.update.descriptor.constraint;

import com.evvato.update.descriptor.util.VersionUtil;

import java.util.Map;

import org.eclipse.aether.version.InvalidVersionSpecificationException;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * This constraint defines a device constraint (device id, optional firmware id and version range) that can be used
 * to verify the correct target device.
 * 
 */
@Root(strict=false, name="device-constraint")
public class DeviceConstraint extends BaseConstraint<DeviceConstraint> implements Constraint
{
	protected Logger log = LoggerFactory.getLogger(DeviceConstraint.class);

	
	/**
	 * id is the only attribute required when the constraint is read from XML.
	 */
	@Attribute(required=true, empty = "")
	private Integer id = null;
	
	@Attribute(required=false, empty = "")
	private Integer fwid = null;
	
	/**
	 * The default uses the Aether range syntax: 0 inclusive with no upper bound.
	 */
	@Attribute(required=false, empty = "")
	private String range = "[0,)";
	
	/**
	 * Only affects id and fwid mismatches. A version outside the range fails regardless of this
	 * flag.
	 */
	@Attribute(required=false)
	private boolean required = true;


	public DeviceConstraint()
	{
		super.setDefaultFailMessage("This update cannot be applied because the current device (${ID}) is not detected or is outside the bounds of the required version range (${RANGE})");
		super.setDefaultFailMessageResourceId("update.device-constraint.fail-message");
	}
	
	/**
	 * @param id Device ID
	 */
	public DeviceConstraint(Integer id)
	{
		this();
		this.setId(id);
	}


	/**
	 * @param id Device ID
	 * @param required indicates if a device mismatch fails this constraint
	 */
	public DeviceConstraint(Integer id, boolean required)
	{
		this();
		this.setId(id);
		this.setRequired(required);
	}


	/**
	 * @param id Device ID
	 * @param fwid Firmware ID to specifically constrain the device firmware version against the range value
	 */
	public DeviceConstraint(Integer id, Integer fwid)
	{
		this(id);
		this.setFwid(fwid);
	}


	/**
	 * @param id Device ID
	 * @param fwid Firmware ID to specifically constrain the device firmware version against the range value
	 * @param required indicates if a device mismatch fails this constraint
	 */
	public DeviceConstraint(Integer id, Integer fwid, boolean required)
	{
		this(id);
		this.setFwid(fwid);
		this.setRequired(required);
	}


	/**
	 * @param id Device ID
	 * @param fwid Firmware ID to specifically constrain the device firmware version against the range value
	 * @param range is the version range string to validate
	 */
	public DeviceConstraint(Integer id, Integer fwid, String range)
	{
		this(id, fwid);
		this.setRange(range);
	}


	/**
	 * @param id Device ID
	 * @param fwid Firmware ID to specifically constrain the device firmware version against the range value
	 * @param range is the version range string to validate
	 * @param required indicates if a device mismatch fails this constraint
	 */
	public DeviceConstraint(Integer id, Integer fwid, String range, boolean required)
	{
		this(id, fwid);
		this.setRange(range);
		this.setRequired(required);
	}


	/**
	 * @param id Device ID
	 * @param range is the version range string to validate
	 */
	public DeviceConstraint(Integer id, String range)
	{
		this(id);
		this.setRange(range);
	}


	/**
	 * @param id Device ID
	 * @param range is the version range string to validate
	 * @param required indicates if a device mismatch fails this constraint
	 */
	public DeviceConstraint(Integer id, String range, boolean required)
	{
		this(id);
		this.setRange(range);
		this.setRequired(required);
	}


	/**
	 * @return the id
	 */
	public Integer getId()
	{
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Integer id)
	{
		this.id = id;
	}

	/**
	 * @return the id
	 */
	public Integer id()
	{
		return(this.getId());
	}

	/**
	 * @param id the id to set
	 */
	public DeviceConstraint id(Integer id)
	{
		this.setId(id);
		return this;
	}

	/**
	 * @return TRUE if the constraint has an id value set - otherwise FALSE.
	 */
	public boolean hasId()
	{
		return this.getId() != null;
	}

	/**
	 * @return TRUE if the constraint has an id equal to the supplied Integer value - otherwise FALSE.
	 */
	public boolean isId(Integer id)
	{
		return this.getId() != null && this.getId().equals(id);
	}

	
	/**
	 * @return the fwid
	 */
	public Integer getFwid()
	{
		return fwid;
	}

	/**
	 * @param fwid the fwid to set
	 */
	public void setFwid(Integer fwid)
	{
		this.fwid = fwid;
	}

	/**
	 * @return the fwid
	 */
	public Integer fwid()
	{
		return(this.getFwid());
	}

	/**
	 * @param fwid the fwid to set
	 */
	public DeviceConstraint fwid(Integer fwid)
	{
		this.setFwid(fwid);
		return this;
	}

	/**
	 * @return TRUE if the constraint has an fwid value set - otherwise FALSE.
	 */
	public boolean hasFwid()
	{
		return this.getFwid() != null;
	}
	
	/**
	 * @return TRUE if the constraint has an fwid equal to the supplied Integer value - otherwise FALSE.
	 */
	public boolean isFwid(Integer fwid)
	{
		return this.getFwid() != null && this.getFwid().equals(fwid);
	}
	
	
	/**
	 * @return the range
	 */
	public String getRange()
	{
		return this.range;
	}

	/**
	 * @param range the version range to set
	 */
	public void setRange(String range)
	{
		this.range = range;
	}
	
	/**
	 * @return the version range
	 */
	public String range()
	{
		return(this.getRange());
	}

	/**
	 * @param range the version range to set
	 */
	public DeviceConstraint range(String range)
	{
		this.setRange(range);
		return this;
	}

	/**
	 * @return TRUE if the constraint has a non-null and non-empty range value set - otherwise FALSE.
	 */
	public boolean hasRange()
	{
		return this.getRange() != null && !this.getRange().isEmpty();
	}

	
	/**
	 * @return the required
	 */
	public boolean getRequired()
	{
		return required;
	}

	/**
	 * @param required the required to set
	 */
	public void setRequired(boolean required)
	{
		this.required = required;
	}

	/**
	 * @return the required
	 */
	public boolean required()
	{
		return(this.getRequired());
	}

	/**
	 * @param required the required to set
	 */
	public DeviceConstraint required(boolean required)
	{
		this.setRequired(required);
		return this;
	}

	
	/**
	 *	Tests the constraint against the supplied version and returns PASS only if this constraint is satisfied.
	 * 
	 * @return the PASS:FAIL ConstraintResult
	 *  
	 */
	public ConstraintResult validate(Integer id, Integer fwid, String version)
	{	
		this.log.trace("Attempting to validate device-constraint.");
		
		// Tokens are refreshed before any message is built, so VALIDATE.* and VERSION reflect this
		// call.
		this.tokens.put("VALIDATE.ID", id != null ? id.toString() : "");
		this.tokens.put("VALIDATE.FWID", fwid != null ? fwid.toString() : "");
		this.tokens.put("VALIDATE.VERSION", version);
		this.tokens.put("VERSION", VersionUtil.sanitizeVersionString(version));
		
		// The id check runs only when both sides are non-null. A null on either side skips it and
		// moves on to the fwid and range checks.
		if(this.getId() != null && id != null && !this.getId().equals(id))
		{
			// When not required, a mismatch passes immediately and the range is never checked.
			// With constraint id 5, validate(7, null, v) gives PASS when not required and FAIL
			// when required.
			if(!this.required)
			{
				// This constraint isn't required - move on.
				return(ConstraintResult.PASS());
			}
			
			// Id mismatch
			this.log.trace("Device constraint id mismatch: ({}!={}); CONSTRAINT FAILED", id, this.getId());
			return(ConstraintResult.FAIL(this.getFailMessage(), this.getFailMessageResourceId()));			
		}
		
		// Same rule for the firmware id: compared only when both sides are non-null.
		if(this.getFwid() != null && fwid != null && !this.getFwid().equals(fwid))
		{
			if(!this.required)
			{
				// This constraint isn't required - move on.
				return(ConstraintResult.PASS());
			}
			
			// Fwid mismatch
			this.log.trace("Device constraint fwid mismatch: ({}!={}); CONSTRAINT FAILED", fwid, this.getFwid());
			return(ConstraintResult.FAIL(this.getFailMessage(), this.getFailMessageResourceId()));			
		}

		// With a null or empty range, the version is not checked at all.
		if(!this.hasRange())
		{
			//The range wasn't defined - PASS
			this.log.trace("A device constraint version range was not defined; CONSTRAINT PASSED");
			return(ConstraintResult.PASS());
		}

		try
		{
			if(VersionUtil.isInRange(this.getRange(), version))
			{
				this.log.trace("The current device version [{}] is included in constraint range [{}]; CONSTRAINT PASSED", version, this.getRange());
				return(ConstraintResult.PASS());
			}
			
			this.log.trace("The current device version [{}] is NOT included in constraint range [{}]; CONSTRAINT FAILED", version, this.getRange());				
			return(ConstraintResult.FAIL(this.getFailMessage(), this.getFailMessageResourceId()));			
		}
		catch (InvalidVersionSpecificationException e)
		{
			// A malformed range fails the constraint instead of propagating the exception.
			this.log.error("device-constraint FAILED due to error: {}", e.getMessage());
			return(ConstraintResult.FAIL(this.getFailMessage(), this.getFailMessageResourceId()));			
		}
	}

	@Override
	public String toString()
	{
		StringBuilder result = new StringBuilder();
		
		result.append(getClass().getSimpleName());
		result.append(" {");

		result.append("ID=");
		// Prints "null" when no id is set, whereas the ID token uses UNKNOWN.
		result.append(this.id);

		if(this.fwid != null)
		{
			result.append(":FWID=");
			result.append(this.fwid);
		}
	
		if(this.hasRange())
		{
			result.append(":VER=");
			result.append(this.getRange());
		}
		
		result.append("}");
		
		return(result.toString());
	}
	

	@Override
	protected void prepareTokens(Map<String, String> tokens)
	{
		// Null fields become UNKNOWN or empty strings, so substitution never receives a null
		// replacement.
		tokens.put("ID", this.hasId() ? this.getId().toString() : "UNKNOWN");
		tokens.put("FWID", this.hasFwid() ? this.getFwid().toString() : "");
		if(this.hasRange())
		{
			tokens.put("RANGE", this.getRange());
		}
		else
		{
			tokens.put("RANGE", "");
		}
	}
}
