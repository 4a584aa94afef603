/*
 * Contributes a one-row status line to a workbench window: a unit label, a process label, an
 * embedded progress widget, a connection label and a semaphore image label. Text and visibility
 * come from the shared StatusProperties bean through the Binder. The semaphoreColor property is
 * bound to this object, so color changes reach setSemaphoreColor, which swaps the image.
 * createControl builds every control before bindControls runs, because the bindings need the
 * widgets to exist.
 */
package ru.evvalix.configurator.statusline;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.menus.WorkbenchWindowControlContribution;

import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.SemaphoreColor;

public class StatusBar extends WorkbenchWindowControlContribution {
	/**
	 * StatusLineBean caches one instance per class, so this is the same StatusProperties object
	 * that StatusProgress binds to.
	 */
	private StatusProperties slProps = StatusLineBean.getBean(StatusProperties.class, "StatusProperties");
	/**
	 * The progress sizes go both to the embedded AWT frame and to the width hint; HEIGHT is only
	 * the minimum height of the unit label.
	 */
	private static final int PB_HEIGHT = 20, PB_WIDTH = 250, HEIGHT = 30;
	private Label lblUnitInfo, lblProcessInfo;
	private StatusProgress lblProgress;
	private Label lblConnectionInfo;
	private Label lblGorokhoff;
	private SemaphoreColor semaphoreColor;

	/**
	 * Backs the four listener methods below; a listener registered with a property name hears only
	 * changes to that property.
	 */
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	private Binder bind = new Binder(new DataBindingContext());
	/**
	 * Reassigned to a new GridData for each control, because SWT layout data must not be shared
	 * between controls.
	 */
	private GridData gd;

	private Composite container;

	@Override
	protected Control createControl(final Composite parent) {
		container = new Composite(parent, SWT.NO_FOCUS);
		// Five columns, one per child created below, so all of them sit in a single row in
		// creation order.
		GridLayout gl = new GridLayout(5, false);
		container.setLayout(gl);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL, GridData.VERTICAL_ALIGN_FILL, true, true);
		container.setLayoutData(gd);

		lblUnitInfo = new Label(container, SWT.NONE);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL, GridData.FILL, true, true);
		gd.minimumHeight = HEIGHT;
		gd.widthHint = 300;
		lblUnitInfo.setLayoutData(gd);

		lblProcessInfo = new Label(container, SWT.NONE);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL, GridData.FILL, true, true);
		gd.widthHint = 150;
		lblProcessInfo.setLayoutData(gd);

		lblProgress = new StatusProgress(container, PB_WIDTH, PB_HEIGHT);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING, GridData.FILL, true, true);
		gd.widthHint = PB_WIDTH;
		lblProgress.setLayoutData(gd);

		lblConnectionInfo = new Label(container, SWT.NONE);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_END, GridData.FILL, true, true);
		gd.widthHint = 200;
		lblConnectionInfo.setLayoutData(gd);

		lblGorokhoff = new Label(container, SWT.NONE);
		gd = new GridData(SWT.LEFT, SWT.TOP, true, true);
		gd.widthHint = 30;
		lblGorokhoff.setLayoutData(gd);
		// Starts red before any binding has supplied a color; this first image is disposed by the
		// first setSemaphoreColor call.
		lblGorokhoff.setImage(GorokhovsPulsar.createImg(SemaphoreColor.RED));

		// keep the status bar pinned to its initial location on every resize
		final Point lc = parent.getLocation();
		parent.addListener(SWT.Resize, new Listener() {
			public void handleEvent(Event event) {
				parent.setLocation(lc);
				// Passing false, false keeps cached sizes and lays out only the direct children,
				// which is enough after the move.
				parent.layout(false, false);
			}
		});
		// Disabling both the parent and the container stops user input to the whole row; it only
		// displays values.
		parent.setEnabled(false);
		container.setEnabled(false);
		// Must run last: every label and lblProgress has to exist before it is bound.
		bindControls();
		return container;
	}

	/**
	 * All bindings share one try block, so an exception stops the ones after it. For example, if
	 * the lblProcessInfo binding fails, the connection and visibility bindings are skipped. The
	 * trace is printed and createControl still returns the container.
	 */
	private void bindControls() {
		try {
			bind.bindWithCommit(lblUnitInfo, slProps, "lblUnitInfo");
			bind.bindWithCommit(lblProcessInfo, slProps, "lblProcessInfo");
			bind.bindWithCommit(lblConnectionInfo, slProps, "lblConnectionInfo");
			// The process label and the progress widget share progressVisible, so they show and
			// hide together.
			bind.bindVisible(lblProcessInfo, slProps, "progressVisible");
			bind.bindVisible(lblProgress, slProps, "progressVisible");
			bind.bindVisible(lblGorokhoff, slProps, "semaforeVisible");
			// Links this object's semaphoreColor with the bean's; this is the route by which color
			// changes reach setSemaphoreColor.
			bind.bindProperties(this, "semaphoreColor", slProps, "semaphoreColor");
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gets semaphore color.
	 * 
	 * @return the semaphoreColor semaphore color.
	 */
	public SemaphoreColor getSemaphoreColor() {
		return semaphoreColor;
	}

	/**
	 * Sets the semaphore color.
	 * 
	 * @param semaphoreColor new color.
	 */
	public void setSemaphoreColor(final SemaphoreColor semaphoreColor) {
		// Only the label image changes here, so the field stays at its initial value and the
		// getter keeps returning it; each call disposes the previous image.
		final Image oldImage = lblGorokhoff.getImage();
		// The new image is set before the old one is disposed, so the label never holds a disposed
		// image.
		lblGorokhoff.setImage(GorokhovsPulsar.createImg(semaphoreColor));
		if (oldImage != null && !oldImage.isDisposed()) {
			oldImage.dispose();
		}
	}
}
