/*
 * Shows GPS time, speed, satellite count and coordinates in a form section, and marks the section
 * title when GPS is off or its data is not flagged valid. It listens to the Gps and
 * MonitoringFlags parts. Each change re-reads the validity flag, then either formats all four
 * values or resets them to "---", and fires bean events that the binder pushes into labels. The
 * title is changed by a UI job on the display thread, and a shared lock keeps that job and
 * disposal from overlapping.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.progress.UIJob;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.converters.DateToString;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.Gps;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.MonitoringFlags;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Монитор для отображения данных GPS
 */
public class GPS extends AbstractMonitor implements PropertyChangeListener
{		
	/**
	 * Заголовок раздела по умолчанию 
	 */
	private static final String DEFAULT_CAPTION = "GPS";
	
	/**
	 * Признак неправильной даты 
	 */
	private static final String INVALID = "---";

	/**
	 * Время
	 */
	private static final String TIME =
		I18n.getMessageForKey("GPS.Time"); 
		
	/**
	 * Скорость
	 */
	private static final String SPEED =
		I18n.getMessageForKey("GPS.Speed"); 
	
	/**
	 * Спутники
	 */
	private static final String SATELLITES =
		I18n.getMessageForKey("GPS.Satellites"); 
	
	/**
	 * Координаты
	 */
	private static final String COORDS =
		I18n.getMessageForKey("GPS.Coordinates"); 
	
	/**
	 * Суффикс - отключен
	 */
	private static final String T_OFF =
		I18n.getMessageForKey("GPS.Off"); 

	/**
	 * Суффикс - неверные данные
	 */
	private static final String INVALID_DATA =
		I18n.getMessageForKey("GPS.Invalid"); 

	/**
	 * 
	 * Конвертер данных 
	 *
	 */
	private final DateToString dateToStringConverter = new DateToString();
		
	/**
	 * Задачка для обновления заголовка раздела 
	 */
	private final UpdateTitleJob titleJob = 
		new UpdateTitleJob(PlatformUI.getWorkbench().getDisplay(), "GPSTitleJob");
	
	/**
	 * Интерфейс
	 */
	private Label lblSatellites;
	private Label lblGpsTime;
	private Label lblGpsSpeed;
	/**
	 * Shows the combined latitude/longitude text, not longitude alone.
	 */
	private Label lblLongitude;

	/**
	 * Shared by disposeControls and the title job, so the job never reads or changes a section
	 * while it is being disposed.
	 */
	private final Object lock = new Object(); 
	
	/**
	 * Orange title colour, used only when GPS is supplied but its data is not flagged valid.
	 */
	private final Color invalidColor = SWTResourceManager.getColor(new RGB(255, 128, 0));
	
	/**
	 * Цвет шрифта заголовка раздела по умолчанию 
	 */
	private Color standartColor;

	/**
	 * Инструмент для уведомления об изменении данных
	 */
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	/**
	 * Данные GPS 
	 */
	private Gps gpsData;

	/**
	 * Данные - признаки
	 */
	private MonitoringFlags flags;

	/**
	 * Данные
	 */

	private String latlon = INVALID;

	private String date = INVALID;

	private String satellitesCount = INVALID;

	private String speed = INVALID;
	
	@Override
	protected void createControls(Composite parent, FormToolkit toolkit)
	{
		this.section = builder.createSection(DEFAULT_CAPTION, toolkit, parent);
		// Saves the section's original title colour so the job can restore it for the normal and
		// off titles.
		this.standartColor = this.section.getTitleBarForeground();
		
		// All four rows are added to this one client composite, which becomes the section's client
		// at the end.
		Composite composite = builder.createSectionClient(this.section, toolkit);
		
		builder.addTitleLabel(TIME, composite, toolkit);
		this.lblGpsTime = builder.addValueLabel(INVALID, composite, toolkit);
		
		builder.addTitleLabel(SPEED, composite, toolkit);
		this.lblGpsSpeed = builder.addValueLabel(INVALID, composite, toolkit);
		
		builder.addTitleLabel(SATELLITES, composite, toolkit);
		this.lblSatellites = builder.addValueLabel(INVALID, composite, toolkit);
		
		builder.addTitleLabel(COORDS, composite, toolkit);
		this.lblLongitude = builder.addValueLabel(INVALID, composite, toolkit);
		
		this.section.setClient(composite);
		
		/* Help support */
		HelpView.setupHelp(this.section, composite, "monitors/GPS");
	}

	@Override
	protected void bindControls(MonitoringData data, PartsContainer container)
	{
		/*
		 * Данные
		 */
	    this.gpsData = data.getMonitoringPart(Gps.class);
		this.flags = data.getMonitoringPart(MonitoringFlags.class);
		
	    // Both parts report changes to propertyChange below; disposeControls removes these same
	    // two listeners.
	    this.gpsData.addPropertyChangeListener(this);
		this.flags.addPropertyChangeListener(this);
		
		/*
		 * Binding
		 */		
		binder.bindWithoutCommit(this.lblGpsTime, this, "date");
		binder.bindWithoutCommit(this.lblSatellites, this, "satellitesCount");
		binder.bindWithoutCommit(this.lblGpsSpeed, this, "speed");
		// The property name latLon matches getLatLon, setLatLon and the event name fired there,
		// while the field itself is spelled latlon.
		binder.bindWithoutCommit(this.lblLongitude, this, "latLon");
		
		/*
		 * Установить данные
		 */
		propertyChange(null);
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// The event is never read, which is why bindControls can pass null to fill the labels and
		// title once after binding.
		boolean valid = flags.isGpsValid();
		 
		// When isGpsValid is true, setInvalidDataToLabels formats the real values. When it is
		// false, setValidDataToLabels puts the placeholder into all four.
		if (valid)
			setInvalidDataToLabels();
		else
			setValidDataToLabels();
		
		// The title is refreshed on every event, whichever branch ran.
		updateSectionTitle();
	}
		
	/**
	 * Вывести данные GPS
	 */
	protected void setInvalidDataToLabels()
	{
		/*
		 * Date/Time
		 */
		{
			Date d = this.gpsData.getDate();
			// The converter returns Object, so its result is cast to String for the bound
			// property.
			Object formatted = this.dateToStringConverter.convert(d);
			this.setDate((String)formatted);
		}
		
		/*
		 * Satellites
		 */
		{
			String formatted = Integer.toString(this.gpsData.getSatellitesCount());
			this.setSatellitesCount(formatted);
		}

		/*
		 * Speed
		 */
		{
			// Rounded to a whole number, e.g. 42.6 becomes "43"; String.format uses the default
			// locale.
			String formatted = String.format("%.0f", this.gpsData.getSpeed());
			this.setSpeed(formatted);
		}

		/*
		 * Longitude/Latitude
		 */
		{
			// Five decimals with fixed N and E suffixes, e.g. 55.7512345 and 37.6184 give
			// "55.75123N 37.61840E". The decimal separator follows the default locale.
			String latLonFormatted = String.format("%.5fN %.5fE", this.gpsData.getLatitude(), this.gpsData.getLongitude());
			this.setLatLon(latLonFormatted);
		}
	}
	
	/**
	 * Вывести данные, если неверный признак 
	 */
	protected void setValidDataToLabels()
	{
		/*
		 * Меняем на ---
		 */
		setLatLon(INVALID);
		setDate(INVALID);
		setSatellitesCount(INVALID);
		setSpeed(INVALID);
	}
	
	/**
	 * Обновить заголовок раздела 
	 */
	protected void updateSectionTitle()
	{
		// The flags are copied into the job before scheduling, because the job reads them later on
		// the UI thread, not during this call.
		this.titleJob.setSupply(flags.isGpsSupply());
		this.titleJob.setValid(flags.isGpsValid());
		this.titleJob.schedule();
	}

    /*
     * 
     * Интерфейс доступа для привязки данных. 
     *
     */
    
    // Широта/долгота
    
	public String getLatLon()
	{
		return this.latlon;
	}

	public void setLatLon(String value)
	{
		// Each setter keeps the old value so PropertyChangeSupport can drop events whose old and
		// new strings are equal, such as repeated resets to "---".
		String old = this.latlon;
		this.latlon = value;

		/* Send notification */
		this.propertyChangeSupport.firePropertyChange("latLon", old, value);
	}

	// Дата/Время
	
	public String getDate()
	{
		return this.date;
	}

	public void setDate(String value)
	{
		String old = this.date;
		this.date = value;

		/* Send notification */
		this.propertyChangeSupport.firePropertyChange("date", old, value);
	}

	// Спутники
	
	public String getSatellitesCount()
	{
		return this.satellitesCount;
	}

	public void setSatellitesCount(String value)
	{
		String old = satellitesCount;
		this.satellitesCount = value;

		/* Send notification */
		this.propertyChangeSupport.firePropertyChange("satellitesCount", old, value);
	}

	// Скорость
	
	public String getSpeed()
	{
		return this.speed;
	}

	public void setSpeed(String value)
	{
		String old = speed;
		this.speed = value;

		/* Send notification */
		this.propertyChangeSupport.firePropertyChange("speed", old, value);
	}

	/*
	 * (non-Javadoc)
	 * @see ru.evvalix.configurator.terminal.workflow.monitors.AbstractMonitor#disposeControls()
	 */
	@Override
	protected void disposeControls()
	{
		// Holding the lock makes a running title job finish before the section is disposed. A job
		// that runs later sees isDisposed and returns.
		synchronized (this.lock)
		{
			// Listeners are removed before the section is disposed, so no further change events
			// schedule title updates for this monitor.
			this.gpsData.removePropertyChangeListener(this);
	        this.flags.removePropertyChangeListener(this);
			this.section.dispose();
		}
	}

	
    /**
     * Добавить слушателя изменений
     * 
     * @param property имя свойства
     * @param listener - слушатель
     */
    public void addPropertyChangeListener(String property, PropertyChangeListener listener)
    {
        // Listeners registered for a property name receive the events fired under that name by the
        // setters above.
        this.propertyChangeSupport.addPropertyChangeListener(property, listener);
    }
    
    /**
     * Удалить слушателя изменений
     * 
     * @param listener - слушатель
     */
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        this.propertyChangeSupport.removePropertyChangeListener(listener);
    }
    
    /*
     * 
     * Вспомогательный класс 
     *
     */
	private class UpdateTitleJob extends UIJob
	{
		/**
		 * The latest supply and validity flags, written by updateSectionTitle and read when the
		 * job runs on the UI thread.
		 */
		private boolean supply;
		private boolean valid;
		
		/**
		 * Конструктор
		 * 
		 * @param display дисплей
		 *  
		 * @param jobName имя задачи
		 */
		public UpdateTitleJob(Display display, String jobName)
		{
			// Passing the display makes runInUIThread execute on that display's thread.
			super(display, jobName);
		}

		public void setSupply(boolean supply)
		{
			this.supply = supply;
		}
		
		public void setValid(boolean valid)
		{
			this.valid = valid;
		}
		
        /**
         * Перейти в UI поток
         * 
         * @param monitor монитор
         */        
        public IStatus runInUIThread(IProgressMonitor monitor)
		{
			synchronized(GPS.this.lock)
			{
				// A job scheduled before disposal may still run, so a disposed section is skipped
				// with an OK status.
				if (GPS.this.section.isDisposed() == true)
					return Status.OK_STATUS;
			    
				String sectionText = GPS.this.section.getText();
				String title = DEFAULT_CAPTION;
				Color color = GPS.this.standartColor;

				// Off takes priority. With supply false, the title is "GPS" plus the off suffix in
				// the normal colour, whatever valid says. With supply true and valid false, it
				// gets the invalid suffix and the orange colour. Otherwise it is plain "GPS".
				if (!this.supply)
				{
					title += T_OFF;
				}
				else if (!this.valid)
				{
					title += INVALID_DATA;
					color = GPS.this.invalidColor;
				}
				
				// Text, colour and layout change only when the title text changes. Each title text
				// always pairs with the same colour, so comparing the text is enough.
				if (!sectionText.equals(title))
				{
					GPS.this.section.setText(title);
					GPS.this.section.setTitleBarForeground(color);
					// Lays out the section again after its caption changes.
					GPS.this.section.layout();
				}
			}				
			
			return Status.OK_STATUS;
		}
	}
}
