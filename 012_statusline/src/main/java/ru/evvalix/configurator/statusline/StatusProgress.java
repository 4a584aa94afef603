/*
 * Embeds a Swing JProgressBar in an SWT composite through the SWT_AWT bridge and drives it from
 * the shared StatusProperties bean. The constructor builds the AWT frame and bar, binds
 * progressIndeterminate, progressRun and selection to the bean, then queues creation of the
 * Sleeper worker on the AWT event thread. Setting progressRun, which setProgressIndeterminate also
 * does, stores the show flag and queues executeTask, which checks the worker's state against that
 * flag. Once the worker exists, a new selection is written straight to the bar.
 */
package ru.evvalix.configurator.statusline;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.awt.SWT_AWT;
import org.eclipse.swt.widgets.Composite;

import ru.evvalix.configurator.utils.shared.Binder;

public class StatusProgress extends Composite {
	/**
	 * Counts from 1 to 100 in the background, one step every 100 ms, so a full run takes about 10
	 * seconds. process receives the published values on the AWT event thread and sets them on the
	 * bar; after about 5 s the value reaches 50 and the percentage text is switched on.
	 */
	class Sleeper extends SwingWorker<Void, Object> {
		@Override
		public Void doInBackground() throws InterruptedException
		{
			int progress = 0;
			while (progress < 100)
			{
				Thread.sleep(100);
				progress++;
				publish(progress);
			}
			return null;
		}

		@Override
		protected void process(List l) {
			for (Object i : l)
			{
				progressBar.setValue((Integer) i);
				if (((Integer) i) > 49) progressBar.setStringPainted(true);
			}
		}

		@Override
		public void done()
		{
		}
	}

	private StatusProperties slProps = StatusLineBean.getBean(StatusProperties.class, "StatusProperties");
	
	private Frame guiFrame = null;
	private JProgressBar progressBar;
	/**
	 * Stays null until the queued swing runnable runs, and setSelection skips the bar until then.
	 */
	private Sleeper task;
	private boolean progressIndeterminate;
	private boolean progressRun;
	private int selection;
	/**
	 * Written by execute on the caller's thread and read by executeTask on the AWT event thread.
	 */
	private boolean show;
	private Runnable swing = new Runnable() {
		@Override
		public void run() {
			task = new Sleeper();
		}
	};

	private Runnable executeTask = new Runnable() {
		@Override
		public void run() {
			if (task != null)
			{
				if (task.isDone() && show)
				{
					task.execute();
				}
				if (!show) task.done();
			}
		}
	};

	public StatusProgress(Composite parent, int w, int h) {
		// SWT.EMBEDDED is required for SWT_AWT.new_Frame to host an AWT frame in this composite.
		super(parent, SWT.EMBEDDED | SWT.NO_BACKGROUND);
		guiFrame = SWT_AWT.new_Frame(this);
		guiFrame.setSize(w, h);
		guiFrame.setLocationRelativeTo(null);
		// The range 0 to 100 matches the 100 steps Sleeper publishes and the selection values
		// written by setSelection.
		progressBar = new JProgressBar(0, 100);
		progressBar.setValue(0);
		// The arguments are the name, style bits and point size, so this asks for bold style at
		// size 8.
		progressBar.setFont(new Font("Dialog", Font.BOLD, 8));
		progressBar.setStringPainted(true);
		progressBar.setBorder(BorderFactory.createEmptyBorder());
		guiFrame.add(progressBar, BorderLayout.CENTER);
		guiFrame.setVisible(true);
		// Ties the three setters below to the bean, so changes to the bean's properties reach this
		// widget.
		Binder binder = new Binder(new DataBindingContext());
		binder.bindProperties(this, "progressIndeterminate", slProps, "progressIndeterminate");
		binder.bindProperties(this, "progressRun", slProps, "progressRun");
		binder.bindProperties(this, "selection", slProps, "selection");
		// Queued so that the SwingWorker is created on the AWT event thread.
		EventQueue.invokeLater(swing);
	}

	public void execute(boolean show) {
		this.show = show;
		EventQueue.invokeLater(executeTask);
	}

	/**
	 * Gets the active selection.
	 * 
	 * @return integer value selection
	 */
	public int getSelection() {
		return selection;
	}

	/**
	 * Sets the selection value.
	 * 
	 * @param selection new selection value.
	 */
	public void setSelection(int selection) {
		// The old value is read before the assignment inside the argument list runs. Setting 40
		// over 0 fires (0, 40); setting the same value again fires nothing, because
		// PropertyChangeSupport skips equal values.
		propertyChangeSupport.firePropertyChange("selection", this.selection, this.selection = selection);
		// Any error from the Swing bar is printed and swallowed, so the stored selection and the
		// fired event still stand.
		try {
			if (task != null) {
				progressBar.setStringPainted(true);
				progressBar.setValue(selection);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public boolean isProgressIndeterminate() {
		return progressIndeterminate;
	}

	public void setProgressIndeterminate(boolean progressIndeterminate) {
		propertyChangeSupport.firePropertyChange("progressIndeterminate", this.progressIndeterminate,
				this.progressIndeterminate = progressIndeterminate);
		try {
			progressBar.setIndeterminate(progressIndeterminate);
		} catch (Throwable e) {
		}
		// Indeterminate mode also switches running on or off; for example, true leads to
		// execute(true).
		setProgressRun(progressIndeterminate);
	}

	public boolean isProgressRun() {
		return progressRun;
	}

	public void setProgressRun(boolean progressRun) {
		// The task is queued before the change event fires and before the field is updated.
		execute(progressRun);
		propertyChangeSupport.firePropertyChange("progressRun", this.progressRun, this.progressRun = progressRun);
	}

	/**
	 * Field initializers run before the constructor body, so this exists before the constructor's
	 * bindings can call the setters.
	 */
	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	/**
	 * Adds a property change listener.
	 * 
	 * @param name The name of the property to listen on.
	 * @param listener The PropertyChangeListener to be added.
	 */
	public void addPropertyChangeListener(String name, PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(name, listener);
	}

	/**
	 * Removes a property change listener.
	 * 
	 * @param listener The PropertyChangeListener to be removed.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}
}
