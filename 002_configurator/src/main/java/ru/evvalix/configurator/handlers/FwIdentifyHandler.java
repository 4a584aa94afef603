/*
 * Makes an identified copy of a firmware file chosen in a dialog by adding an identification
 * block: header byte, length byte, device type bytes and version text. The sensor type of the
 * selected device chooses the path. Digital firmware is read as raw bytes and gets the block
 * prepended. Analog and indicator firmware is read as a zip archive and copied with one extra
 * entry that carries the block. The source file is never modified; the result is written next to
 * it with an underscore before the file name. Any exception is printed and the command returns
 * null.
 */
package ru.evvalix.configurator.handlers;

import it.unimi.dsi.fastutil.bytes.ByteArrayList;
import it.unimi.dsi.fastutil.bytes.ByteList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;
import org.eclipse.jface.dialogs.Dialog;

import ru.evvalix.configurator.dialogs.FwIdentifyDialog;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.DeviceType;
import ru.evvalix.configurator.utils.shared.SensorType;

public class FwIdentifyHandler implements IHandler {

	public final static String ID = "ru.evvalix.monitor.fwid";

	/**
	 * Leads every identification block. It is also compared with the first byte of a digital image
	 * to detect an earlier identification, and its decimal text names the extra zip entry.
	 */
	public static final byte IDENT_HDR = 0x77;
	
	/* (non-Javadoc)
	 * @see org.eclipse.core.commands.IHandler#addHandlerListener(org.eclipse.core.commands.IHandlerListener)
	 */
	@Override
	public void addHandlerListener(IHandlerListener handlerListener) {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.commands.IHandler#dispose()
	 */
	@Override
	public void dispose() {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
	 */
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		try {
			FwIdentifyDialog dialog = new FwIdentifyDialog(Funcs.getShell());
			// Blocking mode makes open() return only after the dialog is closed, so the selections
			// read below are final.
			dialog.setBlockOnOpen(true);
			if (Dialog.OK == dialog.open()) {
				DeviceType deviceType = DeviceType.lookupByCode(dialog.getSelectedDeviceType());
				String version = dialog.getVersion();
				String firmwareCodePath = dialog.getFwFile();
				File firmwareCode = new File(firmwareCodePath);
				// The new path replaces the file name with an underscored copy, for example
				// /fw/a.bin becomes /fw/_a.bin.
				String newCodePath = firmwareCodePath.replace(firmwareCode.getName(), new StringBuilder("_").append(firmwareCode.getName()).toString());
				
				// identification block: header, length, device type, version
				ByteList identInfo = new ByteArrayList();
				// The second byte is 4 plus the character length of the version, so version "1.2"
				// gives a length byte of 7.
				identInfo.addAll(new ByteArrayList(new byte[] {IDENT_HDR, (byte) (4 + version.length())}));
				identInfo.addAll(new ByteArrayList(DeviceType.toByteString(deviceType)));
				identInfo.addAll(new ByteArrayList(version.getBytes()));
	
				if ( deviceType.getStype() == SensorType.DIGITAL ) {
					FileInputStream fis = new FileInputStream(firmwareCodePath);
					// The buffer is sized from available(), and output is written only when one
					// read fills it exactly; otherwise no file is produced.
					int size = fis.available();
					byte[] firmwareCodeBytes = new byte[size];
					if ( fis.read(firmwareCodeBytes) == size ) {
						// An image that already starts with the header is not rewritten, and the
						// user is told instead, so blocks never stack.
						if ( firmwareCodeBytes[0] == IDENT_HDR ) {
							Funcs.informMsg("FwIdentifyHandler.AlreadyIdentified");
						} else {
							// The firmware bytes follow the block, giving header, length, device
							// type, version, then the original image in the output.
							identInfo.addAll(new ByteArrayList(firmwareCodeBytes));
							FileOutputStream fos = new FileOutputStream(newCodePath);
							fos.write(identInfo.toByteArray());
							fos.flush();
							fos.close();
						}
					}
					fis.close();
				} else if ((deviceType.getStype() == SensorType.ANALOG) || (deviceType.getStype() == SensorType.INDICATOR)) {
					ZipFile zipFile = new ZipFile(firmwareCodePath);
					Vector<ZipEntry> entries = new Vector<ZipEntry>();
					Enumeration<? extends ZipEntry> origZipEntries = zipFile.entries();
					// The block is carried in this entry's extra field rather than in its data.
					ZipEntry identEntry = new ZipEntry(String.valueOf(IDENT_HDR));
					identEntry.setSize(4034);
					identEntry.setExtra(identInfo.toByteArray());
					
					while ( origZipEntries.hasMoreElements() ) {
						entries.addElement(origZipEntries.nextElement());
					}
					// Appending after all source entries keeps the original entry order in the
					// copy, with the identification entry last.
					entries.addElement(identEntry);
					
					ZipEntry currEntry;
					for ( int i = 0; i < entries.size(); i++ ) {
						currEntry = entries.elementAt(i);
					}

					ZipOutputStream copiedZip = new ZipOutputStream(new FileOutputStream(newCodePath));
					for ( ZipEntry e: entries ) {
						// Each source entry object is reused as the header of the copied entry,
						// and its data is streamed through a 4096-byte buffer.
						copiedZip.putNextEntry(e);
						InputStream fis = zipFile.getInputStream(e);
						try {
							byte[] buffZip = new byte[4096];
							int n;
							while ( (n = fis.read(buffZip)) != -1 ) {
								copiedZip.write(buffZip, 0, n);
							}
						} catch ( NullPointerException ex ) {
							// the added identification entry has no data in the source archive
							copiedZip.write(new byte[] {});
						}
						copiedZip.closeEntry();
					}
					zipFile.close();
					copiedZip.flush();
					// Closing the ZipOutputStream finishes the archive and writes its central
					// directory; before this call the output file is not a complete zip.
					copiedZip.close();
				}
			}			
		} catch ( Exception e ) {
			e.printStackTrace();
		}

		return null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.commands.IHandler#isEnabled()
	 */
	@Override
	public boolean isEnabled() {
		return true;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.commands.IHandler#isHandled()
	 */
	@Override
	public boolean isHandled() {
		return true;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.commands.IHandler#removeHandlerListener(org.eclipse.core.commands.IHandlerListener)
	 */
	@Override
	public void removeHandlerListener(IHandlerListener handlerListener) {
	}

}
