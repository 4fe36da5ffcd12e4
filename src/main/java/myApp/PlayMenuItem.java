/*
 * Text screen that, when dismissed, shows the menu held by whatever its owner's getGame() returns.
 */
package myApp;

import unnamed.TextScreen;

final class PlayMenuItem extends TextScreen {

    private final GameScreen owner;

    PlayMenuItem(GameScreen owner, String text) {
        super(text);
        this.owner = owner;
    }

    public void onDismiss() {
        owner.getGame().menu.show();
    }

}
