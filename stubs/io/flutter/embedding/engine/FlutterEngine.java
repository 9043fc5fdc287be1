// Stand-in for the Flutter host (not on Maven Central): the engine only carries the DartExecutor
// through which method channels reach the Dart side.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {

	private final DartExecutor dartExecutor = new DartExecutor();

	public DartExecutor getDartExecutor() {
		return dartExecutor;
	}
}
