/*
 * Builds lite-card adapters for an Android NFC tag. getInstance records the tag in a static field
 * shared by the singleton. getLiteCard wraps that tag as MifareClassic for the two Classic card
 * types and hands every other type to LiteCardFactory.
 */
package com.ralvelor.nfclib.lite;

import android.nfc.Tag;
import android.nfc.tech.MifareClassic;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.classic.ClassicFactory;
import com.ralvelor.nfclib.interfaces.ICardLite;

public class AndroidLiteCardFactory {
	private static AndroidLiteCardFactory instance = null;
	private static Tag tag = null;

	public static synchronized AndroidLiteCardFactory getInstance(Tag tag) {
		if (instance == null) {
			instance = new AndroidLiteCardFactory();
		}
		// Overwritten on every call, so getLiteCard uses the tag from the latest getInstance call,
		// whoever made it.
		AndroidLiteCardFactory.tag = tag;
		return instance;
	}

	private AndroidLiteCardFactory() {
		/* Blank body */
	}

	public ICardLite getLiteCard(CustomModules mModules, CardType mCardType) {
		ClassicFactory cFactory = ClassicFactory.getInstance();
		// MifareClassic is class from Android SDK.
		switch (mCardType) {
		case MIFAREClassic:
			{
				return new LiteCardAdapter(
						cFactory.getClassic(MifareClassic.get(tag)), mModules);
			}
		case MIFAREClassicEV1:
			{
				return new LiteCardAdapter(
						cFactory.getClassicEV1(MifareClassic.get(tag)),
						mModules);
			}
		default:
			{
				return LiteCardFactory.getInstance().getLiteCard(mModules, mCardType);
			}
		}
	}
}
