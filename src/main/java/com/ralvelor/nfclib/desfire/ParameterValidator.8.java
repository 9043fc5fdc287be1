package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.exceptions.UsageException;

class ParameterValidator {
    private static byte[] encodedTable = null;
    private static int tableSeed = 0;
    private static int opaqueState;
    private static int opaqueCounter;

    static void validateISOCommandSet(IDESFireEV1.CommandSet commSet) {
        int unused = 2 % 2;
        int next = opaqueCounter + 111;
        opaqueState = next % 128;
        int step;
        if (next % 2 != 0) {
            IDESFireEV1.CommandSet iso = IDESFireEV1.CommandSet.ISO;
            int trap = 13 / 0;
            if (commSet == iso) {
                step = opaqueState + 21;
                opaqueCounter = step % 128;
                int parity = step % 2;
                return;
            }
        } else if (commSet == IDESFireEV1.CommandSet.ISO) {
            step = opaqueState + 21;
            opaqueCounter = step % 128;
            int parity = step % 2;
            return;
        }
        float length = PointF.length(0.0F, 0.0F);
        int offset = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 4953;
        int count = 34 - KeyEvent.getDeadChar(0, 0);
        char key = (char) (45899 - (byte) KeyEvent.getModifierMetaStateMask());
        Object[] result = new Object[1];
        decodeString(offset, count, key, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    static void validateKeyNumberForMifareDUOX(int keyNo) {
        int unused = 2 % 2;
        int counter = opaqueCounter;
        int next = counter + 117;
        opaqueState = next % 128;
        if (next % 2 != 0 ? keyNo <= 2 : keyNo <= 4) {
            counter += 55;
            opaqueState = counter % 128;
            int parity = counter % 2;
            return;
        }
        StringBuilder builder = new StringBuilder();
        int offset = (ViewConfiguration.getTapTimeout() >> 16) + 4987;
        int count = Color.alpha(0) + 25;
        char key = (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 59398);
        Object[] result = new Object[1];
        decodeString(offset, count, key, result);
        StringBuilder withKey = builder.append(((String) result[0]).intern()).append(keyNo);
        int suffixOffset = (ViewConfiguration.getTapTimeout() >> 16) + 5012;
        int suffixCount = (ViewConfiguration.getFadingEdgeLength() >> 16) + 38;
        char suffixKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
        Object[] suffix = new Object[1];
        decodeString(suffixOffset, suffixCount, suffixKey, suffix);
        String message = withKey.append(((String) suffix[0]).intern()).toString();
        throw new UsageException(message);
    }

    static void validateParameterLength(String paramName, int desiredLen, int actualLen) {
        int unused = 2 % 2;
        int next = opaqueCounter + 87;
        int state = next % 128;
        opaqueState = state;
        int parity = next % 2;
        if (desiredLen == actualLen) {
            state += 17;
            opaqueCounter = state % 128;
            int stateParity = state % 2;
            return;
        }
        StringBuilder builder = new StringBuilder();
        int firstOffset = 5050 - ExpandableListView.getPackedPositionType(0L);
        int firstCount = 8 - Color.blue(0);
        char firstKey = (char) (-1 - android.os.Process.getGidForName(""));
        Object[] first = new Object[1];
        decodeString(firstOffset, firstCount, firstKey, first);
        StringBuilder withName = builder.append(((String) first[0]).intern()).append(paramName);
        int secondOffset = 5058 - KeyEvent.normalizeMetaState(0);
        int secondCount = TextUtils.indexOf("", '0', 0) + 10;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        char secondKey = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1);
        Object[] second = new Object[1];
        decodeString(secondOffset, secondCount, secondKey, second);
        StringBuilder withNameAgain = withName.append(((String) second[0]).intern()).append(paramName);
        int thirdOffset = ExpandableListView.getPackedPositionGroup(0L) + 5067;
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int thirdCount = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 18;
        char thirdKey = (char) (Color.argb(0, 0, 0, 0) + 37045);
        Object[] third = new Object[1];
        decodeString(thirdOffset, thirdCount, thirdKey, third);
        StringBuilder withLength = withNameAgain.append(((String) third[0]).intern()).append(actualLen);
        int fourthOffset = (byte) KeyEvent.getModifierMetaStateMask() + 5086;
        int fourthCount = 6 - TextUtils.lastIndexOf("", '0');
        char fourthKey = (char) (11024 - (android.os.Process.myTid() >> 22));
        Object[] fourth = new Object[1];
        decodeString(fourthOffset, fourthCount, fourthKey, fourth);
        String message = withLength.append(((String) fourth[0]).intern()).toString();
        throw new UsageException(message);
    }

    static void validatePublicKey(byte[] pubKey) {
        int unused = 2 % 2;
        if (pubKey != null) {
            int next = opaqueCounter + 123;
            int state = next % 128;
            opaqueState = state;
            if (next % 2 != 0 ? pubKey.length == 35 : pubKey.length == 65) {
                state += 105;
                opaqueCounter = state % 128;
                if (state % 2 == 0 ? pubKey[1] == 3 : pubKey[0] == 4) {
                    return;
                }
            }
        }
        int offset = 5092 - TextUtils.getCapsMode("", 0, 0);
        int count = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 19;
        char key = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 35326);
        Object[] result = new Object[1];
        decodeString(offset, count, key, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    static void validateCARootKeyNumberForMifareDUOX(int keyNo) {
        int unused = 2 % 2;
        int next = opaqueCounter + 125;
        int state = next % 128;
        opaqueState = state;
        int parity = next % 2;
        if (keyNo <= 7) {
            state += 35;
            opaqueCounter = state % 128;
            if (state % 2 == 0) {
                int trap = 98 / 0;
            }
            return;
        }
        StringBuilder builder = new StringBuilder();
        int offset = View.MeasureSpec.makeMeasureSpec(0, 0) + 4987;
        float complexToFloat = TypedValue.complexToFloat(0);
        int count = 25 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        char key = (char) (TextUtils.lastIndexOf("", '0') + 59399);
        Object[] result = new Object[1];
        decodeString(offset, count, key, result);
        StringBuilder withKey = builder.append(((String) result[0]).intern()).append(keyNo);
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int suffixOffset = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 5111;
        int suffixCount = (ViewConfiguration.getLongPressTimeout() >> 16) + 38;
        char suffixKey = (char) (5661 - (ViewConfiguration.getEdgeSlop() >> 16));
        Object[] suffix = new Object[1];
        decodeString(suffixOffset, suffixCount, suffixKey, suffix);
        String message = withKey.append(((String) suffix[0]).intern()).toString();
        throw new UsageException(message);
    }

    static void validateCertRepoId(int certRepoId) {
        int unused = 2 % 2;
        int counter = opaqueCounter;
        int next = counter + 99;
        opaqueState = next % 128;
        int parity = next % 2;
        if (certRepoId >= 0) {
            counter += 47;
            opaqueState = counter % 128;
            if (counter % 2 != 0 ? certRepoId <= 71 : certRepoId <= 7) {
                return;
            }
        }
        int offset = View.getDefaultSize(0, 0) + 5149;
        int count = (android.os.Process.myPid() >> 22) + 43;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        char key = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1);
        Object[] result = new Object[1];
        decodeString(offset, count, key, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    static void validatePrivateKeyId(byte privateKeyId) {
        int unused = 2 % 2;
        int current = ParameterValidator.opaqueState;
        int next = current + 105;
        opaqueCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        if (privateKeyId >= 0 && privateKeyId <= 4) {
            current += 7;
            opaqueCounter = current % 128;
            int parity = current % 2;
            return;
        }
        int offset = 5192 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        int count = ExpandableListView.getPackedPositionGroup(0L) + 32;
        char key = (char) View.MeasureSpec.getSize(0);
        Object[] result = new Object[1];
        decodeString(offset, count, key, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    static void validateRepositorySize(int certRepoEntryCount) {
        int unused = 2 % 2;
        int counter = opaqueCounter;
        int next = counter + 67;
        opaqueState = next % 128;
        int parity = next % 2;
        if (certRepoEntryCount > 0) {
            counter += 9;
            opaqueState = counter % 128;
            int counterParity = counter % 2;
            if (certRepoEntryCount <= 5120) {
                return;
            }
        }
        int offset = 5223 - TextUtils.lastIndexOf("", '0');
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int count = 51 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
        char key = (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask());
        Object[] result = new Object[1];
        decodeString(offset, count, key, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    static void validateCertLevel(byte certLevel) {
        int unused = 2 % 2;
        if (certLevel != 0 && certLevel != 1) {
            int next = opaqueCounter + 125;
            opaqueState = next % 128;
            if (next % 2 != 0 ? certLevel != 4 : certLevel != 2) {
                int offset = TextUtils.getCapsMode("", 0, 0) + 5276;
                long uptimeMillis = SystemClock.uptimeMillis();
                int count = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 75;
                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                char key = (char) ((convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)
                        + 36471);
                Object[] result = new Object[1];
                decodeString(offset, count, key, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
        }
        int next = opaqueCounter + 113;
        opaqueState = next % 128;
        int parity = next % 2;
    }

    static void validateCertificateData(byte[] certificateData) {
        int unused = 2 % 2;
        int current = ParameterValidator.opaqueState;
        int next = current + 77;
        opaqueCounter = next % 128;
        int parity = next % 2;
        if (certificateData != null) {
            current += 7;
            opaqueCounter = current % 128;
            int currentParity = current % 2;
            if (certificateData.length >= 3 && certificateData.length <= 654) {
                return;
            }
        }
        int offset = 5352 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int count = 44 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        char key = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        Object[] result = new Object[1];
        decodeString(offset, count, key, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    static void validateParameterForProcessSMApply(byte keyNo, byte keyVer, byte[] data,
            IDESFireEV1.CommunicationType comMode) {
        int unused = 2 % 2;
        valid: {
            if (comMode == IDESFireEV1.CommunicationType.Plain) {
                int counter = opaqueCounter;
                int next = counter + 103;
                opaqueState = next % 128;
                invalidPlain: {
                    if (next % 2 != 0) {
                        int trap = 45 / 0;
                        if (keyVer == 0) {
                            break invalidPlain;
                        }
                    } else if (keyVer == 0) {
                        break invalidPlain;
                    }
                    if (data != null) {
                        counter += 47;
                        opaqueState = counter % 128;
                        int parity = counter % 2;
                        if (data.length > 0) {
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            int offset = 5443 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                            int count = 42 - TextUtils.getTrimmedLength("");
                            char key = (char) (44862 - Color.green(0));
                            Object[] result = new Object[1];
                            decodeString(offset, count, key, result);
                            String message = ((String) result[0]).intern();
                            throw new UsageException(message);
                        }
                    }
                    break valid;
                }
                int offset = Color.blue(0) + 5395;
                int count = 46 - ImageFormat.getBitsPerPixel(0);
                char key = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 20052);
                Object[] result = new Object[1];
                decodeString(offset, count, key, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
            invalidData: {
                if (data != null) {
                    int next = opaqueState + 93;
                    opaqueCounter = next % 128;
                    if (next % 2 == 0) {
                        int length = data.length;
                        int trap = 15 / 0;
                        if (length == 0) {
                            break invalidData;
                        }
                    } else if (data.length == 0) {
                        break invalidData;
                    }
                    if (data.length <= 241) {
                        if (comMode == IDESFireEV1.CommunicationType.Enciphered) {
                            int step = opaqueState + 71;
                            opaqueCounter = step % 128;
                            if (step % 2 == 0) {
                                int trap = 41 / 0;
                                if (keyNo != 0) {
                                    break valid;
                                }
                            } else if (keyNo != 0) {
                                break valid;
                            }
                            int offset = 5598 - android.os.Process.getGidForName("");
                            int count = 42 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                            char key = (char) (KeyEvent.getMaxKeyCode() >> 16);
                            Object[] result = new Object[1];
                            decodeString(offset, count, key, result);
                            String message = ((String) result[0]).intern();
                            throw new UsageException(message);
                        }
                        break valid;
                    }
                    int offset = View.resolveSizeAndState(0, 0, 0) + 5539;
                    int count = Drawable.resolveOpacity(0, 0) + 60;
                    char key = (char) TextUtils.getOffsetAfter("", 0);
                    Object[] result = new Object[1];
                    decodeString(offset, count, key, result);
                    String message = ((String) result[0]).intern();
                    throw new UsageException(message);
                }
            }
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            int offset = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 5483;
            int count = 55 - TextUtils.indexOf("", "", 0);
            char key = (char) (6842 - TextUtils.lastIndexOf("", '0'));
            Object[] result = new Object[1];
            decodeString(offset, count, key, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }
        int next = opaqueState + 91;
        opaqueCounter = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    // Builds a string from the encoded byte table, one running value per character.
    private static void decodeBytes(byte start, int lengthFactor, int seedFactor, Object[] result) {
        int length = lengthFactor * 3 + 60;
        int index = start + 4;
        byte[] table = encodedTable;
        int value = 99 - seedFactor * 4;
        byte[] decoded = new byte[length];
        int position;
        if (table == null) {
            position = 0;
            value = index + length - 1;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            int nextPosition = position + 1;
            decoded[position] = (byte) value;
            if (nextPosition == length) {
                result[0] = new String(decoded, 0);
                return;
            }
            byte delta = table[index];
            position = nextPosition;
            value = value + delta - 1;
        }
    }

    static void initTables() {
        encodedTable = new byte[]{};
        tableSeed = 195;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
