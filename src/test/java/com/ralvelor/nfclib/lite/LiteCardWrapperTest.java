package com.ralvelor.nfclib.lite;

import static org.junit.Assert.assertEquals;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.ntag.INTag213F216F;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lite card over an NTAG whose calls are recorded here. */
@RunWith(RobolectricTestRunner.class)
public class LiteCardWrapperTest {

	@Test
	public void anNTag216FIsAuthenticatedWithThePassword() {
		List<String> calls = new ArrayList<>();
		INTag213F216F tag = (INTag213F216F) Proxy.newProxyInstance(INTag213F216F.class.getClassLoader(),
				new Class<?>[] {INTag213F216F.class}, (proxy, method, args) -> {
					calls.add(method.getName());
					return method.getName().equals("getType") ? CardType.NTag216F : null;
				});
		new LiteCardWrapper(tag, null).authenticate(0, null);
		assertEquals(1, calls.stream().filter("authenticatePwd"::equals).count());
	}
}
