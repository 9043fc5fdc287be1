// Stand-in for the Flutter host (not on Maven Central): messages pass as MethodCall objects, with
// no binary codec between the two sides.
package io.flutter.plugin.common;

public interface BinaryMessenger {

	void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

	/** Sends a call to the handler registered for the channel, as Flutter's Dart side does. */
	void send(String channel, MethodCall call, MethodChannel.Result result);
}
