/*
 * Builds the SWT and Eclipse Forms widgets that editors such as DataGathering place on their
 * forms, giving each one the same GridData layout hints and the font read from Funcs when the
 * builder is constructed. Most overloads pass defaults down to the longest signature of the same
 * name, so layout or font changes belong there. createSection returns a titled Section, and
 * createSectionClient returns a grid composite built with that section as its parent; the caller
 * fills the client and then hands it back through section.setClient. The nested CompositeBuilder
 * collects GridLayout settings through chained calls and applies them all in build.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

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
	/**
	 * Width hints in pixels, passed as GridData.widthHint; the combo and text helpers use the
	 * medium sizes unless the caller supplies another width.
	 */
	public final static int COMBO_WIDTH_BIG    = 140;
	public final static int COMBO_WIDTH_MEDIUM = 85;
	public final static int COMBO_WIDTH_SMALL  = 33;
	public final static int TEXT_WIDTH_MEDIUM = 100;
	public final static int TEXT_WIDTH_SMALL = 50;

	/**
	 * Font settings are read once, in the constructor, and reused for every widget this builder
	 * creates, so later changes in Funcs reach only builders made after them.
	 */
	private final int fontSize;
	/**
	 * Despite its name this value is passed as the style bits of SWTResourceManager.getFont, and
	 * addBoldTitleLabel ORs SWT.BOLD into it.
	 */
	private final int fontFamily;
	private final String fontName;

	public ControlsBuilder() {
		fontSize = Funcs.getFontSize();
		fontFamily = Funcs.getFontFamily();
		fontName = Funcs.getFontName();
	}

	public Button addButton(Composite parent, FormToolkit toolkit,
			int layout_style, int widthHint, String title) {
		// Alignment is first given as SWT.LEFT, but the assignment below replaces it with
		// SWT.RIGHT, so the button sits at the right edge of its cell.
		GridData layout_data = new GridData(SWT.LEFT, SWT.FILL, true, true);

		layout_data.grabExcessHorizontalSpace = true;
		layout_data.widthHint = widthHint;
		layout_data.horizontalAlignment = SWT.RIGHT;

		// layout_style is the SWT button style, for example SWT.PUSH or SWT.CHECK, not a GridData
		// constant.
		final Button button = toolkit.createButton(parent, title, layout_style);

		button.setFont(SWTResourceManager.getFont(fontName, fontSize,
				fontFamily));
		button.setLayoutData(layout_data);
		// The toolkit call has already set the title, so setting it again here leaves the text
		// unchanged.
		button.setText(title);

		return button;
	}

	public Button addCheckBox(Composite parent, FormToolkit toolkit) {
		return addCheckBox(parent, toolkit, false);
	}

	/**
	 * The checkbox has an empty label, so callers put a title label in the column before it, and
	 * it is pushed to the end of its own cell.
	 */
	public Button addCheckBox(Composite parent, FormToolkit toolkit, boolean isChecked) {
		GridData layout_data = new GridData(GridData.HORIZONTAL_ALIGN_END);
		layout_data.grabExcessHorizontalSpace = true;

		final Button checkbox = toolkit.createButton(parent, "", SWT.CHECK);

		checkbox.setLayoutData(layout_data);
		checkbox.setSelection(isChecked);

		return checkbox;

	}

	/**
	 * alignment is a GridData style constant such as GridData.HORIZONTAL_ALIGN_CENTER; unlike
	 * addCheckBox, the box always starts out checked.
	 */
	public Button addCheckBoxWithAlign(Composite parent, FormToolkit toolkit,
			int alignment) {
		final GridData layout_data = new GridData(alignment);
		layout_data.grabExcessHorizontalSpace = true;
		
		final Button checkbox = toolkit.createButton(parent, "", SWT.CHECK);

		checkbox.setLayoutData(layout_data);
		checkbox.setSelection(true);

		return checkbox;
	}

	public Combo addCombo(Composite parent, FormToolkit toolkit) {
		// SWT.READ_ONLY is an int, so this call resolves to the (int layout_style, int widthHint)
		// overload, not the boolean one, giving a read-only combo 85 pixels wide at the end of its
		// cell.
		return addCombo(parent, toolkit, SWT.READ_ONLY,
				COMBO_WIDTH_MEDIUM);
	}
	
	public Combo addCombo(Composite parent, FormToolkit toolkit, boolean readOnly, int alignment) {
		// A zero alignment falls back to left alignment in the cell. This overload always uses the
		// medium width, does not grab extra space, and builds the combo with SWT.READ_ONLY.
		if (0 == alignment) {
			alignment = GridData.HORIZONTAL_ALIGN_BEGINNING;
		}
		GridData layout_data = new GridData(alignment);
		layout_data.grabExcessHorizontalSpace = false;
		layout_data.widthHint = ControlsBuilder.COMBO_WIDTH_MEDIUM;
		final Combo combo = new Combo(parent, SWT.READ_ONLY);
		// Combo has no toolkit factory method, so adapt is what gives it the form's colours and
		// listeners.
		toolkit.adapt(combo);
		combo.setLayoutData(layout_data);
		combo
				.setFont(SWTResourceManager.getFont(fontName, fontSize,
						fontFamily));

		return combo;
	}

	/**
	 * widthHint lets a caller pick a width such as COMBO_WIDTH_BIG while keeping the combo
	 * read-only; DataGathering does this for its ignition-off mode list.
	 */
	public Combo addCombo(Composite parent, FormToolkit toolkit, int widthHint) {
		return addCombo(parent, toolkit, SWT.READ_ONLY, widthHint);
	}

	public Combo addCombo(Composite parent, FormToolkit toolkit,
			int layout_style, int widthHint) {
		final GridData layout_data = new GridData(GridData.HORIZONTAL_ALIGN_END);
		layout_data.grabExcessHorizontalSpace = true;
		layout_data.widthHint = widthHint;

		// layout_style goes straight to the Combo constructor, so leaving out SWT.READ_ONLY makes
		// the text part editable, as addEditableCombo does.
		final Combo combo = new Combo(parent, layout_style);

		toolkit.adapt(combo);
		combo.setLayoutData(layout_data);
		combo
				.setFont(SWTResourceManager.getFont(fontName, fontSize,
						fontFamily));

		return combo;

	}

	/**
	 * With no arguments the composite spans one column and lays out its own children in two
	 * columns, filling horizontally.
	 */
	public Composite addComposite(Composite parent, FormToolkit toolkit) {
		return addComposite(parent, toolkit, 1);
	}

	public Composite addComposite(Composite parent, FormToolkit toolkit,
			int horizontal_span) {
		return addComposite(parent, toolkit, horizontal_span, 2);
	}

	public Composite addComposite(Composite parent, FormToolkit toolkit,
			int horizontal_span, int num_columns) {
		return addComposite(parent, toolkit, horizontal_span, num_columns,
				GridData.FILL_HORIZONTAL);
	}

	public Composite addComposite(Composite parent, FormToolkit toolkit,
			int horizontal_span, int num_columns, int alignment) {
		// alignment is a GridData style constant, and horizontal_span sets how many columns of the
		// parent's grid the composite covers.
		final GridData layout_data = new GridData(alignment);
		layout_data.horizontalSpan = horizontal_span;
		layout_data.grabExcessHorizontalSpace = true;

		final Composite composite = toolkit.createComposite(parent);
		composite.setLayoutData(layout_data);

		final GridLayout layout = new GridLayout(num_columns, false);
		layout.verticalSpacing = 0;
		// GridLayout adds marginWidth and marginHeight (5 by default) to these side margins, so -5
		// cancels them: 5 + (-5) = 0 pixels around the children.
		layout.marginRight = -5;
		layout.marginTop = -5;
		layout.marginBottom = -5;
		layout.marginLeft = -5;
		composite.setLayout(layout);

		return composite;
	}

	public Combo addEditableCombo(Composite parent, FormToolkit toolkit,
			int widthHint) {
		// SWT.RIGHT is passed as the combo style without SWT.READ_ONLY, so the user can type a
		// value as well as pick one from the list.
		return addCombo(parent, toolkit, SWT.RIGHT, widthHint);
	}

	public Hyperlink addHyperlink(String title, Composite parent,
			FormToolkit toolkit) {
		final GridData layout_data = new GridData(GridData.HORIZONTAL_ALIGN_END);
		final Hyperlink hyperlink = toolkit.createHyperlink(parent, title,
				SWT.WRAP);
		hyperlink.setLayoutData(layout_data);
		hyperlink.setFont(SWTResourceManager.getFont(fontName, fontSize,
				fontFamily));
		return hyperlink;
	}

	public Text addNumberText(Composite parent, FormToolkit toolkit) {
		// SWT.RIGHT aligns the digits to the right inside the field, and SWT.BORDER draws the
		// frame; the default width is TEXT_WIDTH_SMALL, 50 pixels.
		final int border_style = SWT.RIGHT | SWT.BORDER;

		return addText(parent, toolkit, border_style, TEXT_WIDTH_SMALL);
	}

	public Text addNumberText(Composite parent, FormToolkit toolkit,
			int textWidth) {
		final int border_style = SWT.RIGHT | SWT.BORDER;

		return addText(parent, toolkit, border_style, textWidth);
	}

	/**
	 * The table is created with SWT.VIRTUAL, so its rows are filled on demand; the columnCount
	 * argument is passed to setItemCount and so sets the number of rows, not columns.
	 */
	public Table addTable(Composite parent, FormToolkit toolkit, int columnCount) {
		final GridData layout_data = new GridData(GridData.HORIZONTAL_ALIGN_END);

		layout_data.grabExcessHorizontalSpace = true;
		// The width is fixed at 150 pixels here, unlike the text and combo helpers, which take a
		// width hint.
		layout_data.widthHint = 150;

		final Table table = new Table(parent, SWT.VIRTUAL | SWT.BORDER);
		table.setItemCount(columnCount);
		table.setLayoutData(layout_data);
		toolkit.adapt(table);
		table
				.setFont(SWTResourceManager.getFont(fontName, fontSize,
						fontFamily));

		return table;
	}

	/**
	 * The short overloads add SWT.BORDER and then TEXT_WIDTH_MEDIUM before reaching the
	 * four-argument version.
	 */
	public Text addText(Composite parent, FormToolkit toolkit) {
		return addText(parent, toolkit, SWT.BORDER);
	}

	public Text addText(Composite parent, FormToolkit toolkit, int style) {
		return addText(parent, toolkit, style, TEXT_WIDTH_MEDIUM);
	}

	public Text addText(Composite parent, FormToolkit toolkit, int style,
			int widthHint) {
		final GridData layout_data = new GridData(GridData.HORIZONTAL_ALIGN_END);

		layout_data.grabExcessHorizontalSpace = true;
		layout_data.widthHint = widthHint;

		// The text starts empty; style is the caller's full SWT style mask, so SWT.BORDER is lost
		// if the caller leaves it out.
		final Text text = toolkit.createText(parent, "", style
				);
		text.setLayoutData(layout_data);
		text.setFont(SWTResourceManager.getFont(fontName, fontSize,
				fontFamily));

		return text;
	}
	
	/**
	 * num is the number of parent grid columns the field spans. The width is always
	 * TEXT_WIDTH_SMALL, whatever the span.
	 */
	public Text addTextWithAlign(Composite parent, FormToolkit toolkit,
			int alignment, int num) {
		final int border_style = SWT.BORDER;

		final GridData layout_data = new GridData(alignment);

		layout_data.grabExcessHorizontalSpace = true;
		layout_data.widthHint = TEXT_WIDTH_SMALL;
		layout_data.horizontalSpan = num;
		
		final Text text = toolkit.createText(parent, "", border_style);
		text.setLayoutData(layout_data);
		text.setFont(SWTResourceManager.getFont(fontName, fontSize,
				fontFamily));

		return text;
	}
	
	public Text addTextWithAlign(Composite parent, FormToolkit toolkit,
			int alignment) {
		return addTextWithAlign(parent, toolkit, alignment, 1);
	}

	/**
	 * Same as the four-argument addText, with setTextLimit on top, which caps the number of
	 * characters the user can type.
	 */
	public Text addText(Composite parent, FormToolkit toolkit, int style,
			int widthHint, int limit) {
		final GridData layout_data = new GridData(GridData.HORIZONTAL_ALIGN_END);

		layout_data.grabExcessHorizontalSpace = true;
		layout_data.widthHint = widthHint;

		final Text text = toolkit.createText(parent, "", style
				);
		text.setLayoutData(layout_data);
		text.setTextLimit(limit);
		text.setFont(SWTResourceManager.getFont(fontName, fontSize,
				fontFamily));

		return text;
	}

	public Label addBoldTitleLabel(String title, Composite parent,
			FormToolkit toolkit) {
		final GridData layout_data = new GridData();
		final Label label = toolkit.createLabel(parent, title);
		label.setLayoutData(layout_data);
		// SWT.BOLD is ORed into the configured style bits, so the label keeps the family style and
		// gains bold weight.
		label.setFont(SWTResourceManager.getFont(fontName, fontSize,
				fontFamily | SWT.BOLD));

		return label;
	}

	public Label addTitleLabel(String title, Composite parent,
			FormToolkit toolkit) {
		// The title sits at the start of its cell and spans one column; the five-argument overload
		// lets a label span several columns.
		return addTitleLabel(title, parent, toolkit, GridData.HORIZONTAL_ALIGN_BEGINNING);
	}

	public Label addTitleLabel(String title, Composite parent,
			FormToolkit toolkit, int layout_style) {
		return addTitleLabel(title, parent, toolkit, layout_style, 1);
	}

	public Label addTitleLabel(String title, Composite parent,
			FormToolkit toolkit, int layout_style, int horizontalSpan) {
		final GridData layout_data = new GridData(layout_style);
		layout_data.horizontalSpan = horizontalSpan;

		final Label label = toolkit.createLabel(parent, title);
		label.setLayoutData(layout_data);
		label
				.setFont(SWTResourceManager.getFont(fontName, fontSize,
						fontFamily));

		return label;
	}

	public Label addValueLabel(String text, Composite parent,
			FormToolkit toolkit) {
		return addValueLabel(text, parent, toolkit, SWT.RIGHT);
	}

	/**
	 * style is passed to Label.setAlignment, so it should be SWT.LEFT, SWT.CENTER or SWT.RIGHT;
	 * the default is SWT.RIGHT, which puts values against the right edge.
	 */
	public Label addValueLabel(String text, Composite parent,
			FormToolkit toolkit, int style) {
		// FILL_HORIZONTAL together with grabbing extra space lets the value label take up the rest
		// of the row, so right alignment reaches the far edge.
		final GridData layout_data = new GridData(GridData.FILL_HORIZONTAL);
		final Label label = toolkit.createLabel(parent, text);

		layout_data.grabExcessHorizontalSpace = true;

		label.setAlignment(style);
		label.setFont(SWTResourceManager.getFont(fontName, fontSize,
				fontFamily));
		label.setLayoutData(layout_data);

		return label;
	}

	/**
	 * Создание секции со стандартным стилем по умолчанию
	 * 
	 * @param text
	 *            - заголовок секции
	 * @param toolkit
	 *            - {@link FormToolkit} для создания секции
	 * @param parent
	 *            - родительский компонент
	 * @return готовая секций
	 */
	public Section createSection(String text, FormToolkit toolkit,
			Composite parent) {
		// ExpandableComposite.TITLE_BAR gives a section with a title bar that cannot be collapsed.
		return createSection(text, toolkit, parent, ExpandableComposite.TITLE_BAR);
	}

	/**
	 * Создание секции со стандартным шрифтом
	 * 
	 * @param text
	 *            - заголовок секции
	 * @param toolkit
	 *            - {@link FormToolkit} для создания секции
	 * @param parent
	 *            - родительский компонент
	 * @param style
	 *            - стиль секции
	 * @return готовая секций
	 */
	public Section createSection(String text, FormToolkit toolkit,
			Composite parent, int style) {
		return createSection(text, toolkit, parent, style, 1);
	}

	/**
	 * Создание секции со стандартным шрифтом
	 * 
	 * @param text
	 *            - заголовок секции
	 * @param toolkit
	 *            - {@link FormToolkit} для создания секции
	 * @param parent
	 *            - родительский компонент
	 * @param style
	 *            - стиль секции
	 * @param colspan
	 *            - количество столбцов, которые занимает секция
	 * @return готовая секций
	 */
	public Section createSection(String text, FormToolkit toolkit,
			Composite parent, int style, int colspan) {
		final Section section = toolkit.createSection(parent, style);

		// This layout data only works if the parent uses TableWrapLayout, such as a form body; a
		// GridLayout parent would break.
		final TableWrapData layout_data = new TableWrapData(
				TableWrapData.FILL);
		layout_data.grabHorizontal = true;
		layout_data.colspan = colspan;
		section.setLayoutData(layout_data);
		// Section titles are bold in the configured font name and size; the stored style bits are
		// not used here.
		section.setFont(SWTResourceManager.getFont(fontName, fontSize,
				SWT.BOLD));
		section.setText(text);

		return section;
	}

	/**
	 * Создание двухколоночного клиента секции
	 */
	public Composite createSectionClient(Composite parent, FormToolkit toolkit) {
		// Returns a two-column client with columns of unequal width.
		return createSectionClient(parent, toolkit, 2, false);
	}

	public Composite createSectionClient(Composite parent, FormToolkit toolkit,
			int columns, boolean isEqualWidth) {
		// The composite's parent is the section argument, which it must be before
		// Section.setClient accepts it as the client.
		final Composite composite = toolkit.createComposite(parent);
		final GridLayout layout = new GridLayout();
		layout.numColumns = columns;
		layout.makeColumnsEqualWidth = isEqualWidth;
		// Added to GridLayout's default 5-pixel marginWidth and marginHeight, these give 0 pixels
		// at the sides and 5 + (-2) = 3 pixels at top and bottom.
		layout.marginLeft = -5;
		layout.marginRight = -5;
		layout.marginTop = -2;
		layout.marginBottom = -2;
		// Zero spacing puts label and value columns right next to each other; the five-argument
		// overload takes this gap as a parameter instead.
		layout.horizontalSpacing = 0;
		composite.setLayout(layout);

		return composite;
	}

	/**
	 * Same layout as the four-argument version except for horizontalSpacing; if this method
	 * changes, the other should change with it.
	 */
	public Composite createSectionClient(Composite parent, FormToolkit toolkit,
			int columns, boolean isEqualWidth, int horizontalSpacing) {
		final Composite composite = toolkit.createComposite(parent);
		final GridLayout layout = new GridLayout();
		layout.numColumns = columns;
		layout.makeColumnsEqualWidth = isEqualWidth;
		layout.marginLeft = -5;
		layout.marginRight = -5;
		layout.marginTop = -2;
		layout.marginBottom = -2;
		layout.horizontalSpacing = horizontalSpacing;

		composite.setLayout(layout);

		return composite;
	}

	public Label createSeparator(Composite parent, FormToolkit toolkit) {
		final GridData layout_data = new GridData();
		layout_data.grabExcessHorizontalSpace = true;
		// SWT.FILL together with grabbing extra space stretches the line across the whole cell.
		layout_data.horizontalAlignment = SWT.FILL;
		final Label separator = toolkit
				.createSeparator(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
		separator.setLayoutData(layout_data);

		return separator;
	}

	/**
	 * The subsection spans two columns of the parent grid.
	 */
	public Section createSubSection(FormToolkit toolkit, Composite parent) {
		return createSubSection(toolkit, parent, 2);
	}

	/**
	 * Создание подсекции без заголовка
	 * 
	 * @param toolkit
	 *            - {@link FormToolkit} для создания секции
	 * @param parent
	 *            - родительский компонент
	 * @param span
	 *            - количество столбцов, которые занимает
	 * @return Возвращает готовую подсекцию
	 */
	public Section createSubSection(FormToolkit toolkit, Composite parent,
			int span) {
		// NO_TITLE gives a bare section with no heading, for grouping controls inside a larger
		// section.
		final Section subSection = toolkit.createSection(parent,
				ExpandableComposite.NO_TITLE);

		// This is GridData, so the parent must use GridLayout, unlike createSection, which needs a
		// TableWrapLayout parent.
		final GridData layout_data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		layout_data.horizontalSpan = span;
		layout_data.horizontalIndent = 0;
		layout_data.grabExcessHorizontalSpace = true;

		subSection.setLayoutData(layout_data);
		setFont(subSection);

		return subSection;
	}

	/**
	 * Applies the builder's configured font to any composite.
	 */
	public void setFont(Composite composite) {
		composite.setFont(SWTResourceManager.getFont(fontName, fontSize,
				fontFamily));
	}
	
	/**
	 * Билдер для составления макета виджета класса Composite
	 */
	public static class CompositeBuilder {
		/**
		 * Defaults match a plain GridLayout: one column, 5-pixel margin width, margin height and
		 * spacing, and no background colour.
		 */
		private final Composite parent;
		private int style = SWT.NONE;
		private int numColumns = 1;
		private boolean makeColumnsEqualWidth = false;
		/**
		 * GridLayout adds marginWidth to marginLeft and marginRight, so with the defaults each
		 * side gets 5 + 0 = 5 pixels.
		 */
		private int marginWidth = 5;
		private int marginHeight = 5;
		private int marginLeft = 0;
		private int marginTop = 0;
		private int marginRight = 0;
		private int marginBottom = 0;
		private int horizontalSpacing = 5;
		private int verticalSpacing = 5;
		private Color backgroundColor;

		/**
		 * 
		 * @param parent
		 *            родительский колонтейнер
		 */
		public CompositeBuilder(final Composite parent) {
			this.parent = parent;
		}

		/**
		 * Установка стилей
		 * 
		 * @param style
		 *            маска стилей, например: SWT.BORDER
		 */
		public CompositeBuilder style(final int style) {
			this.style = style;
			return this;
		}

		/**
		 * Установка количества столбцов таблицы
		 * 
		 * @param numColumns
		 *            количество столбцов
		 */
		public CompositeBuilder numColumns(final int numColumns) {
			this.numColumns = numColumns;
			return this;
		}

		/**
		 * Установка равнозначности ширины колонок
		 * 
		 * @param makeColumnsEqualWidth
		 *            равнозначность колонок
		 */
		public CompositeBuilder makeColumnsEqualWidth(
				final boolean makeColumnsEqualWidth) {
			this.makeColumnsEqualWidth = makeColumnsEqualWidth;
			return this;
		}

		/**
		 * Установка ширины границ
		 */
		public CompositeBuilder marginWidth(final int marginWidth) {
			this.marginWidth = marginWidth;
			return this;
		}

		/**
		 * Установка высоты границ
		 */
		public CompositeBuilder marginHeight(final int marginHeight) {
			this.marginHeight = marginHeight;
			return this;
		}

		/**
		 * Установка левой границы
		 */
		public CompositeBuilder marginLeft(final int marginLeft) {
			this.marginLeft = marginLeft;
			return this;
		}

		/**
		 * Установка верхней границы
		 */
		public CompositeBuilder marginTop(final int marginTop) {
			this.marginTop = marginTop;
			return this;
		}

		/**
		 * Установка правой границы
		 */
		public CompositeBuilder marginRight(final int marginRight) {
			this.marginRight = marginRight;
			return this;
		}

		/**
		 * Установка нижней границы
		 */
		public CompositeBuilder marginBottom(final int marginBottom) {
			this.marginBottom = marginBottom;
			return this;
		}

		/**
		 * Установка промежутков между колонками
		 */
		public CompositeBuilder horizontalSpacing(final int horizontalSpacing) {
			this.horizontalSpacing = horizontalSpacing;
			return this;
		}

		/**
		 * Установка промежутков между строками
		 */
		public CompositeBuilder verticalSpacing(final int verticalSpacing) {
			this.verticalSpacing = verticalSpacing;
			return this;
		}
		
		/**
		 * Установка цвета фона
		 */
		public CompositeBuilder backgroundColor(final Color backgroundColor) {
			this.backgroundColor = backgroundColor;
			return this;
		}

		/**
		 * Создаёт сконфигурированный объект класса Composite
		 */
		public Composite build() {
			// The composite is created directly, not through a FormToolkit, so it is not adapted
			// to a form's colours; that is why a background colour can be set.
			final Composite composite = new Composite(parent, style);
			final GridLayout layout = new GridLayout(numColumns,
					makeColumnsEqualWidth);
			layout.marginWidth = marginWidth;
			layout.marginHeight = marginHeight;
			layout.marginLeft = marginLeft;
			layout.marginRight = marginRight;
			layout.marginTop = marginTop;
			layout.marginBottom = marginBottom;
			layout.horizontalSpacing = horizontalSpacing;
			layout.verticalSpacing = verticalSpacing;

			composite.setLayout(layout);
			// With no colour set, the composite keeps the background it inherits by default.
			if (backgroundColor != null){
				composite.setBackground(backgroundColor);
			}
			return composite;
		}
	}
	
}
