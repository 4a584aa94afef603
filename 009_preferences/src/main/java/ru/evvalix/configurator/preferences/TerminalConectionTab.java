/*
 * Builds the SWT controls for choosing how the configurator reaches the terminal: a USB/serial
 * radio pair, a read-only port list and a fixed, disabled baud-rate combo. The tab's working
 * values start from the shared Preferences bean. Every change made through setNewCOM, setNewSpeed
 * or setNewTransport is written straight back to that bean, so this class has no separate apply
 * step. Available ports come from ComPortId and are filtered by name before being shown.
 */
package ru.evvalix.configurator.preferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import ru.evvalix.comm.shared.ComPortId;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

public class TerminalConectionTab extends IConectionTab {

    /**
     * Field initialisers run before the constructor body, so newTransport and newCOM already hold
     * the bean's current values when the widgets are built.
     */
    private final Preferences control=PreferenceBean.getBean(Preferences.class, "Preferences");
    private static final int FAS_COM_SPEED=115200;
    private String newTransport = control.getFastransport();
    private String newCOM = control.getFasport();
    private Combo comboCOM;
    
    public TerminalConectionTab(final Composite comp) {
    	final String[] values = getAvailableComports();
        try{
	        final Label label = new Label(comp,SWT.NONE);
	        label.setText(I18n.getMessageForKey("PreferenceView.Connection.FAS"));
	        label.setFont(PreferenceView.getHdrFont());
	        PreferenceView.emptyLabel(comp, SWT.NONE);
	        
	        final Button radioUSB = new Button(comp, SWT.RADIO);
	        radioUSB.setText(I18n.getMessageForKey("USB ( Evvalix Profi/Optim/Light)"));
	         PreferenceView.emptyLabel(comp, SWT.NONE);
	        
	        final Button radioCOM = new Button(comp, SWT.RADIO);
	        radioCOM.setText(I18n.getMessageForKey("COM ( Evvalix FAS/FTC)"));
	        
	        PreferenceView.emptyLabel(comp, SWT.NONE);
	        final Label lblCom = new Label(comp,SWT.NONE);
	        lblCom.setText("\t"+I18n.getMessageForKey("PreferenceView.COM")+":");
	        comboCOM = new Combo(comp, SWT.READ_ONLY);
	        comboCOM.setItems(values);
	        // When any port exists, the stored fasport is selected if listed, otherwise the first
	        // one is selected and written to the bean. With no ports, the stored value is kept.
	        if(values.length>0){
	        	final int storedIdx = newCOM == null ? -1 : comboCOM.indexOf(newCOM);
	        	comboCOM.select(storedIdx >= 0 ? storedIdx : 0);
	        	setNewCOM(comboCOM.getItem(comboCOM.getSelectionIndex()));
	        }
	        comboCOM.addSelectionListener(new SelectionListener() {
				
				@Override
				public void widgetSelected(SelectionEvent event) {
					setNewCOM(comboCOM.getItem(comboCOM.getSelectionIndex()));
				}
				
				@Override
				public void widgetDefaultSelected(SelectionEvent event) {
					
				}
			});
	          final Label brLabel = new Label(comp,SWT.NONE);
	          brLabel.setText("\t"+I18n.getMessageForKey("PreferenceView.Baudrate")+":");
		        final Combo combo = new Combo(comp, SWT.READ_ONLY);
		        combo.setItems(new String[]{String.valueOf(FAS_COM_SPEED)});
		        combo.select(0);
		        combo.setEnabled(false);
		        // An empty stored transport defaults to USB and writes that back to the bean;
		        // otherwise newTransport keeps the bean's value, which decides below which radio
		        // starts selected.
		        if(PreferenceStore.getPropertyFromStore("transport").isEmpty()){
		        		setNewTransport("FAS_USB_TRANSPORT");
		        }
		        radioCOM.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent event){
						comboCOM.setEnabled(!radioUSB.getSelection());
						lblCom.setEnabled(!radioUSB.getSelection());
						brLabel.setEnabled(!radioUSB.getSelection());
						setNewTransport("FAS_SERIAL_TRANSPORT");
					}
				});
		        radioUSB.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent event){
						// SWT also fires a selection event on a radio button that loses its
						// selection, so this check lets only the newly chosen USB button switch
						// the transport.
						if(radioUSB.getSelection()){
							comboCOM.setEnabled(!radioUSB.getSelection());
							lblCom.setEnabled(!radioUSB.getSelection());
							brLabel.setEnabled(!radioUSB.getSelection());
							setNewTransport("FAS_USB_TRANSPORT");
						}
					}
				});
		        // Only the exact string FAS_USB_TRANSPORT selects USB; any other value starts with
		        // COM selected and the port list enabled.
		        if(getNewTransport().equals("FAS_USB_TRANSPORT")){
		        	radioUSB.setSelection(true);
		        	radioCOM.setSelection(false);
		        	comboCOM.setEnabled(false);
		        }else{
		        	radioUSB.setSelection(false);
		        	radioCOM.setSelection(true);
		        	comboCOM.setEnabled(true);
		        }
        }catch(Exception e){
        	e.printStackTrace();
        	
        }
        
    }
    private String[] getAvailableComports() {
		return createValueArray(getValidPortsMap(ComPortId.getIdentifiers()));
	}
    
    /**
     * Keyed by port name, so duplicate identifiers collapse to one entry; the resulting order is
     * the HashMap's iteration order, not the order ComPortId returned.
     */
    private Map<String, String> getValidPortsMap(List<String> relports) {
		Map<String, String> validPorts = new HashMap<String, String>();
		for(String port: relports) {
			if(isComPort(port)) {
					validPorts.put(port, port);
			}
		}
		return validPorts;
	}
	
	private String[] createValueArray(Map<String, String> map) {
		String[] array = new String[map.keySet().size()];
		int idx = 0;
		for(Iterator<String> it = map.keySet().iterator(); it.hasNext();)
		{	
			array[idx++] = new String(map.get(it.next()));
		}
		return array;
	}
	
	/**
	 * Matches case-insensitively anywhere in the name; for example, of COM3, /dev/ttyUSB0 and
	 * LPT1, the first two are kept.
	 */
	private boolean isComPort(final String port) {
		final String upper = port.toUpperCase();
		return upper.contains("COM") || upper.contains("TTY");
	}
	
    @Override
    public boolean isSourceTerminal() {
        // This tab never acts as the calibration source, and the setter below ignores its
        // argument.
        return false;
    }
    @Override
    public void setSourceTerminal(boolean sourceTerminal) {
    }
    @Override
    public String getNewCOM() {
        return newCOM;
    }
    @Override
    public void setNewCOM(String newCOM) {
        this.newCOM = newCOM;
        // Also updates the bean's fasport, which fires its "fasport" change.
        control.setFasport(newCOM);
    }
    @Override
    public int getNewSpeed() {
        return FAS_COM_SPEED;
    }
    @Override
    public void setNewSpeed(int newSpeed) {
              // The requested speed is ignored: the bean is always set to 115200, matching the
              // disabled baud-rate combo.
              control.setFasspeed(FAS_COM_SPEED);
    }
    @Override
    public String getNewTransport() {
        return newTransport;
    }
    @Override
    public void setNewTransport(String newTransport) {
        this.newTransport = newTransport;
              control.setFastranspor(newTransport);
    }
 
    
}
