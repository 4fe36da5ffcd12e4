/*
 * Abstract screen that builds and runs a first-person M3G maze for one level from a grid of
 * character codes. The constructor turns each cell into wall or exit faces, a floor and a ceiling
 * strip, cheese cubes and a starting camera pose, and adds them all to one World. The input
 * handlers only queue turn or forward actions. update plays one frame of the head action per tick,
 * blocks forward moves into walls, collects cheese and requests a repaint. drawScreen renders the
 * world and HUD and also recomputes the cell ahead of the camera, which update reads, so the two
 * alternate. Subclasses supply what happens on level completion, restart and exit.
 */
package myApp;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Light;
import javax.microedition.m3g.Material;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.PolygonMode;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;
import javax.microedition.m3g.World;

import unnamed.GridData;
import unnamed.MenuScreen;
import unnamed.Screen;

public abstract class MazeScene extends Screen {

   /**
    * Level layout as received from GridData, indexed [x][y]; the constructor copies it into grid
    * and reads it nowhere else.
    */
   private int [][] map;
   private int level;
   private MenuScreen menu;
   private Image hudBar;
   private Image levelCompleteImage;

   private World world;
   private Graphics3D renderer;
   private Light light;
   private CameraRig cameraRig;

   /**
    * Working copy of the map with a third, depth axis, indexed [x][y][z]; cells hold characters,
    * where '2' is a wall, '4' an exit, '1' the start and '5' cheese, as the constructor reads
    * them.
    */
   private int [][][] grid;

   /**
    * Parallel to grid; holds the cheese mesh of a cell, or null where there is none or once it is
    * collected.
    */
   private Mesh [][][] cheeseMeshes;
   private int cheeseCollected;
   private int cheeseTotal;

   private Appearance wallAppearance;
   private Appearance sideWallAppearance;
   private Appearance floorAppearance;
   private Appearance exitAppearance;

   /**
    * FIFO queue of pending Size actions, where width holds the action character and height the
    * frames left; input appends, and update consumes from index 0.
    */
   private Vector actions;

    /**
     * Cell in front of the camera, written by drawScreen and read by update, so it reflects the
     * camera pose at the last paint.
     */
    private int aheadZ;
    private int aheadY;
    private int aheadX;

/**
 * The per-frame steps come from integer division: 90/5 gives 18 degrees and 20/4 gives 5 units, so
 * a turn is exactly 90 degrees and a move exactly one 20-unit cell. A count that does not divide
 * evenly, such as 7 turn frames, gives 12 degrees per frame and an 84-degree turn.
 */
private int turnFrames = 5;
   private int moveFrames = 4;
   private int turnAngle = 90/turnFrames;
   private int moveDistance = 20/moveFrames;

   /**
    * Set once every cheese is collected; from then on update stops playing actions and counts
    * finishedTicks instead.
    */
   private boolean levelComplete;
   private int finishedTicks;

   public abstract void onLevelComplete();
   public abstract void onRestart();
   public abstract void onExit();

   public MazeScene( GridData grid, int level )
   {
      // The bar is as wide as the longer screen side and a tenth of it tall, e.g. 320 by 32 on a
      // 240x320 screen.
      int width = max( screenWidth, screenHeight );
      {
         int red, green, blue, alpha;
         int height = max( screenWidth, screenHeight ) / 10;
         int[] hudBarColors = new int[width * height];
         // black bar, more opaque at the top than at the bottom
         final int start_alpha = 0xa0;
         final int start_red = 0;
         final int start_blue_green = 0;
         final int end_alpha = 0x50;
         final int end_red = 0;
         final int end_blue_green = 0;
         for (int x = 0; x < width; x++)
         {
            for (int y = 0; y < height; y++)
            {
               // Each channel is interpolated linearly from its start value at y = 0 towards its
               // end value at the bottom; with height 32 and y = 16, alpha = (160*16 + 80*16)/32 =
               // 120.
               red = (start_red * (height - y) + end_red * y) / height;
               green = (start_blue_green * (height - y) + end_blue_green * y) / height;
               blue = (start_blue_green * (height - y) + end_blue_green * y) / height;
               alpha = (start_alpha * (height - y) + end_alpha * y) / height;


                // The caps keep each channel within the 8 bits it gets in the packed value.
                if( red > 255 )
               {
                  red = 255;
               }
               if( green > 255 )
               {
                  green = 255;
               }
               if( blue > 255 )
               {
                  blue = 255;
               }
               if( alpha > 255 )
               {
                  alpha = 255;
               }
               // Pixels are stored row by row, so (x, y) sits at x + y*width, packed as ARGB.
               hudBarColors[x + (y * width)] = alpha << 24 | red << 16 | green << 8 | blue;
            }
         }
         // processAlpha is true, so the bar is blended over the 3D scene rather than drawn opaque.
         hudBar = Image.createRGBImage( hudBarColors, width, height, true );
      }
      actions = new Vector();
      world = new World();
      cameraRig = new CameraRig();
      cameraRig.camera = new Camera();
      updatePerspective();
      world.addChild( cameraRig.camera );
      world.setActiveCamera( cameraRig.camera );
      // buildFloor and buildCeiling read sideWallAppearance and floorAppearance, so these must be
      // created before those calls.
      wallAppearance = createAppearance("/wall.png");
      sideWallAppearance = createAppearance("/wall.png");
      floorAppearance = createAppearance("/wall.png");
      exitAppearance = createAppearance("/exit.png");
      try
      {
         // Screens under 200 pixels on either side get the smaller images; any loading failure is
         // ignored and leaves levelCompleteImage null.
         if (screenWidth < 200 || screenHeight < 200)
         {
            levelCompleteImage = loadImage("/levelcomplete120.png");
            loadImage("/cheese16.png");
         }
         else
         {            
			levelCompleteImage = loadImage("/levelcomplete200.png");
            loadImage("/cheese32.png");
         }
      }
      catch (Exception ex)
      {
      }
      this.map = grid.grid;
      this.level = level;
      renderer = Graphics3D.getInstance();
      // The omni light is moved to the camera on every draw, so the scene is lit from the viewer,
      // and the attenuation makes the light fade with distance.
      light = new Light();
      light.setMode(Light.OMNI);
      light.setColor(0x00ffffff);
      light.setIntensity(1.25f);
      light.setAttenuation(0.1f, 0.02f, 0.0f);
      world.addChild(light);

      // Sizes are read from map[0], so the map must be non-empty and rectangular; the depth axis
      // has size 1, so every z loop below runs once with z = 0.
      this.grid = new int[this.map.length][this.map[0].length][1];
      this.cheeseMeshes = new Mesh[this.grid.length][this.grid[0].length][this.grid[0][0].length];
      this.cheeseTotal = 0;
      for (int x = 0; x < this.grid.length; x++)
      {
         for (int y = 0; y < this.grid[0].length; y++)
         {
            for (int z = 0; z < this.grid[0][0].length; z++)
            {
               this.grid[x][y][z] = this.map[x][y];
               this.cheeseMeshes[x][y][z] = null;
            }
         }
      }
      this.buildFloor();
      this.buildCeiling();

      // One CubeModel builds every cheese mesh.
      CubeModel cubeModel = new CubeModel("cube");

      for (int x = 0; x < this.grid.length; x++)
      {
         for (int y = 0; y < this.grid[0].length; y++)
         {
            for (int z = 0; z < this.grid[0][0].length; z++)
            {
               // A wall cell gets a face only towards neighbours that are not walls, so no face is
               // built between two walls; isWallCell treats cells outside the grid as open, so the
               // map border gets faces too. Side codes 3 to 6 go to LevelMesh for the x-1, x+1,
               // y+1 and y-1 neighbours.
               if (this.grid[x][y][z] == '2')
               {
                  if (!this.isWallCell(x - 1, y, z))
                  {
                     this.addWall(x * 20, y * 20, z * 20, 20, 3,
                                  wallAppearance);
                  }
                  if (!this.isWallCell(x + 1, y, z))
                  {
                     this.addWall(x * 20, y * 20, z * 20, 20, 4,
                                  wallAppearance);
                  }
                  if (!this.isWallCell(x, y + 1, z))
                  {
                     this.addWall(x * 20, y * 20, z * 20, 20, 5,
                                  wallAppearance);
                  }
                  if (!this.isWallCell(x, y - 1, z))
                  {
                     this.addWall(x * 20, y * 20, z * 20, 20, 6,
                                  wallAppearance);
                  }
               }


               // Exit cells get faces the same way with the exit texture; isWallCell does not
               // count them as walls, so forward moves may enter them.
               if (this.grid[x][y][z] == '4')
               {
                  if (!this.isWallCell(x - 1, y, z))
                  {
                     this.addWall(x * 20, y * 20, z * 20, 20, 3,
                                  exitAppearance);
                  }
                  if (!this.isWallCell(x + 1, y, z))
                  {
                     this.addWall(x * 20, y * 20, z * 20, 20, 4,
                                  exitAppearance);
                  }
                  if (!this.isWallCell(x, y + 1, z))
                  {
                     this.addWall(x * 20, y * 20, z * 20, 20, 5,
                                  exitAppearance);
                  }
                  if (!this.isWallCell(x, y - 1, z))
                  {
                     this.addWall(x * 20, y * 20, z * 20, 20, 6,
                                  exitAppearance);
                  }
               }

               // The start cell moves the camera to the cell centre, 10 units up between the z = 0
               // and z = 20 planes, then turns it with CameraRig; cell (3, 2) gives (70, 50, 10).
               if (this.grid[x][y][z] == '1')
               {
                  Transform t = new Transform();
                  cameraRig.camera.getTransform(t);
                  t.postTranslate(x * 20 + 10, y * 20 + 10, 10);
                  cameraRig.camera.setTransform(t);
                  cameraRig.rotateY(180);
                  cameraRig.rotateX(90);
               }

               if (this.grid[x][y][z] == '5')
               {
                  // Each cheese is scaled by 2, centred in its cell, raised to 0.8 of the cell
                  // height (16 units for z = 0) and counted into cheeseTotal.
                  this.cheeseMeshes[x][y][z] = cubeModel.buildMesh("/cheese.png");
                  this.cheeseMeshes[x][y][z].setUserID(1);
                  this.cheeseMeshes[x][y][z].scale(2, 2, 2);
                  this.cheeseMeshes[x][y][z].translate( (x + 0.5f) * 20,
                                                       (y + 0.5f) * 20,
                                                       (z + 0.8f) * 20);
                  world.addChild(this.cheeseMeshes[x][y][z]);
                  this.cheeseTotal++;
               }
            }
         }
      }

      this.cheeseCollected = 0;

      String[] choices = { "resume", "restart level", "exit" };
      this.menu = new MenuCommandListener( this, "menu", choices, this );

   }



   public final void drawScreen( final Graphics g )
   {
      // Giving the light the camera's composite transform places the omni light at the viewer each
      // frame.
      Transform lightMatrix = new Transform();
      cameraRig.camera.getCompositeTransform( lightMatrix );
      light.setTransform( lightMatrix );
      renderer.bindTarget( g, true,
                          Graphics3D.DITHER | Graphics3D.ANTIALIAS |
                          Graphics3D.TRUE_COLOR );
      // releaseTarget sits in finally so the Graphics3D target is released even if rendering
      // throws, since M3G rejects a bindTarget while a target is still bound.
      try
      {
         renderer.render( world );
      }
      finally
      {
         renderer.releaseTarget();
      }
   
      Transform cameraTransform = new Transform();
      cameraRig.camera.getCompositeTransform( cameraTransform );
      float[] position = new float[ 16 ];
      cameraTransform.get( position );
      // Transform.get fills a row-major 4x4 matrix, so elements 3, 7 and 11 are the camera's world
      // position; dividing by the 20-unit cell size gives its cell, e.g. (50, 30, 10) maps to (2,
      // 1, 0).
      int x = (int)( position[3] / 20 );
      int y = (int)( position[7] / 20 );
      int z = (int)( position[11] / 20 );
      g.setColor(0x00000000);

        Transform compositeTransform = new Transform();
        cameraRig.camera.getCompositeTransform( compositeTransform );

        float[] mat = new float[ 16 ];
        compositeTransform.get( mat );

        // Elements 2, 6 and 10 are the camera's local Z axis in world space, and the camera looks
        // along -Z, hence the negation. Scaling by 1.1 before truncation turns a component near 1
        // into a step of 1 and drops small ones to 0, so facing +x gives (1, 0, 0); mid-turn, cos
        // 18 degrees is about 0.95, which still yields 1.
        aheadX = (int) ( mat[2] * -1.1 );
        aheadY = (int) ( mat[6] * -1.1 );
        aheadZ = (int) ( mat[10] * -1.1 );
        // aheadX, aheadY and aheadZ end up as the cell directly ahead, which update tests before
        // starting a forward move.
        aheadX = aheadX + x;
        aheadY = aheadY + y;
        aheadZ = aheadZ + z;
      // The HUD draws the translucent bar at the top, the level at the left and the cheese count
      // right-aligned 5 pixels from the right edge.
      g.drawImage(this.hudBar, 0, 0, Graphics.LEFT | Graphics.TOP);
      g.setColor(0x00ffffff);
      String text = "cheese: " + this.cheeseCollected + " / " + this.cheeseTotal;
      int len = g.getFont().stringWidth(text);
      g.drawString(text,
                   screenWidth - (len + 5),
                   5,
                   Graphics.LEFT | Graphics.TOP);
      g.drawString("level: " + this.level, 5, 5, Graphics.LEFT | Graphics.TOP);
      // From the seventh tick after completion the scene is blacked out, and the completion image
      // is then drawn centred on top.
      if (this.finishedTicks > 6)
      {
         g.setColor(0x00000000);
         g.fillRect(0, 0, screenWidth, screenHeight);
      }
      if (this.levelComplete)
      {
         g.drawImage(this.levelCompleteImage,
                     (screenWidth - this.levelCompleteImage.getWidth()) / 2,
                     (screenHeight - this.levelCompleteImage.getHeight()) / 2,
                     Graphics.LEFT | Graphics.TOP);
      }

   }


   public final void keyPressed(final int keyCode)
   {
      if (!keyEnabled)
      {
         return;
      }
      // Each check is separate, so a key code held in several slots queues every matching action;
      // slots 2 to 5 map to turn left, turn right, forward and the menu.
      if (keyCode == keyCodes[2] )
      {
         actions.addElement( new Size('l',turnFrames));
      }
      if (keyCode == keyCodes[3] )
      {
         actions.addElement( new Size('r', turnFrames) );
      }
      if (keyCode == keyCodes[4] )
      {
         actions.addElement( new Size('f', moveFrames));
      }
      if( keyCode == keyCodes[5] )
      {
         menu.show();
      }

   }

   public final void onKeyReleased() {
      if (!keyEnabled)
      {
         return;
      }
   }



   public final void pointerPressed( final int x, final int y )
   {
      if (!pointerEnabled)
      {
         return;
      }
      // Touch zones: the top-left fifth of the screen opens the menu; otherwise the left third
      // turns left, the right third turns right and the middle moves forward, so on a 240-wide
      // screen x < 80 turns left and x > 160 turns right.
      if ( y < screenHeight/5 && x < screenWidth/5 )
      {
         menu.show();
      }
      else if( x < screenWidth / 3 )
      {
         actions.addElement( new Size('l', turnFrames) );
      }
      else if( x > ( 2 * screenWidth ) / 3 )
      {
         actions.addElement( new Size('r', turnFrames) );
      }
      else
      {
         actions.addElement(new Size('f', moveFrames));
      }
   }

   public final void onBack()
   {
      menu.show();
   }

   /**
    * The action being played; it stays at the head of actions until its frames run out.
    */
   private Size currentAction = null;

   public final void update() {
      // The label lets a blocked forward move leave the action branch early while still running
      // the completion check and the repaint below.
      tick:
      if (!levelComplete)
      {
         
         if (actions.isEmpty())
         {
         }
         else
         {
            if (currentAction == null)
            {
               currentAction = (Size) actions.elementAt(0);
               // A forward move is checked once, when it starts: if the cell ahead is a wall it is
               // dropped without using a frame, and any cheese in that cell is taken before the
               // camera starts moving.
               if (currentAction.width == 'f')
               {
                  if (this.isWallCell(aheadX,aheadY,aheadZ))
                  {
                     actions.removeElement(currentAction);
                     currentAction = null;
                     break tick;
                  }
                  if( this.cheeseMeshes[aheadX][aheadY][aheadZ] != null )
                  {
                     world.removeChild( this.cheeseMeshes[aheadX][aheadY][aheadZ] );
                     this.cheeseMeshes[aheadX][aheadY][aheadZ] = null;
                     this.cheeseCollected++;
                  }
                  // Completion is tested only when a forward move starts, and that move still
                  // plays its first frame this tick.
                  if (this.cheeseCollected == this.cheeseTotal)
                  {
                     levelComplete = true;
                  }
               }
            } 
            if (currentAction.width == 'f')
            {
               // Each tick plays one frame of the action; with the defaults, four forward frames
               // of 5 units cross one cell and five turn frames of 18 degrees make a quarter turn.
               cameraRig.translate(0, 0, -moveDistance);
            }
            if (currentAction.width == 'b')
            {
               cameraRig.translate(0, 0, moveDistance);
            }
            if (currentAction.width == 'l')
            {
               Transform t = new Transform();
               cameraRig.camera.getTransform(t);
               t.postRotate(turnAngle, 0, 1, 0);
               cameraRig.camera.setTransform(t);
            }
            if (currentAction.width == 'r')
            {
               cameraRig.rotateY(turnAngle);
            }
            if (currentAction.width == 'u')
            {
               Transform t = new Transform();
               cameraRig.camera.getTransform(t);
               t.postRotate(turnAngle, -1, 0, 0);
               cameraRig.camera.setTransform(t);
            }
            if (currentAction.width == 'd')
            {
               cameraRig.rotateX(turnAngle);
            }
            // height counts the frames left; at zero the action leaves the queue and the next one
            // starts on the following tick.
            currentAction.height--;
            if( currentAction.height == 0 )
            {
               actions.removeElement( currentAction );
               currentAction = null;
            }
         }
      }
      else
      {
         finishedTicks++;
      }
      // finishedTicks keeps rising after completion, so onLevelComplete runs on the tenth tick and
      // on every tick after it for as long as this screen is updated.
      if (finishedTicks >= 10)
      {
         this.onLevelComplete();
      }
      // The repaint drives drawScreen, which also refreshes the ahead cell read by the next
      // forward move.
      canvas.repaint();
   }



   private void addWall(final int xPos, final int yPos, final int zPos,
                        final int blockSize, final int side,
                        final Appearance appearance)
   {
      world.addChild(LevelMesh.buildLevelMesh(xPos, yPos, zPos, blockSize,
                                              side, appearance));
   }


   /**
    * Only '2' counts as a wall; indices outside the grid count as open, which is why border walls
    * get outward faces.
    */
   private boolean isWallCell(final int x, final int y, final int z)
   {
      if (x < 0)
      {
         return false;
      }
      if (y < 0)
      {
         return false;
      }
      if (z < 0)
      {
         return false;
      }
      if (x > this.grid.length - 1)
      {
         return false;
      }
      if (y > this.grid[0].length - 1)
      {
         return false;
      }
      if (z > this.grid[0][0].length - 1)
      {
         return false;
      }
      if (this.grid[x][y][z] == '2')
      {
         return true;
      }
      return false;
   }

   private void buildCeiling()
   {
      final short mapWidth = (short) this.grid.length;
      final short mapDepth = (short) this.grid[0].length;
      Vector t1 = new Vector();

      // Rows run from last to first, and each column adds (x, y+1) then (x, y), the reverse of
      // buildFloor's order, so the strip winds the other way to match its opposite normal.
      for (int y = mapDepth - 1; y >= 0; y--)
      {
         int x;
         for (x = 0; x <= mapWidth; x++)
         {
            t1.addElement(new Integer(x));
            t1.addElement(new Integer(y + 1));
            t1.addElement(new Integer(x));
            t1.addElement(new Integer(y));
         }
         //  extra points leading back to the start of the next row
         t1.addElement(new Integer(x));
         t1.addElement(new Integer(y));
         t1.addElement(new Integer(0));
         t1.addElement(new Integer(y));
      }
      // t1 holds x, y pairs, so each vertex gets three shorts with z = 0, and all of them are then
      // scaled by the 20-unit cell size; a 3 by 2 grid yields 2 rows of 4*2 + 2 = 10 vertices, 20
      // in all, with the extra points forming degenerate triangles that join the rows.
      short[] rawVertexArray = new short[(t1.size() / 2) * 3];
      for (int i = 0; i < rawVertexArray.length / 3; i++)
      {
         rawVertexArray[i * 3] = ( (Integer) t1.elementAt(i << 1)).shortValue();
         rawVertexArray[ (i * 3) + 1] = ( (Integer) t1.elementAt( (i << 1) + 1)).shortValue();
         rawVertexArray[ (i * 3) + 2] = 0;
      }
      for (int i = 0; i < rawVertexArray.length; i++)
      {
         rawVertexArray[i] *= 20;
      }
      byte[] rawNormalArray = new byte[rawVertexArray.length];
      for (int i = 0; i < rawNormalArray.length; i++)
      {
         // Each normal is the byte triple (0, 0, 127), unit length along +z.
         if (i % 3 == 2)
         {
            rawNormalArray[i] = 127;
         }
         else
         {
            rawNormalArray[i] = 0;
         }
      }
      // Texture coordinates count cells back from the far corner, u = mapWidth - x and v =
      // mapDepth - y, so with WRAP_REPEAT the texture repeats once per cell.
      short[] rawTexCoordArray = new short[(rawVertexArray.length / 3) << 1];
      for (int i = 0; i < rawTexCoordArray.length / 2; i++)
      {
         short vX, vY;
         short u, v;
         vX = rawVertexArray[i * 3];
         vY = rawVertexArray[ (i * 3) + 1];
         vX = (short) (vX / 20);
         vY = (short) (vY / 20);
         u = (short) (mapWidth - vX);
         v = (short) (mapDepth - vY);
         rawTexCoordArray[i << 1] = u;
         rawTexCoordArray[ (i << 1) + 1] = v;
      }

      // Positions and texture coordinates are shorts (component size 2) used at scale 1.0 with no
      // bias, and normals are bytes.
      VertexArray vArray = new VertexArray(rawVertexArray.length / 3, 3, 2);
      vArray.set(0, rawVertexArray.length / 3, rawVertexArray);
      VertexArray nArray = new VertexArray(rawNormalArray.length / 3, 3, 1);
      nArray.set(0, rawNormalArray.length / 3, rawNormalArray);
      VertexArray tcArray = new VertexArray(rawTexCoordArray.length / 2, 2, 2);
      tcArray.set(0, rawTexCoordArray.length / 2, rawTexCoordArray);
      VertexBuffer vBuffer = new VertexBuffer();
      vBuffer.setPositions(vArray, 1.0f, null);
      vBuffer.setNormals(nArray);
      vBuffer.setTexCoords(0, tcArray, 1.0f, null);

      // The whole surface is one strip holding every vertex.
      int[] triangleStrip =
      {
         rawVertexArray.length / 3
      };
      TriangleStripArray tris = new TriangleStripArray(0, triangleStrip);
      Mesh mesh = new Mesh(vBuffer, tris, this.floorAppearance);
      world.addChild(mesh);
   }


   private void buildFloor()
   {
      // Same strip layout as buildCeiling, but rows run forwards, each column adds (x, y) then (x,
      // y+1), and the plane sits at z = 20 with normals along -z.
      final short mapWidth = (short) this.grid.length;
      final short mapDepth = (short) this.grid[0].length;
      Vector t1 = new Vector();

      for (int y = 0; y < mapDepth; y++)
      {
         int x;

         for (x = 0; x <= mapWidth; x++)
         {
            t1.addElement(new Integer(x));
            t1.addElement(new Integer(y));
            t1.addElement(new Integer(x));
            t1.addElement(new Integer(y + 1));
         }
         //  extra points leading back to the start of the next row
         t1.addElement(new Integer(x));
         t1.addElement(new Integer(y + 1));
         t1.addElement(new Integer(0));
         t1.addElement(new Integer(y + 1));
      }
      short[] rawVertexArray = new short[(t1.size() / 2) * 3];
      for (int i = 0; i < rawVertexArray.length / 3; i++)
      {
         rawVertexArray[i * 3] = ( (Integer) t1.elementAt(i << 1)).shortValue();
         rawVertexArray[ (i * 3) + 1] = ( (Integer) t1.elementAt( (i << 1) + 1)).shortValue();
         rawVertexArray[ (i * 3) + 2] = 1;
      }
      for (int i = 0; i < rawVertexArray.length; i++)
      {
         rawVertexArray[i] *= 20;
      }
      byte[] rawNormalArray = new byte[rawVertexArray.length];
      for (int i = 0; i < rawNormalArray.length; i++)
      {
         if (i % 3 == 2)
         {
            rawNormalArray[i] = -127;
         }
         else
         {
            rawNormalArray[i] = 0;
         }
      }
      short[] rawTexCoordArray = new short[(rawVertexArray.length / 3) << 1];
      for (int i = 0; i < rawTexCoordArray.length / 2; i++)
      {
         short vX, vY;
         short u, v;
         vX = rawVertexArray[i * 3];
         vY = rawVertexArray[ (i * 3) + 1];
         vX = (short) (vX / 20);
         vY = (short) (vY / 20);
         u = (short) (mapWidth - vX);
         v = (short) (mapDepth - vY);
         rawTexCoordArray[i << 1] = u;
         rawTexCoordArray[ (i << 1) + 1] = v;
      }

      VertexArray vArray = new VertexArray(rawVertexArray.length / 3, 3, 2);
      vArray.set(0, rawVertexArray.length / 3, rawVertexArray);
      VertexArray nArray = new VertexArray(rawNormalArray.length / 3, 3, 1);
      nArray.set(0, rawNormalArray.length / 3, rawNormalArray);
      VertexArray tcArray = new VertexArray(rawTexCoordArray.length / 2, 2, 2);
      tcArray.set(0, rawTexCoordArray.length / 2, rawTexCoordArray);
      VertexBuffer vBuffer = new VertexBuffer();
      vBuffer.setPositions(vArray, 1.0f, null);
      vBuffer.setNormals(nArray);
      vBuffer.setTexCoords(0, tcArray, 1.0f, null);

      int[] triangleStrip =
      {
         rawVertexArray.length / 3
      };
      TriangleStripArray tris = new TriangleStripArray(0, triangleStrip);
      Mesh mesh = new Mesh(vBuffer, tris, this.sideWallAppearance);
      world.addChild(mesh);
   }


   /**
    * Every surface uses this setup: a white diffuse material and a nearest-filtered, repeating
    * texture modulated by the lighting. If the image cannot be loaded, the exception is ignored
    * and the appearance keeps only its material.
    */
   private static Appearance createAppearance( final String texture )
   {
      final Material material = new Material();
      material.setColor( Material.DIFFUSE, 0xffffffff );
      material.setShininess( 100f );

      final Appearance appearance = new Appearance();
      try
      {
         final Image textureImage = Image.createImage( texture );
         final Image2D texture2D = new Image2D( Image2D.RGB, textureImage );
         final Texture2D mapTexture2D = new Texture2D( texture2D );
         mapTexture2D.setFiltering( Texture2D.FILTER_NEAREST,
                                    Texture2D.FILTER_NEAREST );
         mapTexture2D.setWrapping( Texture2D.WRAP_REPEAT, Texture2D.WRAP_REPEAT );
         mapTexture2D.setBlending( Texture2D.FUNC_MODULATE );
         appearance.setTexture( 0, mapTexture2D );
      }
      catch( final Exception e )
      {

      }
      appearance.setMaterial( material );
      PolygonMode p = new PolygonMode();
      p.setPerspectiveCorrectionEnable( true );

      appearance.setPolygonMode( p );
      // A null compositing mode means default compositing.
      appearance.setCompositingMode( null );
      return appearance;
   }

  private void updatePerspective() {
        // The cast makes the aspect ratio a float division, since 240/320 in ints would be 0; with
        // 20-unit cells the far plane of 1000 reaches 50 cells.
        cameraRig.camera.setPerspective( 60.0f,
                                         (float) screenWidth / screenHeight,
                                         1.0f, 1000.0f);
    }

/**
 * The aspect ratio is recomputed when the screen size changes.
 */
public final void onSizeChanged() {
        updatePerspective();
    }

}
