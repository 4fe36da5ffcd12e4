/*
 * Pause-style menu that acts on the chosen item's text. An empty item or one starting with
 * "resume" shows previousScreen again, "restart" calls gameController.onRestart and "exit" calls
 * onExit. The tests are separate prefix checks with no else, so every matching branch runs.
 */
package myApp;

import unnamed.MenuScreen;

final class MenuCommandListener extends MenuScreen {

    private final MazeScene previousScreen;
    private final MazeScene gameController;

    MenuCommandListener(MazeScene gameController, String text, String[] items, MazeScene previousScreen) {
        super(text, items);

        this.gameController = gameController;
        this.previousScreen = previousScreen;
    }

    public void onSelect(String item, int itemIndex) {
        if (item.length() == 0) {
            // back to previous screen
            previousScreen.show();
        }

        if (item.startsWith("resume")) {
            previousScreen.show();
        }

        if (item.startsWith("restart")) {
            gameController.onRestart();
        }
        if (item.startsWith("exit")) {
            gameController.onExit();
        }
    }
}
