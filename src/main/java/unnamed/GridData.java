package unnamed;

/**
 * Grid data, contains grid and labels
**/
public final class GridData
{
	/**
	 * Tile ids of grid and labels of tiles
	**/
	public String[] labels;
	/**
	 * Each grid cell holds a tile id.
	 */
	public int[][] grid;
}
