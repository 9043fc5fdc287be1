/*
 * Personalizes a MIFARE DESFire EV3 card so that it holds one application with a
 * capability-container file and an NDEF file. The NDEF file's Secure Dynamic Messaging settings
 * make it return a proof link when read, and the class can also wipe that setup back to a blank
 * baseline. personalize picks a path from the request's operation and from what the card already
 * holds: it reuses, repairs, or deletes and recreates the application. Every path that returns a
 * link first runs ensurePiccKey and returns only a URI that passed isExpectedProofUri. All helpers
 * share the card object: readProof switches its command set to ISO, and the helpers that send
 * native commands switch it back to Native. reconnect reopens the reader after a failed
 * authentication or a format, before the next authentication.
 */
package ba.diplomat.time_tracking

import android.nfc.NdefMessage

import com.ralvelor.nfclib.KeyType
import com.ralvelor.nfclib.defaultimpl.KeyData
import com.ralvelor.nfclib.desfire.DESFireEV3File
import com.ralvelor.nfclib.desfire.EV3ApplicationKeySettings
import com.ralvelor.nfclib.desfire.IDESFireEV1
import com.ralvelor.nfclib.desfire.IDESFireEV3

import javax.crypto.spec.SecretKeySpec

/**
 * Holds no state of its own; each call works only through the card and the request passed in.
 */
internal class DesfireEv3Personalizer
{
    // Returns null only for RESET_BASELINE; otherwise it returns the validated proof URI or
    // throws.
    fun personalize(
        card: IDESFireEV3,
        request: TapLinxPersonalizationRequest,
    ): String? {
        // The card type is checked by its enum name, so any other DESFire generation is rejected
        // before any command is sent.
        require(card.type.name == "DESFireEV3") { "Only MIFARE DESFire EV3 cards are supported." }
        card.commandSet = IDESFireEV1.CommandSet.Native

        // Reset needs only source keys, so it returns before targetKeys is required.
        if (request.operation == NativeProvisioningOperation.RESET_BASELINE) {
            wipeDttApplication(
                card = card,
                sourceKeys = requireNotNull(request.sourceKeys),
            )
            return null
        }

        val targetKeys = requireNotNull(request.targetKeys)
        val template = DesfireEv3Profile.createNdefTemplate(
            appBaseUrl = request.appBaseUrl,
            publicCardId = request.publicCardId,
            androidPackageName = request.androidPackageName,
        )

        // Authenticating into the application with the target master key tells whether this card
        // was already personalized with the same keys; a failure here is caught inside
        // authenticateApplication and just yields false.
        val applicationAuthenticated = atCardStage(CardPersonalizationStage.CHECK_EXISTING_APPLICATION) {
            authenticateApplication(card, targetKeys.applicationMaster)
        }
        if (applicationAuthenticated) {
            // A failed read is turned into null so the code can go on to repair or recreate the
            // application instead of aborting.
            val existingUri = runCatching {
                atCardStage(CardPersonalizationStage.READ_DYNAMIC_PROOF) {
                    readProof(card)
                }
            }.getOrNull()

            // The card already returns a correct link, so only the PICC key still has to be
            // brought to the target value.
            if (existingUri != null &&
                DesfireEv3Profile.isExpectedProofUri(
                    rawUri = existingUri,
                    appBaseUrl = request.appBaseUrl,
                    publicCardId = request.publicCardId,
                )
            ) {
                ensurePiccKey(card, request)
                return existingUri
            }

            // The link points to the right office and card but is not the expected proof, so the
            // NDEF data and SDM settings are rewritten under the target master key. If the repair
            // or the follow-up check fails, the result is null and the code falls through to
            // deletion or the operation switch.
            if (existingUri != null &&
                DesfireEv3Profile.isTargetOfficeUri(
                    rawUri = existingUri,
                    appBaseUrl = request.appBaseUrl,
                    publicCardId = request.publicCardId,
                )
            ) {
                val repairedUri = runCatching {
                    repairTargetApplication(card, request, template)
                    readAndValidateProof(card, request)
                }.getOrNull()
                if (repairedUri != null) {
                    ensurePiccKey(card, request)
                    return repairedUri
                }
            }

            // Deletion uses the target master key that just authenticated, then PICC-level rights
            // are needed again before the application can be created anew.
            if (isUniqueTargetApplicationKey(targetKeys.applicationMaster)) {
                atCardStage(CardPersonalizationStage.DELETE_EXISTING_APPLICATION) {
                    card.selectApplication(DesfireEv3Profile.applicationId)
                    authenticateAes(card, targetKeys.applicationMaster)
                    card.deleteApplication(DesfireEv3Profile.applicationId)
                }
                authenticatePiccForApplicationCreation(card, request)
                createApplicationAndFiles(card, targetKeys, template)
                ensurePiccKey(card, request)
                return readAndValidateProof(card, request)
            }
            // A card whose application opened with the target key but could not be reused,
            // repaired or recreated above may only be overwritten by an explicit REINITIALIZE.
            require(request.operation == NativeProvisioningOperation.REINITIALIZE) {
                "This card is already initialized. Use Reinitialize to replace its office data."
            }
        }

        when (request.operation) {
            NativeProvisioningOperation.INITIALIZE -> {
                // The four lambdas are handed to clearDedicatedCardForInitialization; blank
                // authentication runs before and after format, with a reconnect between them.
                clearDedicatedCardForInitialization(
                    authenticateBlank = {
                        atCardStage(CardPersonalizationStage.AUTHENTICATE_BLANK_PICC) {
                            authenticateBlankPicc(card)
                        }
                    },
                    clearCard = {
                        atCardStage(CardPersonalizationStage.CLEAR_CARD_CONTENTS) {
                            card.format()
                        }
                    },
                    reconnect = { reconnect(card) },
                    verifyBlank = {
                        atCardStage(CardPersonalizationStage.AUTHENTICATE_BLANK_PICC) {
                            authenticateBlankPicc(card)
                        }
                    },
                )
            }

            NativeProvisioningOperation.REINITIALIZE -> {
                val sourceKeys = requireNotNull(request.sourceKeys)
                // REINITIALIZE needs the previous PICC master key to list and delete applications.
                atCardStage(CardPersonalizationStage.AUTHENTICATE_PREVIOUS_PICC) {
                    authenticateAesPicc(card, sourceKeys.piccMaster)
                }
                val hasWipedApplication = atCardStage(CardPersonalizationStage.INSPECT_APPLICATIONS) {
                    hasDttApplication(card)
                }
                if (hasWipedApplication) {
                    atCardStage(CardPersonalizationStage.CHECK_EXISTING_APPLICATION) {
                        card.selectApplication(DesfireEv3Profile.applicationId)
                        // Either the previous application master key or DEFAULT_AES_KEY is passed
                        // to firstSuccessfulAuthentication before the application is deleted.
                        firstSuccessfulAuthentication(
                            { authenticateAes(card, sourceKeys.applicationMaster) },
                            { authenticateAes(card, DEFAULT_AES_KEY) },
                        )
                    }
                    atCardStage(CardPersonalizationStage.DELETE_EXISTING_APPLICATION) {
                        card.deleteApplication(DesfireEv3Profile.applicationId)
                    }
                    // PICC authentication is repeated after the delete so that
                    // createApplicationAndFiles runs with PICC rights.
                    atCardStage(CardPersonalizationStage.AUTHENTICATE_PREVIOUS_PICC) {
                        authenticateAesPicc(card, sourceKeys.piccMaster)
                    }
                }
            }

            // RESET_BASELINE already returned at the top of the method, so this branch is never
            // taken.
            NativeProvisioningOperation.RESET_BASELINE -> error("unreachable")
        }

        createApplicationAndFiles(card, targetKeys, template)
        ensurePiccKey(card, request)
        return readAndValidateProof(card, request)
    }

    // Tries the target PICC key first, for a card whose PICC key was already changed. After a
    // failure it reconnects and falls back to the previous key when the request has one, and
    // otherwise to the factory 3DES key.
    private fun authenticatePiccForApplicationCreation(
        card: IDESFireEV3,
        request: TapLinxPersonalizationRequest,
    ) {
        if (authenticateAesPiccOrNull(card, requireNotNull(request.targetKeys).piccMaster)) return

        reconnect(card)
        val previousKey = request.sourceKeys?.piccMaster
        if (previousKey != null) {
            atCardStage(CardPersonalizationStage.AUTHENTICATE_PREVIOUS_PICC) {
                authenticateAesPicc(card, previousKey)
            }
        } else {
            atCardStage(CardPersonalizationStage.AUTHENTICATE_FACTORY_PICC) {
                authenticateFactoryPicc(card)
            }
        }
    }

    // Must be called with PICC rights already held. The new application's keys start as
    // DEFAULT_AES_KEY, which is the key this method authenticates with and replaces.
    private fun createApplicationAndFiles(
        card: IDESFireEV3,
        keys: CardKeySet,
        template: NdefTemplate,
    ) {
        // Three AES-128 keys, an ISO file identifier, and key settings that cannot be changed
        // later; only the master key itself stays changeable, and it may delete the application.
        val appSettings = EV3ApplicationKeySettings.Builder()
            .setAppMasterKeyChangeable(true)
            .setAuthenticationRequiredForDirectoryConfigurationData(true)
            .setAppKeySettingsChangeable(false)
            .setAuthenticationRequiredForFileManagement(true)
            .setAppKeyChangeAccessRight(0)
            .setMaxNumberOfApplicationKeys(3)
            .setIsoFileIdentifierPresent(true)
            .setKeyTypeOfApplicationKeys(KeyType.AES128)
            .setAppDeletionWithAppMasterKey(true)
            .build()

        atCardStage(CardPersonalizationStage.CREATE_APPLICATION) {
            // Application 0 is the PICC level, where createApplication has to be issued.
            card.selectApplication(0)
            card.createApplication(
                DesfireEv3Profile.applicationId,
                appSettings,
                DesfireEv3Profile.applicationIsoFileId,
                DesfireEv3Profile.applicationDfName,
            )
        }
        atCardStage(CardPersonalizationStage.AUTHENTICATE_NEW_APPLICATION) {
            card.selectApplication(DesfireEv3Profile.applicationId)
            card.authenticateEV2First(DesfireEv3Profile.APPLICATION_MASTER_KEY_NUMBER, aesKey(DEFAULT_AES_KEY), null)
        }

        // The capability-container file is sized exactly to the bytes written into it.
        val capabilitySettings = DESFireEV3File.StdEV3DataFileSettings(
            IDESFireEV1.CommunicationType.Plain,
            FREE_ACCESS,
            0,
            0,
            0,
            DesfireEv3Profile.capabilityContainer.size,
        )
        atCardStage(CardPersonalizationStage.WRITE_CAPABILITY_CONTAINER) {
            card.createFile(DesfireEv3Profile.CC_FILE_NUMBER, DesfireEv3Profile.ccIsoFileId, capabilitySettings)
            card.writeData(DesfireEv3Profile.CC_FILE_NUMBER, 0, DesfireEv3Profile.capabilityContainer)
        }

        val sdmSettings = createSdmFileSettings(template)
        atCardStage(CardPersonalizationStage.ENABLE_DYNAMIC_PROOF) {
            // The NDEF file is created with SDM already enabled, so its offsets have to match the
            // template written next.
            card.createFile(DesfireEv3Profile.NDEF_FILE_NUMBER, DesfireEv3Profile.ndefIsoFileId, sdmSettings)
        }
        atCardStage(CardPersonalizationStage.WRITE_SECURE_NDEF) {
            card.writeData(DesfireEv3Profile.NDEF_FILE_NUMBER, 0, template.fileBytes)
        }
        // Re-authenticates and applies the SDM settings again after the template bytes are
        // written.
        configureDynamicProof(card, DEFAULT_AES_KEY, template)

        // Both SDM keys are changed while the session opened with the master key's DEFAULT_AES_KEY
        // value is still in use; the master key is changed last.
        atCardStage(CardPersonalizationStage.CHANGE_APPLICATION_KEYS) {
            card.ev2ChangeKey(
                DesfireEv3Profile.APPLICATION_MASTER_KEY_NUMBER,
                DesfireEv3Profile.SDM_META_READ_KEY_NUMBER,
                KeyType.AES128,
                DEFAULT_AES_KEY,
                keys.sdmMetaRead,
                KEY_VERSION,
            )
            card.ev2ChangeKey(
                DesfireEv3Profile.APPLICATION_MASTER_KEY_NUMBER,
                DesfireEv3Profile.SDM_FILE_READ_KEY_NUMBER,
                KeyType.AES128,
                DEFAULT_AES_KEY,
                keys.sdmFileRead,
                KEY_VERSION,
            )
            card.ev2ChangeKey(
                DesfireEv3Profile.APPLICATION_MASTER_KEY_NUMBER,
                DesfireEv3Profile.APPLICATION_MASTER_KEY_NUMBER,
                KeyType.AES128,
                DEFAULT_AES_KEY,
                keys.applicationMaster,
                KEY_VERSION,
            )
        }
    }

    // Rewrites the template and the SDM settings in place, without deleting the application, using
    // the target master key for both steps.
    private fun repairTargetApplication(
        card: IDESFireEV3,
        request: TapLinxPersonalizationRequest,
        template: NdefTemplate,
    ) {
        val targetKeys = requireNotNull(request.targetKeys)
        atCardStage(CardPersonalizationStage.WRITE_SECURE_NDEF) {
            // A previous readProof may have left the ISO command set active.
            card.commandSet = IDESFireEV1.CommandSet.Native
            card.selectApplication(DesfireEv3Profile.applicationId)
            card.authenticateEV2First(DesfireEv3Profile.APPLICATION_MASTER_KEY_NUMBER, aesKey(targetKeys.applicationMaster), null)
            card.writeData(DesfireEv3Profile.NDEF_FILE_NUMBER, 0, template.fileBytes)
        }
        configureDynamicProof(card, targetKeys.applicationMaster, template)
    }

    // Selects the application, authenticates with the given master key, and replaces the NDEF file
    // settings with ones built from this template.
    private fun configureDynamicProof(
        card: IDESFireEV3,
        applicationMasterKey: ByteArray,
        template: NdefTemplate,
    ) {
        atCardStage(CardPersonalizationStage.ENABLE_DYNAMIC_PROOF) {
            card.commandSet = IDESFireEV1.CommandSet.Native
            card.selectApplication(DesfireEv3Profile.applicationId)
            card.authenticateEV2First(DesfireEv3Profile.APPLICATION_MASTER_KEY_NUMBER, aesKey(applicationMasterKey), null)
            card.changeDESFireEV3FileSettings(DesfireEv3Profile.NDEF_FILE_NUMBER, createSdmFileSettings(template))
        }
    }

    // Plain communication with the same access byte in every position and the size from
    // DesfireEv3Profile; createSdmFileSettings builds on these values.
    private fun createNdefFileSettings() =
        DESFireEV3File.StdEV3DataFileSettings(
            IDESFireEV1.CommunicationType.Plain,
            FREE_ACCESS,
            0,
            0,
            0,
            DesfireEv3Profile.NDEF_FILE_SIZE,
        )

    // Turns on UID mirroring and a read counter with no limit, leaves file data unencrypted, and
    // converts the template offsets to three-byte little-endian form.
    private fun createSdmFileSettings(
        template: NdefTemplate,
    ) = createNdefFileSettings().apply {
        setSDMEnabled(true)
        setUIDMirroringEnabled(true)
        setSDMReadCounterEnabled(true)
        setSDMReadCounterLimitEnabled(false)
        setSDMEncryptFileDataEnabled(false)
        setSdmAccessRights(DesfireEv3Profile.sdmAccessRights)
        setPiccDataOffset(DesfireEv3Profile.littleEndian24(template.piccDataOffset))
        setSdmMacInputOffset(DesfireEv3Profile.littleEndian24(template.macOffset))
        // Both MAC offsets take the same value from the template.
        setSdmMacOffset(DesfireEv3Profile.littleEndian24(template.macOffset))
    }

    // Leaves the card authenticated at PICC level with the target PICC key, changing the key first
    // when the card still has an older one.
    private fun ensurePiccKey(
        card: IDESFireEV3,
        request: TapLinxPersonalizationRequest,
    ) {
        val targetKey = requireNotNull(request.targetKeys).piccMaster
        card.commandSet = IDESFireEV1.CommandSet.Native

        // If the target key already works, nothing is changed.
        if (authenticateAesPiccOrNull(card, targetKey)) return

        reconnect(card)
        val sourceKey = request.sourceKeys?.piccMaster
        if (sourceKey != null) {
            atCardStage(CardPersonalizationStage.AUTHENTICATE_PREVIOUS_PICC) {
                authenticateAesPicc(card, sourceKey)
            }
            atCardStage(CardPersonalizationStage.CHANGE_PICC_KEY) {
                // The old key here is the previous PICC master key from the request.
                changePiccKey(card, KeyType.AES128, sourceKey, targetKey, KEY_VERSION)
            }
        } else {
            // Without source keys the card has to be in the wiped or the factory state, and the
            // credential that worked chooses the old key for the change.
            val existingCredential = atCardStage(CardPersonalizationStage.AUTHENTICATE_BLANK_PICC) {
                authenticateBlankPicc(card)
            }
            atCardStage(CardPersonalizationStage.CHANGE_PICC_KEY) {
                changePiccKey(
                    card,
                    KeyType.AES128,
                    when (existingCredential) {
                        ExistingPiccCredential.WIPED -> dttWipedPiccKey()
                        ExistingPiccCredential.FACTORY -> DEFAULT_3DES_KEY
                        // authenticateBlankPicc is not expected to report a source credential, so
                        // this case stops the change.
                        ExistingPiccCredential.SOURCE ->
                            error("Unexpected source credential")
                    },
                    targetKey,
                    KEY_VERSION,
                )
            }
        }
        // Authenticating with the new key confirms that the change took effect.
        atCardStage(CardPersonalizationStage.CHANGE_PICC_KEY) {
            authenticateAesPicc(card, targetKey)
        }
    }

    // Formats the card and leaves it with the wiped PICC key and no applications.
    private fun wipeDttApplication(
        card: IDESFireEV3,
        sourceKeys: PreviousCardKeySet,
    ) {
        card.commandSet = IDESFireEV1.CommandSet.Native
        val legacyWipedKey = dttWipedPiccKey()
        // The helper records which of the source, wiped or factory credentials opened the PICC;
        // after a failed attempt the reconnect lambda is available before the next one.
        val wipedSourceCredential = atCardStage(CardPersonalizationStage.AUTHENTICATE_PREVIOUS_PICC) {
            authenticateSourceWipedOrFactoryPicc(
                authenticateSource = {
                    authenticateAesPicc(card, sourceKeys.piccMaster)
                },
                reconnect = { reconnect(card) },
                authenticateWiped = { authenticateAesPicc(card, legacyWipedKey) },
                authenticateFactory = { authenticateFactoryPicc(card) },
            )
        }

        atCardStage(CardPersonalizationStage.CLEAR_CARD_CONTENTS) {
            card.format()
        }
        // The reader is reopened after format before the next authentication.
        reconnect(card)
        // The helper gets the credential that worked and whether the source key differs from the
        // wiped key. If needed, it authenticates with the source key and changes the PICC key to
        // the wiped key with version 0.
        restoreWipedPiccBaselineIfNeeded(
            existingCredential = wipedSourceCredential,
            sourceAndWipedKeysDiffer = !sourceKeys.piccMaster.contentEquals(legacyWipedKey),
            authenticateSource = {
                atCardStage(CardPersonalizationStage.AUTHENTICATE_PREVIOUS_PICC) {
                    authenticateAesPicc(card, sourceKeys.piccMaster)
                }
            },
            changeToWipedKey = {
                atCardStage(CardPersonalizationStage.RESTORE_WIPED_PICC_KEY) {
                    changePiccKey(
                        card,
                        KeyType.AES128,
                        sourceKeys.piccMaster,
                        legacyWipedKey,
                        0,
                    )
                }
            },
            reconnect = { reconnect(card) },
        )

        // The baseline is accepted only if a blank credential authenticates and the application
        // list is empty.
        atCardStage(CardPersonalizationStage.VERIFY_BLANK_BASELINE) {
            authenticateBlankPicc(card)
            require(card.applicationIDs.isEmpty()) {
                "The card still contains applications after it was wiped."
            }
        }
    }

    private fun authenticateFactoryPicc(card: IDESFireEV3) {
        authenticateTripleDesPicc(card, DEFAULT_3DES_KEY)
    }

    private fun authenticateBlankPicc(card: IDESFireEV3): ExistingPiccCredential =
        authenticateWipedOrFactoryPicc(
            authenticateWiped = { authenticateAesPicc(card, dttWipedPiccKey()) },
            reconnect = { reconnect(card) },
            authenticateFactory = { authenticateFactoryPicc(card) },
        )

    // Uses native legacy authentication with key number 0 at PICC level.
    private fun authenticateTripleDesPicc(
        card: IDESFireEV3,
        key: ByteArray,
    ) {
        card.selectApplication(0)
        card.authenticate(
            0,
            IDESFireEV1.AuthType.Native,
            KeyType.THREEDES,
            desEdeKey(key),
        )
    }

    // A failing close is ignored so that connect always runs. The timeout and the Native command
    // set are set again after every reconnect.
    private fun reconnect(card: IDESFireEV3) {
        runCatching { card.reader.close() }
        card.reader.connect()
        card.reader.setTimeout(CARD_OPERATION_TIMEOUT_MILLIS)
        card.commandSet = IDESFireEV1.CommandSet.Native
    }

    // Selecting application 0 makes the authentication apply to the PICC master key.
    private fun authenticateAesPicc(card: IDESFireEV3, key: ByteArray) {
        card.selectApplication(0)
        authenticateAes(card, key)
    }

    // Converts any authentication exception into false so callers can try another key.
    private fun authenticateAesPiccOrNull(
        card: IDESFireEV3,
        key: ByteArray,
    ): Boolean = runCatching { authenticateAesPicc(card, key) }.isSuccess

    private fun authenticateApplication(card: IDESFireEV3, key: ByteArray): Boolean =
        runCatching {
            card.selectApplication(DesfireEv3Profile.applicationId)
            authenticateAes(card, key)
        }.isSuccess

    // Passes the legacy AES authentication and EV2First, both with key number 0, to
    // firstSuccessfulAuthentication in that order.
    private fun authenticateAes(card: IDESFireEV3, key: ByteArray) {
        firstSuccessfulAuthentication(
            { card.authenticate(0, IDESFireEV1.AuthType.AES, KeyType.AES128, aesKey(key)) },
            { card.authenticateEV2First(0, aesKey(key), null) },
        )
    }

    // Looks for the application identifier in the PICC's application list; it needs PICC rights
    // and returns false when the list is empty.
    private fun hasDttApplication(card: IDESFireEV3): Boolean =
        card.applicationIDs.any { it == DesfireEv3Profile.APPLICATION_ID }

    // Unlike the first read in personalize, a bad or missing link here is an error instead of a
    // fallback.
    private fun readAndValidateProof(
        card: IDESFireEV3,
        request: TapLinxPersonalizationRequest,
    ): String {
        val uri = atCardStage(CardPersonalizationStage.READ_DYNAMIC_PROOF) {
            readProof(card)
        }
        require(
            DesfireEv3Profile.isExpectedProofUri(
                rawUri = uri,
                appBaseUrl = request.appBaseUrl,
                publicCardId = request.publicCardId,
            ),
        ) { "The initialized card returned an invalid dynamic proof." }
        return uri
    }

    // Reads the NDEF file through ISO commands, the way a phone reads it, so the returned link is
    // the one the card produces for any reader.
    private fun readProof(card: IDESFireEV3): String {
        atCardStage(CardPersonalizationStage.SELECT_NDEF_APPLICATION) {
            card.commandSet = IDESFireEV1.CommandSet.ISO
            card.isoSelectMasterFile()
            // The application is selected by its DF name after selecting the master file.
            card.isoSelectFile(DesfireEv3Profile.applicationDfName, ISO_SELECT_BY_DF_NAME)
        }
        atCardStage(CardPersonalizationStage.SELECT_NDEF_FILE) {
            card.isoSelectFileEFunderDF(DesfireEv3Profile.ndefIsoFileId)
        }
        val message = atCardStage(CardPersonalizationStage.READ_DYNAMIC_PROOF) {
            // The NDEF file starts with a two-byte big-endian message length
            val length = card.isoReadBinary(0, 2)
            require(length.size == 2) { "The NFC data file length could not be read." }
            // For length bytes 0x01 and 0x2C the message length is 256 + 44 = 300, so 300 bytes
            // are read from offset 2 and the full 302 bytes are passed on.
            val messageLength = ((length[0].toInt() and 0xFF) shl 8) or (length[1].toInt() and 0xFF)
            // The upper bound keeps the second read within 510 bytes; a length of zero means the
            // file holds no message.
            require(messageLength in 1..510) {
                "The NFC data file contains an invalid message length."
            }
            val record = card.isoReadBinary(2, messageLength)
            DesfireEv3Profile.extractNdefMessage(length + record)
        }

        // Only the first record is used; a missing record or a record with no URI ends in the
        // error below.
        return NdefMessage(message).records.firstOrNull()?.toUri()?.toString()
            ?: error("The initialized card did not return its office link.")
    }

    // Wraps raw bytes as an AES key for the card library.
    private fun aesKey(bytes: ByteArray) =
        KeyData().also { it.setKey(SecretKeySpec(bytes, "AES")) }

    // Wraps raw bytes as a DESede key; DEFAULT_3DES_KEY supplies 24 bytes.
    private fun desEdeKey(bytes: ByteArray) =
        KeyData().also { it.setKey(SecretKeySpec(bytes, "DESede")) }

    private companion object {
        const val FREE_ACCESS: Byte = 0x0E
        /**
         * Applied after each connect in reconnect.
         */
        const val CARD_OPERATION_TIMEOUT_MILLIS = 10_000L
        /**
         * Version given to every key written by personalization; the wiped baseline key is written
         * with version 0 instead.
         */
        const val KEY_VERSION: Byte = 1
        const val ADMIN_KEY: Byte = 0
        const val FACTORY_KEY_VERSION: Byte = 0
        const val ISO_SELECT_BY_DF_NAME: Byte = 0x04
        /**
         * Sixteen bytes, the size of an AES-128 key. It is the key the new application is
         * authenticated and changed with, and a fallback for the old application key during
         * reinitialization.
         */
        val DEFAULT_AES_KEY = ByteArray(16)
        val DEFAULT_3DES_KEY = ByteArray(24)
    }
}
