// Stands in for libGDX's Android GL surface under Robolectric (where EGL cannot work): AndroidApplication's
// initializeForView/initialize run the listener on libGDX's headless backend with a no-op GL20 and return a
// plain View; onDestroy stops the game loop. Errors thrown on the game thread are kept in `errors`.
package standin;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.ForType;

@Implements(value = AndroidApplication.class, isInAndroidSdk = false)
public class ShadowAndroidApplication extends ShadowActivity {

	public static final List<Throwable> errors = new CopyOnWriteArrayList<>();
	private static GameLoop current;
	private GameLoop loop;

	/** A GL that draws nothing: it hands out ids, and shaders always compile and link. */
	private static final GL20 GL = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
			new java.lang.reflect.InvocationHandler() {
				final AtomicInteger ids = new AtomicInteger();

				public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) {
					String name = method.getName();
					Class<?> type = method.getReturnType();
					if (name.startsWith("glGet") && args != null && args[args.length - 1] instanceof IntBuffer) {
						List<Object> list = Arrays.asList(args);
						IntBuffer out = (IntBuffer) args[args.length - 1];
						out.put(out.position(), list.contains(GL20.GL_COMPILE_STATUS) || list.contains(GL20.GL_LINK_STATUS) ? 1 : 0);
					}
					if (type == int.class)
						return name.startsWith("glGen") || name.startsWith("glCreate") || name.endsWith("Location") ? ids.incrementAndGet() : 0;
					if (type == boolean.class)
						return false;
					if (type == float.class)
						return 0f;
					return type == String.class ? "" : null;
				}
			});

	private static class GameLoop extends HeadlessApplication {
		GameLoop(ApplicationListener listener) {
			super(listener, new HeadlessApplicationConfiguration());
		}

		void stop() {
			exit();
			try {
				mainLoopThread.join(5000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Runs each call of the listener, keeping what it throws. */
	private static class Guard implements ApplicationListener {
		private final ApplicationListener listener;

		Guard(ApplicationListener listener) {
			this.listener = listener;
		}

		private void call(Runnable call) {
			try {
				call.run();
			} catch (Throwable t) {
				errors.add(t);
				throw t;
			}
		}

		public void create() { call(listener::create); }
		public void render() { call(listener::render); }
		public void resize(int width, int height) { call(() -> listener.resize(width, height)); }
		public void pause() { call(listener::pause); }
		public void resume() { call(listener::resume); }
		public void dispose() { call(listener::dispose); }
	}

	/**
	 * The config argument is ignored: the headless loop always runs with a default
	 * HeadlessApplicationConfiguration, whereas libGDX's AndroidApplication builds its graphics
	 * and input from that config.
	 */
	@Implementation
	public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
		// One surface at a time, as on a device: a loop left from an earlier screen stops first.
		if (current != null)
			current.stop();
		Gdx.gl = Gdx.gl20 = GL;
		current = loop = new GameLoop(new Guard(listener));
		return new View(realActivity);
	}

	@Implementation
	public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
		realActivity.setContentView(initializeForView(listener, config));
	}

	@Implementation
	protected void onResume() {
		// Unlike libGDX's AndroidApplication, which also resumes its graphics, input and the
		// listener here, this runs only Activity's own onResume, so the listener's resume is not
		// forwarded from the activity lifecycle.
		reflector(ActivityReflector.class, realActivity).onResume();
	}

	@Implementation
	protected void onPause() {
		// Likewise only Activity's onPause runs; libGDX's own version would also pause its
		// graphics and the listener.
		reflector(ActivityReflector.class, realActivity).onPause();
	}

	@Implementation
	public void onConfigurationChanged(Configuration config) {
		reflector(ActivityReflector.class, realActivity).onConfigurationChanged(config);
	}

	@Override
	@Implementation
	protected void onDestroy() {
		if (loop != null)
			loop.stop();
		super.onDestroy();
	}

	@ForType(value = Activity.class, direct = true)
	interface ActivityReflector {
		void onResume();

		void onPause();

		void onConfigurationChanged(Configuration config);
	}
}
