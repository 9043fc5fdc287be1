/*
 * Implements card operations for the EV2 generation on top of the DESFireEV1 base, reusing its
 * helpers, transceive and logger. Whether the EV2 session is authenticated, in
 * mIsEv2Authenticated, decides whether getVersion and getFreeMemory talk to the card plainly or
 * MACed. Record updates go from the four-argument updateRecord, which reads the file's settings to
 * choose the communication type, to the five-argument form, which validates, logs, builds and
 * sends the frame. ISO-level calls are forwarded to the iso handler. getCardPlatForm depends on
 * getVersion, and message strings are produced by decrypt into a one-element Object array.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CARDPLATFORM;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ISOCommands;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;

/**
 * <b>DESFire EV2 card implementation.</b>
 *
 * DESFireEV2 is the implementation class for DESFire EV2 cards.
 *
 */
public class DESFireEV2 extends DESFireEV1 implements IDESFireEV2 {
    // step counters that steer the control flow of the methods below
    private static int stepCounter;
    /**
     * The step counters start at 0 and 1 and are only ever set to a non-negative sum modulo 128,
     * so they stay within 0 to 127.
     */
    private static int stepIndex = 1;
    /**
     * Set while an EV2 authentication is active; read by getVersion and getFreeMemory to choose
     * MACed over Plain traffic.
     */
    boolean mIsEv2Authenticated = false;

    /**
     * Serializes the settings with toByteArray and, for data, record and value files that carry
     * additional access rights, sets bit 7 of the first byte and appends the count of additional
     * conditions plus the rights bytes. For example, a first byte of 0x03 with two conditions
     * becomes 0x83, followed by the settings bytes, then 0x02, then the rights array.
     * TransactionMac settings are returned as serialized, and any type not listed here ends in an
     * NxpNfcLibException.
     */
    @Override
    byte[] generateFileSettingsBitMapForChangeFileSettings(DESFireFile.FileSettings param)
    {
        int stepCounter_11 = stepCounter + 79;
        stepIndex = stepCounter_11 % 128;
        if (stepCounter_11 % 2 == 0)
        {
            DESFireFile.FileSettings.toByteArray(param);
            throw new NullPointerException();
        }
        byte[] lbyte = DESFireFile.FileSettings.toByteArray(param);
        if (param.type == DESFireFile.FileType.TransactionMac) {
            int stepCounter_1 = stepIndex + 5;
            stepCounter = stepCounter_1 % 128;
            if (stepCounter_1 % 2 != 0) {
                int unused = 18 / 0;
            }
            return lbyte;
        }
        if ((param.type == DESFireFile.FileType.DataBackup) ||
                (param.type == DESFireFile.FileType.DataStandard)) {

            // The cast assumes a DataBackup or DataStandard setting is a DataFileSettings
            // instance, so any other runtime class raises ClassCastException. A null rights array
            // leaves the serialized bytes unchanged.
            if (((DESFireFile.DataFileSettings)param).getNumberOfAdditionalAccessRights() != null) {
                // OR-ing 0x80 keeps the low seven bits of the first byte and flags that extra
                // access data follows.
                lbyte[0] = (byte) (lbyte[0] | (byte)0x80);

                lbyte=CustomModules.getUtility()
                                    .append(new byte[][] { lbyte,
                                                           new byte[] { ((DESFireFile.DataFileSettings)param).getNumberOfAdditionalAccessConditions() },
                                                            ((DESFireFile.DataFileSettings)param).getNumberOfAdditionalAccessRights() });
            }
            return lbyte;
        }
        if ((param.type == DESFireFile.FileType.RecordCyclic) ||
                (param.type == DESFireFile.FileType.RecordLinear))
        {
            // Same rule as for data files: record file settings must be RecordFileSettings, and
            // extra rights are appended only when the array is non-null.
            if (((DESFireFile.RecordFileSettings)param).getNumberOfAdditionalAccessRights() != null)
            {

                lbyte[0] = (byte) (lbyte[0] | (byte)0x80);

                lbyte = CustomModules.getUtility()
                                     .append( new byte[][] { lbyte,
                                                             new byte[] { ((DESFireFile.RecordFileSettings)param).getNumberOfAdditionalAccessConditions() },
                                                             ((DESFireFile.RecordFileSettings)param).getNumberOfAdditionalAccessRights() });
                int stepCounter_1 = stepIndex + 19;
                stepCounter = stepCounter_1 % 128;
            }
            return lbyte;
        }else if(param.type == DESFireFile.FileType.Value)
        {
            // Value files use ValueFileSettings and follow the same flag-and-append rule.
            DESFireFile.ValueFileSettings l1 = (DESFireFile.ValueFileSettings)param;
            if (l1.getNumberOfAdditionalAccessRights() != null)
            {
                lbyte[0] = (byte) (lbyte[0] | (byte)0x80);

                lbyte = CustomModules.getUtility()
                                     .append( new byte[][] { lbyte,
                                              new byte[] {l1.getNumberOfAdditionalAccessConditions()},
                                                             l1.getNumberOfAdditionalAccessRights() });
            }
            int stepCounter_1 = stepIndex + 31;
            stepCounter = stepCounter_1 % 128;
            return lbyte;
        }

        // Reached by every file type without a branch above; decrypt writes the exception text
        // into result[0], which is cast to String.
        long d1 = SystemClock.currentThreadTimeMillis();
        int i1 = (d1 < -1L ? -1 : (d1 == -1L ? 0 : 1));
        char c1 = (char)(18675 - (ViewConfiguration.getWindowTouchSlop() >> 8));
        long d2 = SystemClock.elapsedRealtime();
        int i2 = (d2 < 0L ? -1 : (d2 == 0L ? 0 : 1));
        Object[] result = new Object[1];
        decrypt(5849 + i1, c1, 18 - i2, result);
        String str1 = ((String) result[0]).intern();
        throw new NxpNfcLibException(str1);
    }


	/**
	 * The same communication type is passed for both directions, MACed after EV2 authentication
	 * and Plain otherwise, and the superclass helper does the exchange.
	 */
	@Override
    public byte[] getVersion() {
    	
		int stepCounter_1 = stepCounter + 85;
		stepIndex = stepCounter_1 % 128;
    	
    	IDESFireEV1.CommunicationType cType;
    	if(mIsEv2Authenticated){
    		cType = IDESFireEV1.CommunicationType.MACed;
    		
    		int stepCounter_3 = stepCounter + 65;
    		stepIndex = stepCounter_3 % 128;
    		
    	}else{
    		cType = IDESFireEV1.CommunicationType.Plain;
    	}
    	return super.getVersionHelper(cType, cType);
    }

	/**
	 * Mirrors getVersion: the helper's integer result is returned unchanged after both directions
	 * are set from the authentication flag.
	 */
	@Override
    public int getFreeMemory() {
		IDESFireEV1.CommunicationType rType, wType;
		
		int stepCounter_1 = stepCounter + 39;
		stepIndex = stepCounter_1 % 128;
		if (stepCounter_1 % 2 == 0) {
			int unused = 86 / 0;
		} 	
		
		if(!mIsEv2Authenticated){
			rType = IDESFireEV1.CommunicationType.Plain;
			wType = IDESFireEV1.CommunicationType.Plain;
		}else{
			rType = IDESFireEV1.CommunicationType.MACed;
			wType = IDESFireEV1.CommunicationType.MACed;
		}
		
    	int freeMemory = super.getFreeMemoryHelper(rType, wType);
    	
    	int stepCounter_2 = stepIndex + 107;
    	stepCounter = stepCounter_2 % 128;
    	return freeMemory;
    }
	
    /**
     * Handler that isoExternalAuthenticate and both isoSelect overloads forward to; it is final,
     * so it is fixed for the object's lifetime.
     */
    private final ISOCommands iso;

    @Override
    public void isoExternalAuthenticate(IKeyData data) {
    	
    	int stepCounter_1 = stepCounter + 49;
		stepIndex = stepCounter_1 % 128;
		if (stepCounter_1 % 2 == 0) {
			iso.isoExternalAuthenticate(data);
			throw new NullPointerException();
		}
		
		iso.isoExternalAuthenticate(data);
	}

    /**
     * Returns the byte array produced by the handler's isoSelect for the given AID and key data.
     */
    @Override
    public byte[] isoSelect(byte[] AID,
    		IKeyData data) { 	
		
    	int stepCounter_1 = stepIndex + 53;
		stepCounter = stepCounter_1 % 128;
		if (stepCounter_1 % 2 != 0) {
			iso.isoSelect(AID, data);
			throw new NullPointerException();
		}
		
    	byte[] retArray = iso.isoSelect(AID, data);
    	
		stepCounter_1 = stepCounter + 111;
		stepIndex = stepCounter_1 % 128;
		
		return retArray;
	}

    /**
     * Forwards the raw select data to the handler; nothing is returned.
     */
    @Override
    public void isoSelect(byte[] data) {
		int stepCounter_1 = stepIndex + 51;
		stepCounter = stepCounter_1 % 128;
		
    	iso.isoSelect(data);
		
    	stepCounter_1 = stepCounter + 115;
		stepIndex = stepCounter_1 % 128;
		if (stepCounter_1 % 2 == 0) {
			throw new NullPointerException();
		}
		
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateRecord(int fileNo, int recNo, int offset, byte[] data, IDESFireEV1.CommunicationType wType) {
    	// Each validation runs before anything is sent. An ArrayIndexOutOfBoundsException anywhere
    	// in this block, including during validation or logging, is turned into
    	// InvalidResponseLengthException.
    	try {
    		ParameterValidator.validateDataForRecordFile(data);
	        // Masking with 0x7f keeps only the low seven bits, so 0x85 is validated and used as
	        // 0x05.
	        int maskedFileNo = fileNo & 0x7f;
	        ParameterValidator.validateFileNumberForRecordFile(maskedFileNo);
	        ParameterValidator.validateOffsetInRecordForRecordFile(offset);
	
	        // The number placed in the frame comes from DESFireUtil, given the selected
	        // application, iSAI and the masked number, not from fileNo directly.
	        int keyCryptoFileNo = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, maskedFileNo);
	
	        ILogger logger = modulesObj.getLogger();
	        long t1 = SystemClock.currentThreadTimeMillis();
	        int i1 = (t1 < -1L ? -1 : (t1 == -1L ? 0 : 1));
	        Object[] result1 = new Object[1];
	        decrypt(68 + i1, (char)(12719 - View.combineMeasuredStates(0, 0)),  11+TextUtils.lastIndexOf("", '0',0, 0), result1);
	        String str1 = ((String) result1[0]).intern();
	        // The debug message is assembled from decrypted fragments joined with the unmasked
	        // fileNo, the offset, the data as hex and the name of wType.
	        StringBuilder sb = new StringBuilder();
	        
	        int i2 = (ViewConfiguration.getScrollBarFadeDuration() >> 16);
	        long l1 = ExpandableListView.getPackedPositionForChild(0, 0);
	        int i3 = (l1 < 0L ? -1 : (l1 == 0L ? 0 : 1));
	        Object[] result2 = new Object[1];
	        decrypt(5867 - i2, (char)(8242+i3),  34 - (ViewConfiguration.getScrollDefaultDelay() >> 16), result2);
	        sb.append(((String) result2[0]).intern()).append(fileNo);
	        
	        int i = (ViewConfiguration.getTouchSlop() >> 8);
	        int j = (ViewConfiguration.getScrollDefaultDelay() >> 16);
	        long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
	        int k1 = (timeout < 0L ? -1 : (timeout == 0L ? 0 : 1));
	        Object[] result3 = new Object[1];
	        decrypt(5901+i, (char)j, 18 - k1, result3);
	        sb.append(((String) result3[0]).intern()).append(offset);
	       
	        int i3d = Color.green(0);
	        long l = ExpandableListView.getPackedPositionForChild(0, 0);
	        Object[] result4 = new Object[1];
	        decrypt(5918 + i3d,(char)(1+(l < 0 ? -1 : (l == 0 ? 0 : 1))), 7+ View.MeasureSpec.getSize(0), result4);
	        sb.append(((String) result4[0]).intern()).append((mUtility.byteToHexString(data)));
	        
	        Object[] result5 = new Object[1];
	        decrypt(3271-TextUtils.indexOf("", "",0, 0),(char)(ViewConfiguration.getKeyRepeatTimeout() >> 16), 21+TextUtils.lastIndexOf("", '0'), result5);
	        sb.append(((String) result5[0]).intern());
	        sb.append(wType.name());
	        
	        logger.log(ILogger.LogLevel.DEBUG, str1, sb.toString());
	        
	        // (byte) -37 is 0xDB, the same byte the four-argument overload passes when it picks
	        // the communication settings.
	        byte cmdCode = getProperFrameCommand((byte) -37);
	
	        // Parameters are one file-number byte followed by three-byte fields for record number,
	        // offset and data length, ten bytes in all. For example, 16 data bytes give a length
	        // field built from intToBytes(16, 3).
	        byte[] cmdParams = CustomModules.getUtility().append(new byte[][] {
	                { (byte) keyCryptoFileNo },
	                mUtility.intToBytes(recNo, 3), mUtility.intToBytes(offset, 3),
	                mUtility.intToBytes(data.length, 3) });
	
	        // The record data travels as the command payload under wType, while the response is
	        // read as Plain.
	        DESFireCommand cmdObj = new DESFireCommand(cmdCode, cmdParams, data, wType,
	                this.getCommandSet());
	
	        DESFireResponse resultObj = new DESFireResponse(IDESFireEV1.CommunicationType.Plain,
	                this.getCommandSet());
	
	        this.transceive(cmdObj, resultObj);
	
	        // invalidResponse runs on the response after the exchange and before the completion
	        // message is logged.
	        resultObj.invalidResponse();
	
	        ILogger logger1 = modulesObj.getLogger();
	        int k = (KeyEvent.getMaxKeyCode() >> 16);
	        long uptime = SystemClock.uptimeMillis();
	        int j2 = (uptime < 0L ? -1 : (uptime == 0L ? 0 : 1));
	        Object[] result12 = new Object[1];
	        decrypt(69+k, (char)(12719+TextUtils.indexOf("", "", 0)), 9+j2, result12);
	        String str12 = ((String) result12[0]).intern();
	        float f = PointF.length(0.0F, 0.0F);
	        int j3d = (f > 0.0F ? 1 : (f == 0.0F ? 0 : -1));
	        float f2 = TypedValue.complexToFloat(0);
	        int j4 = (f2 > 0.0F ? 1 : (f2 == 0.0F ? 0 : -1));
	        Object[] result13 = new Object[1];
	        decrypt(5925+j3d, (char)(25687+ (ViewConfiguration.getMinimumFlingVelocity() >> 16)), 28+j4, result13);
	        String str13 = ((String) result13[0]).intern();
	        logger1.log(ILogger.LogLevel.DEBUG,str12, str13);

    	}catch(ArrayIndexOutOfBoundsException ae)
		{
			int i1 = (ViewConfiguration.getDoubleTapTimeout() >> 16);
			float f1= PointF.length(0.0F, 0.0F);
			int i2 = (f1 > 0.0F ? 1 : (f1 == 0.0F ? 0 : -1));
			Object[] result = new Object[1];
			decrypt(701+i1, (char)(45965+i2), 19 - View.MeasureSpec.getSize(0), result);
			String str1 = ((String) result[0]).intern(); 
			throw new InvalidResponseLengthException(str1);
		}
    	
    	int stepCounter_1 = stepCounter + 61;
		stepIndex = stepCounter_1 % 128;
		if (stepCounter_1 % 2 == 0) {
			int unused = 22 / 0;
		}
    	
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
    public void updateRecord(int fileNo, int recNo, int offset, byte[] data) {
        // When mType is DESFireEV2, an analytics event whose name comes from decrypt is sent
        // through the AnalyticsTracker singleton before the card is touched.
        int stepCounter_1 = stepIndex + 115;
		stepCounter = stepCounter_1 % 128;
		
		if (mType == CardType.DESFireEV2) {
			
			int stepCounter_2 = stepIndex + 1;
			stepCounter = stepCounter_2 % 128;
			AnalyticsTracker instance = AnalyticsTracker.getInstance();
			Object[] result = new Object[1];
			decrypt(5953 - Color.green(0), (char)(-1 - TextUtils.lastIndexOf("", '0')),69 - TextUtils.getOffsetBefore("", 0), result);
			instance.sendEvent(((String) result[0]).intern());
			
			int stepCounter_3 = stepIndex + 125;
			stepCounter = stepCounter_3 % 128;
		}

        // Settings are read from the card first so the record-file check and the communication
        // type both reflect the file as it is stored.
        try {
	        final DESFireFile.FileSettings fileSettings = getFileSettings(fileNo);
	        ParameterValidator.validateFileSettingsForRecordFile(fileSettings);
	        // The file number passed on has already been through
	        // updateKeyNumOrFileNumIfSAIEnabled, and the communication type comes from
	        // getCorrectCommunicationSettingsApplied for command byte 0xDB.
	        updateRecord(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), recNo, offset, data,
	                getCorrectCommunicationSettingsApplied(fileSettings, (byte) -37));
        }catch(ArrayIndexOutOfBoundsException ae)
		{
			Object[] result = new Object[1];
			decrypt(700-ExpandableListView.getPackedPositionChild(0L), (char)(45965-(ViewConfiguration.getTouchSlop() >> 8)),19 - Gravity.getAbsoluteGravity(0, 0), result);
			String str1 = ((String) result[0]).intern();
			throw new InvalidResponseLengthException(str1);
		}
    }
	
	/**
	 * Passed to DESFireUtil whenever a file number is mapped; starts at 0.
	 */
	protected int iSAI = 0;
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public CARDPLATFORM getCardPlatForm() {
		// NATIVE is the result whenever getVersion returns null, too few bytes, or an unrecognized
		// platform byte.
		CARDPLATFORM platform = CARDPLATFORM.NATIVE;
		
		byte[] versionData = getVersion();
		if(versionData!=null){
			int counter = stepCounter;
			int stepCounter_1 = counter + 31;
			stepIndex = stepCounter_1 % 128;
			// The length test requires more than three or more than four bytes depending on the
			// counter's parity; either way index 3 exists before it is read.
			if(stepCounter_1 % 2 == 0 ? versionData.length > 3 : versionData.length > 4){
				// Version byte 3 decides the platform: 0x42 or 0x43 yield CARDPLATFORM.JCOP, so
				// for example a value of 0x43 falls past the inner check to that return.
				byte platformByte = versionData[3];
				if (platformByte != 0x42) {
					counter += 95;
					stepIndex = counter % 128;
					if (platformByte != 0x43) {
						return platform;
					}
				}
				return CARDPLATFORM.JCOP;
			}
		}		
		return platform;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void abortTransaction() {
		// Sends command byte (byte) -89, which is 0xA7, with no parameters and MACed traffic in
		// both directions, then calls invalidResponse before logging completion.
		try{
	        DESFireCommand cmdObj = new DESFireCommand((byte) -89, IDESFireEV1.CommunicationType.MACed,
	                this.getCommandSet());
	
	        DESFireResponse resultObj = new DESFireResponse(IDESFireEV1.CommunicationType.MACed, this.getCommandSet());
	
	        this.transceive(cmdObj, resultObj);
	
	        resultObj.invalidResponse();
	        
	        ILogger logger = modulesObj.getLogger();
	        float f = TypedValue.complexToFloat(0);
	        int i = (f > 0.0F ? 1 : (f == 0.0F ? 0 : -1));
	        Object[] result1 = new Object[1];
	        decrypt(69+i, (char)(12719 - Gravity.getAbsoluteGravity(0, 0)),  10 - (ExpandableListView.getPackedPositionGroup(0L)), result1);
	        String str1 = ((String) result1[0]).intern();
	        Object[] result2 = new Object[1];
	        decrypt(6022-TextUtils.indexOf("", "",0),(char)(22317+ (ViewConfiguration.getDoubleTapTimeout() >> 16)), 31 - ((ImageFormat.getBitsPerPixel(0))), result2);
	        String str2 = ((String) result2[0]).intern();

	
	        logger.log(ILogger.LogLevel.DEBUG,str1, str2);
    	}   catch(ArrayIndexOutOfBoundsException ae)
    	{
    		int i1 = (ViewConfiguration.getScrollBarSize() >> 8);
    		Object[] result = new Object[1];
			decrypt(701 - i1,(char)(45965+(ExpandableListView.getPackedPositionGroup(0L))),19 - (ViewConfiguration.getPressedStateDuration() >> 16), result);
			String str1 = ((String) result[0]).intern();
			throw new InvalidResponseLengthException(str1);
    	}
		
		int stepCounter_1 = stepIndex + 23;
		stepCounter = stepCounter_1 % 128;
	}

}
