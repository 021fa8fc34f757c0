package es.renredor.gui.render;

import android.content.Context;

import es.renredor.util.tmx.TmxTileset;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Sprite de una hoja de textura: dibuja un frame de tamaño fijo en coordenadas de pantalla (origen
 * abajo a la izquierda), desplazado por los offsets y teñido por color, tint y alpha. Es también el
 * sprite de cada GameEntity.
 */
public class SkillColor {
	// Tints of the skill objects by tier.
	public static final float[] ARMOR = {0.75f, 0.75f, 0.8f, 1f};
	public static final float[] FROST = {0.55f, 0.8f, 1f, 1f};
	public static final float[] POISON = {0.5f, 1f, 0.4f, 1f};
	public static final float[] BURN = {1f, 0.5f, 0.25f, 1f};
	// Colours of the skill icons by tier.
	public static final float[] AIR = {0.85f, 0.95f, 1f, 1f};
	public static final float[] WATER = {0.35f, 0.55f, 1f, 1f};
	public static final float[] FIRE = {1f, 0.4f, 0.2f, 1f};
	// Colours of a character's states.
	public static final float[] BUFFED_COLOR = {0.6f, 1f, 0.6f, 1f};
	public static final float[] STUNNED_COLOR = {0.6f, 0.6f, 1f, 1f};
	public static final float[] NON_SOLID_COLOR = {1f, 1f, 1f, 0.5f};
	private static final float[] WHITE = {1f, 1f, 1f, 1f};

	// Drawing happens on the GL thread only, so one pair of buffers serves every sprite.
	private static final FloatBuffer vertices = newBuffer();
	private static final FloatBuffer texCoords = newBuffer();

	public float[] color = WHITE;
	public float[] tint = WHITE;
	public float alpha = 1f;
	public boolean visible = true;
	/** Centred on the point instead of placed by the offsets. */
	public boolean centered;
	/** Fraction of the size drawn, e.g. the tap ring shrinking from 1 to 0. */
	public float progress = 1f;
	/** First gid of the tileset when the sprite draws map tiles. */
	public int firstGid;
	/** When set, scale multiplies the scale given to draw. */
	public boolean scaled;
	public float scale = 1f;

	private Texture texture;
	private int frameWidth;
	private int frameHeight;
	private int frame;
	private int offsetX;
	private int offsetY;
	// Rectangle of the last draw on screen, for touches.
	private float drawnLeft, drawnBottom, drawnRight, drawnTop;

	public SkillColor() {
	}

	/**
	 * Sprite of a tileset info, centred horizontally and raised by its y offset as in
	 * GameEntity.applyTile.
	 */
	public SkillColor(TmxTileset tileSet) {
		setTexture(TextureManager.getTexture(tileSet.getImagePath()), tileSet.tileWidth, tileSet.tileHeight);
		setYOffset(tileSet.yOffset);
		setXOffset(-tileSet.tileWidth / 2);
	}

	private static FloatBuffer newBuffer() {
		return ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	public SkillColor setTexture(Texture texture, int frameWidth, int frameHeight) {
		this.texture = texture;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		return this;
	}

	public void setFrame(int frame) {
		this.frame = frame;
	}

	public void setXOffset(int offset) {
		this.offsetX = offset;
	}

	public void setYOffset(int offset) {
		this.offsetY = offset;
	}

	public String getTextureName() {
		return texture == null ? null : texture.path;
	}

	/**
	 * Frames per row of the sheet, at least 1.
	 */
	public int getColumns() {
		return texture == null || texture.width < frameWidth ? 1 : texture.width / frameWidth;
	}

	public int getWidth() {
		return (int) (frameWidth * ownScale());
	}

	public int getHeight() {
		return (int) (frameHeight * ownScale());
	}

	/**
	 * Upper edge above the anchor point, before the view scale.
	 */
	public int getTop() {
		return (int) ((offsetY + frameHeight) * ownScale());
	}

	/**
	 * Lower edge above the anchor point, before the view scale.
	 */
	public int getBottom() {
		return (int) (offsetY * ownScale());
	}

	/**
	 * Whether a touch of the given size around (x, y) meets the rectangle last drawn on screen.
	 */
	public boolean overlaps(int x, int y, int width, int height) {
		return x + width / 2f >= drawnLeft && x - width / 2f <= drawnRight
				&& y + height / 2f >= drawnBottom && y - height / 2f <= drawnTop;
	}

	private float ownScale() {
		return scaled ? scale : 1f;
	}

	/**
	 * Draws the frame at (x, y), scaled.
	 */
	public void draw(GL10 gl, float x, float y, float scale) {
		draw(gl, x, y, frameWidth, frameHeight, scale);
	}

	/**
	 * Draws the frame stretched to width x height, scaled.
	 */
	public void draw(GL10 gl, float x, float y, float width, float height, float scale) {
		scale *= ownScale() * progress;
		final float w = width * scale;
		final float h = height * scale;
		drawnLeft = centered ? x - w / 2f : x + offsetX * scale;
		drawnBottom = centered ? y - h / 2f : y + offsetY * scale;
		drawnRight = drawnLeft + w;
		drawnTop = drawnBottom + h;
		if (!visible || texture == null || !texture.uploaded || frameWidth <= 0 || frameHeight <= 0) return;

		final int columns = getColumns();
		final float u0 = (float) (frame % columns) * frameWidth / texture.width;
		final float v0 = (float) (frame / columns) * frameHeight / texture.height;
		final float u1 = u0 + (float) frameWidth / texture.width;
		final float v1 = v0 + (float) frameHeight / texture.height;

		vertices.clear();
		vertices.put(drawnLeft).put(drawnBottom).put(drawnRight).put(drawnBottom)
				.put(drawnLeft).put(drawnTop).put(drawnRight).put(drawnTop).flip();
		// The first bitmap row is texture row 0, so the top edge takes v0.
		texCoords.clear();
		texCoords.put(u0).put(v1).put(u1).put(v1).put(u0).put(v0).put(u1).put(v0).flip();

		// Premultiplied, as the blend function of GameView expects.
		final float a = color[3] * tint[3] * alpha;
		gl.glColor4f(color[0] * tint[0] * a, color[1] * tint[1] * a, color[2] * tint[2] * a, a);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.glId);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glColor4f(1f, 1f, 1f, 1f);
	}

	/**
	 * Draws text from a font sheet of glyph cells in character order from the space, one cell per
	 * character, starting at (x, y).
	 */
	public void drawText(GL10 gl, Context context, float x, float y, float scale, String text) {
		final int previous = frame;
		for (int i = 0; i < text.length(); i++) {
			setFrame(Math.max(0, text.charAt(i) - ' '));
			draw(gl, x + i * frameWidth * scale, y, scale);
		}
		setFrame(previous);
	}
}
