/*
 * Accepts a non-null string whose character count lies in [minLen, maxLen] and that a given
 * pattern fully matches. The message is chosen at construction: one form carries only the maximum
 * when minLen is 0, the other carries both bounds. setMinLen and setMaxLen change the bounds used
 * by later checks but leave the message as built. isValid() returns the last result recorded by
 * the base class.
 */
package ru.evvalix.configurator.terminal.workflow.cellvalidators;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.widgets.Control;

import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Валидатор строк
 *
 */
public class StringLengthValidator extends AbstractValidator {
	
	private int maxLen, minLen;
	
	private String errorMessage;
	private Pattern regExpPattern;

	public StringLengthValidator(int minLen, int maxLen) {
		this(null, minLen, maxLen, null);
	}

	public StringLengthValidator(int minLen, int maxLen, Pattern regExpPattern) {
		this(null, minLen, maxLen, regExpPattern);
	}
	
	public StringLengthValidator(Control control, int minLen, int maxLen) {
		this(control, minLen, maxLen, null);
	}

	public StringLengthValidator(Control control, int minLen, int maxLen, Pattern regExpPattern) {
        this(control);
        this.minLen = minLen;
        this.maxLen = maxLen;
        this.regExpPattern = regExpPattern;

        // For example, bounds (0, 32) use Mess.0 with 32, while (1, 32) use Mess.1 with 1 and 32.
        if (minLen==0)
        	errorMessage = String.format(I18n.getMessageForKey("StringLengthValidator.Mess.0"),
        			Integer.valueOf(maxLen));
        else
        	errorMessage = String.format(I18n.getMessageForKey("StringLengthValidator.Mess.1"),
        			Integer.valueOf(minLen),
        			Integer.valueOf(maxLen));
    }
	
	/**
	 * With this constructor maxLen is 0, so any non-empty string fails and the message is null.
	 */
	public StringLengthValidator(Control control) {
        super(control);
    }

	/**
	 * Возвращает текущую допустимую длину строки
	 * @return
	 */
	public int getMaxLen() {
		return maxLen;
	}
	
	/**
	 * задаёт максимальную длину строки
	 * @param maxLen
	 */
	public void setMaxLen(int maxLen) {
		this.maxLen = maxLen;
	}


	/**
	 * возвращает текущий минимум длины строки
	 * @return
	 */
	public int getMinLen() {
		return minLen;
	}
	
	
	/**
	 * задаёт минимальную длину строки
	 * @param minLen
	 */
	public void setMinLen(int minLen) {
		this.minLen = minLen;
	}


	@Override
	protected boolean validateInternal(Object value) {
		String strValue = (String)value;
		if (strValue != null){
		// length counts UTF-16 units, so a character outside the Basic Multilingual Plane counts
		// as 2.
		if (strValue.length() > maxLen)
		{
			return false;
		}
		else if (strValue.length() < minLen)
		{
			return false;
		}
		else if (!isMatchedByRegExp(strValue)) 
		{
			return false;
		}
		else 
		{
			return true;
		}
		}
		// A null value is invalid even when minLen is 0.
		return false;	
	}
	
	private boolean isMatchedByRegExp(String strValue)
	{
		 if (regExpPattern==null) {
			 return true;
		 }		 
		 else
		 {
			Matcher matcher = regExpPattern.matcher(strValue);		
			// matches requires the pattern to cover the whole string.
			return matcher.matches();
		 }		
	}
	
	/**
	 * This reflects the most recent validate or isValid(Object) call, and is false before any
	 * validation.
	 */
	public boolean isValid() {
		return lastValueValid;
	}	

	@Override
	protected String getErrorMessage(Object value) {
		return errorMessage;
	}

}
