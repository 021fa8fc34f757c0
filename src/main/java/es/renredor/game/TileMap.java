/*
 * Holds a tiled level and answers movement, sight and spawning queries in world coordinates; the
 * level is either generated as a uniform ground grid or parsed from a TMX asset. Both constructors
 * end in initialize, which sets world bounds, hides the walkable layer, builds the gid-to-tileset
 * lookup, builds one sprite sheet per tileset in the same order, and collects spawn-point signs.
 * World tiles are 384 by 288 units, with the origin at the top-left and y falling downwards. draw
 * and updateVisibility instead work in screen pixels, using tileWidth and tileHeight times a
 * scale. The walkable layer is the grid behind isWalkableTile, hasLineOfSight and isPassable.
 */
package es.renredor.game;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.util.Log;

import es.renredor.RenredorApplication;
import es.renredor.core.Settings;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.game.gameobjects.Sign;
import es.renredor.game.gameobjects.ObjectFactory;
import es.renredor.gui.render.SkillColor;
import es.renredor.gui.render.TextureManager;
import es.renredor.util.Constants;
import es.renredor.util.PointD;
import es.renredor.util.tmx.TmxHandler;
import es.renredor.util.tmx.TmxLayer;
import es.renredor.util.tmx.TmxTileset;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class TileMap {

	public ArrayList tilesets;
	public ArrayList tileSprites;
	public ArrayList gameObjects;
	/** Properties : None */
	public ArrayList layers;
	
	public int tileWidth;
	public int tileHeight;
	
	public double left;
	public double right;
	public double bottom;
	public double top;
	public double width;
	public double height;
	
	public int rows;
	public int columns;
	/**
	 * Per tile: 0 never on screen, 1 seen earlier but off screen now, 2 on screen at the last
	 * updateVisibility.
	 */
	public byte visibility[][];
	public int visibleCount;
	public String mapName;
	
	private int walkableLayerIndex;
	/**
	 * Indexed by tile gid; gives the position in both tilesets and tileSprites, which initialize
	 * keeps in the same order.
	 */
	private int tilesetIndexByTile[];
	private LinkedList spawnPoints;
	private int nameId;
	
	public TileMap(int rows, int columns, int groundType, int nameId) {
		
		tilesets = new ArrayList();
		tileSprites = new ArrayList();
		gameObjects = new ArrayList();
		layers = new ArrayList();
		
		tileWidth = 128;
		tileHeight = 96;
		
		this.rows = rows;
		this.columns = columns;
		
		// Order matters: the ground layer must sit at index 0 before addWalkableLayer reads it
		// through getGroundGrid.
		addGroundLayer(groundType);
		addWalkableLayer();
		
		initialize(nameId);
	}
	
	public TileMap(String mapName, int nameId) {
		
		if(RenredorApplication.DEBUG) Log.d("ActivityStack", getClass().getSimpleName() + "() " + mapName);
		tilesets = new ArrayList();
		tileSprites = new ArrayList();
		gameObjects = new ArrayList();
		layers = new ArrayList();
		
		tileWidth = 128;
		tileHeight = 96;
		
	    // A map that can't be read or parsed is logged and thrown on to the scenario that asked
	    // for it, since initialize needs a "walkable" layer and at least one tileset.
	    InputStream in = null;
	    try {
	
	    	SAXParserFactory spf = SAXParserFactory.newInstance();
	    	// TmxHandler matches local names, which a parser reports only when namespace aware.
	    	spf.setNamespaceAware(true);
	    	SAXParser sp = spf.newSAXParser();
	    	XMLReader xr = sp.getXMLReader();
	    	// The handler is given this map. initialize afterwards reads rows, columns, layers,
	    	// tilesets and gameObjects, so the parse must fill them in.
	    	TmxHandler tmxHandler = new TmxHandler(this);
	    	xr.setContentHandler(tmxHandler);
	    	AssetManager assets = RenredorApplication.getContext().getAssets();
	        xr.parse(new InputSource(in = assets.open("maps/" + mapName)));

	    } catch(ParserConfigurationException pce) {
	    	Log.e("TileMap", "sax parse error", pce);
	    	throw new RuntimeException("map " + mapName + " can't be read", pce);
	    } catch(SAXException se) {
	      	Log.e("TileMap", "sax error", se);
	    	throw new RuntimeException("map " + mapName + " can't be read", se);
	    } catch(IOException ioe) {
	    	Log.e("TileMap", "sax parse io error", ioe);
	    	throw new RuntimeException("map " + mapName + " can't be read", ioe);
	    } finally {
	    	if (in != null)
	    		try {
	    			in.close();
	    		} catch (IOException e) {
	    			e.printStackTrace();
	    		}
	    }
	    
	    if(findLayerIndex("mask_beach") == -1) Log.w("TileMap", "-> readTMX: mask layer is missing");

		initialize(nameId);
	}
	
	private final int toColumn(double x) {
		
		// Truncates towards zero, so x = 1000 gives column 2, and anything in (-384, 0) also gives
		// column 0. Callers rely on isInBounds or isWalkableTile to reject out-of-map points.
		return (int)(((x) - left) / 384D);
	}
	
	private final int toRow(double y) {
		
		// Rows grow as y falls: y = -600 gives (0 + 600) / 288, which is row 2.
		return (int)(((top) - y) / 288D);
	}

	public static final PointD tileToPosition(int col, int row, PointD dst, boolean randomize) {

		// With randomize the point is the tile centre, otherwise its top-left corner. For col 2,
		// row 1 that is (960, -432), or (768, -288) without randomize.
		dst.x = (randomize ? (384 / 2) : 0) + col * 384;
		dst.y = -(row * 288 + (randomize ? (288 / 2) : 0));
		
		return dst;
	}
	
	public static final PointD tileToPosition(int col, int row, PointD dst) {
		
		return tileToPosition(col, row, dst, true);
	}
	
	public static final PointD randomizePosition(PointD dst) {

		// Shifts each axis by less than half a tile either way, so a tile-centre point stays
		// inside its tile.
		dst.x += 384 * Constants.random.nextFloat() / 2 * (Constants.random.nextBoolean() ? -1 : 1);
		dst.y += 288 * Constants.random.nextFloat() / 2 * (Constants.random.nextBoolean() ? -1 : 1);
		return dst;
	}
	
	public static final PointD tileToPosition(int col, int row ) {

		return tileToPosition(col, row, new PointD());
	}

	public static final PointD tileToPosition(int col, int row, boolean randomize) {

		return tileToPosition(col, row, new PointD(), randomize);
	}
	
	private int findTilesetIndex(long id) {

		int ti;
		// Scans from the last tileset down and takes the first whose firstGid is at most id, which
		// assumes tilesets are in ascending firstGid order. With firstGids 1 and 65, id 70 gives 1
		// and id 0 gives -1.
		for(ti = tilesets.size() - 1; ti >= 0; ti--)
			if(((TmxTileset)(tilesets.get(ti))).firstGid <= id) return ti;
		return -1;
	}
	
	private int findLayerIndex(String name) {
		
		int li;
		// Case-insensitive; the first matching layer wins, and -1 means none.
		for(li = 0; li < layers.size(); li++) {
			if(((TmxLayer)layers.get(li)).name.equalsIgnoreCase(name)) {
				return li;
			}
		}
		return -1;
	}

	private final void initialize(int nameId)
	{
		this.nameId = nameId;
		// The map spans x in [0, width] and y in [-height, 0]. For example, 10 rows and 12 columns
		// give width 4608 and bottom -2880.
		visibility = new byte[rows][columns];

		height = rows * 288;
		width = columns * 384;
		left = 0D;
		top = 0D;
		right = left + width;
		bottom = top - height;
		
		spawnPoints = new LinkedList();

		walkableLayerIndex = findLayerIndex("walkable");
		((TmxLayer)layers.get(walkableLayerIndex)).visible = false;
		
		// Create the lookup table for tileIndex -> tilesetIndex
		tilesetIndexByTile = new int[((TmxTileset)(tilesets.get(tilesets.size() - 1))).getLastGid()];
		// Covers gids 0 up to the last tileset's getLastGid() minus one; a gid below every
		// firstGid stores -1.
		for(int ti = 0; ti < tilesetIndexByTile.length; ti++) {
			tilesetIndexByTile[ti] = findTilesetIndex(ti);
		}

		// map tileset to gameobject
		for(Iterator items = gameObjects.iterator(); items.hasNext(); ) {
			// Every entry in gameObjects must be a Sign, or this cast throws.
			Sign obj = (Sign)(items.next());
			// getTileIndex() must be below the lookup table length and map to an existing tileset.
			obj.setTile((TmxTileset)(tilesets.get(tilesetIndexByTile[obj.getTileIndex()])));
			if(obj.isSpawnPoint()) spawnPoints.add(obj); 
		}
		if(RenredorApplication.DEBUG && spawnPoints.size() <= 0) Log.e("TileMap", getClass().getSimpleName() + " has no spawnpoints");

		// Create the list of tile sprite sheets used for drawing the tiles.
		tileSprites.clear();
		for(Iterator items = tilesets.iterator(); items.hasNext(); )
		{
			TmxTileset tileset = (TmxTileset)(items.next());
			// One sheet per tileset, appended in tileset order, so tilesetIndexByTile also indexes
			// tileSprites. Copying firstGid lets draw turn a gid into a frame.
			SkillColor sprite = new SkillColor().setTexture(TextureManager.getTexture(tileset.getImagePath()), tileset.tileWidth, tileset.tileHeight);
			sprite.firstGid = tileset.firstGid;
			tileSprites.add(sprite);
		}
	}
	
	/**
	 * Walks the tile grid from the start tile to the end tile in Bresenham fashion. It returns
	 * true on reaching the end tile and false as soon as a stepped-to tile is not walkable; the
	 * start tile itself is never tested. Either endpoint outside the map gives false.
	 */
	private final boolean hasLineOfSight(double ax1, double ay1, double ax2, double ay2)
	{
		if(isInBounds(ax1, ay1) && isInBounds(ax2, ay2))
		{
			int c, r, sx, sy, endRow, endColumn;
			double err, dx, dy;
			
			r = toRow(ay1);
			c = toColumn(ax1);
			endRow = toRow(ay2);
			endColumn = toColumn(ax2);
			// horizontal distance weighted by the tile aspect ratio (288 / 384)
			dx = 0.75D * Math.abs(ax2 - ax1);
			dy = Math.abs(ay2 - ay1);
			
			// Row numbers fall as y rises, hence the r -= sy below.
			sx = ax1 < ax2 ? +1 : ax1 > ax2 ? -1 : 0;
			sy = ay1 < ay2 ? +1 : ay1 > ay2 ? -1 : 0;
			
			err = dx - dy;
			do
			{
				// From (100, -100) to (1000, -100): start is column 0, end is column 2, and dy =
				// 0. So each pass steps one column, checks (0,1) then (0,2), and then returns
				// true.
				if(r == endRow && c == endColumn) return true;

				if(2 * err > -dy)
				{
					err -= dy;
					// Holding a coordinate once it reaches its end value keeps the walk from
					// overshooting on one axis.
					if(c != endColumn) c += sx;
				}
				if(2 * err < dx)
				{
					err += dx;
					if(r != endRow) r -= sy;
				}
			}
			while(isWalkableTile(r, c));
			return false;
		}
		if(RenredorApplication.DEBUG) Log.w("Game", "Map.bresenhamsLine() out of bounds");
		return false;
	}
	
	/**
	 * Ground layer with a tilesheet of grounds.
	 * @param type Ground type.
	 */
	@SuppressLint("UseSparseArrays") private final void addGroundLayer(int type) {

		// Ids 1 to 7 get ground types here; isPassable rejects any ground tile whose type is
		// stone.
		TmxTileset tileset = new TmxTileset("maps/tileset_grounds_128x96.png", 128, 96, 1);
		tileset.properties = new HashMap();
		tileset.properties.put(1, new HashMap());
		((HashMap)tileset.properties.get(1)).put("type", "mud");
		tileset.properties.put(2, new HashMap());
		((HashMap)tileset.properties.get(2)).put("type", "sand");
		tileset.properties.put(3, new HashMap());
		((HashMap)tileset.properties.get(3)).put("type", "stone");
		tileset.properties.put(4, new HashMap());
		((HashMap)tileset.properties.get(4)).put("type", "water");
		tileset.properties.put(5, new HashMap());
		((HashMap)tileset.properties.get(5)).put("type", "snow");
		tileset.properties.put(6, new HashMap());
		((HashMap)tileset.properties.get(6)).put("type", "grass");
		tileset.properties.put(7, new HashMap());
		((HashMap)tileset.properties.get(7)).put("type", "grass");
		tilesets.add(tileset);
	
		TmxLayer groundLayer = new TmxLayer();
		groundLayer.data = new int[rows][columns];
		groundLayer.height = rows;
		groundLayer.width = columns;
		groundLayer.name = "ground";
		GridUtils.fillGrid(groundLayer.data, type);
		// Inserted at 0 because getGroundGrid always reads layer 0.
		layers.add(0, groundLayer);
	}

	private final void addWalkableLayer() {
	
		TmxLayer walkableLayer = new TmxLayer();
		walkableLayer.data = new int[rows][columns];
		walkableLayer.height = rows;
		walkableLayer.width = columns;
		walkableLayer.name = "walkable";
		GridUtils.markWalkable(walkableLayer.data, getGroundGrid());
		
		// A mask_beach layer, when already present, is also passed to markWalkable.
		if(findLayerIndex("mask_beach") != -1) GridUtils.markWalkable(walkableLayer.data, ((TmxLayer)layers.get(findLayerIndex("mask_beach"))).data);

		// Appended last; initialize finds it by name and hides it from draw.
		layers.add(walkableLayer);
	}
	
	/**
	 * Draws layers in list order, so layer 0 ends up underneath. A call draws only the layers
	 * whose top flag equals flipped. x and y are the screen position of the map's top-left corner,
	 * and each row is placed one scaled tile height lower.
	 */
	public int draw(GL10 g, int screenWidth, int screenHeight, float x, float y, float scale, boolean flipped) {
		
		int c, r, li, tileIndex, numTilesDrawn;
		float drawX, drawY, tileWidthScaled, tileHeightScaled;
		SkillColor sprite;
		TmxLayer layer;
		
		numTilesDrawn = 0;
		
		tileWidthScaled = tileWidth * scale;
		tileHeightScaled = tileHeight * scale;
		
		// Draw only tile rows and columns that are visible from the viewport.
		for(li = 0; li < layers.size(); ++li) {
			
			layer = (TmxLayer)(layers.get(li));

			if(layer.visible && flipped == layer.top) {
				
				drawY = y - tileHeightScaled;
				for(r = 0; r < rows; ++r)
				{
					// Culls rows and columns lying wholly outside the screen; off-screen tiles are
					// skipped but still advance the position.
					if(drawY > -tileHeightScaled && drawY < screenHeight) {
				
						drawX = x;
						for(c = 0; c < columns; ++c)
						{
							if(drawX > -tileWidthScaled && drawX < screenWidth) {
								tileIndex = layer.data[r][c];
								// Gid 0 is an empty cell.
								if(tileIndex > 0) {
									sprite = (SkillColor)(tileSprites.get(tilesetIndexByTile[tileIndex]));
									// The frame is the tile's offset inside its own sheet.
									sprite.setFrame(tileIndex - sprite.firstGid);
									sprite.draw(g, drawX, drawY, scale);
									numTilesDrawn++;
								}
							}
							drawX += tileWidthScaled;
						}
					}
					drawY -= tileHeightScaled;
				}
			}
		}
		return numTilesDrawn;
	}

	public GameEntity getNextEnemySpawnPoint() { 
		if(spawnPoints.size() > 0) {
			// nextFloat is below 1, so the index is always below size: a uniform pick among spawn
			// signs.
			return (GameEntity)spawnPoints.get((int)(spawnPoints.size() * ObjectFactory.random.nextFloat())); 
		}
		else {
			if(RenredorApplication.DEBUG) Log.w("Game", "Scenario.getNextEnemySpawnPoint() no spawn point available.");
		}
		// With no spawn signs, a new entity is made at a random passable position on each call.
		return new EnemySpawnPoint(this, randomSpawnPosition());
	}

	public final String getTileType(int id) {

		// id must lie inside the lookup table and map to a real tileset (not -1).
		return ((TmxTileset)(tilesets.get(tilesetIndexByTile[id]))).getTileType(id);
	}
	
	/**
	 * y is the screen top edge of the current row. The test y in (0, screenHeight +
	 * tileHeightScaled] matches draw's culling of y - tileHeightScaled.
	 */
	public void updateVisibility(int screenWidth, int screenHeight, float x, float y, float scale) {
		
		int c, r, vc;
		float tx, tileWidthScaled, tileHeightScaled;
		
		vc = 0;
		tileWidthScaled = tileWidth * scale;
		tileHeightScaled= tileHeight * scale;

		for(r = 0; r < rows; ++r) {
			tx = x;
			for(c = 0; c < columns; ++c) {
				// If tile is visible (on screen)
				if(tx > -tileWidthScaled && tx < screenWidth 
						&& y > 0 && y <= screenHeight + tileHeightScaled) {
					// mark the tile as fully visible
					visibility[r][c] = 2;
					vc++;
				}
				else if (visibility[r][c] == 2) { visibility[r][c] = 1; vc++; }
				else if (visibility[r][c] == 1) { vc++; }
				tx += tileWidthScaled;
			}
			y -= tileHeightScaled;
		}
		// Counts every tile seen at any time, not only those on screen now.
		visibleCount = vc;
	}

	public boolean isInBounds(double x, double y)
	{ return (y < top && y > bottom && x > left && x < right); }

	public boolean canSee(double ax1, double ay1, double ax2, double ay2)
	{ return Settings.getInstance().isIgnoringObstacles() || hasLineOfSight(ax1, ay1, ax2, ay2); }
	
	public boolean isInBounds(GameEntity object)
	{ return isInBounds(object.getPosX(), object.getPosY()); }
	
	/**
	 * Checks if the given radius is free of objects
	 */
	public boolean isFreeOfObjects(PointD position, Collection objects, int radius)
	{
		boolean free = true;
		double radiusSq = Math.pow(radius, 2);

		Iterator items = objects.iterator();
		// Stops at the first object within radius; null entries are skipped, and an empty
		// collection gives true.
		while(free && items.hasNext())
		{
			GameEntity object = (GameEntity)(items.next());
			if(object != null)
				free = !object.isWithin(position.x, position.y, radius, radiusSq);
		}
		return free;
	}
	
	public int getNameId() { return nameId; }
	
	/**
	 * Takes column before row, while the grid is indexed [row][column].
	 */
	public void setWalkable(final int c, final int r, final boolean passable) {
		
		((TmxLayer)layers.get(walkableLayerIndex)).data[r][c] = passable ? 1 : 0;
	}
	
	public boolean isWalkable(final double ax, final double ay)
	{ return Settings.getInstance().isIgnoringObstacles() || isWalkableTile(toRow(ay), toColumn(ax)); }

	public boolean isWalkableTile(final int r, final int c)
	{
		// Out-of-range indices give false instead of throwing; any nonzero cell is walkable.
		return r>-1 && c>-1
				&& r<((TmxLayer)(layers.get(walkableLayerIndex))).data.length
				&& c<((TmxLayer)(layers.get(walkableLayerIndex))).data[r].length
				&& ((TmxLayer)(layers.get(walkableLayerIndex))).data[r][c] != 0;
	}

	public int[][] getGroundGrid()
	{ return ((TmxLayer)(layers.get(0))).data; }

	public final PointD randomSpawnPosition()
	{
		// cx lies in [left, right) and cy in (bottom, top], so both convert to valid tile indices.
		double cx = left + width * ObjectFactory.random.nextFloat();
		double cy = top - height * ObjectFactory.random.nextFloat();
		// Keeps drawing, through a recursive call each time, until it lands on a passable tile.
		return isPassable(toRow(cy), toColumn(cx)) ? new PointD(cx, cy) : randomSpawnPosition();
	}

	public boolean isVisible(double ax, double ay) {
		
		// No range check here: the point must lie inside the map.
		return visibility[toRow(ay)][toColumn(ax)] != 0;
	}

	public boolean isPassable(int r, int c) {

		// The walkable test runs first, which also keeps r and c in range before the ground and
		// mask grids are indexed. A nonzero mask_beach cell blocks the tile.
		return isWalkableTile(r, c) 
				&& !getTileType(getGroundGrid()[r][c]).equalsIgnoreCase("stone")
				&& (findLayerIndex("mask_beach") == -1 || ((TmxLayer)(layers.get(findLayerIndex("mask_beach")))).data[r][c] == 0);
	}
}
