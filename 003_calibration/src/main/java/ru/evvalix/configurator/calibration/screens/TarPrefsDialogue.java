/*
 * Title-area dialog for two settings: a reverse flag and an integer volume. It also holds synchro
 * and offValidators, which it only carries from the constructor to their getters. The check box
 * writes reverse, which fires a "reverse" property change, and bind() uses that event to enable
 * the volume field only while reverse is true. Any edit in the check box or the text field sets
 * changed. Pressing OK or Cancel, or disposing the dialog area, sets closed, so closed alone does
 * not tell OK from Cancel; the dialog's return code does.
 */
package ru.evvalix.configurator.calibration.screens;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.swt.ISWTObservableValue;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;

public class TarPrefsDialogue extends TitleAreaDialog{

	/** Заголовок окна	 */
	private static final String TITLE = I18n.getMessageForKey("TarPrefsDialogue.Title");

	private static final String REVERSE = I18n.getMessageForKey("TarPrefsDialogue.Rev");

	private static final String VOLUME = I18n.getMessageForKey("TarPrefsDialogue.Vol");

	/** Подпись кнопки OK	 */
	private static final String OK_BTN = I18n.getMessageForKey("Common.Buttons.OK");

	/** Подпись кнопки "Отмена"	 */
	private static final String CANCEL_BTN = I18n.getMessageForKey("Common.Buttons.Cancel");

	private static final int WIDTH = 400;

	private static final int HEIGHT = 280;

	/**
	 * Source of the reverse events that the binding in bind() observes; volume and the other
	 * properties fire nothing.
	 */
	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	/**
	 * synchro and offValidators are only stored by the constructor and returned by their getters;
	 * nothing in the dialog reads them.
	 */
	private boolean synchro = false;

    private boolean reverse = false;

	private boolean offValidators = false;

	private int volume = 1000;

	private Button btnReverse;

	private Text textVolume;

	/**
	 * Set true by the OK and Cancel handlers and by disposal of the dialog area; nothing resets it
	 * to false.
	 */
	private boolean closed = false;

	/**
	 * Set true by any check box click or text edit, even one that restores the old value or fails
	 * to parse. The constructor and initial widget setup never set it.
	 */
	private boolean changed = false;

	public TarPrefsDialogue(Shell parentShell, boolean synchro, boolean reverse,int volume, boolean offValidators) {
	    super(parentShell);
	    this.setShellStyle(getShellStyle());
		this.setSynchro(synchro);
        this.setReverse(reverse);
        // A volume of 0 becomes 1000, so passing 0 starts the field at 1000, while 500 stays 500.
        this.setVolume(volume == 0 ? 1000 : volume);
        this.setOffValidators(offValidators);
    }

	private Label createLabel(Composite parent, String caption, int fontSize,
			final Object layoutData) {
		Label label = new Label(parent, SWT.NONE);
		label.setFont(SWTResourceManager.getFont("Segoe UI", fontSize, SWT.NORMAL));
		label.setLayoutData(layoutData);
		// The colon is appended here, so callers pass captions without one.
		label.setText(caption + ':');
		return label;
	}

	/**
	 * Construct a checkbox button composite control.
	 * 
	 * @param parent
	 *            parent composite control
	 * @param listener
	 *            selection event listener
	 * @return checkbox button composite control
	 */
	private Button createCheckBox(final Composite parent,
			final SelectionListener listener) throws Exception {
		// The Exception declared on this method is why createDialogArea wraps all control creation
		// in one try block.
		final Button checkBox = new Button(parent, SWT.CHECK);
		checkBox.addSelectionListener(listener);
		return checkBox;
	}

	private Text createTextField(final Composite parent, final String titleText,
			final int fontSize, final ModifyListener listener) {
		Text textfield = new Text(parent, SWT.BORDER);
		textfield.setFont(SWTResourceManager.getFont("Segoe UI", fontSize, SWT.NORMAL));
		// The titleText parameter is unused and the text comes from getVolume. The text is set
		// before the modify listener is added, so the initial value does not mark the dialog
		// changed.
		textfield.setText(Integer.toString(this.getVolume()));
		GridData gridData = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gridData.widthHint = 100;
		textfield.setLayoutData(gridData);
		textfield.addModifyListener(listener);
		return textfield;
	}

	@Override
    protected Control createDialogArea(Composite parent) 
    {
	    this.setTitle(TITLE);
	    final int fontSize = Funcs.getFontSize();
	    
	    // The superclass supplies the composite under the title area, and the cast relies on it
	    // being a Composite.
	    Composite compositeControls = (Composite) super.createDialogArea(parent);
	    try {
		    compositeControls.addKeyListener(new KeyListener() {
		         public void keyPressed(KeyEvent e) {
		         }
		         public void keyReleased(KeyEvent e) {
		         }
		       });
		    
		    // Closing the window by any route disposes this composite, so closed becomes true even
		    // without the OK or Cancel buttons.
		    compositeControls.addDisposeListener(new DisposeListener() {
    			@Override public void widgetDisposed(final DisposeEvent e) {
    				TarPrefsDialogue.this.setClosed(true);
    			}});
		    
			Composite mainComposite = new Composite(compositeControls, SWT.NONE);
			// Two equal columns hold label and control pairs: reverse on the first row and volume
			// on the second.
			mainComposite.setLayout(new GridLayout(2, true));
			GridData mainCompositeLayoutData = new GridData();
			mainCompositeLayoutData.horizontalAlignment = SWT.FILL;
			mainCompositeLayoutData.grabExcessHorizontalSpace = true;
			mainCompositeLayoutData.verticalAlignment = SWT.FILL;
			mainCompositeLayoutData.grabExcessVerticalSpace = true;
			mainComposite.setLayoutData(mainCompositeLayoutData);

			final GridData textLayoutData = new GridData(SWT.LEFT, SWT.CENTER,
					false, false, 1, 1);
			textLayoutData.widthHint = 240;
			createLabel(mainComposite, REVERSE, fontSize, textLayoutData);
			btnReverse = createCheckBox(mainComposite, new SelectionListener() {
				@Override
                public void widgetSelected(SelectionEvent e) {
					TarPrefsDialogue.this.setChanged(true);
					// setReverse fires a reverse event, which the binding from bind() turns into
					// enabling or disabling the volume field.
					TarPrefsDialogue.this.setReverse(TarPrefsDialogue.this.btnReverse.getSelection());
				}

				@Override
                public void widgetDefaultSelected(SelectionEvent e) { }
			});

			// SWT sends no selection event for setSelection, so this initial state leaves changed
			// false.
			btnReverse.setSelection(this.isReverse());
			
			createLabel(mainComposite, VOLUME, fontSize, textLayoutData);
			textVolume = createTextField(mainComposite, Integer.toString(this.getVolume()), fontSize,
					new ModifyListener() {
						@Override
                        public void modifyText(ModifyEvent e) {
							TarPrefsDialogue.this.setChanged(true);
							// Non-numeric or empty text is ignored; changed is already true by
							// then while volume keeps its last valid value.
							try {
								// Example: typing 1, 2 and then x stores 1, then 12. The text
								// "12x" fails to parse, so volume stays 12.
								TarPrefsDialogue.this.setVolume(Integer
										.parseInt(textVolume.getText()));
							} catch (NumberFormatException ex) {
								// keep the last valid volume
							}
							}
					});
			
			// Must run after textVolume exists, because the binding observes that widget.
			this.bind();
	    }catch (Exception e) {
	    	// Any failure while building the controls is printed, and the partly built area is
	    	// still returned.
	    	e.printStackTrace();
	    }
	    return compositeControls;
    }

	private void bind() {
		final DataBindingContext ctx = new DataBindingContext();
		// bind volume field enablement to the value of reverse
		final ISWTObservableValue iswtObservableValue = SWTObservables
				.observeEnabled(textVolume);
		final IObservableValue iObservableValue = BeanProperties.value(
				TarPrefsDialogue.class, "reverse").observe(this);
		// The default update strategy first copies reverse into the enabled state, so the field
		// starts disabled when reverse is false. After that it follows every later reverse event.
		ctx.bindValue(iswtObservableValue, iObservableValue);

	}

	protected void createButtonsForButtonBar(Composite parent) {
		// OK_ID and CANCEL_ID keep the dialog's own button handling, which sets the return code
		// and closes. The listeners added here only record closed, and OK is the default button.
		Button okButton = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		okButton.setText(OK_BTN);
		okButton.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e)  {
				TarPrefsDialogue.this.setClosed(true);
			}
			@Override public void widgetDefaultSelected(SelectionEvent e) { }
		});
		Button cancelButton = createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
		cancelButton.setText(CANCEL_BTN);
		cancelButton.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e)  {
				TarPrefsDialogue.this.setClosed(true);
			}
			@Override public void widgetDefaultSelected(SelectionEvent e) { }
		});
	}
	@Override
    protected Point getInitialSize() {
		return new Point(WIDTH, HEIGHT);
	}

	/**
	 * Gives the BeanProperties observer in bind() a way to register for reverse events by name.
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener){
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener){
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	public boolean isSynchro() {
		return synchro;
	}

	public void setSynchro(boolean synchro) {
		this.synchro = synchro;
	}

	public boolean isReverse() {
		return reverse;
	}

	public void setReverse(boolean showDataBack) {
		PropertyChangeSupport propertyChangeSupport = this.propertyChangeSupport;
        boolean oldValue = this.reverse;
		this.reverse = showDataBack;
		// PropertyChangeSupport skips the event when the old and new values are equal, so setting
		// the same value again does not touch the binding.
		propertyChangeSupport.firePropertyChange("reverse", oldValue, showDataBack);
	}

	public int getVolume() {
		return volume;
	}

	public void setVolume(int volume) {
		// Fires no event, unlike setReverse, so nothing bound reacts to volume changes.
		this.volume = volume;
	}

	/**
	 * @return the closed
	 */
	public boolean isClosed() {
		return closed;
	}

	/**
	 * @param setClosed the closed to set
	 */
	public void setClosed(boolean setClosed) {
		this.closed = setClosed;
	}

	/**
	 * @return the changed
	 */
	public boolean isChanged() {
		return changed;
	}

	/**
	 * @param changed the changed to set
	 */
	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	/**
	 * @return the offValidators
	 */
	public boolean isOffValidators() {
		return offValidators;
	}

	/**
	 * @param offValidators the offValidators to set
	 */
	public void setOffValidators(boolean offValidators) {
		this.offValidators = offValidators;
	}

}
