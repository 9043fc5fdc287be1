// Stand-in for the Flutter host (not on Maven Central): no Dart code runs. The executor keeps the
// handler each channel registers, so a caller playing the Dart side can send a method call to a
// channel and collect its Result.
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {

	private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

	public BinaryMessenger getBinaryMessenger() {
		return this;
	}

	@Override
	public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
		handlers.put(channel, handler);
	}

	@Override
	public void send(String channel, MethodCall call, MethodChannel.Result result) {
		handlers.get(channel).onMethodCall(call, result);
	}
}
