/*
 * Declares a source that returns primitive values one at a time, maps a FieldName to an index,
 * reports whether it is ready or closed, and creates a PlayerSchema reader for a StateInfo.
 */
package player.api;

import app.state.StateInfo;
import state.FieldName;

import converters.FieldConverter;

public interface PlayerSource {

	public String getName();

	public long getLong();

	public Object convert(FieldConverter converter);

	public int getIndex(FieldName state);

	public float getFloat();

	public int getInt();

	public byte getByte();

	public char getChar();

	public short getShort();

	public double getDouble();

	public void reset();

	public boolean isReady();

	public boolean isClosed();

	public PlayerSchema createReader(StateInfo info);

}
