/*
 * Builds a titled section holding one read-only, multi-line text and binds it to the strHistory
 * property of the current sensor's parameters. The binding is made once, in the constructor, with
 * a context of its own. It therefore follows the parameters object that is current at that moment.
 * If no sensor is current then, the access throws, the exception is printed and the text stays
 * blank.
 */
package ru.evvalix.configurator.sensor.screens;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

import ru.evvalix.configurator.sensor.screens.utils.ControlsBuilder;
import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;

public class History extends AbstractPropertyChangeSupport {

	private static final String HEAD_OF_PAGE = I18n
			.getMessageForKey("History.Hdr");
	private Text history;
	/**
	 * Looked up during field initialisation, before the constructor body runs.
	 */
	private AttachedDevicesBean bean = (AttachedDevicesBean) BeanFactory
			.getBean(AttachedDevicesBean.class, "AttachedDevicesBean");
	private ControlsBuilder builder;
	private Section section;
	private Composite sectionClient;

	public History(Composite composite, FormToolkit toolkit) {
		try {
			builder = new ControlsBuilder();
			section = builder.createSection(HEAD_OF_PAGE, toolkit, composite,
					Section.TITLE_BAR);
			section.setVisible(true);

			sectionClient = builder.createSectionClient(section, toolkit, 1,
					true);

			// The text is read-only, so history shown here cannot be edited on screen.
			history = toolkit.createText(sectionClient, "", SWT.MULTI
					| SWT.READ_ONLY);
			// Fixed size hints; the cell aligns right and does not grab extra space.
			GridData gridData = new GridData(SWT.RIGHT, SWT.CENTER, false, false);
			gridData.widthHint = 800;
			gridData.heightHint = 1500;
			history.setLayoutData(gridData);

			section.setClient(sectionClient);

			// The new context is not kept in a field, so this binding is never disposed by this
			// class.
			Binder binder = new Binder(new DataBindingContext());
			binder.bindWithoutCommit(history,
					bean.currentSensor.getParameters(), "strHistory");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
