/*
 * Builds a subsection with maxNumOfDigitalLls title/value label pairs and binds pair i to sensor i
 * of LLSDigitalContainer through two small beans. ValuePresentation turns a sensor's state, level
 * and temperature into the value text. TitlePresentation rebuilds the title each time LLSType's
 * presentation changes. The configured sensor count, bound to numActiveSensors, hides every pair
 * at or beyond that count on the UI thread. setVisible only expands or collapses the section, and
 * it tolerates being called before the section exists.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSSensorsCount;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSType;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.LLSDigitalContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.LLSDigitalInfo;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;

public class LLSHW7List extends AbstractMonitor {
	
	private static final String TITLE = I18n.getMessageForKey("LLSHW7List.Title");
	/**
	 * Resolved once when the class loads, so these texts do not follow a later change of language.
	 */
	private static final String
		ERROR  = I18n.getMessageForKey("Common.Error"),
		NC = I18n.getMessageForKey("LLSAF.Notconnected"), 		
		NR = I18n.getMessageForKey("LLSAF.Notready"), 						
		UNK = I18n.getMessageForKey("Common.Unknown");
								
	/** Максимальное число сенсоров цифрового LLS. */
	private int maxNumOfDigitalLls;
	/** Метки для датчиков. Для каждого датчика создается
	 * отдельная пара меток, по принципу "наименование: значение". */
	private List<Label> titles = new ArrayList<Label>();
	private List<Label> values = new ArrayList<Label>();	
	/** Количество активных (видимых) сенсоров*/
	private int numActiveSensors = 0;
	 	
	public LLSHW7List(int maxNumOfDigitalLls) {
		super();
		this.maxNumOfDigitalLls = maxNumOfDigitalLls;
	}

	@Override
	protected void createControls(Composite parent, FormToolkit toolkit) {
		section = builder.createSubSection(toolkit, parent);
		// A negative spacing pulls the rows closer than the builder's default.
		section.clientVerticalSpacing = -4;
		Composite client = builder.createSectionClient(section, toolkit);
		// Collects the title labels so that help is attached to each of them, not to the whole
		// section.
		Control[] controls = new Control[maxNumOfDigitalLls];
		for (int i = 0; i < maxNumOfDigitalLls; i++) {				
			// The index is zero-based and the label number one-based: i = 0 gives TITLE followed
			// by "1".
			controls[i] = builder.addTitleLabel(TITLE + (i+1), client, toolkit);
			titles.add( (Label) controls[i]);
			values.add( builder.addValueLabel("-", client, toolkit));
		}		
		section.setClient(client);	
		HelpView.setupHelp (controls, "monitors/LLSHW7List");
	}

	@Override
	protected void bindControls(MonitoringData data, PartsContainer pc ) {
		bindSensors(data, pc);
		LLSSensorsCount lss = pc.getPart(LLSSensorsCount.class);			
		// The sensor count drives setNumActiveSensors, which hides the surplus label pairs.
		binder.bindWithoutCommit(
				this, "numActiveSensors", 
				lss, "value");
	}
		
	/**
	 * Подключает для сенсоров цифрового LLS данные, полученные от терминала.
	 */
	private void bindSensors(MonitoringData data, PartsContainer pc) {
		LLSDigitalContainer llsDigitalContainer = 
			data.getUniversalMonitoring().getPart(LLSDigitalContainer.class);		
		LLSType llsType = pc.getPart(LLSType.class);
		
		// The container must supply a sensor for every index from 0 to maxNumOfDigitalLls - 1, and
		// values and titles must already hold that many labels from createControls.
		for (int i = 0; i < maxNumOfDigitalLls; i ++) {			
			LLSDigitalInfo sensor = llsDigitalContainer.getSensor(i);				
			
			Label value = values.get(i);
			ValuePresentation dlp = new ValuePresentation(sensor, binder );				
			// The value label follows presentationValue, which is recomputed from each bound
			// sensor property.
			binder.bindWithoutCommit(value, dlp, "presentationValue");	
			
			Label title = titles.get(i);
			// The title label follows TitlePresentation, which is refreshed whenever LLSType's
			// presentation changes.
			TitlePresentation  ltp = new TitlePresentation(sensor, llsType, binder); 						
			binder.bindWithoutCommit(title, ltp, "presentation");				
		}		
	}

	/** 
	 * Возвращает количество показываемых (активных) сенсоров LLS.
	 * @return значение numActiveSensors.
	 */
	public int getNumActiveSensors() {
		return numActiveSensors;
	}

	public void setNumActiveSensors(final int numActiveSensors) {
		// Stored at once; the labels themselves are updated later, in the asyncExec block.
		this.numActiveSensors = numActiveSensors;
		/* Видимость меток обновляется в потоке UI. */
		PlatformUI.getWorkbench().getDisplay().asyncExec( new Runnable() {							
			@Override
			public void run() {	
				
				// With 4 sensors and a count of 2, indices 0 and 1 stay visible and 2 and 3 are
				// hidden; a count of 0 or below hides all, and a count at or above the maximum
				// shows all.
				for (int i = 0; i < maxNumOfDigitalLls; i ++) {
					boolean isVisible = numActiveSensors > i;
					
					titles.get( i ).setVisible(isVisible);					
					values.get(i).setVisible( isVisible ); 					
				}
			}
		});								
	}
	
	/** 
	 * Разворачивает или сворачивает секцию, если она уже создана. 
	 */
	public void setVisible( boolean visible ) {
		// The section is assigned only in createControls, and the container may switch data
		// sources before that has happened.
		if (section != null) {
			section.setExpanded(visible);
		}
	}
			
	/** 
	 * Заголовок для цифрового датчика: название и номер датчика. 
	 */
	public static class TitlePresentation {
		
		/** Механизм для нотификации изменений. */
		private PropertyChangeSupport propertyChangeSupport = 
			new PropertyChangeSupport(this);

		/** Отображаемое название сенсора. */
		private String presentation = "";
		
		/** Информация о датчике. */
		private LLSDigitalInfo sensor;
				
		public TitlePresentation (LLSDigitalInfo sensor, 
				LLSType llsType, Binder binder) {
			
			this.sensor = sensor;		
			// Any change in LLSType's presentation calls setPresentation, which rebuilds the title
			// from the sensor number.
			binder.bindWithoutCommit(
					this, "presentation", 
					llsType, "presentation");
		}

		public String getPresentation() {
			return presentation;
		}

		/**
		 * Значение параметра не используется: заголовок формируется по номеру датчика.
		 */
		public void setPresentation(String presentation) {						
			String newPresentation;							
			// getNum() is shifted by one, so a sensor with number 2 gets the title ending in "3".
			newPresentation = I18n.getMessageForKey("LLSHW7List.Title") +(sensor.getNum() + 1);	
			String oldPresentation = this.presentation;
			this.presentation = newPresentation;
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
	}	
	
	/**
	 *  Представление значения цифрового датчика: уровень и температура.
	 */
	public static class ValuePresentation {		
		/** Значения, полученные от датчиков. */
		private int value = 4;
		/** Состояние датчика. */
		private int state;
		private int temperature;
		/** Отображаемое значение. */
		private String presentationValue = "";
		/** Механизм для нотификации изменений. */
		@SuppressWarnings("hiding")
		private PropertyChangeSupport propertyChangeSupport = 
			new PropertyChangeSupport(this);
		
		public ValuePresentation (LLSDigitalInfo llsInfo,  Binder binder) {
						
			binder.bindWithoutCommit(this, "value", llsInfo, "value");
			binder.bindWithoutCommit(this, "temperature", llsInfo, "temperature");
			binder.bindWithoutCommit(this, "state", llsInfo, "state");
		}
				
		/**
		 * States 0 to 3 map to not connected, not ready, value and error. Any other state shows
		 * the unknown text with the code appended: state 5 gives UNK + ":5".
		 */
		private void updateValue() {
			if (state == 3) {
				setPresentationValue( ERROR );			
			}
			else if (state == 0) {
				setPresentationValue( NC );
			}
			else if (state == 1) {
				setPresentationValue( NR );
			}
			else if (state == 2){				
				// For state 2 with level 120 and temperature 25, this produces " 120; 25°C",
				// leading space included.
				setPresentationValue( String.format(" %d; %d°C",
						value,
						temperature));	
			}
			else
				setPresentationValue( UNK + ":" +state );
		}
		
		/**
		 * Each setter recomputes the text, so while bound properties arrive one by one, the text
		 * can briefly combine a new state with the old level or temperature.
		 */
		public void setState(int state) {
			int oldState = this.state;
			this.state = state;				
			propertyChangeSupport.firePropertyChange("state", oldState, state);
			updateValue();
		}
	
		public int getTemperature() {
			return temperature;
		}

		public void setTemperature(int temperature) {
			int oldT = this.temperature;
			this.temperature = temperature;					
			propertyChangeSupport.firePropertyChange("temperature", oldT, temperature);
			updateValue();
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			int oldValue = this.value;
			this.value = value;					
			propertyChangeSupport.firePropertyChange("value", oldValue, value);
			updateValue();
		}

		public String getPresentationValue() {
			return presentationValue;
		}

		public void setPresentationValue(String presentationValue) {
			String oldValue = this.presentationValue;
			this.presentationValue = presentationValue;
			// PropertyChangeSupport skips the event when the old and new strings are equal and not
			// null, so the label is not updated for the same text.
			propertyChangeSupport.firePropertyChange(
					"presentationValue", oldValue, presentationValue);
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
