/*
 * A modal SWT dialog that shows a pass or fail result for each device subsystem in a
 * DataRunDiagnostics object, where a code of 0 counts as OK and any other value counts as an
 * error. The constructor reads the current firmware's bootloader data to set the wifi and light
 * flags, and those flags decide whether the WiFi and accelerometer rows exist. open() builds the
 * widgets, centres the shell over its parent, fills the value labels, and then runs the event loop
 * until the OK button disposes the shell. Each row's icon canvas shares this dialog as its paint
 * listener, which picks the OK or error image using the same zero test as the labels.
 */
package ru.evvalix.configurator.terminal.workflow.dialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import ru.evvalix.configurator.terminal.core.Core;
import ru.evvalix.configurator.terminal.shared.BeanFactory;
import ru.evvalix.configurator.terminal.workflow.Activator;
import ru.evvalix.configurator.terminal.workflow.data.DataRunDiagnostics;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Этот класс отвечает за отображение окна с результатами диагностики.
 * 
 */
public class DiagnosticsResult extends Dialog implements PaintListener {

	protected Object result;
	protected Shell shell;

	/**
	 * Source of every status code; setDiagnosticsLabels and paintControl both read it each time
	 * they run, so the text and the icon of a row always use the same getter.
	 */
	private DataRunDiagnostics diagnosticsResult;
	private Canvas cnvFRAM;
	private Canvas cnvDataFlash;
	private Canvas cnvRTC;
	private Canvas cnvWire;
	private Canvas cnvThermalSensor;
	private Canvas cnvGPS;
	private Canvas cnvWIFI;
	private Canvas cnvGSM;
	private Canvas cnvAcc;

	private Label lblFRAMValue;
	private Label lblDataFlashValue;
	private Label lblRTCValue;
	private Label lblWireValue;
	private Label lblThermalSensorValue;
	private Label lblGPSValue;
	private Label lblWIFIValue;
	private Label lblGSMValue;
	private Label lblAccValue;

	/**
	 * Both flags are set in the constructor, before createContents runs, because they decide which
	 * rows are built and which widgets stay null.
	 */
	private boolean wifi = false;
	private boolean light = false;
	/**
	 * Both images are created once per dialog and shared by every canvas; paintControl only picks
	 * between them.
	 */
	private Image imgOk = Activator.imageDescriptorFromPlugin(
			"ru.evvalix.configurator.terminal.workflow",
			"icons/diagnostics_ok.png").createImage();
	private Image imgError = Activator.imageDescriptorFromPlugin(
			"ru.evvalix.configurator.terminal.workflow",
			"icons/diagnostics_error.png").createImage();

	/**
	 * Create the dialog.
	 * 
	 * @param parent
	 * @param diagnosticsResult
	 */
	public DiagnosticsResult(Shell parent, DataRunDiagnostics diagnosticsResult) {
		// The result data is stored first, so it is already available when open() fills the
		// labels.
		super(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		this.diagnosticsResult = diagnosticsResult;

		// The header is lowercased so the checks ignore case. For example, "Term-Light" contains
		// "light" and not "light2", so light becomes true; "term-light2" contains "light2", so
		// light stays false.
		String type = ((Core)BeanFactory.getBean(Core.class, "Core")).getCurrentFirmware().getBootloaderVersion().getHeader().toLowerCase();
		if (type.indexOf("light") > -1 && type.indexOf("light2") == -1) {
			setLight(true);
		} 
		
		// WiFi is shown when the header mentions "wifi" or when the bootloader reports a wifi
		// value of exactly 1; the Core bean is fetched again for the second check.
		if (type.contains("wifi") || ((Core)BeanFactory.getBean(Core.class, "Core")).getCurrentFirmware().getBootloaderVersion().getWifi() == 1) {
			wifi = true;
		}

	}

	/**
	 * Create the dialog.
	 * 
	 * @param parent
	 * @param style
	 */
	public DiagnosticsResult(Shell parent, int style) {
		// Sets only the style and a title; the diagnostics data and both flags keep their field
		// defaults.
		super(parent, style);
		setText("SWT Dialog");
	}

	/**
	 * Open the dialog.
	 * 
	 * @return the result
	 */
	public Object open() {
		// createContents must run first because shell is created there. setPosition runs after
		// open and layout so it reads the shell's final size. The labels are filled once their
		// widgets exist.
		createContents();

		shell.open();
		shell.layout();

		setPosition();
		setDiagnosticsLabels();

		Display display = getParent().getDisplay();
		// Blocks the caller until the OK button disposes the shell; the method then returns
		// result, which this class never assigns.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return result;
	}
	
	/**
	 * Centres the shell on its parent using integer division. Example: a parent at (100, 50) of
	 * size 800x600 has its centre at (500, 350); a 353x286 shell then goes to (500-176, 350-143) =
	 * (324, 207).
	 */
	protected void setPosition() {
	    Point pparentLoc = shell.getParent().getLocation();
	    Point parentSize = shell.getParent().getSize();
	    int pw = parentSize.x/2 + pparentLoc.x;
	    int ph = parentSize.y/2 + pparentLoc.y;
	    Point size = shell.getSize();
	    int w = pw - (size.x/2);
	    int h = ph - (size.y/2);
	    shell.setLocation(new Point(w, h));
	}	

	/**
	 * Each value label replaces the "Common.Error" placeholder set in createContents with the OK
	 * text when its code is 0.
	 */
	private void setDiagnosticsLabels() {
		lblDataFlashValue.setText(diagnosticsResult.getDATAFLASH() == 0 ? I18n.getMessageForKey("Common.Buttons.OK") : I18n.getMessageForKey("Common.Error"));
		lblFRAMValue.setText(diagnosticsResult.getFRAM() == 0 ? I18n.getMessageForKey("Common.Buttons.OK") : I18n.getMessageForKey("Common.Error"));
		lblGPSValue.setText(diagnosticsResult.getGPS() == 0 ? I18n.getMessageForKey("Common.Buttons.OK") : I18n.getMessageForKey("Common.Error"));
		lblGSMValue.setText(diagnosticsResult.getModem() == 0 ? I18n.getMessageForKey("Common.Buttons.OK") : I18n.getMessageForKey("Common.Error"));
		lblRTCValue.setText(diagnosticsResult.getRTC() == 0 ? I18n.getMessageForKey("Common.Buttons.OK") : I18n.getMessageForKey("Common.Error"));
		lblThermalSensorValue.setText(diagnosticsResult.getTermalSensor() == 0 ? I18n.getMessageForKey("Common.Buttons.OK") : I18n.getMessageForKey("Common.Error"));
		lblWireValue.setText(diagnosticsResult.getWIRE() == 0 ? I18n.getMessageForKey("Common.Buttons.OK") : I18n.getMessageForKey("Common.Error"));
		// The WiFi and accelerometer labels are touched only under the same flags that created
		// them, since otherwise those fields are null.
		if (wifi)
		lblWIFIValue.setText(diagnosticsResult.getWifi() == 0 ? I18n.getMessageForKey("Common.Buttons.OK") : I18n.getMessageForKey("Common.Error"));
		if (!this.isLight())
			lblAccValue.setText(diagnosticsResult.getAccelerometer() == 0 ? I18n.getMessageForKey("Common.Buttons.OK") : I18n.getMessageForKey("Common.Error"));
	}

	@Override
	public void paintControl(PaintEvent arg0) {
		Image image = null;
		Object sourse = arg0.getSource();
		
		if (sourse == cnvDataFlash)
			image = diagnosticsResult.getDATAFLASH() == 0 ? imgOk : imgError;
		if (sourse == cnvFRAM)
			image = diagnosticsResult.getFRAM() == 0 ? imgOk : imgError;
		if (sourse == cnvGPS)
			image = diagnosticsResult.getGPS() == 0 ? imgOk : imgError;
		if (sourse == cnvGSM)
			image = diagnosticsResult.getModem() == 0 ? imgOk : imgError;
		if (sourse == cnvRTC)
			image = diagnosticsResult.getRTC() == 0 ? imgOk : imgError;
		if (sourse == cnvThermalSensor)
			image = diagnosticsResult.getTermalSensor() == 0 ? imgOk
					: imgError;
		if (sourse == cnvWire)
			image = diagnosticsResult.getWIRE() == 0 ? imgOk : imgError;
		// These two branches repeat the flags used in createContents, matching the rows that were
		// actually built.
		if (sourse == cnvAcc && !this.isLight())
			image = diagnosticsResult.getAccelerometer() == 0 ? imgOk : imgError;
		if (sourse == cnvWIFI && wifi)
			image = diagnosticsResult.getWifi() == 0 ? imgOk : imgError;
		
		arg0.gc.drawImage(image, 0, 0);
	}

	/**
	 * Create contents of the dialog.
	 */
	private void createContents() {
		
		// A four-column grid: each status row adds exactly four widgets in order (name label,
		// empty spacer label, icon canvas, value label). Rows therefore line up only if every row
		// keeps that count and order.
		shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setSize(353, 286);
		shell.setText(I18n.getMessageForKey("DiagnosticsResult.Title"));
		GridLayout gl_shell = new GridLayout(4, false);
		gl_shell.marginLeft = 7;
		gl_shell.marginTop = 7;
		shell.setLayout(gl_shell);
		
		Label lblFRAM = new Label(shell, SWT.NONE);
		lblFRAM.setText("FRAM:");
		
		Label separator_1 = new Label(shell, SWT.NONE);
		
		cnvFRAM = new Canvas(shell, SWT.NONE);
		// Only this FRAM canvas grabs spare horizontal space, which widens the whole third column
		// and pushes the icons toward the value column.
		GridData gd_canvas = new GridData(SWT.RIGHT, SWT.CENTER, true, false, 1, 1);
		gd_canvas.heightHint = 16;
		gd_canvas.widthHint = 16;
		
		cnvFRAM.setLayoutData(gd_canvas);
		cnvFRAM.addPaintListener(this);
		
		lblFRAMValue = new Label(shell, SWT.NONE);
		lblFRAMValue.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		// Each value label starts as the error text and keeps it until setDiagnosticsLabels
		// replaces it.
		lblFRAMValue.setText(I18n.getMessageForKey("Common.Error"));

		Label lblDataFlash = new Label(shell, SWT.NONE);
		lblDataFlash.setText("DataFlash:");
			
		Label separator_2 = new Label(shell, SWT.NONE);
				
		cnvDataFlash = new Canvas(shell, SWT.NONE);
		GridData gd_frame_2 = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 0, 1);
		gd_frame_2.widthHint = 16;
		gd_frame_2.heightHint = 16;
				
		cnvDataFlash.setLayoutData(gd_frame_2);
		cnvDataFlash.addPaintListener(this);
				
		lblDataFlashValue = new Label(shell, SWT.NONE);
		lblDataFlashValue.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lblDataFlashValue.setText(I18n.getMessageForKey("Common.Error"));
				
		Label lblRTC = new Label(shell, SWT.NONE);
		lblRTC.setText("RTC:");
			
		Label separator_3 = new Label(shell, SWT.NONE);
				
		cnvRTC = new Canvas(shell, SWT.NONE);
		GridData gd_frame_3 = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		gd_frame_3.heightHint = 16;
		gd_frame_3.widthHint = 16;
				
		cnvRTC.setLayoutData(gd_frame_3);
		cnvRTC.addPaintListener(this);
				
		lblRTCValue = new Label(shell, SWT.NONE);
		lblRTCValue.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lblRTCValue.setText(I18n.getMessageForKey("Common.Error"));

		Label lblWire = new Label(shell, SWT.NONE);
		lblWire.setText("1-Wire:");
			
		Label separator_4 = new Label(shell, SWT.NONE);
				
		cnvWire = new Canvas(shell, SWT.NONE);
		GridData gd_frame_4 = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		gd_frame_4.widthHint = 16;
		gd_frame_4.heightHint = 16;
				
		cnvWire.setLayoutData(gd_frame_4);
		cnvWire.addPaintListener(this);
				
		lblWireValue = new Label(shell, SWT.NONE);
		lblWireValue.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lblWireValue.setText(I18n.getMessageForKey("Common.Error"));

		Label lblThermalSensor = new Label(shell, SWT.NONE);
		
		lblThermalSensor.setText(I18n.getMessageForKey("DiagnosticsResult.Termosensor"));
			
		Label separator_5 = new Label(shell, SWT.NONE);
				
		cnvThermalSensor = new Canvas(shell, SWT.NONE);
		GridData gd_frame_5 = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		gd_frame_5.heightHint = 16;
		gd_frame_5.widthHint = 16;
				
		cnvThermalSensor.setLayoutData(gd_frame_5);
		cnvThermalSensor.addPaintListener(this);
				
		lblThermalSensorValue = new Label(shell, SWT.NONE);
		lblThermalSensorValue.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lblThermalSensorValue.setText(I18n.getMessageForKey("Common.Error"));

		Label lblGPS = new Label(shell, SWT.NONE);
		lblGPS.setText("GPS:");
			
		Label separator_6 = new Label(shell, SWT.NONE);
				
		cnvGPS = new Canvas(shell, SWT.NONE);
		GridData gd_frame_6 = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		gd_frame_6.widthHint = 16;
		gd_frame_6.heightHint = 16;
				
		cnvGPS.setLayoutData(gd_frame_6);
		cnvGPS.addPaintListener(this);
				
		lblGPSValue = new Label(shell, SWT.NONE);
		lblGPSValue.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lblGPSValue.setText(I18n.getMessageForKey("Common.Error"));

		Label lblGSM = new Label(shell, SWT.NONE);
		lblGSM.setText("GSM:");
			
		Label separator_7 = new Label(shell, SWT.NONE);
				
		cnvGSM = new Canvas(shell, SWT.NONE);
		GridData gd_frame_7 = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		gd_frame_7.heightHint = 16;
		gd_frame_7.widthHint = 16;
				
		cnvGSM.setLayoutData(gd_frame_7);
		cnvGSM.addPaintListener(this);
				
		lblGSMValue = new Label(shell, SWT.NONE);
		lblGSMValue.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lblGSMValue.setText(I18n.getMessageForKey("Common.Error"));
		
		//WiFi
		if (wifi) {
			Label lblWIFI = new Label(shell, SWT.NONE);
			lblWIFI.setText("WiFi:");
				
			Label separator_8 = new Label(shell, SWT.NONE);
					
			cnvWIFI = new Canvas(shell, SWT.NONE);
			GridData gd_frame_8 = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
			gd_frame_8.heightHint = 16;
			gd_frame_8.widthHint = 16;
					
			cnvWIFI.setLayoutData(gd_frame_8);
			cnvWIFI.addPaintListener(this);
					
			lblWIFIValue = new Label(shell, SWT.NONE);
			lblWIFIValue.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
			lblWIFIValue.setText(I18n.getMessageForKey("Common.Error"));
		}
		
		//Accelerometer
		if (!this.isLight()) {
			Label lblAcc = new Label(shell, SWT.NONE);
			lblAcc.setText("Accelerometer:");
			
			Label separator_9 = new Label(shell, SWT.NONE);
			
			cnvAcc = new Canvas(shell, SWT.NONE);
			GridData gd_frame_9 = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
			gd_frame_9.heightHint = 16;
			gd_frame_9.widthHint = 16;
					
			cnvAcc.setLayoutData(gd_frame_9);
			cnvAcc.addPaintListener(this);
					
			lblAccValue = new Label(shell, SWT.NONE);
			lblAccValue.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
			lblAccValue.setText(I18n.getMessageForKey("Common.Error"));
		}
		
		// The OK button spans all four columns and is centred. Disposing the shell ends the event
		// loop in open().
		Button btnAccess = new Button(shell, SWT.NONE);
		btnAccess.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				shell.dispose();
			}
		});
		GridData gd_btnAccess = new GridData(SWT.CENTER, SWT.CENTER, true, false, 4, 1);
		gd_btnAccess.widthHint = 90;
		gd_btnAccess.verticalIndent = 5;
		btnAccess.setLayoutData(gd_btnAccess);
		btnAccess.setText(I18n.getMessageForKey("Common.Buttons.OK"));
		

		
	}
	


	/**
	 * Read by createContents, setDiagnosticsLabels and paintControl. Changing the flag after
	 * open() has built the widgets does not add or remove the accelerometer row.
	 */
	public boolean isLight() {
		return light;
	}

	public void setLight(boolean light) {
		this.light = light;
	}



}
