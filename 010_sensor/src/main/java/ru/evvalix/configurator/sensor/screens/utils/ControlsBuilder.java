/*
 * Builds SWT Forms widgets for configurator screens, giving each one the same font and layout
 * data. Each factory creates a control through the FormToolkit, attaches GridData (or
 * TableWrapData for titled sections) and sets a font built from the three fields, which are read
 * from Funcs once per builder. Most short overloads only fill in defaults and delegate to a longer
 * variant. createFormText combines addTitleLabel, addText and addButton into one three-column row.
 * Parents must use the layout that matches the data set: TableWrapLayout for createSection and
 * GridLayout for the rest.
 */
package ru.evvalix.configurator.sensor.screens.utils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.utils.Funcs;

public class ControlsBuilder {

	/**
	 * Read once at construction, so later font changes in Funcs do not reach this builder.
	 * fontFamily is passed as the style argument of getFont, and sections override it with
	 * SWT.BOLD.
	 */
	private final int fontSize = Funcs.getFontSize();
	private final int fontFamily = Funcs.getFontFamily();
	private final String fontName = Funcs.getFontName(); 
	
	/**
	 * Pixel widths used as GridData.widthHint. COMBO_WIDTH_MEDIUM also sizes the button in
	 * createFormText.
	 */
	public static final int COMBO_WIDTH_SMALL = 33;
	public static final int COMBO_WIDTH_MEDIUM = 85;
	public static final int COMBO_WIDTH_BIG = 140;

	public static final int TEXT_WIDTH_MEDIUM = 100;
	public static final int TEXT_WIDTH_SMALL = 50;
	public static final int TEXT_WIDTH_NOTHING = 40;
	
	/**
	 * Defaults to a title bar and a span of one column.
	 */
	public Section createSection(String sectionName, FormToolkit toolkit, Composite parent) {
		return this.createSection(sectionName, toolkit, parent, Section.TITLE_BAR);
	}
	
	public Section createSection(String sectionName, FormToolkit toolkit, Composite parent, int style) {
		return this.createSection(sectionName, toolkit, parent, style, 1);
	}
	
	public Section createSection(String sectionName, FormToolkit toolkit, Composite parent, int style, int colspan) {
		Section section = toolkit.createSection(parent, style);
		TableWrapData td;
		// colspan must not exceed the parent's TableWrapLayout column count.
		td = new TableWrapData (TableWrapData.FILL);
		// With FILL alignment this lets the section stretch across all the columns it spans.
		td.grabHorizontal = true;
		td.colspan = colspan;
		section.setLayoutData(td);
		// Section titles are always bold, whatever fontFamily holds.
		section.setFont(SWTResourceManager.getFont(fontName, fontSize, SWT.BOLD));
		section.setText(sectionName);
		return section;
	}
	
	/**
	 * The form body is a three-column equal-width grid, so title, value and button each take one
	 * cell. Only the Text is returned.
	 */
	public Text createFormText(FormToolkit toolkit, Composite parent, String titleText, String valueText, String buttonText) {
		Form form = toolkit.createForm(parent);
		form.setFont(SWTResourceManager.getFont(fontName, fontSize, fontFamily));

		GridLayout layout = new GridLayout(3, true);
		form.getBody().setLayout(layout);

		addTitleLabel(titleText, form.getBody(), toolkit);
		
		final Text text = addText(form.getBody(), toolkit);
		// The value is set before the listener is attached, so filling in the initial value does
		// not count as an edit.
		text.setText(valueText);

		final Button btn = addButton(form.getBody(), toolkit, SWT.NONE, ControlsBuilder.COMBO_WIDTH_MEDIUM, buttonText);

		// Editing the value enables the button; pressing it disables it again
		text.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent event) {
				btn.setEnabled(true);
			}
		});

		btn.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				btn.setEnabled(false);
			}
			
			// Default selection is ignored, so only a normal press disables the button.
			@Override
			public void widgetDefaultSelected(SelectionEvent event) {
			}
		});

		return text;
	}
	
	/**
	 * Unlike createSection, this uses GridData spanning two columns, so the parent needs a
	 * GridLayout with at least two columns.
	 */
	public Section createSubSection(FormToolkit toolkit, Composite parent) {
		Section section = toolkit.createSection(parent, Section.NO_TITLE);
		GridData gd;
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gd.horizontalSpan = 2;
		gd.horizontalIndent = 0;
		gd.grabExcessHorizontalSpace = true;
		section.setLayoutData(gd);
		section.setFont(SWTResourceManager.getFont(fontName, fontSize, fontFamily));
		return section;
	}
	
	public Composite createSectionClient(Composite parent, FormToolkit toolkit) {
		// Defaults to two columns of unequal width.
		return this.createSectionClient(parent, toolkit, 2, false);
	}
	
	public Composite createSectionClient(Composite parent, FormToolkit toolkit, int numColumns, boolean makeColumnsEqualWidth) {
		Composite client = toolkit.createComposite(parent);
		GridLayout layout = new GridLayout();
		layout.numColumns = numColumns;
		layout.makeColumnsEqualWidth = makeColumnsEqualWidth;
		// Negative margins place content 5 pixels past the left and right edges and 2 past the top
		// and bottom. Zero horizontal spacing removes the gap between columns.
		layout.marginLeft = -5;
		layout.marginRight = -5;
		layout.marginTop = -2;
		layout.marginBottom = -2;
		layout.horizontalSpacing = 0;
		client.setLayout(layout);
		return client;		
	}

	/**
	 * Same layout as the four-argument variant, but the style goes to createComposite. The
	 * settings are duplicated, so the two must be edited together.
	 */
	public Composite createSectionClient(Composite parent, FormToolkit toolkit, int numColumns, boolean makeColumnsEqualWidth, int style) {
		Composite client = toolkit.createComposite(parent, style);
		GridLayout layout = new GridLayout();
		layout.numColumns = numColumns;
		layout.makeColumnsEqualWidth = makeColumnsEqualWidth;
		layout.marginLeft = -5;
		layout.marginRight = -5;
		layout.marginTop = -2;
		layout.marginBottom = -2;
		layout.horizontalSpacing = 0;
		client.setLayout(layout);
		return client;		
	}
	
	
	public Label addTitleLabel(String text, Composite parent, FormToolkit toolkit) {
		GridData gd;
		gd = new GridData();
		// A fixed 200-pixel hint lines up the title column across rows that share a grid.
		gd.widthHint = 200;
		Label label = toolkit.createLabel(parent, text);
		label.setLayoutData(gd);
		label.setFont(SWTResourceManager.getFont(fontName, fontSize, fontFamily));
		return label;
	}
	
	public Label addValueLabel(String text, Composite parent, FormToolkit toolkit) {
		// Defaults to right alignment, so values sit against the right edge of their cell.
		return this.addValueLabel(text, parent, toolkit, SWT.RIGHT);
	}
	
	public Label addValueLabel(String text, Composite parent, FormToolkit toolkit, int alignment) {
		// The label fills the spare width of its cell while asking for 75 pixels as its preferred
		// width.
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		Label label = toolkit.createLabel(parent, text);
		gd.grabExcessHorizontalSpace = true;
		gd.widthHint = 75;
		label.setAlignment(alignment);
		label.setFont(SWTResourceManager.getFont(fontName, fontSize, fontFamily));
		label.setLayoutData(gd);
		return label;
	}
	
	public Hyperlink addHyperlink(String text, Composite parent, FormToolkit toolkit) {
		GridData gd;
		// The link sits at the right end of its cell. SWT.WRAP lets long text wrap.
		gd = new GridData(GridData.HORIZONTAL_ALIGN_END);
		Hyperlink link = toolkit.createHyperlink(parent, text, SWT.WRAP);
		link.setLayoutData(gd);
		link.setFont(SWTResourceManager.getFont(fontName, fontSize, fontFamily));	
		return link;
	}

	public Composite addComposite(Composite parent, FormToolkit toolkit) {
		// Defaults to a span of one column and an inner grid of two columns.
		return this.addComposite(parent, toolkit, 1);
	}
	
	public Composite addComposite(Composite parent, FormToolkit toolkit, int horizontalSpan) {
		return this.addComposite(parent, toolkit, horizontalSpan, 2);
	}
	
	public Composite addComposite(Composite parent, FormToolkit toolkit, int horizontalSpan, int numCols) {
		GridData gd;
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = horizontalSpan;
		gd.grabExcessHorizontalSpace = true;
		Composite container = toolkit.createComposite(parent);
		container.setLayoutData(gd);
		GridLayout layout = new GridLayout(numCols, false);
		// Zero vertical spacing and -5 margins pack nested rows tightly against the parent's cell.
		layout.verticalSpacing = 0;
		layout.marginRight = -5;
		layout.marginTop = -5;
		layout.marginBottom = -5;
		layout.marginLeft = -5;
		container.setLayout(layout);
		return container;
	}
	
	public Text addNumberText(Composite parent, FormToolkit toolkit, int widthHint) {
		// Bordered and right-aligned so digits line up. Without a width hint the default is
		// TEXT_WIDTH_SMALL (50).
		return this.addText(parent, toolkit, SWT.BORDER | SWT.RIGHT, widthHint);
	}
	
	public Text addNumberText(Composite parent, FormToolkit toolkit) {
		return this.addText(parent, toolkit, SWT.BORDER | SWT.RIGHT, TEXT_WIDTH_SMALL);
	}

	public Text addText(Composite parent, FormToolkit toolkit) {
		return this.addText(parent, toolkit, SWT.BORDER);
	}

	public Text addText(Composite parent, FormToolkit toolkit, int style) {
		return this.addText(parent, toolkit, style, TEXT_WIDTH_MEDIUM);
	}
	
	public Text addText(Composite parent, FormToolkit toolkit, int style, int widthHint) {
		GridData gd;
		// The cell grabs spare width, but the field stays widthHint wide and sits at the cell's
		// right end.
		gd = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gd.grabExcessHorizontalSpace = true;
		gd.widthHint = widthHint;
		Text text = toolkit.createText(parent, "", style);
		text.setLayoutData(gd);
		text.setFont(SWTResourceManager.getFont(fontName, fontSize, fontFamily));
		return text;
	}
	
	public Text addText(Composite parent, FormToolkit toolkit, int style, int widthHint, int horizontalAlignment) {
		GridData gd;
		gd = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gd.grabExcessHorizontalSpace = true;
		gd.widthHint = widthHint;
		// Replaces the END alignment set by the constructor, so for example SWT.FILL makes the
		// field span the whole cell.
		gd.horizontalAlignment = horizontalAlignment;
		Text text = toolkit.createText(parent, "", style);
		text.setLayoutData(gd);
		text.setFont(SWTResourceManager.getFont(fontName, fontSize, fontFamily));
		return text;
	}
	
	public Combo addCombo(Composite parent, FormToolkit toolkit) {
		// Read-only combos only allow choosing among the items the caller adds.
		return this.addCombo(parent, toolkit, SWT.READ_ONLY, COMBO_WIDTH_MEDIUM);
	}

	public Combo addCombo(Composite parent, FormToolkit toolkit, int widthHint) {
		return this.addCombo(parent, toolkit, SWT.READ_ONLY, widthHint);
	}
	
	public Combo addEditableCombo(Composite parent, FormToolkit toolkit, int widthHint) {
		// Omits READ_ONLY so the user can type a value, and SWT.RIGHT right-aligns the text.
		return this.addCombo(parent, toolkit, SWT.RIGHT, widthHint);
	}
	
	public Combo addCombo(Composite parent, FormToolkit toolkit, int style, int widthHint) {
		GridData gd;
		gd = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gd.grabExcessHorizontalSpace = true;
		gd.widthHint = widthHint;
		// Built directly and then adapted, so the toolkit can give it the form's colours.
		Combo combo = new Combo(parent, style);
		toolkit.adapt(combo);
		combo.setLayoutData(gd);
		combo.setFont(SWTResourceManager.getFont(fontName, fontSize, fontFamily));
		return combo;
	}
	
	public Button addButton(Composite parent, FormToolkit toolkit, int style, int widthHint, String btnText) {
		GridData gd;
		// Fills the row height vertically. The LEFT given here is overwritten to RIGHT below.
		gd = new GridData(SWT.LEFT, SWT.FILL, true, true);
		gd.grabExcessHorizontalSpace = true;
		gd.widthHint = widthHint;
		gd.horizontalAlignment = SWT.RIGHT;
		Button btn = toolkit.createButton(parent, btnText, style);
		btn.setFont(SWTResourceManager.getFont(fontName, fontSize, fontFamily));
		btn.setLayoutData(gd);
		btn.setText(btnText);
		return btn;
	}
	
	public Button addButton(Composite parent, FormToolkit toolkit, int style, int widthHint, String btnText, int horizontalAlignment) {
		GridData gd;
		gd = new GridData(SWT.LEFT, SWT.FILL, true, true);
		gd.grabExcessHorizontalSpace = true;
		gd.widthHint = widthHint;
		// Same as the five-argument variant, except that the caller picks the horizontal alignment
		// instead of RIGHT.
		gd.horizontalAlignment = horizontalAlignment;
		Button btn = toolkit.createButton(parent, btnText, style);
		btn.setFont(SWTResourceManager.getFont(fontName, fontSize, fontFamily));
		btn.setLayoutData(gd);
		btn.setText(btnText);
		return btn;
	}
	
	public Table addTable(Composite parent, FormToolkit toolkit, int style) {
		Table table = toolkit.createTable(parent, style);
		// Headers appear only once the caller adds TableColumns.
		table.setHeaderVisible(true);
		return table;
	}
	
}
