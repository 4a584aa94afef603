/*
 * Opens TarPrefsDialogue seeded with the bean's synchro and reverse flags, the stored "volume" and
 * whether calibration runs without validators. Only an OK that reports a change writes "reverse"
 * and "volume" to the PreferenceStore. The bean is then re-initialised, every attached tank's
 * volumes are cleared, and the calibration workspace is redrawn.
 */
package ru.evvalix.configurator.calibration.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.window.Window;

import ru.evvalix.configurator.calibration.screens.TarPrefsDialogue;
import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationBean;
import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.common.Tank;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

/**
 * Tank settings: calibration direction (reverse) and full volume. A confirmed change is stored,
 * and the tables restart from the fixed end row of the new mode.
 */
public class TarPrefsHandler extends AbstractHandler {

	public static final String ID = "ru.evvalix.monitor.perspectives.sensors.tarprefs";

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		CalibrationBean calibration = BeanFactory.getBean(CalibrationBean.class, "DataBean");
		TarPrefsDialogue dlg = new TarPrefsDialogue(Funcs.getShell(), calibration.isSynchro(), calibration.isReverse(),
				PreferenceStore.getIntPropertyFromStore("volume"), Funcs.isWOvalidatorsCalibrationMode());
		// Cancel, or OK with nothing altered, leaves the store, the bean and the tables untouched.
		if (dlg.open() == Window.OK && dlg.isChanged()) {
			PreferenceStore.savePropertyToStore("reverse", dlg.isReverse());
			PreferenceStore.savePropertyToStore("volume", dlg.getVolume());
			calibration.init();
			// Each tank's cleanVolumes receives this class's simple name, "TarPrefsHandler", as
			// its argument.
			for (Tank tank : BeanFactory.getBean(AttachedDevicesBean.class, "AttachedDevicesBean").getTanks().values())
				tank.cleanVolumes(TarPrefsHandler.class.getSimpleName());
			Funcs.refreshCalibrationWorkspace();
		}
		return null;
	}
}
