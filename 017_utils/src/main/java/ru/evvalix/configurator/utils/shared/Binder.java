package ru.evvalix.configurator.utils.shared;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.databinding.swt.ISWTObservableValue;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import ru.evvalix.configurator.utils.shared.converters.CaptionToEnumConverter;
import ru.evvalix.configurator.utils.shared.converters.CaptionToIntConverter;
import ru.evvalix.configurator.utils.shared.converters.DoubleToStringConverter;
import ru.evvalix.configurator.utils.shared.converters.EnumToCaptionConverter;
import ru.evvalix.configurator.utils.shared.converters.FloatToStringConverter;
import ru.evvalix.configurator.utils.shared.converters.IntToCaptionConverter;
import ru.evvalix.configurator.utils.shared.converters.IntToStringConverter;
import ru.evvalix.configurator.utils.shared.converters.LongToStringConverter;
import ru.evvalix.configurator.utils.shared.converters.StringToDoubleConverter;
import ru.evvalix.configurator.utils.shared.converters.StringToFloatConverter;
import ru.evvalix.configurator.utils.shared.converters.StringToIntConverter;
import ru.evvalix.configurator.utils.shared.converters.StringToLongConverter;
import ru.evvalix.configurator.utils.shared.validators.DoubleValidator;
import ru.evvalix.configurator.utils.shared.validators.FloatValidator;
import ru.evvalix.configurator.utils.shared.validators.IntegerValidator;
import ru.evvalix.configurator.utils.shared.validators.LongValidator;

/**
 * Utility class for data binding with validation and commit
 * 
 * Every function comes in two versions: committing and non-committing as the
 * name suggests. When committing version is used, all modifications on UI
 * elements are automatically reflected to the bound POJO. Non-committing
 * version will give no effect on POJO until explicitly committed.
 */
public class Binder {
	private DataBindingContext bindingContext;
	/**
	 * Only bindings created through createBinding or the methods that add to it directly are
	 * tracked here; bindTextEnabled and bindLocalCombo return bindings that disposeBindings never
	 * reaches.
	 */
	protected ConcurrentLinkedQueue<Binding> bindings;

	/**
	 * Custom UpdateValueStrategy which allows to explicitly specify validation
	 * of set value on binding's dest
	 */
	private class StrategyWithAfterSetValidator extends UpdateValueStrategy {
		protected IValidator afterSetValidator = null;
		public StrategyWithAfterSetValidator( int updatePolicyUpdate) {
			super(updatePolicyUpdate);	
		}
		@Override
		public IStatus doSet(IObservableValue observableValue, Object value) {
			IStatus status = super.doSet(observableValue, value);
			if (status.isOK()){
				if (afterSetValidator != null)	
					return afterSetValidator.validate(value);
			}
			return status;
		}
		public void setAfterSetValidator(IValidator afterSetValidator) {
			this.afterSetValidator = afterSetValidator;
		}
		
	}

	public Binder(DataBindingContext bindingContext) {
		super();
		this.bindings = new ConcurrentLinkedQueue<Binding>();
		this.bindingContext = bindingContext;
	}

	/**
	 * Disposes every tracked binding but leaves them in the queue, so a later call to
	 * disposeBindings or disposeBinding reaches the same, already disposed, bindings again.
	 */
	public void disposeBindings() {
		for (Iterator iterator = bindings.iterator(); iterator.hasNext();) {
			Binding binding = (Binding) iterator.next();
			binding.dispose();
		}
	}

	public void disposeBinding(Binding toRemove) {
		for (Iterator iterator = bindings.iterator(); iterator.hasNext(); ) {
			Binding binding = (Binding) iterator.next();
			// Matches by hashCode rather than by reference, so every tracked binding whose hash
			// equals that of toRemove is disposed and removed, not just one.
			if (binding.hashCode() == toRemove.hashCode()) {
				binding.dispose();
				// Removing while iterating is allowed here because the ConcurrentLinkedQueue
				// iterator is weakly consistent and throws no ConcurrentModificationException.
				bindings.remove(binding);
			}
		}
	}

	/**
	 * Binds non-committing text control and FloatValidator to POJO's float
	 * property
	 * 
	 * @param textControl
	 *            specific text control to bind
	 * @param minValue
	 *            min value for binding validation
	 * @param maxValue
	 *            max value for binding validation
	 * @param modelAttribute
	 *            property of model to bind
	 * @return Binding, resulting binding
	 */
	public Binding bindWithoutCommitFloat(Text textControl, Object bean,
			String modelAttribute, float minValue, float maxValue,
			int precision) {
		IValidator validator = new FloatValidator(textControl, minValue,
				maxValue, precision);
		Binding binding = bindWithoutCommit(textControl, validator,
				new FloatToStringConverter(),
				bean, modelAttribute,
				new StringToFloatConverter());
		return binding;
	}

	public Binding bindWithCommit(Combo control,
			Int2ObjectMap<String> captionMap, Object bean, String property) {

		// The combo must be filled before the selection observable is bound, otherwise the initial
		// caption pushed from the model has no matching item to select.
		fillComboFromCaptionMap(control, captionMap);

		ISWTObservableValue source = WidgetProperties.selection().observe(
				control);

		IObservableValue dest = BeanProperties.value(bean.getClass(), property)
				.observe(bean);

		// POLICY_UPDATE pushes each combo selection straight to the bean property, converted from
		// caption to its integer key, which makes this the committing variant.
		UpdateValueStrategy source2Inter = new UpdateValueStrategy(
				UpdateValueStrategy.POLICY_UPDATE);
		source2Inter.setConverter(new CaptionToIntConverter(captionMap));

		UpdateValueStrategy dest2Inter = new UpdateValueStrategy(
				UpdateValueStrategy.POLICY_UPDATE);
		dest2Inter.setConverter(new IntToCaptionConverter(captionMap));

		Binding binding = bindingContext.bindValue(source, dest, source2Inter,
				dest2Inter);
		bindings.add(binding);
		return binding;
	}

	public <T extends Enum<T> & EnumValue> Binding bindWithCommit(
			Combo control, EnumMap<T, String> captionMap, Class<T> enumType,
			Object bean, String property) {

		fillComboFromCaptionMap(control, captionMap);

		ISWTObservableValue source = WidgetProperties.selection().observe(
				control);

		IObservableValue dest = BeanProperties.value(bean.getClass(), property)
				.observe(bean);

		UpdateValueStrategy source2Inter = new UpdateValueStrategy(
				UpdateValueStrategy.POLICY_UPDATE);
		source2Inter
				.setConverter(new CaptionToEnumConverter<T>(captionMap, enumType));

		UpdateValueStrategy dest2Inter = new UpdateValueStrategy(
				UpdateValueStrategy.POLICY_UPDATE);
		dest2Inter.setConverter(new EnumToCaptionConverter<T>(captionMap,
				enumType));

		Binding binding = bindingContext.bindValue(source, dest, source2Inter,
				dest2Inter);
		bindings.add(binding);
		return binding;
	}


	/**
	 * Binds POJO's property to model'r property Should be used when there is no
	 * additional validation needed
	 * 
	 * @param pojo
	 *            source object (POJO)
	 * @param pojoAttribute
	 *            POJO's property
	 * @param bean
	 *            dest object
	 * @param beanAttribute
	 *            dest object's property
	 * @return Binding, resulting binding
	 */

	public Binding bindWithoutCommit(Object pojo, String pojoAttribute,
			Object bean, String beanAttribute) {
		IObservableValue target = PojoProperties.value(pojo.getClass(), pojoAttribute)
				.observe(pojo);
		IObservableValue model = BeanProperties
				.value(bean.getClass(), beanAttribute).observe(bean);
		UpdateValueStrategy source2model = new UpdateValueStrategy(
				UpdateValueStrategy.POLICY_UPDATE);
		return createBinding(target, model, null, source2model);
	}

	/**
	 * Binds non-commit text control and validator to POJO's property
	 * 
	 * @param textControl
	 *            specific text control to bind
	 * @param validator
	 *            used before set on source (modelSideUpdateStrategy) and after
	 *            set on dest (pojoSideUpdateStrategy)
	 * @param pojo
	 *            destination object
	 * @param pojoAttribute
	 *            specifies property to bind
	 * @return Binding, resulting binding
	 */
	public Binding bindWithoutCommit(Text textControl, IValidator validator,
			Object pojo, String pojoAttribute) {

		// Observes the text on SWT.Modify, so each keystroke reaches the target-to-model strategy
		// rather than only focus loss.
		IObservableValue target = SWTObservables.observeText(textControl,
													SWT.Modify);
		IObservableValue model = BeanProperties.value(pojo.getClass(), pojoAttribute)
				.observe(pojo);

		// POLICY_CONVERT converts and validates the typed text but leaves the model untouched
		// until the binding is explicitly updated, which is what makes this the non-committing
		// variant.
		UpdateValueStrategy target2model = new UpdateValueStrategy(
				UpdateValueStrategy.POLICY_CONVERT);
		// The same validator runs after getting the text and again before setting the model, so it
		// sees both the raw and the converted value.
		target2model.setAfterGetValidator(validator);
		target2model.setBeforeSetValidator(validator);// check is really
														// processed

		UpdateValueStrategy model2target = new StrategyWithAfterSetValidator(
				UpdateValueStrategy.POLICY_UPDATE);
		((StrategyWithAfterSetValidator) model2target)
				.setAfterSetValidator(validator); // check is really processed
		return createBinding(target, model, target2model, model2target);
	}

	/**
	 * Central factory that registers the new binding for later disposal; if bindValue throws a
	 * NullPointerException, nothing is registered and null is returned, so every caller of this
	 * path may hand back null.
	 */
	private Binding createBinding(IObservableValue target, IObservableValue model, UpdateValueStrategy target2model,
			UpdateValueStrategy model2target) {
		Binding binding = null;
		try {
			binding = bindingContext.bindValue(target, model, target2model, model2target);
			bindings.add(binding);
		} catch (NullPointerException e) { // it safe to ignore this from here
		}
		return binding;
	}

	/**
	 * Binds text control to POJO's property
	 * 
	 * @param bean
	 *            destination object
	 * @param property
	 *            destination property
	 * @param textControl
	 *            target UI text control
	 * @param validator
	 *            validator for validation (when view is committed)
	 * @param converter
	 *            converter between source and target
	 * @return Binding, resulting binding
	 */
	public Binding bindViewToPojo(Object bean, String property,
			Text textControl, IValidator validator, IConverter converter) {

		IObservableValue model = PojoProperties.value(bean.getClass(), property)
				.observe(bean);

		IObservableValue view = SWTObservables.observeText(textControl,
												SWT.Modify);

		// Here the model is the first observable and the text the second, so the validator and
		// converter apply when a text edit flows into the POJO, and no strategy is given for the
		// POJO-to-text direction.
		UpdateValueStrategy model2view = new UpdateValueStrategy(
				UpdateValueStrategy.POLICY_UPDATE);
		model2view.setConverter(converter);
		model2view.setAfterGetValidator(validator);
		return createBinding(model, view, null, model2view);
	}
	
	/**
	 * Binds text editable combo box to POJO's property
	 * @param bean
	 *            destination object
	 * @param property
	 *            destination property
	 * @param comboControl
	 *            target UI editable combo box
	 * @param validator
	 *            validator for validation (when view is committed)
	 * @param converter
	 *            converter between source and target
	 * @return Binding, resulting binding
	 */
	public Binding bindEditableComboToPojo(Object bean, String property,
			Combo comboControl, IValidator validator, IConverter converter) {

		IObservableValue model = PojoProperties.value(bean.getClass(), property)
				.observe(bean);

		ISWTObservableValue view = WidgetProperties.selection().observe(comboControl);

		UpdateValueStrategy model2view = new UpdateValueStrategy(
				UpdateValueStrategy.POLICY_UPDATE);
		model2view.setConverter(converter);
		model2view.setAfterGetValidator(validator);
		return createBinding(model, view, null, model2view);
	}

	/**
	 * Binds non-committing combo to POJO's integer property through a caption
	 * map
	 * 
	 * @param control
	 *            specific combo control to bind
	 * @param captionMap
	 *            map between int position and string caption
	 * @param bean
	 *            destination object
	 * @param property
	 *            destination property
	 * @return Binding, resulting binding
	 */
	public Binding bindWithoutCommit(Combo control,
			Int2ObjectMap<String> captionMap, Object bean, String property) {

		fillComboFromCaptionMap(control, captionMap);

		ISWTObservableValue source = WidgetProperties.selection().observe(
				control);

		IObservableValue dest = BeanProperties.value(bean.getClass(), property)
				.observe(bean);

		// Unlike the committing combo overload, selections here are only converted and wait for an
		// explicit update before reaching the bean.
		UpdateValueStrategy source2Inter = new UpdateValueStrategy(
				UpdateValueStrategy.POLICY_CONVERT);
		source2Inter.setConverter(new CaptionToIntConverter(captionMap));

		UpdateValueStrategy dest2Inter = new UpdateValueStrategy(
				UpdateValueStrategy.POLICY_UPDATE);
		dest2Inter.setConverter(new IntToCaptionConverter(captionMap));

		Binding binding = bindingContext.bindValue(source, dest, source2Inter,
				dest2Inter);
		bindings.add(binding);
		return binding;
	}

	/**
	 * Binds POJO's property to non-commitable label with converter
	 * 
	 * @param label
	 *            INFO:cannot be used in pairs with 'toModel' binders
	 * @param converter
	 * @param bean
	 * @param modelAttribute
	 * @return Binding
	 */
	public Binding bindWithoutCommit(Label label, IConverter converter,
			Object bean, String modelAttribute) {
		// The label is the first observable, so the converter is applied only when the bean value
		// is copied onto the label.
		ISWTObservableValue source = SWTObservables.observeText(label);
		IObservableValue dest = BeanProperties.value(bean.getClass(), modelAttribute)
				.observe(bean);
		UpdateValueStrategy source2DestStrategy = new UpdateValueStrategy(
				UpdateValueStrategy.POLICY_UPDATE);
		source2DestStrategy.setConverter(converter);
		return createBinding(source, dest, null, source2DestStrategy);
	}

	/**
	 * Binds model's property to non-commitable label Basically used do display
	 * target values which should not be modified
	 * 
	 * @param label
	 * @param model
	 * @param targetAttribute
	 * @return Binding
	 */
	public Binding bindWithoutCommit(Label label, Object model,
			String targetAttribute) {
		return createBinding(SWTObservables.observeText(
				label), BeanProperties.value(model.getClass(), targetAttribute).observe(
				model), null, new UpdateValueStrategy(
		      		UpdateValueStrategy.POLICY_UPDATE));
	}

	/**
	 * Binds model's property to non-commitable text control Basically used do
	 * display target values which should not be modified
	 * 
	 * @param text
	 * @param model
	 * @param targetAttribute
	 * @return Binding
	 */
	public Binding bindWithoutCommit(Text text, Object model,
			String targetAttribute) {
		return createBinding(SWTObservables.observeText(
				text), BeanProperties.value(model.getClass(), targetAttribute).observe(
				model), null, new UpdateValueStrategy(
		      		UpdateValueStrategy.POLICY_UPDATE));
	}


	/**
	 * Binds model's property to non-commitable label with converter
	 * 
	 * @param label
	 * @param bean
	 * @param modelAttribute
	 * @param converter
	 * @return Binding
	 */
	public Binding bindWithoutCommit(Label label, Object bean,
			String modelAttribute, IConverter converter) {
		IObservableValue source = SWTObservables.observeText(label);
		IObservableValue dest = BeanProperties.value(bean.getClass(), modelAttribute)
				.observe(bean);
		UpdateValueStrategy strategy = new UpdateValueStrategy(
				UpdateValueStrategy.POLICY_UPDATE);
		strategy.setConverter(converter);
		return createBinding(source, dest, null, strategy);
	}

	/**
	 * Binds committing text control to model's property
	 * 
	 * @param textControl
	 *            target UI text control
	 * @param validator
	 *            validator for validation (when view is committed)
	 * @param converter
	 *            converter from model to text
	 * @param bean
	 *            destination object
	 * @param property
	 *            destination property
	 * @param reverseConverter
	 *            converter from text to model
	 * @return Binding, resulting binding
	 */
	public Binding bindWithCommit(Text textControl, IValidator validator,
			IConverter converter, Object bean, String property,
			IConverter reverseConverter) {

		return createBindingForText(textControl, validator, converter, bean, property, reverseConverter,
				new UpdateValueStrategy(UpdateValueStrategy.POLICY_UPDATE));
	}

	/**
	 * Binds committing text control to model's property
	 * 
	 * @param text
	 *            target UI text control
	 * @param bean
	 *            destination object
	 * @param property
	 *            destination property
	 * @param validator
	 *            validator for validation (when view is committed)
	 * @return Binding, resulting binding
	 */
	public Binding bindWithCommit(Text text, Object bean, String property,
			IValidator validator) {
		return bindWithCommit(text, validator, null, bean, property, null);
	}

	/**
	 * Shared by the committing and non-committing text overloads; the caller decides which by
	 * passing a target-to-model strategy with POLICY_UPDATE or POLICY_CONVERT.
	 */
	private Binding createBindingForText(Text textControl, IValidator validator,
			IConverter converter, Object bean, String property,
			IConverter reverseConverter, UpdateValueStrategy target2model ) {

		IObservableValue view = SWTObservables.observeText(textControl,
														SWT.Modify);
		IObservableValue model = BeanProperties.value(bean.getClass(), property)
				.observe(bean);
		
		UpdateValueStrategy model2view = 
				createStrategyWithAfterSetValidator(validator, converter, reverseConverter, target2model); 

		return createBinding(view, model, target2model, model2view); 
	}

	public Binding bindWithoutCommit(Text textControl, IValidator validator,
			IConverter converter, Object bean, String property,
			IConverter reverseConverter) {

		return createBindingForText(textControl, validator, converter, bean, property, reverseConverter, 
				new UpdateValueStrategy(UpdateValueStrategy.POLICY_CONVERT));
	}

	public Binding bindWithoutCommit(Combo combo, IValidator validator,
			IConverter converter, Object bean, String property,
			IConverter reverseConverter) {

		IObservableValue view = SWTObservables.observeSelection(combo);
		IObservableValue model = BeanProperties.value(bean.getClass(), property)
				.observe(bean);
		
		UpdateValueStrategy target2model = new UpdateValueStrategy(
				UpdateValueStrategy.POLICY_CONVERT);
		
		UpdateValueStrategy model2view = 
				createStrategyWithAfterSetValidator(validator, converter, reverseConverter, target2model); 

		return createBinding(view, model, target2model, model2view); 
	}

	/**
	 * Mutates the given target-to-model strategy in place by giving it the reverse converter and
	 * the validator, then builds the matching model-to-view strategy; a null converter leaves the
	 * default conversion in effect.
	 */
	private StrategyWithAfterSetValidator createStrategyWithAfterSetValidator(
			IValidator validator, IConverter converter, IConverter reverseConverter, 
			UpdateValueStrategy target2model) {
		
		target2model.setConverter(reverseConverter);
		target2model.setAfterGetValidator(validator);
		target2model.setBeforeSetValidator(validator);// check is really
														// processed
		StrategyWithAfterSetValidator model2view = new StrategyWithAfterSetValidator(
				UpdateValueStrategy.POLICY_UPDATE);
		
		model2view.setConverter(converter);
		model2view.setAfterSetValidator(validator); // check is really processed
		return model2view;
	}

	/**
	 * Binds committing text control and IntegerValidator to POJO's integer
	 * property
	 * 
	 * @param textControl
	 *            specific text control to bind
	 * @param bean
	 *            specifies source container of binding (e.g. dataSource)
	 * @param property
	 *            specifies POJO property to bind
	 * @param minValue
	 *            min value for binding validation
	 * @param maxValue
	 *            max value for binding validation
	 * @return Binding, resulting binding
	 */
	public Binding bindWithCommit(Text textControl, Object bean,
			String property, int minValue, int maxValue) {
		IntegerValidator validator = new IntegerValidator(textControl, minValue,
				maxValue);
		return bindWithCommit(textControl, bean, property, validator);
	}

	public Binding bindWithCommit(Text textControl, Object bean,
			String property, double minValue, double maxValue) {
		// Precision is fixed at 2 here, while the non-committing double overload below uses 1; the
		// extra-precision overloads let callers choose.
		IValidator validator = new DoubleValidator(textControl, minValue,
				maxValue, 2);
		return bindWithCommit(textControl, validator, bean, property);
	}
	
	public Binding bindWithCommit(Text textControl, Object bean,
			String property, double minValue, double maxValue, int precision) {
		IValidator validator = new DoubleValidator(textControl, minValue,
				maxValue, precision);
		return bindWithCommit(textControl, validator, new DoubleToStringConverter(), 
				bean, property, new StringToDoubleConverter());
	}	

	public Binding bindWithoutCommit(Text textControl, Object bean,
			String property, int minValue, int maxValue) {
		return bindWithoutCommit(textControl, bean, property, new IntegerValidator(
				textControl, minValue, maxValue));
	}

	public Binding bindWithoutCommit(Text textControl, Object bean,
			String property, double minValue, double maxValue) {
		return bindWithoutCommit(textControl, bean, property,
				new DoubleValidator(textControl, minValue, maxValue, 1));
	}
	
	public Binding bindWithoutCommit(Text textControl, Object bean,
			String property, long minValue, long maxValue) {
		return bindWithoutCommit(textControl, bean, property, new LongValidator(
				textControl, minValue, maxValue));
	}

	public Binding bindWithCommit(Text textControl, Object bean,
			String property, IntegerValidator validator) {
		return bindWithCommit(textControl, validator, new IntToStringConverter(), bean, property, new StringToIntConverter());
	}

	public Binding bindWithCommit(Text textControl,
			IValidator validator, Object bean, String property) {
		return bindWithCommit(textControl, validator, null, bean, property, null);
	}

	/**
	 * Binds POJO's property to model's property with UpdateValueStrategy
	 * POLICY_ON_REQUEST
	 * 
	 * @param bean
	 * @param beanProperty
	 * @param model
	 * @param modelProperty
	 * @return Binding
	 */
	public Binding bindWithCommit(Object bean, String beanProperty,
			Object model, String modelProperty) {
		IObservableValue target = PojoProperties.value(bean.getClass(), beanProperty)
				.observe(bean);
		IObservableValue modelSide = BeanProperties.value(
				model.getClass(), modelProperty).observe(model);
		// POLICY_ON_REQUEST means the bean-to-POJO direction moves values only on an explicit
		// update, and with a null first strategy the POJO-to-bean direction uses the default
		// policy.
		return createBinding(target, modelSide, null, new UpdateValueStrategy(
				UpdateValueStrategy.POLICY_ON_REQUEST));
	}

	public Binding bindTextEnabled(Text text, Object bean, String property) {
		// Although named for enabling, this observes the visibility of the text control.
		ISWTObservableValue target = SWTObservables.observeVisible(text);
		IObservableValue dest = BeanProperties.value(bean.getClass(), property)
				.observe(bean);
		// Bound directly through the context without createBinding, so the result is neither
		// tracked nor protected from a NullPointerException.
		return bindingContext.bindValue(target, dest);
	}

	public Binding bindWithoutCommit(Text control, IValidator validator,
			Object bean, String property, boolean readOnly) {

		IObservableValue source = SWTObservables.observeText(control,
												SWT.Modify);
		IObservableValue target = BeanProperties
				.value(bean.getClass(), property).observe(bean);

		UpdateValueStrategy source2target = new UpdateValueStrategy(
				UpdateValueStrategy.POLICY_UPDATE);
		source2target.setAfterGetValidator(validator);
		source2target.setBeforeSetValidator(validator);// check is really
														// processed
		UpdateValueStrategy target2source = new StrategyWithAfterSetValidator(
				UpdateValueStrategy.POLICY_UPDATE);
		((StrategyWithAfterSetValidator) target2source)
				.setAfterSetValidator(validator); // check is really processed
		return createBinding(source, target, source2target, target2source);
	}

	public Binding bindLocalCombo(Combo combo,
			Int2ObjectMap<String> posValueToCaptionMap, Object bean,
			String property) {

		fillComboFromCaptionMap(combo, posValueToCaptionMap);
		// Binds the selection index, not the caption, so the bean property receives the zero-based
		// combo position; it matches the caption map keys only when they are contiguous from zero.
		ISWTObservableValue source2Combo = WidgetProperties
				.singleSelectionIndex().observe(combo);

		IObservableValue dest = BeanProperties.value(
                bean.getClass(), property).observe(bean);

		return bindingContext.bindValue(source2Combo, dest);

	}

	public Binding bindWithoutCommit(Text textControl,
			Object bean, String property, IntegerValidator validator) {

		return bindWithoutCommit(textControl, validator, new IntToStringConverter(), bean, property, new StringToIntConverter());
	}
	
	public Binding bindWithoutCommit(Text textControl,
			Object bean, String property, DoubleValidator validator ) {

		return bindWithoutCommit(textControl, validator, new DoubleToStringConverter(), bean, property, new StringToDoubleConverter());
	}
	
	public Binding bindWithoutCommit(Text textControl,
			Object bean, String property, LongValidator validator ) {

		return bindWithoutCommit(textControl, validator, new LongToStringConverter(), bean, property, new StringToLongConverter());
	}
	public void fillComboFromCaptionMap(Combo combo,
			Int2ObjectMap<String> posValueToCaptionMap) {
		// Keys are copied and sorted so combo items appear in ascending key order; for keys 3, 1,
		// 2 the items follow the order 1, 2, 3.
		IntList posValues = new IntArrayList(posValueToCaptionMap.keySet()); // just
																				// to
																				// get
																				// position
																				// values
		Collections.sort(posValues);
		// Every lookup hits an existing key, so no null caption is added unless the map itself
		// holds a null value.
		for (Integer posValue : posValues) {
			combo.add(posValueToCaptionMap.get(posValue.intValue()));
		}
	}

	/**
	 * Method sorts enum values by position attribute (code)
	 * @param <V>
	 * @param combo
	 * @param posValueToCaptionMap
	 */
	public <V> void fillComboFromCaptionMap(Combo combo,
			EnumMap<? extends EnumValue, String> posValueToCaptionMap ) {
		List<EnumValue> posValues = new ArrayList<EnumValue>(posValueToCaptionMap.keySet()); //  to get position values
		// Orders items by getCode, not by enum declaration order, so the combo lists captions in
		// ascending code order; equal codes keep the map's key order because the sort is stable.
		Collections.sort(posValues, new Comparator<EnumValue>() {

			@Override
			public int compare(EnumValue o1, EnumValue o2) {
				if (o1.getCode() > o2.getCode()) return 1;
				if (o1.getCode() < o2.getCode()) return -1;
				return 0;
			}
		});
		for (EnumValue posValue : posValues) {
			combo.add(posValueToCaptionMap.get(posValue));
		}
	}

	public Binding bindWithoutCommit(Text textControl, Object bean,
			String property, double minValue, double maxValue, int precision) {
		IValidator validator = new DoubleValidator(textControl, minValue,
				maxValue, precision);
		return bindWithoutCommit(textControl, validator,  new DoubleToStringConverter(), 
				bean, property, new StringToDoubleConverter());
	}

	public Binding bindEditableComboWithoutCommit(Combo combo, Object bean,
			String property, double minValue, double maxValue, int precision) {
		IValidator validator = new DoubleValidator(combo, minValue,
				maxValue, precision);
		return bindWithoutCommit(combo, validator,  new DoubleToStringConverter(), 
				bean, property, new StringToDoubleConverter());
	}

	
	/**
	 * Using of this method in ONE DIRECTION ONLY, from the view to the model is
	 * unpredictable
	 * 
	 * @param control
	 * @param bean
	 * @param property
	 * @return
	 */
	public Binding bindVisible(Control control, Object bean, String property) {
		return bindVisible(control, bean, property, null);
	}
	
	public Binding bindVisible(Control control, Object bean, String property,
			IConverter converter) {
		// The model property is the second observable; with a null first strategy the
		// view-to-model direction uses the default policy, while this strategy copies the property
		// onto the visibility.
		ISWTObservableValue source = SWTObservables.observeVisible(control);
		IObservableValue target = BeanProperties.value(bean.getClass(), property)
				.observe(bean);
		UpdateValueStrategy target2model = new UpdateValueStrategy(
				UpdateValueStrategy.POLICY_UPDATE);
		// The converter, when given, applies only in the property-to-visibility direction.
		if (converter != null) target2model.setConverter(converter);
		return createBinding(source, target, null, target2model);
	}
	
	/**
	 * Using of this method in ONE DIRECTION ONLY, from the view to the model is
	 *  unpredictable
	 * @param control
	 * @param bean
	 * @param property
	 * @return
	 */
	public Binding bindEnabled(Control control, Object bean, String property) {
		return bindEnabled(control, bean, property, null);
	}

	
	public Binding bindEnabled(Control control, Object bean, String property,
			IConverter converter) {
		ISWTObservableValue source = SWTObservables.observeEnabled(control);
		IObservableValue target = BeanProperties.value(bean.getClass(), property)
				.observe(bean);
		UpdateValueStrategy target2model = new UpdateValueStrategy(
				UpdateValueStrategy.POLICY_UPDATE);
		if (converter != null) target2model.setConverter(converter);
		return createBinding(source, target, null, target2model);
	}

	public Binding bindWithoutCommit(Combo similarValuesCombo, Object futureTab,
			String tabVisible) {
		// Binds the combo's selection index, not its text, to the property and goes straight
		// through the context, so it is tracked but not protected from a NullPointerException.
		ISWTObservableValue combo = SWTObservables.observeSingleSelectionIndex(similarValuesCombo);
		IObservableValue model = BeanProperties.value(
	            futureTab.getClass(), tabVisible).observe(futureTab);
        Binding binding = bindingContext.bindValue(combo, model);
        bindings.add(binding);
		return binding;
	}
	
    public Binding bindProperties(Object bean, String property, Object pojo, String property2) {
        Binding binding = bindingContext.bindValue(
                    BeanProperties.value(bean.getClass(), property).observe(bean),
                    BeanProperties.value(pojo.getClass(), property2).observe(pojo));
        bindings.add(binding);
        return binding;
	}
	
    public Binding bindPropertiesWithPolicy(Object pojo, String property, Object bean, String property2) {
    	return createBinding(
               	BeanProperties.value(pojo.getClass(), property).observe(pojo),
                BeanProperties.value(bean.getClass(), property2).observe(bean),
                null, 
                new UpdateValueStrategy(UpdateValueStrategy.POLICY_UPDATE));
	}

    public Binding bindSelection(Control control, Object pojo, String pojoProperty) {
    	return bindSelection(control, pojo, pojoProperty, null, null);
	}

    public Binding bindSelection(Control control, Object pojo, String pojoProperty, IConverter fromPojoConverter,
    		IConverter toPojoConverter) {
		ISWTObservableValue model = SWTObservables.observeSelection(control);
		IObservableValue object = BeanProperties.value(pojo.getClass(), pojoProperty)
	            .observe(pojo);
		// Without a fromPojoConverter the first strategy stays null and the binding context uses
		// its default for that direction.
		UpdateValueStrategy target2model = null;
		if (fromPojoConverter != null){
			target2model = new UpdateValueStrategy(
					UpdateValueStrategy.POLICY_UPDATE);
			target2model.setConverter(fromPojoConverter);
		}
		UpdateValueStrategy model2target = new UpdateValueStrategy(
				UpdateValueStrategy.POLICY_UPDATE);
		if (toPojoConverter != null) model2target.setConverter(toPojoConverter);
		return createBinding(model, object, target2model, model2target);
	}
    public Binding bindWithCommit(Text textControl, Object pojo, String pojoProperty) {
    	// Observes text without an event type and binds with default strategies directly through
    	// the context, so no validator or converter is involved.
    	ISWTObservableValue view = SWTObservables.observeText(textControl);
		IObservableValue object = BeanProperties.value(pojo.getClass(), pojoProperty)
	            .observe(pojo);
		Binding binding = bindingContext.bindValue(view, object);
        bindings.add(binding);
		return binding;
	}

    public Binding bindWithCommit(Label label, Object pojo, String pojoProperty) {
    	ISWTObservableValue view = SWTObservables.observeText(label);
		IObservableValue object = BeanProperties.value(pojo.getClass(), pojoProperty)
	            .observe(pojo);
		Binding binding = bindingContext.bindValue(view, object);
        bindings.add(binding);
		return binding;
	}

}
