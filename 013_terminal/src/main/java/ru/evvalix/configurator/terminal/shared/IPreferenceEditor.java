package ru.evvalix.configurator.terminal.shared;

import org.eclipse.core.databinding.observable.list.WritableList;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;

/**
 * Specifies basic preference editors interface used by preferences inspectors
 * to provide necessary data to viewer. 
 * Preference model instances use {@link #commit} method
 * to write changes in model to preference and {@link #dispose} method
 * to free associated with editor SWT resources like composite or images.
 */
public interface IPreferenceEditor {

	/**
	 * Gets string that used to show what type
	 * of preference editors represents 
	 * 
	 * @return
	 *         a preference editor name
	 */
	public abstract String getName();

	/**
	 * Gets an information a boolean value that indicates
	 * whether preference editor can be modified
	 * 
	 * @return
	 *         true if preference editor can be modified.
	 *         false is preference editor cannot be modified.
	 *         Needed to constrain the ability to modify
	 *         some of the preferences.
	 */
	public abstract boolean isEditable();

	/**
	 * Gets an information about cell editor associated with preference editor.
	 * 
	 * @param parent
	 *            a parent composite.
	 * 
	 * @return
	 *         a cell editor to edit given preference editor.
	 */
	public abstract CellEditor getEditor(Composite parent);

	/**
	 * Returns the raw value in whatever type the editor works with. setValue takes the same
	 * untyped Object, and getValueText gives its string form.
	 */
	public abstract Object getValue();

	/**
	 * Sets preference editor value specified by editor capability.
	 * 
	 * @param value
	 *            a value to set
	 */
	public abstract void setValue(Object value);

	/**
	 * Gets preference editor value as string.
	 * 
	 * @return
	 *         preference editor value as string
	 */
	public abstract String getValueText();
	
	/**
	 * Gets collection of children preference editors.
	 * 
	 * @return
	 *         collection of children preference editors.
	 */
	public abstract WritableList getChilds();

	/**
	 * Gets an information about editors context identifier
	 * used to refer to html help page
	 * 
	 * @return
	 *         an editors context identifier
	 */
	public abstract String getHelpContextId();

	/**
	 * Commits changes of preference value to preference of associated
	 * registrator.
	 */
	public abstract void commit();

	/**
	 * Disposes any associated with preference editor resources.
	 * Should be called when editor no longer needed.
	 */
	public abstract void dispose();

	/**
	 * Returns a descriptor rather than an Image. Images created from it are among the resources
	 * that dispose should free.
	 */
	public abstract ImageDescriptor getImage();

	/**
	 * Replaces the descriptor that getImage returns.
	 */
	public abstract void setImage(ImageDescriptor image);
	
}
