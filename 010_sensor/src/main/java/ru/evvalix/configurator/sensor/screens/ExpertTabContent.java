/*
 * Holds calibration state for a sensor screen as bean properties. The live count and stability
 * come from the sensor's monitor, and the two captured counts come from the sensor's parameters,
 * with a text copy kept for each captured count. Setting any defined sensor type calls bind, which
 * waits for a current sensor and binds these properties to it through one binding context that is
 * reused. checkStability captures the live count as either captured value, unless the monitor
 * reports instability.
 */
package ru.evvalix.configurator.sensor.screens;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

import ru.evvalix.configurator.sensor.screens.utils.ControlsBuilder;
import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.common.Monitor;
import ru.evvalix.configurator.sensor.workflow.common.Sensor;
import ru.evvalix.configurator.sensor.workflow.common.enums.Stability;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.SensorType;

public class ExpertTabContent extends AbstractPropertyChangeSupport {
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
	private boolean chckCalibratedEmpty;
	private boolean chckCalibratedFull;
	/**
	 * cnt is the live count, cnt1 is captured by checkStability(false) and cnt2 by
	 * checkStability(true).
	 */
	private int cnt;
	private int cnt1;
	private int cnt2;
	/**
	 * These text copies start empty and are refreshed by setCnt1 and setCnt2 on every set.
	 */
	private String cnt1txt = "";
	private String cnt2txt = "";

	private Text kSubtr;
	private Text cntEmpty;
	private Text cntFull;

	/**
	 * The same context serves every bind call; its earlier bindings are disposed before new ones
	 * are added.
	 */
	private final DataBindingContext ctx = new DataBindingContext();
	private Stability stability;
	private Monitor monitor;
	private Sensor parameters;
	private SensorType type;
	private final Color secColor = Funcs.getShell().getDisplay()
			.getSystemColor(29);
	private final Color defColor = Funcs.getShell().getDisplay()
			.getSystemColor(29);

	/**
	 * No widgets are created here; the properties receive values only after setType triggers bind.
	 */
	public ExpertTabContent(Composite composite, FormToolkit toolkit,
			Section section, ControlsBuilder builder) {
	}

	/**
	 * A null stability does not equal UNSTABLE, so it is treated as stable. Example: stability
	 * STABLE, cnt 812, full=false sets cnt1 to 812 and cnt1txt to "812".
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

	private void bind() {
		try {
			monitor = null;
			parameters = null;
			AttachedDevicesBean bean = (AttachedDevicesBean) BeanFactory.getBean(
					AttachedDevicesBean.class, "AttachedDevicesBean");
			// Wait until a current sensor is available
			while (true) {
				try {
					// While currentSensor is null, this throws NullPointerException, which is
					// caught, and the loop retries at once with no pause. It exits only after both
					// getters return.
					monitor = bean.currentSensor.getMonitor();
					parameters = bean.currentSensor.getParameters();
					break;
				} catch (NullPointerException e) {
				}
			}
			// Bindings from the previous bind are disposed before the new set is added to ctx.
			for (Object b : ctx.getBindings().toArray()) {
				((Binding) b).dispose();
			}
			// Properties are named by string, so each name must match a getter/setter pair on this
			// class and on the monitor or parameters.
			Binder binder = new Binder(ctx);
			binder.bindProperties(this, "stability", monitor, "stability");
			binder.bindProperties(this, "cnt", monitor, "cnt");
			binder.bindProperties(this, "cnt1", parameters, "cnt1");
			binder.bindProperties(this, "cnt2", parameters, "cnt2");
		} catch (Exception e) {
		}
	}

	public boolean getChckCalibratedEmpty() {
		return chckCalibratedEmpty;
	}

	public void setChckCalibratedEmpty(boolean chckCalibratedEmpty) {
		// The old value is boxed so firePropertyChange receives objects for both sides.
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

	public void setCnt(int cnt) {
		try {
			// Unlike the other setters, this one swallows any exception raised while notifying
			// listeners.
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
	 * Setting cnt1 also refreshes cnt1txt, so listeners of either property see the new count.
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

	public void setType(SensorType type) {
		// UNDEFINED is ignored, so the previous type and bindings stay. Any other type, even one
		// equal to the current type, fires a change and rebinds.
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
	 * Listeners of cnt1txt are notified after setCnt1 refreshes it.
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
