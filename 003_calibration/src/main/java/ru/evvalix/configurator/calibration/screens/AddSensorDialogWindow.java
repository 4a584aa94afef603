/*
 * Builds a forms-style window with one combo of free addresses and an OK button. Binder ties the
 * combo to the "address" property, so choosing an entry calls setAddress, which fires a property
 * change. The caller opens the window and then reads getAddress.
 */
package ru.evvalix.configurator.calibration.screens;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupportWindow;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.ControlsBuilder;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Asks for the address of the digital sensor to add, offering the addresses no attached sensor
 * holds. OK closes with Window.OK; closing by the frame gives Window.CANCEL.
 */
public class AddSensorDialogWindow extends AbstractPropertyChangeSupportWindow {

	private final AttachedDevicesBean bean;
	private final Binder binder = new Binder(new DataBindingContext());
	private final ControlsBuilder builder = new ControlsBuilder();
	/**
	 * Stays 1 when the bean reports no free address; otherwise createContents replaces it with the
	 * first free one.
	 */
	private int address = 1;

	public AddSensorDialogWindow(Shell parentShell, AttachedDevicesBean bean) {
		super(parentShell);
		setShellStyle(getShellStyle() & SWT.CLOSE);
		this.bean = bean;
	}

	@Override
	protected Control createContents(Composite parent) {
		getShell().setText(I18n.getMessageForKey("AddSensorDialogue.Hdr"));
		FormToolkit toolkit = new FormToolkit(parent.getDisplay());
		Composite body = toolkit.createForm(parent).getBody();
		body.setLayout(new TableWrapLayout());
		Section section = builder.createSection("", toolkit, body, Section.NO_TITLE);
		Composite client = builder.createSectionClient(section, toolkit);
		builder.addTitleLabel("\t" + I18n.getMessageForKey("AddSensorDialogue.Address") + ":\t", client, toolkit);

		// the first free address is offered first
		Int2ObjectMap<String> addresses = new Int2ObjectOpenHashMap<String>();
		String[] free = bean.getFreeAddresses();
		// Each free address is keyed by its number, with its text as the label; for example "5" is
		// stored as 5 -> "5". A string that is not a whole number throws NumberFormatException
		// here.
		for (String s : free)
			addresses.put(Integer.parseInt(s), s);
		// Set before the binding is made, so this is the model value the binding starts from.
		if (free.length > 0)
			setAddress(Integer.parseInt(free[0]));
		// The combo is bound with commit to the "address" property of this window, so a selection
		// reaches setAddress.
		binder.bindWithCommit(builder.addCombo(client, toolkit), addresses, this, "address");

		builder.addButton(client, toolkit, SWT.PUSH, ControlsBuilder.COMBO_WIDTH_SMALL, I18n.getMessageForKey("Common.Buttons.OK"))
				.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				// OK only closes the window; by then the chosen address is already in the field
				// through the binding.
				close();
			}
		});
		section.setClient(client);
		// The size is fixed before Funcs.setPosition, so the window is placed using its final
		// size.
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
		// The old value is boxed before the field changes, so listeners receive the previous and
		// the new address.
		firePropertyChange("address", oldValue, this.address);
	}
}
