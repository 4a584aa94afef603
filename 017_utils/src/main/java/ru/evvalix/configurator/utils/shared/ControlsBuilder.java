/*
 * Creates SWT and Eclipse Forms widgets with a shared look. Each add or create method builds one
 * control, either through the given FormToolkit or with a plain constructor followed by
 * toolkit.adapt. It then gives the control GridData or TableWrapData layout data and, in most
 * methods, the font read once in the constructor. Overloads with fewer arguments fill in defaults
 * and call a fuller variant, so a default is changed in the short overload. The nested
 * CompositeBuilder works on its own: it collects GridLayout settings through chained calls and
 * makes a Composite only when build is called.
 */
package ru.evvalix.configurator.utils.shared;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.utils.Funcs;

public class ControlsBuilder {
	// Типовые размеры combo-box
	public static final int COMBO_WIDTH_SMALL = 33;
	public static final int COMBO_WIDTH_MEDIUM = 85;
	public static final int COMBO_WIDTH_BIG = 140;

	/**
	 * Pixel width hints. addText without a width uses TEXT_WIDTH_MEDIUM, and addNumberText without
	 * one uses TEXT_WIDTH_SMALL.
	 */
	public static final int TEXT_WIDTH_MEDIUM = 100;
	public static final int TEXT_WIDTH_SMALL = 50;

	// Шрифт, принятый к использованию по умолчанию
	private final int fontSize;
	/**
	 * Passed as the style argument of SWTResourceManager.getFont by every font-setting method
	 * except createSection, which passes SWT.BOLD instead.
	 */
	private final int fontFamily;
	private final String fontName;

	/**
	 * The font values are read from Funcs once here, so every control made by one builder shares
	 * them.
	 */
	public ControlsBuilder() {
		super();
		this.fontSize = Funcs.getFontSize();
		this.fontFamily = Funcs.getFontFamily();
		this.fontName = Funcs.getFontName();
	}

	public Button addButton(Composite comp, FormToolkit toolkit, int style,
			int widthHint, String text) {
		// Starts left-aligned, but horizontalAlignment is then set to SWT.RIGHT, so the button
		// sits at the right of its cell with widthHint as its preferred width.
		GridData gridData = new GridData(SWT.LEFT, SWT.FILL, true, true);
		gridData.grabExcessHorizontalSpace = true;
		gridData.widthHint = widthHint;
		gridData.horizontalAlignment = SWT.RIGHT;
		Button button = toolkit.createButton(comp, text, style);
		button.setFont(SWTResourceManager
				.getFont(this.fontName, fontSize, fontFamily));
		button.setLayoutData(gridData);
		button.setText(text);
		return button;
	}

	public Button addCheckBox(Composite comp, FormToolkit toolkit) {
		return addCheckBox(comp, toolkit,false);
	}

	public Button addCheckBox(Composite comp, FormToolkit toolkit, boolean check) {
		// The check box has empty text and no font setting. It is end-aligned and grabs spare
		// width.
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gridData.grabExcessHorizontalSpace = true;
		Button btnChk = toolkit.createButton(comp, "", SWT.CHECK);
		btnChk.setLayoutData(gridData);
		btnChk.setSelection(check);
		return btnChk;
	}

	public Combo addCombo(Composite comp, FormToolkit toolkit) {
		// SWT.READ_ONLY is an int, so this call resolves to the style overload, which end-aligns
		// the combo, not to the boolean overload.
		return addCombo(comp, toolkit, SWT.READ_ONLY,
				COMBO_WIDTH_MEDIUM);
	}
	
	/**
	 * The combo is aligned to the beginning of its cell and is read-only when read_only is
	 * true. widthhint sets its width in pixels; 0 gives COMBO_WIDTH_MEDIUM.
	 */
	public Combo addCombo(Composite comp, FormToolkit toolkit,boolean read_only,int widthhint) {
		if (widthhint==0)
			widthhint=COMBO_WIDTH_MEDIUM;
		// Unlike the style overload, this one keeps the combo at the start of its cell and does
		// not grab extra width.
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		gridData.grabExcessHorizontalSpace = false;
		gridData.widthHint = widthhint;
		// READ_ONLY stops typing, while SWT.DROP_DOWN gives an editable field with a drop-down
		// list.
		Combo combo = new Combo(comp, read_only ? SWT.READ_ONLY : SWT.DROP_DOWN);
		// adapt gives the combo, which was made with a plain constructor, the form toolkit's look.
		toolkit.adapt(combo);
		combo.setLayoutData(gridData);
		combo.setFont(SWTResourceManager
				.getFont(this.fontName, fontSize, fontFamily));
		return combo;
	}

	/**
	 * A widthHint of 0 is passed on unchanged here; only the boolean overload maps 0 to
	 * COMBO_WIDTH_MEDIUM.
	 */
	public Combo addCombo(Composite comp, FormToolkit toolkit, int widthHint) {
		return addCombo(comp, toolkit, SWT.READ_ONLY,
				widthHint);
	}

	public Combo addCombo(Composite comp, FormToolkit toolkit, int style,
			int widthHint) {
		// End-aligned and grabbing spare width, so the combo is pushed to the right edge of its
		// cell.
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gridData.grabExcessHorizontalSpace = true;
		gridData.widthHint = widthHint;
		Combo combo = new Combo(comp, style);
		toolkit.adapt(combo);
		combo.setLayoutData(gridData);
		combo.setFont(SWTResourceManager
				.getFont(this.fontName, fontSize, fontFamily));
		return combo;
	}

	public Composite addComposite(Composite comp, FormToolkit toolkit) {
		return addComposite(comp, toolkit, 1);
	}

	public Composite addComposite(Composite comp, FormToolkit toolkit,
			int colSpan) {
		// Defaults are a span of one parent column and two columns inside the new composite.
		return addComposite(comp, toolkit, colSpan, 2);
	}

	public Composite addComposite(Composite comp, FormToolkit toolkit,
			int colSpan, int columns) {
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = colSpan;
		gridData.grabExcessHorizontalSpace = true;
		Composite composite = toolkit.createComposite(comp);
		composite.setLayoutData(gridData);
		GridLayout layout = new GridLayout(columns, false);
		// GridLayout adds its default marginWidth and marginHeight of 5 to these side margins, so
		// -5 nets a margin of 0 on each side. verticalSpacing 0 lets rows touch.
		layout.verticalSpacing = 0;
		layout.marginRight = -5;
		layout.marginTop = -5;
		layout.marginBottom = -5;
		layout.marginLeft = -5;
		composite.setLayout(layout);
		return composite;
	}

	public Combo addEditableCombo(Composite comp, FormToolkit toolkit,
			int widthHint) {
		// SWT.RIGHT carries no READ_ONLY bit, so the resulting combo accepts typed text.
		return addCombo(comp, toolkit, SWT.RIGHT,
				widthHint);
	}

	public Hyperlink addHyperlink(String text, Composite comp,
			FormToolkit toolkit) {
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		// SWT.WRAP lets long link text break across lines. The link is end-aligned but does not
		// grab spare width.
		Hyperlink link = toolkit.createHyperlink(comp, text, SWT.WRAP);
		link.setLayoutData(gridData);
		link.setFont(SWTResourceManager
				.getFont(this.fontName, fontSize, fontFamily));
		return link;
	}

	public Text addNumberText(Composite comp, FormToolkit toolkit) {
		// SWT.RIGHT right-aligns the text inside a bordered field TEXT_WIDTH_SMALL pixels wide.
		return addText(comp, toolkit, SWT.BORDER | SWT.RIGHT, TEXT_WIDTH_SMALL);
	}

	public Text addNumberText(Composite comp, FormToolkit toolkit, int widthHint) {
		return addText(comp, toolkit, SWT.BORDER | SWT.RIGHT, widthHint);
	}

	public Table addTable(Composite comp, FormToolkit toolkit, int itemsCount) {
		GridData layoutData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		layoutData.grabExcessHorizontalSpace = true;
		layoutData.widthHint = 150;
		// setItemCount creates itemsCount empty rows. With SWT.VIRTUAL, their content can be
		// supplied on demand by an SWT.SetData listener. The width hint is fixed at 150 pixels.
		Table table = new Table(comp, SWT.BORDER | SWT.VIRTUAL);
		table.setItemCount(itemsCount);
		table.setLayoutData(layoutData);
		toolkit.adapt(table);
		table.setFont(SWTResourceManager
				.getFont(this.fontName, fontSize, fontFamily));
		return table;
	}

	public Text addText(Composite comp, FormToolkit toolkit) {
		// In this chain, SWT.BORDER is added first, then the style overload adds TEXT_WIDTH_MEDIUM
		// (100 pixels).
		return addText(comp, toolkit, SWT.BORDER);
	}

	public Text addText(Composite comp, FormToolkit toolkit, int style) {
		return addText(comp, toolkit, style, TEXT_WIDTH_MEDIUM);
	}

	public Text addText(Composite comp, FormToolkit toolkit, int style,
			int widthHint) {
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gridData.grabExcessHorizontalSpace = true;
		gridData.widthHint = widthHint;
		Text text = toolkit.createText(comp, "", style);
		text.setLayoutData(gridData);
		text.setFont(SWTResourceManager
				.getFont(this.fontName, fontSize, fontFamily));
		return text;
	}

	public Text addText(Composite comp, FormToolkit toolkit, int style,
			int widthHint, int limit) {
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gridData.grabExcessHorizontalSpace = true;
		gridData.widthHint = widthHint;
		Text text = toolkit.createText(comp, "", style);
		text.setLayoutData(gridData);
		// Caps the typed characters at limit; otherwise this matches the four-argument addText.
		text.setTextLimit(limit);
		text.setFont(SWTResourceManager
				.getFont(this.fontName, fontSize, fontFamily));
		return text;
	}

	public Label addTitleLabel(String text, Composite comp, FormToolkit toolkit) {
		// Default GridData places the label at its preferred size at the start of its cell,
		// without stretching.
		GridData gridData = new GridData();
		Label label = toolkit.createLabel(comp, text);
		label.setLayoutData(gridData);
		label.setFont(SWTResourceManager
				.getFont(this.fontName, fontSize, fontFamily));
		return label;
	}

	public Label addTitleLabel(String text, Composite comp, FormToolkit toolkit,
			int align) {
		// align here is a GridData style constant such as GridData.HORIZONTAL_ALIGN_END, not a
		// text alignment.
		GridData gridData = new GridData(align);
		Label label = toolkit.createLabel(comp, text);
		label.setLayoutData(gridData);
		label.setFont(SWTResourceManager
				.getFont(this.fontName, fontSize, fontFamily));
		return label;
	}

	public Label addValueLabel(String text, Composite comp, FormToolkit toolkit) {
		return addValueLabel(text, comp, toolkit, SWT.RIGHT);
	}

	public Label addValueLabel(String text, Composite comp, FormToolkit toolkit,
			int align) {
		// FILL_HORIZONTAL stretches the label across its cell, so Label.setAlignment with the SWT
		// constant align decides where the text sits.
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		Label label = toolkit.createLabel(comp, text);
		gridData.grabExcessHorizontalSpace = true;
		label.setAlignment(align);
		label.setFont(SWTResourceManager
				.getFont(this.fontName, fontSize, fontFamily));
		label.setLayoutData(gridData);
		return label;
	}

	public Section createSection(String title, FormToolkit toolkit,
			Composite parent) {
		// The default style is a title bar alone.
		return createSection(title, toolkit, parent, ExpandableComposite.TITLE_BAR);

	}

	public Section createSection(String title, FormToolkit toolkit,
			Composite parent, int style) {
		return createSection(title, toolkit, parent, style, 1);
	}

	public Section createSection(String title, FormToolkit toolkit,
			Composite parent, int style, int colspan) {
		// TableWrapData is read only by a TableWrapLayout, so the parent is expected to use one,
		// and colspan counts that layout's columns.
		Section section = toolkit.createSection(parent, style);
		// grabHorizontal lets the section take spare width.
		TableWrapData twd = new TableWrapData(TableWrapData.FILL);
		twd.grabHorizontal = true;
		twd.colspan = colspan;
		section.setLayoutData(twd);
		// Passes SWT.BOLD where other methods pass fontFamily, so section titles are bold in the
		// configured face and size.
		section.setFont(SWTResourceManager
				.getFont(this.fontName, fontSize, SWT.BOLD));
		section.setText(title);
		return section;

	}

	public Composite createSectionClient(Composite parent, FormToolkit toolkit) {
		// Defaults are two columns of unequal width.
		return createSectionClient(parent, toolkit, 2, false);
	}

	public Composite createSectionClient(Composite parent, FormToolkit toolkit,
			int colums, boolean eqColWidth) {
		Composite sectionClient = toolkit.createComposite(parent);
		GridLayout slayout = new GridLayout();
		slayout.numColumns = colums;
		slayout.makeColumnsEqualWidth = eqColWidth;
		// With GridLayout's default margins of 5, these give 0 pixels at the sides and 3 at top
		// and bottom. horizontalSpacing 0 removes the gap between columns.
		slayout.marginLeft = -5;
		slayout.marginRight = -5;
		slayout.marginTop = -2;
		slayout.marginBottom = -2;
		slayout.horizontalSpacing = 0;
		sectionClient.setLayout(slayout);
		return sectionClient;
	}
	
	/**
	 * Same as the four-argument version, except the column gap is colSpacing instead of 0.
	 */
	public Composite createSectionClient(Composite parent, FormToolkit toolkit,
			int columns, boolean eqColWidth, int colSpacing) {
		Composite sectionClient = toolkit.createComposite(parent);
		GridLayout slayout = new GridLayout();
		slayout.numColumns = columns;
		slayout.makeColumnsEqualWidth = eqColWidth;
		slayout.marginLeft = -5;
		slayout.marginRight = -5;
		slayout.marginTop = -2;
		slayout.marginBottom = -2;
		slayout.horizontalSpacing = colSpacing;
		sectionClient.setLayout(slayout);
		return sectionClient;
	}

	public Label createSeparator(Composite composite, FormToolkit toolkit) {
		// Fills and grabs the row width. horizontalSpan stays 1, so in a multi-column layout the
		// line covers a single cell.
		GridData td = new GridData();
		td.grabExcessHorizontalSpace = true;
		td.horizontalAlignment = SWT.FILL;
		Label seperator = toolkit.createSeparator(composite,
				SWT.SEPARATOR | SWT.HORIZONTAL);
		seperator.setLayoutData(td);
		return seperator;
	}

	public Section createSubSection(FormToolkit toolkit, Composite parent) {
		return createSubSection(toolkit, parent, 2);
	}

	public Section createSubSection(FormToolkit toolkit, Composite parent,
			int colspan) {
		// NO_TITLE gives a section without a title bar. It spans colspan columns (default 2) of a
		// GridLayout parent and grabs spare width.
		Section section_2 = toolkit.createSection(parent, ExpandableComposite.NO_TITLE);
		GridData gd_section_2 = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gd_section_2.horizontalSpan = colspan;
		gd_section_2.horizontalIndent = 0;
		gd_section_2.grabExcessHorizontalSpace = true;
		section_2.setLayoutData(gd_section_2);
		section_2.setFont(SWTResourceManager
				.getFont(this.fontName, fontSize, fontFamily));
		return section_2;
	}
	
	public Section createTabledSubSection(FormToolkit toolkit, Composite parent) {
		Section section_2 = toolkit.createSection(parent, ExpandableComposite.NO_TITLE);
		// TableWrapData variant for a TableWrapLayout parent; it sets no font and no span.
		section_2.setLayoutData(new TableWrapData(TableWrapData.FILL));
		return section_2;
	}
	
	/**
	 * Fluent builder: each setter stores a value and returns this, and nothing is created until
	 * build is called. The field defaults equal GridLayout's own, so an unset field leaves the
	 * layout as a plain GridLayout would have it.
	 */
	public static class CompositeBuilder {

		private final Composite parent;
		/**
		 * 0 adds no extra SWT style bits to the composite.
		 */
		private int style = 0;

		// GridLayout
		private int numColumns = 1;
		private boolean makeColumnsEqualWidth = false;
		private int marginWidth = 5;
		private int marginHeight = 5;
		private int marginLeft = 0;
		private int marginTop = 0;		
		private int marginRight = 0;
		private int marginBottom = 0;
		private int horizontalSpacing = 5;
		private int verticalSpacing = 5;
		
		//Appearance		
		private Color backgroundColor;

		public CompositeBuilder(Composite parent) {
			this.parent = parent;
		}

		public CompositeBuilder style(int style) {
			this.style = style;
			return this;
		}

		public CompositeBuilder numColumns(int numColumns) {
			this.numColumns = numColumns;
			return this;
		}

		public CompositeBuilder makeColumnsEqualWidth(boolean makeColumnsEqualWidth) {
			this.makeColumnsEqualWidth = makeColumnsEqualWidth;
			return this;
		}

		public CompositeBuilder marginWidth(int marginWidth) {
			this.marginWidth = marginWidth;
			return this;
		}

		public CompositeBuilder marginHeight(int marginHeight) {
			this.marginHeight = marginHeight;
			return this;
		}

		public CompositeBuilder marginLeft(int marginLeft) {
			this.marginLeft = marginLeft;
			return this;
		}

		public CompositeBuilder marginTop(int marginTop) {
			this.marginTop = marginTop;
			return this;
		}

		public CompositeBuilder marginRight(int marginRight) {
			this.marginRight = marginRight;
			return this;
		}

		public CompositeBuilder marginBottom(int marginBottom) {
			this.marginBottom = marginBottom;
			return this;
		}

		public CompositeBuilder horizontalSpacing(int horizontalSpacing) {
			this.horizontalSpacing = horizontalSpacing;
			return this;
		}

		public CompositeBuilder verticalSpacing(int verticalSpacing) {
			this.verticalSpacing = verticalSpacing;
			return this;
		}

		public CompositeBuilder backgroundColor(Color backgroundColor) {
			this.backgroundColor = backgroundColor;
			return this;
		}

		/**
		 * Each call creates a new Composite under the same parent, so one builder can produce
		 * several composites that look alike. No FormToolkit is involved.
		 */
		public Composite build() {
			Composite composite = new Composite(parent, style);
			GridLayout layout = new GridLayout(numColumns, makeColumnsEqualWidth);
			layout.marginWidth = marginWidth;
			layout.marginHeight = marginHeight;
			layout.marginLeft = marginLeft;
			layout.marginRight = marginRight;
			layout.marginTop = marginTop;
			layout.marginBottom = marginBottom;
			layout.horizontalSpacing = horizontalSpacing;
			layout.verticalSpacing = verticalSpacing;
			composite.setLayout(layout);
			
			if (backgroundColor != null) {
				composite.setBackground(backgroundColor);
			}

			return composite;
		}
	}

}
