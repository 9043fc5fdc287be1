/*
 * Holds twelve byte arrays and renders them as one line of text. Callers fill the arrays through
 * the setters, and toString hands off to toJsonArray. That method walks the fields in a fixed
 * order. For each field that is non-null and non-empty, it appends a decoded label, the hex form
 * of the bytes and a decoded separator, and it wraps the whole in decoded opening, middle and
 * closing pieces. Every literal piece comes from decodeShifted or decodeChained, which rebuild a
 * string from stored characters at call time. Rendering reads the arrays without changing them.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.decoder.state.ChainDecoderState;
import com.decoder.state.ShiftDecoderState;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ntag.NTag203x;

/**
 * Each field is independent: setting one never touches another. A field left null or set to an
 * empty array is skipped when the text is built, so its label never appears.
 */
public class MIFAREIdentityValidationAttributes {
  /**
   * Source characters for decodeChained. Each call maps them into a fresh array, and nothing in
   * this class assigns to the table.
   */
  private static char[] charTable = {};
  /**
   * Key passed to applyKey for every character decodeShifted produces, so changing it changes
   * every piece built by that method.
   */
  private static int cipherKey = 1339788478;
  /**
   * The setters store the caller's array itself, not a copy, so later writes by the caller to that
   * array show up in the next toString.
   */
  private byte[] mTmri;
  private byte[] mPtmri;
  private byte[] mUid;
  private byte[] mTmc;
  private byte[] mFci;
  private byte[] mTmv;
  private byte[] mMst;
  private byte[] mCmd;
  private  byte[] mFileNo;
  private byte[] mOffset;
  private byte[] mLength;
  private byte[] mData;

  // Shifts each char, applies the key, then optionally rotates and reverses the result.
  private static void decodeShifted(boolean reverse, String encoded, int rotation, int offset, int length, Object[] out) {
    // A null encoded string leaves source null, so any call with length above zero fails on the
    // first read. Callers must also supply at least length characters.
    char[] source = encoded != null ? encoded.toCharArray() : null;
    ShiftDecoderState state = new ShiftDecoderState();
    // The output always has exactly length characters, whatever the length of encoded.
    char[] result = new char[length];
    state.index = 0;
    // Only stepShift touches state.index inside this loop, so the loop ends only when that call
    // brings the index up to length.
    while (state.index < length) {
      state.current = source[state.index];
      // Each character is offset first and keyed second; the two steps are not interchangeable in
      // general, so keep this order.
      result[state.index] = (char) (state.current + offset);
      int position = state.index;
      result[position] = EV3PICCKeySettings.Builder.applyKey(result[position], cipherKey);
      NTag203x.CardDetails.stepShift(state, state);
    }
    // Rotates left by rotation places: with "abcde" and rotation 2, the first two characters move
    // to the end, giving "cdeab". A rotation larger than length makes arraycopy throw. The copy
    // keeps the original order while result is overwritten in two pieces.
    if (rotation > 0) {
      state.rotation = rotation;
      char[] copy = new char[length];
      System.arraycopy(result, 0, copy, 0, length);
      System.arraycopy(copy, 0, result, length - state.rotation, state.rotation);
      System.arraycopy(copy, state.rotation, result, 0, length - state.rotation);
    }
    // Reversal runs after rotation, so "cdeab" becomes "baedc". Here too, stepShift alone advances
    // the index.
    if (reverse) {
      char[] reversed = new char[length];
      state.index = 0;
      while (state.index < length) {
        reversed[state.index] = result[length - state.index - 1];
        NTag203x.CardDetails.stepShift(state, state);
      }
      result = reversed;
    }
    // The result goes back through out[0] instead of a return value, and each caller casts it to
    // String.
    out[0] = new String(result);
  }

  /**
   * Stores the reference as given. Null and empty arrays are accepted and cause this field to be
   * left out of toString.
   */
  public void setTmri(byte[] data) {
    this.mTmri = data;
  }

  public byte[] getTmri() {
    return this.mTmri;
  }

  public void setPtmri(byte[] data) {
    this.mPtmri = data;
  }

  public byte[] getPtmri() {
    return this.mPtmri;
  }

  public void setUid(byte[] data) {
    this.mUid = data;
  }

  public byte[] getUid() {
    return this.mUid;
  }

  public void setTmc(byte[] data) {
    this.mTmc = data;
  }

  public byte[] getTmc() {
    return this.mTmc;
  }

  public void setFci(byte[] data) {
    this.mFci = data;
  }

  public byte[] getFci() {
    return this.mFci;
  }

  public void setTmv(byte[] data) {
    this.mTmv = data;
  }

  public byte[] getTmv() {
    return this.mTmv;
  }

  // Takes a slice of the char table, chains each char with the previous one, then rotates, reverses and shifts.
  private static void decodeChained(int[] params, boolean reverse, String flags, Object[] out) {
    try {
      // Each flag byte decides how the matching character is decoded. A null flag string skips the
      // chaining step entirely.
      byte[] flagBytes = flags != null ? flags.getBytes("") : null;
      ChainDecoderState state = new ChainDecoderState();
      // params must hold at least four entries, in the order start, length, shift, rotation.
      int start = params[0];
      int length = params[1];
      int shift = params[2];
      int rotation = params[3];
      char[] table = charTable;
      // Mapping goes into a new array, so every call maps from the same unchanged charTable.
      if (table != null) {
        int tableLength = table.length;
        char[] mapped = new char[tableLength];
        for (int i = 0; i < tableLength; i++) {
          mapped[i] = IMIFAREIdentity.CardDetails.mapChar(table[i]);
        }
        table = mapped;
      }
      char[] chars = new char[length];
      // Copies the slice table[start, start + length). If start plus length passes the end of the
      // table, arraycopy throws.
      System.arraycopy(table, start, chars, 0, length);
      if (flagBytes != null) {
        char[] decoded = new char[length];
        state.index = 0;
        // previous starts as the zero character, so the first character is chained against it.
        // After that, each character is decoded against the decoded one before it, not the raw
        // one, so changing one decoded character changes every character that follows.
        char previous = '\0';
        while (state.index < length) {
          // A flag byte of exactly 1 picks decodeMarked; any other value, including 0, picks
          // decodeUnmarked. flagBytes must be at least length long.
          if (flagBytes[state.index] == 1) {
            decoded[state.index] = PICCException.decodeMarked(chars[state.index], previous);
          } else {
            decoded[state.index] = MFPDESFireFile.decodeUnmarked(chars[state.index], previous);
          }
          previous = decoded[state.index];
          PICCException.stepChain(state, state);
        }
        chars = decoded;
      }
      // Same left rotation as in decodeShifted, with the remainder computed first. For example,
      // length 6 and rotation 2 give remainder 4, so chars[0] and chars[1] land at positions 4 and
      // 5.
      if (rotation > 0) {
        char[] copy = new char[length];
        System.arraycopy(chars, 0, copy, 0, length);
        int remainder = length - rotation;
        System.arraycopy(copy, 0, chars, remainder, rotation);
        System.arraycopy(copy, rotation, chars, 0, remainder);
      }
      if (reverse) {
        char[] reversed = new char[length];
        state.index = 0;
        while (state.index < length) {
          reversed[state.index] = chars[length - state.index - 1];
          state.index++;
        }
        chars = reversed;
      }
      // The shift is subtracted after chaining, rotation and reversal. Because it lowers every
      // character by the same amount, moving it relative to rotation or reversal would not change
      // the result. Moving it before chaining would change the result.
      if (shift > 0) {
        state.index = 0;
        while (state.index < length) {
          chars[state.index] = (char) (chars[state.index] - params[2]);
          state.index++;
        }
      }
      out[0] = new String(chars);
    } catch (Throwable thrown) {
      // sneakyThrow never returns; the throw in front of it only satisfies the compiler. The
      // original throwable, checked or not, reaches the caller unwrapped.
      throw sneakyThrow(thrown);
    }
  }

  public void setMst(byte[] data) {
    this.mMst = data;
  }

  public byte[] getMst() {
    return this.mMst;
  }

  public void setCommand(byte[] data) {
    this.mCmd = data;
  }

  public byte[] getCommand() {
    return this.mCmd;
  }

  public void setFileNo(byte[] data) {
    this.mFileNo = data;
  }

  public byte[] getFileNo() {
    return this.mFileNo;
  }

  public void setOffset(byte[] data) {
    this.mOffset = data;
  }

  public byte[] getOffset() {
    return this.mOffset;
  }

  public void setLength(byte[] data) {
    this.mLength = data;
  }

  public byte[] getLength() {
    return this.mLength;
  }

  public void setData(byte[] data) {
    this.mData = data;
  }

  public byte[] getData() {
    return this.mData;
  }

  @Override
  public String toString() {
    // Every call rebuilds the text from scratch, decoding each piece again; nothing is cached
    // between calls.
    return toJsonArray();
  }

  private String toJsonArray() {
    // Each decode call takes a rotation, offset and length, each built from a constant combined
    // with the return value of an Android framework call. The decoded text therefore depends on
    // what those calls return.
    int prefixRotation = TextUtils.getTrimmedLength("") + 2;
    int prefixOffset = Color.blue(0) + 184;
    int prefixLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 2;
    Object[] prefixOut = new Object[1];
    decodeShifted(false, "", prefixRotation, prefixOffset, prefixLength, prefixOut);
    // hexPrefix is later given to replaceFirst, which reads it as a regular expression and removes
    // only its first match in each hex string.
    String hexPrefix = ((String) prefixOut[0]).intern();

    int separatorRotation = TextUtils.indexOf("", "") + 2;
    int separatorOffset = 139 - (ViewConfiguration.getTouchSlop() >> 8);
    int separatorLength = 1 - TextUtils.indexOf("", '0', 0, 0);
    Object[] separatorOut = new Object[1];
    decodeShifted(true, "", separatorRotation, separatorOffset, separatorLength, separatorOut);
    String separator = ((String) separatorOut[0]).intern();

    // One utility object serves all fields; its byteToHexString turns each non-empty array into
    // the hex text that follows the field's label.
    IUtility localIUtility = CustomModules.getUtility();

    Object[] headerOut = new Object[1];
    decodeChained(new int[]{}, true, "", headerOut);
    // The header is appended even when every field is null or empty.
    String json = ((String) headerOut[0]).intern();

    // Every field block has the same shape: label, then the hex of the bytes with the first
    // hexPrefix match removed, then the separator. The output order is Tmri, Ptmri, Fci, Uid, Mst,
    // Tmc, Tmv, then the middle piece, then Cmd, FileNo, Offset, Length, Data. This differs from
    // the order of the field declarations.
    if (this.mTmri != null && this.mTmri.length > 0) {
      StringBuilder builder = new StringBuilder().append(json);
      int rotation = View.resolveSizeAndState(0, 0, 0) + 6;
      int offset = 169 - TextUtils.lastIndexOf("", '0');
      int length = 9 - (ViewConfiguration.getLongPressTimeout() >> 16);
      Object[] out = new Object[1];
      decodeShifted(true, "", rotation, offset, length, out);
      json = builder.append(((String) out[0]).intern())
          .append(localIUtility.byteToHexString(this.mTmri).replaceFirst(hexPrefix, "")).append(separator).toString();
    }
    if (this.mPtmri != null && this.mPtmri.length > 0) {
      StringBuilder builder = new StringBuilder().append(json);
      int rotation = 10 - Gravity.getAbsoluteGravity(0, 0);
      long elapsedRealtime = SystemClock.elapsedRealtime();
      int offset = 175 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
      int length = TextUtils.getTrimmedLength("") + 10;
      Object[] out = new Object[1];
      decodeShifted(false, "", rotation, offset, length, out);
      json = builder.append(((String) out[0]).intern())
          .append(localIUtility.byteToHexString(this.mPtmri).replaceFirst(hexPrefix, "")).append(separator).toString();
    }
    if (this.mFci != null && this.mFci.length > 0) {
      StringBuilder builder = new StringBuilder().append(json);
      int rotation = 7 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
      int offset = 161 - TextUtils.lastIndexOf("", '0', 0, 0);
      float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
      int length = 8 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
      Object[] out = new Object[1];
      decodeShifted(true, "", rotation, offset, length, out);
      json = builder.append(((String) out[0]).intern())
          .append(localIUtility.byteToHexString(this.mFci).replaceFirst(hexPrefix, "")).append(separator).toString();
    }
    // The nested null and length checks behave the same as the combined test used for the fields
    // above.
    if (this.mUid != null) {
      if (this.mUid.length > 0) {
        StringBuilder builder = new StringBuilder().append(json);
        int rotation = 4 - KeyEvent.normalizeMetaState(0);
        int offset = 164 - Color.blue(0);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int length = 9 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        Object[] out = new Object[1];
        decodeShifted(false, "", rotation, offset, length, out);
        json = builder.append(((String) out[0]).intern())
            .append(localIUtility.byteToHexString(this.mUid).replaceFirst(hexPrefix, "")).append(separator).toString();
      }
    }
    if (this.mMst != null) {
      if (this.mMst.length > 0) {
        StringBuilder builder = new StringBuilder().append(json);
        Object[] out = new Object[1];
        decodeChained(new int[]{}, true, "", out);
        json = builder.append(((String) out[0]).intern())
            .append(localIUtility.byteToHexString(this.mMst).replaceFirst(hexPrefix, "")).append(separator).toString();
      }
    }
    if (this.mTmc != null) {
      if (this.mTmc.length > 0) {
        StringBuilder builder = new StringBuilder().append(json);
        int rotation = (ViewConfiguration.getFadingEdgeLength() >> 16) + 1;
        int offset = 164 - View.getDefaultSize(0, 0);
        float minVolume = AudioTrack.getMinVolume();
        int length = 8 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        Object[] out = new Object[1];
        decodeShifted(false, "", rotation, offset, length, out);
        json = builder.append(((String) out[0]).intern())
            .append(localIUtility.byteToHexString(this.mTmc).replaceFirst(hexPrefix, "")).append(separator).toString();
      }
    }
    if (this.mTmv != null) {
      if (this.mTmv.length > 0) {
        StringBuilder builder = new StringBuilder().append(json);
        long uptimeMillis = SystemClock.uptimeMillis();
        int rotation = 8 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
        int offset = KeyEvent.keyCodeFromString("") + 166;
        int length = Drawable.resolveOpacity(0, 0) + 8;
        Object[] out = new Object[1];
        decodeShifted(true, "", rotation, offset, length, out);
        json = builder.append(((String) out[0]).intern())
            .append(localIUtility.byteToHexString(this.mTmv).replaceFirst(hexPrefix, "")).append(separator).toString();
      }
    }
    // The middle piece is appended unconditionally and splits the first seven fields from the last
    // five.
    StringBuilder middleBuilder = new StringBuilder().append(json);
    Object[] middleOut = new Object[1];
    decodeChained(new int[]{}, true, "", middleOut);
    String body = middleBuilder.append(((String) middleOut[0]).intern()).toString();

    // From here on the text accumulates in body rather than json.
    if (this.mCmd != null) {
      if (this.mCmd.length > 0) {
        StringBuilder builder = new StringBuilder().append(body);
        Object[] out = new Object[1];
        decodeChained(new int[]{}, false, "", out);
        body = builder.append(((String) out[0]).intern())
            .append(localIUtility.byteToHexString(this.mCmd).replaceFirst(hexPrefix, "")).append(separator).toString();
      }
    }
    if (this.mFileNo != null) {
      if (this.mFileNo.length > 0) {
        StringBuilder builder = new StringBuilder().append(body);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int rotation = 3 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        int offset = (android.os.Process.myPid() >> 22) + 172;
        int length = 11 - View.combineMeasuredStates(0, 0);
        Object[] out = new Object[1];
        decodeShifted(false, "", rotation, offset, length, out);
        body = builder.append(((String) out[0]).intern())
            .append(localIUtility.byteToHexString(this.mFileNo).replaceFirst(hexPrefix, "")).append(separator).toString();
      }
    }
    if (this.mOffset != null) {
      if (this.mOffset.length > 0) {
        StringBuilder builder = new StringBuilder().append(body);
        int rotation = View.MeasureSpec.getSize(0) + 5;
        int offset = Gravity.getAbsoluteGravity(0, 0) + 176;
        int length = (byte) KeyEvent.getModifierMetaStateMask() + 12;
        Object[] out = new Object[1];
        decodeShifted(true, "", rotation, offset, length, out);
        body = builder.append(((String) out[0]).intern())
            .append(localIUtility.byteToHexString(this.mOffset).replaceFirst(hexPrefix, "")).append(separator).toString();
      }
    }
    if (this.mLength != null) {
      if (this.mLength.length > 0) {
        StringBuilder builder = new StringBuilder().append(body);
        int rotation = TextUtils.getOffsetBefore("", 0) + 6;
        int offset = TextUtils.getTrimmedLength("") + 175;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int length = 12 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        Object[] out = new Object[1];
        decodeShifted(true, "", rotation, offset, length, out);
        body = builder.append(((String) out[0]).intern())
            .append(localIUtility.byteToHexString(this.mLength).replaceFirst(hexPrefix, "")).append(separator).toString();
      }
    }
    // Data is the last field and ends with its own suffix piece instead of the shared separator.
    if (this.mData != null) {
      if (this.mData.length > 0) {
        StringBuilder builder = new StringBuilder().append(body);
        Object[] labelOut = new Object[1];
        decodeChained(new int[]{}, true, "", labelOut);
        StringBuilder dataBuilder = builder.append(((String) labelOut[0]).intern())
            .append(localIUtility.byteToHexString(this.mData).replaceFirst(hexPrefix, ""));
        Object[] suffixOut = new Object[1];
        decodeChained(new int[]{}, false, "", suffixOut);
        body = dataBuilder.append(((String) suffixOut[0]).intern()).toString();
      }
    }
    // The closing piece, and the final piece after it, are appended whatever the fields hold.
    StringBuilder closingBuilder = new StringBuilder().append(body);
    Object[] closingOut = new Object[1];
    decodeChained(new int[]{}, false, "", closingOut);
    String closed = closingBuilder.append(((String) closingOut[0]).intern()).toString();

    StringBuilder resultBuilder = new StringBuilder().append(closed);
    int rotation = TextUtils.getTrimmedLength("") + 1;
    int offset = 225 - View.getDefaultSize(0, 0);
    int length = 1 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
    Object[] resultOut = new Object[1];
    decodeShifted(true, "", rotation, offset, length, resultOut);
    // The final decoded piece is the last text appended; nothing follows it.
    return resultBuilder.append(((String) resultOut[0]).intern()).toString();
  }

  /**
   * Because the type parameter is erased, the cast is unchecked and never fails. This lets a
   * checked exception leave a method that does not declare it. The RuntimeException return type
   * exists only so callers can write throw before the call.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
