/*
 * Base for monitor parameter editor sections. init creates a new DataBindingContext and Binder,
 * calls the subclass createControls and then bindControls, and attaches change listeners to
 * binding targets so edits set the changed flag. Enable and expand requests made before the
 * section exists are stored and applied in init. isValid and commit walk visibleBindings and skip
 * the work when the section is disabled. dispose releases the bindings and then the section.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.observable.ChangeEvent;
import org.eclipse.core.databinding.observable.IChangeListener;
import org.eclipse.core.internal.databinding.beans.BeanObservableValueDecorator;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.internal.databinding.swt.SWTObservableValueDecorator;
import org.eclipse.jface.internal.databinding.swt.SWTVetoableValueDecorator;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

import ru.evvalix.configurator.terminal.shared.BeanFactory;
import ru.evvalix.configurator.terminal.shared.SignalCatcher;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.ChangeLog;
import ru.evvalix.configurator.utils.shared.ChangeLogBean;

/**
 * Класс-шаблон калькулятора редактора параметров монитора
 * (FormEditor, Tab)
 * 
 */
public abstract class AbstractEditor implements Hidable {

	// Исходящий сигнал на записи в порты
	protected SignalCatcher control =
		(SignalCatcher) BeanFactory.getBean(SignalCatcher.class, "SignalCatcher");
	// Модель изменений монитора
	protected ChangeLog chgLog =
		(ChangeLog) ChangeLogBean.getBean(ChangeLog.class, "ChangeLog");
	// Модель связывания всех визуальных компонентов редактора с 
	// объектами полей ввода группы
	protected CopyOnWriteArrayList<Binding> visibleBindings =
		new CopyOnWriteArrayList<Binding>();
	// Контейнер настроечных/мониторинговых классов
	protected PartsContainer preferences;
	// Список объектов полей ввода для последующего отображения
	protected PartsCollection parts = new PartsCollection();
	// "Связыватель"
	protected Binder binder;
	// Вспомогательный класс для построения визуальных компонентов
	protected ControlsBuilder builder;
	// Ссылка на секцию вставки визуальных компонентов
	protected Section section;
	/**
	 * Created again on each init and wrapped by the new Binder, so bindings from an earlier init
	 * are not reused.
	 */
	protected DataBindingContext bindingContext;

	// Флаг изменения данных
	protected boolean changed = false;
	// Флаг утилизации
	protected boolean disposed = false;
	// Флаг первоначального состояния для чекбокса значения состояния
	protected boolean initialSectionEnableState = true;
	// Флаг первоначального состояния для свернутости визуальных компонентов
	protected boolean initialSectionExpandedState = true;
	// Контейнер под компоненты
	protected Composite parent;

	/**
	 * Set from outside; reflowEditorPage does nothing while it is null.
	 */
	protected EditorPageReflower pageReflower;
	
	public void init(FormToolkit toolkit,
					 Composite parent,
					 PartsContainer preferences,
					 MonitoringData data) {
		this.preferences = preferences;
		this.parent = parent;
		// Cleared before the subclass binds again, so a repeated init does not keep old bindings.
		this.visibleBindings.clear();
		bindingContext = new DataBindingContext();
		binder = new Binder(bindingContext);
		builder = new ControlsBuilder();
		createControls(toolkit, parent);
		// Applies the state stored by setEnabled or setExpanded while the section did not exist
		// yet.
		if (section != null){
			section.setEnabled(initialSectionEnableState);
			section.setExpanded(initialSectionExpandedState);
		}

		bindControls(preferences, data);
		// Must follow bindControls, because listeners go only on bindings that already exist.
		addControlsChangedListener();

		changed = false;
	}

	protected void addControlsChangedListener() {
		// The loop stops at the first null binding and returns at the first binding without a
		// target, so later bindings get no listener.
		for (Binding binding: visibleBindings) {
			if (binding == null) break;
			if (binding.getTarget() != null) {
				binding.getTarget().addChangeListener(new IChangeListener() {
					@Override
					public void handleChange(ChangeEvent event) {
						// An editor whose class simple name equals ThresholdPage, ignoring case,
						// never sets changed through these listeners.
						if (AbstractEditor.this.getClass().getSimpleName().
							equalsIgnoreCase("ThresholdPage")) {
								return;
						}
						changed = true;						
					}
					});
			} else {
				return;
			}
		}		
	}
	
	protected abstract void createControls(FormToolkit toolkit, Composite parent);
	
	protected abstract void bindControls(PartsContainer preferences, 
										 MonitoringData data);
	
	public boolean isValid() {
		// A disabled section counts as valid, so its bindings are not checked.
		if (!isSectionEnabled()) return true;
		
		for (Binding binding: visibleBindings){
			// Связывания без цели или статуса пропускаются
			try {
				Widget wl = null;
				try {
	           		// Three decorator types are tried in turn only to log the widget and its
	           		// value; if none matches, the exception is printed and validation goes on.
	           		SWTVetoableValueDecorator d1 = (SWTVetoableValueDecorator) binding.getTarget();
	           		wl = d1.getWidget();
	           		Funcs.debugInfo(this, "\t "+getClass().getName()+" bind widget: " +
	    	    			wl + " value:" + d1.getValue());
	           	}catch(ClassCastException ex1){
	           		try {
	               		SWTObservableValueDecorator d2 = (SWTObservableValueDecorator) binding.getTarget();
	               		wl = d2.getWidget();
	               		Funcs.debugInfo(this, "\t "+getClass().getName()+" bind widget: " +
	       	    			wl + " value:" + d2.getValue());
	               	}catch(ClassCastException ex){
	               		try{
		               		BeanObservableValueDecorator d3 = (BeanObservableValueDecorator) binding.getTarget();
		               		Funcs.debugInfo(this, "\t "+getClass().getName()+
		               				" bind widget: " + d3.getPropertyDescriptor().getName());
	                	}catch(Exception e) {
	                		e.printStackTrace();
	                	}
	               	}
	           	}
				// The first binding with a non-OK status makes the whole editor invalid; a
				// NullPointerException here skips that binding.
				if (!((IStatus) binding.getValidationStatus().getValue()).isOK()) {
					Funcs.debugInfo(this, "\t\t FALSE");
					return false;
				}
			} catch (NullPointerException e) {
			}
		}
		return true;
	}

	public void commit() {
		// changed is cleared even when the section is disabled and nothing is written to the
		// model.
		changed = false;
		if (!isSectionEnabled()) return;
		
		for (Binding binding: visibleBindings){
			try{
				// A failing binding is logged and skipped, and the remaining bindings are still
				// committed.
				binding.updateTargetToModel();
			}catch(Exception e){
				Funcs.SystemOut(this, "NPE:"+getClass().getSimpleName());
			}
		}
	}
	
	protected boolean isSectionEnabled() {
		if (section != null && !section.isEnabled()) {
			return false;
		}		
		return true;
	}
	
	public boolean isChanged() {
		// A collapsed or missing section always reports no changes.
		return isVisible() ? changed : false;
	}
	
	@Override
	public void setVisible(boolean visible) {
		throw new RuntimeException("Not yet implemented!");
	}

	@Override
	public boolean isVisible() {
		if (section != null) {
			return section.isExpanded();
		}
		return false;
	}

	public void setEnabled(boolean enabled) {
		// Before createControls has made the section, the value is only stored for init to apply.
		if (section == null) {
			initialSectionEnableState = enabled;
		}
		else {
			section.setEnabled(enabled);
		}
	}

	public boolean isEnabled() {
		if (section == null) {
			// Before init has created a section, this getter throws instead of returning the
			// stored value.
			throw new RuntimeException("Not yet implemented!");
		}
		return section.isEnabled();
	}

	public void setExpanded(boolean expanded) {
		if (section == null) {
			initialSectionExpandedState = expanded;
		}
		else {
			section.setExpanded(expanded);
		}
	}

	public boolean isExpanded() {
		if (section == null) {
			throw new RuntimeException("Not yet implemented!");
		}
		return section.isExpanded(); 
	}

	public void dispose() {
		// Needs init to have run, because binder is created only there.
		binder.disposeBindings();
		disposeControls();
		disposed = true;
	}
	
	protected void disposeControls() {
		try{
			if (section != null) section.dispose();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void resetChanged() {
		changed = false;
	}
	
	public boolean isDisposed() {
		return disposed;
	}
	
	protected void visibleBindingsAdd(Binding binding){
		// Removing and then adding moves an existing binding to the end, so the list holds no
		// duplicates.
		if (visibleBindings.contains(binding)) 
			visibleBindings.remove(binding);
		visibleBindings.add(binding);
	}
	
	public List<AbstractEditor> getParts() {
		return parts.getVisibleParts();
	}

	/**
	 * Composites are only walked; only leaf controls are enabled or disabled.
	 */
	public static void setEnabled(Control control, boolean enabled) {
		if (control == null) return;
		
		if (control instanceof Composite) {
			for (Control c : ((Composite) control).getChildren()) {
				setEnabled(c, enabled);
			}
		} else {
			control.setEnabled(enabled);
		}
	}
	
	public void onSuccessSettingsSave() {
		// override if needed
	}

	public EditorPageReflower getPageReflower() {
		return pageReflower;
	}

	public void setPageReflower(EditorPageReflower pageReflower) {
		this.pageReflower = pageReflower;
	}

	public void reflowEditorPage() {
		if (pageReflower != null) {
			// The parent is laid out first, so the page reflow uses the new control sizes.
			if (parent != null)
				parent.layout();
				
			pageReflower.reflowPage();
		}
	}
}
