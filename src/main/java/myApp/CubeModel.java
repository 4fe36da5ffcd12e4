/*
 * Builds a lit, textured cube mesh for M3G. The constructor fills 24-vertex position, normal and
 * texture arrays, and buildMesh wraps them in a vertex buffer, six four-vertex strips and an
 * appearance that createAppearance makes from an image resource. The constructor must therefore
 * run before buildMesh, and each buildMesh call makes a new Mesh over the same vertex arrays.
 */
package myApp;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Material;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.PolygonMode;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

public class CubeModel{
	private TriangleStripArray strips;
	private VertexBuffer vertexBuffer;
	private VertexArray positions;
	private VertexArray normals;
	private VertexArray texCoords;
	

	public CubeModel(String name) {
		
		// Only the name "cube" fills the arrays. Each face gets its own four vertices rather than
		// sharing corners, so every face carries its own flat normal and texture corners.
		if(name.equals("cube"))
		{
			short positions0[] = { 1, 1, 1,
					-1, 1, 1,
					1, -1, 1,
					-1, -1, 1 };
	
			short positions1[] = { 1, -1, 1,
					-1, -1, 1,
					1, -1, -1,
					-1, -1, -1 };
	
			short positions2[] = { -1, 1, -1,
					1, 1, -1,
					-1, -1, -1,
					1, -1, -1 };
	
			short positions3[] = { 1, 1, -1,
					1, 1, 1,
					1, -1, -1,
					1, -1, 1 };
	
			short positions4[] = { 1, 1, -1,
					-1, 1, -1,
					1, 1, 1,
					-1, 1, 1 };
	
			short positions5[] = { -1, 1, 1,
					-1, 1, -1,
					-1, -1, 1,
					-1, -1, -1 };
	
			byte normals0[] = { 0, 0, 127,
									 0, 0, 127,
									 0, 0, 127,
									 0, 0, 127 };
	
			byte normals1[] = { 0, -127, 0,
									 0, -127, 0,
									 0, -127, 0,
									 0, -127, 0 };
	
			byte normals2[] = { 0, 0, -127,
							         0, 0, -127,
							         0, 0, -127,
							         0, 0, -127 };
	
			byte normals3[] = { 127, 0, 0,
							          127, 0, 0,
							          127, 0, 0,
							          127, 0, 0 };
	
			byte normals4[] = { 0, 127, 0,
							         0, 127, 0,
							         0, 127, 0,
							         0, 127, 0 };
	
			byte normals5[] = { -127, 0, 0,
							         -127, 0, 0,
							         -127, 0, 0,
							         -127, 0, 0 };
	
			short texCoords0[] = { 0, 1, 1, 1, 0, 0, 1, 0 };
			short texCoords1[] = { 0, 1, 1, 1, 0, 0, 1, 0 };
			short texCoords2[] = { 0, 1, 1, 1, 0, 0, 1, 0 };
			short texCoords3[] = { 0, 1, 1, 1, 0, 0, 1, 0 };
			short texCoords4[] = { 0, 1, 1, 1, 0, 0, 1, 0 };
			short texCoords5[] = { 0, 1, 1, 1, 0, 0, 1, 0 };
	
			// 24 vertices of 3 components at 2 bytes each; face k fills vertices 4k to 4k+3, which
			// matches the strip order in buildMesh.
			positions = new VertexArray( 24, 3, 2 );
			positions.set( 0, 4, positions0);
			positions.set(4, 4, positions1);
			positions.set(8, 4, positions2);
			positions.set(12, 4, positions3);
			positions.set(16,4, positions4);
			positions.set(20,4, positions5);
	
			// Normals use 1-byte components, where 127 marks a full unit along one axis.
			normals = new VertexArray( 24, 3, 1);
			normals.set(0, 4, normals0);
			normals.set(4, 4, normals1);
			normals.set(8, 4, normals2);
			normals.set(12, 4, normals3);
			normals.set(16,4, normals4);
			normals.set(20,4, normals5);
	
			// Every face maps the same four image corners, two components per vertex.
			texCoords = new VertexArray( 24, 2, 2);
			texCoords.set(0, 4, texCoords0);
			texCoords.set(4, 4, texCoords1);
			texCoords.set(8, 4, texCoords2);
			texCoords.set(12, 4, texCoords3);
			texCoords.set(16, 4, texCoords4);
			texCoords.set(20,4, texCoords5);
	
			
		}
			

	}

	public final Mesh buildMesh(String imgFile)
	{
		vertexBuffer = new VertexBuffer();
		// Scale 1.0 with no bias keeps each coordinate at plus or minus 1, so the cube is 2 units
		// wide around its origin.
		vertexBuffer.setPositions(positions, 1.0f, null);
		vertexBuffer.setNormals(normals);
		vertexBuffer.setTexCoords(0, texCoords, 1.0f, null);

		// six faces, each one strip of four vertices
		int[] stripLengths = { 4, 4, 4, 4, 4, 4 };
		// Starting at index 0, strip n reads vertices 4n to 4n+3, so the strip lengths must add up
		// to the 24 vertices set in the constructor.
		strips = new TriangleStripArray(0,
				stripLengths);

		return new Mesh(vertexBuffer, strips, createAppearance(imgFile));
	}
	
	private static Appearance createAppearance(
			String imgName)
	{
		Material material;
		Texture2D texture;

   		// A white diffuse colour lets the modulated texture keep its own colours under lighting.
   		material = new Material();
     	material.setColor( Material.DIFFUSE, 0xffffffff );
	    material.setShininess( 100 );
    
	    Appearance app = new Appearance();
	    // Any failure while loading or wrapping the image is swallowed, so the appearance is left
	    // untextured but is still lit by the material.
	    try{
	    	
	    	Image textureImage = Image.createImage(imgName);
			Image2D image2D = new Image2D(Image2D.RGB, textureImage);
		    texture = new Texture2D(image2D);
					
		    texture.setFiltering( Texture2D.FILTER_NEAREST, 
			   Texture2D.FILTER_NEAREST);
		    texture.setWrapping( Texture2D.WRAP_REPEAT, 
			   Texture2D.WRAP_REPEAT);
		    // Modulate multiplies the texel colour by the lit material colour.
		    texture.setBlending(Texture2D.FUNC_MODULATE);
		    
		    app.setTexture(0, texture);
		   
	    }
		catch(Exception e){
	    }
    	app.setMaterial( material );
	    PolygonMode polyMode = new PolygonMode();
		polyMode.setPerspectiveCorrectionEnable(true);
    	app.setPolygonMode( polyMode );
	    // A null compositing mode makes M3G use its default compositing.
	    app.setCompositingMode(null);
    	return app;
	}	

	public CubeModel() {}

}
