package com.evvato.update.descriptor.constraint;

import java.util.HashMap;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * This utility base constraint class that provides generic constraint capabilities so they don't need to be
 * written in every constraint implementation.
 */
public abstract class BaseConstraint<T extends BaseConstraint> implements Constraint
{
	/**
	 * Subclasses declare their own log field, which hides this one inside their own methods.
	 */
	protected Logger log = LoggerFactory.getLogger(BaseConstraint.class);
				
	protected String defaultFailMessage = null;
	protected String defaultFailMessageResourceId = null; 
	/**
	 * Shared, long-lived token map. Subclass validate methods put values in it, and prepareTokens
	 * refreshes its keys on every substitution, so entries persist between calls.
	 */
	protected Map<String, String> tokens = new HashMap<String, String>();

	/**
	 * Custom error (fail) message that overrides the default fail message.
	 */
	@Attribute(required=false)
	protected String failMessage = null;
			
	/**
	 * I18n resource look-up identifier for the i18n translation of the failMessage.
	 */
	@Attribute(required=false)
	protected String failMessageResourceId = null;

	/**
	 * A convenience method to set the default fail-message that can be later substituted with custom message.
	 * 
	 * @param defaultFailMessage the default fail message
	 */
	public void setDefaultFailMessage(String defaultFailMessage)
	{
		this.defaultFailMessage = defaultFailMessage;
	}

	/**
	 * A convenience method to set the default fail-message-resource-id that can be later substituted with custom message.
	 * 
	 * @param defaultFailMessageResourceId the default fail message resource identifier
	 */
	public void setDefaultFailMessageResourceId(String defaultFailMessageResourceId)
	{
		this.defaultFailMessageResourceId = defaultFailMessageResourceId;
	}

	/**
	 * @return the error (fail) message to use 
	 */
	@Override
	public String getFailMessage()
	{
		// A custom message wins only when it is non-empty; an empty attribute falls back to the
		// default. Either way the text goes through token substitution.
		if(this.failMessage != null && !this.failMessage.isEmpty())
		{
			// TODO maybe cache these so they aren't performed every time for no reason.
			return(this.substituteTokens(failMessage));
		}
		
		// defaultFailMessage must be non-null here, because substituteTokens calls replace on its
		// argument. The subclass constructors set it.
		return(this.substituteTokens(this.defaultFailMessage));
	}

	/**
	 * @param failMessage the error message to use 
	 */
	public void setFailMessage(String failMessage)
	{
		this.failMessage = failMessage;
	}
	
	/**
	 * @return the error message to use 
	 */
	public String failMessage()
	{
		return(this.getFailMessage());
	}

	/**
	 * @param failMessage the error message to use 
	 */
	public T failMessage(String failMessage)
	{
		this.setFailMessage(failMessage);
		// This unchecked cast holds because each subclass passes itself as T, e.g. DateConstraint
		// extends BaseConstraint<DateConstraint>.
		return((T)this);
	}

	/**
	 * @return TRUE if this constraint has a custom or default fail message 
	 */
	@Override
	public boolean hasFailMessage()
	{
		return((this.failMessage != null && !this.failMessage.isEmpty()) || (this.defaultFailMessage != null && !this.defaultFailMessage.isEmpty()));
	}
			
	/**
	 * @return the i18n translation resource identifier for the error message to use  
	 */
	@Override
	public String getFailMessageResourceId()
	{
		// Same fallback rule as the message, but the resource id is returned without token
		// substitution.
		if(this.failMessageResourceId != null && !this.failMessageResourceId.isEmpty())
		{
			return(this.failMessageResourceId);
		}
		
		return(this.defaultFailMessageResourceId);
	}
			
	/**
	 * @param failMessageResourceId the i18n translation resource identifier for the error message to use 
	 */
	public void setFailMessageResourceId(String failMessageResourceId)
	{
		this.failMessageResourceId = failMessageResourceId;
	}
	
	/**
	 * @return the i18n translation resource identifier for the error message to use 
	 */
	public String failMessageResourceId()
	{
		return(this.getFailMessageResourceId());
	}
	
	/**
	 * @param failMessageResourceId the i18n translation resource identifier for the error message to use 
	 */
	public T failMessageResourceId(String failMessageResourceId)
	{
		this.setFailMessageResourceId(failMessageResourceId);
		return((T)this);
	}

	/**
	 * @return TRUE if this constraint has a localizable i18n translation resource identifier for the error message to use  
	 */
	@Override
	public boolean hasFailMessageResourceId()
	{
		return((this.failMessageResourceId != null && !this.failMessageResourceId.isEmpty()) ||
				(this.defaultFailMessageResourceId != null && !this.defaultFailMessageResourceId.isEmpty()));
	}

	/**
	 *	Takes a string and substitutes any known tokens from the token map into the string which are
	 *  demarcated by ${...} (token names are matched in uppercase).
	 * 
	 * @param source is the source string to parse for ${...} demarcated tokens
	 * 
	 * @return the parameterized string if containing any of the known tokens, otherwise returns source parameter value
	 */
	@Override
	public String substituteTokens(String source)
	{
		// Refresh the constraint-specific tokens first, so values like START, END and RANGE
		// reflect the current fields.
		this.prepareTokens(this.tokens);
		
		for(String token : tokens.keySet())
		{
			// Only upper-case placeholders match: a key of "date" or "DATE" replaces "${DATE}" but
			// never "${date}". The source and every token value must be non-null for
			// String.replace.
			source = source.replace("${"+token.toUpperCase()+"}", tokens.get(token));			
		}
			
		return(source);
	}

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
	@Override
	final public Map<String, String> getTokens()
	{
		// Returns the live map, not a copy. Entries added through it show up in later
		// substitutions.
		return(this.tokens);
	}

	/**
	 * Fills the token map with the constraint specific token values before substitution.
	 * 
	 * @param tokens the token map to fill
	 */
	protected abstract void prepareTokens(Map<String, String> tokens);
}
