/*
 * Accepts a string whose UTF-8 encoding has between minLen and maxLen bytes inclusive and, when a
 * pattern is given, that the pattern fully matches. Lengths are counted in bytes, so a non-ASCII
 * character counts as more than one. Constructors without a control leave the decoration to be
 * attached later through setControl. The message is a fixed text that does not include the bounds.
 */
package ru.evvalix.configurator.terminal.workflow.cellvalidators;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.widgets.Control;

import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Валидатор строк
 * Проверяет байтовое представление строки
 * Содержит возможность проверки на соответствие паттерну
 *
 */
public class StringByteLengthValidator extends AbstractValidator {

	private int maxLen, minLen;
	
	private String errorMessage;
	private Pattern regExpPattern;
	
	public StringByteLengthValidator(int minLen, int maxLen) {
		this(null, minLen, maxLen, null);
	}

	public StringByteLengthValidator(int minLen, int maxLen, Pattern regExpPattern) {
		this(null, minLen, maxLen, regExpPattern);
	}
	
	public StringByteLengthValidator(Control control, int minLen, int maxLen) {
		this(control, minLen, maxLen, null);
	}
	
	public StringByteLengthValidator(Control control, int minLen, int maxLen, Pattern regExpPattern) {
        this(control);
        this.minLen = minLen;
        this.maxLen = maxLen;
        this.regExpPattern = regExpPattern;
       	errorMessage = I18n.getMessageForKey("StringByteLengthValidator.Mess.0");
    }
	
	public StringByteLengthValidator(Control control) {
	        super(control);
	    }

	@Override
	protected boolean validateInternal(Object value) {
		String strValue = (String)value;
		try {
			// For example, "Привет" is 6 characters but 12 bytes, so it fails a maxLen of 10.
			if (strValue.getBytes("UTF-8").length > maxLen)
			{
				return false;
			}
			else if (strValue.getBytes("UTF-8").length < minLen)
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

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	private boolean isMatchedByRegExp(String strValue)
	{
		 // A null pattern means only the byte length is checked.
		 if (regExpPattern==null) {
			 return true;
		 }		 
		 else
		 {
			Matcher matcher = regExpPattern.matcher(strValue);		
			// matches requires the whole string to match the pattern, not just a substring.
			return matcher.matches();
		 }		
	}
	
	@Override
	protected String getErrorMessage(Object value) {
		return errorMessage;
	}

}
