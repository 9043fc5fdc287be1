// Stand-in for the Flutter host (not on Maven Central): a method name with its arguments.
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {

	public final String method;
	public final Object arguments;

	public MethodCall(String method, Object arguments) {
		this.method = method;
		this.arguments = arguments;
	}

	/** The value under key when the arguments are a map, else null. */
	@SuppressWarnings("unchecked")
	public <T> T argument(String key) {
		return arguments instanceof Map ? (T) ((Map<?, ?>) arguments).get(key) : null;
	}
}
