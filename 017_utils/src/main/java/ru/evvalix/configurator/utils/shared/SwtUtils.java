/*
 * Opens an SWT file dialog on the shell from Funcs and reports the chosen path together with the
 * extension of the filter the user picked.
 */
package ru.evvalix.configurator.utils.shared;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

import ru.evvalix.configurator.utils.Funcs;

public class SwtUtils {

    private SwtUtils() {
        super();
    }

    @SuppressWarnings("boxing")
    public static String[] openFileDialog(String title, int flags, String[] filter) {
        Shell shell = Funcs.getShell();
        FileDialog fd = new FileDialog(shell, flags);
        fd.setText(title);
        fd.setFilterPath("Libraries/Documents");
        fd.setFilterExtensions(filter);
        if( flags == SWT.SAVE ) {
            fd.setOverwrite(true);
        }
        String fileName = fd.open();
        if( fileName != null ) {
            // extension of the chosen filter without its leading '*'
            String ext = filter[fd.getFilterIndex()].substring(1);
            return new String[] { ext, fileName };
        }
        // Null means the dialog was cancelled. Otherwise index 0 holds the extension, such as
        // ".xml" from the filter "*.xml", and index 1 holds the full path.
        return null;
    }
}
