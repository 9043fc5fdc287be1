package com.ralvelor.nfclib.desfire;

/**
 * Configuration of GPIO1: its mode, configuration byte, pad control and notification, and the
 * power settings that only GPIO1 carries (targeted voltage/current level, in-rush target and
 * duration, additional current).
 */
public class GPIO1Configuration {

	/**
	 * A coded setting of the GPIO1 power configuration.
	 */
	public static class Setting {
		public final byte mValue;

		public Setting(byte value) {
			mValue = value;
		}
	}

	/**
	 * Power downstream mode for ManageGPIO.
	 */
	public static class PowerDownstream extends Setting {
		public PowerDownstream(byte value) {
			super(value);
		}
	}

	private final GPIOMode gpio1Mode;
	private final byte gpio1Config;
	private final GPIOPadControl gpio1PadCtrl;
	private final GPIONotif gpio1NotificationOnAuthentication;
	private final Setting targetedVoltageCurrentLevel;
	private final Setting inRushTarget;
	private final byte[] inRushDuration;
	private final byte additionalCurrent;

	public GPIO1Configuration(GPIOMode gpio1Mode, byte gpio1Config, GPIOPadControl gpio1PadCtrl,
			GPIONotif gpio1NotificationOnAuthentication, Setting targetedVoltageCurrentLevel, Setting inRushTarget,
			byte[] inRushDuration, byte additionalCurrent) {
		this.gpio1Mode = gpio1Mode;
		this.gpio1Config = gpio1Config;
		this.gpio1PadCtrl = gpio1PadCtrl;
		this.gpio1NotificationOnAuthentication = gpio1NotificationOnAuthentication;
		this.targetedVoltageCurrentLevel = targetedVoltageCurrentLevel;
		this.inRushTarget = inRushTarget;
		this.inRushDuration = inRushDuration;
		this.additionalCurrent = additionalCurrent;
	}

	public GPIOMode getGpio1Mode() {
		return gpio1Mode;
	}

	public byte getGpio1Config() {
		return gpio1Config;
	}

	public GPIOPadControl getGpio1PadCtrl() {
		return gpio1PadCtrl;
	}

	public GPIONotif getGpio1NotificationOnAuthentication() {
		return gpio1NotificationOnAuthentication;
	}

	public Setting getTargetedVoltageCurrentLevel() {
		return targetedVoltageCurrentLevel;
	}

	public Setting getInRushTarget() {
		return inRushTarget;
	}

	public byte[] getInRushDuration() {
		return inRushDuration;
	}

	public byte getAdditionalCurrent() {
		return additionalCurrent;
	}
}
