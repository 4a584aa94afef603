/*
 * Listens for SWT key events, records which modifier keys were seen, and turns function keys into
 * workbench commands depending on the active perspective. handleEvent first updates the modifier
 * flags from the key code. It then reads the active perspective label and passes the event to one
 * of three dispatchers. Each dispatcher is a switch on the key code that runs a command by id
 * through Funcs.executeCmd. Keys without a case, and perspectives other than the three named, do
 * nothing.
 */
package ru.evvalix.configurator.handlers;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

import ru.evvalix.configurator.utils.Funcs;

public class KeyBindingHandler implements Listener
{
  /**
   * These aliases of SWT constants are compile-time constants, which is what lets them appear as
   * case labels in the switches below.
   */
  public static final int F1=SWT.F1;
  public static final int F2=SWT.F2;
  public static final int F3=SWT.F3;
  public static final int F4=SWT.F4;
  public static final int F5=SWT.F5;
  public static final int F6=SWT.F6;
  public static final int F7=SWT.F7;
  public static final int F8=SWT.F8;
  public static final int F9=SWT.F9;
  public static final int F10=SWT.F10;
  public static final int F=0x66;
  public static final int T=0x74;
  public static final int S=0x73;
  public static final int G=0x67;
  public static final int Y=0x79;
  public static final int D=0x64;
  public static final int I=0x69;
  public static final int O=0x6f;


  // sometimes bit mask
  public static final int CTRL=SWT.CTRL;
  public static final int ALT=SWT.ALT;
  public static final int SHIFT=SWT.SHIFT;

  /**
   * handleEvent only ever sets these to true when the matching modifier key code arrives; setting
   * them back is left to the public setters.
   */
  private boolean ctrlHeld=false;
  private boolean altHeld=false;
  private boolean shiftHeld=false;

  @Override
  public void handleEvent( Event event )
  {
    // Modifier tracking runs before dispatch. A modifier press is recorded and then still passed
    // to a dispatcher, where it matches no case.
    switch ( event.keyCode )
    {
      case ALT: setAltHeld( true ); break;
      case SHIFT: setShiftHeld( true ); break;
      case CTRL: setCtrlHeld( true ); break;
    }
    String perspectiveLabel = Funcs.getActivePerspectiveName();
    // Labels are compared ignoring case, so a label of "calibration perspective" still selects the
    // calibration bindings.
    if ( perspectiveLabel.equalsIgnoreCase( "Calibration Perspective" ) )
    {
      executeCalibrationHandlers( event );
    }
    else if ( perspectiveLabel.equalsIgnoreCase( "newLLSPerspective" ) )
    {
      executeSensorHandlers( event );
    }
    else if ( perspectiveLabel.equalsIgnoreCase( "LLDPerspective" ) )
    {
      executeIndicatorHandlers( event );
    }
  }

  private void executeCalibrationHandlers( Event event )
  {
    switch ( event.keyCode )
    {
      // In this perspective F1 through F8 each run one command; F9, F10 and the letter constants
      // have no case and are ignored.
      case F1:
        Funcs.executeCmd( this, "evvalix.monitor.perspectives.sensor.actions.diagramm" ) ;break;
      case F2:
        Funcs.executeCmd( this, "ru.evvalix.monitor.perspectives.sensor.actions.export.file" ) ;break;
      case F3:
        Funcs.executeCmd( this, "ru.evvalix.monitor.perspectives.sensor.actions.import.file" ) ;break;
      case F4:
        Funcs.executeCmd( this, "ru.evvalix.monitor.preference.swsyncro.on" ) ;break;
      case F5:
        Funcs.executeCmd( this, "ru.evvalix.monitor.preference.swsyncro.off" ) ;break;
      case F6:
        Funcs.executeCmd( this, "ru.evvalix.monitor.preference.tosensor" ) ;break;
      case F7:
        Funcs.executeCmd( this, "ru.evvalix.monitor.perspectives.sensor.actions.add" ) ;break;
      case F8:
        Funcs.executeCmd( this, "ru.evvalix.monitor.perspectives.sensor.actions.remove" ) ;break;
    }
  }

  private void executeSensorHandlers( Event event )
  {
    switch ( event.keyCode )
    {
      // F6 is the only key bound here, and it runs a different command id than F6 does in the
      // calibration perspective.
      case F6:
        Funcs.executeCmd( this, "ru.evvalix.monitor.perspectives.sensor.actions.tocalibration" ) ;break;
    }
  }

  private void executeIndicatorHandlers( Event event )
  {
    switch ( event.keyCode )
    {
      // No keys are bound for this perspective, so every event routed here is ignored.
      default:
        break;
    }
  }

  public boolean isCtrlHeld()
  {
    return ctrlHeld;
  }

  public void setCtrlHeld( boolean ctrlHeld )
  {
    this.ctrlHeld=ctrlHeld;
  }

  public boolean isAltHeld()
  {
    return altHeld;
  }

  public void setAltHeld( boolean altHeld )
  {
    this.altHeld=altHeld;
  }

  public boolean isShiftHeld()
  {
    return shiftHeld;
  }

  public void setShiftHeld( boolean shiftHeld )
  {
    this.shiftHeld=shiftHeld;
  }
}
