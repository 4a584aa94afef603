package ru.evvalix.configurator.calibration.graph;

import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationBean;
import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationDataWrapper;
import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupportWindow;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * 
 * Window that plots the calibration diagram of an attached tank.
 * 
 */

public class DiagrammView extends AbstractPropertyChangeSupportWindow {

	private final AttachedDevicesBean bean = (AttachedDevicesBean) BeanFactory
			.getBean(AttachedDevicesBean.class, "AttachedDevicesBean");

	private final CalibrationBean calibration = (CalibrationBean) BeanFactory
			.getBean(CalibrationBean.class, "DataBean");

	public DiagrammView(Shell parent) {
		super(parent);
		setShellStyle(SWT.CLOSE);
	}

	@Override
	protected Control createContents(Composite parent) {
		getShell().setText(I18n.getMessageForKey("Diagramm.Title"));
		// Always plots the wrapper of tank 1; the wrappers are keyed by tank number.
		CalibrationDataWrapper cwd = dataGenerator(1);
		DiagrammGraphXYPlotter diagrammGraphXYPlotter = new DiagrammGraphXYPlotter(
				parent);
		diagrammGraphXYPlotter.setData(cwd);
		diagrammGraphXYPlotter.plot();
		// The size is set after plotting and before positioning, so the shell is placed using its
		// final 800x600 size.
		getShell().setSize(800, 600);
		Funcs.setPosition(this.getShell());
		return super.createContents(parent);
	}

	/**
	 * Rebuilds the wrappers on every call from the current tanks and returns the one of tank n.
	 */
	private CalibrationDataWrapper dataGenerator(int n) {
		Map<Integer, CalibrationDataWrapper> wrappers = calibration
				.getWrappedCalibrationDataRecords(bean.getTanks());
		return wrappers.get(n);
	}

	public void closeWindow() {
		super.close();
	}

}
