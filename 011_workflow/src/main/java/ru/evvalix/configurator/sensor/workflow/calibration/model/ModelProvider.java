/*
 * Holds the current tank's calibration table in two forms, an array of CalibrationVolumeRecord and
 * an editable list of SingleRow, and keeps the two in step. The property viewerTableN, where N is
 * the tank number taken from the ViewModel, is bound to the property of the same name on the
 * CalibrationBean obtained from BeanFactory. An array that arrives through a setter is turned into
 * SingleRow objects. Each SingleRow edit calls replaceArrayFromList, which rebuilds the array and
 * fires a change that the binding passes on to the bean. Tank numbers outside 1–6 select no table.
 */
package ru.evvalix.configurator.sensor.workflow.calibration.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;

import ru.evvalix.configurator.sensor.workflow.common.ViewModel;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;

public class ModelProvider extends AbstractPropertyChangeSupport {
	private DataBindingContext ctx       = new DataBindingContext();
	private List<SingleRow> calibrationRows;
	
	/**
	 * There are six tables, one per tank number; each starts as a one-element array holding null,
	 * which replaceListFromArray skips.
	 */
	private CalibrationVolumeRecord[] viewerTable1 = new CalibrationVolumeRecord[1];
	private CalibrationVolumeRecord[] viewerTable2 = new CalibrationVolumeRecord[1];
	private CalibrationVolumeRecord[] viewerTable3 = new CalibrationVolumeRecord[1];
	private CalibrationVolumeRecord[] viewerTable4 = new CalibrationVolumeRecord[1];
	private CalibrationVolumeRecord[] viewerTable5 = new CalibrationVolumeRecord[1];
	private CalibrationVolumeRecord[] viewerTable6 = new CalibrationVolumeRecord[1];
	private CalibrationBean calibration = BeanFactory.getBean(CalibrationBean.class, "DataBean");
	private ViewModel viewModel;
	private Binding binding;
	
	public ModelProvider(ViewModel viewModel){

		this.viewModel = viewModel;
		
		this.calibrationRows = new ArrayList<SingleRow>();
		// viewModel must be set before bind runs, because the bound property name is built from
		// its tank number.
		this.bind();
	}
	
	public List<SingleRow> getCalibrationRows() {
		return calibrationRows;
	}
	
	/**
	 * Binds this provider's viewerTable of the current tank to the CalibrationBean one
	 */
	private void bind(){
Funcs.SystemOut(this, " binded to viewerTable" + this.viewModel.getTank().getNumber() );
		// For tank 3 both sides observe "viewerTable3", so only getViewerTable3 and
		// setViewerTable3 take part for this provider.
		IObservableValue mp = BeanProperties.value(ModelProvider.class,"viewerTable" + this.viewModel.getTank().getNumber()).observe(this);
		IObservableValue cb = BeanProperties.value(CalibrationBean.class,"viewerTable" + this.viewModel.getTank().getNumber()).observe(this.calibration);
		// bindValue takes the target first and the model second, so with the default strategies
		// the bean's current table is copied into this provider when the binding is made.
		Binding binding = ctx.bindValue(mp, cb);
		setBinding(binding);
	}

	/**
	 * get viewerTableArray holded by ModelProvider
	 */
	public CalibrationVolumeRecord[] getViewerTableByTank(){
		CalibrationVolumeRecord[] result = null;
		// Returns null when the tank number is not in the range 1 to 6.
		switch(this.viewModel.getTank().getNumber()){
			case 1:
				result= this.getViewerTable1();
				break;
			case 2:
				result= this.getViewerTable2();
				break;
			case 3:
				result= this.getViewerTable3();
				break;
			case 4:
				result= this.getViewerTable4();
				break;
			case 5:
				result= this.getViewerTable5();
				break;
			case 6:
				result= this.getViewerTable6();
				break;
		}
		return result;		
	}

	/**
	 * get viewerTableArray holded by ModelProvider
	 */
	public CalibrationVolumeRecord[] getViewerTable1() {
		return viewerTable1;
	}

	public void setViewerTable1(CalibrationVolumeRecord[] viewerTable) {
		// Every numbered setter rebuilds the list in the same way, and the resulting array is
		// stored in the slot chosen by the current tank number, not by the setter's own number.
		this.replaceListFromArray(viewerTable);
	}

	/**
	 * get viewerTableArray holded by ModelProvider
	 */
	public CalibrationVolumeRecord[] getViewerTable2() {
		return viewerTable2;
	}

	public void setViewerTable2(CalibrationVolumeRecord[] viewerTable) {
		this.replaceListFromArray(viewerTable);
	}

	/**
	 * get viewerTableArray holded by ModelProvider
	 */
	public CalibrationVolumeRecord[] getViewerTable3() {
		return viewerTable3;
	}

	public void setViewerTable3(CalibrationVolumeRecord[] viewerTable) {
		this.replaceListFromArray(viewerTable);
	}
	/**
	 * get viewerTableArray holded by ModelProvider
	 */
	public CalibrationVolumeRecord[] getViewerTable4() {
		return viewerTable4;
	}

	public void setViewerTable4(CalibrationVolumeRecord[] viewerTable) {
		this.replaceListFromArray(viewerTable);
	}

	/**
	 * get viewerTableArray holded by ModelProvider
	 */
	public CalibrationVolumeRecord[] getViewerTable5() {
		return viewerTable5;
	}

	public void setViewerTable5(CalibrationVolumeRecord[] viewerTable) {
		this.replaceListFromArray(viewerTable);
	}
	
	/**
	 * get viewerTableArray holded by ModelProvider
	 */
	public CalibrationVolumeRecord[] getViewerTable6() {
		return viewerTable6;
	}

	public void setViewerTable6(CalibrationVolumeRecord[] viewerTable) {
		this.replaceListFromArray(viewerTable);
	}
	/**
	 * set viewerTableArray holded by ModelProvider
	 */
	public void setViewerTableFromArray(CalibrationVolumeRecord[] vtLOCAL){
		CalibrationVolumeRecord[] oldValue;
		switch(this.viewModel.getTank().getNumber()){
			case 1:
				oldValue= this.viewerTable1;
				this.viewerTable1 = vtLOCAL;
				// Firing under the exact property name lets the binding carry the new array to the
				// matching bean property.
				this.firePropertyChange("viewerTable1", oldValue, vtLOCAL);
				break;
			case 2:
				oldValue= this.viewerTable2;
				this.viewerTable2 = vtLOCAL;
				this.firePropertyChange("viewerTable2", oldValue, vtLOCAL);
				break;
			case 3:
				oldValue= this.viewerTable3;
				this.viewerTable3 = vtLOCAL;
				this.firePropertyChange("viewerTable3", oldValue, vtLOCAL);
				break;
			case 4:
				oldValue= this.viewerTable4;
				this.viewerTable4 = vtLOCAL;
				this.firePropertyChange("viewerTable4", oldValue, vtLOCAL);
				break;
			case 5:
				oldValue= this.viewerTable5;
				this.viewerTable5 = vtLOCAL;
				this.firePropertyChange("viewerTable5", oldValue, vtLOCAL);
				break;
			case 6:
				oldValue= this.viewerTable6;
				this.viewerTable6 = vtLOCAL;
				this.firePropertyChange("viewerTable6", oldValue, vtLOCAL);
				break;
		}
	}

	/**
	 * Replaces viewerTableArray from list
	 * 
	 */
	
	public void replaceArrayFromList(){
		// Rows are copied in list order, and each keeps its rowid.
		CalibrationVolumeRecord[] viewerTable = new CalibrationVolumeRecord[this.calibrationRows.size()];
		int i=0;
		CalibrationVolumeRecord vtRow;
		for(SingleRow row : this.calibrationRows) {
			vtRow = new CalibrationVolumeRecord(row.getRowid());
			vtRow.setVolume(row.getLiter());
			// SingleRow sensors 1–6 map to record sensors 0–5.
			vtRow.setIndSensor0(row.getSensor1());
			vtRow.setIndSensor1(row.getSensor2());
			vtRow.setIndSensor2(row.getSensor3());
			vtRow.setIndSensor3(row.getSensor4());
			vtRow.setIndSensor4(row.getSensor5());
			vtRow.setIndSensor5(row.getSensor6());
			viewerTable[i++] = vtRow;
		}
		this.setViewerTableFromArray(viewerTable);
	}
	
	
	/**
	 * Replaces list from viewerTableArray
	 * 
	 */
	private void replaceListFromArray(CalibrationVolumeRecord[] viewerTable){
		// A new list replaces the old one, so values held by earlier SingleRow objects no longer
		// reach this table.
		this.calibrationRows= new ArrayList<SingleRow>();
		SingleRow row;
		for(CalibrationVolumeRecord vtRow : viewerTable){
			if(vtRow!=null){
				// Each SingleRow constructor runs its setters, and each setter calls
				// replaceArrayFromList, so the table is rebuilt from the partly filled list while
				// rows are being added.
				row = new SingleRow(vtRow.getVolume(), vtRow.getIndSensor0(), vtRow.getIndSensor1(),  vtRow.getIndSensor2(), vtRow.getIndSensor3(),  vtRow.getIndSensor4(), vtRow.getIndSensor5(), this, vtRow.getRowid());
				this.calibrationRows.add(row);
			}
		}
		// If there are no non-null records, the stored array is left as it was; otherwise this
		// final rebuild stores the complete table.
		if(!this.calibrationRows.isEmpty()){
			this.replaceArrayFromList();
		}
	}

	public Binding getBinding() {
		return binding;
	}

	public void setBinding(Binding binding) {
		this.binding = binding;
	}

}
