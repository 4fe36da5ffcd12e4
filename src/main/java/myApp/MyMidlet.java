/*
 * MIDlet lifecycle for the maze game. startApp clears the paused flag and, on its first call only,
 * creates the canvas, makes it current and starts a GameLoop thread. pauseApp sets the flag that
 * GameLoop polls to stop updating. exit clears the display, stops the accelerometer listener if
 * there is one, and notifies the platform.
 */
package myApp;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.AccelerometerSensor;
import unnamed.Screen;

public class MyMidlet extends MIDlet {

    private Thread gameThread;

    public MazeCanvas cnv;
    boolean paused;

    public int frameDelay;

    public void setDisplayable(Displayable d) {
        Display display = Display.getDisplay(this);

        display.setCurrent(d);
    }

    public void startApp() {
        paused = false;

        // A resume calls startApp again, and this check keeps it from creating a second canvas or
        // loop thread.
        if (gameThread == null) {
            cnv = new MazeCanvas(this);
            // the MazeCanvas objects automatically creates the main menu

            Display display = Display.getDisplay(this);
            display.setCurrent(cnv);

            gameThread = new GameLoop(this);
            gameThread.start();
        }
    }
    public void pauseApp() {
        paused = true;
    }
    public void destroyApp(boolean unconditional) {
        if (cnv != null) {
            // The listener is stopped only when the canvas exists, because the canvas constructor
            // is what sets up the shared Screen state.
            if (Screen.sensorHelper != null) {
                ((AccelerometerSensor)Screen.sensorHelper).stopListening();
            }
        }
    }

    public void exit() {
        Display display = Display.getDisplay(this);
        display.setCurrent(null);

        destroyApp(true);
        notifyDestroyed();
    }

}
