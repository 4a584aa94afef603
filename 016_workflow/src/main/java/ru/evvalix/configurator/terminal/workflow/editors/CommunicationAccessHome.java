/*
 * Shows a single number field for the home network connection period and binds it to the
 * HomeNetworkConnectionPeriod part's "value", accepting 2..65535. The field is not committed on
 * each edit and its binding goes into visibleBindings. The help id
 * "editors/CommunicationAccessHome" is attached to both the section and its client.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.HomeNetworkConnectionPeriod;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Редактор, предназначенный для настройки периода соединения в домашней сети
 *
 */
public class CommunicationAccessHome extends AbstractEditor {
	
	
	private static final String TITLE = I18n.getMessageForKey("CommunicationAccessHome.Title");
	private static final String TIME = I18n.getMessageForKey("CommunicationAccessHome.Time");
	private static final String TIME_TT = I18n.getMessageForKey("CommunicationAccessHome.Time.Tooltip");
	private static final int MAX_TIMEOUT = 65535; // максимальное значение
	/**
	 * Lower bound passed to the binder, so 0 and 1 fall outside the accepted range.
	 */
	private static final int MIN_TIMEOUT = 2; // минимальное значение
	
	private Text edtTimeout;
	
	@Override
	protected void createControls(FormToolkit toolkit, Composite parent) {

		section = builder.createSection(TITLE, toolkit, parent);
		Composite client = builder.createSectionClient(section, toolkit);
		
		builder.addTitleLabel(TIME, client, toolkit);
		edtTimeout = builder.addNumberText(client, toolkit);
		edtTimeout.setToolTipText(TIME_TT);
		
		section.setClient(client);
		
		HelpView.setupHelp(new Control[]{section, client}, "editors/CommunicationAccessHome");
	}
	
	@Override
	protected void bindControls(PartsContainer partsContainer, MonitoringData container) {		
		HomeNetworkConnectionPeriod part = partsContainer.getPart(HomeNetworkConnectionPeriod.class);
		// Values outside MIN_TIMEOUT..MAX_TIMEOUT are handled by the binder's range check.
		Binding b = binder.bindWithoutCommit(edtTimeout, part, "value", MIN_TIMEOUT, MAX_TIMEOUT);
		visibleBindings.add(b);
		
	}
}
