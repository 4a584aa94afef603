/*
 * Wraps a native USB library loaded under the name "jusb", keeping its context and an open device
 * handle as longs. The expected order is to construct, call initUsb to get the context, call
 * openDevice with a vendor and product id, and then use the send and read methods. Each of the
 * four send and read methods returns null while no device is open. Finish with closeDevice and
 * then cleanup.
 */
package ru.evvalix.usb.shared;

public class Usb {
	private long context;
	private long device;

	public Usb() {
		try {
			// A load failure is only printed here; it surfaces later when init is called, and
			// initUsb turns it into a checked Exception.
			Runtime.getRuntime().loadLibrary("jusb");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}

	private native Long init();

	private native int exit(long context);

	private native int closeDevice(long handle);

	private native Long openDeviceWithVidPid(int _vid, int _pid);

	private native void release(Long handle);

	private native void setDebugLevel(long context, int level);

	public void initUsb() throws Exception {
		try {
			context = init();
		} catch (UnsatisfiedLinkError e) {
			throw new Exception(e);
		}
	}

	private native int resetDevice(long handle);

	private native int releaseInterface(long handle);

	private native TransferInfo bulkWrite(long handle, int endpoint, byte[] buffer, int timeout);

	private native TransferInfo bulkRead(long handle, int endpoint, byte[] buffer, int timeout);

	private native TransferInfo interruptWrite(long handle, int endpoint, byte[] buffer, int timeout);

	private native TransferInfo interruptRead(long handle, int endpoint, byte[] buffer, int timeout);

	public void cleanup() {
		exit(context);
	}

	public boolean openDevice(int vid, int pid) {
		long handle = openDeviceWithVidPid(vid, pid);

		// -1 and -5 from the native open are treated as failure
		if ((handle <= 0) && ((handle == -1) || (handle == -5))) {
			return false;
		} else {
			this.device = handle;
			return true;
		}

	}

	public void closeDevice() {
		if (!isDeviceOpened()) {
			return;
		}

		closeDevice(device);

		// Zeroing the handle makes isDeviceOpened false, so later transfers return null instead of
		// using a closed handle.
		device = 0;
	}

	public boolean isDeviceOpened() {
		if (this.device > 0) {
			return true;
		}

		return false;
	}

	public TransferInfo sendData(int endpoint, int timeout, byte[] buffer) {
		if (!isDeviceOpened()) {
			return null;
		}

		return bulkWrite(device, endpoint, buffer, timeout);
	}

	public TransferInfo sendInterruptData(int endpoint, int timeout, byte[] buffer) {
		if (!isDeviceOpened()) {
			return null;
		}

		return interruptWrite(device, endpoint, buffer, timeout);
	}

	public TransferInfo readData(int endpoint, int timeout, int maxLength) {
		if (!isDeviceOpened()) {
			return null;
		}

		// A fresh buffer of maxLength bytes is allocated on every read; a negative maxLength
		// throws NegativeArraySizeException before the native call.
		byte[] buffer = new byte[maxLength];

		return bulkRead(device, endpoint, buffer, timeout);
	}

	public TransferInfo readInterruptData(int endpoint, int timeout, int maxLength) {
		if (!isDeviceOpened()) {
			return null;
		}

		byte[] buffer = new byte[maxLength];

		return interruptRead(device, endpoint, buffer, timeout);
	}

	public void setDebugLevel(int level) {
		setDebugLevel(context, level);
	}

	public static void main(String[] args) {
		Usb usb = new Usb();
		try {
			usb.initUsb();

			if (usb.openDevice(0x0403, 0x6001)) {
				System.out.println("Success");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
