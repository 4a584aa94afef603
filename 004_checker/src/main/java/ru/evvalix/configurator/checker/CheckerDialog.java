/*
 * Shows a modal list of detected devices as radio buttons plus a Select button. There is one radio
 * for the USB terminal if it was found and one per COM port, labelled with device type and port
 * name. The Select button stays disabled until a radio is chosen; pressing it copies the chosen
 * device id and port name into fields and closes the window. Checker opens the dialog blocking and
 * then reads getDeviceId and getPortName. These keep their defaults of 0 and an empty string
 * unless a COM radio is confirmed, and choosing USB only sets the port name to "USB".
 */
package ru.evvalix.configurator.checker;

import java.util.ArrayList;

import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Класс диалогового окна отображения подключенных устройств.
 */

public class CheckerDialog extends ApplicationWindow {
	/**
	 * Localized labels: POL is used for the USB entry, FASFTC for a terminal port and LLSLLD for a
	 * sensor port.
	 */
	private static final String POL = I18n.getMessageForKey("CheckerDialog.POL");
	private static final String FASFTC = I18n.getMessageForKey("CheckerDialog.FASFTC");
	private static final String LLSLLD = I18n.getMessageForKey("CheckerDialog.LLSLLD");
	
	private static final String SELECT 				= I18n.getMessageForKey("Common.Buttons.Select");
	private static final String SELECT_TT 			= I18n.getMessageForKey("Common.Buttons.Select.Tooltip");
	/**
	 * Select button; it is disabled by deselectAll and enabled by the radio listeners.
	 */
	private Button btnNewButton;
	private Button usbButton;
	/**
	 * One radio per entry of comInfo, in the same order.
	 */
	private Button[] comButton = null;
	private final boolean usb;
	private final ArrayList<ComPortInfo> comInfo;
	/**
	 * Stays 0 unless a COM radio is confirmed, in which case it becomes 1 for a terminal or 2 for
	 * a sensor.
	 */
	private int deviceId = 0;
	private String portName = "";
	/**
	 * Set only by closeWindow and reported by isDisposed.
	 */
	private boolean closed = false;

	/**
	 * Коструктор диалога отображения подключенных устройств.
	 * @param parentShell {@link Shell} диалового окна.
	 * @param usb статус наличия USB устройства.
	 * @param comInfo список ни COM портах 
	 */
	public CheckerDialog(Shell parentShell, boolean usb, ArrayList<ComPortInfo> comInfo) {
		super(parentShell);

		this.usb = usb;
		this.comInfo = comInfo;

		int style = getShellStyle();
		// The AND keeps at most the SWT.CLOSE bit of the default shell style and clears all other
		// bits.
		style &= SWT.CLOSE;
		setShellStyle(style);
	}

	@Override
	protected Control createContents(Composite parent) {
		getShell().setText(I18n.getMessageForKey("CheckerDialog.Title") + ":");
		FormToolkit toolkit = new FormToolkit(parent.getDisplay());
		final Form formBody = toolkit.createForm(parent);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		formBody.getBody().setLayout(layout);
		formBody.getBody().setLayoutData(
				new GridData(SWT.FILL, SWT.FILL, true, true));
		// Counts the radio buttons created; the count sizes the window at the end.
		int i = 0;

		if (usb) {
			usbButton = toolkit.createButton(formBody.getBody(), 
					" - " + POL,
					SWT.RADIO);
			usbButton.addSelectionListener(new SelectionListener() {
				public void widgetSelected(SelectionEvent e) {
					// Select is enabled while this radio reports itself selected.
					btnNewButton.setEnabled(usbButton.getSelection());
				}

				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});
			i++;
		}

		comButton = new Button[comInfo.size()];
		int j = 0;
		String sel;
		for (ComPortInfo comnfo : comInfo) {
			sel = "";
			// 1 - терминал ФАС, 2 - датчик ЛЛС
			if (comnfo.getDeviceId() == 1) {
				sel += " - " + FASFTC;
			} else if (comnfo.getDeviceId() == 2) {
				sel += " - " + LLSLLD;
			}
			comButton[j] = toolkit.createButton(formBody.getBody(),
					sel + " (" + comnfo.getPort() + ")", SWT.RADIO);
			// Id and port are stored on the button as data so the Select handler can read them
			// back; the id is stored as text and parsed there.
			comButton[j].setData("id", comnfo.getDeviceId()+"");
			// Copied into a final local so the listener uses this button's index rather than the
			// changing j.
			final int buttonIndex = j;
			comButton[j].addSelectionListener(new SelectionListener() {
				public void widgetSelected(SelectionEvent e) {
					btnNewButton.setEnabled(comButton[buttonIndex]
							.getSelection());
				}

				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});
			comButton[j].setData("port", comnfo.getPort());
			j++;
		}

		i += j;
		btnNewButton = toolkit.createButton(formBody.getBody(), SELECT, SWT.NONE);
		btnNewButton.setToolTipText(SELECT_TT);
		btnNewButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				try {
					// COM buttons are scanned only when there is no USB radio or it is not
					// selected, and the first selected button is taken.
					if (usbButton == null || !usbButton.getSelection()) {
						for (int i = 0; i < comButton.length; i++) {
							if (comButton[i].getSelection()) {
								// Parses the string stored under "id"; if this fails, the error is
								// printed and the window still closes.
								setDeviceId(Integer.parseInt((String) comButton[i].getData("id")));
								setPortName((String) comButton[i].getData("port"));
								break;
							}
						}
					} else {
						// Choosing USB leaves deviceId at 0, which Checker treats as the USB
						// terminal.
						setPortName("USB");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// Closes whether or not anything was chosen.
				closeWindow();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		// Starts with nothing selected and Select disabled, so the user must pick a radio first.
		deselectAll();

		// Height grows by 40 pixels per radio: USB plus two COM ports gives i = 3 and a height of
		// 50 + 120 = 170.
		getShell().setSize(430, 50 + 40 * i);
		Funcs.setPosition(getShell());
		return super.createContents(parent);
	}
	
	/**
	 * Reports only the closed flag and does not query the SWT shell.
	 */
	public boolean isDisposed() {
		return closed;
	}

	private void deselectAll() {
		if (usbButton != null) {
			usbButton.setSelection(false);
		}
		try {
			// comButton is filled in createContents before this loop runs.
			for (Button b : comButton) {
				b.setSelection(false);
			}
		} catch (Exception ex) {
		}
		btnNewButton.setEnabled(false);
	}

	/**
	 * Возвращает найденный идентификатор устройства
	 * @return идентификатор устройства
	 */
	public int getDeviceId() {
		return deviceId;
	}

	/**
	 * Устанавливает идентфикатор устройства.
	 * @param deviceId идентификатор устройства.
	 */
	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * Возвращает имя COM порта подключенного устройства.
	 * @return имя COM порта.
	 */
	public String getPortName() {
		return portName;
	}

	/**
	 * Устанавливает имя COM порта подключенного устройства.
	 * @param portName имя COM порта.
	 */
	public void setPortName(String portName) {
		this.portName = portName;
	}
	
	private void closeWindow(){
		closed = true;
		// The flag is set before closing, so isDisposed is already true once close runs.
		super.close();
	}

}
