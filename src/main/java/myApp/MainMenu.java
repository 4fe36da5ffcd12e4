package myApp;

import unnamed.MenuScreen;

final class
MainMenu
	extends MenuScreen
{
	private final	MazeCanvas	game;
	final private	String[]	options;

	final MazeCanvas
	getGame()
	{
		return game;
	}

	MainMenu(MazeCanvas game, String title, String[] items, String[] actions)
	{
		super(title, items);
		this.game=game;
		this.options = actions;
	}

	public final void
	onSelect(String itemText, int slot)
	{
		// Either an exit item or slot -1 ends the midlet before other items are checked.
		if (itemText.startsWith("exit"))
			midlet.exit();
		if (slot == -1)
			midlet.exit();
		if (itemText.startsWith("controls config")) 
		{
			LevelScreen s = new LevelScreen(this, false);
			s.setActions(options);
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
			int ix = 1;
			// Levels are numbered from 1; counting stops at the first missing image, so a gap
			// hides all later levels.
			while(resourceExists("/levels/"+ix+".png"))
				ix++;
			// ix now holds the count of consecutive level images found, possibly 0.
			ix--;

			// Starts at level 1 and moves to the saved level only when it is above 1.
			game.lastSelection = 1;
			int saveValue = MazeCanvas.readSavedValue();
			if(saveValue > 1)
				game.lastSelection = saveValue;
			new LevelItem(this, "select level", ix, game.lastSelection).show();
		}


	}	
}
