/*
 * Switches the workbench language by rewriting the osgi.nl entry in the installation's
 * configuration/config.ini, then offers a restart so the new setting is read at startup.
 */
package ru.evvalix.configurator.preferences;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.service.datalocation.Location;
import org.eclipse.ui.PlatformUI;

import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.views.ConsoleLog;

public class LanguageSwitcher
{
	/**
	 * Метод смены языка в eclipse
	 * 
	 * @param language
	 *            - en, ru
	 */
	public static void changeLocale(String language)
	{
		Location loc = Platform.getInstallLocation();
		// Without an install location nothing is changed and no restart is offered.
		if (loc == null)
		{
			return;
		}
		URL config = null;
		try
		{
			config = new URL(loc.getURL().toExternalForm()
					+ "configuration/config.ini");
		}
		catch (MalformedURLException e1)
		{
			e1.printStackTrace();
		}
		try
		{
			// The old file is renamed to config.ini.bak and read from there, while a new
			// config.ini is written at the original path, so the backup keeps the previous
			// contents.
			String path = config.getFile();
			File oldFile = new File(path);
			path = path + ".bak";
			oldFile.renameTo(new File(path));
			BufferedReader in = new BufferedReader(new FileReader(path));
			BufferedWriter out = new BufferedWriter(new FileWriter(
					config.getFile()));
			String tmp = "osgi.nl=" + language;
			try
			{
				String s = in.readLine();
				// Copies every line except those containing osgi.nl=, then appends one new entry;
				// e.g. lines a=1 and osgi.nl=en with language ru give a=1 and osgi.nl=ru.
				while (s != null)
				{
					if (s.contains("osgi.nl="))
					{
						s = in.readLine();
						continue;
					}
					out.write(s);
					out.newLine();
					s = in.readLine();
				}
				out.write(tmp);
				out.newLine();
				out.flush();
			}
			finally
			{
				if (in != null)
				{
					try
					{
						in.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				if (out != null)
				{
					try
					{
						out.close();
					}
					catch (IOException e)
					{
						e.printStackTrace(ConsoleLog.out());
					}
				}
			}
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace(ConsoleLog.out());
		}
		catch (IOException e)
		{
			e.printStackTrace(ConsoleLog.out());
		}
		// Reached both after success and after a caught I/O error, so the restart question is
		// asked either way.
		restartUI();
	}

	public static void restartUI()
	{
		// Asks on the active workbench window's shell; only a positive answer restarts the
		// workbench.
		if (Funcs.openQuestion(PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getShell(),
				I18n.getMessageForKey("LanguageSwitcher.SettingsChanged"),
				I18n.getMessageForKey("LanguageSwitcher.Need2restart")))
			PlatformUI.getWorkbench().restart();
	}
}
