/*
 * Lets the user load firmware into the sensor. execute refuses to start unless ControlBus reports
 * a baud rate of 19200, then opens a file dialog whose filter order depends on the current
 * sensor's type. The chosen file is stored on ControlBus. If the sensor type was undefined, the
 * type is guessed from the file path and the bus's llsInEmergency flag is set. Finally, the load
 * flag is set and LLS_LOAD_FIRMWARE is fired. Cancelling the dialog leaves the bus untouched.
 */
package ru.evvalix.configurator.sensor.handlers;

import java.io.File;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;
import ru.evvalix.configurator.utils.shared.SensorType;

public class LoadFirmwareHandler extends AbstractPropertyChangeSupport
        implements IHandler {

    public final static String ID = "ru.evvalix.monitor.perspectives.sensor.actions.flash";

    /**
     * Both beans are fetched once, when the handler is constructed.
     */
    private final AttachedDevicesBean bean = (AttachedDevicesBean) BeanFactory
            .getBean(AttachedDevicesBean.class, "AttachedDevicesBean");

    private final ControlBus control = (ControlBus) BeanFactory.getBean(
            ControlBus.class, "ControlBus");

    /*
     * Обязательно должен быть геттер для свойства
     */
    private int index = 0;

    public int getIndex() {
        return index;
    }

    public void setIndex(int idx) {
        Integer old = this.index;
        this.index = idx;
        firePropertyChange("index", old, this.index);
    }

    public LoadFirmwareHandler() {
        super();
    }

    @Override
    public void addHandlerListener(IHandlerListener arg0) {
    }

    @Override
    public void dispose() {
    }

    /*
     * Загрузка прошивки в датчик. Работает только на скорости 19200.
     */
    @Override
    public Object execute(ExecutionEvent e) throws ExecutionException {

        Shell shell = PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow().getShell();

        try {
            // Any other rate shows the localized hint and returns without opening the dialog.
            if (control.getBaudrate() != 19200) {
            	
                String tip = I18n
                        .getMessageForKey("LoadFirmware.checkSpeed.Sensor.19200");
                Funcs.informMsg(tip);
                return null;
            }
            
            FileDialog dialog = new FileDialog(shell, SWT.OPEN);
            dialog.setText(I18n.getMessageForKey("Common.Buttons.Open"));
            // Both lists hold the same patterns and differ only in order. Each puts first the
            // extension that getTypeByFileExtension maps to that type: .enc for DIGITAL and .omz
            // for ANALOG.
            String[] digiTypesToFilter = {"*.enc", "*.omz", "*.*"};
            String[] anaTypesToFilter = {"*.omz", "*.enc", "*.*"};
            
            String[] typesToFilter = {"*.*"};
            
            // With no current sensor the type stays UNDEFINED, the dialog offers only "*.*", and
            // the type is later guessed from the file.
            SensorType devType1 = SensorType.UNDEFINED;
            if (bean.currentSensor != null) {
            	devType1 = bean.currentSensor.getParameters().getType();
            }
            
            if (devType1 == SensorType.DIGITAL) {
            	typesToFilter = digiTypesToFilter;
            }
            else if (devType1 == SensorType.ANALOG || devType1 == SensorType.INDICATOR) {
            	typesToFilter = anaTypesToFilter;
            }
            
            dialog.setFilterExtensions(typesToFilter);
            
            String theFile = dialog.open();
            
            if (theFile != null) {
                control.setFwFile(new File(theFile));
                
                // Only an undefined type triggers the guess. llsInEmergency is set even when there
                // is no current sensor to receive the guessed type.
                if (devType1 == SensorType.UNDEFINED) {
                	SensorType devType = getTypeByFileExtension();
                	if (bean.currentSensor != null) {
                		bean.currentSensor.getParameters().setType(devType);
                	}
                	control.setLlsInEmergency(true);
                }
                
                control.setWalkToFwLoad(true);
                control.fireRuntimeEvent(RuntimeEvent.LLS_LOAD_FIRMWARE);
            } else {
                return null;
            }
        } catch (Exception ex) {
            // Errors are printed to the console, and the command returns null, as on every other
            // path.
            ex.printStackTrace();
            return null;
        }

        return null;
    }
    
    /**
     * Matches anywhere in the absolute path, not only at the end, and checks ".enc" first. For
     * example, "/fw/a.enc" gives DIGITAL, "/fw/a.omz" gives ANALOG, "/fw/a.bin" gives UNDEFINED,
     * and a path containing both gives DIGITAL.
     */
    private SensorType getTypeByFileExtension() {
    	String name = control.getFwFile().getAbsolutePath();
    	SensorType s = SensorType.UNDEFINED;
    	if(name.contains(".enc")) {
    		return SensorType.DIGITAL;
    	}
    	else if (name.contains(".omz")) {
    		return SensorType.ANALOG;
    	}
    	else {
    		return s;
    	}
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isHandled() {
        return true;
    }

    @Override
    public void removeHandlerListener(IHandlerListener arg0) {
    }

}
