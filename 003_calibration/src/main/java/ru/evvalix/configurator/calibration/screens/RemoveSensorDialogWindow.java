/*
 * Shows a small dialog in which the user picks one of the bean's busy addresses from a combo box,
 * and exposes the pick as the address property. The constructor only stores the bean and creates
 * the binder and controls builder. createContents runs when the window opens: it reads the busy
 * addresses once, preselects one of them, and ties the combo to the address property through
 * bindWithCommit. The OK button only closes the window, so callers read getAddress afterwards or
 * listen for address property changes.
 */
package ru.evvalix.configurator.calibration.screens;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupportWindow;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.ControlsBuilder;
import ru.evvalix.configurator.utils.shared.I18n;

public class RemoveSensorDialogWindow extends AbstractPropertyChangeSupportWindow {

	private Combo serialCombo;
	private AttachedDevicesBean bean;
	private Binder binder;
	private ControlsBuilder builder;
	private Section mainSection;
	/**
	 * Stays 255 only when the bean reports no busy addresses; otherwise createContents overwrites
	 * it before binding.
	 */
	private int address = 255;

	public RemoveSensorDialogWindow(Shell parentShell,AttachedDevicesBean bean)
	{
		super(parentShell);
		// The bitwise AND keeps at most the SWT.CLOSE bit of the default style and drops every
		// other style bit.
		setShellStyle(getShellStyle() & SWT.CLOSE);
		this.bean=bean;
		binder = new Binder(new DataBindingContext());
		builder = new ControlsBuilder();
	}

	@Override
	protected Control createContents(Composite parent) 
	{
		getShell().setText(I18n.getMessageForKey("RemoveSensorDialogue.Hdr"));
		FormToolkit toolkit = new FormToolkit(parent.getDisplay());
		Form form = toolkit.createForm(parent);

		Composite compositeBody = form.getBody();

		TableWrapLayout layout = new TableWrapLayout();
		layout.numColumns = 2;
		layout.makeColumnsEqualWidth = true;
		compositeBody.setLayout(layout);
		TableWrapData data  = new TableWrapData(TableWrapData.FILL);
		compositeBody.setLayoutData(data);

		
		mainSection = builder.createSection("", toolkit,
				compositeBody, ExpandableComposite.NO_TITLE);

		Composite dockerComposite = builder.createSectionClient(mainSection, toolkit);

		String titleText = "\t"+ I18n.getMessageForKey("AddSensorDialogue.Address")+":"+"\t";
		builder.addTitleLabel(titleText, dockerComposite, toolkit);

		serialCombo = builder.addCombo(dockerComposite, toolkit);
		
		Int2ObjectMap<String> addresses = null;
		addresses  = new Int2ObjectOpenHashMap<String>();

		// the last busy address becomes the selected one
		for(String s:bean.getBuzyAddresses()){

			// Keys are the parsed numbers and values the original strings, so two strings with the
			// same number share one entry. A non-numeric string throws NumberFormatException out
			// of createContents.
			addresses.put(Integer.parseInt(s),s);
		this.setAddress(Integer.parseInt(s));
		}

		// Runs after the loop, so the combo is tied to the map and to the "address" property while
		// the preselected address is already in place.
		binder.bindWithCommit(serialCombo, addresses, this, "address");

		builder.addButton(dockerComposite, toolkit, 524288, 33, I18n.getMessageForKey("Common.Buttons.OK"))
				.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent event)  {
				// Closing stores nothing itself; the address is whatever the property holds at
				// that moment.
				closeWindow();
			}
			@Override public void widgetDefaultSelected(SelectionEvent event) { }
		});
		mainSection.setClient(dockerComposite);
		
		
		getShell().setSize(400, 100);
		Funcs.setPosition(getShell());
		
		return super.createContents(parent);

	}

	public int getAddress() {
		return address;
	}

	public void setAddress(int address) {
		Integer oldValue = this.address;
		this.address = address;

		// Each call passes the previous value along, including the one call per busy address made
		// while createContents fills the map.
		this.firePropertyChange( "address", oldValue, this.address);
	}
	

	private void closeWindow() {
		super.close();
	}

}
