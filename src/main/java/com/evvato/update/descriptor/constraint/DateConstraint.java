package com.evvato.update.descriptor.constraint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * This constraint defines an optional start and end date-time (UTC) that the validated date must lie within.
 * 
 */
@Root(strict=false, name="date-constraint")
public class DateConstraint extends BaseConstraint<DateConstraint> implements Constraint
{
	protected Logger log = LoggerFactory.getLogger(DateConstraint.class);

	/**
	 * Formats the START, END, RANGE and DATE tokens and the log text in UTC once the constructor
	 * sets the zone. SimpleDateFormat keeps mutable state, so one instance shouldn't be used from
	 * several threads at once.
	 */
	protected SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss z");
	
	@Attribute(required=false)
	private Date start = null;
		
	@Attribute(required=false)
	private Date end = null;
			
	public DateConstraint()
	{
		this.formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		
		super.setDefaultFailMessage("This update cannot be applied because the current date (${DATE}) is not within the required date range (${RANGE})");
		super.setDefaultFailMessageResourceId("update.date-constraint.fail-message");
		// Holds the construction time until validate(Date) replaces it with the validated date.
		this.tokens.put("DATE", this.formatter.format(new Date()));
	}
	
	public DateConstraint(int startYear, int startMonth, int startDate)
	{
		this(startYear, startMonth, startDate, 0,0,0);
	}

	public DateConstraint(int startYear, int startMonth, int startDate, int startHour, int startMinute, int startSecond)
	{
		this();
		this.setStart(startYear, startMonth, startDate, startHour, startMinute, startSecond);
	}

	public DateConstraint(int startYear, int startMonth, int startDate, int startHour, int startMinute, int startSecond, int endYear, int endMonth, int endDate, int endHour, int endMinute, int endSecond)
	{
		this();
		this.setStart(startYear, startMonth, startDate, startHour, startMinute, startSecond);
		this.setEnd(endYear, endMonth, endDate, endHour, endMinute, endSecond);
	}

	
	/**
	 * @return the start
	 */
	public Date getStart()
	{
		return start;
	}

	/**
	 * @return the start
	 */
	public Date start()
	{
		return this.getStart();
	}

	/**
	 * @return TRUE if this contains a start time - if false there is no start date-time constraint 
	 */
	public boolean hasStart()
	{
		return this.start != null;
	}
	
	/**
	 * Sets the start date-time (UTC).
	 */
	public void setStart(int year, int month, int date, int hour, int minute, int second)
	{
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// Calendar months are zero-based: month 0 is January and month 11 is December.
		c.set(year, month, date, hour, minute, second);
		// Calendar.getInstance starts from the current instant and set(...) leaves milliseconds
		// untouched. Zeroing them makes the start deterministic.
		c.set(Calendar.MILLISECOND, 0);
		this.start = c.getTime();
	}

	/**
	 * Sets the start date (UTC) at the beginning of the day.
	 */
	public void setStart(int year, int month, int date)
	{
		this.setStart(year, month, date, 0, 0, 0);
	}

	/**
	 * Sets the start date-time (UTC).
	 */
	public DateConstraint start(int year, int month, int date, int hour, int minute, int second)
	{
		this.setStart(year, month, date, hour, minute, second);
		return this;
	}

	/**
	 * Sets the start date (UTC) at the beginning of the day.
	 */
	public DateConstraint start(int year, int month, int date)
	{
		this.setStart(year, month, date);
		return this;
	}


	/**
	 * @return the end
	 */
	public Date getEnd()
	{
		return end;
	}

	/**
	 * @return the end
	 */
	public Date end()
	{
		return this.getEnd();
	}

	/**
	 * @return TRUE if this contains an end time - if false there is no end date-time constraint 
	 */
	public boolean hasEnd()
	{
		return this.end != null;
	}

	
	/**
	 * Sets the end date-time (UTC).
	 */
	public void setEnd(int year, int month, int date, int hour, int minute, int second)
	{
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		c.set(year, month, date, hour, minute, second);
		// 999 ms makes the end cover its whole final second. With an end of 23:59:59, a date at
		// 23:59:59.500 still passes.
		c.set(Calendar.MILLISECOND, 999);
		this.end = c.getTime();
	}

	/**
	 * Sets the end date (UTC) at the last second of the day.
	 */
	public void setEnd(int year, int month, int date)
	{
		// Together with the 999 ms in the six-argument setter, the end becomes the last
		// millisecond of that day.
		this.setEnd(year, month, date, 23, 59, 59);
	}

	
	/**
	 * Sets the end date-time (UTC).
	 */
	public DateConstraint end(int year, int month, int date, int hour, int minute, int second)
	{
		this.setEnd(year, month, date, hour, minute, second);
		return this;
	}

	/**
	 * Sets the end date (UTC) at the last second of the day.
	 */
	public DateConstraint end(int year, int month, int date)
	{
		this.setEnd(year, month, date);
		return this;
	}

	/**
	 *	Tests the constraint against the current date.
	 * 
	 * @return the PASS:FAIL ConstraintResult
	 *  
	 */
	public ConstraintResult validate()
	{
		return(this.validate(new Date()));
	}

	/**
	 *	Tests the constraint against the specified date.
	 * 
	 * @return the PASS:FAIL ConstraintResult
	 *  
	 */
	public ConstraintResult validate(Date date)
	{
		String targetDateString = this.formatter.format(date);
		
		// Tokens are set before getFailMessage runs below, so the message shows the validated date
		// rather than the construction time.
		this.tokens.put("DATE", targetDateString);
		this.tokens.put("VALIDATE.DATE", date.toString());
		
		this.log.trace("Attempting to validate date-constraint for target date [{}].", targetDateString);
		
		// Both bounds are inclusive: before and after are strict, so a date equal to the start or
		// the end passes.
		if(this.hasStart() && date.before(this.getStart()))
		{
			this.log.trace("The target date [{}] failed the date-constraint [{}]; CONSTRAINT TEST FAILED", targetDateString, this.getRange());
			return(ConstraintResult.FAIL(this.getFailMessage(), this.getFailMessageResourceId()));			
		}
	
		if(this.hasEnd() && date.after(this.getEnd()))
		{
			this.log.trace("The target date [{}] failed the date-constraint [{}]; CONSTRAINT TEST FAILED", targetDateString, this.getRange());
			return(ConstraintResult.FAIL(this.getFailMessage(), this.getFailMessageResourceId()));			
		}
		
		// With neither bound set, the constraint always passes.
		if(!this.hasStart() && !this.hasEnd())
		{
			this.log.trace("Neither a start or end date was defined in the date-constraint [{}]; CONSTRAINT SKIPPED", this.getRange());			
		}
		else
		{
			this.log.trace("The target date [{}] passed the date-constraint [{}]; CONSTRAINT PASSED", targetDateString, this.getRange());
		}
		
		return(ConstraintResult.PASS());
	}

	@Override
	public String toString()
	{
		StringBuilder result = new StringBuilder();
		
		result.append(getClass().getSimpleName());
		result.append(" {");
	
		result.append(this.getRange());
		
		result.append("}");
		
		return(result.toString());
	}

	/**
	 *  Returns the range constraint for places like reporting/logging/printing. 
	 *  
	 * @return the range as a pretty String like start >= X, end <= Y (either may be absent)
	 */
	private String getRange()
	{
		// Returns an empty string when neither bound is set.
		StringBuilder result = new StringBuilder();
		
		if(this.hasStart())
		{
			result.append("start >= " + this.formatter.format(this.getStart()));
		}
		
		if(this.hasEnd())
		{
			if(result.length() > 0)
			{
				result.append(", ");
			}
			result.append("end <= " + formatter.format(this.getEnd()));
		}
		
		return(result.toString());
	}

	@Override
	protected void prepareTokens(Map<String, String> tokens)
	{
		// Unset bounds become empty strings, so their placeholders vanish instead of staying
		// literal.
		tokens.put("START", this.hasStart() ? formatter.format(this.getStart()) : "");
		tokens.put("END", this.hasEnd() ? formatter.format(this.getEnd()) : "");
		
		tokens.put("RANGE", this.getRange());
	}

	public String getFormattedDate(Date date)
	{
		return(formatter.format(date));
	}

}
