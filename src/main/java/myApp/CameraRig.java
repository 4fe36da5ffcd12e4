/*
 * Turns the camera in place relative to its own current orientation. Each method reads the
 * camera's transform, post-multiplies one step and writes it back, so steps accumulate in the
 * camera's local frame; camera must be set before any call.
 */
package myApp;

import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Transform;

public final class CameraRig
{
    public Camera camera;

    public final void
    translate(float x, float y, float z)
    {
		Transform xform = new Transform();
		camera.getTransform( xform );
		xform.postTranslate(0, 0, z);
		camera.setTransform( xform );
    }

    public final void
    rotateY(int y)
    {
		Transform xform = new Transform();
		camera.getTransform( xform );
		// The axis is negative Y, so a positive angle in degrees turns the view the opposite way
		// to a rotation about +Y.
		xform.postRotate( y, 0.0f, -1.0f, 0.0f );
		camera.setTransform( xform );
    }
    
    public final void
    rotateX(int x)
    {
		Transform xform = new Transform();
		camera.getTransform( xform );
		xform.postRotate( x, 1.0f, 0.0f, 0.0f );
		camera.setTransform( xform );
    }

}
