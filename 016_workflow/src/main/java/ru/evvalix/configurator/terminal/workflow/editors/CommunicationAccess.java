/*
 * Edits two session settings: the number of records that triggers a connection and the connection
 * timeout in minutes. The record count is bound straight to the RecordsForConnect part within
 * 1..65535. The timeout goes through this object's "timeout" property: the text field is bound to
 * it, and it in turn is bound to the ConnectionTimeout part. When the field loses focus, the value
 * is rounded to a 15-minute step and clamped between 15 and MAX_TIMEOUT, with 0 left unchanged.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.ConnectionTimeout;
import ru.evvalix.configurator.terminal.workflow.preferences.RecordsForConnect;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Редактор, предназначенный для настройки сеанса связи с терминалом: 
 * количества записей для соединения и таймаута 
 * @see ConnectionTimeout
 * @see RecordsForConnect
 */
public class CommunicationAccess extends AbstractEditor  implements FocusListener{
	
	private static final String TITLE = I18n.getMessageForKey("CommunicationAccess.Title");
	private static final String COUNTER = I18n.getMessageForKey("CommunicationAccess.Counter");
	private static final String COUNTER_TT = I18n.getMessageForKey("CommunicationAccess.Counter.Tooltip");
	private static final String TIMEOUT = I18n.getMessageForKey("CommunicationAccess.Timeout");
	private static final String TIMEOUT_TT = I18n.getMessageForKey("CommunicationAccess.Timeout.Tooltip");
	/**
	 * 60 * 24 * 7 = 10080 minutes.
	 */
	private static final int MAX_TIMEOUT = 60 * 24 * 7; //7 суток
	private static final int MIN_TIMEOUT = 0; //0 минут - минимальное значение
	private static final int STEP_SIZE = 15;	// шаг округления таймаута
	
	 private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	private Text edtRecordsCount;
	private Text edtTimeout;
	
	private int timeout;
	
	@Override
	protected void createControls(FormToolkit toolkit, Composite parent) {
		section = builder.createSection(TITLE, toolkit, parent);
		Composite client = builder.createSectionClient(section, toolkit);

		builder.addTitleLabel(COUNTER, client, toolkit);
		
		edtRecordsCount = builder.addNumberText(client, toolkit);
		edtRecordsCount.setToolTipText(COUNTER_TT);
		
		builder.addTitleLabel(TIMEOUT, client, toolkit);
		
		edtTimeout = builder.addNumberText(client, toolkit);
		edtTimeout.setToolTipText(TIMEOUT_TT);
		edtTimeout.addFocusListener(this);
		section.setClient(client);
	}
	
	@Override
	protected void bindControls(PartsContainer partsContainer, MonitoringData container) {		
		bindRecordsCount(partsContainer);
		bindTimeout(partsContainer);
	}
	
	private void bindRecordsCount(PartsContainer parts) {
		
		RecordsForConnect part = parts.getPart(RecordsForConnect.class);
		
		Binding b = binder.bindWithoutCommit(edtRecordsCount, part, "value",
				1, 65535);
		
		visibleBindings.add(b);
	}
	
	private void bindTimeout(PartsContainer parts) {
		ConnectionTimeout part = parts.getPart(ConnectionTimeout.class);		
	
		// This field-to-property binding is not added to visibleBindings; only the
		// property-to-part binding below is.
		binder.bindWithCommit(edtTimeout, this, "timeout",
				MIN_TIMEOUT, MAX_TIMEOUT);
		Binding b = binder.bindWithoutCommit(this, "timeout", part, "value");

		visibleBindings.add(b);
	}
	
	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		propertyChangeSupport.firePropertyChange("timeout", this.timeout, this.timeout = timeout);
	}
	
	@Override
	public void focusGained(FocusEvent e) {

	}
	
	@Override
	public void focusLost(FocusEvent e) {
		// Writes back only when rounding changes the value; the property event then reaches
		// listeners on "timeout".
		if (timeout != roundTimeout(timeout)) {
			setTimeout(roundTimeout(timeout));
		}
	}
	
	/**
	 * Rounds to the nearer multiple of STEP_SIZE: 20 gives minute 15 and maxTimeout 30, and since
	 * 5 < 10 the result is 15, while 23 gives 30. Values from 1 to 7 round down to 0 and are then
	 * raised to 15, so only an exact 0 stays 0.
	 */
	private int roundTimeout(int value) {
		if (value == 0) {
			return value;
		}
		int timeout = value;
		// Integer division truncates toward zero, so a negative value gets minute 0 and ends up at
		// STEP_SIZE through the check below.
		int minute = (int)(value / STEP_SIZE) * STEP_SIZE;
		int maxTimeout = minute + STEP_SIZE;
		if (timeout - minute < maxTimeout - timeout) {
			if (timeout - minute > 0) {
				timeout = minute;
			}
		} else {
			timeout = maxTimeout;
		}
		if (timeout <= 0) {
			timeout = STEP_SIZE;
		}
		// Caps the result, e.g. 10075 rounds up to 10080 and anything above is cut back to 10080.
		if (timeout >= MAX_TIMEOUT) {
			timeout = MAX_TIMEOUT;
		}
		return timeout;
	}
    
    public void addPropertyChangeListener(String propertyName,
        PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }
    public void addPropertyChangeListener(
            PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }
    	
    public void removePropertyChangeListener(String propertyName,
        PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }
    public void removePropertyChangeListener(
            PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
}
