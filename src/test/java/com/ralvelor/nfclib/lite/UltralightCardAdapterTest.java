package com.ralvelor.nfclib.lite;

import static org.junit.Assert.assertThrows;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.ultralight.IUltralightEV1;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lite card over an Ultralight EV1 whose answers are given here. */
@RunWith(RobolectricTestRunner.class)
public class UltralightCardAdapterTest {

	@Test
	public void aPackOtherThanTheExpectedOneFailsAuthentication() {
		IUltralightEV1 card = (IUltralightEV1) Proxy.newProxyInstance(IUltralightEV1.class.getClassLoader(),
				new Class<?>[] {IUltralightEV1.class}, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getType":
						return CardType.UltralightEV1_11;
					case "authenticatePwd":
						return new byte[] {0x12, 0x34};
					default:
						return null;
					}
				});
		UltralightCardAdapter adapter = new UltralightCardAdapter(card, null);
		assertThrows(UsageException.class, () -> adapter.authenticate(0, null));
	}
}
