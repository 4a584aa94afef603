/*
 * Starts a firmware upload. execute requires a ControlBus baud rate of 19200 and asks the user for
 * a file. It stores the file and the firmware-load flag on the bus, then fires LLD_LOAD_FIRMWARE
 * for the bus listeners. The index property is separate from that path; setting it only notifies
 * property-change listeners.
 */
package ru.evvalix.configurator.lld.handlers;

import java.io.File;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;

public class LoadFirmwareHandler extends AbstractPropertyChangeSupport implements IHandler {
	
	public final static String ID = "ru.evvalix.monitor.perspectives.lls.actions.flash";
	
	private final ControlBus control = (ControlBus) BeanFactory.getBean(ControlBus.class, "ControlBus");
	
	private int index = 0;
	
	public int getIndex() {
	return index;
	}
	
	public void setIndex(final int index) {
	// The old value is captured before assignment so the event carries both values, for example 0
	// then 3.
	final Integer oldValue = this.index;
	this.index = index;
	firePropertyChange("index", oldValue, index);
	}	
	
	@Override
	public void addHandlerListener(IHandlerListener listener) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		
	final Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

	try {
		
		// Any other speed, for example 9600, only shows an informational message and never opens
		// the file dialog.
		if (control.getBaudrate() != 19200) {			
		Funcs.informMsg(I18n.getMessageForKey("LoadFirmware.checkSpeed.Indicator.19200"));
		return null;
		}
		
		// Сделаем выбор файла - пользователь может передумать.
		final FileDialog fileDialog = new FileDialog(shell, SWT.OPEN);
		fileDialog.setText(I18n.getMessageForKey("Common.Buttons.Open"));
		fileDialog.setFilterExtensions(new String[] {"*.omz", "*.*"});
		// open returns null when the user cancels, so nothing is set on the bus and no event
		// fires.
		final String selectedFile = fileDialog.open();			
		if (selectedFile != null) {		
			
		// The file and flag are set before the event so that listeners reading the bus already see
		// the chosen file.
		control.setFwFile(new File(selectedFile));
		control.setWalkToFwLoad(true);
		
		control.fireRuntimeEvent(RuntimeEvent.LLD_LOAD_FIRMWARE);
		return null;			
				
		}
		
		return null;
		
	} catch (Exception e) {
		// Failures are only printed; the command still completes with null.
		e.printStackTrace();	
	} 
	
	return null;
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
	public void removeHandlerListener(IHandlerListener listener) {
	}

}
