/*
 * Shows the history panel and starts a history read the first time the view paints after it has
 * had focus. createPartControl creates a scrolled form, resets its body layout, attaches a paint
 * listener and places the History component in the body. The mOver flag ties focus to reading:
 * setFocus sets it, and SettingsView clears it. Clearing it also resets the bus's history-read
 * mark, so the next paint with focus reads again.
 */
package ru.evvalix.configurator.sensor.screens.root;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.eclipse.ui.part.ViewPart;

import ru.evvalix.configurator.sensor.screens.History;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;

public class HistoryView extends ViewPart {

	public static final String ID = "ru.evvalix.monitor.perspectives.sensor.historyview";
    private final ControlBus   control = (ControlBus)BeanFactory.getBean(ControlBus.class, "ControlBus");
    private FormToolkit        toolkit = null;
    private ScrolledForm       form;
    private Composite          workComposite;
    private boolean            mOver   = false;

	/**
	 * Disposes existing children, sets a one-column layout and attaches the read-on-paint listener
	 * to the form body.
	 */
	private void workCompositeLayout() {
    	// Disposing elements
    	Control[] elements = this.workComposite.getChildren();
		for(int i = 0; i< elements.length; i++){
    		Control e = elements[i];
    		// Skips children that are already disposed, since disposing them again would raise an
    		// SWT error.
    		if(!e.isDisposed()){
    			e.dispose();
    		}
    	}
		// Creating workCompositeLayout
		TableWrapLayout tableWrapLayout = new TableWrapLayout();
		tableWrapLayout.numColumns = 1;
		this.workComposite.setLayout(tableWrapLayout);
		
		/**
		 *	Подключение PaintListener-а, ожидающего отрисовку компонента:
		 *	при отрисовке запускается чтение истории, если она ещё не прочитана.
		 * */
		this.workComposite.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent event) {
				// Reads only when the view has had focus and the bus says history is not yet read;
				// for example, after setFocus and then setmOver(false), the next paint with focus
				// fires LLS_READ_HISTORY again.
				if(mOver && !control.isHistoryRead()){
					control.setWalkToHistoryRead(true);
					control.fireRuntimeEvent(RuntimeEvent.LLS_READ_HISTORY);
				}
			}
		});

		TableWrapData layoutData = new TableWrapData(TableWrapData.FILL);
		this.workComposite.setLayoutData(layoutData);		
		
		// The true/true arguments drop cached sizes and lay out all descendants, not just the
		// direct children.
		this.workComposite.layout(true, true);
	}
	
	@Override
	public void createPartControl(Composite parent) {
        try {
            this.toolkit = new FormToolkit(parent.getDisplay());
        	// Creating ScrolledForm in root Composite;
        	this.form = this.toolkit.createScrolledForm(parent);
        	// Binding inner Composites and some else, into root Composite;
            this.workComposite = this.form.getBody();
            // Setting HistoryView's layout
            workCompositeLayout();
            // Creating LLS History
            @SuppressWarnings("unused")
            History history = new History(this.workComposite, this.toolkit);
            
        } catch (Exception ex) {
            ex.printStackTrace(System.err);
        }                       
        // Outside the try, so the title is set even if building the form failed.
        setViewTitle(I18n.getMessageForKey("MainFrameLLS.hdrs.History"));
	}

	@Override
	public void setFocus() {
		// Focus only arms the paint listener; the read itself waits for the next paint.
		setmOver(true);
	}
	
	public void setViewTitle(String title){
		this.setPartName(title);
	}
	
	public boolean ismOver() {
		return mOver;
	}

	public void setmOver(boolean mOver) {
		this.mOver = mOver;
		/** Если переходим на другую страницу - стираем 
		 * запись внутри ControlBus'a */
		if(!mOver){
			// Resetting the mark here is what lets a later return to this view start a fresh read.
			control.setHistoryRead(false);
		}
	}
}
