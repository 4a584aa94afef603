/*
 * Connects the configurator UI to terminal settings files and to the device. Import parses an XML
 * file into the shared document, copies it into the preferences container and queues a save
 * command on the transport job. Export may first queue calibration reads, then lets the user pick
 * a file, fills the document from preferences and writes it out. Save results come back through
 * handleCommandSend, which reports them and queues a configuration read. Dump and restore write or
 * read a second-generation configuration file chosen through a dialog.
 */
package ru.evvalix.configurator.terminal.workflow;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.UIJob;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.ICommandData;
import ru.evvalix.configurator.terminal.core.ITransportJob;
import ru.evvalix.configurator.terminal.core.ITransportJobHandler;
import ru.evvalix.configurator.terminal.core.commands.CommandPriority;
import ru.evvalix.configurator.terminal.core.commands.StandartCommandImpl;
import ru.evvalix.configurator.terminal.shared.BeanFactory;
import ru.evvalix.configurator.terminal.shared.IFirmware;
import ru.evvalix.configurator.terminal.shared.IImportExportAdapter;
import ru.evvalix.configurator.terminal.shared.IImportExportDocument;
import ru.evvalix.configurator.terminal.shared.SignalCatcher;
import ru.evvalix.configurator.terminal.workflow.data.DataReadConfiguration;
import ru.evvalix.configurator.terminal.workflow.data.DataSaveConfiguration;
import ru.evvalix.configurator.terminal.workflow.data.DataSaveConfiguration130;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtDataReadConfiguration;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtDataSaveConfiguration;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ReadCalibrationData;
import ru.evvalix.configurator.terminal.workflow.dialog.Export;
import ru.evvalix.configurator.terminal.workflow.importexport.Document;
import ru.evvalix.configurator.terminal.workflow.importexport.Document2;
import ru.evvalix.configurator.terminal.workflow.importexport.DocumentReader;
import ru.evvalix.configurator.terminal.workflow.importexport.DocumentWriter;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.LlsDataSource;
import ru.evvalix.configurator.terminal.workflow.preferences.VehicleId;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSType;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Class adapts import/export data access to form to UI object
 */
public class ImportExportAdapter implements IImportExportAdapter, ITransportJobHandler {

   private    	final PartsContainer		    preferences;
   private    	final IFirmwareConfig		    config;

   private      final IFirmware                  firmware;

   /**
    * The one document that doImport reads into and doExport writes from; the constructor replaces
    * it with Document2 when generation is 2.
    */
   private      IImportExportDocument           document = new Document();
   private      final ITransportJob 			transportJob;
   private      final MonitoringData            monitoringData;

   /**
    * saveConfig picks its save command from this: 1 or 2 each pick a command, and any other value
    * makes saveConfig queue nothing.
    */
   private      int                             generation;
   /**
    * Matters only for generation 1, where together with firmware version 130 or higher it selects
    * DataSaveConfiguration130.
    */
   private      boolean                         usbDevice;

   /**
    * Set only after a fully successful import and never reset; while true, a generation-2 export
    * skips the calibration reads.
    */
   private      boolean                         doneImport;

   /**
    * Holds the last calibration command built in doExport's sensor loop.
    */
   private      ReadCalibrationData             readCalibrationData;
    
   /**
    * Creates the import/export adapter; generation 2 uses the extended document format
    * @param config
    * @param monitoringData
    */
   public ImportExportAdapter(int generation, IFirmware firmware, IFirmwareConfig config, PartsContainer preferences, MonitoringData monitoringData, ITransportJob transportJob, boolean usbDevice) {
       this.monitoringData = monitoringData;
       this.firmware                = firmware;
       this.config                  = config;
       this.preferences             = preferences;
       this.generation              = generation;
       if(generation == 2)
           document = new Document2();
       this.usbDevice               = usbDevice;
       
       this.transportJob = transportJob;
       
   }
   
   @Override
   public void doImport() {
       // A null name means the file dialog was cancelled, so nothing is read or saved.
       String filename = promptFilename();
       if (filename == null)
           return;
       
       DocumentReader reader = new DocumentReader(document, filename, preferences);
       try {
           reader.read();
           
           // Order matters: the file must be parsed into the document before its values are copied
           // into preferences, and the save command built next takes its data from preferences.
           config.getTerminalImporterExporter().readDocument(document, preferences);
           
           // The device's answer to this save is reported separately through handleCommandSend.
           saveConfig();
           
           showInfoMessage(I18n.getMessageForKey("ImportExportAdapter.Import.Success"));
           doneImport = true;
       } catch(IOException e) {
           showErrorMessage(String.format(I18n.getMessageForKey("Common.File.Missing"), filename));
           Funcs.SystemOut(this, LogLevel.ERROR, "IOException while reading file: " + e);
       } catch(Exception e) {
           showErrorMessage(I18n.getMessageForKey("Common.File.Damaged"));
           Funcs.SystemOut(this, LogLevel.ERROR, "Got error while reading external xml file: " + e); 
       }
       
   }

   public void dispose() {
       
   }

   public void activate() {
       
   }
   
   @Override
   public void doExport() {
       setDefaultValuesForDocument(document);
       
       if (generation == 2 && !doneImport){

           // Read calibration data only if LLSType is set to Digital level sensors
           if(preferences.getPart(LLSType.class).getValue() == LlsDataSource.DIGITAL_LLS){
               // Queues one high-priority ReadCalibrationData for each sensor number 1 through 6,
               // with this adapter as the handler.
               int numberOfSensors = 6;
               for(int i = 1; i < numberOfSensors + 1; i++){
                   readCalibrationData = new ReadCalibrationData(preferences,i);
                   StandartCommandImpl cmd = new StandartCommandImpl(readCalibrationData, CommandPriority.HIGH);
                   transportJob.addCommand(this, cmd); 
               }
           }
       }

       
       Export dlg = new Export(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), document, preferences);
       try {
           // The dialog returns the chosen file name, or null on cancel, in which case nothing is
           // written.
           String fname = (String) dlg.open();
           if (fname == null)
               return;

           // The document is filled from preferences before DocumentWriter writes it to the chosen
           // file; the EXPORT event and success message follow only if writing did not throw.
           config.getTerminalImporterExporter().writeDocument(document, preferences);
           DocumentWriter writer = new DocumentWriter(preferences, document, fname);
           writer.write();
           firmware.getAdaptersEventsBroadcaster().fireEvent(this, "EXPORT");
           showInfoMessage(I18n.getMessageForKey("ImportExportAdapter.Export.Success"));  
       } catch(Exception e) {
    	   // A failed export is only printed and logged; no error dialog is shown.
    	   e.printStackTrace();
    	   
           Funcs.SystemOut(this, LogLevel.ERROR, "Got error while exporting: " + e); 
       }        
   }
   
   /**
    * Builds a fresh document of the right format instead of using the shared field, so callers get
    * current preferences without touching the import/export document.
    */
   public IImportExportDocument generateDocument() {
       IImportExportDocument doc = null;
       if (generation == 2)
           doc = new Document2();
       else
           doc = new Document();
       
       setDefaultValuesForDocument(doc);
       config.getTerminalImporterExporter().writeDocument(doc, preferences);
       return doc;
   }
   
   protected void setDefaultValuesForDocument(IImportExportDocument d) {
       // Passes 1000 as idle RPM and 5500 as critical RPM to the document's if-null setters before
       // it is exported or generated.
       d.setRpmIdlingIfNull(1000);
       d.setRpmCriticalIfNull(5500);
   }
   
   protected String promptFilename() {
       // Offers XML files first, with an all-files fallback.
       FileDialog fd = new FileDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
       fd.setFilterExtensions(new String[] { "*.xml", "*.*" });
       return fd.open();
   }
   
   private void showErrorMessage(final String message) {
       // Scheduled as a UIJob, so the error dialog opens later on the UI thread and the caller is
       // not blocked.
       UIJob showMessageJob = new UIJob(PlatformUI.getWorkbench().getDisplay(), "ShowImportExportMessage") {
           
           @Override
           public IStatus runInUIThread(IProgressMonitor monitor) {
               MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), I18n.getMessageForKey("Common.Error"), message);
               return Status.OK_STATUS;
           }
       };
       showMessageJob.schedule();
   }

   @Override
   public void handleCommandSend(ICommandData data) {
	   // Results of any command data that is not a DataSaveConfiguration are ignored here.
	   if (data instanceof DataSaveConfiguration)
	   {
		   if (!data.isOk()) {
            showErrorMessage(I18n.getMessageForKey("Common.File.Notsaved"));
            // The save outcome is recorded on the firmware object as well as shown to the user.
            firmware.setSaveOk(false);
		   } else {
            showInfoMessage(I18n.getMessageForKey("ImportExportAdapter.Prefs.Success"));
            firmware.getAdaptersEventsBroadcaster().fireEvent(this, "EXPORT");
            firmware.setSaveOk(true);
		   }           
		   // The configuration is read back after every save result, whether it succeeded or
		   // failed.
		   refreshConfig();
	   }
   }

   private void showInfoMessage(final String message) {
       // syncExec runs on the UI thread and blocks the caller until the information dialog is
       // closed.
       PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
           
           @Override
           public void run() {
               MessageDialog.openInformation(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), I18n.getMessageForKey("Common.Info"), message);     
           }
       });
   }

   private void saveConfig()
   {
     // Example: generation 1 with firmware version 129 over USB, or 130 over a non-USB link,
     // queues the plain DataSaveConfiguration; 130 over USB queues DataSaveConfiguration130.
     if (generation == 1)
	 {
     if (this.monitoringData.getFirmwareVersion().getFirmwareVersion() >= 130 && usbDevice)
     {
          final StandartCommandImpl command = new StandartCommandImpl(new DataSaveConfiguration130(preferences), CommandPriority.HIGH);
         transportJob.addCommand(this, command);			   	       
     } else {
	    final StandartCommandImpl command = new StandartCommandImpl(new DataSaveConfiguration(preferences), CommandPriority.HIGH);
		transportJob.addCommand(this, command);			   
	}

	 } 
	 else if (generation == 2)
	 {
	    // Generation 2 saves with a null file argument, unlike goDump, which passes the chosen
	    // file.
	    final StandartCommandImpl command = new StandartCommandImpl(new ExtDataSaveConfiguration(preferences,null), CommandPriority.HIGH);
		transportJob.addCommand(this, command);			   
	 }
	}
   
    private void refreshConfig()
    {
        final StandartCommandImpl command = new StandartCommandImpl(new DataReadConfiguration(preferences), CommandPriority.HIGH);
        transportJob.addCommand(this, command);               
    }

    /**
     * If the user cancels, FileDialog.open returns null and new File(null) throws
     * NullPointerException, which goDump and goRrestore catch as a cancel.
     */
    private File fileDialogForDump(String title,int type , String filename)
    {
        FileDialog fd = new FileDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), type);

        if (filename!=null) 
          fd.setFileName(filename);
        fd.setText(title);
        // Save dialogs ask before overwriting an existing file.
        if (type==SWT.SAVE)
          fd.setOverwrite(true);
        fd.setFilterExtensions(new String[] { "*.ocf", "*.*" });
        return new File(fd.open());
    }

    @Override
    public void goDump()
    {
        try{
            // The generation here comes from the SignalCatcher bean, not from the generation
            // passed to the constructor.
            SignalCatcher sc = (SignalCatcher) BeanFactory.getBean(SignalCatcher.class, "SignalCatcher");
            boolean sec = sc.getGeneration().isSecondGeneration();
            if (sec)
            {
                VehicleId vehicleId = preferences.getPart(VehicleId.class); 
                String registrationNumber = vehicleId.getRegistrationNumber();
                // Builds the suggested file name, e.g. registration "AB123" and id 42 give "AB123
                // (42)", while a null registration gives "(42)".
                if (registrationNumber==null)
                  registrationNumber="";
                else
                  registrationNumber+=" ";
                String id = new Long(preferences.getPart(VehicleId.class).getData()).toString();
                ExtDataSaveConfiguration dmp = new ExtDataSaveConfiguration(preferences,
                              fileDialogForDump(I18n.getMessageForKey("FASPerspective.menus.Terminal.Dump"),SWT.SAVE,registrationNumber+"("+id+")"));
                // Writing goes to the file given to the constructor, with null as the stream
                // argument.
                dmp.writeExternal(null);
            }
            else
            {
                Funcs.errorMsg(I18n.getMessageForKey("ImportExportAdapter.Invalid.Operation"));
            }        
        } catch (NullPointerException e) {
            // a cancelled dialog is ignored
        } catch (Exception e) {
            showErrorMessage(I18n.getMessageForKey("Common.File.Notsaved"));
            Funcs.SystemOut(this, LogLevel.ERROR, "Got error while writing dump: " + e);
        }
    }

    @Override
    public void goRrestore()
    {
        try{
            SignalCatcher sc = (SignalCatcher) BeanFactory.getBean(SignalCatcher.class, "SignalCatcher");
            boolean sec = sc.getGeneration().isSecondGeneration();
            if (sec)
            {
                ExtDataReadConfiguration rstr = new ExtDataReadConfiguration(preferences,
                          fileDialogForDump(I18n.getMessageForKey("FASPerspective.menus.Terminal.Restore"),SWT.OPEN,null));
                // Reads from the file given to the constructor, with null as the stream argument.
                rstr.readExternal(null);
                // readExternal keeps its own errors and reports a damaged file only as ERROR_PARSING
                if (rstr.getError() == CommandErrorCode.ERROR_PARSING)
                    showErrorMessage(I18n.getMessageForKey("Common.File.Damaged"));
            }
            else
            {
                Funcs.errorMsg(I18n.getMessageForKey("ImportExportAdapter.Invalid.Operation"));
            }
        } catch (NullPointerException e) {
            // a cancelled dialog is ignored
        } catch (Exception e) {
            // Any failure other than a cancelled dialog is shown as a damaged file and logged.
            showErrorMessage(I18n.getMessageForKey("Common.File.Damaged"));
            Funcs.SystemOut(this, LogLevel.ERROR, "Got error while restoring dump: " + e);
        }        
    }
}
