/*
 * Canvas that holds the current Screen in scene and forwards painting, key presses, pointer
 * presses and the back command to it, doing nothing while scene is null. The constructor fills the
 * static Screen fields, builds the texts and main menu, then applies the stored key config or asks
 * for one. buildMaze turns a level image into a tile grid and shows it in a ScoreScreen.
 * readSavedValue and saveValue store one int in the "vb" record store as a tagged sequence of
 * ints.
 */
package myApp;

import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ByteBuffer;
import unnamed.FullScreenCanvas;
import unnamed.GridData;
import unnamed.KeyConfigScreen;
import unnamed.MenuScreen;
import unnamed.RecordStoreFile;
import unnamed.Screen;

public final class MazeCanvas extends FullScreenCanvas implements CommandListener {

    private String title;
    private String author;
    private String website;

    public String helpText;
    public String aboutText;
    public String thanksText;
    public MenuScreen menu;

    int level;
    int highestLevel;

    public Screen scene;

    private Command backCommand;

    public MazeCanvas (MyMidlet midlet) {
        // general setup

        Screen.midlet = midlet;
        // GameLoop sleeps this many milliseconds between scene updates, so 100 gives about ten
        // updates a second.
        midlet.frameDelay = 100;

        Screen.canvas = this;
        Screen.fillColor = 0xff000000;
        Screen.highlightColor = 0xffffffff;

        Screen.random = new Random();
        // Seeding from the clock gives a different random sequence on each run.
        Screen.random.setSeed(System.currentTimeMillis());

        scene = null;

        startOrientationMonitor();

        title = "Cheese Maze 3D";
        author = "Maze Works";
        website = "mazeworks.example";

        aboutText = title + "\nv1.0\nby " + author + "\n\n" + website;
        thanksText = "Thanks for playing\n" + title + ".\n" +
                "For more games visit " + website;

        helpText = title + " help:\nYou are inside a maze and you have to find all the cheese.";

        String[] controlNames = { "up", "down", "left", "right", "select", "menu" };
        String[] menuOptions = { "play game", "controls config", "help", "about", "exit" };

        menu = new MainMenu(this, "Cheese Maze 3D", menuOptions, controlNames);

        GameScreen setUp = new GameScreen(this, true);

        // Stored controls are used when they load; otherwise the set-up asks for them.
        if (KeyConfigScreen.loadKeyConfig(controlNames))
            setUp.setActions(controlNames);
        else
            setUp.onConfigLoaded();
    }

    /**
     * Builds the maze for given level, and shows it on screen
     */
    public final void loadLevel(int level) {
        // The field is set first because buildMaze reads it to pick the image.
        this.level = level;
        buildMaze();
    }

    /**
     * Builds the maze for new given level
     */
    final void buildMaze() {
        Image img = null;
        try {
            img = Screen.loadImage("/levels/" + level + ".png");
        }
        catch (Exception e) {
            new ThanksScreen(this, thanksText).show();
            return;
        }

        // read maze data
        GridData data = new GridData();
        // The grid is indexed [x][y], so grid.length is the image width and grid[0].length its
        // height.
        data.grid = new int[img.getWidth()][img.getHeight()];
        data.labels = null;

        int[] rgb = new int[img.getWidth() * img.getHeight()];
        // With scanlength equal to the width, pixel (x, y) lands at index x + y * width, which the
        // loop below uses.
        img.getRGB(rgb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());

        // tile code by pixel colour: default, dark, red, green, yellow
        for (int x = 0 ; x < data.grid.length ; x++) {
            for (int y = 0 ; y < data.grid[0].length ; y++) {
                // The mask drops the alpha byte so only RGB is tested.
                int color = rgb[x + y * data.grid.length] & 0x00ffffff;

                int r = (color >> 16) & 0xff;
                int g = (color >> 8) & 0xff;
                int b = color & 0xff;

                // Codes are chars kept as ints. The four tests exclude each other, and a channel
                // of exactly 128 fails both < and >. So (0,0,0) gives '2', (255,0,0) '1',
                // (0,255,0) '4', (255,255,0) '5', while white, anything with blue of 128 or more,
                // or (128,0,0) stays '0'.
                data.grid[x][y] = '0';
                if ((r < 128) && (g < 128) && (b < 128)) {
                    data.grid[x][y] = '2';
                }

                if ((r > 128) && (g < 128) && (b < 128)) {
                    data.grid[x][y] = '1';
                }
                if ((r < 128) && (g > 128) && (b < 128)) {
                    data.grid[x][y] = '4';
                }
                if ((r > 128) && (g > 128) && (b < 128)) {
                    data.grid[x][y] = '5';
                }
            }
        }

        ScoreScreen maze = new ScoreScreen(this, data, level);
        maze.show();
    }

    public final void paint(Graphics gc) {
        if (scene != null) {
            // screen width and height are remembered
            // so changes in screen resolution can be detected

            boolean resolutionChanged = false;

            // The static size starts as whatever Screen holds, so the first paint with a differing
            // size also counts as a change.
            if (getWidth() != Screen.screenWidth || getHeight() != Screen.screenHeight)
                resolutionChanged = true;

            // The new size is stored before onSizeChanged runs, so the scene sees the updated
            // values during that call.
            Screen.screenWidth = getWidth();
            Screen.screenHeight = getHeight();

            if (resolutionChanged) {
                // size of the canvas has changed
                scene.onSizeChanged();
            }

            scene.drawScreen(gc);
        }
    }

    protected final void keyPressed(int keyCode) {
        if (scene != null) {
            scene.keyPressed(keyCode);
        }
    }
    /**
     * The key code is not passed on; the scene only learns that a key was released.
     */
    protected final void keyReleased(int keyCode) {
        if (scene != null) {
            scene.onKeyReleased();
        }
    }

    protected final void pointerPressed(int x, int y) {
        if (scene != null) {
            scene.pointerPressed(x, y);
        }
    }
    protected final void pointerReleased(int x, int y) {
    }
    protected final void pointerDragged(int x, int y) {
    }

    public final void commandAction(Command cmd, Displayable canvas) {
        // Only the back command is acted on; any other command is ignored.
        if (cmd == backCommand) {
            if (scene != null) {
                scene.onBack();
            }
        }
    }

    /**
     * Until this runs, backCommand is null and no commands reach commandAction.
     */
    public final void initCommands() {
        // handles the "back" soft button
        backCommand = new Command("Back", Command.BACK, 0);
        addCommand(backCommand);
        setCommandListener (this);
    }

    final String controlsHelpText() {
        String text;
        // The help text follows whether pointer input is enabled.
        if (Screen.pointerEnabled) {
            text = "Controls set: touch center/left/right to move, touch top left corner to open menu.";
        }
        else {
            text = "Controls set: press select/left/right to move, press menu to open menu.";
        }

        return text;
    }

    /**
     * Returns -1 when record 1 does not start with "vb", otherwise the value after the last 112
     * tag before the 101 terminator, or 0 if there is no 112. Any other tag is read and skipped as
     * a single int.
     */
    static int readSavedValue() {
        int result = 0;

        RecordStoreFile rms = new RecordStoreFile("vb");
        rms.open();

        String header = rms.readShortText(1, 5);
        if (header.startsWith("vb")) {
            ByteBuffer buffer = new ByteBuffer(1000);
            buffer.setData(rms.readBytes(1));
            buffer.writeString("vb");

            // 112 is followed by the stored value, 101 ends the record
            int op = 0;
            while ((op = buffer.readInt()) != 101) {
                switch (op) {
                    case 112:
                        result = buffer.readInt();
                        break;
                }
            }
        }
        else
            result = -1;

        rms.close();

        return result;
    }

    /**
     * The written layout matches readSavedValue: for 7 it writes "vb", 112, 7, 101, which reads
     * back as 7.
     */
    static void saveValue(int highestLevel) {
        // store in rms
        ByteBuffer buffer = new ByteBuffer(1000);
        buffer.writeString("vb");

        buffer.writeInt(112);
        buffer.writeInt(highestLevel);
        buffer.writeInt(101);

        RecordStoreFile rms = new RecordStoreFile("vb");
        rms.open();
        // Recreating the store before adding means it holds only this one record.
        rms.recreate();
        rms.addRecord(buffer.getData());
        rms.close();
    }

}
