/*
 * A level picker whose selection loads that level number into the game, which it reaches through
 * the owning MainMenu.
 */
package myApp;

import unnamed.LevelGridScreen;

final class
LevelItem
	extends LevelGridScreen
{
	private final MainMenu owner;

	LevelItem(MainMenu owner, String title, int numberOfLevels, int levelsUnlocked)
	{
		super(title, numberOfLevels, levelsUnlocked);
		this.owner = owner;
	}

	public final void
	onLevelSelected(int levelNumber)
	{
		owner.getGame().loadLevel(levelNumber);
	}
}
