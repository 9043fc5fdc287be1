/*
 * Builds DESFire command APDUs and splits them into frames for sending. ISO-form commands use a
 * CLA, INS, P1, P2 header with optional Lc and Le bytes, while Native-form commands start with the
 * bare command byte. Header, data and MAC bytes are joined once into a cached array by
 * getDataToSend, getFrameDESFireEV1 or getFrameDESFireEV2; after that the cache is reused. The
 * getFrame methods share mFrameDataPointer and mHasAdditionalFrame, so a caller asks for frames
 * repeatedly while hasAdditionalFrame returns true. Continuation frames carry 0xAF as their
 * command byte.
 */
package com.ralvelor.nfclib.desfire;

import android.media.AudioTrack;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CharKeyState;
import com.ralvelor.nfclib.ultralight.core.NativeKeyCipher;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.ultralight.IUltralight;

import java.util.Arrays;

/**
 * Constructors taking p1 and p2 build a header whose CLA is 0, while those taking a CommandSet use
 * CLA 0x90 for ISO or the command byte alone for Native; a CommandSet outside those two leaves
 * mHeader null.
 */
class DESFireCommand {

    /**
     * CLA used for the ISO form; the getFrame methods split a long command into 0xAF-chained
     * frames only when byte 0 holds this value.
     */
    static final byte NATIVE_ISO_CLA = (byte) 0x90;

    /**
     * ISO layout is CLA, INS, P1, P2, then an Lc slot that getDataToSend fills in or drops; Native
     * layout is the command byte followed by any parameter bytes.
     */
    byte[] mHeader = null;

    byte[] mData = null;

    byte[] mMAC = null;

    final byte mCommand;

    /**
     * Appended as the last byte of an ISO command only when mAddLE is true.
     */
    private byte mLE;

    /**
     * Cached result of joining header, data and MAC; valid only once mDataToSendLength is no
     * longer -1.
     */
    private byte[] mDataToSend = null;

    /**
     * -1 means the cache has not been built yet; any other value is the cached length, and it is
     * never reset.
     */
    private int mDataToSendLength = -1;

    final IDESFireEV1.CommandSet mCmdSet;

    final IDESFireEV1.CommunicationType mComType;

    static CustomModules modulesObj = null;

    ICryptoGram.PaddingMethod paddingMethod = ICryptoGram.PaddingMethod.METHOD1;

    private boolean mAddLE;

    /**
     * Read only by getFrameDESFireEV2 while the cache is being built, where a value above 255
     * selects the extended length field.
     */
    private int expectedDataLength = -1;

    /**
     * Index in mDataToSend of the next byte that a getFrame call will send.
     */
    private int mFrameDataPointer = 0;

    /**
     * Starts true and is cleared when the last frame has been produced.
     */
    private boolean mHasAdditionalFrame = true;

    public boolean mIsMacDataIncomplete = false;

    /**
     * Within this class, used only as one of the XOR terms in decodeString.
     */
    private static char AndroidApduHandler = '\u7e94';

    /**
     * Within this class, used only as one of the XOR terms in decodeString.
     */
    private static int Base64 = -1918461201;

    /**
     * Within this class, used only as one of the XOR terms in decodeString.
     */
    private static long getReader = 6890703604884609775L;

    public DESFireCommand(byte command, byte p1, byte p2, byte le,
            IDESFireEV1.CommunicationType comType) {

        // A four-byte header has no Lc slot, so getDataToSend leaves it as is and then appends
        // mLE, giving five bytes.
        mHeader = new byte[]{(byte) 0, command, p1, p2};
        mCommand = command;
        mLE = le;
        mAddLE = true;
        mCmdSet = IDESFireEV1.CommandSet.ISO;
        mComType = comType;
    }

    public DESFireCommand(byte command, byte p1, byte p2, byte[] data, byte le,
            IDESFireEV1.CommunicationType comType) {

        // Null data is rejected before any field is set; the exception text is read from out[0]
        // after decodeString fills it.
        if (data == null) {
            char c = (char) ExpandableListView.getPackedPositionGroup(0L);
            int i = (ViewConfiguration.getMinimumFlingVelocity() >> 16) - 1511171428;
            Object[] arrobject = new Object[1];
            decodeString("\0\0\0\0", "", c, i, "", arrobject);
            String string2 = ((String) arrobject[0]).intern();
            throw new NullPointerException(string2);
        }

        mCommand = command;
        // Byte 4 is an Lc placeholder that getDataToSend overwrites with the real body length.
        mHeader = new byte[]{(byte) 0, command, p1, p2, (byte) 0};
        mLE = le;
        mAddLE = true;
        mData = Arrays.copyOf(data, data.length);
        mCmdSet = IDESFireEV1.CommandSet.ISO;
        mComType = comType;
    }

    public DESFireCommand(byte command, byte p1, byte p2, byte[] data,
            IDESFireEV1.CommunicationType comType) {

        // Null data is rejected before any field is set; the exception text comes from
        // decodeString.
        if (data == null) {
            float maxVolume = AudioTrack.getMaxVolume();
            char c = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
            int i = -1511171428 - View.resolveSizeAndState(0, 0, 0);
            Object[] arrobject = new Object[1];
            decodeString("\0\0\0\0", "", c, i, "", arrobject);
            String string2 = ((String) arrobject[0]).intern();
            throw new NullPointerException(string2);
        }

        mCommand = command;
        mHeader = new byte[]{(byte) 0, command, p1, p2, (byte) 0};
        // No Le byte is appended for this form, so the command ends with its data.
        mAddLE = false;
        mData = Arrays.copyOf(data, data.length);
        mCmdSet = IDESFireEV1.CommandSet.ISO;
        mComType = comType;
    }

    public DESFireCommand(byte command,
            IDESFireEV1.CommunicationType comType,
            IDESFireEV1.CommandSet commandSet) {

        mCommand = command;

        switch (commandSet) {
            case ISO:
                // With no body, getDataToSend finds nothing after the Lc slot and cuts it off
                // before adding Le.
                mHeader = new byte[]{NATIVE_ISO_CLA, command, (byte) 0x00, (byte) 0x00, (byte) 0x00};

                mLE = (byte) 0x00;
                mAddLE = true;
                break;

            case Native:
                // Native commands get no Lc or Le; the header is the command byte alone.
                mHeader = CustomModules.getUtility().append(command, new byte[0][]);
                mAddLE = false;
                break;

            default:
                break;
        }
        mCmdSet = commandSet;
        mComType = comType;
    }

    public DESFireCommand(byte command, byte[] data,
            IDESFireEV1.CommunicationType comType,
            IDESFireEV1.CommandSet commandSet) {

        mCommand = command;

        // Null data is rejected with an exception whose text comes from decodeString.
        if (data == null) {
            char c = (char) (-1 - android.os.Process.getGidForName(""));
            int i = KeyEvent.getDeadChar(0, 0) + 1731200320;
            Object[] arrobject = new Object[1];
            decodeString("\0\0\0\0", "", c, i, "", arrobject);
            String string2 = ((String) arrobject[0]).intern();
            throw new NullPointerException(string2);
        }

        // Empty data is rejected as well, so this form always carries at least one parameter byte.
        if (data.length == 0) {
            char c = (char) ExpandableListView.getPackedPositionGroup(0L);
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int i = -1112118808 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
            Object[] arrobject = new Object[1];
            decodeString("\0\0\0\0", "", c, i, "", arrobject);
            String string2 = ((String) arrobject[0]).intern();
            throw new IllegalArgumentException(string2);
        }

        switch (commandSet) {
            case ISO:
                mHeader = new byte[]{NATIVE_ISO_CLA, command, (byte) 0x00, (byte) 0x00, (byte) 0x00};
                // Here the data is joined into mHeader rather than stored in mData, so
                // getDataToSend, which adds the MAC only alongside mData, builds this command
                // without one.
                mHeader = CustomModules.getUtility().append(mHeader, data);
                mLE = (byte) 0x00;
                mAddLE = true;
                break;
            case Native:
                mHeader = CustomModules.getUtility().append(command, data);
                mAddLE = false;
                break;

            default:
                break;
        }

        mCmdSet = commandSet;
        mComType = comType;
    }

    public DESFireCommand(byte command, byte[] header, byte[] data,
            IDESFireEV1.CommunicationType comType,
            IDESFireEV1.CommandSet commandSet) {

        if (data == null) {
            char c = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
            int i = (ViewConfiguration.getFadingEdgeLength() >> 16) - 1511171428;
            Object[] arrobject = new Object[1];
            decodeString("\0\0\0\0", "", c, i, "", arrobject);
            String string2 = ((String) arrobject[0]).intern();
            throw new NullPointerException(string2);
        }

        mCommand = command;
        switch (commandSet) {
            case ISO:
                // The Lc slot is included only when there is body data; with empty data the header
                // is four bytes.
                if (data.length > 0) {
                    mHeader = new byte[]{NATIVE_ISO_CLA, command, (byte) 0x00, (byte) 0x00, (byte) 0x00};
                } else {
                    mHeader = new byte[]{(byte) 0x90, command, (byte) 0x00, (byte) 0x00};
                }
                if (header != null) {
                    // Extra header bytes follow the Lc slot and are counted in Lc along with the
                    // data.
                    mHeader = CustomModules.getUtility().append(mHeader, header);
                }
                mLE = (byte) 0x00;
                mAddLE = true;
                break;

            case Native:
                // A null header yields a Native header holding only the command byte.
                if (header != null) {
                    mHeader = CustomModules.getUtility().append(command, header);
                } else {
                    mHeader = CustomModules.getUtility().append(command, new byte[0][]);
                }

                mAddLE = false;
                break;

            default:
                break;
        }

        mData = Arrays.copyOf(data, data.length);
        mCmdSet = commandSet;
        mComType = comType;
    }

    /**
     * Decodes an obfuscated string constant and stores the result in {@code out[0]}.
     */
    private static void decodeString(String mixKey, String seedKey, char seedMask, int mixOffset,
            String encoded, Object[] out) {
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        char[] seedChars = seedKey != null ? seedKey.toCharArray() : null;
        char[] mixChars = mixKey != null ? mixKey.toCharArray() : null;
        // Each output char is the XOR of the seed entry just rewritten at writeIndex, the matching
        // encoded char and three constants formed from the static fields, so the output is as long
        // as encoded.
        CharKeyState state = new CharKeyState();
        int seedLength = seedChars.length;
        char[] seed = new char[seedLength];
        int mixLength = mixChars.length;
        char[] mix = new char[mixLength];
        System.arraycopy(seedChars, 0, seed, 0, seedLength);
        System.arraycopy(mixChars, 0, mix, 0, mixLength);
        seed[0] ^= seedMask;
        mix[2] += (char) mixOffset;
        int length = encodedChars.length;
        char[] decoded = new char[length];
        // This state field is both the loop index and the input that the readIndex and writeIndex
        // helpers read, so it must be reset before the loop.
        state.AndroidApduHandler = 0;
        while (state.AndroidApduHandler < length) {
            int readIndex = IUltralight.CardDetails.readIndex(state);
            int writeIndex = NativeKeyCipher.writeIndex(state);
            // The shared state is updated from the current seed entry before the mix and seed
            // entries at writeIndex are replaced.
            EV1PICCKeySettings.mixState(state, seed[state.AndroidApduHandler % 4] * 32718, mix[readIndex]);
            mix[writeIndex] = com.ralvelor.nfclib.exceptions.SecurityException.mixChars(seed[writeIndex] * 32718,
                    mix[readIndex]);
            seed[writeIndex] = state.apduExchange;
            int position = state.AndroidApduHandler;
            char encodedChar = encodedChars[state.AndroidApduHandler];
            decoded[position] = (char) (int) (seed[writeIndex] ^ encodedChar ^ (getReader ^ 0x5fa0b26b8da69aefL)
                    ^ (int) (Base64 ^ 0x5fa0b26b8da69aefL) ^ (char) (int) (AndroidApduHandler ^ 0x5fa0b26b8da69aefL));
            state.AndroidApduHandler++;
        }
        out[0] = new String(decoded);
    }

    /**
     * Returns the byte given to the constructor, whereas getCommand reads it back from the header
     * layout.
     */
    public byte getCommandCode() {
        return mCommand;
    }

    /**
     * Stays true until a getFrame call produces the final frame.
     */
    public final boolean hasAdditionalFrame() {
        return mHasAdditionalFrame;
    }

    public final byte[] getDataToSend() {
        // The cache is built only once, so changes made to mHeader, mData or mMAC after the first
        // build are ignored here and by both getFrame methods.
        if (mDataToSendLength != -1) {
            return mDataToSend;
        }
        if (mHeader != null) {
            mDataToSend = Arrays.copyOf(mHeader, mHeader.length);
        }
        // The MAC is added only when mData is present; it is passed after the data so it follows
        // the data in the result.
        if (mData != null) {
            mDataToSend = CustomModules.getUtility().append(
                    mDataToSend, mData, mMAC);
        }

        if (mCmdSet == IDESFireEV1.CommandSet.ISO) {
            // Byte 4 is the Lc slot. Example: a five-byte header, 3 data bytes and an 8-byte MAC
            // give 16 bytes, so Lc becomes 11, and Le then makes 17. A four-byte header skips this
            // step, and a slot with nothing after it is dropped. Lc is cast to a byte, so only the
            // low eight bits of a longer body length are kept.
            if (mDataToSend.length > 4) {
                if ((mDataToSend.length - 5) > 0) {
                    mDataToSend[4] = (byte) (mDataToSend.length - 5);
                } else {
                    mDataToSend = CustomModules.getUtility().append(Arrays.copyOfRange(mDataToSend, 0, 4));
                }
            }
            // Le always comes last, after the MAC.
            if (mAddLE) {
                mDataToSend = CustomModules.getUtility().append(mDataToSend, new byte[]{mLE});
            }
        }
        mDataToSendLength = mDataToSend.length;
        return mDataToSend;
    }

    /**
     * Returns the next frame of the cached command, normally at most frameSize bytes; the caller
     * keeps calling while hasAdditionalFrame is true. The cache is built as in getDataToSend,
     * except that the MAC is added even when mData is null.
     */
    public final byte[] getFrameDESFireEV1(int frameSize) {
        byte[] frameData = null;
        if (mDataToSendLength == -1) {
            if (mHeader != null) {
                mDataToSend = Arrays.copyOf(mHeader, mHeader.length);
            }
            if (mData != null) {
                mDataToSend = CustomModules.getUtility().append(
                        mDataToSend, mData);
            }
            if (mMAC != null) {
                mDataToSend = CustomModules.getUtility().append(
                        mDataToSend, mMAC);
            }
            if (mCmdSet == IDESFireEV1.CommandSet.ISO) {
                if ((mDataToSend.length - 5) > 0) {
                    mDataToSend[4] = (byte) (mDataToSend.length - 5);
                } else {
                    mDataToSend = CustomModules.getUtility().append(Arrays.copyOfRange(mDataToSend, 0, 4));
                }

                if (mAddLE) {
                    mDataToSend = CustomModules.getUtility().append(mDataToSend, new byte[]{mLE});
                }
            }
            mDataToSendLength = mDataToSend.length;
        }

        switch (mCmdSet) {
            case ISO:
                // Only commands longer than frameSize need splitting; shorter ones are returned
                // whole in one frame.
                if (mDataToSendLength > frameSize) {
                    if (mDataToSend[0] == (byte) 0x90) {
                        // Commands 0x8D and 0x8B are never split; the whole cached array is
                        // returned even though it exceeds frameSize.
                        if ((mCommand != (byte) 0x8D) && (mCommand != (byte) 0x8B)) {
                            // The first frame keeps the original header and holds frameSize - 6
                            // body bytes plus a zero Le. Example with frameSize 64 and a 150-byte
                            // command: Lc is 58, and the pointer moves to 63.
                            if (mFrameDataPointer == 0) {
                                frameData = new byte[frameSize];
                                System.arraycopy(mDataToSend, 0, frameData, 0, frameSize - 1);
                                frameData[4] = (byte) (frameSize - 6);
                                frameData[frameSize - 1] = 0;
                                mFrameDataPointer = frameSize - 1;
                            } else if ((mDataToSendLength - mFrameDataPointer) > frameSize - 6) {
                                frameData = new byte[frameSize];
                                System.arraycopy(new byte[]{NATIVE_ISO_CLA, (byte) 0xAF, 0x00, 0x00, (byte) (frameSize - 6)}, 0, frameData, 0, 5);
                                System.arraycopy(mDataToSend, mFrameDataPointer, frameData, 5, frameSize - 6);
                                frameData[frameSize - 1] = 0;
                                mFrameDataPointer = mFrameDataPointer + frameSize - 6;
                            } else {
                                // The last frame holds the remaining bytes, and these end with the
                                // command's own Le byte, so Lc is the remaining count minus 1. In
                                // the example, 29 bytes remain, giving a 34-byte frame with Lc 28.
                                frameData = new byte[(mDataToSendLength - mFrameDataPointer) + 5];
                                System.arraycopy(new byte[]{NATIVE_ISO_CLA, (byte) 0xAF, 0x00, 0x00, (byte) (mDataToSendLength - mFrameDataPointer - 1)}, 0, frameData, 0, 5);
                                System.arraycopy(mDataToSend, mFrameDataPointer, frameData, 5, mDataToSendLength - mFrameDataPointer);
                                mFrameDataPointer = mDataToSendLength;
                                mHasAdditionalFrame = false;
                            }
                        } else {
                            mHasAdditionalFrame = false;
                            return mDataToSend;
                        }
                    } else {
                        // A header whose CLA is not 0x90 is not chained, so only the first
                        // frameSize bytes are returned, in a single frame.
                        frameData = Arrays.copyOf(mDataToSend, frameSize);
                        mFrameDataPointer = mDataToSendLength;
                        mHasAdditionalFrame = false;
                    }
                } else {
                    frameData = Arrays.copyOf(mDataToSend, mDataToSendLength);
                    mFrameDataPointer = mDataToSendLength;
                    mHasAdditionalFrame = false;
                }
                break;
            case Native:
                // Once the last Native frame has gone, further calls return null.
                if (mHasAdditionalFrame) {

                    // The first Native frame is sent raw, starting with the command byte, and
                    // takes up to frameSize bytes.
                    if (mFrameDataPointer == 0) {
                        if (mDataToSendLength <= frameSize) {
                            frameData = CustomModules.getUtility().append(null, Arrays.copyOfRange(mDataToSend, mFrameDataPointer, mDataToSendLength));
                            mHasAdditionalFrame = false;
                            mFrameDataPointer = mDataToSendLength;
                        } else {
                            frameData = CustomModules.getUtility().append(null, Arrays.copyOfRange(mDataToSend, mFrameDataPointer, mFrameDataPointer + frameSize));
                            mFrameDataPointer = mFrameDataPointer + frameSize;
                        }
                    } else {
                        // Later frames put 0xAF in front of up to frameSize - 1 bytes, so every
                        // frame stays within frameSize. Example: frameSize 60 and 130 bytes give
                        // 60, then 0xAF with 59, then 0xAF with 11.
                        if ((mDataToSendLength - mFrameDataPointer) <= frameSize - 1) {
                            mHasAdditionalFrame = false;
                            frameData = CustomModules.getUtility().append(new byte[]{(byte) 0xAF}, Arrays.copyOfRange(mDataToSend, mFrameDataPointer, mDataToSendLength));
                            mFrameDataPointer = mDataToSendLength;
                        } else {
                            frameData = CustomModules.getUtility().append(new byte[]{(byte) 0xAF}, Arrays.copyOfRange(mDataToSend, mFrameDataPointer, mFrameDataPointer + frameSize - 1));
                            mFrameDataPointer = mFrameDataPointer + frameSize - 1;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return frameData;
    }

    /**
     * Works like getFrameDESFireEV1, but it can use a longer length field for large ISO bodies and
     * also leaves command 0x49 unsplit.
     */
    public final byte[] getFrameDESFireEV2(int frameSize, PICCFrameSize piccFrameSize) {

        // The four ISO header bytes before Lc; length + 1 is the five-byte header and length + 2
        // adds the trailing Le, so the frame sizes match those of getFrameDESFireEV1.
        int length = 4;
        byte[] frameData = null;

        if (mDataToSendLength == -1) {

            if (mHeader != null) {
                mDataToSend = Arrays.copyOf(mHeader, mHeader.length);
            }

            if (mData != null) {
                mDataToSend = CustomModules.getUtility().append(mDataToSend, mData);
            }

            if (mMAC != null) {
                mDataToSend = CustomModules.getUtility().append(mDataToSend, mMAC);
            }

            if (mCmdSet == IDESFireEV1.CommandSet.ISO) {
                if ((mDataToSend.length - 5) > 0) {
                    // The long length field is chosen when the assembled command exceeds 255 bytes
                    // or expectedDataLength does, so setExpectedDataLength must be called before
                    // the first frame is requested.
                    if (mDataToSend.length > 255 || expectedDataLength > 255) {

                        if ((piccFrameSize == PICCFrameSize.PICC_FRAME_SIZE_128) || (piccFrameSize == PICCFrameSize.PICC_FRAME_SIZE_256)) {
                            // The body length goes into two bytes, whose order from intToBytes is
                            // reversed and which are prefixed with a zero byte to form a
                            // three-byte length field written from offset 5; a zero byte is then
                            // appended.
                            byte[] lc = CustomModules.getUtility().intToBytes(mDataToSend.length - 5, 2);
                            lc = CustomModules.getUtility().reverseBytes(lc);
                            lc = CustomModules.getUtility().append(new byte[]{(byte) 00}, lc);
                            mDataToSend = CustomModules.getUtility().replaceWithByteArray(mDataToSend, 5, lc);
                            mDataToSend = CustomModules.getUtility().append(mDataToSend, (byte) 0);
                        } else {
                            // Other PICC frame sizes keep the one-byte Lc, which holds only the
                            // low eight bits of the length.
                            mDataToSend[4] = (byte) (mDataToSend.length - 5);
                        }

                    } else {
                        mDataToSend[4] = (byte) (mDataToSend.length - 5);
                    }
                } else {
                    mDataToSend = CustomModules.getUtility().append(Arrays.copyOfRange(mDataToSend, 0, 4));
                }

                if (mAddLE) {
                    mDataToSend = CustomModules.getUtility().append(mDataToSend, new byte[]{mLE});
                }
            }
            mDataToSendLength = mDataToSend.length;
        }

        switch (mCmdSet) {
            case ISO:
                if (mDataToSendLength > frameSize) {
                    if (mCmdSet == IDESFireEV1.CommandSet.ISO && mDataToSend[0] == (byte) 0x90) {
                        // Commands 0x8D, 0x8B and 0x49 are returned whole without chaining, even
                        // when longer than frameSize.
                        if ((mCommand != (byte) 0x8D)
                                && (mCommand != (byte) 0x8B)
                                && (mCommand != 0x49)) {
                            if (mFrameDataPointer == 0) {
                                frameData = new byte[frameSize];
                                System.arraycopy(mDataToSend, 0, frameData, 0, frameSize - 1);
                                // frameData.length is frameSize here, so Lc is frameSize - 6, as
                                // in getFrameDESFireEV1.
                                frameData[4] = (byte) (frameData.length - length - 2);
                                frameData[frameData.length - 1] = 0;
                                mFrameDataPointer = frameData.length - 1;
                            } else {
                                if ((mDataToSendLength - mFrameDataPointer) > frameSize - length - 2) {
                                    frameData = new byte[frameSize];
                                    System.arraycopy(new byte[]{NATIVE_ISO_CLA, (byte) 0xAF, 0x00, 0x00, (byte) (frameSize - length - 2)}, 0, frameData, 0, length + 1);
                                    System.arraycopy(mDataToSend, mFrameDataPointer, frameData, length + 1, frameSize - length - 2);
                                    frameData[frameData.length - 1] = 0;
                                    mFrameDataPointer = mFrameDataPointer + frameSize - length - 2;
                                } else {
                                    frameData = new byte[(mDataToSendLength - mFrameDataPointer) + length + 1];
                                    // As in getFrameDESFireEV1, Lc leaves out the trailing Le byte
                                    // that ends the remaining data.
                                    System.arraycopy(new byte[]{NATIVE_ISO_CLA, (byte) 0xAF, 0x00, 0x00, (byte) (mDataToSendLength - mFrameDataPointer - 1)}, 0, frameData, 0, length + 1);
                                    System.arraycopy(mDataToSend, mFrameDataPointer, frameData, length + 1, mDataToSendLength - mFrameDataPointer);
                                    mFrameDataPointer = mDataToSendLength;
                                    mHasAdditionalFrame = false;
                                }
                            }
                        } else {
                            mHasAdditionalFrame = false;
                            return mDataToSend;
                        }
                    } else {
                        frameData = Arrays.copyOf(mDataToSend, frameSize);
                        mFrameDataPointer = mDataToSendLength;
                        mHasAdditionalFrame = false;
                    }
                } else {
                    frameData = Arrays.copyOf(mDataToSend, mDataToSendLength);
                    mFrameDataPointer = mDataToSendLength;
                    mHasAdditionalFrame = false;
                }
                break;
            case Native:
                // Native framing is identical to getFrameDESFireEV1: a raw first frame, then 0xAF
                // frames carrying frameSize - 1 bytes, then null.
                if (mHasAdditionalFrame) {

                    if (mFrameDataPointer == 0) {
                        if (mDataToSendLength <= frameSize) {
                            frameData = CustomModules.getUtility().append(null, Arrays.copyOfRange(mDataToSend, mFrameDataPointer, mDataToSendLength));
                            mHasAdditionalFrame = false;
                            mFrameDataPointer = mDataToSendLength;
                        } else {
                            frameData = CustomModules.getUtility().append(null, Arrays.copyOfRange(mDataToSend, mFrameDataPointer, mFrameDataPointer + frameSize));
                            mFrameDataPointer = mFrameDataPointer + frameSize;
                        }
                    } else {
                        if ((mDataToSendLength - mFrameDataPointer) <= frameSize - 1) {
                            mHasAdditionalFrame = false;
                            frameData = CustomModules.getUtility().append(new byte[]{(byte) 0xAF}, Arrays.copyOfRange(mDataToSend, mFrameDataPointer, mDataToSendLength));
                            mFrameDataPointer = mDataToSendLength;
                        } else {
                            frameData = CustomModules.getUtility().append(new byte[]{(byte) 0xAF}, Arrays.copyOfRange(mDataToSend, mFrameDataPointer, mFrameDataPointer + frameSize - 1));
                            mFrameDataPointer = mFrameDataPointer + frameSize - 1;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return frameData;
    }

    /**
     * Native headers hold the command byte at index 0, and ISO headers hold it at index 1 as INS;
     * any other command set yields 0.
     */
    final byte getCommand() {
        switch (mCmdSet) {
            case Native:
                return mHeader[0];

            case ISO:
                return mHeader[1];

            default:
                return 0x00;
        }
    }

    /**
     * Native returns the parameter bytes after the command byte. ISO returns CLA, INS, P1, P2 and
     * the Lc slot; a four-byte header is padded with a zero by copyOfRange.
     */
    final byte[] getHeader() {
        switch (mCmdSet) {
            case Native:
                return Arrays.copyOfRange(mHeader, 1,
                        mHeader.length);
            case ISO:
                return Arrays.copyOfRange(mHeader, 0, 5);
            default:
                break;
        }
        return null;
    }

    /**
     * Only read while getFrameDESFireEV2 builds its cache, so a value set after the first build
     * has no effect.
     */
    public void setExpectedDataLength(int expectedDataLength) {
        this.expectedDataLength = expectedDataLength;
    }
}
