// Stand-in for the phone's GPU and GL thread: calls a GLSurfaceView.Renderer's callbacks on a GL10 that accepts
// every call (glGen* calls get fresh names), about 30 frames a second, as a GLSurfaceView's render thread would.
package es.renredor.host;

import android.opengl.GLSurfaceView;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class GlRenderer extends Thread {
	final GLSurfaceView.Renderer renderer;
	final int width, height;
	volatile boolean running = true;
	volatile int frames;

	public GlRenderer(GLSurfaceView.Renderer renderer, int width, int height) {
		super("GLThread-stand-in");
		this.renderer = renderer;
		this.width = width;
		this.height = height;
		setDaemon(true);
	}

	static GL10 gl() {
		int[] next = {1};
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, m, a) -> {
			if (m.getName().startsWith("glGen") && a.length == 3 && a[1] instanceof int[]) {
				for (int i = 0; i < (Integer) a[0]; i++) ((int[]) a[1])[(Integer) a[2] + i] = next[0]++;
			}
			Class<?> r = m.getReturnType();
			return r == int.class ? Integer.valueOf(0) : r == boolean.class ? Boolean.FALSE : r == String.class ? "" : null;
		});
	}

	@Override
	public void run() {
		GL10 gl = gl();
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, width, height);
		while (running) {
			renderer.onDrawFrame(gl);
			frames++;
			try {
				Thread.sleep(33);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
