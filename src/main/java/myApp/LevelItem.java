package myApp;

import unnamed.LevelGridScreen;

final class
LevelItem
	extends LevelGridScreen
{
	private final MainMenu owner;

	LevelItem(MainMenu owner, String title, int numCells, int selectedLevel)
	{
		super(title, numCells, selectedLevel);
		this.owner = owner;
	}

	public final void
	onLevelSelected(int slot)
	{
		// Slot is passed straight to the game as the level to load.
		owner.getGame().loadLevel(slot);
	}
}
