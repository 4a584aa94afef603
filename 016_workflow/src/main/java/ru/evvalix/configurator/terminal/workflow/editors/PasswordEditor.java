/*
 * Edits a station's password settings: a yes/no combo for the password-request flag and a
 * hyperlink that opens a modal dialog for entering a new password. bindControls maps combo entries
 * 0 and 1 onto the bean's agreeToPwdRequest property and ties the editor's realPassword property
 * to the bean's password property. When the dialog closes with OK, its password goes through
 * setRealPassword, and a bold notice label is shown until the settings are saved. The nested
 * dialog binds two masked fields, re-checks them on every edit and enables its Change button only
 * for a matching, allowed password.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.regex.Pattern;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupportWindow;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.validators.StringLengthValidator;

/**
 * Флаг использования пароля
 * <p>
 * Принимает значения 1/0 в зависимости от выбора.
 */

public class PasswordEditor extends AbstractEditor
{
    private final static String TITLE = I18n
            .getMessageForKey( "PasswordEditor.Title" ); //$NON-NLS-1$

    private final static String NEW_PASSWORD = I18n
            .getMessageForKey( "PasswordEditor.NewPassword" ); //$NON-NLS-1$

    private final static String NEW_PASSWORD_TT = I18n
            .getMessageForKey( "PasswordEditor.NewPassword.Tooltip" ); //$NON-NLS-1$

    private final static String NEW_PASSWORD_CFM = I18n
            .getMessageForKey( "PasswordEditor.NewPassword.Confirm" ); //$NON-NLS-1$

    private final static String NEW_PASSWORD_CFM_TT = I18n
            .getMessageForKey( "PasswordEditor.NewPassword.Confirm.Tooltip" ); //$NON-NLS-1$

    private final static String ASK = I18n
            .getMessageForKey( "PasswordEditor.Ask" ); //$NON-NLS-1$

    /**
     * The tooltip reuses the same message key as the label.
     */
    private final static String ASK_TT = I18n
            .getMessageForKey( "PasswordEditor.Ask" ); //$NON-NLS-1$

    private final static String EQUALS = I18n
            .getMessageForKey( "PasswordEditor.MustEquals" ); //$NON-NLS-1$

    private final static String YES = I18n
            .getMessageForKey( "Common.Yes" ); //$NON-NLS-1$

    private final static String NO = I18n
            .getMessageForKey( "Common.No" ); //$NON-NLS-1$

    private final static String CANCEL = I18n
            .getMessageForKey( "Common.Buttons.Cancel" ); //$NON-NLS-1$

    private final static String CHANGE_PASSWORD = I18n
            .getMessageForKey( "PasswordEditor.ChangePassword" ); //$NON-NLS-1$

    private final static String CHANGE_DLG_TITLE = I18n
            .getMessageForKey( "ChangePasswordDialog.Title" ); //$NON-NLS-1$

    private final static String SHOW_PASSWORD = I18n
            .getMessageForKey( "ChangePasswordDialog.ShowPassword" ); //$NON-NLS-1$

    private final static String CHANGE = I18n
            .getMessageForKey( "ChangePasswordDialog.Change" ); //$NON-NLS-1$

    private final static String NEW_PASSWORD_SET_MSG = I18n
            .getMessageForKey( "PasswordEditor.Message.NewPasswordSet" ); //$NON-NLS-1$

    /**
     * Upper bound on password length, shared by the dialog validators and the Change-button check;
     * a ninth character disables Change.
     */
    private final static int PASSWORD_LENGTH = 8;

    /**
     * Backs the listener methods below; both setters fire their events through it.
     */
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport( this );

    private Combo cbUsePassword;

    /**
     * Taken from the parts container in bindControls; the combo and password bindings point at it.
     */
    private ExtStnParameters bean;
    /**
     * Password last accepted from the dialog; the name realPassword must match the string used in
     * bindControls and the event fired in setRealPassword.
     */
    private String realPassword = ""; //$NON-NLS-1$

    /**
     * True from an OK close of the dialog until the next successful save; drives the notice
     * label's visibility.
     */
    private boolean isNewPasswordSet;

    private Label newPasswordSetLabel;

    public PasswordEditor()
    {
    }

    @Override
    protected void createControls( FormToolkit toolkit, Composite client )
    {
        // Controls go into the section client, which becomes the section's client only after it is
        // filled.
        section = builder.createSection( TITLE, toolkit, client );
        Composite sectionClient = builder.createSectionClient( section, toolkit );
        {
            builder.addTitleLabel( ASK, sectionClient, toolkit );
            cbUsePassword = builder.addCombo( sectionClient, toolkit );
            cbUsePassword.setToolTipText( ASK_TT );

            // Created before setNewPasswordSet(false) is called, so the null guard in that setter
            // finds the label and hides it from the start.
            newPasswordSetLabel = new Label( sectionClient, SWT.BOLD );
            newPasswordSetLabel.setFont( SWTResourceManager.getFont( "Monospaced", 8, SWT.BOLD ) );
            newPasswordSetLabel.setText( NEW_PASSWORD_SET_MSG );
            setNewPasswordSet( false );
            

            // Only activation is handled; hover events are ignored.
            Hyperlink hyperlink = builder.addHyperlink( CHANGE_PASSWORD, sectionClient, toolkit );
            IHyperlinkListener l = new IHyperlinkListener()
            {
                public void linkActivated( HyperlinkEvent arg0 )
                {
                    ChangePasswordDialog dlg = new ChangePasswordDialog( Funcs
                            .getShell(), preferences );
                    // Blocking makes open() wait until the dialog closes, so the code tested below
                    // is the one passed to closeWindow.
                    dlg.setBlockOnOpen( true );
                    if ( dlg.open() == IDialogConstants.OK_ID )
                    {
                        // Only an OK close changes state; Cancel leaves realPassword and the
                        // notice untouched. The notice is shown before the password event fires.
                        setNewPasswordSet( true );
                        setRealPassword( dlg.getNewPassword() );
                    }
                }

                public void linkEntered( HyperlinkEvent arg0 )
                {
                }

                public void linkExited( HyperlinkEvent arg0 )
                {
                }
            };
            hyperlink.addHyperlinkListener( l );
        }
        section.setClient( sectionClient );

        HelpView.setupHelp( new Control[] { section, sectionClient}, "editors/PasswordEditor" ); //$NON-NLS-1$
    }

    @Override
    protected void bindControls( PartsContainer part,
            MonitoringData monitoringData )
    {
        // An exception in either binding is printed and ends the method, so a failure in the first
        // leaves the password unbound.
        try
        {
            // Combo entries: value 0 shows NO and 1 shows YES, matching the 1/0 flag described on
            // the class.
            Int2ObjectMap<String> yno = new Int2ObjectOpenHashMap<String>();
            yno.put( 0, NO );
            yno.put( 1, YES );

            bean = part.getPart( ExtStnParameters.class );
            Binding binding = binder.bindWithoutCommit(
                    cbUsePassword, yno, bean, "agreeToPwdRequest" ); //$NON-NLS-1$
            // Only the combo binding is kept in visibleBindings; the password binding below is not
            // added there.
            visibleBindings.add( binding );

            // The property name must match the event name fired in setRealPassword.
            binder.bindProperties( this, "realPassword", bean, "password" ); //$NON-NLS-1$ //$NON-NLS-2$
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    @Override
    public void commit()
    {
        super.commit();
    }

    @Override
    public void onSuccessSettingsSave()
    {
        // After a successful save the pending-password notice is hidden; realPassword keeps its
        // value.
        super.onSuccessSettingsSave();
        
        setNewPasswordSet( false );
    }

    public String getRealPassword()
    {
        return realPassword;
    }

    /**
     * PropertyChangeSupport fires only when old and new values differ, so setting the same
     * non-null password twice produces a single event.
     */
    public void setRealPassword( String realPassword )
    {
        String old = this.realPassword;
        this.realPassword = realPassword;
        propertyChangeSupport.firePropertyChange( "realPassword", old, realPassword ); //$NON-NLS-1$
    }

    public boolean isNewPasswordSet()
    {
        return isNewPasswordSet;
    }

    /**
     * May run before createControls has built the label, hence the null check; the flag and its
     * event still update in that case.
     */
    public void setNewPasswordSet( boolean newPasswordSet )
    {
        boolean old = isNewPasswordSet;
        isNewPasswordSet = newPasswordSet;
        propertyChangeSupport.firePropertyChange( "isNewPasswordSet", old, isNewPasswordSet ); //$NON-NLS-1$
        if ( newPasswordSetLabel != null )
            newPasswordSetLabel.setVisible( isNewPasswordSet );
    }    
    
    /**
     * JavaBeans listener registration forwarded to propertyChangeSupport; a listener added with a
     * name hears only events for that property.
     */
    public void addPropertyChangeListener( String propertyName,
            PropertyChangeListener listener )
    {
        propertyChangeSupport.addPropertyChangeListener( propertyName, listener );
    }

    public void addPropertyChangeListener( PropertyChangeListener listener )
    {
        propertyChangeSupport.addPropertyChangeListener( listener );
    }

    public void removePropertyChangeListener( String propertyName,
            PropertyChangeListener listener )
    {
        propertyChangeSupport.removePropertyChangeListener( propertyName, listener );
    }

    public void removePropertyChangeListener( PropertyChangeListener listener )
    {
        propertyChangeSupport.removePropertyChangeListener( listener );
    }
    
    /**
     * Modal dialog for typing a new password twice. The dialog is its own ModifyListener, so every
     * edit in either field reruns validateNewPassword.
     */
    static class ChangePasswordDialog extends AbstractPropertyChangeSupportWindow implements ModifyListener
    {
        /**
         * A binder with its own DataBindingContext, separate from the editor's binder, so the
         * dialog fields bind only to this dialog's properties.
         */
        private final Binder binder;
        private final ControlsBuilder builder;
        
        Text txtNewPassword;
        Text txtNewPasswordConfirm;

        private Button btnChange;
        private Button btnCancel;

        private ControlDecoration edtNewPasswordDecoration;
        private ControlDecoration edtNewPasswordConfirmDecoration;
        
        /**
         * The echo character the first field got from SWT.PASSWORD, restored when the
         * show-password box is cleared.
         */
        char defaultEchoChar;
        
        /**
         * Target of the first field's binding; the editor reads it through getNewPassword after
         * OK.
         */
        private String newPassword = ""; // $NON-NLS-1$
        /**
         * Target of the confirm field's binding; the equality check reads the widgets instead of
         * this value.
         */
        private String newPasswordConfirm = ""; // $NON-NLS-1$

        private boolean isNewPasswordConfirmValid = true;

        /**
         * Same expression as the validators in bindControls, reused for the Change-button check;
         * the two must change together or the button and the field errors can disagree.
         */
        private static final Pattern PASSWORD_PATTERN = Pattern.compile(
                "[0-9a-zA-Z\\-\\s_~`!@#$%^&()=+<>*/:{}\\[\\];\"'?.]*",
                Pattern.DOTALL );

        public ChangePasswordDialog( Shell parent, PartsContainer partsContainer )
        {
            super( parent );

            // APPLICATION_MODAL blocks input to the application's other windows; without a RESIZE
            // flag the size set in createContents stays fixed.
            setShellStyle( SWT.APPLICATION_MODAL | SWT.CLOSE );

            binder = new Binder( new DataBindingContext() );
            builder = new ControlsBuilder();
        }

        @Override
        protected Control createContents( Composite parent )
        {
            try
            {
                getShell().setText( CHANGE_DLG_TITLE );

                final FormToolkit toolkit = new FormToolkit( parent
                        .getDisplay() );

                Composite composite = new ControlsBuilder.CompositeBuilder(
                        parent ).numColumns( 2 ).marginWidth( 30 ).marginTop( 20 )
                        .marginBottom( 10 ).build();

                // Order matters: the check box listener uses the text fields, and bindControls
                // ends in validateNewPassword, which needs the decorations and btnChange, so all
                // controls must exist first.
                initTextControls( composite, toolkit );
                initCheckBoxControl( composite, toolkit );
                initButtonControls( composite, toolkit );

                bindControls();

                getShell().setSize( 350, 190 );
                Funcs.setPosition( getShell() );

                return super.createContents( parent );
            }
            catch ( Exception e )
            {
                // On failure the trace is printed and null is returned instead of the base class
                // contents.
                e.printStackTrace();
            }
            return null;
        }

        private void initTextControls( Composite composite,
                final FormToolkit toolkit )
        {
            new Label( composite, SWT.NONE ).setText( NEW_PASSWORD );
            txtNewPassword = builder.addText( composite, toolkit, SWT.BORDER
                    | SWT.PASSWORD, 100, 8 );
            txtNewPassword.setToolTipText( NEW_PASSWORD_TT );
            // validateNewPassword needs btnChange, so no text may be set on these fields before
            // initButtonControls has run.
            txtNewPassword.addModifyListener( this );
            // Read after the field is created with SWT.PASSWORD, so it holds the platform's
            // masking character.
            defaultEchoChar = txtNewPassword.getEchoChar();

            new Label( composite, SWT.NONE ).setText( NEW_PASSWORD_CFM );
            txtNewPasswordConfirm = builder.addText( composite, toolkit, SWT.BORDER
                    | SWT.PASSWORD, 100, 8 );
            txtNewPasswordConfirm.setToolTipText( NEW_PASSWORD_CFM_TT );
            txtNewPasswordConfirm.addModifyListener( this );

            edtNewPasswordDecoration = createControlDecoration( txtNewPassword );
            edtNewPasswordConfirmDecoration = createControlDecoration( txtNewPasswordConfirm );
        }

        /**
         * Error icon at the field's top-left corner, with the must-be-equal message as hover text;
         * validateNewPassword sets its visibility.
         */
        private ControlDecoration createControlDecoration( Control control )
        {
            ControlDecoration decor = new ControlDecoration( control, SWT.LEFT
                    | SWT.TOP );
            decor.setDescriptionText( EQUALS );
            decor.setImage( FieldDecorationRegistry.getDefault()
                    .getFieldDecoration( FieldDecorationRegistry.DEC_ERROR )
                    .getImage() );
            return decor;
        }

        private void initCheckBoxControl( Composite composite,
                final FormToolkit toolkit )
        {
            Composite composite2 = new ControlsBuilder.CompositeBuilder(
                    composite ).numColumns( 2 ).marginWidth( 0 )
                    .marginHeight( 0 ).build();
            // Right-aligned and spanning both grid columns, so the check box row sits under the
            // two text fields.
            GridData gd2 = new GridData( SWT.RIGHT,
                    SWT.NONE, true, true );
            gd2.horizontalSpan = 2;
            composite2.setLayoutData( gd2 );

            final Button button = new Button( composite2, SWT.CHECK );
            button.addSelectionListener( new SelectionListener()
            {
                public void widgetDefaultSelected( SelectionEvent arg0 )
                {
                }

                public void widgetSelected( SelectionEvent arg0 )
                {
                    // '\0' turns masking off and shows the typed characters; clearing the box puts
                    // the saved echo character back on both fields.
                    char echoChar = button.getSelection() ? '\0' : defaultEchoChar;
                    
                    txtNewPassword.setEchoChar(echoChar);
                    txtNewPasswordConfirm.setEchoChar(echoChar);
                }

            } );

            new Label( composite2, SWT.NONE ).setText( SHOW_PASSWORD );
        }

        private void initButtonControls( Composite composite,
                final FormToolkit toolkit )
        {
            // Two equal-width columns, right-aligned and spanning the grid, hold Change and Cancel
            // side by side.
            Composite composite2 = new ControlsBuilder.CompositeBuilder(
                    composite ).numColumns( 2 ).horizontalSpacing( 10 )
                    .makeColumnsEqualWidth( true ).marginWidth( 0 ).marginTop(
                            10 ).build();
            GridData gd2 = new GridData( SWT.RIGHT,
                    SWT.NONE, true, true );
            gd2.horizontalSpan = 2;
            composite2.setLayoutData( gd2 );

            btnChange = new Button( composite2, SWT.NONE );
            btnChange.setText( CHANGE );
            btnChange.addSelectionListener( new SelectionAdapter()
            {
                @Override
                public void widgetSelected( SelectionEvent event )
                {
                    // Closing with OK lets the caller read newPassword; the button is enabled only
                    // while both fields match and the new password passes the field rules.
                    closeWindow( IDialogConstants.OK_ID );
                }
            } );

            btnCancel = new Button( composite2, SWT.NONE );
            btnCancel.setText( PasswordEditor.CANCEL );
            btnCancel.addSelectionListener( new SelectionAdapter()
            {
                @Override
                public void widgetSelected( SelectionEvent event )
                {
                    // Cancel returns CANCEL_ID, which the editor's link handler ignores.
                    closeWindow( IDialogConstants.CANCEL_ID );
                }
            } );
        }

        private void bindControls()
        {
            // The fields bind to properties by name, so newPassword and newPasswordConfirm must
            // keep their getter and setter pairs below.
            binder.bindWithCommit( txtNewPassword, this, "newPassword",
                    new StringLengthValidator( txtNewPassword, 0,
                            PASSWORD_LENGTH, Pattern.compile(
                                    "[0-9a-zA-Z\\-\\s_~`!@#$%^&()=+<>*/:{}\\[\\];\"'?.]*",
                                    Pattern.DOTALL ) ) );

            binder.bindWithCommit( txtNewPasswordConfirm, this, "newPasswordConfirm",
                    new StringLengthValidator( txtNewPasswordConfirm, 0,
                            PASSWORD_LENGTH, Pattern.compile(
                                    "[0-9a-zA-Z\\-\\s_~`!@#$%^&()=+<>*/:{}\\[\\];\"'?.]*",
                                    Pattern.DOTALL ) ) );
            
            // Runs once after binding, so the Change button and the icons match the fields'
            // initial contents before any typing.
            validateNewPassword();
        }

        /**
         * The return code is set before close so that the blocking open() in the editor returns
         * it.
         */
        final void closeWindow( int returnCode )
        {
            super.setReturnCode( returnCode );
            super.close();
        }

        /**
         * Called for every edit in either text field, since the dialog registered itself on both.
         */
        public void modifyText( ModifyEvent arg0 )
        {
            validateNewPassword();
        }

        /**
         * Checks that both fields are equal and that the new password meets the same length and
         * character rules as the validators in bindControls.
         */
        private void validateNewPassword()
        {
            // Only the confirm icon is toggled below; the new-password icon is hidden on every
            // pass.
            edtNewPasswordDecoration.hide();
            // Starts false so that a NullPointerException in the comparison leaves the pair
            // treated as different.
            isNewPasswordConfirmValid = false;

            try
            {
                // Compares the widgets' current text, not the bound fields.
                isNewPasswordConfirmValid = txtNewPasswordConfirm.getText()
                        .equals( txtNewPassword.getText() );
            }
            catch ( NullPointerException e )
            {
                // Текст подтверждения недоступен - пароли считаются несовпадающими
            }

            if ( isNewPasswordConfirmValid )
                edtNewPasswordConfirmDecoration.hide();
            else
                edtNewPasswordConfirmDecoration.show();

            // Change needs all three checks. For example, 'secret12' in both fields enables it;
            // 'secret123' in both (9 characters) disables it by length; 'abc' against 'abd'
            // disables it and shows the confirm icon.
            btnChange.setEnabled( isNewPasswordConfirmValid
                    && txtNewPassword.getText().length() <= PASSWORD_LENGTH
                    && PASSWORD_PATTERN.matcher( txtNewPassword.getText() ).matches() );
        }

        /**
         * Read by the editor's link handler after an OK close.
         */
        public String getNewPassword()
        {
            return newPassword;
        }

        public void setNewPassword( String newPassword )
        {
            this.newPassword = newPassword;
        }

        public String getNewPasswordConfirm()
        {
            return newPasswordConfirm;
        }

        public void setNewPasswordConfirm( String newPasswordConfirm )
        {
            this.newPasswordConfirm = newPasswordConfirm;
        }
        
    }
}
