/*
 * Holds the name of an objectgroup element read by TmxHandler.
 */
package es.renredor.util.tmx;

public class TmxObjectGroup {

    public String name;
}
