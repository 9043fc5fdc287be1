package com.ralvelor.nfclib.icode;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.util.Arrays;

/**
 * Each operation builds a frame with ApduFrameBuilder, exchanges it through the session's APDU
 * handler and logs the data at DEBUG level. Subclasses supply the rest of INTAG5Boost.
 */
abstract class CryptoAuthenticator implements INTAG5Boost
{
    private static char[] cipherChars;
    // Counters that steer the opaque branches at the end of each method
    private static int opaqueCounter;
    private static int opaqueSeed;
    private static final String TAG;
    private final byte cardPlatform;
    /**
     * This is used as an extra input to decryption in readBuffer.
     */
    private final byte[] tagName;
    byte stateFlag ;

    final ReaderSession readerSession;
    final ILogger logger;
    private final ICryptoGram cryptoGram;
    final CustomModules customModules;


    @Override
    public void challenge(final byte addressByte, final byte ntagSetting)
    {
        int parity = 2 % 2;

        // A fresh 10-byte random nonce is generated for each challenge. The frame layout below
        // depends on this length.
        byte[] nonce = this.readerSession.getReader().getCrypto().generateRandom( 10 );

        // Log labels are decoded at run time
        ILogger nonceLogger = this.readerSession.getReader().getLogger();
        // Each log line shows the same bytes twice: first as a decimal array, then in dumpBytes
        // form after the separator.
        StringBuilder nonceMessage = new StringBuilder();
        // decodeString returns its text through slot 0 of this one-element array. The text is
        // interned before it is appended.
        Object[] nonceLabel = new Object[1];
        decodeString( 1781 - ( ViewConfiguration.getJumpTapTimeout() >> 16 ),
                      (char) ( TextUtils.indexOf( "", '0', 0 ) + 1 ),
                      10 - ExpandableListView.getPackedPositionType( 0L ), nonceLabel );
        nonceMessage.append( ( (String) nonceLabel[0] ).intern() ).append( Arrays.toString( nonce ) );
        Object[] nonceSeparator = new Object[1];
        decodeString( View.MeasureSpec.getMode( 0 ) + 837,
                      (char) ( ( ViewConfiguration.getLongPressTimeout() >> 16 ) + 22060 ),
                      7 - View.getDefaultSize( 0, 0 ), nonceSeparator );
        nonceLogger.log( ILogger.LogLevel.DEBUG, TAG, nonceMessage.append( ( (String) nonceSeparator[0] ).intern() )
                .append( CustomModules.getUtility().dumpBytes( nonce ) ).toString() );

        // The frame is 13 bytes: two zero bytes, then ntagSetting, then the 10-byte nonce at
        // offset 3. 3 + 10 = 13 fills it exactly, so a nonce longer than 10 bytes would make
        // arraycopy throw.
        byte[] frame = new byte[13];

        frame[0] = 0;
        frame[1] = 0;
        frame[2] = ntagSetting;

        System.arraycopy( nonce, 0, frame, 3, nonce.length );

        ILogger frameLogger = this.readerSession.getReader().getLogger();
        StringBuilder frameMessage = new StringBuilder();
        Object[] frameLabel = new Object[1];
        decodeString( ( KeyEvent.getMaxKeyCode() >> 16 ) + 1791,
                      (char) ( -1 - TextUtils.lastIndexOf( "", '0', 0 ) ),
                      9 - ( ViewConfiguration.getJumpTapTimeout() >> 16 ), frameLabel );
        frameMessage.append( ( (String) frameLabel[0] ).intern() ).append( Arrays.toString( frame ) );
        long groupPosition = ExpandableListView.getPackedPositionForGroup( 0 );
        Object[] frameSeparator = new Object[1];
        decodeString( 1800 - ( android.os.Process.myPid() >> 22 ),
                      (char) ( 29829 - Color.green( 0 ) ),
                      ( groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1 ) + 7, frameSeparator );
        frameLogger.log( ILogger.LogLevel.DEBUG, TAG, frameMessage.append( ( (String) frameSeparator[0] ).intern() )
                .append( CustomModules.getUtility().dumpBytes( frame ) ).toString() );

        // addressByte goes only to the frame builder and is never written into the frame array.
        ApduFrame apduFrame = ApduFrameBuilder.buildChallengeFrame( readerSession, addressByte, frame );

        // The challenge response is only logged here. It is neither returned nor checked.
        byte[] response = ApduExchangeHelper.transceive( this.readerSession.getApduHandler(), apduFrame ).getData();

        ILogger responseLogger = this.readerSession.getReader().getLogger();
        StringBuilder responseMessage = new StringBuilder();
        float minVolume = AudioTrack.getMinVolume();
        long childPosition = ExpandableListView.getPackedPositionForChild( 0, 0 );
        Object[] responseLabel = new Object[1];
        decodeString( ( minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1 ) + 826,
                      (char) ( ( childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1 ) + 4353 ),
                      11 - ( android.os.Process.myTid() >> 22 ), responseLabel );
        responseMessage.append( ( (String) responseLabel[0] ).intern() ).append( Arrays.toString( response ) );
        Object[] responseSeparator = new Object[1];
        decodeString( 837 - ( android.os.Process.myTid() >> 22 ),
                      (char) ( ( ViewConfiguration.getTapTimeout() >> 16 ) + 22060 ),
                      7 - View.resolveSize( 0, 0 ), responseSeparator );
        responseLogger.log( ILogger.LogLevel.DEBUG, TAG, responseMessage.append( ( (String) responseSeparator[0] ).intern() )
                .append( CustomModules.getUtility().dumpBytes( response ) ).toString() );

        // challenge reads opaqueSeed and writes opaqueCounter, while the other methods read
        // opaqueCounter and write opaqueSeed, so the order of calls decides later values.
        int state = opaqueSeed + 93;
        // Only the remainder modulo 128 is stored. This keeps the counter in 0..127 as long as it
        // starts non-negative.
        opaqueCounter = state % 128;
        if ( state % 2 != 0 )
        {
            throw null;
        }
    }


    @Override
    public byte[] readBuffer(final byte i2cAddressByte,
                             final IKeyData authenticationKeyData)
    {
        int parity = 2 % 2;

        // The read-buffer request carries only the I2C address. The key is used locally, after the
        // response arrives.
        ApduFrame apduFrame = ApduFrameBuilder.buildReadBufferFrame( this.readerSession, i2cAddressByte );

        byte[] responseData = ApduExchangeHelper.transceive( this.readerSession.getApduHandler(), apduFrame ).getData();

        ILogger responseLogger = this.readerSession.getReader().getLogger();
        StringBuilder responseMessage = new StringBuilder();
        Object[] responseLabel = new Object[1];
        decodeString( 1807 - TextUtils.getCapsMode( "", 0, 0 ),
                      (char) ( 55616 - View.MeasureSpec.getSize( 0 ) ),
                      TextUtils.lastIndexOf( "", '0' ) + 24, responseLabel );
        responseMessage.append( ( (String) responseLabel[0] ).intern() ).append( Arrays.toString( responseData ) );
        int separatorOffset = TextUtils.indexOf( "", '0', 0 ) + 1801;
        long realtimeNanos = SystemClock.elapsedRealtimeNanos();
        char separatorKey = (char) ( 29830 - ( realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1 ) );
        long realtimeNanosAgain = SystemClock.elapsedRealtimeNanos();
        Object[] responseSeparator = new Object[1];
        decodeString( separatorOffset, separatorKey,
                      8 - ( realtimeNanosAgain < 0L ? -1 : realtimeNanosAgain == 0L ? 0 : 1 ), responseSeparator );
        responseLogger.log( ILogger.LogLevel.DEBUG, TAG, responseMessage.append( ( (String) responseSeparator[0] ).intern() )
                .append( CustomModules.getUtility().dumpBytes( responseData ) ).toString() );

        // The first response byte is dropped and only the rest is treated as ciphertext. An empty
        // response makes copyOfRange throw, because the start index 1 is past the end; a one-byte
        // response leaves nothing to decrypt.
        byte[] encryptedData = Arrays.copyOfRange( responseData, 1, responseData.length );

        ILogger encryptedLogger = this.readerSession.getReader().getLogger();
        StringBuilder encryptedMessage = new StringBuilder();
        int encryptedOffset = Gravity.getAbsoluteGravity( 0, 0 ) + 1830;
        char encryptedKey = (char) ( -1 - TextUtils.lastIndexOf( "", '0', 0 ) );
        float pointLength = PointF.length( 0.0F, 0.0F );
        Object[] encryptedLabel = new Object[1];
        decodeString( encryptedOffset, encryptedKey,
                      15 - ( pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1 ), encryptedLabel );
        encryptedMessage.append( ( (String) encryptedLabel[0] ).intern() ).append( Arrays.toString( encryptedData ) );
        int encryptedSeparatorOffset = 1800 - ( ViewConfiguration.getJumpTapTimeout() >> 16 );
        char encryptedSeparatorKey = (char) ( 29829 - ( ViewConfiguration.getTouchSlop() >> 8 ) );
        long groupPosition = ExpandableListView.getPackedPositionForGroup( 0 );
        Object[] encryptedSeparator = new Object[1];
        decodeString( encryptedSeparatorOffset, encryptedSeparatorKey,
                      ( groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1 ) + 7, encryptedSeparator );
        encryptedLogger.log( ILogger.LogLevel.DEBUG, TAG, encryptedMessage.append( ( (String) encryptedSeparator[0] ).intern() )
                .append( CustomModules.getUtility().dumpBytes( encryptedData ) ).toString() );

        // The ciphertext is handed to decrypt in reversed byte order. Dropping or moving this step
        // changes the input that decrypt receives.
        byte[] reversedData = CustomModules.getUtility().reverseBytes( encryptedData );

        // The tag name is passed to decrypt together with the key, so a different tagName changes
        // the result even when the key is the same.
        byte[] decryptedData = this.cryptoGram.decrypt( authenticationKeyData, this.tagName, reversedData );

        ILogger decryptedLogger = this.readerSession.getReader().getLogger();
        StringBuilder decryptedMessage = new StringBuilder();
        int decryptedOffset = View.MeasureSpec.getMode( 0 ) + 1845;
        char decryptedKey = (char) ( ViewConfiguration.getKeyRepeatDelay() >> 16 );
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees( 0 );
        Object[] decryptedLabel = new Object[1];
        decodeString( decryptedOffset, decryptedKey,
                      24 - ( degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1 ), decryptedLabel );
        decryptedMessage.append( ( (String) decryptedLabel[0] ).intern() ).append( Arrays.toString( decryptedData ) );
        long cpuTime = android.os.Process.getElapsedCpuTime();
        int decryptedSeparatorOffset = ( cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1 ) + 836;
        long realtime = SystemClock.elapsedRealtime();
        char decryptedSeparatorKey = (char) ( ( realtime < 0L ? -1 : realtime == 0L ? 0 : 1 ) + 22059 );
        long realtimeNanosLast = SystemClock.elapsedRealtimeNanos();
        Object[] decryptedSeparator = new Object[1];
        decodeString( decryptedSeparatorOffset, decryptedSeparatorKey,
                      ( realtimeNanosLast < 0L ? -1 : realtimeNanosLast == 0L ? 0 : 1 ) + 6, decryptedSeparator );
        decryptedLogger.log( ILogger.LogLevel.DEBUG, TAG, decryptedMessage.append( ( (String) decryptedSeparator[0] ).intern() )
                .append( CustomModules.getUtility().dumpBytes( decryptedData ) ).toString() );

        int state = opaqueCounter + 53;
        opaqueSeed = state % 128;
        int stateParity = state % 2;

        // The caller gets the plaintext exactly as decrypt returns it, with no length or content
        // check here.
        return decryptedData;
    }


    @Override
    public byte[] parameterRequest(final byte i2cAddressByte)
    {
        int parity = 2 % 2;

        // The whole outgoing frame is logged before it is sent, so a failed exchange still leaves
        // the request in the log.
        ApduFrame apduFrame = ApduFrameBuilder.buildParameterRequestFrame( this.readerSession, i2cAddressByte );

        ILogger frameLogger = this.readerSession.getReader().getLogger();
        StringBuilder frameMessage = new StringBuilder();
        Object[] frameLabel = new Object[1];
        decodeString( View.MeasureSpec.getMode( 0 ) + 1869,
                      (char) View.resolveSizeAndState( 0, 0, 0 ),
                      31 - View.resolveSize( 0, 0 ), frameLabel );
        frameLogger.log( ILogger.LogLevel.DEBUG, TAG, frameMessage.append( ( (String) frameLabel[0] ).intern() )
                .append( CustomModules.getUtility().dumpBytes( apduFrame.toBytes() ) ).toString() );

        ApduErrorMapper apduResponse = ApduExchangeHelper.transceive( this.readerSession.getApduHandler(), apduFrame );

        ILogger responseLogger = this.readerSession.getReader().getLogger();
        StringBuilder responseMessage = new StringBuilder();
        int responseOffset = ( android.os.Process.myPid() >> 22 ) + 1900;
        char responseKey = (char) ( (byte) KeyEvent.getModifierMetaStateMask() + 16952 );
        float minVolume = AudioTrack.getMinVolume();
        Object[] responseLabel = new Object[1];
        decodeString( responseOffset, responseKey,
                      41 - ( minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1 ), responseLabel );
        responseLogger.log( ILogger.LogLevel.DEBUG, TAG, responseMessage.append( ( (String) responseLabel[0] ).intern() )
                .append( CustomModules.getUtility().dumpBytes( apduResponse.getData() ) ).toString() );

        // The response payload is returned unchanged. Interpreting the parameter bytes is left to
        // the caller.
        byte[] responseData = apduResponse.getData();

        int state = opaqueCounter + 75;
        opaqueSeed = state % 128;
        if ( state % 2 == 0 )
        {
            int trap = 66 / 0;
        }

        return responseData;
    }


    @Override
    public void parameterSelect(final byte i2cAddressByte, final byte[] parameterMask)
    {
        int parity = 2 % 2;

        // parameterMask is passed straight to the frame builder. No length check is made on it
        // here.
        ApduFrame apduFrame = ApduFrameBuilder.buildParameterSelectFrame( this.readerSession, i2cAddressByte, parameterMask );

        ILogger frameLogger = this.readerSession.getReader().getLogger();
        StringBuilder frameMessage = new StringBuilder();
        int frameOffset = ( ViewConfiguration.getPressedStateDuration() >> 16 ) + 1941;
        long realtimeNanos = SystemClock.elapsedRealtimeNanos();
        char frameKey = (char) ( 32870 - ( realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1 ) );
        Object[] frameLabel = new Object[1];
        decodeString( frameOffset, frameKey, 31 - Color.alpha( 0 ), frameLabel );
        frameLogger.log( ILogger.LogLevel.DEBUG, TAG, frameMessage.append( ( (String) frameLabel[0] ).intern() )
                .append( CustomModules.getUtility().dumpBytes( apduFrame.toBytes() ) ).toString() );

        // The response to the select command is not read, and the method reports nothing back to
        // the caller.
        ApduExchangeHelper.transceive( this.readerSession.getApduHandler(), apduFrame );

        int state = opaqueCounter + 87;
        opaqueSeed = state % 128;
        int stateParity = state % 2;
    }
}
