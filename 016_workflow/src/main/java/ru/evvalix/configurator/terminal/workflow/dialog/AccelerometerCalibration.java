/*
 * Accelerometer calibration dialog on top of the shared calibration base. Start clears the
 * calibration setting, queues a save and then a read at medium priority, and starts a two-minute
 * timer thread; Stop stays disabled until that thread has finished. Each read reply with status 1
 * queues another read, so polling goes on until status 3, which stops the calibration and closes
 * the window. On stop, status 0 is reported as an error and status 3 as success.
 */
package ru.evvalix.configurator.terminal.workflow.dialog;

import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

import ru.evvalix.configurator.terminal.core.commands.CommandPriority;
import ru.evvalix.configurator.terminal.core.commands.StandartCommandImpl;
import ru.evvalix.configurator.terminal.workflow.data.ExtendedParametersReadCommand;
import ru.evvalix.configurator.terminal.workflow.data.ExtendedParametersSaveCommand;
import ru.evvalix.configurator.terminal.workflow.monitors.ExtStnMonitor;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;

public class AccelerometerCalibration extends AbstractExtendedDialog {
	
	
	/**
	 * Set by the timer thread after 120 s; setValid requires it before enabling Stop.
	 */
	private boolean timerExceeded = false; //Сигнал от таймера

	//Таймер ожидания перед разрешением кнопки
	private Runnable thread;
	
	public AccelerometerCalibration(Shell parent, PartsContainer prefs, MonitoringData monitoring) {
		super(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		preferences = prefs;
		this.monitoring = monitoring;
	}
	
	@Override
	protected void startCalibration() {
		super.startCalibration();
		
		// Undoes the enable done in super.startCalibration, so Stop stays off until the timer has
		// run out.
		btnStopCalibration.setEnabled(false);
		
		ExtStnParameters extConfig = preferences.getPart(ExtStnParameters.class);
        
		//Установить режим калибровки
		extConfig.clearAccCalibration();
		//Отправить команду
		ExtendedParametersSaveCommand cmd = new ExtendedParametersSaveCommand(preferences, monitoring);
        transportJob.addCommand(this,new StandartCommandImpl(cmd, CommandPriority.MEDIUM));
		//Отправить чтение
		ExtendedParametersReadCommand readCmd = new ExtendedParametersReadCommand(preferences, monitoring);
        transportJob.addCommand(this,new StandartCommandImpl(readCmd, CommandPriority.MEDIUM));
		
		Funcs.sleep(1000);
		startTimerThread();
	}
	
	private void startTimerThread() {

		thread = new Runnable() {
			
			@Override
			public void run() {
				// 120000 ms is two minutes. The enable then goes through syncExec because widgets
				// may only be touched on the UI thread, and both disposal checks cover the dialog
				// closing in the meantime.
				Funcs.sleep(120000L);
				synchronized(this) { timerExceeded = true; }

				//Когда пора разрешить кнопку
				if (shell.isDisposed()) return;

				shell.getDisplay().syncExec(new Runnable() {
					public void run() {
						//устанавливаем кнопку в новое значение в потоке UI
						if (btnStopCalibration.isDisposed()) return;

						btnStopCalibration.setEnabled(valid.isOK() && calibrating);
					}
				});
				
			}
		};
		
		new Thread(thread).start();
		
	}
	
	@Override
	public void setValid(Status valid) {
		super.setValid(valid);
		
		// super.setValid has already set the button without the timer condition. Recomputing it
		// here keeps a status change in the first two minutes from enabling Stop early.
		btnStopCalibration.setEnabled(valid.isOK() && calibrating && timerExceeded);
	}
	
	@Override
	public Object open() {
		return super.open();
	}
	@Override
	protected int getMaxValue() {
		return 30000;
	}
	@Override
	protected void setStopCalibrationData() {
        ExtStnMonitor extConfig = monitoring.getExtData();
		if (extConfig.getAccelStatus() == 0)
			Funcs.errorMsg("Калибровка не проведена");
		else if (extConfig.getAccelStatus() == 3) 
			Funcs.dialogMsg("Откалиброван");
	}
	@Override
	protected void onDataCalibrated(ExtendedParametersReadCommand cmd) {
		ExtStnMonitor data = monitoring.getExtData();
		if ( data.getAccelStatus() == 0 )
			Funcs.SystemOut(this, "НЕ ОТКАЛИБРОВАН"); //$NON-NLS-1$
		// Status 1 means still calibrating: another read is queued, so polling repeats once per
		// reply until the status changes.
		if ( data.getAccelStatus() == 1 ) {
			Funcs.SystemOut(this, "КАЛИБРУЕТСЯ"); //$NON-NLS-1$
			//надо послать еще раз запрос
			ExtendedParametersReadCommand readCmd = new ExtendedParametersReadCommand(preferences, monitoring);
            transportJob.addCommand(this,new StandartCommandImpl(readCmd, CommandPriority.MEDIUM));
			Funcs.sleep(1000);
		}
		// Status 3 ends it: stopCalibration clears calibrating, reports through
		// setStopCalibrationData and closes the window.
		if ( data.getAccelStatus() == 3 ) {
			Funcs.SystemOut(this, "ОТКАЛИБРОВАН"); //$NON-NLS-1$
            stopCalibration();
		}
	}
	
	@Override
	protected int getHeight() {
		return 200 + 2;
	}
	protected void setLabels() {
		shell.setText(I18n.getMessageForKey("AccelerometerCalibration.Title"));

		lblCaption.setText(I18n.getMessageForKey("AccelerometerCalibration.Start"));

		onStartMessage = I18n.getMessageForKey("AccelerometerCalibration.onStart");
        
		onCancelMessage = I18n.getMessageForKey("AccelerometerCalibration.onCancel");

		onStopMessage = I18n.getMessageForKey("AccelerometerCalibration.onStop");
	}
}
