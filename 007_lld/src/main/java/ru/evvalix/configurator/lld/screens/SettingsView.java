/*
 * An Eclipse view whose scrolled form body is rebuilt each time the sensor type changes.
 * createPartControl builds the toolkit and form, then links this view's "type" property with the
 * ControlBus "typeChanged" property through a Binder. setType fires a change event, clears the
 * body, adds a screen for the new type and nudges the shell so the new controls get laid out. The
 * binding context created at startup is released when the view is disposed.
 */
package ru.evvalix.configurator.lld.screens;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.eclipse.ui.part.ViewPart;

import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.SensorType;

public class SettingsView extends ViewPart {

	public static final String ID = "ru.evvalix.monitor.perspectives.newlld.settingsview";
	private FormToolkit toolkit = null;
	private ScrolledForm form;
	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(
			this);
	private SensorType type = SensorType.UNDEFINED;
	/**
	 * The bus comes from BeanFactory when the view is constructed, and setType marks it with
	 * setLls(true) on every type change.
	 */
	private final ControlBus control = (ControlBus) BeanFactory.getBean(
			ControlBus.class, "ControlBus"); //$NON-NLS-1$

	private Composite workComposite;
	private Binder bind;
	private DataBindingContext bindingContext;
	/**
	 * Makes calls to setType run one at a time, so one rebuild of the body cannot interleave with
	 * another.
	 */
	private Object lock = new Object();

	public SettingsView() {
		type = SensorType.UNDEFINED;
	}

	@Override
	public void createPartControl(Composite parent) {
		Funcs.SystemOut(this, "createPartControl");
		toolkit = new FormToolkit(parent.getDisplay());
		form = toolkit.createScrolledForm(parent);
		workComposite = form.getBody();
		bindValues();
	}

	private void workCompositeLayout() {
		// Every existing child is disposed, so each type change starts from an empty body and old
		// screens do not pile up.
		Control[] children = workComposite.getChildren();
		for (Control child : children)
			if (!child.isDisposed())
				child.dispose();
		TableWrapLayout twl = new TableWrapLayout();
		twl.numColumns = 2;
		workComposite.setLayout(twl);
		TableWrapData twd = new TableWrapData(TableWrapData.FILL);
		workComposite.setLayoutData(twd);
		workComposite.layout(true, true);
	}

	@Override
	public void setFocus() {
		kickToFrame();
	}

	public void addMainSensor(SensorType type) {
		// Only INDICATOR adds a screen; any other type, UNDEFINED included, leaves the body empty
		// after it is cleared.
		if (type == SensorType.INDICATOR)
			new IndicatorScreen(workComposite, toolkit);

	}

	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		this.propertyChangeSupport.addPropertyChangeListener(propertyName,
				listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.propertyChangeSupport.removePropertyChangeListener(listener);
	}

	private void bindValues() {
		try {
			// Kept in a field so that dispose can release the binding.
			bindingContext = new DataBindingContext();
			bind = new Binder(bindingContext);
			bind.bindProperties(this, "type", control, "typeChanged");
		} catch (Exception c) {
			c.printStackTrace();
		}
	}

	/**
	 * Изменяет высоту окна на один пиксель и обратно, чтобы вызвать
	 * перерасчёт разметки
	 */
	public void kickToFrame() {
		Shell s = Funcs.getShell();
		// Growing and then shrinking by one pixel keeps the size, for example 800x600 to 800x601
		// and back to 800x600, but the resize still makes the shell recompute its layout.
		s.setSize(s.getSize().x, s.getSize().y + 1);
		s.setSize(s.getSize().x, s.getSize().y - 1);
	}

	public SensorType getType() {
		return type;
	}

	public void setType(SensorType type) {
		synchronized (lock) {
			control.setLls(true);
			Funcs.SystemOut(this, "new SensorType=" + type + "( old = "
					+ this.type + " )");
			// The old value is read as the second argument before the assignment in the third
			// runs, so listeners get both the old and the new type; PropertyChangeSupport does not
			// fire when the two are equal and non-null.
			this.propertyChangeSupport.firePropertyChange("type", this.type,
					this.type = type);
			// The body must be cleared before the new screen is added, and the nudge comes last so
			// the added controls are laid out.
			workCompositeLayout();
			addMainSensor(type);
			kickToFrame();
		}
	}

	public void setViewTitle(String title) {
		setPartName(title);
	}

	@Override
	public void dispose() {
		// Stays null if createPartControl never ran.
		if (bindingContext != null)
			bindingContext.dispose();
		super.dispose();
	}

}
