/*
 * A text screen that, once dismissed, shows the game menu it reaches through its LevelScreen
 * owner.
 */
package myApp;

import unnamed.TextScreen;

final class
ReturnCommand
	extends TextScreen
{
	private final LevelScreen owner;

	ReturnCommand(LevelScreen owner, String text)
	{
		super(text);
		this.owner = owner;
	}

	public final void
	onDismiss()
	{
		owner.getOwner().getGame().menu.show();
	}
}
