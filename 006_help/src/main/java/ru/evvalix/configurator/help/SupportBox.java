/*
 * Shows a modal support message with a localized text and an OK button, centered over the parent
 * window. open() builds the widgets, opens and lays out the shell, centers it against the parent,
 * then runs the event loop until the shell is disposed, which OK does by closing it. It returns
 * the result field, which this class does not set.
 */
package ru.evvalix.configurator.help;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import ru.evvalix.configurator.utils.shared.I18n;

public class SupportBox extends Dialog
{
	protected Object result;
	protected Shell shell;	
	
	public SupportBox( Shell parent )
	{
		// The default style gives a titled frame and blocks input to the application's other
		// windows until the dialog closes.
		super( parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL );
	}

	public SupportBox( Shell parent, int style )
	{
		super( parent, style );
		// The shell takes its title from the localized message in createContents, not from this
		// text.
		setText( "SWT Dialog" );
	}

	public Object open()
	{
		createContents();
		shell.open();
		shell.layout();
		// Centering reads the shell's current size, which createContents fixed at 466 by 199.
		setPositionToCenter();
		Display display = getParent().getDisplay();
		// This blocks the caller while events are dispatched, until the shell is disposed.
		while ( !shell.isDisposed() )
		{
			if ( !display.readAndDispatch() )
				display.sleep();
		}
		return result;
	}
        
        protected void setPositionToCenter()
        {
            // get parent location and size
            Point parentLocation = shell.getParent().getLocation();
            Point parentSize = shell.getParent().getSize();
            // calculate center of parent
            int parentCenterX = (parentSize.x/2)+parentLocation.x;
            int parentCenterY = (parentSize.y/2)+parentLocation.y;
            Point size = shell.getSize();
            // calculate top left for the shell (taking into account the real size of the shell)
            int x = parentCenterX-size.x/2;
            int y = parentCenterY-size.y/2;
            shell.setLocation(new Point(x,y));
        }        
        
	// <editor-fold defaultstate="collapsed" desc="createContents">
	private void createContents()
	{
		shell = new Shell( getParent(), getStyle() );
		shell.setSize( 466, 199 );
		shell.setText( I18n.getMessageForKey("Support.Hdr") );
		// Five columns let the message and the OK button each span the full width.
		GridLayout gl_shell = new GridLayout( 5, false );
		gl_shell.marginRight = 2;
		gl_shell.marginTop = 2;
		gl_shell.marginLeft = 2;
		shell.setLayout( gl_shell );
		
		Label label = new Label( shell, SWT.WRAP );
		label.setAlignment( SWT.CENTER );
		GridData gd_label = new GridData( SWT.CENTER, SWT.CENTER, true, false, 5, 1 );
		gd_label.heightHint = 80;
		label.setLayoutData( gd_label );
		label.setText( I18n.getMessageForKey("Support.Msg") );

		// This empty label only fills one grid cell and takes up spare horizontal space.
		Label lblNewLabel = new Label( shell, SWT.NONE );
		GridData gd_lblNewLabel = new GridData( SWT.FILL, SWT.CENTER, true, false, 1, 1 );
		lblNewLabel.setLayoutData( gd_lblNewLabel );

		final Button btnOk = new Button( shell, SWT.NONE );
		btnOk.addSelectionListener( new SelectionAdapter()
		{
			@Override
			public void widgetSelected( SelectionEvent e )
			{
				// Closing disposes the shell, which ends the loop in open().
				shell.close();
			}
		} );
		GridData gd_btnOk = new GridData( SWT.CENTER, SWT.CENTER, false, false, 5, 1 );
		gd_btnOk.verticalIndent = 5;
		gd_btnOk.widthHint = 100;
		btnOk.setLayoutData( gd_btnOk );
		btnOk.setText( I18n.getMessageForKey("Common.Buttons.OK") );
		Label label_3 = new Label( shell, SWT.NONE );
		Label label_2 = new Label( shell, SWT.NONE );
		Label label_1 = new Label( shell, SWT.NONE );
		Label label_4 = new Label( shell, SWT.NONE );
		Label lblNewLabel_2 = new Label( shell, SWT.NONE );
	} // </editor-fold>
}
