/*
 * A variant of the last-info GPRS monitor whose status words come from localized messages. Its
 * bindControls runs the parent binding, then stores the monitoring parts in inherited fields and
 * subscribes to their changes. It then binds the inherited labels to bean properties and finally
 * calls updateData. setValidDataToLabels is the override that turns flags and counters into
 * localized words and the transfer-progress text.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import ru.evvalix.configurator.terminal.workflow.monitoringdata.MobileNetworkLevel;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.MobileOperatorName;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.MonitoringFlags;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.RecordsTransmitted;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.ArchiveInfo;
import ru.evvalix.configurator.utils.shared.I18n;

public class GPRSWithLastInfoOP extends GPRSWithLastInfo
{
	/*
	 * Элементы интерфейса
	 */
	private static final String YES =
		I18n.getMessageForKey("Common.Yes");
	
	/**
	 * Used for the GPRS flag in place of YES, so the GPRS and roaming rows can use different
	 * wording.
	 */
	private static final String EXIST =
		I18n.getMessageForKey("Common.Exist");
	
	private static final String NO =
		I18n.getMessageForKey("Common.No");
	
	private static final String CONNECTED =
		I18n.getMessageForKey("GPRSmon.Connected");
	
	private static final String NOTCONNECTED =
		I18n.getMessageForKey("GPRSmon.NotConnected");
	
	private static final String RESULT =
		I18n.getMessageForKey("GPRSmon.Result");
	
	private static final String NOTRANSFER =
		I18n.getMessageForKey("GPRSmon.Notransfer");
	
	/**
	 * Presentation для архива
	 */
	private ArchiveMonitor.Presentation presentation;

	/*
	 * (non-Javadoc)
	 * @see ru.evvalix.configurator.terminal.workflow.monitors.GPRSWithLastInfo#bindControls(ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData, ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer)
	 */
	
	@Override
	protected void bindControls(MonitoringData data, PartsContainer container)
	{
		super.bindControls(data, container);
		
		/*
		 * Presentation
		 */		
		ArchiveInfo archiveInfo = data.getUniversalMonitoring().getPart(ArchiveInfo.class);
		// Wraps the ArchiveInfo part of universal monitoring; it supplies the records-used count
		// in the progress text.
		this.presentation = new ArchiveMonitor.Presentation(archiveInfo, binder);

		/*
		 * Источники данных
		 */		
		this.flags = data.getMonitoringPart(MonitoringFlags.class);
		this.operatorName = data.getMonitoringPart(MobileOperatorName.class);
		this.networkLevel = data.getMonitoringPart(MobileNetworkLevel.class);
		this.recordsTransmitted = data.getMonitoringPart(RecordsTransmitted.class);
		this.archive = data.getArchiveInfo();
		
		// This monitor subscribes to every source, so a change in any of them is reported to it.
		this.flags.addPropertyChangeListener(this);
		this.operatorName.addPropertyChangeListener(this);
		this.networkLevel.addPropertyChangeListener(this);
		this.recordsTransmitted.addPropertyChangeListener(this);
		this.archive.addPropertyChangeListener(this);
		
		binder.bindWithoutCommit(this.lblOperator, this, "name");
		binder.bindWithoutCommit(this.lblGprs, this, "gprs");
		binder.bindWithoutCommit(this.lblRoaming, this, "roaming");
		binder.bindWithoutCommit(this.lblCSConnection, this, "connectedToCS");
		
		// Progress is bound like the other labels, so the text set in setValidDataToLabels reaches
		// the label through the binder.
		binder.bindWithoutCommit(this.lblTransferProgress, this, "progress");
					
		/*
		 * Установить значения
		 */
		updateData();
	}   
	
	/**
	 * Вывести данные (переопределен для локализации)
	 */
	@Override
	protected void setValidDataToLabels()
	{
		try {
			// A null source raises NullPointerException, which is printed and swallowed. Setters
			// that already ran keep their new values, and the rest keep their old ones.
			setName(operatorName.getName());
			setGprs(flags.isGprsActive() ? EXIST : NO);
			setRoaming(flags.isRoaming() ? YES : NO);
			setConnectedToCS(flags.isTransferInProgress() ? CONNECTED : NOTCONNECTED);
			// During a transfer, the RESULT message is formatted with the records sent so far and
			// the records used from the archive presentation. Otherwise the fixed no-transfer text
			// is shown.
			if (flags.isTransferInProgress())
				setProgress(String.format(RESULT,  recordsTransmitted.getData(), presentation.getRecordsUsed()));
			else
				setProgress(NOTRANSFER);
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
	}			
}
