/*
 * Builds a level bar out of 20 equal labels in the given parent and shows a percentage on it.
 * setValue colours the labels from the last one back towards the first, in proportion to the
 * value, and writes the value in bold into the middle label. The parent's layout decides which way
 * the bar runs.
 */
package ru.evvalix.configurator.sensor.screens.monitor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.utils.Funcs;

public class MonitorProgressBar {
	
	private static final Color DEFAULT_BGCOLOR = SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND);
	private static final Color DEFAULT_FRCOLOR = SWTResourceManager.getColor(SWT.COLOR_BLACK);

	
	private static final Color FILL_BGCOLOR = SWTResourceManager.getColor(SWT.COLOR_BLUE);
	private static final Color FILL_FRCOLOR = SWTResourceManager.getColor(SWT.COLOR_WHITE);
	
	private static final String SIGN_FORMAT = " %d %%";
	
	
	private int percent = 0;
	private int maxlen = 20;
	
	/**
	 * 20 / 2 - 1 = 9; this is the only label that ever carries text, which is why it alone gets
	 * the bold font.
	 */
	private int half = maxlen / 2 - 1;
	
	private String fontName;
	
	private Label[] labels = new Label[maxlen];
	
	private Composite parent;
	
	public MonitorProgressBar (FormToolkit toolkit,
			Composite compParent) {
		
		if (compParent == null) {
			return;
		}
		
		fontName = Funcs.getFontName();
		 
		this.parent = compParent;
		
		for (int i = 0; i < maxlen; ++i) {
			labels[i] = toolkit.createLabel(compParent, "");
			labels[i].setBackground(DEFAULT_BGCOLOR);
			labels[i].setAlignment(SWT.CENTER);
		}
		
		labels[half].setFont(SWTResourceManager.getFont(fontName, 10, SWT.BOLD));
		
		// A value of 0 gives beginFill 20, so no label is filled and the text reads " 0 %".
		setValue(percent);
		
	}
	
	public void setValue(int value) {
		
		percent = value;
		
		// the bar fills from the last label towards the first
		int beginFill = maxlen - (maxlen * value / 100);
		
		// Example: 50 gives beginFill 20 - 1000/100 = 10, which fills labels 10 to 19. A value of
		// 7 gives 19 by integer division, so one label is filled. Values above 100 fill every
		// label and values below 0 fill none.
		for (int i = 0 ; i < maxlen; ++i) {
			if (i >= beginFill && i < maxlen ) {
				labels[i].setBackground(FILL_BGCOLOR);
			} else {

				labels[i].setBackground(DEFAULT_BGCOLOR);
			}

		}

		// The text turns white only at beginFill 8 or less, which is value 60 and up. At 55,
		// beginFill is exactly 9, so label 9 is filled but its text stays black.
		if (beginFill < half) {
			labels[half].setForeground(FILL_FRCOLOR);

		} else {

			labels[half].setForeground(DEFAULT_FRCOLOR);
		}
		
		labels[half].setText(String.format(SIGN_FORMAT, value));
		
		parent.redraw();
	}
	
	
	
}
