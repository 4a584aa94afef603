/*
 * Probes one COM port for a terminal or a sensor on a job started from the constructor. execute
 * tries the sensor speed first and then the terminal speed. checkPort opens the port, writes the
 * probe for each requested device type and compares the reply, recording the outcome in the isOk,
 * fas and lls flags. cancel closes the port and sets finished, which CheckHandler reads together
 * with isOk and isFas, and isAlive reports whether the job is still working.
 */
package ru.evvalix.configurator.checker;

import java.io.IOException;
import java.util.concurrent.Callable;

import ru.evvalix.comm.SerialPortWrapper;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.IJobRunner;
import ru.evvalix.configurator.utils.JobRunner;

public class ComPortChecker implements IJobRunner{

	/**
	 * Speeds probed by execute; Checker also writes them to preferences for the port it saves.
	 */
	public static final int 	COM_FAS_SPEED						= 115200;	// скорость com-порта 115200				
	public static final int 	COM_LLS_SPEED						= 19200;	// скорость com-порта 19200

	// test string constants
	private static final byte COMFAS_TEST_SEND[] = new byte[]{-64,16,0,12};
	/**
	 * Expected first three bytes of a terminal reply.
	 */
	private static final byte COMFAS_TEST_RECV[] = new byte[]{-64
															,-127
															,0x10};

	private  static final byte COMLLS_TEST_SEND[] = new byte[]{49,-1,35,0,-127};
	/**
	 * Only the first byte is compared for a sensor reply, because checkPort passes size 1.
	 */
	private  static final byte COMLLS_TEST_RECV[] = new byte[]{62,-1,35,0};

	private String port = null; // имя COM порта

	private boolean isOk = false;
	/**
	 * Becomes true through cancel or after a probe attempt; setFinished ignores any reset to
	 * false.
	 */
	private boolean finished = false;
	private boolean fas = false;
	private boolean lls = false;
	private JobRunner job;
	/**
	 * Replaced on each checkPort call, so cancel closes the port from the latest attempt.
	 */
	private SerialPortWrapper comPort;
	private Checker.DeviceCheck checkType;

	public ComPortChecker(final String name, final String port, final Checker.DeviceCheck checkType) {
		this.port = port;
		this.checkType = checkType;
		// The job runs execute as its work and cancel as its stop action.
		this.job = new JobRunner(name, new Callable<Void>() {

			public Void call() throws Exception {
				execute();
				return null;
			}

		}, new Callable<Void>() {

			public Void call() throws Exception {
				cancel();
				return null;
			}

		});
		// The probe starts from the constructor, so creating the object already opens the port.
		this.job.run();
	}

	public void execute() throws Exception {

		Funcs.debugInfo(this, "Started on " + job.getName() + " thread id=" + job.getId());

		// Sensor speed is tried first, and the terminal speed only if that fails; isOk stays false
		// if both fail.
		if (checkPort(port, COM_LLS_SPEED)) {
			setOk(true);
		} else if (checkPort(port, COM_FAS_SPEED)) {
			setOk(true);
		}
		
	}

	public void cancel() throws Exception {
		try {
			// Exceptions are ignored here, including the one from a null comPort before the first
			// checkPort.
			comPort.closePort();
		} catch (Exception e) {

		}

		setFinished(true);

	}

	private boolean checkPort(String port, int speed) {
		comPort = new SerialPortWrapper();
		// 99 is only a nonzero start value, so a port that never opens skips the probes.
		int error = 99;
		boolean result = false;
		
		try {
			// до пяти попыток открыть порт; 0 - порт открыт
			for (int i = 0; i < 5; i++) {
				error = comPort.openPort(port,
						port, speed, false, 128);
				if (error == 0){ 
					break;
				}
				// Closes before the 100 ms wait and the retry, so five failures take about half a
				// second.
				comPort.closePort();
				Funcs.sleep(100);
			}
			try {
				if (error == 0) {

					if (checkType == Checker.DeviceCheck.TERMINAL || checkType == Checker.DeviceCheck.BOTH) {
						comPort.out()
						.write(COMFAS_TEST_SEND);
	
						// Waits 200 ms for the reply and then reads once.
						Funcs.sleep(200);
						result = CheckHandler.compareBytes(readPort(comPort),
								COMFAS_TEST_RECV, 3); 
						if (result) {
							setFas(true);
							setLls(false);
						}
					}
					if (checkType == Checker.DeviceCheck.SENSOR || checkType == Checker.DeviceCheck.BOTH) {
						comPort.out()
						.write(COMLLS_TEST_SEND);
						Funcs.sleep(200);
						result = CheckHandler.compareBytes(readPort(comPort),
								COMLLS_TEST_RECV, 1);
						if (result) {
							setFas(false);
							setLls(true);
						}
						
					}

					// Closes the port and marks the checker finished once the probes are done.
					cancel();
				}

			} catch (Exception ex) {
			}
			// Marks the checker finished even when the port never opened.
			setFinished(true);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Closes the port if it is still active, for example after an exception during the probes.
		if(comPort.isActive()){
			comPort.closePort();
		}
		return result;
	}

	private byte[] readPort(SerialPortWrapper comPort) throws IOException {
		byte[] buffer = null;
		buffer = comPort.read();

		return buffer;
	}

	public boolean isOk() {
		return isOk;
	}

	public void setOk(boolean isOk) {
		this.isOk = isOk;
	}

	public boolean isFas() {
		return fas;
	}

	public void setFas(boolean fsa) {
		this.fas = fsa;
	}

	public boolean isLls() {
		return lls;
	}

	public void setLls(boolean lls) {
		this.lls = lls;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		// Only a change from false to true is applied and logged, so the stop message appears
		// once.
		if (!this.finished && finished) {
			Funcs.debugInfo(this, "Stopped on " + job.getName()
			 + " thread -id=" + job.getId());
			this.finished = finished;
		}
	}

	
	public boolean isAlive() {
		// Delegates to the job's work state; CheckHandler uses it to cancel checkers that are
		// still running.
		return job.isWork();
	}

	
}
