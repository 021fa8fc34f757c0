/*
 * Steps a sprite's frame from loopStart to endFrame at a set rate. Each update adds the elapsed
 * time, and once it exceeds the frame interval the frame advances by one and the timer restarts at
 * zero. Past endFrame the frame wraps to loopStart when looping, or stays at endFrame. forward
 * jumps straight to the last frame and stops.
 */
package es.renredor.gui.render;

import android.util.Log;

import es.renredor.RenredorApplication;

public class FrameAnimator {
	private long frameInterval;
	private long elapsed;
	private boolean loop;
	private int fps;
	private int currentFrame;
	private int loopStart;
	private int endFrame;
	private SkillColor sprite;
	private boolean finished;
	
	private void updateFinished(){
		// A single-frame range (loopStart == endFrame) counts as finished even when looping.
		this.finished = (currentFrame >= endFrame && !loop) || loopStart == endFrame;
	}
	
	public void forward(){
		if (RenredorApplication.DEBUG) Log.i("ActivityStack", this.getClass().getSimpleName()+".forward() "+endFrame);
		loop = false;
		finished = true;
		currentFrame = endFrame;		
		if (sprite != null) sprite.setFrame(endFrame);
	}
	
	public void setFps(int value){
		this.fps = value;
		// Integer milliseconds, e.g. 12 fps gives 83; a value of 0 throws ArithmeticException.
		this.frameInterval = 1000 / value;
	}
	
	public void update(long interval){
		if (!isFinished()){
			elapsed += interval;
			if (elapsed > frameInterval){
				// Overshoot beyond the interval is discarded, and the check is strict, so frames
				// come slightly slower than the nominal rate.
				elapsed = 0;
				currentFrame++;
				if (currentFrame > endFrame){
					if (loop)
						currentFrame = loopStart;
					else
						currentFrame = endFrame;
				}

				if (sprite != null) sprite.setFrame(currentFrame);
				updateFinished();
			}
		}
	}
	
	/**
	 * The sprite must not be null. elapsed is not cleared, so time left over from a previous
	 * animation counts toward the first step.
	 */
	public void start(SkillColor sprite, int fps, boolean loop, int loopStart, int endFrame) {
		this.sprite = sprite;
		this.loop = loop;
		this.loopStart = loopStart;
		this.endFrame = endFrame;
		this.currentFrame = loopStart;

		sprite.setFrame(loopStart);
		setFps(fps);
		updateFinished();
	}
	
	public boolean isFinished() {
		return finished;
	}
	
	public int getLoopStart() {
		return loopStart;
	}
	
	public int getFps() {
		return fps;
	}
}
