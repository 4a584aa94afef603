/*
 * Represents one sensor tile: an SWT label plus bean properties for address, labelN, stability,
 * color and the composed labelSign text. Setting address, labelN or stability fires that
 * property's event and then rebuilds labelSign. setStability also switches color to the
 * stability's colour. The label background is bound to color, while MultiSensorView binds the
 * label text to labelSign.
 */
package ru.evvalix.configurator.calibration.screens.monitor;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.swt.ISWTObservableValue;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.sensor.workflow.common.enums.Stability;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;

public class LabelMultiView extends AbstractPropertyChangeSupport {
	private final int fontSize;
	private final String fontName;
	private String address;
	private String labelN;
	/**
	 * Starting at INPROC gives setLabelSign a stability to describe when setAddress or setLabelN
	 * runs before any stability arrives.
	 */
	private Stability stability = Stability.INPROC;
	private String labelSign;
	private Color color;

	/**
	 * Public so the owning view can show, hide, adapt and bind the widget directly.
	 */
	public Label thisLabel;

	public LabelMultiView(Composite container, int style) {

		this.thisLabel = new Label(container, style);

		this.fontSize = Funcs.getFontSize();
		this.fontName = Funcs.getFontName();

		GridData gridData = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gridData.heightHint = 60;
		gridData.widthHint = 143;
		thisLabel.setLayoutData(gridData);
		// Tiles start hidden, and the owner decides which ones to show.
		thisLabel.setVisible(false);
		thisLabel.setBackground(SWTResourceManager.getColor(SWT.COLOR_YELLOW));
		thisLabel.setFont(SWTResourceManager.getFont(this.fontName, this.fontSize, SWT.BOLD));
		thisLabel.setAlignment(SWT.CENTER);

		final ISWTObservableValue swtObservableValue = SWTObservables
				.observeBackground(this.thisLabel);
		final IObservableValue iObservableValue = BeanProperties.value(
				LabelMultiView.class, "color").observe(this);
		// setColor runs after binding, so yellow reaches the background through the binding and
		// the color property holds the same colour.
		new DataBindingContext().bindValue(swtObservableValue,
				iObservableValue);
		this.setColor(SWTResourceManager
				.getColor(SWT.COLOR_YELLOW));
	}


	/**
	 * Метод через методы setLabelN ,setAddress, setStability отдаёт данные в виджет
	 * sign = address+"\n"+labelN+"\n\n"+stability.getDescription();
	 * @return the sign
	 */
	public String getLabelSign() {
		return labelSign;
	}

	/**
	 * @param sign
	 *            ignored; the sign is built from address, labelN and stability
	 */
	public void setLabelSign(String sign) {
		// Example: address "12", labelN "T1" and a stability described as "D" give "12\nT1\n\nD".
		// A null address or labelN appears as "null".
		final String sign2 = getAddress() + '\n' + getLabelN() + "\n\n"
				+ getStability().getDescription();
		final String oldValue = this.labelSign;
		this.labelSign = sign2;
		this.firePropertyChange("labelSign", oldValue, sign2);
	}

	/**
	 * @return the labelN
	 */
	public String getLabelN() {
		return labelN;
	}

	/**
	 * @param labelN
	 *            the labelN to set
	 */
	public void setLabelN(String labelN) {
		final String oldValue = this.labelN;
		this.labelN = labelN;
		this.firePropertyChange("labelN", oldValue, labelN);
		// The argument is ignored, so the empty string only triggers a rebuild from the current
		// fields.
		this.setLabelSign("");
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @param address
	 *            the address to set
	 */
	public void setAddress(String address) {
		final String oldValue = this.address;
		this.address = address;
		this.firePropertyChange("address", oldValue, this.address);
		setLabelSign("");
	}
	

	/**
	 * @return the stability
	 */
	public Stability getStability() {
		return stability;
	}

	/**
	 * @param stability need to set
	 */
	public void setStability(Stability stability) {
		final Stability oldValue = this.stability;
		this.stability = stability;
		this.firePropertyChange("stability", oldValue,this.stability);

		// Colour changes before the text is rebuilt, so listeners see stability, then color, then
		// labelSign events.
		setColor(SWTResourceManager.getColor(this.stability
				.getColor()));
		setLabelSign("");			
	}

	/**
	 * @return the color
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * @param color
	 *            the color to set
	 */
	public void setColor(Color color) {
		final Color oldValue = this.color;
		this.color = color;
		this.firePropertyChange("color", oldValue, this.color);
	}

}
