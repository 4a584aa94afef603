/*
 * Shows archive state plus the connection state of one or two communication servers in a form
 * section. The constructor decides from the terminal config whether the second server block is
 * shown, and that flag controls both which labels createControls adds and which bindings
 * bindControls and PresentationCS make. PresentationCS receives status and last-session time from
 * the ArchiveInfo part. It turns them into localized status text, a formatted time or "---", and a
 * flag that hides the unsent-records row while a server is online or not used. The last-number and
 * unsent-record counts are bound straight from ArchiveInfo.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.configs.Gen2TerminalUtils;
import ru.evvalix.configurator.terminal.workflow.configs.IGen2TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.converters.DateToString;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.ArchiveInfo;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.ComServerConnectionStatus;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;

public class ArchiveMonitor2 extends AbstractMonitor {
	private static final String TAB = "\t";
	private static final String MEMORY_STATE = I18n
			.getMessageForKey("ArchiveMonitor2.MemoryState");
	private static final String LAST_NUMBER = I18n
			.getMessageForKey("ArchiveMonitor2.LastNN");

	private static final String CS1TITLE = I18n
			.getMessageForKey("ArchiveMonitor2.CS1Title");
	private static final String CS2TITLE = I18n
			.getMessageForKey("ArchiveMonitor2.CS2Title");
	private static final String STATUS = I18n
			.getMessageForKey("ArchiveMonitor2.CS.CurrentStatus");
	private static final String LASTSESSION = I18n
			.getMessageForKey("ArchiveMonitor2.CS.LastSession");
	private static final String DONTTRANSM = I18n
			.getMessageForKey("ArchiveMonitor2.CS.DontTransmittedCounter");
	
	/**
	 * Fixed at construction, before init runs, so createControls and bindControls agree on whether
	 * the second server's labels exist.
	 */
	private final boolean showCs2Info;
	
	public ArchiveMonitor2(final IGen2TerminalConfig config) {
		this.showCs2Info = Gen2TerminalUtils.isCsSettingsEditable(config);
	}

	private static class PresentationCS {
		/**
		 * Localized status texts indexed by ComServerConnectionStatus.getValue(); a status whose
		 * value falls outside 0 to 9 would throw ArrayIndexOutOfBoundsException in the status
		 * setters.
		 */
		private static final String[] STATUSES = {
			I18n.getMessageForKey("ArchiveMonitor2.CS.CurrentStatus.0"),
			I18n.getMessageForKey("ArchiveMonitor2.CS.CurrentStatus.1"),
			I18n.getMessageForKey("ArchiveMonitor2.CS.CurrentStatus.2"),
			I18n.getMessageForKey("ArchiveMonitor2.CS.CurrentStatus.3"),
			I18n.getMessageForKey("ArchiveMonitor2.CS.CurrentStatus.4"),
			I18n.getMessageForKey("ArchiveMonitor2.CS.CurrentStatus.5"),
			I18n.getMessageForKey("ArchiveMonitor2.CS.CurrentStatus.6"),
			I18n.getMessageForKey("ArchiveMonitor2.CS.CurrentStatus.7"),
			I18n.getMessageForKey("ArchiveMonitor2.CS.CurrentStatus.8"),
			I18n.getMessageForKey("ArchiveMonitor2.CS.CurrentStatus.9")
		};
		private final PropertyChangeSupport propertyChangeSupport;
		private final DateToString dateConverter;

		private ComServerConnectionStatus statusCS1;
		private ComServerConnectionStatus statusCS2;
		private long timeLastConCS1;
		private long timeLastConCS2;

		private String cs1StatusPresentation = "";
		private String cs2StatusPresentation = "";
		private String cs1TimePresentation = "";
		private String cs2TimePresentation = "";
		private boolean showCs1Counter = false;
		private boolean showCs2Counter = false;

		public PresentationCS(final ArchiveInfo data, final Binder binder,
				final boolean showCs2Info) {
			// Created before the bindings below, which push their first values through the setters.
			propertyChangeSupport = new PropertyChangeSupport(this);
			// Also needed before the bindings, since the first time value pushed through a time
			// setter is formatted with it.
			dateConverter = new DateToString();
			binder.bindWithoutCommit(this, "statusCS1", data, "cs1CommStatus");
			binder.bindWithoutCommit(this, "timeLastConCS1", data,
					"timeLastConCS1");
			
			// When this flag is false, the second server's properties are never bound and keep
			// their initial empty text and false flags.
			if (showCs2Info) {
				binder.bindWithoutCommit(this, "statusCS2", data, "cs2CommStatus");
				binder.bindWithoutCommit(this, "timeLastConCS2", data,
						"timeLastConCS2");
			}
		}

		public void addPropertyChangeListener(PropertyChangeListener listener) {
			propertyChangeSupport.addPropertyChangeListener(listener);
		}

		public void removePropertyChangeListener(
				PropertyChangeListener listener) {
			propertyChangeSupport.removePropertyChangeListener(listener);
		}

		public void removePropertyChangeListener(String propertyName,
				PropertyChangeListener listener) {
			propertyChangeSupport.removePropertyChangeListener(propertyName,
					listener);
		}

		public ComServerConnectionStatus getStatusCS1() {
			return statusCS1;
		}

		public void setStatusCS1(final ComServerConnectionStatus status) {
			this.propertyChangeSupport.firePropertyChange("statusCS1",
					this.statusCS1, this.statusCS1 = status);
			// Status text and counter visibility are derived after the change event: ONLINE or
			// NOT_USED hides the unsent counter, and any other status shows it. A null status
			// fails here on getValue.
			setCs1StatusPresentation(STATUSES[status.getValue()]);
			if ((status == ComServerConnectionStatus.ONLINE)
					|| (status == ComServerConnectionStatus.NOT_USED)) {
				setShowCs1Counter(false);
			} else {
				setShowCs1Counter(true);
			}
		}

		public String getCs1StatusPresentation() {
			return cs1StatusPresentation;
		}

		public void setCs1StatusPresentation(String cs1StatusPresentation) {
			propertyChangeSupport.firePropertyChange("cs1StatusPresentation",
					this.cs1StatusPresentation,
					this.cs1StatusPresentation = cs1StatusPresentation);
		}

		public ComServerConnectionStatus getStatusCS2() {
			return statusCS2;
		}

		public void setStatusCS2(final ComServerConnectionStatus status) {
			this.propertyChangeSupport.firePropertyChange("statusCS2",
					this.statusCS2, this.statusCS2 = status);
			// Same derivation as for the first server, writing the cs2 properties.
			setCs2StatusPresentation(STATUSES[status.getValue()]);
			if ((status == ComServerConnectionStatus.ONLINE)
					|| (status == ComServerConnectionStatus.NOT_USED)) {
				setShowCs2Counter(false);
			} else {
				setShowCs2Counter(true);
			}
		}

		public String getCs2StatusPresentation() {
			return cs2StatusPresentation;
		}

		public void setCs2StatusPresentation(String cs2StatusPresentation) {
			propertyChangeSupport.firePropertyChange("cs2StatusPresentation",
					this.cs2StatusPresentation,
					this.cs2StatusPresentation = cs2StatusPresentation);
		}

		public long getTimeLastConCS1() {
			return timeLastConCS1;
		}

		public void setTimeLastConCS1(long timeLastCon) {
			propertyChangeSupport.firePropertyChange("timeLastConCS1",
					this.timeLastConCS1, this.timeLastConCS1 = timeLastCon);
			// Times at or below this threshold, such as 0, are shown as "---"; larger millisecond
			// values are formatted through DateToString.
			if (timeLastCon > 1230768000000L) {
				setCs1TimePresentation((String) dateConverter.convert(new Date(
						timeLastCon)));
			} else {
				setCs1TimePresentation("---");
			}
		}

		public long getTimeLastConCS2() {
			return timeLastConCS2;
		}

		public void setTimeLastConCS2(long timeLastCon) {
			propertyChangeSupport.firePropertyChange("timeLastConCS2",
					this.timeLastConCS2, this.timeLastConCS2 = timeLastCon);
			// Uses the same threshold and formatting as the first server's time.
			if (timeLastCon > 1230768000000L) {
				setCs2TimePresentation((String) dateConverter.convert(new Date(
						timeLastCon)));
			} else {
				setCs2TimePresentation("---");
			}
		}

		public String getCs1TimePresentation() {
			return cs1TimePresentation;
		}

		public void setCs1TimePresentation(String timePres) {
			propertyChangeSupport.firePropertyChange("cs1TimePresentation",
					this.cs1TimePresentation,
					this.cs1TimePresentation = timePres);
		}

		public String getCs2TimePresentation() {
			return cs2TimePresentation;
		}

		public void setCs2TimePresentation(String timePres) {
			propertyChangeSupport.firePropertyChange("cs2TimePresentation",
					this.cs2TimePresentation,
					this.cs2TimePresentation = timePres);
		}

		public boolean isShowCs1Counter() {
			return showCs1Counter;
		}

		/**
		 * Drives the visibility of both ln1 and lblDontTransm1 through the bindings made in
		 * bindControls.
		 */
		public void setShowCs1Counter(boolean showCS1Counter) {
			propertyChangeSupport.firePropertyChange("showCs1Counter",
					this.showCs1Counter,
					this.showCs1Counter = showCS1Counter);
		}

		public boolean isShowCs2Counter() {
			return showCs2Counter;
		}

		public void setShowCs2Counter(boolean showCS2Counter) {
			propertyChangeSupport.firePropertyChange("showCs2Counter",
					this.showCs2Counter,
					this.showCs2Counter = showCS2Counter);
		}
	}

	private Label lblLastNN;

	private Label lblStatus1;
	private Label lblLast1;
	private Label lblDontTransm1;
	/**
	 * These second-server labels, and ln2, are created only when showCs2Info is true and are
	 * otherwise null.
	 */
	private Label lblStatus2;
	private Label lblLast2;
	private Label lblDontTransm2;

	/**
	 * Title labels of the unsent-records rows, kept so their visibility can follow the value
	 * labels.
	 */
	private Label ln1;
	private Label ln2;

	@Override
	protected void bindControls(MonitoringData data, PartsContainer container) {
		// The last-number label shows ArchiveInfo's used value directly, without the presentation
		// bean.
		ArchiveInfo ai = data.getUniversalMonitoring().getPart(
				ArchiveInfo.class);
		binder.bindWithoutCommit(lblLastNN, ai, "used");

		// The bean gets the same ArchiveInfo part and the flag, so it binds the second server's
		// properties only when those labels exist.
		PresentationCS presentation = new PresentationCS(data
				.getUniversalMonitoring().getPart(ArchiveInfo.class), binder,
				showCs2Info);

		binder.bindWithoutCommit(lblStatus1, presentation, "cs1StatusPresentation");
		binder.bindWithoutCommit(lblLast1, presentation, "cs1TimePresentation");
		// The unsent-records count comes straight from ArchiveInfo; only its visibility depends on
		// the bean.
		binder.bindWithoutCommit(lblDontTransm1, data.getUniversalMonitoring()
				.getPart(ArchiveInfo.class), "cs1NotSentRecsAmount");
		
		// Title and value label follow the same property, so the whole unsent row hides and shows
		// together.
		binder.bindVisible(lblDontTransm1, presentation, "showCs1Counter");
		binder.bindVisible(ln1, presentation, "showCs1Counter");

		// Must mirror the check in createControls, since the second-server labels are null
		// otherwise.
		if (showCs2Info) {
			binder.bindWithoutCommit(lblStatus2, presentation,
					"cs2StatusPresentation");
			binder.bindWithoutCommit(lblLast2, presentation,
					"cs2TimePresentation");
			binder.bindWithoutCommit(lblDontTransm2, data
					.getUniversalMonitoring().getPart(ArchiveInfo.class),
					"cs2NotSentRecsAmount");

			binder.bindVisible(lblDontTransm2, presentation, "showCs2Counter");
			binder.bindVisible(ln2, presentation, "showCs2Counter");
		}

	}

	@Override
	protected void createControls(Composite parent, FormToolkit toolkit) {
		section = builder.createSection(MEMORY_STATE, toolkit, parent);
		Composite client = builder.createSectionClient(section, toolkit);
		
		builder.addTitleLabel(LAST_NUMBER, client, toolkit);
		lblLastNN = builder.addValueLabel("", client, toolkit);

		// Server headings use a bold 8-point Monospaced font from SWTResourceManager.
		builder.addTitleLabel(CS1TITLE, client, toolkit).setFont(
				SWTResourceManager.getFont("Monospaced", 8, SWT.BOLD));
		// An empty title label follows the heading, so the next rows again begin with a title
		// label and keep title/value pairs in step as in the other rows.
		builder.addTitleLabel("", client, toolkit);
		// Sub-rows are indented by a leading tab character in their title text.
		builder.addTitleLabel(TAB + STATUS, client, toolkit);
		lblStatus1 = builder.addValueLabel("", client, toolkit);

		builder.addTitleLabel(TAB + LASTSESSION, client, toolkit);
		lblLast1 = builder.addValueLabel("", client, toolkit);

		// The title label is kept in ln1 so bindControls can hide it together with the counter.
		ln1 = builder.addTitleLabel(TAB + DONTTRANSM, client, toolkit);
		lblDontTransm1 = builder.addValueLabel("", client, toolkit);

		// Builds the second server block with the same layout as the first, only when the config
		// flag allows it.
		if (showCs2Info) {
			builder.addTitleLabel(CS2TITLE, client, toolkit).setFont(
					SWTResourceManager.getFont("Monospaced", 8, SWT.BOLD));
			builder.addTitleLabel("", client, toolkit);
			builder.addTitleLabel(TAB + STATUS, client, toolkit);
			lblStatus2 = builder.addValueLabel("", client, toolkit);

			builder.addTitleLabel(TAB + LASTSESSION, client, toolkit);
			lblLast2 = builder.addValueLabel("", client, toolkit);

			ln2 = builder.addTitleLabel(TAB + DONTTRANSM, client, toolkit);
			lblDontTransm2 = builder.addValueLabel("", client, toolkit);
		}

		section.setClient(client);

		// Help is attached to the section and its client under this monitor's own help key.
		HelpView.setupHelp(new Control[] { section, client }, "monitors/ArchiveMonitor2");

	}

}
