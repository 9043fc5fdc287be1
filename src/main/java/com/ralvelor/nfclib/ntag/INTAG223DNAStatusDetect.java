/*
 * Adds tag tamper control to the INTAG223DNA command set. It covers a mode choice, an internal
 * capacitor setting, and mostly paired setters and getters for the CTT limits, trim and
 * calibration, closed by two lock calls. Its nested enums are separate types from the same-named
 * ones in INTAG224DNAStatusDetect, so a value of one cannot be passed where the other is expected.
 */
package com.ralvelor.nfclib.ntag;

/**
 * The interface to NTAG 223 DNA StatusDetect cards: the tag tamper (capacitive or resistive)
 * detection and its CTT measurement settings.
 */
public interface INTAG223DNAStatusDetect extends INTAG223DNA {

	public enum TagTamperMode {
		CapacitiveTagTamper, ResistiveTagTamper
	}

	public enum InternalCapacitorValue {
		ZEROpF, ONEpF, TWOpF, THREEpF
	}

	public enum InvalidTTMeasurementIndicator {
		TAMPERED, INVALID
	}

	public NTAG22xTagTamperStatus readTTStatus();

	public void enableTagTamperMode(TagTamperMode mode);

	public void addInternalCapacitor(InternalCapacitorValue internalCapacitorValue);

	public InternalCapacitorValue getInternalCapacitorValue();

	public void setInvalidTTMeasurementIndicator(InvalidTTMeasurementIndicator invalidTTMeasurementIndicator);

	public InvalidTTMeasurementIndicator getInvalidTTMeasurementIndicator();

	/**
	 * Takes no flag, unlike the show and test toggles below, and no matching disable is declared.
	 */
	public void enableStoreTTStatus();

	public boolean isStoreTTStatusEnable();

	public void enableShowStoredTTStatus(boolean enable);

	public boolean isShowStoredTTStatusEnable();

	public void enableShowActualTTStatus(boolean enable);

	public boolean isShowActualTTStatusEnable();

	public void enableRTTTest(boolean enable);

	public boolean isRTTTestEnable();

	public void enableDoubleMeasurementRange(boolean enable);

	public boolean isDoubleMeasurementRangeEnable();

	public void enableShowCttMeasurementDetails(boolean enable);

	public void setCTTCurrentTrimValue(int currentTrimValue);

	public int getCTTCurrentTrimValue();

	/**
	 * Java bytes are signed, so a limit of 0xC8 comes back from getCTTLowerLimit as -56; mask it
	 * with 0xFF to get 200.
	 */
	public void setCTTLowerLimit(byte lowerLimit);

	public byte getCTTLowerLimit();

	public void setCTTUpperLimit(byte upperLimit);

	public byte getCTTUpperLimit();

	public void setCTTMeasurementDiffLimit(byte measurementDiffLimit);

	public byte getCTTMeasurementDiffLimit();

	public void setCTTCalibrationValueOfDiffMeasurement(byte calibrationValue);

	public byte getCTTCalibrationValueOfDiffMeasurement();

	public void lockCttConfiguration();

	public void blockFeaturesLockCttConfigAndStoreTtStatus();
}
