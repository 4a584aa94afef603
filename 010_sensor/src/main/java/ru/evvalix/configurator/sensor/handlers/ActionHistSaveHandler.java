/*
 * Saves the current sensor's settings and history to a text file the user picks. For the duration
 * of execute, the handler's saveTxt property is true and is bound to ControlBus's saveTxt, so the
 * bus sees the flag set and then cleared at the end. The text is the sensor's original settings
 * followed by its history text. It is cut before the first occurrence of the message under key
 * History.Unavailable and written in the Cp1251 encoding.
 */
package ru.evvalix.configurator.sensor.handlers;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.PlatformUI;

import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.common.Sensor;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;
import ru.evvalix.configurator.utils.shared.I18n;

public class ActionHistSaveHandler extends AbstractPropertyChangeSupport
        implements IHandler {
	
	/**
	 * Read once when the class loads, so the dialog title uses the locale active at that time.
	 */
	private static final String HEADER = I18n.getMessageForKey("ActionHistSaveHandler.Hdr");
	
    public final static String ID = "ru.evvalix.monitor.perspectives.sensor.actions.txt";
    
    private ControlBus control = (ControlBus) BeanFactory.getBean(ControlBus.class, "ControlBus");
    
    private boolean saveTxt = false;
    
    private BufferedWriter out = null;

    public boolean isSaveTxt() {
        return saveTxt;
    }
    
    public void setSaveTxt(boolean b) {
        Boolean old = this.saveTxt;
        this.saveTxt = b;
        firePropertyChange("saveTxt", old, this.saveTxt);
    }
    
    private void bind() {
        DataBindingContext dbc = new DataBindingContext();
        // The binding must exist before setSaveTxt(true) so the bus receives the change. A new
        // binding context is created on every execute.
        IObservableValue uiModelObservable = BeanProperties.value(ActionHistSaveHandler.class, "saveTxt").observe(this);
        IObservableValue modelObservable = BeanProperties.value(ControlBus.class, "saveTxt").observe(this.control);
        dbc.bindValue(uiModelObservable, modelObservable);
    }

    @Override
    public void addHandlerListener(IHandlerListener arg0) {
    }

    @Override
    public void dispose() {
    }

    @Override
    public Object execute(ExecutionEvent arg0) throws ExecutionException {
		
    	bind();
    	setSaveTxt(true);
    	
		FileDialog dialog = new FileDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), SWT.SAVE);
		dialog.setText(HEADER);
		dialog.setFilterPath("Libraries\\Documents");
		dialog.setOverwrite(true);
		dialog.setFilterExtensions(new String[]{"*.txt", "*.*"});
		
		try {
			
			// If the dialog is cancelled, open returns null and new File(null) throws
			// NullPointerException. The general catch below then skips the writing silently.
			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(dialog.open())), "Cp1251"));
			
			AttachedDevicesBean bean = (AttachedDevicesBean)BeanFactory.getBean(AttachedDevicesBean.class, "AttachedDevicesBean");
			Sensor sensor = bean.currentSensor.getParameters();
			
			Funcs.wait(this, 2000);
			
			// Example: if the marker starts at index 120, only characters 0 to 119 are written; if
			// indexOf returns -1, the whole text is kept.
			String tmp = sensor.getOriginalSettings() + sensor.getHistoryText();
			
			int index = tmp.indexOf(I18n.getMessageForKey("History.Unavailable"));
			
			if(index > -1) tmp = tmp.substring(0, index);
			
			out.write(tmp);
			out.flush();
		}
		catch (IOException e) {
			// Only I/O errors are shown to the user; all other exceptions are dropped.
			Funcs.errorMsg(e.toString());
		}
		catch (Exception e) {}
		
		// Closing happens outside the try, so the file is released whether writing succeeded or
		// failed.
		if(out != null) closeOut();
		
		// This reset runs after every call, whatever happened, so ControlBus sees saveTxt false
		// again.
		setSaveTxt(false);
		return null;
	}

    private void closeOut() {
    	try {
    		out.close();
    	}
    	catch (IOException e) {}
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
