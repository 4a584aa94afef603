/*
 * Builds a titled form section with a full row and an empty row. Each row has a caption, a blank
 * value label, a label for the captured count and a button. The class also keeps the calibration
 * properties as a bean. Its type property follows the control bus's typeChanged property, so a new
 * defined type calls bind. bind waits for the current sensor and binds stability and the live
 * count to its monitor, the captured counts to its parameters, and the text copies to the check
 * labels. Pressing Full or Empty calls checkStability, which stores the live count into cnt2 or
 * cnt1 unless the monitor is unstable.
 */
package ru.evvalix.configurator.sensor.screens;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.sensor.screens.utils.ControlsBuilder;
import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.common.Monitor;
import ru.evvalix.configurator.sensor.workflow.common.Sensor;
import ru.evvalix.configurator.sensor.workflow.common.enums.Stability;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.SensorType;

public class FullTabContent extends AbstractPropertyChangeSupport {

	private static final String UNSTABLE = I18n
			.getMessageForKey("FullTabContent.Unstable");
	private static final String HEAD_OF_PAGE = I18n
			.getMessageForKey("FullTabContent.Hdr");
	private static final String MAX_VALUE = I18n
			.getMessageForKey("FullTabContent.Max");
	private static final String MIN_VALUE = I18n
			.getMessageForKey("FullTabContent.Min");
	private static final String BTN_FULL = I18n
			.getMessageForKey("FullTabContent.Full");
	private static final String BTN_EMPTY = I18n
			.getMessageForKey("FullTabContent.Empty");
	private static final String EMPTY = "";

	/**
	 * The buttons are created once in the constructor and kept for the object's life.
	 */
	private final Button btnEmpty;
	private final Button btnFull;
	private boolean chckCalibratedEmpty;
	private boolean chckCalibratedFull;
	private int cnt;
	private int cnt1;
	private int cnt2;
	private String cnt1txt = EMPTY;
	private String cnt2txt = EMPTY;

	private final Label chckLabelEmpty;
	private final Label chckLabelFull;
	private final DataBindingContext ctx = new DataBindingContext();
	/**
	 * Holds only the sensor bindings and is replaced on each bind, while ctx keeps the single type
	 * binding.
	 */
	private DataBindingContext sensorCtx;
	private Stability stability;
	private Monitor monitor;
	private Sensor parameters;
	private SensorType type;
	/**
	 * The font settings are read once here. fontFamily is passed as the style argument of getFont,
	 * while the buttons use SWT.BOLD instead.
	 */
	private final int fontSize;
	private final int fontFamily;
	private final String fontName;
	private final ControlBus control;
	private final Color secColor = Funcs.getShell().getDisplay()
			.getSystemColor(29);
	private final Color defColor = Funcs.getShell().getDisplay()
			.getSystemColor(29);

	public FullTabContent(Composite composite, FormToolkit toolkit,
			Section section, ControlsBuilder builder) {
		super();
		fontSize = Funcs.getFontSize();
		fontFamily = Funcs.getFontFamily();
		fontName = Funcs.getFontName();
		Section headSection = builder.createSection(HEAD_OF_PAGE, toolkit,
				composite, Section.TITLE_BAR);
		headSection.setBackground(secColor);
		// Controls are then added row by row in this order: caption, blank value label, check
		// label, button. The full row comes first, then the empty row.
		Composite sectionContent = builder.createSectionClient(headSection,
				toolkit, 4, false);
		headSection.setClient(sectionContent);
		sectionContent.setBackground(defColor);

		Label label2 = builder.addTitleLabel(MAX_VALUE, sectionContent, toolkit);
		label2.setBackground(defColor);
		label2.setFont(SWTResourceManager.getFont(fontName, fontSize,
				fontFamily));
		Label label1 = builder.addValueLabel(EMPTY, sectionContent, toolkit,
				SWT.CENTER);
		label1.setBackground(defColor);
		label1.setFont(SWTResourceManager.getFont(fontName, fontSize,
				fontFamily));

		// After bind, this label shows cnt2txt, the count captured by the Full button.
		chckLabelFull = builder.addValueLabel(EMPTY, sectionContent, toolkit,
				SWT.RIGHT);
		chckLabelFull.setBackground(defColor);
		chckLabelFull.setFont(SWTResourceManager.getFont(fontName, fontSize,
				fontFamily));

		btnFull = builder.addButton(sectionContent, toolkit, SWT.NONE, 85,
				BTN_FULL);
		btnFull.setFont(SWTResourceManager.getFont(fontName, fontSize,
				SWT.BOLD));
		// Pressing Full captures the live count into cnt2 through checkStability(true).
		btnFull.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent event) {
				checkStability(true);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent event) {
			}
		});
		// Links the button to its help entry in the help view.
		HelpView.setupHelp(btnFull, "fullbutton");

		Label label3 = builder.addTitleLabel(MIN_VALUE, sectionContent, toolkit);
		label3.setBackground(defColor);
		label3.setFont(SWTResourceManager.getFont(fontName, fontSize,
				fontFamily));
		Label label4 = builder.addValueLabel(EMPTY, sectionContent, toolkit,
				SWT.CENTER);
		label4.setBackground(defColor);
		label4.setFont(SWTResourceManager.getFont(fontName, fontSize,
				fontFamily));

		// After bind, this label shows cnt1txt, the count captured by the Empty button.
		chckLabelEmpty = builder.addValueLabel(EMPTY, sectionContent, toolkit,
				SWT.RIGHT);
		chckLabelEmpty.setBackground(defColor);
		chckLabelEmpty.setFont(SWTResourceManager.getFont(fontName, fontSize,
				fontFamily));

		btnEmpty = builder.addButton(sectionContent, toolkit, SWT.PUSH, 85,
				BTN_EMPTY);
		btnEmpty.setFont(SWTResourceManager.getFont(fontName, fontSize,
				SWT.BOLD));
		// Pressing Empty captures the live count into cnt1 through checkStability(false).
		btnEmpty.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent event) {
				checkStability(false);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent event) {
			}

		});
		HelpView.setupHelp(btnEmpty, "emptybutton");
		// The bus must be obtained before the type binding below, which observes it.
		control = (ControlBus) BeanFactory.getBean(ControlBus.class,
				"ControlBus");
		// The type property of this object is the binding target and the bus's typeChanged
		// property is the model. By default, the bus value is copied into setType when the binding
		// is made and again on each later change. If the bus already holds a defined type, bind
		// therefore runs inside this constructor.
		IObservableValue tVal = BeanProperties.value(FullTabContent.class,
				"type").observe(this);
		IObservableValue cVal = BeanProperties.value(ControlBus.class,
				"typeChanged").observe(control);
		ctx.bindValue(tVal, cVal);

		try {
			// Colour 3 is applied to both buttons. If that fails, the error is printed and
			// construction still completes.
			btnFull.setBackground(SWTResourceManager.getColor(3));
			btnEmpty.setBackground(SWTResourceManager.getColor(3));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null stability does not equal UNSTABLE, so it is accepted. Example: stability not
	 * UNSTABLE, cnt 1234, full=true sets cnt2 to 1234 and cnt2txt to "1234", which chckLabelFull
	 * then displays.
	 */
	private void checkStability(boolean full) {
		if (getStability() == Stability.UNSTABLE) {
			Funcs.errorMsg(UNSTABLE);
		} else {
			if (full) {
				setCnt2(this.getCnt());
			} else {
				setCnt1(this.getCnt());
			}
		}
	}

	/**
	 * Rebinds this section to the current sensor's monitor and parameters. The previous sensor
	 * bindings are disposed first. The loop spins until currentSensor and both getters succeed, so
	 * it blocks the calling thread for as long as no sensor is set.
	 */
	private void bind() {
		try {
			// Clearing the fields and disposing the old context first detaches the previous sensor
			// before the wait starts.
			monitor = null;
			parameters = null;
			if (sensorCtx != null) {
				sensorCtx.dispose();
				sensorCtx = null;
			}
			AttachedDevicesBean bean = (AttachedDevicesBean) BeanFactory.getBean(
					AttachedDevicesBean.class, "AttachedDevicesBean");
			// Wait until a current sensor is available
			while (true) {
				try {
					// While currentSensor is null, this throws NullPointerException, which is
					// caught, and the loop tries again right away.
					monitor = bean.currentSensor.getMonitor();
					parameters = bean.currentSensor.getParameters();
					break;
				} catch (NullPointerException e) {
				}
			}
			// Each bind uses a fresh context, so a type change replaces the previous bindings.
			sensorCtx = new DataBindingContext();
			Binder binder = new Binder(sensorCtx);
			// The string names must match a getter/setter pair here and on the monitor or
			// parameters, or that binding fails.
			binder.bindProperties(this, "stability", monitor, "stability");
			binder.bindProperties(this, "cnt", monitor, "cnt");
			binder.bindProperties(this, "cnt1", parameters, "cnt1");
			binder.bindProperties(this, "cnt2", parameters, "cnt2");
			// Only the two check labels are bound; they follow the text copies that setCnt1 and
			// setCnt2 refresh.
			binder.bindWithoutCommit(chckLabelEmpty, this, "cnt1txt");
			binder.bindWithoutCommit(chckLabelFull, this, "cnt2txt");
		} catch (Exception e) {
		}
	}

	public boolean getChckCalibratedEmpty() {
		return chckCalibratedEmpty;
	}

	/**
	 * The old value is boxed so firePropertyChange receives objects for both sides.
	 */
	public void setChckCalibratedEmpty(boolean chckCalibratedEmpty) {
		Boolean oldValue = this.chckCalibratedEmpty;
		this.chckCalibratedEmpty = chckCalibratedEmpty;
		firePropertyChange("chckCalibratedEmpty", oldValue, chckCalibratedEmpty);
	}

	public boolean getChckCalibratedFull() {
		return chckCalibratedFull;
	}

	public void setChckCalibratedFull(boolean chckCalibratedFull) {
		Boolean oldValue = this.chckCalibratedFull;
		this.chckCalibratedFull = chckCalibratedFull;
		firePropertyChange("chckCalibratedFull", oldValue, chckCalibratedFull);
	}

	public int getCnt() {
		return cnt;
	}

	/**
	 * Unlike the other setters, this one swallows any exception raised while notifying listeners
	 * of cnt.
	 */
	public void setCnt(int cnt) {
		try {
			Integer oldValue = this.cnt;
			this.cnt = cnt;
			firePropertyChange("cnt", oldValue, cnt);
		} catch (Exception e) {

		}
	}

	public int getCnt1() {
		return cnt1;
	}

	/**
	 * One call reaches both the parameters binding on cnt1 and, through cnt1txt, the label
	 * chckLabelEmpty.
	 */
	public void setCnt1(int cnt1) {
		Integer oldValue = this.cnt1;
		this.cnt1 = cnt1;
		firePropertyChange("cnt1", oldValue, cnt1);
		// Цельночисленное значение не задаёт свойство текста, можно обновить
		// его принудительно:
		setCnt1txt(Integer.toString(this.cnt1));
	}

	public int getCnt2() {
		return cnt2;
	}

	/**
	 * One call reaches both the parameters binding on cnt2 and, through cnt2txt, the label
	 * chckLabelFull.
	 */
	public void setCnt2(int cnt2) {
		Integer oldValue = this.cnt2;
		this.cnt2 = cnt2;
		firePropertyChange("cnt2", oldValue, cnt2);
		// Цельночисленное значение не задаёт свойство текста, можно обновить
		// его принудительно:
		setCnt2txt(Integer.toString(this.cnt2));
	}

	public Stability getStability() {
		return stability;
	}

	public void setStability(Stability stability) {
		Stability oldValue = this.stability;
		this.stability = stability;
		firePropertyChange("stability", oldValue, stability);
	}

	public SensorType getType() {
		return type;
	}

	/**
	 * Called through the bus binding. UNDEFINED is ignored and keeps the previous sensor bound.
	 * Any other type, even an unchanged one, fires a change and disposes and rebuilds the sensor
	 * bindings.
	 */
	public void setType(SensorType type) {
		if (type != SensorType.UNDEFINED) {
			SensorType oldValue = this.type;
			this.type = type;
			firePropertyChange("type", oldValue, type);
			bind();
		}
	}

	public String getCnt1txt() {
		return cnt1txt;
	}

	/**
	 * Listeners, including the bound empty-row label, are notified of the new text.
	 */
	public void setCnt1txt(String cnt1txt) {
		String oldValue = this.cnt1txt;
		this.cnt1txt = cnt1txt;
		firePropertyChange("cnt1txt", oldValue, cnt1txt);
	}

	public String getCnt2txt() {
		return cnt2txt;
	}

	public void setCnt2txt(String cnt2txt) {
		String oldValue = this.cnt2txt;
		this.cnt2txt = cnt2txt;
		firePropertyChange("cnt2txt", oldValue, cnt2txt);
	}
}
