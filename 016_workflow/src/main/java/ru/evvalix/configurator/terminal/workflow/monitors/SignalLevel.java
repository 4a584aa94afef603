/*
 * Maps a signal level reading to one of seven bands, each with its own icon image. getLevel
 * returns INVALID when the reading is flagged as not valid. Otherwise it asks each constant's
 * isThat in declaration order and returns the first match, so a reading covered by two bands goes
 * to the earlier one. The images are created once, when the enum class is initialised, and every
 * caller shares them through getImage.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import org.eclipse.swt.graphics.Image;

import ru.evvalix.configurator.terminal.workflow.Activator;

public enum SignalLevel {
	ZERO() {
		public Image getImage(){
			return imgLevelZero;
		}
		protected boolean isThat(int level) {
			if (level>=0 && level<20)
				return true;
			else
				return false;
		}
	},
	TWENTY() {
		public Image getImage(){
			return imgLevelTwenty;
		}
		protected boolean isThat(int level) {
			if (level>=20 && level<40)
				return true;
			else
				return false;
		}
	},
	FORTY() {
		public Image getImage(){
			return imgLevelForty;
		}
		protected boolean isThat(int level) {
			if (level>=40 && level<60)
				return true;
			else
				return false;
		}
	},
	SIXTY() {
		public Image getImage(){
			return imgLevelSixty;
		}
		protected boolean isThat(int level) {
			if (level>=60 && level<80)
				return true;
			else
				return false;
		}
	},
	EIGHTY() {
		public Image getImage(){
			return imgLevelEighty;
		}
		protected boolean isThat(int level) {
			if (level>=80 && level<100)
				return true;
			else
				return false;
		}
	},
	HUNDRED() {
		public Image getImage(){
			return imgLevelHundred;
		}
		protected boolean isThat(int level) {
			// No upper bound, so every level of 100 or more ends here before INVALID is tried, and
			// 150 gives HUNDRED.
			if (level>=100)
				return true;
			else
				return false;
		}
	},
	INVALID() {
		public Image getImage(){
			return imgLevelInvalid;
		}
		protected boolean isThat(int level) {
			// In getLevel only the negative part can still match, because HUNDRED is tried first;
			// -5 gives INVALID.
			if (level>100 || level<0)
				return true;
			else
				return false;
		}
	};
	static {
		// The static block runs after all constants are built and before any getImage call from
		// outside. The image fields below have no initialisers, so they keep these values; giving
		// them "= null" would wipe the images again.
		imgLevelZero = Activator.imageDescriptorFromPlugin("ru.evvalix.configurator.terminal.workflow", "icons/0.png").createImage();
		imgLevelTwenty = Activator.imageDescriptorFromPlugin("ru.evvalix.configurator.terminal.workflow", "icons/20.png").createImage();
		imgLevelForty = Activator.imageDescriptorFromPlugin("ru.evvalix.configurator.terminal.workflow", "icons/40.png").createImage();
		imgLevelSixty = Activator.imageDescriptorFromPlugin("ru.evvalix.configurator.terminal.workflow", "icons/60.png").createImage();
		imgLevelEighty = Activator.imageDescriptorFromPlugin("ru.evvalix.configurator.terminal.workflow", "icons/80.png").createImage();
		imgLevelHundred = Activator.imageDescriptorFromPlugin("ru.evvalix.configurator.terminal.workflow", "icons/100.png").createImage();
		imgLevelInvalid = Activator.imageDescriptorFromPlugin("ru.evvalix.configurator.terminal.workflow", "icons/no_supply.png").createImage();
	};
	private static Image imgLevelZero;
	private static Image imgLevelTwenty;
	private static Image imgLevelForty;
	private static Image imgLevelSixty;
	private static Image imgLevelEighty;
	private static Image imgLevelHundred;
	private static Image imgLevelInvalid;	
	public abstract Image getImage();
	protected abstract boolean isThat(int level);
	/**
	 * Example: valid with 35 gives TWENTY (20 to 39), valid with 0 gives ZERO, and not valid with
	 * any value gives INVALID.
	 */
	public static SignalLevel getLevel(boolean isSignalLevelValid, int signalLevel){
		if (isSignalLevelValid == false) 
			return SignalLevel.INVALID;
		SignalLevel[] levels = SignalLevel.values();
		for(int i = 0; i < levels.length; i++){
			if (levels[i].isThat(signalLevel))
				return levels[i];
		}
		return SignalLevel.INVALID;
	}
}
