/*
 * Key-configuration screen that, once keys are set, shows a ReturnCommand carrying the game's
 * controls help, and on loading a stored configuration goes straight to the game menu.
 */
package myApp;

import unnamed.KeyConfigScreen;

final class LevelScreen extends KeyConfigScreen {

   private final MainMenu owner;

   LevelScreen(final MainMenu owner, final boolean fromPaused)
   {
      super(false);
      this.owner = owner;
   }

   final MainMenu getOwner()
   {
      return owner;
   }

   public final void onConfigured()
   {
      new ReturnCommand(this,
                        owner.getGame().controlsHelpText()).show();
   }

   /**
    * Loaded controls go straight to the game's menu.
    */
   public final void onConfigLoaded()
   {
      owner.getGame().menu.show();
   }

}
