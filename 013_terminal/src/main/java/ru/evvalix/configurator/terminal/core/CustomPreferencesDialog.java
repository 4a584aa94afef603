package ru.evvalix.configurator.terminal.core;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Кастомный диалог настройки соединения всей программы (COM-порт, транспорт).
 */
public class CustomPreferencesDialog extends PreferenceDialog {
    /** Заголовок */
    private final static String TITLE = I18n.getMessageForKey("CustomPreferencesDialog.Title");

    /**
	 * Конструктор.
	 *
     * @param parentShell     родительский виджет
     * @param preferenceMgr   PreferenceManager
     *
     */
    public CustomPreferencesDialog(Shell parentShell, PreferenceManager preferenceMgr) {
        super(parentShell, preferenceMgr);
    }

	/** {@inheritDoc} */
	@Override
    protected Control createContents(Composite parent) {
        Control contents = super.createContents(parent);
        // Title and size are set after super.createContents, once the shell and buttons exist; the
        // buttons looked up below are null before that.
        getShell().setText(TITLE);
        getShell().setSize(520, 270);
        // Must come after setSize, since the centring uses the dialog's final size.
        setPosition();
        setButtonsPreferences();
        return contents;
    }

    /**
	 * Установка положения окна относительно положения основного окна.
	 * <p>
	 * Данный диалог должен двигаться относительно основного окна программы, в центре которого появляется
     */
    protected void setPosition() {
        /* Получение "окна предка" */
        Shell parentShell = getShell();
        // Assumes the dialog shell has a parent; a dialog opened without one would throw here.
        Composite windowShell = parentShell.getParent();

        /* Получение координат "окна предка" */
        Point location = windowShell.getLocation();
        Point size = windowShell.getSize();
        // Example: a parent at x 100 with width 800 has its centre at 500, so a dialog 520 wide is
        // placed at 240.
        int windowCenterX = location.x + size.x / 2;
        int windowCenterY = location.y + size.y / 2;

        /* Получение координат диалога */
        Point parentSize = parentShell.getSize();
        int x = windowCenterX - parentSize.x / 2;
        int y = windowCenterY - parentSize.y / 2;

        /* Установка диалога относительно "окна предка" */
        parentShell.setLocation(new Point(x, y));
    }

    /**
	 * Настройка кнопок.
     */
    private void setButtonsPreferences() {
        // SAVE
        getButton(IDialogConstants.OK_ID).setText(I18n.getMessageForKey("Common.Buttons.Save"));
        getButton(IDialogConstants.OK_ID).setToolTipText(I18n.getMessageForKey("Common.Buttons.Save.Tooltip"));
        // CANCEL
        getButton(IDialogConstants.CANCEL_ID).setText(I18n.getMessageForKey("Common.Buttons.Cancel"));
        getButton(IDialogConstants.CANCEL_ID).setToolTipText(I18n.getMessageForKey("Common.Buttons.Cancel.Tooltip"));
    }
}
