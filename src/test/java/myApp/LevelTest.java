/*
 * Drives the game to check the level grid, walking level 1 by keys and by touch, the in-game menu,
 * and pausing. Each test starts a fresh MIDlet with an in-memory record store and answers the
 * first-start set-up. It then sends key or touch events and polls the game's fields by reflection
 * until a scene or value appears, failing on timeout. Events are queued on the display. A check
 * that something did not change needs sync first, and a check on the player's cell needs
 * waitForMoves, which waits until the maze's action queue is empty.
 */
package myApp;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The level grid, playing, completion and saved progress, the thanks text, the
 * in-game menu, touch play, pause and resume. Level 1 is
 * <pre>
 * #####
 * #S.E#
 * #C#.#
 * #.#C#
 * #####
 * </pre>
 * and the player starts facing down the image; level 2 is completed by the first step.
 */
public class LevelTest
{
	/**
	 * Set by each test and read by the helpers below.
	 */
	private Phone phone;

	/** Sets up keys, opens the level grid and chooses level 1, where the cursor starts */
	private Object playLevelOneByKeys() throws Exception
	{
		phone = Phone.start("memory");
		phone.setUpKeys();
		phone.key(Phone.SELECT);
		phone.waitForScene("LevelItem");
		// The cursor starts on level 1, so this SELECT opens it; ScoreScreen is the scene that
		// holds the maze.
		phone.key(Phone.SELECT);
		phone.waitForScene("ScoreScreen");
		return phone.scene();
	}

	private void assertCell(int x, int y) throws Exception
	{
		// cell() divides the camera's translation by 20, so (1,1) is the start cell S in the map
		// above.
		assertArrayEquals(new int[] { x, y }, phone.cell());
	}

	private void waitForCheese(Object maze, int count) throws Exception
	{
		// key() only queues the event and the maze counts cheese later, so this polls instead of
		// reading once.
		phone.waitFor(count + " cheese", () -> Phone.intField(maze, "cheeseCollected") == count);
	}

	private void waitForLevel(int level) throws Exception
	{
		// Matches both the maze for a chosen level and the one the game opens after a completion,
		// since both are ScoreScreen.
		phone.waitFor("level " + level,
				() -> "ScoreScreen".equals(phone.sceneName()) && Phone.intField(phone.scene(), "level") == level);
	}

	/** Waits for the level grid and its layout */
	private Object waitForGrid() throws Exception
	{
		phone.waitForScene("LevelItem");
		Object grid = phone.scene();
		// cellSize stays 0 until the grid has laid itself out, and touchLevel needs it to place
		// touches.
		phone.waitFor("the grid's layout", () -> Phone.intField(grid, "cellSize") > 0);
		return grid;
	}

	/** Touches the middle of the cell of the given level */
	private void touchLevel(Object grid, int level) throws Exception
	{
		int step = Phone.intField(grid, "cellSize") + Phone.intField(grid, "cellGap");
		int columns = Phone.intField(grid, "columns");
		// Levels run left to right, then down: with 3 columns, level 2 is column 1, row 0, and
		// level 4 would be column 0, row 1.
		int column = (level - 1) % columns, row = (level - 1) / columns;
		// Aims at the cell's centre, taking the grid to begin 12 pixels in from the left and 12
		// below the header; for cellSize 40 and cellGap 8, step is 48 and level 2 is touched at x
		// = 12 + 48 + 24 = 84.
		phone.touch(12 + column * step + step / 2, Phone.intField(grid, "headerHeight") + 12 + row * step + step / 2);
	}

	@Test
	public void gridCountsTheLevelsAndKeysCannotChooseALockedOne() throws Exception
	{
		phone = Phone.start("memory");
		phone.setUpKeys();
		phone.key(Phone.SELECT);
		Object grid = waitForGrid();
		assertEquals(2, Phone.intField(grid, "totalLevels"));
		assertEquals(1, Phone.intField(grid, "unlockedLevels"));
		// Level 2 is the next cell to the right, or the next one down when the grid has a single
		// column.
		boolean oneColumn = Phone.intField(grid, "columns") == 1;
		phone.key(oneColumn ? Phone.DOWN : Phone.RIGHT);
		phone.key(Phone.SELECT);
		// Without sync, an unchanged scene could just mean SELECT had not been handled yet.
		phone.sync();
		assertSame(grid, phone.scene());
		phone.key(oneColumn ? Phone.UP : Phone.LEFT);
		phone.key(Phone.SELECT);
		waitForLevel(1);
	}

	@Test
	public void levelOneByKeysCollectsTheCheeseAndSavesLevelTwo() throws Exception
	{
		Object maze = playLevelOneByKeys();
		assertEquals(2, Phone.intField(maze, "cheeseTotal"));
		// Start S, facing down the image.
		assertCell(1, 1);
		// Turning right while facing down faces the wall left of S, so the step is refused.
		phone.key(Phone.RIGHT);
		phone.key(Phone.SELECT);
		phone.waitForMoves();
		assertCell(1, 1);
		// LEFT turns back to facing down, and the step lands on the cheese C at (1,2).
		phone.key(Phone.LEFT);
		phone.key(Phone.SELECT);
		waitForCheese(maze, 1);
		phone.waitForMoves();
		assertCell(1, 2);
		// Two lefts face up, and the step goes back to S. A right faces along the top row to E at
		// (3,1), and another right faces down to (3,2). The keys go out at once and the maze
		// queues them as actions.
		int[] path = { Phone.LEFT, Phone.LEFT, Phone.SELECT, Phone.RIGHT, Phone.SELECT, Phone.SELECT,
				Phone.RIGHT, Phone.SELECT };
		for (int i = 0; i < path.length; i++) phone.key(path[i]);
		phone.waitForMoves();
		assertCell(3, 2);
		// Passing E with one cheese left has not completed the level.
		assertFalse(((Boolean) Phone.field(maze, "levelComplete")).booleanValue());
		// This step reaches the second C at (3,3), which completes the level.
		phone.key(Phone.SELECT);
		waitForCheese(maze, 2);
		assertTrue(((Boolean) Phone.field(maze, "levelComplete")).booleanValue());
		waitForLevel(2);
		// Record 1 of store vb: its two-letter header and three bytes are checked against fixed
		// values.
		byte[] saved = Phone.record("vb");
		assertEquals("vb", new String(saved, 0, 2));
		assertEquals(112, saved[2]);
		assertEquals(2, saved[6]);
		assertEquals(101, saved[10]);
	}

	@Test
	public void touchChoosesAndPlaysThroughTheLastLevelToThanksAndUnlocksTheGrid() throws Exception
	{
		phone = Phone.start("memory");
		phone.setUpTouch();
		phone.touchItem(0);
		Object grid = waitForGrid();
		touchLevel(grid, 2);
		phone.sync();
		assertSame("level 2 is locked", grid, phone.scene());
		phone.touch(20, 2);
		phone.sync();
		assertSame("the heading above the grid chooses no level", grid, phone.scene());
		// Back leaves the grid; the reopened grid is fetched and its layout waited for again.
		phone.back();
		phone.waitForScene("MainMenu");
		phone.touchItem(0);
		touchLevel(waitForGrid(), 1);
		waitForLevel(1);
		Object maze = phone.scene();
		// The touch's x picks the action: 20 turns left, 88 steps forward, 160 turns right. Here
		// it replays the key test's route from S through both cheeses.
		int left = 20, middle = 88, right = 160, y = 150;
		int[] path = { middle, left, left, middle, right, middle, middle, right, middle, middle };
		for (int i = 0; i < path.length; i++) phone.touch(path[i], y);
		waitForCheese(maze, 2);
		waitForLevel(2);
		// The top-left corner opens the in-game menu, and Back closes it onto the same level.
		phone.touch(5, 5);
		phone.waitForScene("MenuCommandListener");
		phone.back();
		phone.waitForScene("ScoreScreen");
		// Level 2 is the last level and its first step completes it, so the thanks screen follows.
		phone.touch(middle, y);
		phone.waitForScene("ThanksScreen");
		assertEquals(Phone.field(phone.canvas(), "thanksText"), Phone.field(phone.scene(), "text"));
		phone.touch(middle, y);
		phone.waitForScene("MainMenu");
		phone.touchItem(0);
		// After the last level the count reads 3, one more than totalLevels.
		assertEquals(3, Phone.intField(waitForGrid(), "unlockedLevels"));
	}

	@Test
	public void inGameMenuResumesRestartsAndExits() throws Exception
	{
		Object maze = playLevelOneByKeys();
		// One step from S takes the first cheese, so the later restart can be seen to reset
		// cheeseCollected.
		phone.key(Phone.SELECT);
		waitForCheese(maze, 1);
		phone.key(Phone.MENU);
		phone.waitForScene("MenuCommandListener");
		// MENU a second time closes the menu without replacing the maze.
		phone.key(Phone.MENU);
		phone.waitForScene("ScoreScreen");
		assertSame(maze, phone.scene());
		phone.key(Phone.MENU);
		phone.waitForScene("MenuCommandListener");
		// SELECT on the first item resumes the same maze.
		phone.key(Phone.SELECT);
		phone.waitForScene("ScoreScreen");
		assertSame(maze, phone.scene());
		phone.key(Phone.MENU);
		// The second item restarts the level as a new maze object, back at S with no cheese.
		phone.key(Phone.DOWN);
		phone.key(Phone.SELECT);
		phone.waitFor("a new maze", () -> "ScoreScreen".equals(phone.sceneName()) && phone.scene() != maze);
		assertEquals(0, Phone.intField(phone.scene(), "cheeseCollected"));
		assertCell(1, 1);
		phone.key(Phone.MENU);
		// UP from the first item wraps to the last, which leads through ScoreCommand; SELECT there
		// goes to the main menu.
		phone.key(Phone.UP);
		phone.key(Phone.SELECT);
		phone.waitForScene("ScoreCommand");
		phone.key(Phone.SELECT);
		phone.waitForScene("MainMenu");
	}

	@Test
	public void pauseStopsTheMazeUntilStartApp() throws Exception
	{
		Object maze = playLevelOneByKeys();
		Object canvas = phone.display.getCurrent();
		// Pauses the MIDlet through the emulator's lifecycle bridge; for 1.5 s the SELECT sent now
		// must leave the player at S.
		MIDletBridge.getMIDletAccess(phone.midlet).pauseApp();
		phone.key(Phone.SELECT);
		long end = System.currentTimeMillis() + 1500;
		while (System.currentTimeMillis() < end)
		{
			assertCell(1, 1);
			Thread.sleep(50);
		}
		// After startApp the held-back step runs, and the same canvas and maze stay current, so
		// resuming does not rebuild the game.
		MIDletBridge.getMIDletAccess(phone.midlet).startApp();
		phone.waitForMoves();
		assertCell(1, 2);
		assertSame(canvas, phone.display.getCurrent());
		assertSame(maze, phone.scene());
	}
}
