/*
 * Reads a Tiled TMX map through SAX callbacks into an already created TileMap. startElement opens
 * a tileset, layer or object and sets the in* flags, characters fills the open layer's grid from
 * CSV digits, and endElement commits the finished tileset, layer or sign to the map's lists and
 * clears that state. The flags route each property element to the current tile, tileset, layer or
 * object, so results depend on the document's nesting. Only orthogonal maps and CSV layer data are
 * accepted; anything else aborts the parse with a SAXException.
 */
package es.renredor.util.tmx;

import android.annotation.SuppressLint;
import android.util.Log;

import es.renredor.RenredorApplication;
import es.renredor.game.TileMap;
import es.renredor.game.gameobjects.Sign;

import java.util.HashMap;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TmxHandler extends DefaultHandler {

    /**
     * Read only when the buffer array is created at construction, so changing it later does not
     * resize the 10-digit buffer.
     */
    public int bufferSize = 10;
    private final char[] buffer = new char[this.bufferSize];
    /**
     * Count of digits collected for the value being read; it persists across characters calls, so
     * a number split between two chunks is joined.
     */
    private int bufferLength = 0;

    private final TileMap map;
    private TmxTileset tileset;
    private TmxLayer layer;
    private TmxObjectGroup objectGroup;
    private HashMap tilesetProperties;
    private HashMap tileProperties;

    private Sign sign;

    // flags tracking which element we are in
    private boolean inTileset = false;
    private boolean inTile = false;
    private boolean inProperties = false;
    private boolean inLayer = false;
    private boolean inData = false;
    private boolean inObject = false;

    /**
     * Id of the tile element being read, used as key into tileProperties; set to -1 when that tile
     * ends.
     */
    private int tileId;

    // counters used for parsing data tags
    private int column = 0;
    /**
     * Position of the next cell to fill, row-major; both reset to 0 when a data element ends.
     */
    private int row = 0;

    /**
     * Constructs a new Handler given a Map Note: The Map has to already be
     * initialized
     */
    public TmxHandler(final TileMap m) {
        this.map = m;
    }

    @Override
    public void characters(final char[] ch, final int start, final int length) {
        if (!this.inData) {
            return;
        }

        // collect digits; any other character ends the current csv value
        for (int i = 0; i < length; i++) {
            // Only '0' to '9' count as digits; commas, spaces and newlines all end a value.
            final boolean isDigit = ch[start + i] <= '9' && ch[start + i] >= '0';
            if (isDigit) {
                this.buffer[this.bufferLength] = ch[start + i];
                this.bufferLength++;
            } else {
                final String decimalString = new String(this.buffer, 0, this.bufferLength);
                // A run of separators, such as a comma followed by a newline, leaves the buffer
                // empty and is skipped without moving the position.
                if (decimalString == null || decimalString.trim() == "" || this.bufferLength == 0) {
                    // nothing much left to process
                    continue;
                }
                // Example for width 3: the text 1,2,3,\n4 stores 1, 2 and 3 in row 0, skips the
                // newline, and puts 4 at row 1 column 0 once it is ended.
                this.layer.data[this.row][this.column] = Integer.parseInt(decimalString);
                this.bufferLength = 0;

                // Advances the column, then wraps to the next row; at the last cell the position
                // does not move further.
                if (this.column < this.layer.width - 1) {
                    this.column++;
                } else if (this.row < this.layer.height - 1) {
                    this.column = 0;
                    this.row++;
                }
            }
        }
    }

    @Override
    public void endDocument() {
        // do nothing right now
    }

    @Override
    public void endElement(final String uri, final String localName, final String name) {
        if (localName.equals("map")) {
            // nothing to finish
        } else if (localName.equals("tileset")) {
            this.inTileset = false;
            // Moves the collected tile and tileset property maps into the tileset and nulls them,
            // so the next tileset starts with none.
            this.tileset.properties = this.tileProperties;
            this.tileProperties = null;
            this.tileset.tilesetProperties = this.tilesetProperties;
            this.tilesetProperties = null;
            this.map.tilesets.add(this.tileset);
            this.tileset = null;
        } else if (localName.equals("tile")) {
            this.inTile = false;
            this.tileId = -1;
        } else if (localName.equals("properties")) {
            this.inProperties = false;
        } else if (localName.equals("layer")) {
            this.inLayer = false;
            // Layers are appended in document order.
            this.map.layers.add(this.layer);
            this.layer = null;
        } else if (localName.equals("data")) {
            this.inData = false;
            // The last value of a data block has no separator after it in the text, so it is
            // flushed here before the counters reset for the next layer.
            if (this.bufferLength > 0) {
                this.layer.data[this.row][this.column] = Integer.parseInt(new String(this.buffer, 0, this.bufferLength));
            }
            this.bufferLength = 0;
            this.column = 0;
            this.row = 0;
        } else if (localName.equals("objectgroup")) {
            // nothing to finish
        } else if (localName.equals("object")) {
            this.inObject = false;
            // An object without a gid made no sign, so none is added for it.
            if (this.sign != null) {
                this.map.gameObjects.add(this.sign);
                this.sign = null;
            }
        }
    }

    @Override
    public void startDocument() {
        // do nothing right now
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public void startElement(final String uri, final String localName, final String name, final Attributes attributes) throws SAXException {
        if (localName.equals("map")) {
            // Any other orientation ends the parse here.
            if (!attributes.getValue("orientation").equals("orthogonal")) {
                throw new SAXException("Unsupported orientation. Parse Terminated.");
            } else {
                this.map.mapName = attributes.getValue("orientation");
            }

            // Map rows come from height and columns from width.
            this.map.rows = Integer.parseInt(attributes.getValue("height"));
            this.map.columns = Integer.parseInt(attributes.getValue("width"));
            this.map.tileWidth = Integer.parseInt(attributes.getValue("tilewidth"));
            this.map.tileHeight = Integer.parseInt(attributes.getValue("tileheight"));

        } else if (localName.equals("tileset")) {
            this.inTileset = true;
            this.tileset = new TmxTileset();
            this.tileset.firstGid = Integer.parseInt(attributes.getValue("firstgid"));
            this.tileset.tileWidth = Integer.parseInt(attributes.getValue("tilewidth"));
            this.tileset.tileHeight = Integer.parseInt(attributes.getValue("tileheight"));
            // the image source is taken as a path relative to "maps/"
        } else if (this.inTileset && localName.equals("image")) {
            this.tileset.setImagePath("maps/" + attributes.getValue("source"));
            this.tileset.imageWidth = Integer.parseInt(attributes.getValue("width"));
            this.tileset.imageHeight = Integer.parseInt(attributes.getValue("height"));
            // Width and height are set first, so load skips decoding bitmap bounds; e.g. a 256x128
            // image with 32x32 tiles gives 8 columns, 4 rows and lastGid = firstGid + 32.
            this.tileset.load();
        } else if (this.inTileset && localName.equals("tile")) {
            this.inTile = true;
            this.tileId = Integer.parseInt(attributes.getValue("id"));
        } else if (this.inTile && localName.equals("properties")) {
            this.inProperties = true;
            // might not be initialized yet
            if (this.tileProperties == null) {
                this.tileProperties = new HashMap();
            }
            // Each tile gets a fresh property map keyed by its id as written in the TMX;
            // TmxTileset.getTileType subtracts firstGid before the lookup.
            this.tileProperties.put(this.tileId, new HashMap());
        } else if (this.inLayer && localName.equals("properties")) {
            this.inProperties = true;
        } else if (this.inTile && this.inProperties && localName.equals("property")) {
            ((HashMap) this.tileProperties.get(this.tileId)).put(attributes.getValue("name"), attributes.getValue("value"));
        } else if (this.inTileset && this.inProperties && localName.equals("property")) {
            if (this.tilesetProperties == null) {
                this.tilesetProperties = new HashMap();
            }
            // The map is created on the first tileset property; a repeated name keeps the last
            // value.
            this.tilesetProperties.put(attributes.getValue("name"), attributes.getValue("value"));
        } else if (this.inLayer && this.inProperties && localName.equals("property")) {
            // Only a property named top with value true marks the layer; other layer properties
            // are ignored.
            if (attributes.getValue("name").equals("top") && attributes.getValue("value").equals("true")) {
                this.layer.top = true;
            }
        } else if (localName.equals("properties")) {
            this.inProperties = true;
        } else if (this.inObject && this.sign != null && this.inProperties && localName.equals("property")) {
            // The three checks are independent, so with both text and text_de present under a
            // German default locale, whichever comes later in the document wins.
            if (attributes.getValue("name").equals("z_layer")) {
                // The value must fit a byte, -128 to 127, or Byte.parseByte throws
                // NumberFormatException.
                this.sign.setLayer(Byte.parseByte(attributes.getValue("value")));
            }
            if (attributes.getValue("name").equals("text")) {
                this.sign.setText(attributes.getValue("value"));
            }
            if (attributes.getValue("name").equals("text_de") && Locale.getDefault().getLanguage().equals("de")) {
                this.sign.setText(attributes.getValue("value"));
            }
        } else if (localName.equals("layer")) {
            this.inLayer = true;
            this.layer = new TmxLayer();
            this.layer.name = attributes.getValue("name");
            this.layer.width = Integer.parseInt(attributes.getValue("width"));
            this.layer.height = Integer.parseInt(attributes.getValue("height"));
            // Only an explicit visible of 0 hides the layer; a missing attribute keeps it visible.
            if (attributes.getValue("visible") != null && attributes.getValue("visible").equals("0")) {
                this.layer.visible = false;
            }
            if (attributes.getValue("opacity") != null) {
                this.layer.opacity = Double.parseDouble(attributes.getValue("opacity"));
            }
            // Allocated per layer as [height][width], matching the row and column counters used in
            // characters.
            this.layer.data = new int[this.layer.height][this.layer.width];
        } else if (localName.equals("data")) {
            this.inData = true;
            // we don't handle other encodings yet
            if (!attributes.getValue("encoding").equals("csv")) {
                throw new SAXException("Unsupported encoding. Parse Terminated.");
            }
        } else if (localName.equals("objectgroup")) {
            // The group keeps only its name; objects inside it are read by the object branch
            // without reference to it.
            this.objectGroup = new TmxObjectGroup();
            this.objectGroup.name = attributes.getValue("name");
        } else if (localName.equals("object")) {
            this.inObject = true;
            if (attributes.getValue("gid") != null) {
                this.sign = new Sign(Integer.parseInt(attributes.getValue("gid")));

                final double x = Integer.parseInt(attributes.getValue("x"));
                // y is stored negated, e.g. a TMX y of 64 becomes -64, while x keeps its sign.
                final double y = -Integer.parseInt(attributes.getValue("y"));
                this.sign.setPosition(x, y);
            }
        } else {
            if (RenredorApplication.DEBUG) {
                // Elements with no matching branch, such as an image outside a tileset, are only
                // logged in debug builds.
                Log.w("ActivityStack", "TMXHandler - unhadled: " + localName);
            }
        }
    }
}
