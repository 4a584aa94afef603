package ru.evvalix.configurator.terminal.workflow.editors;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.widgets.Text;

import ru.evvalix.configurator.terminal.workflow.cellvalidators.StringByteLengthValidator;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInput;

/**
 * Class provides Editor fields and method which same for many Editors. 
 * 
 */
public abstract class AbstractUniversalUniversal extends AbstractEditor {
	/**
	 * Text field for the name
	 */
	protected Text edtName;

	
	/*
	 * Methods to link the model with terminal's part. *
	 */
	/**
	 * Binding part model to UI for Text fields
	 * Used in many fields
	 */
	protected void bindName(UniversalInput universalInput) {
		// Limits the name to 0–19 bytes of encoded length, not characters, so a name of multibyte
		// characters hits the limit with fewer characters than an ASCII one.
		StringByteLengthValidator maskValidator = new StringByteLengthValidator(edtName, 0, 19);
		Binding bindValue = binder.bindWithoutCommit(edtName, maskValidator, universalInput,
				"name");
		// Registering in visibleBindings ties this binding to the editor's visible set, like the
		// other editors' bindings.
		visibleBindings.add(bindValue);
	}

	
	/*
	 * Control current editor's visibility
	 */
	@Override
	public void setVisible(boolean visible) {
		// Visibility is the section's expanded state; a collapsed editor counts as hidden, and
		// isVisible reads the same flag back.
		section.setExpanded(visible);
	}

	@Override
	public boolean isVisible() {
		return section.isExpanded();
	}

}
