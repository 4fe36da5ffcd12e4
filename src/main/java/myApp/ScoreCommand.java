/*
 * A text screen owned by a score screen; dismissing it shows that game's menu.
 */
package myApp;

import unnamed.TextScreen;

final class
ScoreCommand
	extends TextScreen
{
	private final ScoreScreen owner;

	ScoreCommand(ScoreScreen owner, String text)
	{
		super(text);
		this.owner = owner;
	}

	public final void
	onDismiss()
	{
		owner.getGame().menu.show();
	}
}
