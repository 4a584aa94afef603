package ru.evvalix.configurator.handlers;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.Objects;

import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.service.datalocation.Location;

import ru.evvalix.configurator.utils.Funcs;

/**
 * Base for command handlers that change a startup setting; every subclass is always enabled and
 * handled, and listener registration is ignored.
 */
public abstract class AbstractSwitchHandler implements IHandler {

    /* (non-Javadoc)
     * @see org.eclipse.core.commands.IHandler#addHandlerListener(org.eclipse.core.commands.IHandlerListener)
     */
    @Override
    public void addHandlerListener(IHandlerListener handlerListener) {
    }

    /* (non-Javadoc)
     * @see org.eclipse.core.commands.IHandler#dispose()
     */
    @Override
    public void dispose() {
    }

    /* (non-Javadoc)
     * @see org.eclipse.core.commands.IHandler#isEnabled()
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    /* (non-Javadoc)
     * @see org.eclipse.core.commands.IHandler#isHandled()
     */
    @Override
    public boolean isHandled() {
        return true;
    }

    /* (non-Javadoc)
     * @see org.eclipse.core.commands.IHandler#removeHandlerListener(org.eclipse.core.commands.IHandlerListener)
     */
    @Override
    public void removeHandlerListener(IHandlerListener handlerListener) {
    }

    /**
     * Rewrites the given key in configuration/config.ini (keeping a .bak copy) and restarts the UI.
     */
    public static void changeParameterValue(String locale, String prevLocale, String newLocale) {
        // Equal values, including both null, leave the file untouched and skip the restart.
        if (Objects.equals(prevLocale, newLocale))
            return;
        // Without an install location there is no config.ini to edit, so the call silently does
        // nothing.
        final Location location = Platform.getInstallLocation();
        if (location == null) {
            return;
        }

        try {
            // The install URL is expected to end with a slash; "file:/opt/app/" becomes
            // "file:/opt/app/configuration/config.ini".
            URL url = new URL(new StringBuilder(location.getURL().toExternalForm())
                    .append("configuration/config.ini").toString());
            String file = url.getFile();
            String fileBAK = new StringBuilder(file).append(".bak").toString();
            File installConfig = new File(file);
            File backupInstallConfig = new File(fileBAK);
            // The original is moved aside first and then read back as the source, so the rewritten
            // file replaces it while the .bak keeps the previous contents. A leftover .bak is
            // removed first, and a failed rename aborts the change.
            backupInstallConfig.delete();
            if (!installConfig.renameTo(backupInstallConfig))
                throw new IOException(new StringBuilder("Cannot rename ").append(file).toString());

            BufferedReader reader = new BufferedReader(new FileReader(fileBAK));
            BufferedWriter writer = new BufferedWriter(new FileWriter(url.getFile()));
            try {
                String line = reader.readLine();
                while (line != null) {
                    // Matching is by prefix, so every line starting with the key is replaced by
                    // "key=newValue".
                    if (line.startsWith(locale)) {
                        writer.write(new StringBuilder(locale).append("=").append(newLocale).toString());
                    } else {
                        writer.write(line);
                    }
                    writer.newLine();
                    line = reader.readLine();
                }
                writer.flush();
            } finally {
                try {
                    writer.close();
                } finally {
                    reader.close();
                }
            }
            // The restart happens only after both streams are closed, so the new file is complete
            // when it is read again.
            Funcs.restartUI();
        } catch (Exception e) {
            // Any failure is logged and swallowed; no restart follows.
            Funcs.printFullStack(e);
        }
    }
}
