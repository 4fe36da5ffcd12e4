package myApp;

/**
 * Endless loop that updates the current scene of the canvas once per frame; it never exits on its
 * own.
 */
final class GameLoop extends Thread {

    private final MyMidlet midlet;

    GameLoop(MyMidlet midlet) {
        this.midlet = midlet;
    }

    public final void run() {
        while (true) {
            // pause game
            if (midlet.paused) {
                try {
                    // Sleeps briefly while paused so polling does not spin the CPU.
                    sleep(30L);
                } catch (Exception e1) {
                }

                continue;
            }

            // wait one frame
            try {
                // Frame length in milliseconds, set to 100 by the canvas, giving about 10 updates
                // per second.
                sleep(midlet.frameDelay);
            } catch (Exception e) {
            }

            // update the current scene once per frame
            MazeCanvas canvas = midlet.cnv;
            // A null scene skips the update.
            if (canvas.scene != null)
                canvas.scene.update();
        }
    }

}
