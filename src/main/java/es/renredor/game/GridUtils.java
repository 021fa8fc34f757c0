/*
 * Helpers over int grids indexed [y][x]: one marks walkable cells, the other fills every cell.
 */
package es.renredor.game;

public class GridUtils {

    public static void markWalkable(int[][] g, int[][] map) {
        for (int y=0; y<map.length; y++) {
            for (int x=0; x<map[y].length; x++) {
                // Cells of map other than 0 and 4 set g to 1; all other cells of g keep their
                // value.
                if (map[y][x] != 4 && map[y][x] != 0) {
                    g[y][x] = 1;
                }
            }
        }
    }
    
    public final static int[][] fillGrid(final int[][] grid, final int value) {
        for (int y=0; y<grid.length; y++) {
            for (int x=0; x<grid[y].length; x++) {
                grid[y][x] = value;
            }
        }
        return grid;
    }
    
}
