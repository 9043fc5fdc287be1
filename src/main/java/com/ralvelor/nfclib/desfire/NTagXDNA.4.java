/*
 * Assembles command payloads for the card's crypto-request interface (AES AEAD encryption and
 * decryption, ECC Diffie-Hellman, HKDF, HMAC signing and verifying, and internal-buffer writes)
 * and sends each one through the inherited cryptoAPI together with a one-byte request code. Public
 * methods mostly fix a few arguments and delegate to a private helper for each algorithm family.
 * The helpers build the payload by concatenating byte arrays with the shared utility's append,
 * then sometimes split the card's answer into a status byte, data and tag. Two static counters are
 * shared by every instance and method. Each call advances them, and in places the parity of a
 * counter value picks which branch runs.
 */
package com.ralvelor.nfclib.desfire;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.view.ViewConfiguration;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IUtility;
import java.util.Arrays;

/**
 * Every request in this class ends in cryptoAPI(code, payload, communicationType) from MifareDUOX,
 * so the framing, secure messaging and status-word handling come from there.
 */
class NTagXDNA extends MifareDUOX implements INTagXDNA, NTagXDNAConstants {
    /**
     * Shared static counter, starting at 0. Methods read it, add a constant and store the result
     * mod 128 in the other counter, so the value always stays in 0..127 and depends on every
     * earlier call in the process.
     */
    private static int AndroidApduHandler;
    /**
     * Paired static counter, starting at 1 and updated the same way, modulo 128. With the initial
     * value, cryptoRequestHKDF_ExtractAndExpand computes 1 + 1 = 2, which is even.
     */
    private static int Base64 = 1;

    // Builds the AES AEAD crypto request and splits the card's answer into status byte, data and tag.
    private CryptoRequestAESAEADResponse cryptoRequestAES_AEAD_Helper(
            CryptoOperation operation,
            INTagXDNA.AESPrimitive aeadPrimitive,
            byte options,
            byte aucKeyLength,
            byte length_IV, byte iv,
            byte[] optionalIv, byte sessionKeyIndex,
            byte[] aad, byte aadLen,
            byte[] dataToSignOrEncrypt,
            byte dataLen,
            byte[] tagToVerify, byte tagLenToVerify,
            int maxLenOfTagToSign,
            int maxLenOfoutputData,
            IDESFireEV1.CommunicationType communicationType) {
        int zero = 2 % 2;
        // The first output byte is treated as a status byte unless a case below resets the start
        // of the data to 0.
        int dataStart = 1;
        byte[] aesAeadApduSpecificPart = new byte[1];
        byte operationValue = operation.mValue;
        byte cryptStatusWord = 0;
        // The payload always begins with the operation's own byte value, and that byte stays first
        // through all the appends that follow.
        aesAeadApduSpecificPart[0] = operationValue;
        // (options & 0x10) can only be 0 or 16, so the key length is appended only when bit 4 is
        // clear. For example, options 0x00 appends it and options 0x10 leaves it out.
        boolean appendKeyLength = (options & 0x10) != 16;
        // Only Init and OneShot carry the algorithm header: operation, primitive, options,
        // optional key length, optional IV length, iv, optional IV bytes. Update and Finalize go
        // straight to the key index.
        if (operation == CryptoOperation.Init || operation == CryptoOperation.OneShot) {
            byte[] header = CustomModules.getUtility()
                    .append(new byte[][]{aesAeadApduSpecificPart, {aeadPrimitive.mValue, options}});
            if (appendKeyLength) {
                // Only 16- and 32-byte AES key lengths are accepted. Any other value throws
                // UsageException before anything is sent, and decodeString supplies the message
                // text.
                if (aucKeyLength != 16 && aucKeyLength != 32) {
                    char seed = (char) (32690 - ImageFormat.getBitsPerPixel(0));
                    int length = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 31;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    int offset = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 533;
                    Object[] result = new Object[1];
                    decodeString(seed, length, offset, result);
                    String message = ((String) result[0]).intern();
                    throw new UsageException(message);
                }
                header = CustomModules.getUtility().append(header, aucKeyLength);
            }
            boolean isEncryptSignNonce = aeadPrimitive == INTagXDNA.AESPrimitive.AES_CCM_Encrypt_SignWithNonce
                    || aeadPrimitive == INTagXDNA.AESPrimitive.AES_GCM_Encrypt_SignWithNonce;
            // the nonce variants get no IV from the host
            byte[] withIvLength = !isEncryptSignNonce
                    ? CustomModules.getUtility().append(header, length_IV) : header;
            // The iv byte is appended for every Init or OneShot request, including the nonce
            // primitives that skip the IV length and the IV bytes.
            aesAeadApduSpecificPart = CustomModules.getUtility().append(withIvLength, iv);
            if (!isEncryptSignNonce) {
                int state = Base64 + 119;
                AndroidApduHandler = state % 128;
                if (state % 2 != 0) {
                    IUtility utility = CustomModules.getUtility();
                    byte[][] parts = new byte[5][];
                    parts[0] = aesAeadApduSpecificPart;
                    parts[0] = optionalIv;
                    aesAeadApduSpecificPart = utility.append(parts);
                } else {
                    // For primitives without an internal nonce, the host-supplied IV bytes follow
                    // the single iv byte.
                    aesAeadApduSpecificPart = CustomModules.getUtility()
                            .append(new byte[][]{aesAeadApduSpecificPart, optionalIv});
                }
            }
        }
        // Only Init declares sizes up front: two bytes for the maximum tag length, two bytes for
        // the maximum output length, then dataLen. With 16 and 64, four bytes come from
        // intToBytes, plus one byte for dataLen.
        byte[] withOutputLengths = operation == CryptoOperation.Init
                ? CustomModules.getUtility()
                .append(new byte[][]{aesAeadApduSpecificPart,
                        CustomModules.getUtility().intToBytes(maxLenOfTagToSign, 2),
                        CustomModules.getUtility().intToBytes(maxLenOfoutputData, 2), {dataLen}})
                : aesAeadApduSpecificPart;
        // The session key index is present for every operation, directly after the header or the
        // Init sizes.
        byte[] withKeyIndex = CustomModules.getUtility().append(withOutputLengths, sessionKeyIndex);
        byte[] tag = null;
        byte[] withAad;
        // if associated data is not null attach it, else write 0 in the length field
        if (aad != null) {
            int state = AndroidApduHandler + 55;
            Base64 = state % 128;
            if (state % 2 == 0) {
                int length = aad.length;
                ((Object) null).hashCode();
                throw null;
            }
            // A non-empty AAD is sent as a one-byte length followed by the bytes. Only the low 8
            // bits of aad.length reach the card, so a 300-byte AAD is announced as 44.
            if (aad.length != 0) {
                withAad = CustomModules.getUtility()
                        .append(new byte[][]{withKeyIndex, {(byte) aad.length}, aad});
            } else {
                withAad = CustomModules.getUtility().append(new byte[][]{withKeyIndex, {0}});
            }
        } else {
            // A null AAD and an empty AAD both produce the single length byte 0, so the card sees
            // the same thing for either.
            withAad = CustomModules.getUtility().append(new byte[][]{withKeyIndex, {0}});
        }
        // aadLen is appended after the AAD block in every case, separately from the length byte
        // that was derived from the array.
        byte[] withAadLength = CustomModules.getUtility().append(withAad, aadLen);
        byte[] cryptoApduDataFields;
        // The payload is encoded like the AAD: one length byte plus the bytes, or a single 0 when
        // it is null or empty.
        if (dataToSignOrEncrypt != null) {
            int state = AndroidApduHandler + 1;
            Base64 = state % 128;
            int parity = state % 2;
            if (dataToSignOrEncrypt.length != 0) {
                cryptoApduDataFields = CustomModules.getUtility().append(
                        new byte[][]{withAadLength, {(byte) dataToSignOrEncrypt.length}, dataToSignOrEncrypt});
            } else {
                cryptoApduDataFields = CustomModules.getUtility().append(new byte[][]{withAadLength, {0}});
            }
        } else {
            cryptoApduDataFields = CustomModules.getUtility().append(new byte[][]{withAadLength, {0}});
        }
        // The two decrypt/verify primitives select request code 13, a trailing tag-length byte,
        // and two verification bytes expected at the end of the response.
        boolean isDecryptVerify = aeadPrimitive == INTagXDNA.AESPrimitive.AES_GCM_Decrypt_Verify
                || aeadPrimitive == INTagXDNA.AESPrimitive.AES_CCM_Decrypt_Verify;
        // dataLen is repeated after the payload for a decrypt/verify Finalize and for any OneShot.
        // The break leaves the block once it has been appended for Finalize.
        appendTagLength: {
            if (operation == CryptoOperation.Finalize) {
                int state = Base64 + 105;
                AndroidApduHandler = state % 128;
                int parity = state % 2;
                if (isDecryptVerify) {
                    cryptoApduDataFields = CustomModules.getUtility().append(cryptoApduDataFields, dataLen);
                    break appendTagLength;
                }
            }
            if (operation == CryptoOperation.OneShot) {
                cryptoApduDataFields = CustomModules.getUtility().append(cryptoApduDataFields, dataLen);
            }
        }
        // if decrypt and verify, send the tag along with the final payload
        appendTag: {
            // The tag goes to the card only for Finalize or OneShot. Init and Update leave the
            // block here without touching the tag.
            if (operation != CryptoOperation.Finalize) {
                int state = Base64 + 103;
                AndroidApduHandler = state % 128;
                int parity = state % 2;
                if (operation != CryptoOperation.OneShot) {
                    break appendTag;
                }
            }
            // The tag is attached only for decrypt/verify primitives, and only when it is non-null
            // and non-empty. Encrypt/sign requests never carry it.
            if (isDecryptVerify && tagToVerify != null) {
                int state = AndroidApduHandler + 115;
                Base64 = state % 128;
                if (state % 2 == 0) {
                    int length = tagToVerify.length;
                    int trap = 5 / 0;
                    if (length != 0) {
                        cryptoApduDataFields = CustomModules.getUtility()
                                .append(new byte[][]{cryptoApduDataFields, tagToVerify});
                    }
                } else if (tagToVerify.length != 0) {
                    cryptoApduDataFields = CustomModules.getUtility()
                            .append(new byte[][]{cryptoApduDataFields, tagToVerify});
                }
            }
        }
        // command 13 is decrypt/verify, 12 is encrypt/sign
        byte[] cryptoApduOutput = cryptoAPI(isDecryptVerify ? (byte) 13 : (byte) 12,
                isDecryptVerify ? CustomModules.getUtility().append(cryptoApduDataFields, tagLenToVerify)
                        : cryptoApduDataFields, communicationType);
        CryptoRequestAESAEADResponse response;
        // On Init, only the nonce primitives answer with a leading status byte, which is split
        // off. Every other primitive returns the whole response as data, with status 0 and no tag.
        if (operation == CryptoOperation.Init) {
            if (aeadPrimitive != INTagXDNA.AESPrimitive.AES_CCM_Encrypt_SignWithNonce) {
                int state = AndroidApduHandler + 45;
                Base64 = state % 128;
                int parity = state % 2;
                if (aeadPrimitive != INTagXDNA.AESPrimitive.AES_GCM_Encrypt_SignWithNonce) {
                    return new CryptoRequestAESAEADResponse(operation, aeadPrimitive, (byte) 0, cryptoApduOutput,
                            null, false);
                }
            }
            response = new CryptoRequestAESAEADResponse(operation, aeadPrimitive, cryptoApduOutput[0],
                    Arrays.copyOfRange(cryptoApduOutput, 1, cryptoApduOutput.length), null, false);
        } else if (operation == CryptoOperation.Update) {
            // Update responses are passed through whole: status 0, no tag, no signature flag.
            response = new CryptoRequestAESAEADResponse(operation, aeadPrimitive, (byte) 0, cryptoApduOutput, null,
                    false);
        } else {
            // Finalize and OneShot reach here. Their responses may end with verification bytes
            // (decrypt) or a tag (encrypt).
            int endOfData = cryptoApduOutput.length;
            boolean outputHasSignature;
            // For decrypt/verify, the last two response bytes are result markers and never count
            // as data.
            if (isDecryptVerify) {
                int state = AndroidApduHandler;
                int nextState = state + 41;
                Base64 = nextState % 128;
                int parity = nextState % 2;
                // verification succeeded when the answer ends with 0x5A 0x5A
                if (cryptoApduOutput[cryptoApduOutput.length - 1] == (byte) 0x5A) {
                    state += 17;
                    Base64 = state % 128;
                    int nextParity = state % 2;
                    // Both of the last two bytes must be 0x5A to set the flag. A response ending
                    // in 0x00 0x5A reports false.
                    if (cryptoApduOutput[cryptoApduOutput.length - 2] == (byte) 0x5A) {
                        outputHasSignature = true;
                    } else {
                        outputHasSignature = false;
                    }
                } else {
                    outputHasSignature = false;
                }
                // The two marker bytes are trimmed off. An 18-byte response yields 16 bytes of
                // plaintext. A response shorter than two bytes throws
                // ArrayIndexOutOfBoundsException when the last bytes are read.
                endOfData = cryptoApduOutput.length - 2;
            } else {
                outputHasSignature = false;
            }
            byte[] dataFromCard;
            if (!isDecryptVerify) {
                // Only a OneShot with a nonce primitive starts with a status byte. The other
                // OneShots and every Finalize get a data start of 0.
                if (operation == CryptoOperation.OneShot) {
                    if (aeadPrimitive != INTagXDNA.AESPrimitive.AES_CCM_Encrypt_SignWithNonce) {
                        int state = Base64 + 125;
                        AndroidApduHandler = state % 128;
                        int parity = state % 2;
                        if (aeadPrimitive != INTagXDNA.AESPrimitive.AES_GCM_Encrypt_SignWithNonce) {
                            dataStart = 0;
                        } else {
                            cryptStatusWord = cryptoApduOutput[0];
                        }
                    } else {
                        cryptStatusWord = cryptoApduOutput[0];
                    }
                } else {
                    dataStart = 0;
                }
                // Output the tag
                tag = Arrays.copyOfRange(cryptoApduOutput, cryptoApduOutput.length - dataLen,
                        cryptoApduOutput.length);
                // Output the ciphertext
                dataFromCard = Arrays.copyOfRange(cryptoApduOutput, dataStart, cryptoApduOutput.length - dataLen);
            } else {
                dataFromCard = Arrays.copyOfRange(cryptoApduOutput, 0, endOfData);
            }
            // The signature flag can be true only for a verified decrypt. Encrypt/sign responses
            // always report false here.
            response = new CryptoRequestAESAEADResponse(operation, aeadPrimitive, cryptStatusWord, dataFromCard, tag,
                    outputHasSignature);
        }
        return response;
    }

    @Override
    public byte[] cryptoRequestECC_DH_SingleStep(byte keyIndex,
            byte keyType,
            byte[] data,
            IDESFireEV1.CommunicationType commType) {
        int zero = 2 % 2;
        int state = Base64 + 115;
        AndroidApduHandler = state % 128;
        int parity = state % 2;

        // Single-step ECDH uses sub-operation 0x01 and sends key index, key type and the peer
        // data, via request code 5 in the helper.
        byte[] dataToBeSent = cryptoRequestECC_DH_Helper(
                (byte) 0x01,
                keyIndex,
                keyType,
                data,
                commType);

        int exitState = Base64 + 119;
        AndroidApduHandler = exitState % 128;
        if (exitState % 2 != 0) {
            int trap = 76 / 0;
        }
        // The helper's raw response is returned unchanged, with no status byte split off.
        return dataToBeSent;
    }

    @Override
    public byte[] cryptoRequestECC_DH_TwoStep_Step1(byte keyIndex,
            IDESFireEV1.CommunicationType commType) {
        int zero = 2 % 2;
        int state = Base64 + 117;
        AndroidApduHandler = state % 128;
        int parity = state % 2;

        // Step 1 of two-step ECDH uses sub-operation 0x02 and needs only the key index. Step 2 is
        // the same request with 0x03.
        byte[] dataToBeSent = cryptoRequestECC_DH_Helper(
                (byte) 0x02,
                keyIndex,
                (byte) 0, /* ignored */
                null, /* ignored */
                commType);

        int exitState = Base64 + 69;
        AndroidApduHandler = exitState % 128;
        if (exitState % 2 != 0) {
            int trap = 31 / 0;
        }
        return dataToBeSent;
    }

    @Override
    public byte[] cryptoRequestECC_DH_TwoStep_Step2(byte keyIndex,
            byte keyType,
            byte[] data,
            IDESFireEV1.CommunicationType commType) {
        int zero = 2 % 2;
        int state = AndroidApduHandler + 67;
        Base64 = state % 128;
        int parity = state % 2;

        // Step 2 uses sub-operation 0x03 and carries key type and data, so it takes the same path
        // as single-step with a different first byte.
        byte[] dataToBeSent = cryptoRequestECC_DH_Helper(
                (byte) 0x03,
                keyIndex,
                keyType,
                data,
                commType);

        int exitState = AndroidApduHandler + 75;
        Base64 = exitState % 128;
        int exitParity = exitState % 2;
        return dataToBeSent;
    }

    @Override
    public void cryptoRequestWriteInternalBuffer(byte bufferOffset,
            byte[] data,
            IDESFireEV1.CommunicationType commType) {
        int zero = 2 % 2;
        int state = Base64 + 45;
        AndroidApduHandler = state % 128;
        if (state % 2 != 0) {
            IUtility utility = CustomModules.getUtility();
            byte dataLength = (byte) data.length;
            byte[][] parts = new byte[1][];
            parts[1] = data;
            cryptoAPI((byte) 28, utility.append(bufferOffset, dataLength, parts), commType);
        } else {
            // Request code 7 writes data at bufferOffset, preceded by a one-byte length. A null
            // data array throws NullPointerException when its length is read.
            cryptoAPI((byte) 7, CustomModules.getUtility().append(bufferOffset, (byte) data.length, new byte[][]{data}),
                    commType);
        }
        int exitState = AndroidApduHandler + 79;
        Base64 = exitState % 128;
        int exitParity = exitState % 2;
    }

    private byte[] cryptoRequestECC_DH_Helper(
            byte ecDhOperation,
            byte keyIndex,
            byte keyType,
            byte[] data,
            IDESFireEV1.CommunicationType commType) {
        int zero = 2 % 2;
        int state = Base64 + 111;
        int counter = state % 128;
        AndroidApduHandler = counter;
        int parity = state % 2;

        // if ecDhOperation is equal to 0x02, then it corresponds to
        // TwoStep_Step1
        if (ecDhOperation == (byte) 0x02) {
            counter += 99;
            Base64 = counter % 128;
            byte[] cryptoApduOutput;
            if (counter % 2 == 0) {
                byte[] dataToBeSent = new byte[5];
                dataToBeSent[0] = ecDhOperation;
                dataToBeSent[1] = keyIndex;
                cryptoApduOutput = cryptoAPI((byte) 2, dataToBeSent, commType);
            } else {
                // The payload is just the two bytes {0x02, keyIndex}, sent with request code 5
                // like the other ECDH requests.
                cryptoApduOutput = cryptoAPI((byte) 5, new byte[]{ecDhOperation, keyIndex}, commType);
            }
            int exitState = AndroidApduHandler + 73;
            Base64 = exitState % 128;
            if (exitState % 2 == 0) {
                throw null;
            }
            return cryptoApduOutput;
        }

        // The header is sub-operation, key index and key type, followed by the caller's data
        // bytes.
        byte[][] dataToBeSent = {{ecDhOperation, keyIndex, keyType}, data};
        return cryptoAPI((byte) 5, CustomModules.getUtility().append(dataToBeSent), commType);
    }

    @Override
    public byte[] cryptoRequestHKDF_ExtractAndExpand(byte cryptoKeyId,
            byte masterKeyOrAuthKey,
            byte destTypeDhKey,
            byte aucDestNumECCKeyBytesHi,
            byte aucDestNumECCKeyBytesLow,
            byte[] salt,
            byte saltLen,
            byte hkdfOptions,
            byte[] ainfo,
            byte hkdfLenFromInput,
            byte HashAlgoId,
            IDESFireEV1.CommunicationType via) {
        int zero = 2 % 2;
        int state = Base64 + 1;
        AndroidApduHandler = state % 128;
        // The counter's parity decides whether the helper's first byte is 1 or 0. With 0, the
        // helper also appends the two key-length bytes and possibly the salt.
        return state % 2 != 0
                ? cryptoRequestHKDFHelper((byte) 1, cryptoKeyId, masterKeyOrAuthKey, destTypeDhKey,
                        aucDestNumECCKeyBytesHi, aucDestNumECCKeyBytesLow, salt, saltLen, hkdfOptions, ainfo,
                        hkdfLenFromInput, HashAlgoId, via)
                : cryptoRequestHKDFHelper((byte) 0, cryptoKeyId, masterKeyOrAuthKey, destTypeDhKey,
                        aucDestNumECCKeyBytesHi, aucDestNumECCKeyBytesLow, salt, saltLen, hkdfOptions, ainfo,
                        hkdfLenFromInput, HashAlgoId, via);
    }

    @Override
    public byte[] cryptoRequestHKDF_Expand(byte cryptoKeyId,
            byte destTypeAesKey,
            byte aucDestKey_ECC_Len_HI,
            byte aucDestKey_ECC_Len_LOW,
            byte hkdfOption,
            byte[] prkData,
            byte prkLen,
            byte outputDataLen,
            IDESFireEV1.CommunicationType via) {
        int zero = 2 % 2;
        int state = Base64 + 27;
        AndroidApduHandler = state % 128;
        // The helper's parameters are reused with shifted meanings: destTypeAesKey as
        // masterKeyOrAuthKey, the HI length as the DH key type, 0 and 0/1 as the length bytes, the
        // LOW length as saltLen, prkData as info, prkLen as the output length and outputDataLen as
        // the hash algorithm byte.
        byte[] cryptoApduOutput = state % 2 != 0
                ? cryptoRequestHKDFHelper((byte) 0, cryptoKeyId, destTypeAesKey, aucDestKey_ECC_Len_HI, (byte) 0,
                        (byte) 1, null, aucDestKey_ECC_Len_LOW, hkdfOption, prkData, prkLen, outputDataLen, via)
                : cryptoRequestHKDFHelper((byte) 1, cryptoKeyId, destTypeAesKey, aucDestKey_ECC_Len_HI, (byte) 0,
                        (byte) 0, null, aucDestKey_ECC_Len_LOW, hkdfOption, prkData, prkLen, outputDataLen, via);
        int exitState = Base64 + 95;
        AndroidApduHandler = exitState % 128;
        int exitParity = exitState % 2;
        return cryptoApduOutput;
    }

    private byte[] cryptoRequestHKDFHelper(
            byte bExtractAndExpand,
            byte cryptoKeyId,
            byte masterKeyOrAuthKey,
            byte destTypeDhKey,
            byte aucDestNumECCKeyBytesHi,
            byte aucDestNumECCKeyBytesLow,
            byte[] salt,
            byte saltLen,
            byte hkdfOptions,
            byte[] ainfo,
            byte hkdfLenFromInput,
            byte hashAlgoId,
            IDESFireEV1.CommunicationType via) {
        int zero = 2 % 2;
        // Every HKDF payload starts with the mode byte, the key id and the master/auth key byte,
        // in that order.
        byte[] dataToBeSent = {bExtractAndExpand, cryptoKeyId, masterKeyOrAuthKey};
        // The destination type byte is sent only when bit 0x10 of masterKeyOrAuthKey is clear, the
        // same bit test the AEAD options use.
        if ((masterKeyOrAuthKey & 0x10) != 16) {
            dataToBeSent = CustomModules.getUtility().append(dataToBeSent, destTypeDhKey);
        } else {
            int state = Base64 + 121;
            AndroidApduHandler = state % 128;
            if (state % 2 != 0) {
                int remainder = 3 % 5;
            }
        }
        // Mode 0 adds the high and low length bytes. The salt follows only when the high byte is 0
        // and the salt is non-empty.
        if (bExtractAndExpand == (byte) 0) {
            byte[] withHi = CustomModules.getUtility().append(dataToBeSent, aucDestNumECCKeyBytesHi);
            dataToBeSent = CustomModules.getUtility().append(withHi, aucDestNumECCKeyBytesLow);
            if (aucDestNumECCKeyBytesHi == 0 && salt != null) {
                int state = Base64 + 97;
                AndroidApduHandler = state % 128;
                if (state % 2 != 0) {
                    int length = salt.length;
                    throw null;
                }
                if (salt.length > 0) {
                    dataToBeSent = CustomModules.getUtility().append(new byte[][]{dataToBeSent, salt});
                }
            }
        }
        // saltLen is always sent, even when no salt bytes were appended or the mode is 1.
        byte[] withSaltLen = CustomModules.getUtility().append(dataToBeSent, saltLen);
        // A zero hkdfOptions never reaches the card. Otherwise the request is options, info (only
        // when saltLen is 0 and info is non-empty), output length, then hash id. Example: mode 1,
        // key 2, auth 0x00, type 3, saltLen 0, options 1, info {A,B}, length 32, hash 1 sends
        // {1,2,0,3,0,1,A,B,32,1}.
        if (hkdfOptions != 0) {
            byte[] withOptions = CustomModules.getUtility().append(withSaltLen, hkdfOptions);
            byte[] withInfo = saltLen == 0 && ainfo != null && ainfo.length > 0
                    ? CustomModules.getUtility().append(new byte[][]{withOptions, ainfo}) : withOptions;
            byte[] withOutputLength = CustomModules.getUtility().append(withInfo, hkdfLenFromInput);
            // operation code is 0x09
            return cryptoAPI((byte) 9, CustomModules.getUtility().append(withOutputLength, hashAlgoId), via);
        }
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        char seed = (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
        int length = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 31;
        int offset = 615 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        Object[] result = new Object[1];
        decodeString(seed, length, offset, result);
        String message = ((String) result[0]).intern();
        // Reached only when hkdfOptions is 0. It throws UsageException with a message from
        // decodeString, and nothing has been sent to the card.
        throw new UsageException(message);
    }

    @Override
    public void cryptoRequestHMAC_Sign_Init(byte aucKeyNo,
            byte aucKeyType,
            byte cryptoMode,
            byte hMacAppendMode,
            byte aucDestKey_ECC_Len_LOW,
            byte[] pAssociatedData,
            IDESFireEV1.CommunicationType commType) {
        int zero = 2 % 2;
        int state = AndroidApduHandler + 125;
        Base64 = state % 128;
        if (state % 2 == 0) {
            // Init passes no HMAC to verify and 0 in the last byte position. The associated data
            // goes in the data position, and the call's response is discarded.
            cryptoRequestHMAC_Helper(CryptoOperation.Init, aucKeyNo, false, aucKeyType, cryptoMode, null,
                    hMacAppendMode, aucDestKey_ECC_Len_LOW, pAssociatedData, (byte) 0, commType);
        } else {
            cryptoRequestHMAC_Helper(CryptoOperation.Init, aucKeyNo, true, aucKeyType, cryptoMode, null,
                    hMacAppendMode, aucDestKey_ECC_Len_LOW, pAssociatedData, (byte) 0, commType);
        }
        int exitState = AndroidApduHandler + 91;
        Base64 = exitState % 128;
        if (exitState % 2 == 0) {
            int trap = 55 / 0;
        }
    }

    @Override
    public void cryptoRequestHMAC_Sign_Update(byte hashInputLen,
            byte aucDestKey_ECC_Len_LOW,
            byte[] pHashInputData,
            IDESFireEV1.CommunicationType commType) {
        int zero = 2 % 2;
        int state = AndroidApduHandler + 95;
        Base64 = state % 128;
        if (state % 2 == 0) {
            // Update carries only the input length, the length byte and the chunk of data. Key and
            // mode arguments are placeholders, and the response is discarded.
            cryptoRequestHMAC_Helper(CryptoOperation.Update, (byte) 1, true, (byte) 0, (byte) 1, null, hashInputLen,
                    aucDestKey_ECC_Len_LOW, pHashInputData, (byte) 0, commType);
        } else {
            cryptoRequestHMAC_Helper(CryptoOperation.Update, (byte) 0, true, (byte) 0, (byte) 0, null, hashInputLen,
                    aucDestKey_ECC_Len_LOW, pHashInputData, (byte) 0, commType);
        }
    }

    @Override
    public byte[] cryptoRequestHMAC_Sign_Finalize(byte outputLen,
            byte aucDestKey_ECC_Len_LOW,
            byte[] pHashInputData,
            byte hMacAppendMode,
            IDESFireEV1.CommunicationType commType) {
        int zero = 2 % 2;
        int state = Base64 + 71;
        AndroidApduHandler = state % 128;
        int parity = state % 2;
        // Finalize passes the output length and the append mode and hands back the helper's
        // response bytes unchanged to the caller.
        byte[] responseFromSentral = cryptoRequestHMAC_Helper(CryptoOperation.Finalize, (byte) 0, true, (byte) 0,
                (byte) 0, null, outputLen, aucDestKey_ECC_Len_LOW, pHashInputData, hMacAppendMode, commType);
        int exitState = Base64 + 43;
        AndroidApduHandler = exitState % 128;
        if (exitState % 2 != 0) {
            throw null;
        }
        return responseFromSentral;
    }

    @Override
    public byte[] cryptoRequestHMAC_Sign_OneShot(byte aucKeyNo,
            byte aucKeyType,
            byte cryptoMode,
            byte outputItemFormat,
            byte hashInputLen,
            byte[] pHashInput,
            byte aucDestKey_ECC_Len_LOW,
            IDESFireEV1.CommunicationType commType) {
        int zero = 2 % 2;
        int state = AndroidApduHandler + 57;
        Base64 = state % 128;
        int parity = state % 2;
        CryptoOperation operation = CryptoOperation.OneShot;
        // Both branches make the same call. OneShot fills the helper's positions differently from
        // Init: outputItemFormat, hashInputLen, the input and the length byte replace append mode,
        // length byte, data and 0.
        byte[] responseFromSentral = parity == 0
                ? cryptoRequestHMAC_Helper(operation, aucKeyNo, true, aucKeyType, cryptoMode, null, outputItemFormat,
                        hashInputLen, pHashInput, aucDestKey_ECC_Len_LOW, commType)
                : cryptoRequestHMAC_Helper(operation, aucKeyNo, true, aucKeyType, cryptoMode, null, outputItemFormat,
                        hashInputLen, pHashInput, aucDestKey_ECC_Len_LOW, commType);
        int exitState = Base64 + 87;
        AndroidApduHandler = exitState % 128;
        int exitParity = exitState % 2;
        return responseFromSentral;
    }

    @Override
    public void cryptoRequestHMAC_Verify_Init(byte aucKeyNo,
            byte aucKeyType,
            byte cryptoMode,
            byte hMacAppendMode,
            byte aucDestKey_ECC_Len_LOW,
            byte[] pAssociatedData,
            IDESFireEV1.CommunicationType commType) {
        int zero = 2 % 2;
        int state = AndroidApduHandler + 23;
        Base64 = state % 128;
        int parity = state % 2;
        // The verify Init passes false in the third position, where the sign calls above pass true
        // in every branch except the first sign Init branch.
        cryptoRequestHMAC_Helper(CryptoOperation.Init, aucKeyNo, false, aucKeyType, cryptoMode, null, hMacAppendMode,
                aucDestKey_ECC_Len_LOW, pAssociatedData, (byte) 0, commType);
        int exitState = AndroidApduHandler + 39;
        Base64 = exitState % 128;
        if (exitState % 2 == 0) {
            throw null;
        }
    }

    @Override
    public void cryptoRequestHMAC_Verify_Update(byte hashInputLen,
            byte aucDestKey_ECC_Len_LOW,
            byte[] pHashInputData,
            IDESFireEV1.CommunicationType commType) {
        int zero = 2 % 2;
        int state = Base64 + 19;
        AndroidApduHandler = state % 128;
        if (state % 2 != 0) {
            cryptoRequestHMAC_Helper(CryptoOperation.Update, (byte) 1, false, (byte) 1, (byte) 0, null, hashInputLen,
                    aucDestKey_ECC_Len_LOW, pHashInputData, (byte) 0, commType);
        } else {
            // The verify Update has the same layout as the sign Update, but with false in the
            // third position.
            cryptoRequestHMAC_Helper(CryptoOperation.Update, (byte) 0, false, (byte) 0, (byte) 0, null, hashInputLen,
                    aucDestKey_ECC_Len_LOW, pHashInputData, (byte) 0, commType);
        }
        int exitState = AndroidApduHandler + 23;
        Base64 = exitState % 128;
        if (exitState % 2 == 0) {
            throw null;
        }
    }

    @Override
    public boolean cryptoRequestHMAC_Verify_Finalize(byte[] hmacToVerify,
            byte hashInputLen,
            byte aucDestKey_ECC_Len_LOW,
            byte[] pHashInputData,
            byte hMacAppendMode,
            IDESFireEV1.CommunicationType commType) {
        int zero = 2 % 2;
        int state = AndroidApduHandler + 77;
        Base64 = state % 128;
        byte[] responseFromSentral;
        if (state % 2 == 0) {
            responseFromSentral = cryptoRequestHMAC_Helper(CryptoOperation.Finalize, (byte) 0, false, (byte) 0,
                    (byte) 0, hmacToVerify, hashInputLen, aucDestKey_ECC_Len_LOW, pHashInputData, hMacAppendMode,
                    commType);
            if (responseFromSentral[1] != 67) {
                return false;
            }
        } else {
            responseFromSentral = cryptoRequestHMAC_Helper(CryptoOperation.Finalize, (byte) 0, false, (byte) 0,
                    (byte) 0, hmacToVerify, hashInputLen, aucDestKey_ECC_Len_LOW, pHashInputData, hMacAppendMode,
                    commType);
            // Verification succeeds only if the response starts 0x5A 0x5A. {0x5A,0x5A} returns
            // true and {0x5A,0x00} returns false. A response shorter than two bytes throws
            // ArrayIndexOutOfBoundsException.
            if (responseFromSentral[0] != (byte) 0x5A) {
                return false;
            }
        }
        int counter = Base64;
        int nextState = counter + 117;
        AndroidApduHandler = nextState % 128;
        int parity = nextState % 2;
        // The second marker byte decides the outcome once the first has passed its check.
        if (responseFromSentral[1] == (byte) 0x5A) {
            counter += 107;
            AndroidApduHandler = counter % 128;
            int exitParity = counter % 2;
            return true;
        }
        return false;
    }

    @Override
    public boolean cryptoRequestHMAC_Verify_OneShot(byte aucKeyNo,
            byte aucKeyType,
            byte cryptoMode,
            byte[] hmacToVerify,
            byte outputItemFormat,
            byte hashInputLen,
            byte[] pHashInput,
            byte aucDestKey_ECC_Len_LOW,
            IDESFireEV1.CommunicationType commType) {
        int zero = 2 % 2;
        // The expected HMAC travels with the one-shot request itself, so the card's answer alone
        // decides the result.
        byte[] responseFromSentral = cryptoRequestHMAC_Helper(CryptoOperation.OneShot, aucKeyNo, false, aucKeyType,
                cryptoMode, hmacToVerify, outputItemFormat, hashInputLen, pHashInput, aucDestKey_ECC_Len_LOW, commType);
        // As in the verify Finalize, the first byte must be 0x5A. The second byte, checked next,
        // decides between true and false.
        if (responseFromSentral[0] == (byte) 0x5A) {
            int state = AndroidApduHandler + 55;
            int counter = state % 128;
            Base64 = counter;
            if (state % 2 == 0 ? responseFromSentral[1] == 8 : responseFromSentral[1] == (byte) 0x5A) {
                counter += 123;
                AndroidApduHandler = counter % 128;
                int parity = counter % 2;
                return true;
            }
        }
        return false;
    }

}
