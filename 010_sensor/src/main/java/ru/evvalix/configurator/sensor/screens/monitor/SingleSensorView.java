/*
 * Builds the monitoring panel for one sensor: a state label, a stability label, a
 * MonitorProgressBar with maximum and minimum labels beside it, and number, counter and
 * temperature labels. It then ties them to live data with JFace data binding. The view is a bean
 * itself: some widgets are bound to its own properties, and those properties are bound to the
 * Monitor of AttachedDevicesBean.currentSensor and to ControlBus. Its setters turn incoming tuned,
 * stability and percent values into text, colour and bar fill. Construct the view first, then call
 * bindSingleSensorValues.
 */
package ru.evvalix.configurator.sensor.screens.monitor;

import java.util.Arrays;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.databinding.swt.ISWTObservableValue;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.common.Monitor;
import ru.evvalix.configurator.sensor.workflow.common.enums.Stability;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;
import ru.evvalix.configurator.utils.shared.I18n;

public class SingleSensorView extends AbstractPropertyChangeSupport {

	/**
	 * These texts and colours for each stability and tuning state are resolved once, when the
	 * class loads; setStability and setTuned choose among them.
	 */
	public static final String LEVEL_UNPLUGGED_TXT = I18n.getMessageForKey("SingleSensorView.Unplugged");
	public static final Color LEVEL_UNPLUGGED_COLOR = SWTResourceManager.getColor(SWT.COLOR_RED);

	public static final String LEVEL_UNSTABLE_TXT = I18n.getMessageForKey("SingleSensorView.Unstable");
	public static final Color LEVEL_UNSTABLE_COLOR = SWTResourceManager.getColor(SWT.COLOR_YELLOW);

	public static final String LEVEL_STABLE_TXT = I18n.getMessageForKey("SingleSensorView.Stable");
	public static final Color LEVEL_STABLE_COLOR = SWTResourceManager.getColor(SWT.COLOR_GREEN);
	
	public static final String LEVEL_INPROC_TXT = I18n.getMessageForKey("SingleSensorView.Inproc");

	public static final String SENSOR_STABLE_UNTUNED = I18n.getMessageForKey("SingleSensorView.Untuned");
	public static final String SENSOR_STABLE_TUNED = I18n.getMessageForKey("SingleSensorView.Tuned");

	/**
	 * A small 7-point font shared by the state label and the stability label.
	 */
	private static final Font DEFAULT_SIGN_FONT = SWTResourceManager.getFont(Funcs.getFontName(), 7, SWT.NORMAL);
	/**
	 * These are the values the getters return until the bindings change them.
	 */
	private String sensorStateLabelSign = SENSOR_STABLE_UNTUNED;
	private String levelStabilitySign = LEVEL_UNPLUGGED_TXT;

	private String labelNtext = "";

	/**
	 * Holds every binding made in bindSingleSensorValues.
	 */
	private final DataBindingContext ctx = new DataBindingContext();

	/**
	 * Looked up by class and name from BeanFactory when the view is created; its tuned and digital
	 * properties are bound later.
	 */
	private final ControlBus control = (ControlBus) BeanFactory.getBean(ControlBus.class, "ControlBus");

	private final Composite container;

	private final Label labelN;
	private final Label levelLabel;
	private final Label labelTemp;
	private final Label labelCnt;
	private final MonitorProgressBar pb;
	private final Label labelMax;
	private final Label labelMin;

	/**
	 * Set by bindSingleSensorValues, and null until then.
	 */
	private Monitor monitor;
	private Stability stability;
	private Color stabilityColor;
	private Color sensorStateLabelColor;
	private final Label sensorStateLabel;

	private boolean tuned = false;
	private int progressValue;
	private final AttachedDevicesBean bean = (AttachedDevicesBean) BeanFactory.getBean(AttachedDevicesBean.class,
			"AttachedDevicesBean");

	public SingleSensorView(Composite compParent, FormToolkit toolkit) {

		container = new Composite(compParent, SWT.NONE);
		// The bindings go with the widgets, so a closed view no longer follows the monitor.
		container.addDisposeListener(e -> ctx.dispose());

		// Gives the container a fixed area, with left and top at 0, the right edge at 212 and the
		// bottom at 551 pixels from the parent's origin. This takes effect when the parent lays
		// out with a FormLayout.
		FormData fd_container = new FormData();
		fd_container.bottom = new FormAttachment(0, 551);
		fd_container.right = new FormAttachment(0, 212);
		fd_container.top = new FormAttachment(0);
		fd_container.left = new FormAttachment(0);

		container.setLayoutData(fd_container);
		container.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		container.setLayout(new FormLayout());

		setupHelp();

		sensorStateLabel = new Label(container, SWT.BORDER);

		FormData fd_sensorStateLabel = new FormData();
		fd_sensorStateLabel.top = new FormAttachment(0, 10);
		fd_sensorStateLabel.bottom = new FormAttachment(100, -515);
		fd_sensorStateLabel.left = new FormAttachment(0, 15);
		fd_sensorStateLabel.right = new FormAttachment(100, -63);
		sensorStateLabel.setFont(DEFAULT_SIGN_FONT);
		sensorStateLabel.setLayoutData(fd_sensorStateLabel);

		sensorStateLabel.setBackground(SWTResourceManager.getColor(SWT.COLOR_YELLOW));
		sensorStateLabel.setAlignment(SWT.CENTER);
		// Starts hidden; the bindings later change its text and background but not its visibility.
		sensorStateLabel.setVisible(false);

		toolkit.adapt(sensorStateLabel, true, true);

		labelN = new Label(container, SWT.SHADOW_IN);

		FormData fd_labelN = new FormData();
		fd_labelN.left = new FormAttachment(0, 15);
		fd_labelN.right = new FormAttachment(100, -63);
		fd_labelN.top = new FormAttachment(sensorStateLabel, 20);
		// This bottom and the top above are provisional. Later lines replace the bottom with an
		// edge 144 pixels above the container's bottom, and the top with an edge 6 pixels below
		// the progress composite.
		fd_labelN.bottom = new FormAttachment(240, -350);
		
		// setLayoutData keeps this same FormData object, so the later assignments to its fields
		// still apply at the next layout.
		labelN.setLayoutData(fd_labelN);
		labelN.setFont(SWTResourceManager.getFont("Verdana", 11, SWT.BOLD));
		labelN.setAlignment(SWT.CENTER);
		labelN.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));

		levelLabel = new Label(container, SWT.BORDER);

		FormData fd_levelLabel = new FormData();
		fd_levelLabel.left = new FormAttachment(0, 15);
		fd_levelLabel.right = new FormAttachment(100, -63);
		// The top sits 6 pixels under the state label, and the bottom is attached further down to
		// 6 pixels above the progress composite.
		fd_levelLabel.top = new FormAttachment(sensorStateLabel, 6);
		levelLabel.setFont(DEFAULT_SIGN_FONT);
		levelLabel.setLayoutData(fd_levelLabel);
		levelLabel.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		levelLabel.setAlignment(SWT.CENTER);

		FormData fd_labelTemp = new FormData();
		fd_labelTemp.bottom = new FormAttachment(100, -91);
		fd_labelTemp.top = new FormAttachment(labelN, 33);

		labelTemp = new Label(container, SWT.RIGHT);
		labelTemp.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));

		fd_labelTemp.left = new FormAttachment(0, 15);
		fd_labelTemp.right = new FormAttachment(100, -63);
		labelTemp.setLayoutData(fd_labelTemp);
		labelTemp.setAlignment(SWT.CENTER);
		labelTemp.setVisible(false);

		// Shown only when launched with --eXpert or --codeDebug (exact matches). After
		// bindSingleSensorValues runs, the visibility follows ControlBus.digital instead.
		if (Arrays.asList(Platform.getCommandLineArgs()).contains("--eXpert") || Arrays.asList(Platform.getCommandLineArgs()).contains("--codeDebug")) {
			labelTemp.setVisible(true);
		}

		labelCnt = new Label(container, SWT.NONE);
		fd_labelN.bottom = new FormAttachment(100, -144);
		
		labelCnt.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));

		FormData fd_labelCnt = new FormData();
		// labelCnt fills the band from 6 to 27 pixels below labelN's bottom edge, so it is 21
		// pixels tall.
		fd_labelCnt.bottom = new FormAttachment(labelN, 27, SWT.BOTTOM);
		fd_labelCnt.top = new FormAttachment(labelN, 6);
		fd_labelCnt.left = new FormAttachment(0, 15);
		fd_labelCnt.right = new FormAttachment(100, -63);

		labelCnt.setLayoutData(fd_labelCnt);
		labelCnt.setAlignment(SWT.CENTER);

		// progress bar

		Composite composite = new Composite(container, SWT.BORDER);
		
		// The final vertical order is: state label, stability label, progress composite, labelN,
		// labelCnt, then labelTemp.
		fd_labelN.top = new FormAttachment(composite, 6);
		fd_levelLabel.bottom = new FormAttachment(composite, -6);

		// A vertical FillLayout stacks the 20 progress labels top to bottom at equal heights, so
		// filling from the last label makes the bar grow upward.
		composite.setLayout(new FillLayout(SWT.VERTICAL));

		FormData fd_composite = new FormData();
		// The top is at 77 pixels and the bottom 171 pixels above the container's bottom edge. It
		// uses the same 15 and -63 side insets as the labels above and below it.
		fd_composite.top = new FormAttachment(0, 77);
		fd_composite.bottom = new FormAttachment(100, -171);
		fd_composite.left = new FormAttachment(0, 15);
		fd_composite.right = new FormAttachment(100, -63);
		fd_composite.height = 300;
		fd_composite.width = 100;
		composite.setLayoutData(fd_composite);

		toolkit.adapt(composite);
		toolkit.paintBordersFor(composite);

		// setProgressValue redraws pb whenever the percent binding delivers a value.
		pb = new MonitorProgressBar(toolkit, composite);
		
		// labelMax sits to the right of the bar, level with its top, and labelMin is level with
		// its bottom, matching a bar that fills upward toward the maximum.
		labelMax = toolkit.createLabel(container, "");
		 
		FormData fd_labelMax = new FormData();
		fd_labelMax.top = new FormAttachment(0, 77);
		fd_labelMax.right = new FormAttachment(100, -10);

		fd_labelMax.left = new FormAttachment(composite, 2);
		labelMax.setLayoutData(fd_labelMax);

		labelMin = toolkit.createLabel(container, "");

		FormData fd_labelMin = new FormData();
		fd_labelMin.right = new FormAttachment(100, -6);
		fd_labelMin.bottom = new FormAttachment(composite, 0, SWT.BOTTOM);

		fd_labelMin.left = new FormAttachment(composite, 6);
		labelMin.setLayoutData(fd_labelMin);

	}

	/**
	 * Reads the Monitor of the current sensor and creates every binding in ctx. Call it after the
	 * constructor, on the SWT UI thread, because the first value copies write into the widgets
	 * directly.
	 */
	public void bindSingleSensorValues() {

		// retry until the current sensor is available
		while (true) {

			try {
				// If currentSensor is null this call throws. The loop then prints the stack trace
				// and retries at once, with no pause, so the method does not return until the call
				// completes.
				monitor = bean.currentSensor.getMonitor();
			} catch (NullPointerException e) {
				e.printStackTrace();

				continue;
			}
			
			break;
		}

		// If getMonitor returns null, nothing is bound and the widgets keep the state the
		// constructor gave them.
		if (monitor != null) {

			// In each bindValue the first observable is the target and the second is the model.
			// With the default strategies, the model value is copied into the target when the
			// binding is created, and changes then flow both ways.
			final ISWTObservableValue lblSensorStateBckg = SWTObservables.observeBackground(sensorStateLabel);
			final IObservableValue colorSensorLblColor = BeanProperties.value(SingleSensorView.class,
					"sensorStateLabelColor").observe(this);
			// sensorStateLabelColor is still null here, so the first copy gives the label a null
			// background, which SWT treats as the default colour. The tuned binding below supplies
			// the real colour.
			ctx.bindValue(lblSensorStateBckg, colorSensorLblColor);

			// tunedBindings
			final IObservableValue tuned = BeanProperties.value(SingleSensorView.class, "tuned").observe(this);
			final IObservableValue controlTuned = BeanProperties.value(ControlBus.class, "tuned").observe(control);

			// Creating this binding copies ControlBus.tuned through setTuned, which sets the sign
			// and the colour, so the state label gets both before any monitor change.
			ctx.bindValue(tuned, controlTuned);
			// end tunedBindings

			// lblSensorStateBindings
			final ISWTObservableValue sensorStateText = SWTObservables.observeText(sensorStateLabel);
			IObservableValue sensorStateLabelSign = BeanProperties.value(SingleSensorView.class, "sensorStateLabelSign")
					.observe(this);
			// Because this binding is made after the tuned one, its first copy shows the sign that
			// setTuned has just chosen.
			ctx.bindValue(sensorStateText, sensorStateLabelSign);
			// end lblSensorStateBindings

			// labelN ("Номер")
			final ISWTObservableValue labelNText = SWTObservables.observeText(labelN);
			// Labels cannot be edited, so in practice this binding and the widget bindings below
			// only carry monitor values to the screen.
			final IObservableValue monitorLabelN = BeanProperties.value(Monitor.class, "labelN").observe(monitor);
			ctx.bindValue(labelNText, monitorLabelN);
			// end labelN

			// labelMin ("Мин.")
			final ISWTObservableValue labelMinText = SWTObservables.observeText(labelMin);
			final IObservableValue monitorValueMin = BeanProperties.value(Monitor.class, "valueMin").observe(monitor);
			ctx.bindValue(labelMinText, monitorValueMin);
			// end labelMin

			// labelMax ("Макс.")
			final ISWTObservableValue labelMaxText = SWTObservables.observeText(labelMax);
			final IObservableValue monitorValueMax = BeanProperties.value(Monitor.class, "valueMax").observe(monitor);
			ctx.bindValue(labelMaxText, monitorValueMax);
			// end labelMax

			// Визуальный прогресс бар
			final IObservableValue meterType = BeanProperties.value(SingleSensorView.class, "progressValue")
					.observe(this);
			final IObservableValue percent = BeanProperties.value(Monitor.class, "percent").observe(monitor);
			// Each Monitor.percent change goes through setProgressValue into pb.setValue, where 0
			// to 100 gives a proportional fill.
			ctx.bindValue(meterType, percent);
			// end pb

			// labelTemp ("Температура")
			final ISWTObservableValue labelTempText = SWTObservables.observeText(labelTemp);
			final IObservableValue monitorTempStr = BeanProperties.value(Monitor.class, "tempStr").observe(monitor);
			ctx.bindValue(labelTempText, monitorTempStr);

			// видимость, в зависимости от цифрового или аналогового датчика
			final ISWTObservableValue labelTempStrVisible = SWTObservables.observeVisible(labelTemp);
			final IObservableValue digital = BeanProperties.value(ControlBus.class, "digital").observe(control);
			// From here on the temperature label's visibility tracks ControlBus.digital, replacing
			// the command-line choice made in the constructor.
			ctx.bindValue(labelTempStrVisible, digital);
			// end labelTemp

			// labelCnt ("Счетчик")
			final ISWTObservableValue labelCntText = SWTObservables.observeText(labelCnt);
			final IObservableValue monitorLabelCnt = BeanProperties.value(Monitor.class, "labelCnt").observe(monitor);
			ctx.bindValue(labelCntText, monitorLabelCnt);
			// end labelCnt

			// levelLabel ("Уровень")
			final ISWTObservableValue levelLabelText = SWTObservables.observeText(levelLabel);
			final IObservableValue levelLabelSign = BeanProperties.value(SingleSensorView.class, "levelStabilitySign")
					.observe(this);
			ctx.bindValue(levelLabelText, levelLabelSign);

			final IObservableValue stability = BeanProperties.value(SingleSensorView.class, "stability").observe(this);
			final IObservableValue monitorStability = BeanProperties.value(Monitor.class, "stability").observe(monitor);
			// Monitor.stability reaches setStability, which derives both the colour and the sign;
			// the sign then reaches levelLabel through the binding just above.
			ctx.bindValue(stability, monitorStability);
			// end levelLabel

			// levelLabel (Показатели уровня стабильности)
			final ISWTObservableValue levelLabelBckg = SWTObservables.observeBackground(levelLabel);
			final IObservableValue colorLevelLabelColor = BeanProperties.value(SingleSensorView.class,
					"stabilityColor").observe(this);
			// This binding is made after the stability binding, so its first copy picks up the
			// colour that setStability has already chosen.
			ctx.bindValue(levelLabelBckg, colorLevelLabelColor);
			// end levelLabel

			// end binding
		}
	}

	public void setlabelNtext(String labelNtext) {

		final Object oldlabelNtext = this.labelNtext;
		this.labelNtext = labelNtext;
		firePropertyChange("labelNtext", oldlabelNtext, labelNtext);
	}

	public String getlabelNtext() {

		return this.labelNtext;
	}

	public int getProgressValue() {
		return progressValue;
	}

	/**
	 * Fires the change first and then updates the bar directly, so the bar follows every value set
	 * here, whether or not it comes from a binding.
	 */
	public void setProgressValue(int progressValue) {

		final Integer oldProgressValue = this.progressValue;
		this.progressValue = progressValue;
		firePropertyChange("progressValue", oldProgressValue, progressValue);

		pb.setValue(progressValue);
	}

	public Stability getStability() {
		return stability;
	}

	/**
	 * The colour comes from stability.getColor() through the colour cache. For example, STABLE
	 * gets its own colour and the stable text, while any constant other than INPROC, STABLE and
	 * UNSTABLE shows the unplugged text.
	 */
	public void setStability(Stability stability) {

		final Stability oldStability = this.stability;
		this.stability = stability;
		firePropertyChange("stability", oldStability, stability);

		setStabilityColor(SWTResourceManager.getColor(stability.getColor()));

		if (stability == Stability.INPROC) {
			setLevelStabilitySign(LEVEL_INPROC_TXT);
		} else if (stability == Stability.STABLE) {
			setLevelStabilitySign(LEVEL_STABLE_TXT);
		} else if (stability == Stability.UNSTABLE) {
			setLevelStabilitySign(LEVEL_UNSTABLE_TXT);
		} else {

			setLevelStabilitySign(LEVEL_UNPLUGGED_TXT);
		}

	}

	public Color getStabilityColor() {
		return stabilityColor;
	}

	public void setStabilityColor(Color color) {

		final Color oldStabilityColor = this.stabilityColor;
		this.stabilityColor = color;
		firePropertyChange("stabilityColor", oldStabilityColor, color);
	}

	public Color getSensorStateLabelColor() {
		return sensorStateLabelColor;
	}

	/**
	 * Besides firing the change, this sets and redraws the background directly, so the colour
	 * shows even without the background binding.
	 */
	public void setSensorStateLabelColor(Color sensorStateLabelColor) {

		final Color oldsensorStateLabelColor = this.sensorStateLabelColor;
		this.sensorStateLabelColor = sensorStateLabelColor;
		firePropertyChange("sensorStateLabelColor", oldsensorStateLabelColor, sensorStateLabelColor);

		sensorStateLabel.setBackground(sensorStateLabelColor);
		sensorStateLabel.redraw();
	}

	public String getLevelStabilitySign() {

		return levelStabilitySign;
	}

	public void setLevelStabilitySign(String sign) {

		final Object oldLevelStabilitySign = this.levelStabilitySign;
		this.levelStabilitySign = sign;
		firePropertyChange("levelStabilitySign", oldLevelStabilitySign, sign);

	}

	public String getSensorStateLabelSign() {

		return sensorStateLabelSign;
	}

	public void setSensorStateLabelSign(String sign) {

		final Object oldSensorStateLabelSign = this.sensorStateLabelSign;
		this.sensorStateLabelSign = sign;
		firePropertyChange("sensorStateLabelSign", oldSensorStateLabelSign, sign);
	}

	/**
	 * @return the tuned
	 */
	public boolean isTuned() {
		return tuned;
	}

	/**
	 * @param tuned
	 *            the tuned to set
	 */
	public void setTuned(boolean tuned) {

		final Object oldSensorTuned = this.tuned;
		this.tuned = tuned;
		firePropertyChange("tuned", oldSensorTuned, tuned);

		// true shows the tuned text on green; false shows the untuned text on yellow.
		if (tuned) {

			setSensorStateLabelSign(SENSOR_STABLE_TUNED);
			setSensorStateLabelColor(SWTResourceManager.getColor(SWT.COLOR_GREEN));

		} else {

			setSensorStateLabelSign(SENSOR_STABLE_UNTUNED);
			setSensorStateLabelColor(SWTResourceManager.getColor(SWT.COLOR_YELLOW));
		}
	}

	/**
	 * Disposing the container also disposes its child widgets and the progress bar's labels.
	 * Through the listener added in the constructor, it also disposes the binding context.
	 */
	public void dispose() {
		container.dispose();
	}

	private void setupHelp() {
	}
}
