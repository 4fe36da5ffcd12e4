package myApp;

import unnamed.MenuScreen;

final class
MainMenu
	extends MenuScreen
{
	private final	MazeCanvas	game;
	final private	String[]	actionNames;

	final MazeCanvas
	getGame()
	{
		return game;
	}

	MainMenu(MazeCanvas game, String title, String[] items, String[] actions)
	{
		super(title, items);
		this.game=game;
		this.actionNames = actions;
	}

	public final void
	onSelect(String itemText, int index)
	{
		// Either an exit item or index -1 ends the midlet before other items are checked.
		if (itemText.startsWith("exit"))
			midlet.exit();
		if (index == -1)
			midlet.exit();
		if (itemText.startsWith("controls config")) 
		{
			LevelScreen s = new LevelScreen(this, false);
			s.setActions(actionNames);
			return;
		}
		else if (itemText.startsWith("help"))
		{
			new ControlsMenuItem(this, game.helpText).show();
			return;
		}
		else if (itemText.startsWith("about"))
		{
			new HelpMenuItem(this, game.aboutText).show();
			return;
		}
		else if (itemText.startsWith("play"))
		{
			// count the level images that are present
			int levelCount = 1;
			// Levels are numbered from 1; counting stops at the first missing image, so a gap
			// hides all later levels.
			while(resourceExists("/levels/"+levelCount+".png"))
				levelCount++;
			// levelCount now holds the count of consecutive level images found, possibly 0.
			levelCount--;

			// Starts at level 1 and moves to the saved level only when it is above 1.
			game.highestLevel = 1;
			int savedLevel = MazeCanvas.readSavedValue();
			if(savedLevel > 1)
				game.highestLevel = savedLevel;
			new LevelItem(this, "select level", levelCount, game.highestLevel).show();
		}


	}	
}
