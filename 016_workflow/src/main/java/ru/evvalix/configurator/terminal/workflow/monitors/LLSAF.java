package ru.evvalix.configurator.terminal.workflow.monitors;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSSensorsCount;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.LLSAFContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.LLSAFInfo;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Класс отображения панели мониторинга частотных датчиков уровня топлива. <p>
 */
public class LLSAF extends AbstractMonitor {
		
	/** 
	 * Максимальное число сенсоров LLS AF, которое распознается  
	 * для отображения. Значение присваивается при создании. 
	 * Не путать с numOfActiveLlsAf - числом показываемых сенсоров.   
	 */	
	private final int maxNumOfLlsAf; 
	/** Метки с названием сенсоров. */
	private List<Label> titles = new ArrayList<Label>();
	/** Метки, куда выводятся значения сенсоров. */
	private List<Label> values = new ArrayList<Label>();
	/** Количество активных (видимых ) сенсоров*/
	private int numOfActiveLlsAf = 0;
	 
	/**
	 * maxNumOfLlsAf fixes how many title/value label pairs are created and bound; it must not
	 * exceed what LLSAFContainer.getSensor can index, because bindSensors asks for every index
	 * below it.
	 */
	public LLSAF(int maxNumOfLlsAf) {
		this.maxNumOfLlsAf = maxNumOfLlsAf;
	}

	@Override
	protected void createControls(Composite parent, FormToolkit toolkit) {
		section = builder.createSubSection(toolkit, parent);
		section.clientVerticalSpacing = 0;
		Composite client = builder.createSectionClient(section, toolkit);
		// One title/value pair per possible sensor, numbered from 1 for display; e.g. with
		// maxNumOfLlsAf = 4 the titles are "LLS AF 1" through "LLS AF 4".
		for (int i = 0; i < maxNumOfLlsAf; i++) {				
			titles.add( builder.addTitleLabel("LLS AF " + (i+1), client, toolkit));
			values.add( builder.addValueLabel("-", client, toolkit));
		}		
		section.setClient(client);	
		HelpView.setupHelp(section, client, "monitors/LLSAF");
	}

	@Override
	protected void bindControls(MonitoringData data, PartsContainer pc) {
		// Sensors are bound before the count, so the labels already exist and carry bindings when
		// the first count arrives and hides the unused ones.
		bindSensors(data, pc);
		LLSSensorsCount llsSensorsCount = pc.getPart(LLSSensorsCount.class);			
		binder.bindWithoutCommit(
				this, "numOfActiveLlsAf", 
				llsSensorsCount, "value");
	}
		
	/**
	 * Подключает для сенсоров LLS AF данные, полученные от терминала.
	 * Для каждой пары заголовок "LLS AF i\значение" создается отдельная привязка.
	 */
	private void bindSensors(MonitoringData data, PartsContainer pc) {
		LLSAFContainer llsContainer = 
			data.getUniversalMonitoring().getPart(LLSAFContainer.class);		
		
		for (int i = 0; i < maxNumOfLlsAf; i++) {			
			// Index i here lines up with labels.get(i) from createControls, so sensor i always
			// shows in the i-th value label.
			LLSAFInfo sensor = llsContainer.getSensor(i);			
			Label value = values.get(i);
			ValuePresentation presentation = new ValuePresentation (
					sensor, binder );				
			binder.bindWithoutCommit(
					value, presentation, "presentation");
		}
	}

	/** 
	 * Возвращает количество показываемых (активных) сенсоров LLS AF.
	 */
	public int getNumOfActiveLlsAf() {
		return numOfActiveLlsAf;
	}

	
	public void setNumOfActiveLlsAf( final int numOfActiveLlsAf ) {
		// The field is set at once, on the caller's thread, so the getter returns the new count
		// even before the UI task below has run.
		this.numOfActiveLlsAf = numOfActiveLlsAf;
		/* Видимость меток обновляется в потоке UI. */
		PlatformUI.getWorkbench().getDisplay().asyncExec( new Runnable() {							
			@Override
			public void run() {	
				
				/* Показываются только первые numOfActiveLlsAf сенсоров. */
				for (int i = 0; i < maxNumOfLlsAf; i ++) {
					// A count of 0 hides every pair; a count of maxNumOfLlsAf or more shows them
					// all. E.g. count 2 with 4 sensors shows pairs 1 and 2 and hides 3 and 4.
					boolean isVisible = numOfActiveLlsAf > i;
					
					titles.get( i ).setVisible(isVisible);					
					values.get(i).setVisible( isVisible ); 					
				}
			}
		});								
	}
	
	/** 
	 * Разворачивает или сворачивает секцию. 
	 */
	public void setVisible( boolean visible ) {
		// This is a no-op on visibility proper: it only expands or collapses. It needs
		// createControls to have run first, or section is null.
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
		public ValuePresentation (LLSAFInfo lls, Binder binder) {
			binder.bindWithoutCommit(this, "value", lls, "value");
			binder.bindWithoutCommit(this, "state", lls, "state");			
		}		
				
		/**
		 * Формирует отображаемое значение по состоянию датчика: для
		 * подключенного датчика (состояние 2) выводится значение, иначе - 
		 * сообщение о состоянии. 
		 */
		private void updateValue() {			
					
			// State codes: 0 not connected, 1 not ready, 2 ready, 3 error; any other code shows
			// the "unknown" text. Only state 2 shows the numeric value.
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
			// Both setters recompute, so whichever of value and state arrives second settles the
			// text; the text can briefly pair a new state with the old value.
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
			// PropertyChangeSupport fires nothing when old and new strings are equal, so repeated
			// identical readings do not reach the label.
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
