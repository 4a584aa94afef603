package ru.evvalix.configurator.tests;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The device stand-in (stubs/device/device.py) answering on {@link #PORT} as the kind given, or a terminal on the
 * libusb stand-in's socket {@link #USB} (preloaded in the test run, which names the socket in USB_STANDIN_SOCKET).
 */
final class Device implements AutoCloseable {
	static final String PORT = System.getProperty("device.port", "/dev/ttyUSB9");
	static final String USB = System.getProperty("device.usb");

	private final Process process;
	private final Path control;
	private final BufferedReader answers;

	Device(String kind) throws IOException {
		this(kind, false);
	}

	Device(String kind, boolean usb) throws IOException {
		control = Files.createTempDirectory("device").resolve("control");
		process = new ProcessBuilder("python3", System.getProperty("device.standin"), "--kind", kind, usb ? "--usb" : "--link",
				usb ? USB : PORT, "--control", control.toString()).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		answers = new BufferedReader(new InputStreamReader(process.getInputStream()));
		String ready = answers.readLine();
		if (ready == null || !ready.startsWith("ready")) {
			throw new IOException("device stand-in did not start: " + ready);
		}
	}

	/** A control line, e.g. "level 1234". */
	void set(String command) throws IOException {
		// Files.write truncates, so each command replaces the previous one in the control file.
		Files.write(control, (command + "\n").getBytes());
	}

	/** The stand-in's answer to "get KEY", "page N" or "dump" (its first line). */
	String get(String query) throws IOException {
		set(query);
		return answers.readLine();
	}

	@Override
	public void close() throws InterruptedException {
		process.destroy();
		process.waitFor();
	}
}
