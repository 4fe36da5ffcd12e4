/*
 * Text screen that, when dismissed, shows the menu held by whatever its main menu's getGame()
 * returns.
 */
package myApp;

import unnamed.TextScreen;

final class ControlsMenuItem extends TextScreen {

    private final MainMenu menu;

    ControlsMenuItem(MainMenu menu, String text) {
        super(text);
        this.menu = menu;
    }

    public void onDismiss() {
        menu.getGame().menu.show();
    }

}
