// Stand-in for the Flutter host (not on Maven Central): an Activity that creates its FlutterEngine
// in onCreate and hands it to configureFlutterEngine, where the app registers its channels.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {

	private FlutterEngine flutterEngine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		flutterEngine = new FlutterEngine();
		configureFlutterEngine(flutterEngine);
	}

	public void configureFlutterEngine(FlutterEngine flutterEngine) {
	}

	public FlutterEngine getFlutterEngine() {
		return flutterEngine;
	}
}
