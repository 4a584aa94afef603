/*
 * Modal dialog that collects vehicle details and engine RPM limits before a configuration is
 * saved, and returns the chosen file path from open(). open builds the widgets and then binds the
 * text fields. The vehicle detail fields go to the VehicleId preference part. The two RPM fields
 * go to this dialog's own bean properties, which are linked to the export document and pushed into
 * it by Save. Each RPM setter reruns a cross-field check, while an aggregate of all binding
 * validators flows into setValid, and the Save button is enabled only when both agree. Bindings
 * are disposed on Save, on Cancel or on a title-bar close.
 */
package ru.evvalix.configurator.terminal.workflow.dialog;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.databinding.AggregateValidationStatus;
import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.PojoObservables;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.terminal.shared.IImportExportDocument;
import ru.evvalix.configurator.terminal.workflow.preferences.VehicleId;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.validators.IntegerValidator;
import ru.evvalix.configurator.utils.shared.validators.StringLengthValidator;

/**
 * Окно экспорта конфигурации в файл
 */
public class Export extends Dialog implements ShellListener
{
	/**
	 * Лимиты для TextBox'ов
	 */
	private static final int INFO_LENGTH = 20;
	/**
	 * Maximum length of the comment field; the other vehicle text fields use INFO_LENGTH.
	 */
	private static final int COMMENT_LENGTH = 1000;
	
	/**
	 * Поддержка событий изменения свойств
	 */
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(
			this);
	/**
	 * Результатом является путь к сохраненному файлу
	 */
	protected Object result;
	/**
	 * Основное окно диалога
	 */
	protected Shell shell;

	/**
	 * Редакторы и поля, связанные с привязкой данных
	 */
	private Text edtRegNum;
	/**
	 * Editors created by createContents; they must exist before initBindings binds them.
	 */
	private Text edtIdleRpm;
	private Text edtMaxRpm; 
	/**
	 * Export model; within this class it is touched only through the two RPM bindings made in
	 * initBindings.
	 */
	private IImportExportDocument document; 
	private DataBindingContext bindingContext;
	private Binder binder;
	/**
	 * Current validity status. It starts as OK and is replaced by setInvalidDecorationsState and
	 * by the aggregate binding calling setValid.
	 */
	private Status valid = new Status(Status.OK, "ru.evvalix.configurator.terminal.workflow",""); //$NON-NLS-1$ //$NON-NLS-2$
	
	/**
	 * Kept so btnExportClick can push the RPM values into the document on Save.
	 */
	private Binding idleRpmBinding;
	private Binding maxRpmBinding;
	/**
	 * Кнопка сохранения файла. Блокируется, если есть незаполненные или невалидные поля
	 */
	private Button btnExport;
	
	/**
	 * Привязанные к форме свойства 
	 */
	// Уникальный идентификатор ТС
	private long vehicleId; 
	// Обороты холостого хода
	private int rpmIdling = 1000;
	// Критические обороты двигателя
	private int rpmCritical = 5500;
	// Флаг, указывающий на то, что критические обороты больше оборотов холостого хода
	private boolean criticalGreaterThanIdling = true;
	/**
	 * Error markers on the two RPM editors, shown together when idle RPM is not below the critical
	 * value.
	 */
	private ControlDecoration edtRpmCriticalDecoration;
	private ControlDecoration edtRpmIdlingDecoration;
	/**
	 * Preference parts; the VehicleId part supplies the vehicle id and is the model behind the
	 * vehicle text fields.
	 */
	private PartsContainer preferences;
	private Text edtGarageNum;
	/**
	 * Two-column grid that addField appends label/editor rows to; it must be created before
	 * addField runs.
	 */
	private Composite cmpEditors;
	private Text edtBrand;
	private Text edtModel;
	private Text edtComment;

	/**
	 * Конструктор
	 */
	public Export(Shell parent, IImportExportDocument document, PartsContainer preferences)
	{
		// Delegates to the style constructor so that the binding context and binder exist before
		// these fields are set. vehicleId is read once here and later used in the suggested file
		// name.
		this(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		this.document = document; 
		this.preferences = preferences;
		vehicleId = preferences.getPart(VehicleId.class).getData();
	}

	/**
	 * Конструктор
	 */
	public Export(Shell parent, int style)
	{
		super(parent, style);
		setText("SWT Dialog"); //$NON-NLS-1$
		// The binder shares this context, so initBindings can aggregate the validation status of
		// every binding created through it.
		bindingContext = new DataBindingContext();
		binder = new Binder(bindingContext);
	}

	/**
	 * Открыть диалог
	 * 
	 * @return результат диалога (путь к файлу)
	 */
	public Object open()
	{
		// Widgets and decorations must exist before initBindings, because the initial update of
		// the validity binding calls setValid, which touches btnExport.
		createContents();
		initBindings();
		// Lets shellClosed release the bindings when the window is closed from its title bar.
		shell.addShellListener(this);
		shell.open();
		shell.layout();
		setPosition();
		Display display = getParent().getDisplay();
		// Local event loop that blocks until Save, Cancel or a close disposes the shell. It then
		// returns result, which stays null unless Save picked a file.
		while (!shell.isDisposed())
		{
			if (!display.readAndDispatch())
			{
				display.sleep();
			}
		}
		return result;
	}

	/**
	 * Инициализация привязки данных
	 */
	private void initBindings() {
		// Получение настроек о ТС
		VehicleId part = preferences.getPart(VehicleId.class);
		
		// Привязка полей с информацией о ТС с валидатором
		binder.bindWithCommit(edtRegNum, part, "registrationNumber", 
				new StringLengthValidator(edtRegNum, 1, INFO_LENGTH));
		// The registration number above needs at least one character. Garage number, brand and
		// model may be empty, and all four are capped at INFO_LENGTH (20) characters.
		binder.bindWithCommit(edtGarageNum, part, "garageNum", 
				new StringLengthValidator(edtGarageNum, 0, INFO_LENGTH));
		binder.bindWithCommit(edtBrand, part, "brand", 
				new StringLengthValidator(edtBrand, 0, INFO_LENGTH));
		binder.bindWithCommit(edtModel, part, "model", 
				new StringLengthValidator(edtModel, 0, INFO_LENGTH));
		// The comment may be empty and may hold up to COMMENT_LENGTH (1000) characters.
		binder.bindWithCommit(edtComment, part, "comment", 
				new StringLengthValidator(edtComment, 0, COMMENT_LENGTH));
		
		// Привязка к критическим оборотам и оборотам холостого хода
		binder.bindWithCommit(edtMaxRpm, this, "rpmCritical", 
				new IntegerValidator(edtMaxRpm, 1, Short.MAX_VALUE * 2 + 1));
		// Both RPM fields accept 1 to Short.MAX_VALUE * 2 + 1, i.e. 32767 * 2 + 1 = 65535. They
		// write through this dialog's setters, which run the cross-field check.
		binder.bindWithCommit(edtIdleRpm, this, "rpmIdling", 
				new IntegerValidator(edtIdleRpm, 1, Short.MAX_VALUE * 2 + 1));
		
		// Привязка на обновление модели, в которую непосредственно пишется файл
		maxRpmBinding = binder.bindWithoutCommit(this, "rpmCritical", document, "rpmCritical");
		// These link the dialog's RPM properties to the document's; btnExportClick pushes the
		// values across with updateTargetToModel.
		idleRpmBinding = binder.bindWithoutCommit(this, "rpmIdling", document, "rpmIdling");
		
		// Всплытие статуса ошибки
		IObservableValue v = PojoObservables.observeValue(this, "valid");
		bindingContext.bindValue(v, 
				new AggregateValidationStatus(bindingContext.getBindings(),
						AggregateValidationStatus.MAX_SEVERITY), null, null);
	}
	
	/**
	 * Выбор позиции окна (по центру)
	 */
	protected void setPosition()
	{
		// Centres the dialog on its parent. For example, a parent at (100, 50) sized 800x600 has
		// its middle at (500, 350), so a 458x340 shell is placed at (271, 180).
		Point parentLocation = shell.getParent().getLocation();
		Point parentSize = shell.getParent().getSize();
		int parentMiddleX = parentSize.x / 2 + parentLocation.x;
		int parentMiddleY = parentSize.y / 2 + parentLocation.y;
		Point selfSize = shell.getSize();
		int selfLocationX = parentMiddleX - selfSize.x / 2;
		int selfLocationY = parentMiddleY - selfSize.y / 2;
		shell.setLocation(new Point(selfLocationX, selfLocationY));
	}

	/**
	 * Геттер для привязки, критические обороты
	 */
	public int getRpmCritical()
	{
		return rpmCritical;
	}

	/**
	 * Сеттер для привязки, критические обороты
	 */
	public void setRpmCritical(int rpm)
	{
		// Keeps the previous value so the change event carries both old and new values to bound
		// observers.
		int oldRpm = rpmCritical;
		rpmCritical = rpm;
		propertyChangeSupport.firePropertyChange("rpmCritical", oldRpm,
				rpm);
		// Every change to either RPM value reruns the idle/critical comparison.
		validateInternal();
	}

	/**
	 * Геттер для привязки, обороты холостого хода
	 */
	public int getRpmIdling()
	{
		return rpmIdling;
	}

	/**
	 * Сеттер для привязки, обороты холостого хода
	 */
	public void setRpmIdling(int rpm)
	{
		int oldRpm = rpmIdling;
		rpmIdling = rpm;
		propertyChangeSupport.firePropertyChange("rpmIdling", oldRpm, rpm);
		validateInternal();
	}

	/**
	 * Ручная валидация (проверяет, что обороты холостого хода меньше критических)
	 */
	private void validateInternal()
	{
		// The comparison is strict. Idle 1000 with critical 5500 passes, while idle 5500 with
		// critical 5500, or idle 6000, fails and blocks Save.
		criticalGreaterThanIdling = rpmIdling < rpmCritical;
		setInvalidDecorationsState();
		// Passes the status just rebuilt by setInvalidDecorationsState, so the button reflects the
		// RPM check at once.
		setValid(valid);
	}

	/**
	 * Установка рамочек для невалидных оборотов
	 */
	private void setInvalidDecorationsState()
	{
		// A failed order check shows both markers and sets an ERROR status; otherwise both markers
		// are hidden and the status returns to OK.
		if (!criticalGreaterThanIdling)
		{
			edtRpmCriticalDecoration.show();
			edtRpmIdlingDecoration.show();
			valid = new Status(Status.ERROR, "ru.evvalix.configurator.terminal.workflow",""); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else
		{
			edtRpmCriticalDecoration.hide();
			edtRpmIdlingDecoration.hide();
			valid = new Status(Status.OK, "ru.evvalix.configurator.terminal.workflow",""); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
	}

	/**
	 * Нажатие на кнопку "Сохранить"
	 */
	private void btnExportClick()
	{
		// A null name means the file dialog was cancelled, so this dialog stays open with nothing
		// pushed to the document.
		String filename = promptFilename();
		if (filename != null)
		{
			// The RPM values must reach the document before the bindings are disposed. result is
			// set so that open returns the chosen path once the shell is gone.
			idleRpmBinding.updateTargetToModel();
			maxRpmBinding.updateTargetToModel();
			result = filename;
			binder.disposeBindings();
			shell.dispose();
		}
	}

	/**
	 * Вызов диалога, возвращающего путь к файлу
	 * 
	 * @return путь к файлу
	 */
	protected String promptFilename()
	{
		// With overwrite enabled, the save dialog asks for confirmation when the file already
		// exists. The suggested name joins the registration text and the vehicle id, e.g. "A123BC"
		// and 42 give "A123BC (42).xml".
		FileDialog fd = new FileDialog(shell, SWT.SAVE);
		fd.setOverwrite(true);
		fd.setFilterExtensions(new String[] { "*.xml", "*.*" });//$NON-NLS-1$ //$NON-NLS-2$
		fd.setFileName(String.format("%s (%d).xml", edtRegNum.getText(), vehicleId)); //$NON-NLS-1$
		return fd.open();
	}

	/**
	 * Геттер валидности поля
	 */
	public Status getValid()
	{
		return valid;
	}

	/**
	 * Сеттер валидности поля. Изменяет доступность кнопки в зависимости от этого статуса
	 */
	public void setValid(Status valid)
	{
		// Save is enabled only if the incoming status is OK and the RPM order holds, so an OK
		// aggregate status cannot override an RPM error.
		btnExport.setEnabled(valid.isOK() && criticalGreaterThanIdling);
		this.valid = valid;
	}

	/**
	 * При закрытии окна удалить все контекста привязки
	 */
	public void shellClosed(ShellEvent e)
	{
		// Save and Cancel dispose the bindings themselves before disposing the shell; this handler
		// covers the title-bar close.
		binder.disposeBindings();
	}

	/**
	 * Создание UI элементов формы
	 */
	private void createContents()
	{
		// Uses the same modal style that the constructor passes to Dialog.
		shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setSize(458, 340);
		shell.setText(I18n.getMessageForKey("Export.Saving"));  //$NON-NLS-1$
		GridLayout gl_shell = new GridLayout(1, false);
		gl_shell.verticalSpacing = 0;
		gl_shell.marginWidth = 0;
		gl_shell.marginHeight = 0;
		shell.setLayout(gl_shell);

		Composite composite = new Composite(shell, SWT.NONE);
		composite.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_BACKGROUND));
		GridLayout gl_composite = new GridLayout(1, false);
		gl_composite.marginTop = 2;
		gl_composite.marginRight = 2;
		gl_composite.marginLeft = 2;
		composite.setLayout(gl_composite);
		GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		composite.setLayoutData(gd_composite);

		Label lblEnterTheDeps = new Label(composite, SWT.WRAP);
		lblEnterTheDeps.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, true, true, 1, 1));
		lblEnterTheDeps.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_BACKGROUND));
		lblEnterTheDeps.setText(I18n.getMessageForKey("Export.Enter"));  //$NON-NLS-1$

		cmpEditors = new Composite(shell, SWT.NONE);
		GridLayout gl_cmpEditors = new GridLayout(2, false);
		gl_cmpEditors.marginRight = 2;
		gl_cmpEditors.marginLeft = 2;
		cmpEditors.setLayout(gl_cmpEditors);
		GridData gd_cmpEditors = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		// Fixes the editor area at 207 pixels high while it stretches horizontally.
		gd_cmpEditors.heightHint = 207;
		cmpEditors.setLayoutData(gd_cmpEditors);

		edtRegNum = addField(I18n.getMessageForKey("Export.VehicleName"),  //$NON-NLS-1$
				I18n.getMessageForKey("Export.VehicleName.Tooltip")); //$NON-NLS-1$

		edtGarageNum = addField(I18n.getMessageForKey("Export.GarageNumber"),  //$NON-NLS-1$
				I18n.getMessageForKey("Export.GarageNumber.Tooltip")); //$NON-NLS-1$
		
		edtBrand = addField(I18n.getMessageForKey("Export.Brand"),  //$NON-NLS-1$
				I18n.getMessageForKey("Export.Brand.Tooltip")); //$NON-NLS-1$
		
		edtModel = addField(I18n.getMessageForKey("Export.Model"),  //$NON-NLS-1$
				I18n.getMessageForKey("Export.Model.Tooltip")); //$NON-NLS-1$
		
		Label lblRotation = new Label(cmpEditors, SWT.NONE);
		lblRotation.setText(I18n.getMessageForKey("Export.RPM")); //$NON-NLS-1$

		edtIdleRpm = new Text(cmpEditors, SWT.BORDER | SWT.RIGHT);
		GridData gd_edtIdleRpm = new GridData(SWT.RIGHT, SWT.CENTER, true, false, 1, 1);
		gd_edtIdleRpm.widthHint = 80;
		edtIdleRpm.setLayoutData(gd_edtIdleRpm);
		edtIdleRpm.setToolTipText(I18n.getMessageForKey("Export.RPM.Tooltip")); //$NON-NLS-1$

		Label lblRotationCrit = new Label(cmpEditors, SWT.NONE);
		lblRotationCrit.setText(I18n.getMessageForKey("Export.RPM.Limit"));  //$NON-NLS-1$

		edtMaxRpm = new Text(cmpEditors, SWT.BORDER | SWT.RIGHT);
		GridData gd_edtMaxRpm = new GridData(SWT.RIGHT, SWT.CENTER, true, false, 1, 1);
		gd_edtMaxRpm.widthHint = 80;
		edtMaxRpm.setLayoutData(gd_edtMaxRpm);
		edtMaxRpm.setToolTipText(I18n.getMessageForKey("Export.RPM.Limit.Tooltip")); //$NON-NLS-1$
		
		GridData gd_lblComment = new GridData(SWT.FILL, SWT.TOP, true, false);
		Label lblComment = new Label(cmpEditors, SWT.TOP);
		lblComment.setText(I18n.getMessageForKey("Export.Comment"));  //$NON-NLS-1$
		lblComment.setLayoutData(gd_lblComment);

		edtComment = new Text(cmpEditors, SWT.BORDER | SWT.MULTI);
		edtComment.setToolTipText(I18n.getMessageForKey("Export.Comment.Tooltip")); //$NON-NLS-1$
		GridData gd_edtComment = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_edtComment.horizontalIndent = 5;
		// The comment editor is sized to show two lines of text.
		gd_edtComment.heightHint = 2 * edtComment.getLineHeight();
		edtComment.setLayoutData(gd_edtComment);

		Composite composite_1 = new Composite(shell, SWT.NONE);
		// Four columns: a stretching empty label, Save, Cancel and another stretching label, which
		// keeps the two buttons centred.
		GridLayout gl_composite_1 = new GridLayout(4, false);
		gl_composite_1.marginTop = -5;
		gl_composite_1.marginBottom = 7;
		composite_1.setLayout(gl_composite_1);
		GridData gd_composite_1 = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_composite_1.heightHint = 33;
		composite_1.setLayoutData(gd_composite_1);

		Label label_1 = new Label(composite_1, SWT.NONE);
		label_1.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true, 1, 1));

		btnExport = new Button(composite_1, SWT.NONE);
		btnExport.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				btnExportClick();
			}
		});
		GridData gd_btnExport = new GridData(SWT.LEFT, SWT.TOP, false, false,
				1, 1);
		gd_btnExport.widthHint = 100;
		btnExport.setLayoutData(gd_btnExport);
		btnExport.setText(I18n.getMessageForKey("Common.Buttons.Save")); //$NON-NLS-1$
		// Save starts disabled and is enabled only through setValid.
		btnExport.setEnabled(false);

		Button btnCancel = new Button(composite_1, SWT.NONE);
		btnCancel.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// Cancel leaves result null and closes the window without pushing the RPM values
				// to the document.
				binder.disposeBindings();
				shell.dispose();
			}
		});
		GridData gd_btnCancel = new GridData(SWT.LEFT, SWT.TOP, false, false,
				1, 1);
		gd_btnCancel.widthHint = 100;
		btnCancel.setLayoutData(gd_btnCancel);
		btnCancel.setText(I18n.getMessageForKey("Common.Buttons.Cancel")); //$NON-NLS-1$
		
		new Label(composite_1, SWT.NONE).setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true, 1, 1));

		// Created last because they attach to the RPM editors built above; validateInternal shows
		// or hides them.
		edtRpmCriticalDecoration = createControlDecoration(edtMaxRpm);
		edtRpmIdlingDecoration = createControlDecoration(edtIdleRpm);
	}
	
	/**
	 * Добавить строку для редактирования строковой информации о ТС
	 * @param labelCaption заголовок для поля
	 * @param editorToolTip всплывающая подсказка для строки редактирования
	 * @return строка редактирования
	 */
	private Text addField(String labelCaption, String editorToolTip) {
		// Appends one label/editor pair to the two-column grid, so the order of calls sets the
		// order of the rows.
		Label label = new Label(cmpEditors, SWT.NONE);
		label.setText(labelCaption);

		Text result = new Text(cmpEditors, SWT.BORDER);
		result.setToolTipText(editorToolTip); 

		GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd.horizontalIndent = 5;
		result.setLayoutData(gd);
		return result;
	}

	/**
	 * Функция создающая рамочки для контролов с пояснением ошибки
	 * 
	 * @param edit
	 *            контрол
	 * @return декорация
	 */
	private ControlDecoration createControlDecoration(Control edit)
	{
		// Both RPM markers use the standard error image and the same description text, and are
		// placed at the editor's top left.
		ControlDecoration decoration = new ControlDecoration(edit,
				SWT.TOP | SWT.LEFT);
        decoration.setDescriptionText(I18n.getMessageForKey("Export.RPM.Idlelimit"));  //$NON-NLS-1$
		FieldDecoration requiredField = FieldDecorationRegistry.getDefault()
				.getFieldDecoration(FieldDecorationRegistry.DEC_ERROR);
		decoration.setImage(requiredField.getImage());
		return decoration;
	}

	/**
	 * The other shell events need no handling; only shellClosed does any work.
	 */
	@Override
	public void shellActivated(ShellEvent e)
	{
	}

	@Override
	public void shellDeactivated(ShellEvent e)
	{
	}

	@Override
	public void shellDeiconified(ShellEvent e)
	{
	}

	@Override
	public void shellIconified(ShellEvent e)
	{
	}

	/**
	 * These let bean-based observers subscribe to the events fired by setRpmCritical and
	 * setRpmIdling.
	 */
	public void addPropertyChangeListener(
			String propertyName,
			PropertyChangeListener listener)
	{
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(
			String propertyName,
			PropertyChangeListener listener)
	{
		propertyChangeSupport.removePropertyChangeListener(propertyName,
				listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		propertyChangeSupport.removePropertyChangeListener(listener);
	}
}
