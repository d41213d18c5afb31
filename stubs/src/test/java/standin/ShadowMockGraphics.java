// Stands in for the size and clock of the GL surface: libGDX's headless MockGraphics reports a 0x0 screen, and under
// Robolectric its System.nanoTime() reads the paused fake clock; here the size is fixed and the frame time is real.
package standin;

import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = MockGraphics.class, isInAndroidSdk = false)
public class ShadowMockGraphics {

	public static final int WIDTH = 800, HEIGHT = 480;
	private long lastTime = System.nanoTime();
	private float deltaTime;

	@Implementation
	public int getWidth() {
		return WIDTH;
	}

	@Implementation
	public int getHeight() {
		return HEIGHT;
	}

	@Implementation
	public int getBackBufferWidth() {
		return WIDTH;
	}

	@Implementation
	public int getBackBufferHeight() {
		return HEIGHT;
	}

	@Implementation
	public void updateTime() {
		long now = System.nanoTime();
		deltaTime = (now - lastTime) / 1e9f;
		lastTime = now;
	}

	@Implementation
	public float getDeltaTime() {
		return deltaTime;
	}
}
