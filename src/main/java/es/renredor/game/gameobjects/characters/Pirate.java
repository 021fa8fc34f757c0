package es.renredor.game.gameobjects.characters;

import es.renredor.util.PointD;

public class Pirate extends HumanCharacter {

    public Pirate(PointD pos, byte level) {
        // Fixed monsterId 43; the humanId is still random.
        super(pos.x, pos.y, (byte) 43, level);
    }
}
