/*
 * Gives each object a Long id used for equality. New instances draw negative local ids from a
 * shared atomic counter, counting down from -1000 (-1000, -1001, ...), and readFrom replaces the
 * id with one from the buffer.
 */
package es.renredor.game.gameobjects;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

public abstract class BaseObject
{
  private static final AtomicLong idCounter = new AtomicLong(-1000);
  private Long id = idCounter.getAndDecrement();

  public Long getId()
  {
    return id;
  }

  public void readFrom(ByteBuffer buffer)
  {
    id = buffer.getLong();
  }

  @Override
  public boolean equals(Object o)
  {
    // Equal only when the runtime classes match exactly and the ids are equal; two null ids count
    // as equal.
    return !(o == null || getClass() != o.getClass())
        && (id == null ? ((BaseObject)o).getId() == null : id.equals(((BaseObject)o).getId()));
  }

  @Override
  public int hashCode()
  {
    int hash = 0;
    if(getId() != null)
      hash = getId().hashCode();
    return 553 + hash;
  }
}
