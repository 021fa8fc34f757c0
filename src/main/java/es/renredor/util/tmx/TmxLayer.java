package es.renredor.util.tmx;

/**
 * One layer of a TMX map. data has height rows and width columns.
 */
public class TmxLayer {

    // tile data, indexed [row][column]
    public int[][] data;

    // all the metadata for that layer
    public String name = "";
    public int width;
    public int height;
    public boolean visible = true;
    public boolean top;
    public double opacity;
    
}
