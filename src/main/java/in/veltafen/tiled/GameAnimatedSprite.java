package in.veltafen.tiled;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A sprite sheet of rows by columns of equal frames, played row by row with a fixed time per
 * frame.
 */
public class GameAnimatedSprite {

	private Texture texture;
	private TextureRegion[] frames;
	private Animation<TextureRegion> animation;
	private TextureRegion currentFrame;

	public GameAnimatedSprite(String fileName, int rows, int cols, float frameTime) {
		texture = new Texture(Gdx.files.internal(fileName));
		TextureRegion[][] grid = TextureRegion.split(texture, texture.getWidth() / cols, texture.getHeight() / rows);
		frames = new TextureRegion[rows * cols];
		for (int row = 0; row < rows; row++)
			for (int col = 0; col < cols; col++)
				frames[row * cols + col] = grid[row][col];
		animation = new Animation<TextureRegion>(frameTime, frames);
		currentFrame = frames[0];
	}

	public Texture getTexture() {
		return texture;
	}

	/**
	 * Picks the frame for stateTime seconds into the animation.
	 */
	public void updateTexture(float stateTime, boolean looping) {
		currentFrame = animation.getKeyFrame(stateTime, looping);
	}

	public TextureRegion getTextureRegion() {
		return currentFrame;
	}

	public TextureRegion getFrame(int index) {
		return frames[index];
	}

	/**
	 * The last frame: for the net sheet, the net spread over the shark.
	 */
	public TextureRegion getLargeNetTexture() {
		return frames[frames.length - 1];
	}
}
