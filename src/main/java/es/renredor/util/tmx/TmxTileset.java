package es.renredor.util.tmx;

import android.graphics.BitmapFactory;

import es.renredor.util.BitmapManager;
import es.renredor.util.ResourceMapper;

import java.util.HashMap;

// a tileset in a .tmx-file
public class TmxTileset {

    /**
     * One past the last gid in this tileset, so firstGid 1 with 4 rows of 8 columns gives 33.
     */
    public int lastGid;
    public String getImagePath() {
        return this.imagePath;
    }
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
    public int getLastGid() {
        return this.lastGid;
    }


    public int firstGid;
    public int tileWidth;
    public int tileHeight;
    public int columns;

    private String imagePath;
    public int yOffset;
    public int imageWidth = -1;
    public int imageHeight = -1;
    public int rows;
    // tile properties, keyed by tile id relative to firstGid
    public HashMap properties;
    public HashMap tilesetProperties;

    /**
     * Used by TmxHandler, which sets the fields and calls load itself.
     */
    TmxTileset() {
    }

    /**
     * Constructor that takes the info contained in the tileset and loads it
     *
     * @param imagePath
     * @param tileWidth
     * @param tileHeight
     * @param firstGid
     */
    public TmxTileset(final String imagePath, final int tileWidth, final int tileHeight, final int firstGid) {
        this.imagePath = imagePath;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.firstGid = firstGid;
        // Loads at once. imageWidth and imageHeight are still -1 here, so load reads the bitmap
        // bounds.
        load();
    }

    /**
     * Gets the type of the tile with that Id
     * @param tileId the Id of the tile
     * @return the type of that tile or the empty string if there is no type set or the tile doesn't exist
     */
    public final String getTileType(int tileId) {
        // Turns a global gid into the local id under which TmxHandler stored the tile's
        // properties.
        tileId -= this.firstGid;
        if (this.properties != null && this.properties.get(tileId) != null && ((HashMap) this.properties.get(tileId)).containsKey("type")) {
            return (String) ((HashMap) this.properties.get(tileId)).get("type");
        } else {
            return "";
        }
    }
    
    /**
     * Loads the tileset with the set settings
     */
    public void load() {
        // -1 means the size was not given. inJustDecodeBounds reads only the dimensions.
        if (this.imageWidth == -1 || this.imageHeight == -1) {
            // if we did not set the width in the tmx...
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapManager.getInstance().decodeBounds(this.imagePath, options);
            this.imageWidth = options.outWidth;
            this.imageHeight = options.outHeight;
        }

        this.yOffset = ResourceMapper.getYOffset(this.imagePath);

        // now finish loading
        this.columns = this.imageWidth / this.tileWidth;
        this.rows = this.imageHeight / this.tileHeight;
        this.lastGid = this.firstGid + this.rows * this.columns;
    }
}
