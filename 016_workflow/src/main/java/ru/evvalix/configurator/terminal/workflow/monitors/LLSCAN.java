package ru.evvalix.configurator.terminal.workflow.monitors;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.LLSCanInfo;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Monitor for a single CAN fuel level sensor: one title and one value label, shown by
 * LLSHW7Container only when the data source is CAN.
 */
public class LLSCAN extends AbstractMonitor {

	private Label lblLLSCan;
	
	@Override
	protected void createControls(Composite parent, FormToolkit toolkit) {

		section = builder.createSubSection(toolkit, parent);
		section.clientVerticalSpacing = 0;
		Composite client = builder.createSectionClient(section, toolkit);
		
		builder.addTitleLabel(I18n.getMessageForKey("LLSCAN.Title"), client, toolkit);			
		lblLLSCan = builder.addValueLabel("-", client, toolkit);				
		section.setClient(client);	
		HelpView.setupHelp(section, client, "monitors/LLSCAN");
	}

	@Override
	protected void bindControls(MonitoringData data, PartsContainer pc) {
		// Only one sensor here, so there is no loop or visibility count as in LLSAF; the label
		// binding alone drives the display.
		LLSCanInfo llsInfo =  
			data.getUniversalMonitoring().getPart(LLSCanInfo.class);
		ValuePresentation presentation = new ValuePresentation (
				llsInfo, binder );	
		binder.bindWithoutCommit(lblLLSCan, presentation, "presentation");
	}
	
	/** 
	 * Разворачивает или сворачивает секцию. 
	 */
	public void setVisible( boolean visible ) {
		// Needs createControls to have run first, or section is null.
		section.setExpanded(visible);
	}
	
	/** 
	 * Класс, конвертирующий информацию о датчике и отдающий в отображаемом
	 * состоянии для метки. 
	 */
	public static class ValuePresentation {
		
		/* Заглушки для сообщений о состоянии */
		private static final String ERROR  = I18n.getMessageForKey("Common.Error");
		private static final String 
			NC = I18n.getMessageForKey("LLSAF.Notconnected"),
			NR = I18n.getMessageForKey("LLSAF.Notready"), 						
			UNK = I18n.getMessageForKey("Common.Unknown"); 		
								
		/** Состояние датчика. */
		private int state;			
		/** Значение, полученное от датчика уровня топлива. */
		private int value;
		/** Отображаемое значение. */
		private String presentation = "";
		/** Механизм для нотификации изменений. */
		@SuppressWarnings("hiding")
		private PropertyChangeSupport propertyChangeSupport = 
			new PropertyChangeSupport(this);

		/**
		 * Конструктор класса.
		 * @param lls : информация с датчика LLS. 
		 * @param binder : интерфейс для привязки pojo-объектов. 
		 */
		public ValuePresentation (LLSCanInfo lls, Binder binder) {
			binder.bindWithoutCommit(this, "value", lls, "value");
			binder.bindWithoutCommit(this, "state", lls, "state");			
		}		
				
		/**
		 * Формирует отображаемое значение по состоянию датчика: для
		 * подключенного датчика (состояние 2) выводится значение, иначе - 
		 * сообщение о состоянии. 
		 */
		private void updateValue() {			
					
			// Same state codes as LLSAF: 0 not connected, 1 not ready, 2 ready with value, 3
			// error, anything else "unknown". It reuses the LLSAF message keys.
			if (state == 3) {
				setPresentation( ERROR );			
			}
			else if (state == 0) {
				setPresentation( NC );
			}
			else if (state == 1) {
				setPresentation( NR );
			}
			else if (state == 2){				
				setPresentation( String.format("%d", value ));	
			}
			else
				setPresentation( UNK );						
		}
		
		/**
		 * Задает состояние для данного датчика. 
		 * @param state
		 */
		public void setState(int state) {
			this.state = state;
			// Recomputed on each state or value change, so the text follows whichever field
			// changed last.
			updateValue();
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {					
			this.value = value;
			updateValue();
		}
		
		/**
		 * Возвращает отображаемое состояние. 
		 */
		public String getPresentation() {
			return presentation;
		}

		/** 
		 * Задает представление для датчика. 
		 * Нотифицирует об изменении представления.
		 */
		public void setPresentation(String newPresentation) {
			String oldPresentation = presentation;
			presentation = newPresentation; 
			// No event fires when the text has not changed, since PropertyChangeSupport skips
			// equal old and new values.
			propertyChangeSupport.firePropertyChange(
					"presentation", oldPresentation, newPresentation);
		}			
		
		public void addPropertyChangeListener(String propertyName,
                PropertyChangeListener listener) {
			
			propertyChangeSupport.addPropertyChangeListener(
					propertyName, listener);
		}

		public void removePropertyChangeListener(
				PropertyChangeListener listener) {
			
			propertyChangeSupport.removePropertyChangeListener(listener);
		}

		/** 
		 * Возвращает состояние для датчика.
		 */
		public int getState() {
			return state;
		}	
	}
}
