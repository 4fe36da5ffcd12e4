/*
 * Builds single-face meshes for level geometry in M3G. buildLevelMesh copies one face of a
 * template cube whose corners lie at 0 and 20, scales and shifts that face, and returns a
 * one-strip Mesh that uses the caller's appearance. The static buffers are reassigned on every
 * call.
 */
package myApp;

import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.IndexBuffer;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;


public final class LevelMesh
{
	/**
	 * Six faces of four vertices, 12 shorts per face, in the order +z, -z, -x, +x, +y, -y;
	 * whichface values 1 to 6 pick them in that order.
	 */
	private static short[] cube = 
	{	 
				20, 20, 20,
				 0, 20, 20,
				20,  0, 20,
				 0,  0, 20,
	
				 0, 20, 0,
				20, 20, 0,
				 0,  0, 0,
				20,  0, 0,

				 0, 20, 20,
				 0, 20, 0,
				 0,  0, 20,
				 0,  0, 0,

				20, 20, 0,
				20, 20, 20,
				20,  0, 0,
				20,  0, 20,

				20, 20, 0,
				 0, 20, 0,
				20, 20, 20,
				 0, 20, 20,

				20,  0, 20,
				 0,  0, 20,
				20,  0, 0,
				 0,  0, 0,
	};
	private static byte[] cube_N = 
		{
				 0, 0, 127,
				 0, 0, 127,
				 0, 0, 127,
				 0, 0, 127,
				 0, 0, -127,
				 0, 0, -127,
				 0, 0, -127,
				 0, 0, -127,	
				 -127, 0, 0,
				 -127, 0, 0,
				 -127, 0, 0,
				 -127, 0, 0,
	    
				 127, 0, 0,
				 127, 0, 0,
				 127, 0, 0,
				 127, 0, 0,
	    
				 0, 127, 0,
				 0, 127, 0,
				 0, 127, 0,
				 0, 127, 0,
	    
				  0, -127, 0,
				  0, -127, 0,
				  0, -127, 0,
				  0, -127, 0,
		};
	
	/**
	 * Eight shorts per face, two per vertex, in the same face order as cube.
	 */
	private static short[] cube_T = 
		{
				    1, 0,
				    0, 0,
				    1, 1,
				    0, 1,
				    
				    1, 0,
				    0, 0,
				    1, 1,
				    0, 1,
					
				    1, 1,
				    1, 0,
				    0, 1,
				    0, 0,
				    
				    0, 0,
				    0, 1,
				    1, 0,
				    1, 1,
				    
				    1, 0,
				    0, 0,
				    1, 1,
				    0, 1,

				    0, 1,
				    1, 1,
				    0, 0,
				    1, 0,
		};
	
	private static int[] strip = {4};

	private static short[] sNewPos;
	private static byte[] sNewNorms;
	private static short[] sNewTexs;

	private static VertexArray positions;
	private static VertexArray normals;
	private static VertexArray texCoords;
	private static VertexBuffer vertexBuffer;
	private static IndexBuffer strips;
	
	static Mesh 
	buildLevelMesh(int x, int y, int z, int dim, int whichface, Appearance appr)
	{
		// whichface is 1-based; for example, 3 gives offset 24, the x=0 face. Values outside 1 to
		// 6 index past the template arrays and throw.
		int faceStart = 12*(whichface-1);
		
		sNewPos = new short[12];
		sNewNorms = new byte[12];
		

	
		// copy the chosen face, scale it and move it to (x, y, z)
		for(int i = 0; i < 12; i++)
		{
			sNewPos[i] = cube[i + faceStart];
			sNewNorms[i] = cube_N[i + faceStart];
			
			// Integer steps turn each 0 or 20 into 0 or 2, then into 0 or 2*(dim/2). With dim 10
			// that gives 0 or 10, but an odd dim of 7 gives 0 or 6.
			sNewPos[i] /= 10;
			sNewPos[i] *= dim/2;
			
			// i%3 picks the axis offset, so the face starts at (x, y, z) and extends by the scaled
			// size.
			switch(i%3){
			case 0: sNewPos[i] += x; break;
			case 1: sNewPos[i] += y; break;
			case 2: sNewPos[i] += z; break;
			default: break;
			};
		}
		
		sNewTexs = new short[8];
		for(int i = 0; i < 8; i++)
		{
			sNewTexs[i] = cube_T[i + (whichface-1)*8];
		}
		
		positions = new VertexArray( sNewPos.length/3, 3, 2 );
		positions.set(0, sNewPos.length/3, sNewPos);
		
		normals = new VertexArray( sNewNorms.length/3, 3, 1);
		normals.set(0, sNewNorms.length/3, sNewNorms);
		
		texCoords = new VertexArray(sNewTexs.length/2, 2, 2);
		texCoords.set(0, sNewTexs.length/2, sNewTexs);
		
		vertexBuffer = new VertexBuffer();
		vertexBuffer.setPositions(positions, 1.0f, null);
		vertexBuffer.setNormals(normals);
		vertexBuffer.setTexCoords(0, texCoords, 1.0f, null);
		
		// One strip of four vertices from index 0 draws the face as two triangles.
		strips = new TriangleStripArray(0, strip);
			
		return new Mesh(vertexBuffer, strips, appr);
	}
	
}
