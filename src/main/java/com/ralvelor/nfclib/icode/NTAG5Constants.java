package com.ralvelor.nfclib.icode;

/**
 * Constants of the NTAG 5 tags: configuration field values and the block written by clear().
 */
public final class NTAG5Constants {

	/** The content of one 4-byte block after clear(). */
	static final byte[] CLEAR_BLOCK_DATA = {0, 0, 0, 0};

	private NTAG5Constants() {
	}

	/** Host interface of an NTAG 5 switch (bits 4 and 5 of configuration byte 1). */
	public enum HostConf {
		GPIO_PWM, DISABLED
	}

	/** Event detection pin configuration of an NTAG 5 boost. */
	public enum EventDetectionPinConfigurationBits {
		READ_FROM_SYNCH_BLOCK((byte) 0x0B), WRITE_TO_SYNCH_BLOCK((byte) 0x0C), SOFTWARE_INTERRUPT((byte) 0x0D);

		private final byte value;

		EventDetectionPinConfigurationBits(byte value) {
			this.value = value;
		}

		static byte apduExchange(EventDetectionPinConfigurationBits bits) {
			return bits.value;
		}
	}

	/** Event detection pin configuration of an NTAG 5 switch. */
	public enum EventDetectionPinConfigurationBitsForSwitch {
		SOFTWARE_INTERRUPT((byte) 0x0D);

		private final byte value;

		EventDetectionPinConfigurationBitsForSwitch(byte value) {
			this.value = value;
		}

		static byte decode(EventDetectionPinConfigurationBitsForSwitch bits) {
			return bits.value;
		}
	}

	/** Event detection pin configuration of an NTAG 5 link. */
	public enum EventDetectionPinConfigurationBitsForLink {
		READ_FROM_SYNCH_BLOCK((byte) 0x0B), WRITE_TO_SYNCH_BLOCK((byte) 0x0C), SOFTWARE_INTERRUPT((byte) 0x0D);

		private final byte value;

		EventDetectionPinConfigurationBitsForLink(byte value) {
			this.value = value;
		}

		static byte Base64(EventDetectionPinConfigurationBitsForLink bits) {
			return bits.value;
		}
	}

	/** Energy harvesting configuration (bits 4 to 6). */
	public enum EnergyHarvestingConfigurationSettings {
		;

		private final byte value;

		EnergyHarvestingConfigurationSettings(byte value) {
			this.value = value;
		}

		static byte Base64(EnergyHarvestingConfigurationSettings settings) {
			return settings.value;
		}
	}

	/** Energy harvesting output voltage (bits 1 and 2). */
	public enum EnergyHarvestingVoutVSell {
		;

		private final byte value;

		EnergyHarvestingVoutVSell(byte value) {
			this.value = value;
		}

		static byte AndroidApduHandler(EnergyHarvestingVoutVSell setting) {
			return setting.value;
		}
	}

	/** Default content of the active NFC configuration. */
	public enum ActiveNFCDefaultContent {
		;

		private final byte value;

		ActiveNFCDefaultContent(byte value) {
			this.value = value;
		}

		static byte decode(ActiveNFCDefaultContent content) {
			return content.value;
		}
	}

	/** Receiver resistor (bits 6 and 7). */
	public enum RxResistorValue {
		;

		private final byte value;

		RxResistorValue(byte value) {
			this.value = value;
		}

		static byte apduExchange(RxResistorValue resistor) {
			return resistor.value;
		}
	}

	/** Field detect threshold (bits 3 to 5). */
	public enum FieldDetectThreshold {
		;

		private final byte value;

		FieldDetectThreshold(byte value) {
			this.value = value;
		}

		static byte getReader(FieldDetectThreshold threshold) {
			return threshold.value;
		}
	}

	/** Transmitter resistor (bits 6 and 7). */
	public enum TXResistorValue {
		;

		private final byte value;

		TXResistorValue(byte value) {
			this.value = value;
		}

		static byte Base64(TXResistorValue resistor) {
			return resistor.value;
		}
	}

	/** Active load modulation look-up: DPA and RON values. */
	public enum ALM_LUT_DD_DPA_RON {
		;

		private final byte dpa;
		private final byte ron;

		ALM_LUT_DD_DPA_RON(byte dpa, byte ron) {
			this.dpa = dpa;
			this.ron = ron;
		}

		static byte decode(ALM_LUT_DD_DPA_RON entry) {
			return entry.dpa;
		}

		static byte AndroidApduHandler(ALM_LUT_DD_DPA_RON entry) {
			return entry.ron;
		}
	}
}
